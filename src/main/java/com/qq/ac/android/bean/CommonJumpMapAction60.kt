/*
 * Jump handler that shows an error toast with the live_jump_error text instead of opening any
 * page.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import toast.ToastHelper

internal object CommonJumpMapAction60: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // The text is read through the application instance rather than the passed activity, so no
        // argument is used.
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.live_jump_error))
    }
}
