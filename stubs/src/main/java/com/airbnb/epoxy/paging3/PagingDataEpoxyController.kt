// Stand-in for Epoxy's epoxy-paging3 PagingDataEpoxyController (not served, as androidx.paging is
// not): an EpoxyController that shows the items of a PagingData, asking for the next page when a
// model near the end of the loaded items is bound.
package com.airbnb.epoxy.paging3

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.CopyOnWriteArrayList

abstract class PagingDataEpoxyController<T : Any> : EpoxyController() {

    private val items = ArrayList<T>()
    private val loadStateListeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    private var nextPageRequests: Channel<Unit>? = null
    private var prefetchDistance = 0

    /** Builds the model of the item at [currentPosition]. */
    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    /** Adds the item models; override to add models around them. */
    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    final override fun buildModels() {
        addModels(items.mapIndexed { index, item -> buildItemModel(index, item) })
    }

    /** Shows [pagingData] in place of what was shown; suspends while its pages are being loaded. */
    suspend fun submitData(pagingData: PagingData<T>) {
        val requests = Channel<Unit>(Channel.CONFLATED)
        nextPageRequests?.close()
        nextPageRequests = requests
        prefetchDistance = pagingData.prefetchDistance
        items.clear()
        requestModelBuild()
        try {
            pagingData.present(
                requests,
                { page ->
                    items.addAll(page)
                    requestModelBuild()
                },
                { states -> loadStateListeners.forEach { it(states) } }
            )
        } finally {
            if (nextPageRequests === requests) nextPageRequests = null
            requests.close()
        }
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.remove(listener)
    }

    /** The items loaded so far. */
    fun snapshot(): List<T> = ArrayList(items)

    /** Asks for the next page (or retries a failed load). */
    fun retry() {
        nextPageRequests?.trySend(Unit)
    }

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        super.onModelBound(holder, boundModel, position, previouslyBoundModel)
        // Measured against the loaded items, not the adapter, whose models may not be rebuilt yet.
        if (items.isNotEmpty() && position >= items.size - 1 - prefetchDistance) {
            nextPageRequests?.trySend(Unit)
        }
    }
}
