package com.qq.ac.android.community

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The picture grid of a topic card. The card shows its pictures in the banner (TopicPicView) and
 * only hides this view.
 */
class TopicPicGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
