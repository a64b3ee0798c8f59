/*
 * Shows a bottom panel where the reader adjusts danmu opacity, size, rows and speed. initViews
 * binds the lateinit views. initData then attaches the four listeners, takes the DanmuManager from
 * comicReaderListener.commentDelegate and calls updateViews. Each listener writes the new value to
 * that manager, calls updateViews to redraw the bars and labels, and sends a beacon report.
 * updateViews reads opacity and label texts from the manager, but takes the three stepped bar
 * levels from EasySharedPreferences, so the manager must be set before it runs. The layout and the
 * slide animation both depend on the orientation captured when the object is built.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.SeekBar
import android.widget.TextView
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ScaleSeekBar
import app.danmu.DanmuManager
import app.ralratix.beacon.ReportTarget

class ComicReaderDanmuSettingDialog : ComicReaderBaseDialog() {
    private var danmuSetView: View? = null
    private lateinit var mSeekAlpha: SeekBar
    private lateinit var mSeekSize: ScaleSeekBar
    private lateinit var mSeekTrajectory: ScaleSeekBar
    private lateinit var mSeekSpeed: ScaleSeekBar

    private lateinit var mAlphaMsg: TextView
    private lateinit var mSizeMsg: TextView
    private lateinit var mTrajectoryMsg: TextView
    private lateinit var mSpeedMsg: TextView

    /**
     * Stays null until initData assigns it; updateViews dereferences it with !!, so it must be set
     * before any call to updateViews.
     */
    private  var settings: DanmuManager?=null

    override fun initViews(view: View) {
        danmuSetView = view.findViewById<View>(ViewIds.view_danmu_set)

        mSeekAlpha = view.findViewById<SeekBar>(ViewIds.seekbar_alpha)
        mSeekSize = view.findViewById<ScaleSeekBar>(ViewIds.seekbar_size)
        mSeekTrajectory = view.findViewById<ScaleSeekBar>(ViewIds.seekbar_trajectory)
        // The rows bar offers seven choices, and the chosen position goes straight to
        // setTrajectoryMode.
        mSeekTrajectory.setChooseCount(7)
        mSeekSpeed = view.findViewById<ScaleSeekBar>(ViewIds.seekbar_speed)

        mAlphaMsg = view.findViewById<TextView>(ViewIds.alpha_msg)
        mSizeMsg = view.findViewById<TextView>(ViewIds.size_msg)
        mTrajectoryMsg = view.findViewById<TextView>(ViewIds.trajectory_msg)
        mSpeedMsg = view.findViewById<TextView>(ViewIds.speed_msg)
    }

    /**
     * Read once when the dialog object is built, so a later orientation change does not switch the
     * chosen layout or the slide distance in createAnimation.
     */
    private val vertical: Boolean = ComicReaderHelper.isOrientationVertical()

    override fun getLayoutId(): Int {
        return if (vertical) {
            LayoutRes2.reading_menu_danmu_set_vertical_layout
        } else {
            LayoutRes2.reading_menu_danmu_set_horizontal_layout
        }
    }

    /**
     * Runs after initViews has bound the lateinit views; settings must be assigned before
     * updateViews, which reads it with !!.
     */
    override fun initData() {
        mSeekAlpha.setOnSeekBarChangeListener(alphaListener)
        mSeekSize.setScaleSeekBarListener(sizeListener)
        mSeekTrajectory.setScaleSeekBarListener(trajectoryListener)
        mSeekSpeed.setScaleSeekBarListener(speedListener)
        settings = comicReaderListener.commentDelegate
        updateViews()
    }

    private val alphaListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // The fromUser check stops the setProgress call in updateViews from feeding back into
            // setAlpha.
            if (settings != null && fromUser) {
                // Maps bar progress to opacity with a 0.3 floor: progress 0 gives 0.3 and progress
                // 70 gives 1.0; updateViews applies the inverse.
                val ratio = (seekBar.progress + 30f) / 100f
                settings!!.setAlpha(ratio)
                updateViews()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        // Reports once per drag, when the finger lifts, not on each progress step; the context
        // must implement ReportTarget or the cast throws.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget).withEventType("roast_set").withCategoryName("trans"))
        }
    }

    private val sizeListener = object : ScaleSeekBar.ScaleSeekBarListener {
        override fun onScaleSelected(position: Int) {
            if (settings  != null) {
                // Positions 1 to 4 select tiny through large; 5 and any other value fall through
                // to extra large.
                when (position) {
                    1 -> settings!!.setSizeTiny()
                    2 -> settings!!.setSizeSmall()
                    3 -> settings!!.setSizeStandard()
                    4 -> settings!!.setSizeLarge()
                    else -> settings!!.setSizeExtraLarge()
                }
                updateViews()
            }
            // Reported on every selection, even when settings is null and nothing changed.
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget).withEventType("roast_set").withCategoryName("font"))
        }
    }

    private val trajectoryListener = object : ScaleSeekBar.ScaleSeekBarListener {
        override fun onScaleSelected(position: Int) {
            if (settings != null) {
                // The raw bar position is passed on without mapping.
                settings!!.setTrajectoryMode(position)
                updateViews()
            }
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget).withEventType("roast_set").withCategoryName("rows"))
        }
    }

    private val speedListener = object : ScaleSeekBar.ScaleSeekBarListener {
        override fun onScaleSelected(position: Int) {
            if (settings  != null) {
                // Positions 1 to 4 call the four named rate setters in order; 5 or any other value
                // falls through to setSpeedOneAndHalf.
                when (position) {
                    1 -> settings!!.setSpeedHalf()
                    2 -> settings!!.setSpeedThreeQuarter()
                    3 -> settings!!.setSpeedNormal()
                    4 -> settings!!.setSpeedOneAndQuarter()
                    else -> settings!!.setSpeedOneAndHalf()
                }
                updateViews()
            }

            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as ReportTarget).withEventType("roast_set").withCategoryName("speed"))
        }
    }

    private fun updateViews() {
        // Inverse of the alpha listener's mapping: alpha 0.5 gives progress 20; toInt truncates
        // toward zero.
        mSeekAlpha.setProgress(((settings!!.alpha * 100) - 30).toInt())
        // The stepped bars take their levels from these preference keys, defaulting to 3 when
        // nothing is stored, not from the manager.
        val sizeLevel: Int = EasySharedPreferences.get("COMIC_DANMU_SIZE", 3)!!
        val trajectoryLevel: Int = EasySharedPreferences.get("COMIC_DANMU_TRAJECTORY", 3)!!
        val speedLevel: Int = EasySharedPreferences.get("COMIC_DANMU_SPEED", 3)!!
        mSeekSize.setLevel(sizeLevel)
        mSeekTrajectory.setLevel(trajectoryLevel)
        mSeekSpeed.setLevel(speedLevel)

        // Shows opacity as a whole percent; for example, 0.85 shows as 85%.
        mAlphaMsg.text = "${(settings!!.alpha * 100).toInt()}%"
        mSizeMsg.text = settings!!.sizeText
        // Label is the manager's row count followed by a fixed suffix character.
        mTrajectoryMsg.text = "${settings!!.trajectory}行"
        mSpeedMsg.text = settings!!.speedText
    }

    override fun createAnimation(show: Boolean): Animation? {
        // Slide distance matches the panel height in each layout: 290dp when vertical, 166dp when
        // horizontal.
        val height: Int = if (vertical) ScreenUtils.dpToPx(290f) else ScreenUtils.dpToPx(166f)
        val animation: TranslateAnimation
        if (show) {
            // 从下到上出
            animation = TranslateAnimation(0f, 0f, height.toFloat(), 0f)
        }  else {
            // Hiding slides the panel down by the same distance it rose when shown, so both
            // directions move the full panel height.
            animation = TranslateAnimation(0f, 0f, 0f, height.toFloat())
        }
        // Both directions take 300 ms.
        animation.duration = 300
        return animation
    }

    init{
        val animationListener: Animation.AnimationListener =
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    danmuSetView!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            }
    }

    companion object
}
