/*
 * Shows one caller-supplied footer view as a full-span list row for FooterItem. Every holder it
 * creates wraps that same view, so creating a holder first detaches the view from any earlier
 * parent.
 */
package com.qq.ac.android.jectpack.recyclerview

import android.content.Context
import android.view.ViewGroup

import com.qq.ac.android.thirdlibs.multitype.FullSpanPayloadDelegate
import com.qq.ac.android.utils.LogUtil

class FooterDelegate(private val footerView: ViewGroup): FullSpanPayloadDelegate<FooterItem, FooterViewHolder>() {
    /**
     * Every FooterItem has the same constant hash, so all footers share one stable id.
     */
    override fun getItemId(item: FooterItem): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: FooterViewHolder, item: FooterItem) {
        super.onBindViewHolder(holder, item)
        LogUtil.log("HeaderDelegate", "onBindViewHolder: ")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): FooterViewHolder {
        // 复用同一个 footerView，需先从旧的父容器中移除
        val footerParent = footerView.parent
        if (footerParent is ViewGroup) {
            footerParent.removeView(footerView)
        }
        LogUtil.log("HeaderDelegate", "onCreateViewHolder: $footerParent")
        return FooterViewHolder(footerView)
    }

    companion object
}
