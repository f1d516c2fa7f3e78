package app.remove.editor;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * No-argument callback that only calls refreshUi on the activity. It logs nothing.
 */
public final class RefreshEditorAction extends di.l_2 implements ci.a_2 {
    public final RemoveObjectActivity activity;

    public RefreshEditorAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        activity.refreshUi();
        return qh.l_2.a;
    }
}
