/*
 * Wraps JumpProcessor.openComicClassify as a four-argument function bound to one receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4

/**
 * Arity, name and JVM descriptor passed up must all agree with the target method.
 */
internal class ComicClassifyJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openComicClassify",
        "openComicClassify(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), Function4<Activity, ViewJumpAction?, String?, Any?, Any?> {
    /**
     * Throws ClassCastException unless receiver is a JumpProcessor; action may be null and is
     * passed through.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        (receiver as JumpProcessor).openComicClassify(activity, action, fromId, extra)
    }

}
