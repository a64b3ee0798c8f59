/*
 * Builds a panel of four slider rows (opacity, text size, line count and speed) from a layout.
 * Each slider and its label are seeded from AppPreferences. On each progress change, the new value
 * is written back and forwarded to an optional IDanmuSetting listener. Text size, line count and
 * speed use slider positions 1–5, which the companion maps turn into stored values and back again,
 * while opacity is stored as the raw percentage. All three constructors inflate, look up the rows
 * and then run the init steps in that order, so the rows exist before any init reads them.
 */
package com.tencent.liteav.play.superplayer.view.danmusetting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.AppPreferences

/**
 * 弹幕设置界面
 */
open class TCDanmuSetting : LinearLayout {

    /**
     * Rows found in the inflated layout; each row's id later selects its branch in
     * getProgressChangedListener.
     */
    private val alpha: ACSettingSeekbar
    private val txtSize: ACSettingSeekbar
    private val lineCount: ACSettingSeekbar
    private val speed: ACSettingSeekbar

    /**
     * Null until setIDanmuSetting is called; until then, changes are only saved and shown.
     */
    private var danmuSetting: IDanmuSetting? = null

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(this.context).inflate(LayoutRes2.video_layout_danmu_setting, this)
        alpha = findViewById(ViewIds.alpha)
        txtSize = findViewById(ViewIds.txt_size)
        lineCount = findViewById(ViewIds.show_count)
        speed = findViewById(ViewIds.speed)

        // Each init reads the saved value, so the sliders open where the user left them.
        initAlpha()
        initTxtSize()
        initShowCount()
        initSpeed()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(this.context).inflate(LayoutRes2.video_layout_danmu_setting, this)
        alpha = findViewById(ViewIds.alpha)
        txtSize = findViewById(ViewIds.txt_size)
        lineCount = findViewById(ViewIds.show_count)
        speed = findViewById(ViewIds.speed)

        initAlpha()
        initTxtSize()
        initShowCount()
        initSpeed()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(this.context).inflate(LayoutRes2.video_layout_danmu_setting, this)
        alpha = findViewById(ViewIds.alpha)
        txtSize = findViewById(ViewIds.txt_size)
        lineCount = findViewById(ViewIds.show_count)
        speed = findViewById(ViewIds.speed)

