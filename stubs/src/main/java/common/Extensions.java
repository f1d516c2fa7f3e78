// Stand-in for the lifecycle-viewmodel-ktx and Kotlin collection extensions the code calls as
// common.Extensions: viewModelScope and lastOrNull.
package common;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;

public final class Extensions {
    private Extensions() {
    }

    /** viewModel.viewModelScope */
    public static CoroutineScope getViewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** list.lastOrNull() */
    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }
}
