/*
 * Kodein singleton body that creates a RepositoryImpl; its NoArgBindingDI receiver is only
 * null-checked, never used. RecordApplication binds the shared INSTANCE, so the singleton reuses
 * what it returns.
 */
package com.video.backgroundvideorecorder;

import data.RepositoryImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class DependencyBindingSingleton extends Lambda implements Function1 {
    public static final DependencyBindingSingleton INSTANCE = new DependencyBindingSingleton();

    public DependencyBindingSingleton() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((org.kodein.di.bindings.NoArgBindingDI) obj, "$this$singleton");
        return new RepositoryImpl();
    }
}
