/*
 * Item view whose only work is inflating its layout into itself; binding, starting and destroying
 * come from LifecycleItemView.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.reader.comic.data.TopicStatusItem
import com.qq.ac.android.reader.comic.ui.widget.LifecycleItemView

class TopicStatusView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LifecycleItemView<TopicStatusItem>(context, attr, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_comic_reader_topic_status, this)
    }
}
