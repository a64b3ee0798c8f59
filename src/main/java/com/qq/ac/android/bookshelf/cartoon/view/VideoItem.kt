/*
 * One cell in a row of episode numbers. Each constructor inflates the cell layout and sizes its
 * number view as a square. setData then fills in the number text and, when there is one, a corner
 * flag image from a VideoInfo.
 */
package com.qq.ac.android.bookshelf.cartoon.view

import app.image.ImageLoader2
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.cartoon.request.bean.VideoInfo
import com.qq.ac.android.utils.ScreenUtils

class VideoItem : ConstraintLayout {
    private val seqView: TextView
    private val flagView: ImageView
    private var itemSize: Int = 0

    companion object {
        private val DEFAULT_SIZE = ScreenUtils.dpToPx(40f)
        /**
         * Takes 92dp off the screen width and splits the rest into 7 equal columns, worked out
         * once when the companion loads. For example, a 1080px screen at 3x density gives (1080 -
         * 276) / 7 = 114px.
         */
        private var CELL_WIDTH = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(92f)) / 7
        private const val SHOW_STATE = 2
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_cartoon_video_item, this)
        // The square side is the smaller of 40dp and the column width, so the number never goes
        // past its column on narrow screens. With 40dp = 120px and a 114px column, the side is
        // 114.
        itemSize = if (DEFAULT_SIZE < CELL_WIDTH) DEFAULT_SIZE else CELL_WIDTH
        seqView = findViewById(ViewIds.seq)
        flagView = findViewById(ViewIds.flag)
        seqView.layoutParams.width = itemSize
        seqView.layoutParams.height = itemSize
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_cartoon_video_item, this)
        itemSize = if (DEFAULT_SIZE < CELL_WIDTH) DEFAULT_SIZE else CELL_WIDTH
        seqView = findViewById(ViewIds.seq)
        flagView = findViewById(ViewIds.flag)
        seqView.layoutParams.width = itemSize
        seqView.layoutParams.height = itemSize
    }

    private fun getSeqText(info: VideoInfo): String {
        // Only an isShow value of exactly 2 shows the real sequence number, and that number is an
        // empty string when seq is null. Every other value shows an ellipsis.
        return if (info.isShow == SHOW_STATE) {
            info.seq?.toString() ?: ""
        } else {
            "..."
        }
    }

    fun setData(info: VideoInfo) {
        seqView.text = getSeqText(info)
        // If icons is null, or rightUp is null or empty, the flag is set to GONE so it takes no
        // space. Otherwise the flag is made visible before the image is loaded into it.
        if (TextUtils.isEmpty(info.icons?.rightUp)) {
            flagView.visibility = View.GONE
        } else {
            flagView.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(context, info.icons?.rightUp, flagView)
        }
    }
}
