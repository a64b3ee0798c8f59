/*
 * Wraps JumpProcessor.openUserCardPage as a four-argument function bound to one receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * Arity 4, the name and the JVM descriptor must match the wrapped method.
 */
internal class UserCardPageJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openUserCardPage",
        "openUserCardPage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Throws ClassCastException unless receiver is a JumpProcessor; action must be non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openUserCardPage(activity, action, fromId, extra)
    }

}
