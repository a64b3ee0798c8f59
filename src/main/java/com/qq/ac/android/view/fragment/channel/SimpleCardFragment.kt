/*
 * A channel fragment that inflates fr_simple_card and shows the inherited title in its card title
 * text. The base setup runs first, and then initViews binds the view.
 */
package com.qq.ac.android.view.fragment.channel

import android.view.View
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.view.fragment.channel.base.AbsMainFragment

class SimpleCardFragment:AbsMainFragment(){

    companion object

    /**
     * Assigned only in initViews; reading it before onViewReady has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleTx: TextView

    override fun onViewReady() {
        super.onViewReady()
        initViews()
    }

    override fun initViews() {
        titleTx = rootView.findViewById<View>(R.id.card_title_tv) as TextView
        titleTx.text = title
    }

    override fun getLayoutId(): Int = R.layout.fr_simple_card
}
