package app.remove.editor;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Callback that sets the view model's image quality to HIGH and does nothing else.
 */
public final class HighQualityAction extends di.l_2 implements ci.a_2 {
    public final RemoveObjectActivity activity;

    public HighQualityAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.getViewModel().setImageQuality(ImageQuality.HIGH);
        return qh.l_2.a;
    }
}
