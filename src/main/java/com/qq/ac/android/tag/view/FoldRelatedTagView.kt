/*
 * Shows one related tag as a compact clickable title row; setData stores the tag, so getTagId
 * returns its id (or an empty string before any data) and taps reach the caller's
 * FoldTagClickListener with that same tag.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.RelatedTagInfo

class FoldRelatedTagView(context: Context) : ConstraintLayout(context) {

    private val titleView: TextView
    private var tagInfo: RelatedTagInfo? = null

    fun getTagId(): String {
        return tagInfo?.tagId ?: ""
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_putaway_related_tag, this)
        titleView = findViewById(R.id.title)
    }

    fun setData(info: RelatedTagInfo, listener: FoldTagClickListener) {
        tagInfo = info
        titleView.text = info.tagTitle.toString()
        // Each call replaces the previous click listener, so only the latest tag and listener
        // react to taps.
        this.setOnClickListener {
            listener.onTagClicked(info)
        }
    }

    interface FoldTagClickListener {
        fun onTagClicked(tagInfo: RelatedTagInfo)
    }
}
