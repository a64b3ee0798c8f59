/*
 * Wraps JumpProcessor.openComicList as a four-argument function bound to one receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * The base class holds the receiver; arity, name and descriptor must match the target method.
 */
internal class ComicListJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openComicList",
        "openComicList(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Casts receiver to JumpProcessor on each call; action is declared non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openComicList(activity, action, fromId, extra)
    }

}
