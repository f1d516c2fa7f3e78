package pager

import androidx.recyclerview.widget.RecyclerView
import app.remove.listeners.LoopAdapter

/** A looping pager over [items]: position p shows item p modulo the item count. */
abstract class PageAdapter<T, VH : RecyclerView.ViewHolder>(val items: List<T>) : LoopAdapter<T, VH>() {
    fun itemAt(position: Int): T = items[position % items.size]
}
