/*
 * Wraps JumpProcessor.openGroundIndoorsyPage, the same method GroundIndoorsyPageJumpRef binds, as
 * a four-argument function.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * The base class keeps the receiver; arity, name and descriptor must match the target.
 */
internal class GroundIndoorsyPageJumpRef2(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openGroundIndoorsyPage",
        "openGroundIndoorsyPage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Casts receiver to JumpProcessor on each call; the action is declared non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openGroundIndoorsyPage(activity, action, fromId, extra)
    }

}
