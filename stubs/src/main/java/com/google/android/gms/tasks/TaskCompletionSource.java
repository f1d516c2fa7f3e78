// Stand-in for Google Play services' com.google.android.gms.tasks.TaskCompletionSource (declaration only; the library copies in app/runtime touch these members).
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {

    public TaskCompletionSource() {
    }

    public Task<TResult> getTask() {
        return null;
    }
}
