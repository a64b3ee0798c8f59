/*
 * Shows one related tag as a rounded picture, a title with "#" in front, and a participant count.
 * A click hands the tag back to a listener. The stored tag info backs getTagId, so the id is empty
 * until setData has run.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.RelatedTagInfo
import com.qq.ac.android.view.RoundImageView

class UnfoldRelatedTagView(context: Context) : ConstraintLayout(context) {
    private var relatedTagInfo: RelatedTagInfo? = null
    private val picView: RoundImageView
    private val titleView: TextView
    private val joinCountView: TextView

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_unfold_related_tag, this)
        picView = findViewById(ViewIds.pic)
        picView.setBorderRadiusInDP(6)
        picView.setType(1)
        picView.setCorner(5)
        titleView = findViewById(ViewIds.title)
        joinCountView = findViewById(ViewIds.join_count)
    }

    fun setData(info: RelatedTagInfo, listener: RelatedTagClickListener) {
        relatedTagInfo = info
        // Falls back to a bundled default image when the tag has no picture.
        if (info.hasPic()) {
            ImageLoader2.getInstance().load(context, info.getPicUrl(), picView)
        } else {
            picView.setImageResource(DrawableRes2.tag_share_default_icon)
        }
        titleView.text = "#${info.tagTitle}"
        joinCountView.text = "${info.userCountText}参与"
        // Each call replaces the click listener, so a click always reports the info from the
        // latest setData.
        setOnClickListener {
            listener.onTagClick(info)
        }
    }

    /**
     * Returns an empty string before setData, or when the tag id is null.
     */
    fun getTagId(): String {
        return relatedTagInfo?.tagId.orEmpty()
    }

    interface RelatedTagClickListener {
        fun onTagClick(info: RelatedTagInfo)
    }
}
