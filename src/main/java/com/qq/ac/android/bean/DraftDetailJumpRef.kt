/*
 * Wraps JumpProcessor.openDraftDetail as a four-argument function bound to one receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * The base class keeps the receiver; arity, name and descriptor must match the target.
 */
internal class DraftDetailJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openDraftDetail",
        "openDraftDetail(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Casts receiver to JumpProcessor on each call; Kotlin callers must pass a non-null action.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openDraftDetail(activity, action, fromId, extra)
    }

}
