// Stand-in for Google Play services' com.google.android.gms.tasks.OnFailureListener (declaration only; the library copies in app/runtime touch these members).
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
