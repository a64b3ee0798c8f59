/*
 * Holds the ad image of a list row and sizes it once, when the holder is created, to the screen
 * width less a 12 dp margin on each side.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView

class ADVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var contentWidth = ScreenUtils.getScreenWidth()
    private val padding: Int = ScreenUtils.dpToPx(12f)
    val adPic: RoundImageView

    init {
        adPic = itemView.findViewById(R.id.ad_pic)
        adPic.setBorderRadiusInDP(4)
        val params = adPic.layoutParams as LinearLayout.LayoutParams
        params.width = contentWidth - padding * 2
        // 按固定宽高比计算广告图高度
        params.height = (params.width * 0.30666667f).toInt()
        adPic.layoutParams = params
    }
}
