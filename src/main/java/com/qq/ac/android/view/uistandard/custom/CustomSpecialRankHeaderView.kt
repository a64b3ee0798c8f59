/*
 * Header for a special rank module. The constructor inflates its layout into the view itself and
 * keeps the title and description views. setData copies the title and description from the data's
 * view into them; when that view is null, both texts are set to null.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class CustomSpecialRankHeaderView : HomeItemOperationView {

    private lateinit var titleView: TextView
    private lateinit var descView: TextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
                .inflate(LayoutRes.custom_special_rank_pic_header_view, this)
        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)


    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        titleView.text = data.view?.title
        descView.text = data.view?.description
    }

}
