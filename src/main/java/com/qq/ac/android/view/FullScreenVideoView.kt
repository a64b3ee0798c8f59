/*
 * A VideoView that fills all the space its parent offers, stretching the video instead of keeping
 * its aspect ratio.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class FullScreenVideoView : VideoView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * getDefaultSize returns the spec size for EXACTLY or AT_MOST, but 0 for UNSPECIFIED, so an
     * unbounded parent measures this view as zero.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        //令VideoView的大小等于传进来的大小，达到全屏播放的效果。
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec))

    }
}
