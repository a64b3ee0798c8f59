/*
 * Shows one ad row: an optional type badge next to a title. The layout is inflated and its two
 * child views are found in the constructor, before any setData call.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.emoji.bean.ContentSize
import org.apache.commons.lang3.StringEscapeUtils

class TagAdView: LinearLayout {
    private var typeButton: ThemeButton2? = null
    private var titleText: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_tag_ad_view, this)

        typeButton = findViewById(R.id.ad_type)
        titleText = findViewById(R.id.ad_title)
    }

    /**
     * An empty or null type hides the badge with GONE, so the title takes its space; any other
     * value shows the badge with that text.
     */
    fun setData(type: String?, title: String) {
        if (TextUtils.isEmpty(type)) {
            typeButton?.visibility = GONE
        } else {
            typeButton?.visibility = View.VISIBLE
            typeButton?.text = type
        }

        // The title is HTML-unescaped first, so entities such as &amp; show as characters, and
        // then passed to EmotionUtil for emoji rendering at COMMENT_REPLY size.
        titleText?.text = EmotionUtil.buildEmotionText(context, ContentSize.COMMENT_REPLY, StringEscapeUtils.unescapeHtml4(title))
    }

}
