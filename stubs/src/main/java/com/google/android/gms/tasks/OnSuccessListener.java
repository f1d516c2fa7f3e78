// Stand-in for Google Play services' com.google.android.gms.tasks.OnSuccessListener (declaration only; the library copies in app/runtime and r0 touch these members).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
