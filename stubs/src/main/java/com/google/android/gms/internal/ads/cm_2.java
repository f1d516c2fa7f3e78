// Stand-in for kotlin.properties.ObservableProperty under its obfuscated name cm_2 (kotlin-stdlib; what Delegates.observable builds): c(property) is the after-change hook, with the unused old and new values dropped.
package com.google.android.gms.internal.ads;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public abstract class cm_2 extends ObservableProperty<Object> {

    public cm_2(Object initialValue) {
        super(initialValue);
    }

    @Override
    protected void afterChange(KProperty<?> property, Object oldValue, Object newValue) {
        c(property);
    }

    public abstract void c(KProperty property);
}
