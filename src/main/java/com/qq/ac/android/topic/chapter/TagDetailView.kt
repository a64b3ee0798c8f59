/*
 * Shows one tag as a card with a rounded cover image and a formatted title. Tags with enough users
 * also get topic and user counts and a row of recent user heads. The layout is inflated and the
 * child views are looked up once, at construction. setData then fills them from a BaseInfo and
 * installs a click handler that opens the tag detail page before notifying the optional
 * clickListener.
 */
package com.qq.ac.android.topic.chapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.JumpHelper
import app.image.ImageLoader2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.BaseInfo
import com.qq.ac.android.view.MultiHeadView
import com.qq.ac.android.view.RoundImageView

class TagDetailView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attr, defStyleAttr) {
    private val roundImage: RoundImageView
    private val titleView: TextView
    private val topicCountView: TextView
    private val userCountView: TextView
    private val tagInfoLayout: ViewGroup
    private val multiHeadView: MultiHeadView

    /**
     * Called after the tag detail jump, with this view as the argument. It is separate from the
     * view's own OnClickListener, which setData replaces.
     */
    var clickListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.view_tag_detail, this)

        roundImage = findViewById(ViewIds.image)
        titleView = findViewById(ViewIds.title)
        topicCountView = findViewById(ViewIds.tv_topic_count)
        userCountView = findViewById(ViewIds.tv_user_count)
        tagInfoLayout = findViewById(ViewIds.tag_info_layout)
        multiHeadView = findViewById(ViewIds.multi_head_view)

        multiHeadView.setArrowStyle(false)

        roundImage.setBorderRadiusInDP(6)
        setBackgroundResource(DrawableRes2.bg_chapter_topic_list_tag)
    }

    /**
     * Each call rebinds every child and replaces the click handler, so a reused view jumps to the
     * most recently bound tag.
     */
    fun setData(tagInfo: BaseInfo) {
        ImageLoader2.getInstance().load(context, tagInfo.pic, roundImage)
        titleView.text = context.getString(StringResourceIds.chapter_topic_list_tag_title, tagInfo.title)

        // Counts and recent user heads are only shown for tags with at least 10 users
        if (tagInfo.userCount == null || tagInfo.userCount!! < 10) {
            // INVISIBLE keeps the count row's space in the layout, while GONE collapses the heads.
            // For example, a userCount of null or 9 hides both, and 10 shows them.
            tagInfoLayout.visibility = View.INVISIBLE
            multiHeadView.visibility = View.GONE
        } else {
            tagInfoLayout.visibility = View.VISIBLE
            multiHeadView.visibility = View.VISIBLE
            topicCountView.text = tagInfo.topicCountText
            userCountView.text = tagInfo.userCountText
            multiHeadView.setHeadImages(tagInfo.getRecentUserHead())
        }

        setOnClickListener {
            JumpHelper.openTagDetail(context, tagInfo.tagId, null)
            this.clickListener?.onClick(this)
        }
    }
}
