/*
 * Wraps JumpProcessor.openComicRank as a four-argument function bound to one receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * Arity, name and JVM descriptor passed up must all agree with the target method.
 */
internal class ComicRankJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openComicRank",
        "openComicRank(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction?, String?, Any?, Any?> {
    /**
     * Throws ClassCastException unless receiver is a JumpProcessor; a null action is forwarded.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openComicRank(activity, action, fromId, extra)
    }

}
