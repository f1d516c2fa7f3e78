// Stand-in for Epoxy's epoxy-paging3 PagingDataEpoxyController (the registry serves no version of
// epoxy-paging3): an EpoxyController that shows the items of a PagingData through AndroidX Paging's
// AsyncPagingDataDiffer, which loads the next page when a model near the end is bound.
package com.airbnb.epoxy.paging3

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder

abstract class PagingDataEpoxyController<T : Any> : EpoxyController() {

    private val differ = AsyncPagingDataDiffer(
        object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        },
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        }
    )

    init {
        // The models are rebuilt whenever pages are presented, an empty first page too, so that
        // the models around the items show.
        differ.addOnPagesUpdatedListener { requestModelBuild() }
    }

    /** Builds the model of the item at [currentPosition]. */
    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    /** Adds the item models; override to add models around them. */
    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    final override fun buildModels() {
        addModels((0 until differ.itemCount).map { buildItemModel(it, differ.peek(it)) })
    }

    /** Shows [pagingData] in place of what was shown; suspends while it is shown. */
    suspend fun submitData(pagingData: PagingData<T>) = differ.submitData(pagingData)

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = differ.addLoadStateListener(listener)

    /** The items loaded so far. */
    fun snapshot(): ItemSnapshotList<T> = differ.snapshot()

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        super.onModelBound(holder, boundModel, position, previouslyBoundModel)
        // Reading an item tells the differ how far the list is shown; near the end it loads a page.
        if (differ.itemCount > 0) differ.getItem(minOf(position, differ.itemCount - 1))
    }
}
