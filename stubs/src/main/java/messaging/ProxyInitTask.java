// Stand-in for firebase-messaging's ProxyNotificationInitializer task (declaration only, for the library copy app/runtime/TaskRunnable).
package messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ProxyInitTask {

    public ProxyInitTask(Context context, boolean enabled, TaskCompletionSource<Void> source) {
    }

    public void run() {
    }
}
