/*
 * Forwards each click on its view to the listener's rank callback, and does nothing when the
 * listener is null.
 */
package com.qq.ac.android.view.fragment.channel

import android.view.View

class RankAndClassifyFooterHolderClickListener1(val listener: InfoListAdapter.RankAndClassifyBtnClickListener?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.onRankClick()
    }
}
