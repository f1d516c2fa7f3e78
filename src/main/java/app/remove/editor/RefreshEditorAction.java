/*
 * Calls the activity's refreshUi and returns Unit, so a UI refresh can be passed wherever a
 * no-argument Kotlin function is expected.
 */
package app.remove.editor;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshEditorAction extends Lambda implements Function0 {
    public final RemoveObjectActivity activity;

    public RefreshEditorAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        activity.refreshUi();
        return Unit.INSTANCE;
    }
}
