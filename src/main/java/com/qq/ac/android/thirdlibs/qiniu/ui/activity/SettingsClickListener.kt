/*
 * Button handler for a permission dialog that closes the dialog and opens the app's system details
 * settings page.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.qq.ac.android.view.TwoButtonDialog

internal class SettingsClickListener(private val dialog: TwoButtonDialog, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismissDialog()
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        val uri = Uri.fromParts("package", "com.qq.ac.android", null)
        intent.data = uri
        // 16061 is the request code that comes back through this activity's onActivityResult.
        activity.startActivityForResult(intent, 16061)
    }
}
