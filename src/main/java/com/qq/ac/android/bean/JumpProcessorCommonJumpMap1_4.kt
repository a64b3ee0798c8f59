/*
 * Bound function reference that forwards a jump to JumpProcessor.openHomeCartoonTab, so a
 * JumpProcessor method can be stored and called as a four-argument handler.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver passed in is kept by the base class; the name and JVM signature string describe the
 * target method with four parameters and a void result.
 */
internal class JumpProcessorCommonJumpMap1_4(receiver: Any?) :
    FunctionReferenceImpl(4, receiver, JumpProcessor::class.java, "openHomeCartoonTab", "openHomeCartoonTab(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V", 0),
    Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * The receiver is cast on each call, so building this with anything but a JumpProcessor fails
     * with ClassCastException only when invoked.
     */
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        (this.receiver as JumpProcessor).openHomeCartoonTab(activity, viewAction, tag, payload)
    }
}
