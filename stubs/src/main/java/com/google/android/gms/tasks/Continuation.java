// Stand-in for Google Play services' com.google.android.gms.tasks.Continuation (declaration only; the library copies in app/runtime touch these members).
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;
}
