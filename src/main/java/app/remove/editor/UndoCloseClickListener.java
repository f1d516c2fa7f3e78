/*
 * Handles clicks for the editor's undo control and the suggestion close icon, and the mode passed
 * at construction picks which one. In mode 0, an unfinished brush stroke on the drawing canvas is
 * undone locally. Only when no strokes are left does it log the undo and start an undo coroutine
 * in the view model, after cancelling any undo job that is still running. Any other mode clears
 * the suggestions in the view model and logs the close. SuggestionBinding creates its close
 * handler with mode 1.
 */
package app.remove.editor;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import app.databinding.CanvasBinding;
import app.databinding.EditorBinding;

import java.util.AbstractCollection;
import java.util.Stack;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModelKt;

import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UndoCloseClickListener implements View.OnClickListener {
    public final int mode;
    public final RemoveObjectActivity activity;

    public UndoCloseClickListener(RemoveObjectActivity removeObjectActivity, int mode) {
        this.mode = mode;
        this.activity = removeObjectActivity;
    }

    @Override
    public final void onClick(View view) {
        RemoveObjectActivity removeObjectActivity = this.activity;
        switch (this.mode) {
            case 0: {
                EditorBinding editorBinding = removeObjectActivity.binding;
                CanvasBinding canvasBinding = editorBinding.editorView.binding;
                // Undo the last brush stroke first; otherwise undo the last edit
                if (!canvasBinding.drawingView.paths.isEmpty()) {
                    EditorBinding editorBinding2 = removeObjectActivity.binding;
                    CanvasBinding canvasBinding2 = editorBinding2.editorView.binding;
                    SnapDrawingView snapDrawingView = canvasBinding2.drawingView;
                    Stack stack = snapDrawingView.paths;
                    // paths was already checked above, so this second check always passes here. It
                    // protects the pop if the code is moved.
                    if (!stack.isEmpty()) {
                        ((AbstractCollection)snapDrawingView.undonePaths).add(stack.pop());
                        // invalidate makes the canvas redraw without the removed stroke.
                        snapDrawingView.invalidate();
                        // This hook lets listeners react when the stroke count changes, and it is
                        // skipped if none is set.
                        Function0<Unit> function0 = snapDrawingView.onPathsChanged;
                        if (function0 != null) {
                            function0.invoke();
                        }
                    }
                } else if (removeObjectActivity.getViewModel().history.canUndo()) {
                    RemoveObjectViewModel viewModel = removeObjectActivity.getViewModel();
                    String sessionId = viewModel.getSessionId();
                    String imageId = viewModel.getImageId();
                    new Bundle();
                    Bundle bundle = new Bundle();
                    bundle.putString("session_id", sessionId);
                    bundle.putString("image_id", imageId);
                    Analytics.getInstance().client.logEvent(null, "EDITOR_CLICK_UNDO", bundle, false);
                    // canUndo is checked again on the view model's own history before the job
                    // starts.
                    if (viewModel.history.canUndo()) {
                        // Cancelling the previous job first means only one undo coroutine is
                        // tracked at a time. The new job replaces the old one in undoJob.
                        kotlinx.coroutines.Job job = viewModel.undoJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        // The coroutine runs in viewModelScope, so it is tied to the view model's
                        // lifetime rather than the activity's.
                        viewModel.undoJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UndoCoroutine(viewModel, null));
                    }
                }
                return;
            }
            default: {
                // The suggestions are cleared before the close event is logged.
                removeObjectActivity.getViewModel().clearSuggestions();
                Bundle bundle = new Bundle();
                Analytics.getInstance().client.logEvent(null, "REMOVE_OBJECT_SUGGESTION_FOUND_CLICK_CLOSE", bundle, false);
                return;
            }
        }
    }
}
