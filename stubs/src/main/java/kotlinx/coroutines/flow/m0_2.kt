// Stand-in for the obfuscated name under which the first commit names kotlinx.coroutines' MutableStateFlow.
package kotlinx.coroutines.flow

typealias m0_2<T> = MutableStateFlow<T>
