/*
 * Wraps JumpProcessor.openComicHistoryListPage as a four-argument function object bound to a
 * single receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * Arity 4, the method name and its JVM descriptor passed up must match the wrapped method.
 */
internal class ComicHistoryListPageJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openComicHistoryListPage",
        "openComicHistoryListPage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Throws ClassCastException unless receiver is a JumpProcessor; the action must be non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openComicHistoryListPage(activity, action, fromId, extra)
    }

}
