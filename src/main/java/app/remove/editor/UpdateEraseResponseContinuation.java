/*
 * Holds the suspended state of RemoveObjectViewModel.updateEraseResponse: the resume label, the
 * latest result and a slot for a view model. When resumed, it re-enters that function with itself.
 */
package app.remove.editor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ixvelio.app.remove.screen.editor.RemoveObjectViewModel", f = "RemoveObjectViewModel.kt", l = 409, m = "updateEraseResponse")
public final class UpdateEraseResponseContinuation extends ContinuationImpl {
    public RemoveObjectViewModel spilledViewModel;
    public Object result;
    public int label;
    public final RemoveObjectViewModel viewModel;

    public UpdateEraseResponseContinuation(RemoveObjectViewModel viewModel, Continuation<? super UpdateEraseResponseContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The result is stored and the top bit of label is set before re-entry. In Kotlin's
        // coroutine convention, that bit marks a resumption so the existing continuation is
        // reused. The other two arguments are passed as null.
        label |= 0x80000000;
        return RemoveObjectViewModel.updateEraseResponse(viewModel, null, null, this);
    }
}
