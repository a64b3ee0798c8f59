/*
 * Title bar for multi-select mode, with a title text and a cancel button whose click calls back
 * with true.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qcloud.tuikit.tuichat.R

/**
 * 多选标题
 */
class MultiSelectTitleView: ConstraintLayout {
    /**
     * Looked up once after inflation; null if the layout lacks that id, and then setTitle does
     * nothing.
     */
    private var title: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.tui_chat_multi_select_title, this)
        title = findViewById(R.id.story_title)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.tui_chat_multi_select_title, this)
        title = findViewById(R.id.story_title)
    }

    /**
     * The callback always gets true. A later call replaces the earlier listener.
     */
    fun setCancelListener(callback: (isCancel: Boolean) -> Unit) {
        findViewById<TextView>(R.id.multi_select_cancel).setOnClickListener {
            callback.invoke(true)
        }
    }

    fun setTitle(text: String?) {
        title?.text = text
    }

}
