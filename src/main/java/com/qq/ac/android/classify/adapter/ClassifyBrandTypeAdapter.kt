/*
 * Builds the row holders for a classify type list fixed to ClassifyType.BRAND, padding each row's
 * title so the row fills one seventh of the usable screen width.
 */
package com.qq.ac.android.classify.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.DimenRes
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.classify.data.ClassifyType
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils

class ClassifyBrandTypeAdapter : ClassifyTypeAdapter(ClassifyType.BRAND) {

    companion object

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassifyTypeHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes2.item_classify_type_list, parent, false)
        val holder = BrandTypeHolder(view, this) as ClassifyTypeHolder

        // Width of one of seven equal slots once both outer margins are removed; e.g. a 1080 px
        // screen with a 24 px half_normal_pacing gives (1080 - 48) / 7 ≈ 147.4 px.
        val padding = (ScreenUtils.getScreenWidth() - parent.resources.getDimension(DimenRes.half_normal_pacing) * 2) * 1F / 7
        val width = holder.titleView.paint.measureText("全部")
        // Subtracts the measured width of the sample text "全部" and splits the rest evenly left and
        // right; e.g. a 60 px text gives (147.4 - 60) / 2 ≈ 43.7, which toInt truncates to 43.
        // Text wider than the slot makes this negative.
        val padding_new = (padding - width) / 2
        LogUtil.info("ClassifyBrandTypeAdapter", "onCreateViewHolder: $padding $width $padding_new")
        holder.titleView.setPadding(padding_new.toInt(), holder.titleView.paddingTop, padding_new.toInt(), holder.titleView.paddingBottom)
        return holder
    }

    class BrandTypeHolder(itemView: View, adapter: ClassifyBrandTypeAdapter) : ClassifyTypeHolder(itemView, adapter) {
        init {
            // Makes the whole row clickable, and onClick only forwards to the base holder.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            super.onClick(v)
        }
    }

}
