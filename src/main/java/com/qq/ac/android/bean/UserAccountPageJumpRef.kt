package com.qq.ac.android.bean

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function4 as JumpActionHandler

/**
 * Binds openUserAccountPage with arity 4; the name and JVM signature strings must match exactly.
 */
internal class UserAccountPageJumpRef(receiver: Any) :
    FunctionReferenceImpl(
        4,
        receiver,
        JumpProcessor::class.java,
        "openUserAccountPage",
        "openUserAccountPage(Landroid/app/Activity;Lcom/qq/ac/android/bean/ViewJumpAction;Ljava/lang/String;Ljava/lang/Object;)V",
        0
    ), JumpActionHandler<Activity, ViewJumpAction, String?, Any?, Any?> {
    /**
     * Passes a non-null action and two nullable arguments straight to openUserAccountPage on the
     * receiver.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        (receiver as JumpProcessor).openUserAccountPage(p1, p2, p3, p4)
    }

}