        initAlpha()
        initTxtSize()
        initShowCount()
        initSpeed()
    }

    /**
     * Returns one listener per row; the id is compared against the same ViewIds the rows were
     * found by, to pick which setting the progress drives.
     */
    private fun getProgressChangedListener(id: Int): BubbleSeekBar.OnProgressChangedListener{
        return object : BubbleSeekBar.OnProgressChangedListener{
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                //通知UI来显示
                if (id == ViewIds.alpha) {
                    // Opacity progress is the percentage itself, from 30 to 100; the listener gets
                    // it scaled down, e.g. 70 becomes 0.7.
                    alpha.setDesc("$progress%")
                    AppPreferences.setDanmuAlpha(progress)
                    danmuSetting?.onAlphaChanged(progress / 100f)
                } else if (id == ViewIds.txt_size) {
                    // Position maps to a point size, e.g. 4 becomes 19, labelled 较大 through the
                    // reverse map; an unknown position falls back to 16.
                    val size = PROGRESS_TXT_SIZE[progress] ?: 16
                    AppPreferences.setDanmuTextSize(size )
                    txtSize.setDesc(progressTextSizeDes[size]?.des ?: "标准")
                    danmuSetting?.onTxtSizeChanged(size)
                } else if (id == ViewIds.show_count) {
                    // Position maps to a line count, e.g. 2 becomes 3 lines; an unknown position
                    // falls back to 5.
                    val line = PROGRESS_TXT_LINE[progress] ?: 5
                    AppPreferences.setDanmuLineCount(line)
                    lineCount.setDesc("${line}行")
                    danmuSetting?.onLineCountChanged(line)
                } else if (id == ViewIds.speed) {
                    // The stored value falls as the shown speed rises, e.g. position 5 becomes 6,
                    // labelled 1.5X; an unknown position falls back to 8.
                    val speed = PROGRESS_SPEED[progress] ?: 8
                    AppPreferences.setDanmuSpeed(speed )
                    // Qualified because the local speed value shadows the row field of the same
                    // name.
                    this@TCDanmuSetting.speed.setDesc(progressSpeedDes[speed]?.des ?: "1.0X")
                    danmuSetting?.onSpeedChanged(speed)
                }
            }

            /**
             * Release and finish events are ignored, since saving already happens on every
             * progress change.
             */
            override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
            }

            override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float) {
            }

        }
    }

    private fun initAlpha(){
        alpha.setTitle("透明度")
        val a = AppPreferences.getDanmuAlpha()
        alpha.setDesc("$a%")

        // Continuous range from 30 to 100, starting at the saved percentage.
        alpha.seekBar.configBuilder
                .min(30f)
                .progress(a.toFloat())
                .max(100f)
                .trackColor(ContextCompat.getColor(context, ColorRes2.forty_white))
                .secondTrackColor(ContextCompat.getColor(context, ColorRes2.product_color_default))
                .build()
        alpha.seekBar.setOnProgressChangedListener(getProgressChangedListener(alpha.id))
    }

    private fun initTxtSize() {
        txtSize.setTitle("字体大小")
        val size = AppPreferences.getDanmuTextSize()
        // The reverse map turns the stored point size into its label and slider position; a size
        // missing from the table shows 标准 at the middle position 3.
        txtSize.setDesc(progressTextSizeDes[size]?.des ?: "标准")
        // section 类型
        txtSize.seekBar.configBuilder
                .min(1f)
                .progress(progressTextSizeDes[size]?.progress ?: 3f)
                .max(5f)
                .sectionCount(4)
                .trackColor(ContextCompat.getColor(context, ColorRes2.forty_white))
                .secondTrackColor(ContextCompat.getColor(context, ColorRes2.product_color_default))
                .seekStepSection()
                .touchToSeek()
                .showSectionMark()//显示分段点
                .build()
        txtSize.seekBar.setOnProgressChangedListener(getProgressChangedListener(txtSize.id))
    }

    private fun initShowCount(){
        lineCount.setTitle("显示行数")
        val line = AppPreferences.getDanmuLineCount()
        // Same reverse lookup for line count; a count missing from the table shows 5行 at position
        // 3.
        lineCount.setDesc(progressLineCountDes[line]?.des ?: "5行")
        lineCount.seekBar.configBuilder
                .min(1f)
                .progress(progressLineCountDes[line]?.progress ?: 3f)
                .max(5f)
                .sectionCount(4)
                .trackColor(ContextCompat.getColor(context, ColorRes2.forty_white))
                .secondTrackColor(ContextCompat.getColor(context, ColorRes2.product_color_default))
                .seekStepSection()
                .touchToSeek()
                .showSectionMark()
                .build()
        lineCount.seekBar.setOnProgressChangedListener(getProgressChangedListener(lineCount.id))

    }

    private fun initSpeed(){
        speed.setTitle("速度")
        val s = AppPreferences.getDanmuSpeed()
        // A speed value missing from the table shows 1.0X at position 3.
        speed.setDesc(progressSpeedDes[s]?.des ?: "1.0X")
        speed.seekBar.configBuilder
                .min(1f)
                .progress(progressSpeedDes[s]?.progress ?: 3f)
                .max(5f)
                .sectionCount(4)
                .trackColor(ContextCompat.getColor(context, ColorRes2.forty_white))
                .secondTrackColor(ContextCompat.getColor(context, ColorRes2.product_color_default))
                .seekStepSection()
                .touchToSeek()
                .showSectionMark()
                .build()
        speed.seekBar.setOnProgressChangedListener(getProgressChangedListener(speed.id))
    }

    /**
     * Only slider moves after this call reach the listener.
     */
    fun setIDanmuSetting(listener: IDanmuSetting) {
        danmuSetting = listener
    }

    companion object {
        @JvmStatic
        val PROGRESS_TXT_LINE = mapOf(1 to 1, 2 to 3, 3 to 5, 4 to 7, 5 to 9)
        /**
         * Slider position to stored value; progressSpeedDes is the inverse, keyed by that stored
         * value.
         */
        private val PROGRESS_SPEED = mapOf(1 to 11, 2 to 10, 3 to 8, 4 to 7, 5 to 6)
        private val PROGRESS_TXT_SIZE = mapOf(1 to 12, 2 to 14, 3 to 16, 4 to 19, 5 to 22)

        /**
         * Inverse maps from stored value to slider position and label; their keys must match the
         * forward maps' values, or restored settings fall back to the defaults.
         */
        private val progressLineCountDes = mapOf(1 to BarData(1f, "1行"), 3 to BarData(2f, "3行"), 5 to BarData(3f, "5行"), 7 to BarData(4f, "7行"), 9 to BarData(5f, "9行"))
        private val progressSpeedDes = mapOf(11 to BarData(1f, "0.5X"), 10 to BarData(2f, "0.75X"), 8 to BarData(3f, "1.0X"), 7 to BarData(4f, "1.25X"), 6 to BarData(5f, "1.5X"))
        private val progressTextSizeDes = mapOf(12 to BarData(1f, "小"), 14 to BarData(2f, "较小"), 16 to BarData(3f, "标准"), 19 to BarData(4f, "较大"), 22 to BarData(5f, "大"))
    }
}
