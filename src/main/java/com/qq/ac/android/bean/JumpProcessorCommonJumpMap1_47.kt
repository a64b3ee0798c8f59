/*
 * Bound function reference that adapts JumpProcessor.openWeexPage to the shared four-argument jump
 * handler shape.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Keeps the receiver in the base class along with the method name and JVM signature used to
 * describe the reference.
 */
internal class JumpProcessorCommonJumpMap1_47(receiver: Any?) :
    FunctionReferenceImpl(4, receiver, JumpProcessor::class.java, "openWeexPage", "openWeexPage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V", 0),
    Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * All arguments are forwarded as given; a receiver that is not a JumpProcessor throws
     * ClassCastException here.
     */
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        (this.receiver as JumpProcessor).openWeexPage(activity, viewAction, tag, payload)
    }
}
