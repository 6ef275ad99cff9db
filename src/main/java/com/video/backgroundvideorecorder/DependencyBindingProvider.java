package com.video.backgroundvideorecorder;

import bc.d0_2;
import bc.i_2;
import bc.j0_2;
import bc.j_2;

import data.Repository;

import di.InstanceTypeRef;

import ec.k_2;

import hb.l_2;

import ib.h_2;

import o3.g_2;

import app.ui.callbacks.VideoSelectionViewModelFactory;

public final class DependencyBindingProvider extends h_2 implements l_2 {
    public static final DependencyBindingProvider INSTANCE = new DependencyBindingProvider();

    public DependencyBindingProvider() {
        super(1);
    }

    @Override
    public Object m(Object obj) {
        // Builds a new VideoSelectionViewModelFactory on every call, using the Repository resolved
        // from the container at that moment.
        i_2 providerContext = (k_2) obj;
        g_2.f(providerContext, "$this$provider");
        j_2 kodein = providerContext.c();
        d0_2 instanceRef = new InstanceTypeRef();
        ob.j_2[] properties = j0_2.a_5;
        g_2.g(instanceRef, "ref");
        // The cast throws ClassCastException if the resolved instance is not a Repository.
        Repository repository = (Repository) kodein.b(j0_2.a(instanceRef.a), null);
        return new VideoSelectionViewModelFactory(repository);
    }
}
