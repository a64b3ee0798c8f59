/*
 * Looks up the rank icon and work card in the item view, and sizes the card's cover so that three
 * cards fit across the screen.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils

class WelroTorRankHolder(root: View) : RecyclerView.ViewHolder(root) {
    private val rootView = root
    val rankIcon = root.findViewById<ImageView>(ViewIds.icon_rank)
    val workItem = root.findViewById<WelroTorWorkItemBase>(ViewIds.work)

    init {
        // For example, on a 1080px screen at density 3, (1080 − 72 − 48 − 60) / 3 = 300px wide and
        // 396px tall; integer division truncates.
        val width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(12f) * 2 - ScreenUtils.dpToPx(8f) * 2 - ScreenUtils.dpToPx(10f) * 2) / 3
        workItem.setCoverSize(width, (width * 1.32f).toInt())
    }

    val root: View
        get() = rootView
}
