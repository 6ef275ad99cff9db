/*
 * Runs the product query for PremiumActivity as a suspend lambda. onBillingClientReady launches it
 * on the IO dispatcher, and its body calls queryProducts on the activity's billingManager when one
 * is still set. It has no suspension points, so it finishes in a single step.
 */
package com.video.backgroundvideorecorder.ui.activity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import billing.BillingManager;

import kotlin.Unit;

@DebugMetadata(c = "com.video.backgroundvideorecorder.ui.activity.PremiumActivity$initViews$1$onBillingClientReady$1", f = "PremiumActivity.kt", l = {}, m = "invokeSuspend")
public final class PremiumBillingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PremiumActivity activity;

    public PremiumBillingCoroutine(PremiumActivity activity, Continuation<? super PremiumBillingCoroutine> continuation) {
        // Arity 2 covers the scope and continuation arguments of Function2.
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance bound to the new continuation but the same activity.
        return (Continuation<Unit>) (Continuation) new PremiumBillingCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScopeRef = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        PremiumActivity premiumActivity = this.activity;
        new PremiumBillingCoroutine(premiumActivity, continuation);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        BillingManager manager = premiumActivity.billingManager;
        if (manager != null) {
            manager.queryProducts();
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any billing call is made.
        ResultKt.throwOnFailure(obj);
        BillingManager manager = activity.billingManager;
        if (manager != null) {
            manager.queryProducts();
        }
        return Unit.INSTANCE;
    }
}
