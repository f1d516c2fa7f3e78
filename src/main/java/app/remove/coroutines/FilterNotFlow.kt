package app.remove.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Passes on only the false values of the upstream flow.
class FilterNotFlow(upstream: MutableStateFlow<Boolean>) : Flow<Boolean> {
    private val upstream: Flow<Boolean> = upstream

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            if (!value) {
                collector.emit(value)
            }
        }
    }
}
