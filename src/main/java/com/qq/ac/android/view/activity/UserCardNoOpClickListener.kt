/*
 * Click listener that swallows a click and does nothing.
 */
package com.qq.ac.android.view.activity

import android.view.View

internal object UserCardNoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}
