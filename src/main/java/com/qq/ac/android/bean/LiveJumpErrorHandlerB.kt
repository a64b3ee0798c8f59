/*
 * Acts as a jump function that ignores all its arguments and only shows a toast with the live jump
 * error text.
 */
package com.qq.ac.android.bean

import android.app.Activity
import toast.ToastUtil2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R

/**
 * 提示直播跳转错误
 */
object LiveJumpErrorHandlerB: (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        // The text is read through the application instance, not the activity that was passed in.
        ToastUtil2.showToast(FrameworkApplication.getInstance().getString(R.string.live_jump_error))
    }
}
