// Stand-in for Google Play services' com.google.android.gms.tasks.SuccessContinuation (declaration only; the library copies in app/runtime touch these members).
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {

    Task<TContinuationResult> then(TResult result) throws Exception;
}
