/*
 * Kodein provider body that resolves a Repository from the container and wraps it in a new
 * VideoSelectionViewModelFactory. The receiver must be a non-null NoArgBindingDI, the repository
 * type is taken from the supertype of InstanceTypeRef, and the lookup uses no tag.
 * RecordApplication registers the shared INSTANCE as the factory of its provider binding.
 */
package com.video.backgroundvideorecorder;

import data.Repository;

import di.InstanceTypeRef;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.DirectDI;
import org.kodein.di.bindings.NoArgBindingDI;
import org.kodein.type.TypeReference;
import org.kodein.type.TypeTokensJVMKt;

import app.ui.callbacks.VideoSelectionViewModelFactory;
import kotlin.jvm.internal.Intrinsics;

public final class DependencyBindingProvider extends Lambda implements Function1 {
    public static final DependencyBindingProvider INSTANCE = new DependencyBindingProvider();

    public DependencyBindingProvider() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        NoArgBindingDI providerContext = (NoArgBindingDI) obj;
        Intrinsics.checkNotNullParameter(providerContext, "$this$provider");
        DirectDI directDI = providerContext.getDirectDI();
        TypeReference instanceRef = new InstanceTypeRef();
        Intrinsics.checkNotNullParameter(instanceRef, "ref");
        Repository repository = (Repository) directDI.Instance(TypeTokensJVMKt.typeToken(instanceRef.getSuperType()), null);
        return new VideoSelectionViewModelFactory(repository);
    }
}
