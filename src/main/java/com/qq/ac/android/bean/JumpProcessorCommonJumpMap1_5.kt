/*
 * Bound function reference that forwards a jump to JumpProcessor.openAnimationPlayer, adapting
 * that method to the four-argument handler shape.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The base class keeps the receiver plus the method name and JVM signature, which lists four
 * parameters and a void result.
 */
internal class JumpProcessorCommonJumpMap1_5(receiver: Any?) :
    FunctionReferenceImpl(4, receiver, JumpProcessor::class.java, "openAnimationPlayer", "openAnimationPlayer(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V", 0),
    Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * The receiver is cast per call, so a wrong type throws ClassCastException here; all four
     * arguments go through as given.
     */
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        (this.receiver as JumpProcessor).openAnimationPlayer(activity, viewAction, tag, payload)
    }
}
