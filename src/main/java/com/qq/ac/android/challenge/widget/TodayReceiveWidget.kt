/*
 * Shows one prize as an icon, a title, a progress bar and a current/total count, inflating its
 * layout into itself on construction; all content arrives through setData.
 */
package com.qq.ac.android.challenge.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.challenge.request.ChallengeCenterBean
import app.image.ImageLoader2 as ImageLoader

class TodayReceiveWidget : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 先加载布局，下面的控件属性才能找到对应的 View
    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout_challenge_center_today_receive, this)
    }

    /**
     * Kotlin runs initializers and init blocks in source order, so these lookups run after the
     * inflate above; placed before it, findViewById would return null and these non-null fields
     * would fail at construction.
     */
    private val rewardIcon: ImageView = findViewById(ViewIds.reward_icon)
    private val rewardName: TextView = findViewById(ViewIds.reward_name)
    private val rewardProgress: ProgressBar = findViewById(ViewIds.reward_progress)
    private val rewardProgressCurText: TextView = findViewById(ViewIds.reward_progress_cur_text)
    private val rewardProgressTotalText: TextView = findViewById(ViewIds.reward_progress_total_text)

    fun setData(data: ChallengeCenterBean.Prize) {
        ImageLoader.getInstance().load(context, data.icon, rewardIcon)
        rewardName.text = data.title
        // Integer percentage for the bar: progress 3 of total 10 gives 300 / 10 = 30, and a null
        // progress gives 0.
        rewardProgress.progress = if (data.progress != null) (data.progress!! * 100) / (data.total ?: 1) else 0
        rewardProgressCurText.text = data.progress.toString()
        rewardProgressTotalText.text = "/${data.total}"
    }
}
