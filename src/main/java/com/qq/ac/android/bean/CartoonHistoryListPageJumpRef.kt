/*
 * Wraps JumpProcessor.openCartoonHistoryListPage as a four-argument function object bound to a
 * single receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * The base class keeps the receiver; arity 4, method name and descriptor must describe the wrapped
 * method.
 */
internal class CartoonHistoryListPageJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openCartoonHistoryListPage",
        "openCartoonHistoryListPage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Casts receiver to JumpProcessor on each call; the action parameter is non-null here.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openCartoonHistoryListPage(activity, action, fromId, extra)
    }

}
