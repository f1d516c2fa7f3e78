package viewer

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The viewer's state: its images and the one shown. */
class ViewerViewModel : ViewModel() {
    @JvmField
    val uiState = MutableStateFlow(ViewerState.empty())

    /** Shows [items], the first one selected. */
    fun setItems(items: List<ViewerItem>) {
        uiState.value = ViewerState(items)
    }
}
