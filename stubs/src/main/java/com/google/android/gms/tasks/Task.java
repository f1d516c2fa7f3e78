// Stand-in for Google Play services' com.google.android.gms.tasks.Task (declaration only; the library copies in app/runtime touch these members).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
