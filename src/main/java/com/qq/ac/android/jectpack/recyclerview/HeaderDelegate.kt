/*
 * Wraps one caller-supplied header view as a list item: each view holder created detaches that
 * view from any earlier parent, and binding only logs after the base binding.
 */
package com.qq.ac.android.jectpack.recyclerview

import android.content.Context
import android.view.ViewGroup
import com.qq.ac.android.thirdlibs.multitype.FullSpanPayloadDelegate
import com.qq.ac.android.utils.LogUtil

class HeaderDelegate(private val headerView: ViewGroup) :
    FullSpanPayloadDelegate<HeaderItem, HeaderViewHolder>() {
    companion object{
        private const val TAG = "HeaderDelegate"
    }

    override fun getItemId(item: HeaderItem): Long {
        // Items with equal hash codes get the same id.
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, item: HeaderItem) {
        super.onBindViewHolder(holder, item)
        LogUtil.i(TAG, "onBindViewHolder: ")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): HeaderViewHolder {
        // The header view is reused, so detach it from any previous parent first
        val headerParent = headerView.parent
        if (headerParent is ViewGroup) {
            headerParent.removeView(headerView)
        }
        LogUtil.i(TAG, "onCreateViewHolder: $headerParent")
        // Every holder wraps this same view instance, so creating another one pulls it out of the
        // previous holder.
        return HeaderViewHolder(headerView)
    }
}
