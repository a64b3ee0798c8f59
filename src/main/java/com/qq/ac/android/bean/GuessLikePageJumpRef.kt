/*
 * Wraps JumpProcessor.openGuessLikePage as a four-argument function bound to one receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * Arity 4, the method name and its JVM descriptor must match the wrapped method.
 */
internal class GuessLikePageJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openGuessLikePage",
        "openGuessLikePage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Throws ClassCastException unless receiver is a JumpProcessor; Kotlin callers must supply a
     * non-null action.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openGuessLikePage(activity, action, fromId, extra)
    }

}
