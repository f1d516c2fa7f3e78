package app.remove.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.m0_2

// Passes on only the false values of the upstream flow.
class FilterNotFlow(upstream: m0_2<Boolean>) : Flow<Boolean> {
    private val upstream: Flow<Boolean> = upstream

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            if (!value) {
                collector.emit(value)
            }
        }
    }
}
