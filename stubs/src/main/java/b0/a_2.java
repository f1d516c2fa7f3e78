// Stand-in for androidx.lifecycle.ViewModelKt (viewModelScope) under its obfuscated name b0.a_2.
package b0;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;

public final class a_2 {
    private a_2() {
    }

    /** viewModel.viewModelScope */
    public static CoroutineScope f(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** list.lastIndex */
    public static int e(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }
}
