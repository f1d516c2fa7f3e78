/*
 * Wraps a RemoveObjectActivity as a no-argument Kotlin function that starts session work on the
 * activity's lifecycle scope. Each call builds a LaunchCallback for the activity and passes it,
 * along with the activity, to a SessionLaunchCoroutine.
 */
package app.remove.editor;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class SessionLaunchLambda extends Lambda implements Function0 {
    public final RemoveObjectActivity activity;

    public SessionLaunchLambda(RemoveObjectActivity removeObjectActivity) {
        super(0);
        this.activity = removeObjectActivity;
    }

    @Override
    public final Object invoke() {
        RemoveObjectActivity removeObjectActivity = this.activity;
        LaunchCallback launchCallback = new LaunchCallback(removeObjectActivity);
        // launchWhenStarted holds the coroutine back until the activity is at least STARTED and
        // suspends it while the activity is below that state. The Job is not kept, so this code
        // gives no way to cancel it.
        LifecycleOwnerKt.getLifecycleScope(removeObjectActivity).launchWhenStarted(new SessionLaunchCoroutine(launchCallback, removeObjectActivity, null));
        return Unit.INSTANCE;
    }
}
