/*
 * Drives an endlessly cycling ViewPager2. The adapter reports 69 times as many pages as the
 * PageAdapter it must also be, and the loop steps one page forward after each delay until the
 * coroutine is cancelled.
 */
package app.remove.listeners

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import pager.PageAdapter

abstract class LoopAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    suspend fun startLoop(viewPager: ViewPager2, delayInMillis: Long) {
        if (itemCount == 0) return
        val minValue = ((this as PageAdapter).items.size * 2)
        val maxValue = ((this as PageAdapter).items.size * 67)
        viewPager.setCurrentItem(minValue, false)
        delay(delayInMillis)
        // Use a suspendable loop that always loops
        while (true) {
            val current = viewPager.currentItem

            // With 3 items, the count is 207, min is 6 and max is 201. Page 200 jumps back to 6,
            // and both bounds are multiples of the item count.
            val next = if (current < minValue || current >= maxValue - 1) {
                minValue
            } else {
                current + 1
            }

            viewPager.setCurrentItem(next, true)

            delay(delayInMillis)
        }
    }

    override fun getItemCount() = (this as PageAdapter).items.size * 69
}
