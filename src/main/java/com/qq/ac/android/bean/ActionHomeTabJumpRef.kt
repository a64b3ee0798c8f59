/*
 * Wraps JumpProcessor.openActionHomeTab as a four-argument function bound to one receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * Arity, name and JVM descriptor given to the base class must all match the target method.
 */
internal class ActionHomeTabJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openActionHomeTab",
        "openActionHomeTab(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction?, String?, Any?, Any?> {
    /**
     * Throws ClassCastException unless receiver is a JumpProcessor; a null action is forwarded as
     * is.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openActionHomeTab(activity, action, fromId, extra)
    }

}
