package com.video.backgroundvideorecorder;

import data.RepositoryImpl;

import ec.m_2;

import hb.l_2;

import ib.h_2;

import o3.g_2;

public final class DependencyBindingSingleton extends h_2 implements l_2 {
    public static final DependencyBindingSingleton INSTANCE = new DependencyBindingSingleton();

    public DependencyBindingSingleton() {
        super(1);
    }

    @Override
    public Object m(Object obj) {
        g_2.f((m_2) obj, "$this$singleton");
        // Returns a new RepositoryImpl on every call. RecordApplication registers this as a
        // singleton binding, which controls how often it runs.
        return new RepositoryImpl();
    }
}
