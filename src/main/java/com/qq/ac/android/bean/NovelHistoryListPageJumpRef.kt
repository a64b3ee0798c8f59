/*
 * Wraps JumpProcessor.openNovelHistoryListPage as a four-argument function object bound to a
 * single receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * The receiver is held by the base class; arity, name and descriptor must match the target.
 */
internal class NovelHistoryListPageJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openNovelHistoryListPage",
        "openNovelHistoryListPage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Casts receiver to JumpProcessor on each call; the action parameter is non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openNovelHistoryListPage(activity, action, fromId, extra)
    }

}
