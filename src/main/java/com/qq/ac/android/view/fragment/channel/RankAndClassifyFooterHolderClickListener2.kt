/*
 * Forwards each click on its view to the listener's classify callback, and does nothing when the
 * listener is null.
 */
package com.qq.ac.android.view.fragment.channel

import android.view.View

class RankAndClassifyFooterHolderClickListener2(val listener: InfoListAdapter.RankAndClassifyBtnClickListener?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.onClassifyClick()
    }
}
