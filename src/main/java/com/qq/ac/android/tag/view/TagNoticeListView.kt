/*
 * Stacks one notice row per topic in a white vertical column with side padding; setData rebuilds
 * all rows and wires each row's tap to the given listener, passing that row's topic.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.utils.ScreenUtils

class TagNoticeListView(context: Context) : LinearLayout(context) {

    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        setPadding(
            ScreenUtils.dpToPx(16f),
            ScreenUtils.dpToPx(4f),
            ScreenUtils.dpToPx(16f),
            ScreenUtils.dpToPx(16f)
        )
        setBackgroundColor(Color.WHITE)

    }

    private fun notifyNoticeClicked(listener: NoticeClickListener, topic: Topic, view: View) {
        listener.onNoticeClick(topic)
    }

    fun setData(list: List<Topic>, listener: NoticeClickListener) {
        // Old rows are removed first, so repeated calls replace the list instead of appending to
        // it, and an empty list leaves the column with no rows.
        removeAllViews()
        for (topic in list) {
            val view = TagNoticeView(context)
            view.setData("公告", topic.content)
            view.setOnClickListener { v ->
                notifyNoticeClicked(listener, topic, v)
            }
            addView(view)
        }
    }

    interface NoticeClickListener {
        fun onNoticeClick(topic: Topic)
    }
}
