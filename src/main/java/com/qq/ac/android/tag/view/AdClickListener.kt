/*
 * Forwards a click on one ad row to the listener's onAdClick, passing the Topic captured when the
 * row was built.
 */
package com.qq.ac.android.tag.view

import android.view.View
import com.qq.ac.android.bean.Topic

internal class AdClickListener(private val topic: Topic, private val layout: TagAdsLayout, private val listener: TagAdsLayout.OnAdClickListener): View.OnClickListener  {
    override fun onClick(v: View) {
        listener.onAdClick(topic)
    }

}
