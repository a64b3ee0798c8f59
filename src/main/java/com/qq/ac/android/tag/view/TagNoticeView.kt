/*
 * Renders one notice line: an optional type label, and a title that is HTML-entity decoded, passed
 * through emoticon building and written into the title text view.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize
import org.apache.commons.lang3.StringEscapeUtils

class TagNoticeView(context: Context) : LinearLayout(context) {

    private var noticeTypeView: TextView? = null
    private var adTitleView: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_tag_ad_view, this)
        noticeTypeView = findViewById(R.id.notice_type)
        adTitleView = findViewById(R.id.ad_title)
    }

    fun setData(noticeType: String?, title: String) {
        // A null or empty type hides the label with GONE, so it takes no space and the title has
        // the row to itself.
        if (TextUtils.isEmpty(noticeType)) {
            noticeTypeView?.visibility = GONE
        } else {
            noticeTypeView?.visibility = VISIBLE
            noticeTypeView?.text = noticeType
        }
        // HTML entities are decoded before emoticon parsing, so the parser sees plain characters,
        // for example "&amp;" becomes "&".
        adTitleView?.text = EmotionUtil.buildEmotionText(
            context,
            ContentSize.COMMENT_REPLY,
            StringEscapeUtils.unescapeHtml4(title)
        )
    }
}
