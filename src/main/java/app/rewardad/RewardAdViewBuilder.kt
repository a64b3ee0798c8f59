/*
 * Builds, in code, a rounded white card shown over a reward ad. It reads the ad state from a
 * loosely typed map, sizes the card by orientation, and computes a remaining-time hint. It then
 * stacks the hint text above a continue button and an exit button. Nothing is cached, so each call
 * returns a new view tree.
 */
package app.rewardad

import ad.util.GdtUtils
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.e.comm.util.RoundRectUtil
import java.util.Locale

object RewardAdViewBuilder {

    /**
     * Returns null when the context or the map is missing. Otherwise it reads each value with a
     * default, where -1 marks a time as unknown and turns off any calculation that depends on it.
     */
    fun createRewardView(context: Context?, builderMap: Map<Any, Any>?): View? {
        if (context == null || builderMap == null) {
            return null
        }

        // 参数
        // 激励广告类型
        // 1 视频
        // 2 浏览
        val rewardAdType = GdtUtils.getIntegerOrDefault(builderMap, "rewardAdType", 1)
        // 视频时长
        val rewardVideoDuration = GdtUtils.getIntegerOrDefault(builderMap, "rewardVideoDuration", -1) ?: -1
        // 激励时间
        val rewardTime = GdtUtils.getIntegerOrDefault(builderMap, "rewardTime", -1) ?: -1
        // 广告播放时间
        val rewardAdPlayedTime = GdtUtils.getIntegerOrDefault(builderMap, "rewardAdPlayedTime", -1) ?: -1
        // 方向
        val screenOrientation = GdtUtils.getIntegerOrDefault(builderMap, "screenOrientation", 1)
        // 是否已经奖励
        val hadRewarded = GdtUtils.getBooleanOrDefault(builderMap, "hadRewarded", false)

        // When screenOrientation is 1 the card is 260×296 dp; otherwise it is 362×254 dp.
        val rvv = screenOrientation == 1
        val width = GdtUtils.dpToPx(context, if (rvv) 260 else 362)
        val height = GdtUtils.dpToPx(context, if (rvv) 296 else 254)

        val layoutParams = LinearLayout.LayoutParams(width, height)

        // 创建一个布局
        val bodyView = LinearLayout(context.applicationContext)
        bodyView.layoutParams = layoutParams
        bodyView.orientation = LinearLayout.VERTICAL

        // 设置圆角矩形背景颜色
        val white: ShapeDrawable = RoundRectUtil.createRoundRectDrawable(
            GdtUtils.dpToPx(context, 8).toFloat(),
            Color.WHITE,
            255
        )
        bodyView.background = white

        // Only rewardAdType 2 takes the browse branch. Any other value, including the default 1,
        // is treated as video for both the hint and the continue button label.
        val isBrowse = rewardAdType == 2
        val tipsText: String
        if (hadRewarded) {
            tipsText = "恭喜你已经获得奖励"
        } else {
            // 如果是页面广告，则按rewardAdPlayedTime广告播放时间来，最大按rewardTime
            var time = 0
            // Browse: the remaining time is rewardTime minus rewardAdPlayedTime, e.g. 15000 − 5000
            // = 10000, shown as 10 seconds. If the played time has reached rewardTime, time stays
            // 0.
            if (isBrowse && rewardAdPlayedTime != -1 && rewardTime > rewardAdPlayedTime) {
                time = rewardTime - rewardAdPlayedTime
            }

            // 如果是视频，按给定的rewardTime激励时间来。同时以视频时长兜底，防止rewardTime大于视频时长
            if (!isBrowse && rewardVideoDuration != -1 && rewardTime != -1 && rewardAdPlayedTime != -1) {
                // Video: the target is the smaller of rewardTime and rewardVideoDuration. For
                // example, duration 12000, rewardTime 15000 and played 4000 give 12000 − 4000 =
                // 8000. The result can be negative if the played time is already past the target.
                time = if (rewardVideoDuration >= rewardTime) {
                    rewardTime - rewardAdPlayedTime
                } else {
                    rewardVideoDuration - rewardAdPlayedTime
                }
            }

            if (time > 0) {
                // Times are in milliseconds and integer division truncates, so 999 ms left is
                // shown as 0 seconds.
                tipsText = String.format(Locale.getDefault(), "还剩%d秒，即可获得奖励哦", time / 1000)
            } else {
                // Reached when a needed value is -1 or the computed time is zero or negative.
                tipsText = "请观看广告"
            }
        }

        val textView = TextView(context.applicationContext)
        textView.textSize = 14f
        textView.text = tipsText
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.BLACK)
        val tlayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        tlayoutParams.topMargin = GdtUtils.dpToPx(context.applicationContext, 28)
        tlayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        bodyView.addView(textView, tlayoutParams)
        // Both buttons are fixed at 210×40 dp, centered, with 25 dp side margins, and are added in
        // order below the hint text.
        val layoutParams1 = LinearLayout.LayoutParams(
            GdtUtils.dpToPx(context, 210),
            GdtUtils.dpToPx(context, 40)
        )
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams1.leftMargin = GdtUtils.dpToPx(context, 25)
        layoutParams1.rightMargin = GdtUtils.dpToPx(context, 25)
        val keepPlay = TextView(context.applicationContext)
        keepPlay.text = if (isBrowse) "继续浏览" else "继续观看"
        keepPlay.textSize = 16f
        keepPlay.setTextColor(Color.WHITE)
        keepPlay.ellipsize = TextUtils.TruncateAt.END
        keepPlay.isSingleLine = true
        keepPlay.gravity = Gravity.CENTER
        keepPlay.tag = 2 // 2  继续播放 1。放弃播放
        keepPlay.setBackgroundColor(Color.BLUE)
        bodyView.addView(keepPlay, layoutParams1)
        val layoutParams2 = LinearLayout.LayoutParams(
            GdtUtils.dpToPx(context, 210),
            GdtUtils.dpToPx(context, 40)
        )
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams2.leftMargin = GdtUtils.dpToPx(context, 25)
        layoutParams2.rightMargin = GdtUtils.dpToPx(context, 25)
        val giveUp = TextView(context.applicationContext)
        giveUp.text = "自定义-退出"
        giveUp.textSize = 16f
        giveUp.setTextColor(Color.WHITE)
        giveUp.ellipsize = TextUtils.TruncateAt.END
        giveUp.isSingleLine = true
        giveUp.gravity = Gravity.CENTER
        giveUp.tag = 1 // 2  继续播放 1。放弃播放
        giveUp.setBackgroundColor(Color.RED)
        bodyView.addView(giveUp, layoutParams2)
        // No click listeners are attached here; the tags are the only thing that tells the two
        // buttons apart.
        return bodyView
    }
}
