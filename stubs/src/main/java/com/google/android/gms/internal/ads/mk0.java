// Stand-in for Koin's getViewModel(owner, qualifier, clazz, parameters) under the obfuscated name mk0.a; hands on to koin-android's resolveViewModel.
package com.google.android.gms.internal.ads;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

public final class mk0 {

    public static <T extends ViewModel> T a(ComponentActivity owner, Qualifier qualifier, KClass<T> clazz,
                                            Function0<? extends ParametersHolder> parameters) {
        return GetViewModelKt.resolveViewModel(clazz, owner.getViewModelStore(), null,
                owner.getDefaultViewModelCreationExtras(), qualifier,
                AndroidKoinScopeExtKt.getKoinScope(owner), parameters);
    }
}
