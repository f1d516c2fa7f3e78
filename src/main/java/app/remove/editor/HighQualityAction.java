/*
 * When invoked, sets the view model's image quality to HIGH and returns Unit, so it can be passed
 * wherever a no-argument Kotlin function is expected.
 */
package app.remove.editor;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HighQualityAction extends Lambda implements Function0 {
    public final RemoveObjectActivity activity;

    public HighQualityAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.getViewModel().setImageQuality(ImageQuality.HIGH);
        return Unit.INSTANCE;
    }
}
