/*
 * Turns a click on the entrance view into the listener's onEntranceClick, ignoring which view was
 * clicked.
 */
package com.qq.ac.android.tag.view

import android.view.View

internal class EntranceClickListener(private val listener: TagAdsLayout.OnAdClickListener): View.OnClickListener  {
    override fun onClick(v: View) {
        listener.onEntranceClick()
    }
}
