/*
 * Closes the given TwoButtonDialog when its button is clicked, without doing anything else.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui.activity

import android.view.View
import com.qq.ac.android.view.TwoButtonDialog

internal class CancelClickListener(private val dialog: TwoButtonDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissDialog()
    }
}
