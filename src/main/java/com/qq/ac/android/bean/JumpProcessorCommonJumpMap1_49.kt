/*
 * Bound function reference that forwards a jump to JumpProcessor.openFlutterPageWithLogin, so that
 * method can sit in a handler table beside plain lambdas.
 */
package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver and the target's name and JVM signature are stored by the base class; the signature
 * takes four parameters and returns void.
 */
internal class JumpProcessorCommonJumpMap1_49(receiver: Any?) :
    FunctionReferenceImpl(4, receiver, JumpProcessor::class.java, "openFlutterPageWithLogin", "openFlutterPageWithLogin(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V", 0),
    Function4<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Casting the receiver at call time means a non JumpProcessor receiver fails with
     * ClassCastException only when this jump fires; arguments pass through unchanged.
     */
    override fun invoke(
        activity: android.app.Activity,
        viewAction: com.qq.ac.android.bean.ViewJumpAction,
        tag: String?,
        payload: Any?
    ) {

        (this.receiver as JumpProcessor).openFlutterPageWithLogin(
            activity,
            viewAction,
            tag,
            payload
        )
    }
}
