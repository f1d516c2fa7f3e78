// Stand-in for Google Play services' com.google.android.gms.tasks.Tasks (declaration only; the library copies in app/runtime touch these members).
package com.google.android.gms.tasks;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        return null;
    }
}
