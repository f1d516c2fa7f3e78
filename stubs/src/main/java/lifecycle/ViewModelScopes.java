// Stand-in for lifecycle-viewmodel-ktx's viewModelScope, as the code calls it (lifecycle.ViewModelScopes).
package lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModelScopes {
    private ViewModelScopes() {
    }

    /** viewModel.viewModelScope */
    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
