package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4 as JumpActionHandler

/**
 * Wraps openFeedbackPage; its name and descriptor must be updated together if that method changes.
 */
internal class FeedbackPageJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openFeedbackPage",
        "openFeedbackPage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), JumpActionHandler<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Receiver must be a JumpProcessor; otherwise this cast throws ClassCastException when
     * invoked.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        (receiver as JumpProcessor).openFeedbackPage(p1, p2, p3, p4)
    }

}
