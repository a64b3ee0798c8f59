/*
 * Shows the comic reader's settings panel, choosing a portrait or landscape layout, and ties each
 * control to a stored preference or a view-model event. `initViews` must bind every lateinit field
 * before `initData` runs, because each `init*` helper reads those fields, and `initData` then
 * reads current preferences and the comic from `mViewModel` to set each control's starting state.
 * On its first pre-draw the container slides in from its own height down below. Mode and
 * orientation handlers clear `mShouldAnimateExit` before calling `dismiss`, which makes
 * `createAnimation` return no slide-out for those exits.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.SeekBar
import app.log.LogsManager
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.reader.comic.data.LoadType
import com.qq.ac.android.reader.comic.ui.view.SettingsSeekBarView
import com.qq.ac.android.reader.comic.ui.widget.ComicReaderSwitch
import com.qq.ac.android.reader.comic.util.ComicLocalHDHelper
import com.qq.ac.android.reader.comic.util.ComicReaderHDType
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ComicReaderHelper

class ComicReaderSettingsDialog : ComicReaderBaseDialog(), CompoundButton.OnCheckedChangeListener {
    /**
     * Read once when the dialog is constructed, so the layout, the orientation buttons and the
     * enabled modes all follow the orientation at that moment.
     */
    private val isPortrait = ComicReaderHelper.isOrientationVertical()

    private lateinit var mContainer: View
    private lateinit var mBrightnessSeekBar: SettingsSeekBarView
    private lateinit var mBtnModeRoll: View
    private lateinit var mModeRollDisable: View
    private lateinit var mBtnModeRTL: View
    private lateinit var mModeRTLDisable: View
    private lateinit var mBtnModeLTR: View
    private lateinit var mModeLTRDisable: View
    private lateinit var mBtnOrientationPortrait: RadioButton
    private lateinit var mBtnOrientationLandscape: RadioButton
    private lateinit var mAutoReaderSwitch: ComicReaderSwitch
    private lateinit var mChapterTopicSwitch: ComicReaderSwitch
    private lateinit var mReadClickSwitch: ComicReaderSwitch
    private lateinit var mDanmuSwitch: ComicReaderSwitch
    private lateinit var mDanmuSettingLayout: View
    private lateinit var mResolutionLD: View
    private lateinit var mResolutionSD: View
    private lateinit var mResolutionSDDisable: View
    /**
     * Starts true and is only set false, by the mode listener and by `onCheckedChanged`, just
     * before they dismiss.
     */
    private var mShouldAnimateExit = true


    /**
     * Returns an animation only when the argument is false and the flag is still set. It cancels
     * any running entrance first, then moves the container down by its measured height over 300
     * ms. For example, a 600 px container goes from offset 0 to 600. In every other case it
     * returns null.
     */
    override fun createAnimation(animateExit: Boolean): Animation? {
        if (!animateExit && mShouldAnimateExit) {
            mContainer.animate().cancel()
            val dy =  mContainer.measuredHeight.toFloat()
            return TranslateAnimation(0f, 0f, 0f, dy).apply {
                duration = 300L
            }
        }
        return null
    }

    override fun getLayoutId(): Int {
        return if (isPortrait) {
            LayoutRes2.layout_comic_reader_settings
        } else {
            LayoutRes2.layout_comic_reader_settings_landscape
        }
    }

    /**
     * Every lateinit field is assigned here. A field left out would throw
     * `UninitializedPropertyAccessException` when an `init*` helper first touches it.
     */
    override fun initViews(view: View) {
        mContainer = view.findViewById(ViewIds.container)
        mBrightnessSeekBar = view.findViewById(ViewIds.brightness_seek_bar)
        mBtnModeLTR = view.findViewById(ViewIds.mode_ltr)
        mModeLTRDisable = view.findViewById(ViewIds.mode_ltr_disable)
        mBtnModeRTL = view.findViewById(ViewIds.mode_rtl)
        mModeRTLDisable = view.findViewById(ViewIds.mode_rtl_disable)
        mBtnModeRoll = view.findViewById(ViewIds.mode_roll)
        mModeRollDisable = view.findViewById(ViewIds.mode_roll_disable)
        mBtnOrientationPortrait = view.findViewById(ViewIds.orientation_portrait)
        mBtnOrientationLandscape = view.findViewById(ViewIds.orientation_landscape)
        mAutoReaderSwitch = view.findViewById(ViewIds.chapter_auto_reader_switch)
        mChapterTopicSwitch = view.findViewById(ViewIds.chapter_topic_switch)
        mReadClickSwitch = view.findViewById(ViewIds.click_switch)
        mDanmuSwitch = view.findViewById(ViewIds.danmu_switch)
        mDanmuSettingLayout = view.findViewById(ViewIds.danmu_setting)
        mResolutionLD = view.findViewById(ViewIds.resolution_ld)
        mResolutionSD = view.findViewById(ViewIds.resolution_sd)
        mResolutionSDDisable = view.findViewById(ViewIds.resolution_sd_disable)
    }

    override fun initData() {
        initBrightnessSeekBar()
        initReaderModeButtons()
        initOrientation()
        initAutoReaderSwitch()
        initTopicSwitch()
        initClickSwitch()
        initDanmuSwitch()
        initResolutionButtons()

        animateContainerIn()
    }

    private fun animateContainerIn() {
        // Waiting for pre-draw ensures `measuredHeight` is known. Moving the container down before
        // that first frame keeps it from briefly appearing in place. The listener removes itself
        // so the entrance runs only once, and returning true lets the frame draw.
        mContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mContainer.translationY = mContainer.measuredHeight.toFloat()
                mContainer.animate()
                        .translationY(0f)
                        .setDuration(300L)
                        .start()
                mContainer.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    private fun initResolutionButtons() {
        val comicResolutionClickListener = createResolutionClickListener()
        mResolutionLD.setOnClickListener(comicResolutionClickListener)
        mResolutionSD.setOnClickListener(comicResolutionClickListener)

        val currentChapter = mViewModel.getCurrentChapterData()
        // With no current chapter, or when the helper reports LD is required, SD is disabled and
        // covered, and LD is shown selected whatever the stored preference is. The early return
        // skips reading that preference.
        if (currentChapter == null || ComicLocalHDHelper.isLdRequired(currentChapter)) {
            mResolutionSD.isEnabled = false
            mResolutionSDDisable.visibility = View.VISIBLE
            mResolutionLD.isSelected = true
            return
        }

        mResolutionSDDisable.visibility = View.GONE

        // Only an exact match with the LD or SD type selects a button. Any other stored value
        // leaves both unselected.
        val hdChoose = ComicLocalHDHelper.getPreferredHdType()
        if (hdChoose == ComicReaderHDType.LD.type) {
            mResolutionLD.isSelected = true
        } else if (hdChoose == ComicReaderHDType.SD.type) {
            mResolutionSD.isSelected = true
        }
    }

    private fun initClickSwitch() {
        val readingRightHand = AppPreferences.isReadingRightHand()
        // Requires `comicLiveData` to already hold a comic. The `!!` throws if it is null when the
        // dialog initializes.
        val comic = mViewModel.comicLiveData.value!!
        val isPageMode = ComicReaderUtil.getReaderMode(comic).isPage()
        // Only page modes get a change listener. In other modes the switch shows the stored value
        // but is disabled, so the preference cannot change.
        if (isPageMode) {
            mReadClickSwitch.setInitState(readingRightHand)
            mReadClickSwitch.onCheckedChangeListener = object : ComicReaderSwitch.OnCheckedChangeListener {
                override fun onCheckedChanged(comicReaderSwitch: ComicReaderSwitch, isChecked: Boolean) {
                    AppPreferences.setReadingRightHand(isChecked)

                    // A checked switch reports "exchange_off" and an unchecked one reports
                    // "exchange_on".
                    val eventName = if (isChecked) "exchange_off" else "exchange_on"
                    reportOnPageClick("setting", eventName)
                }

            }
        } else {
            mReadClickSwitch.isEnabled = false
            mReadClickSwitch.setInitState(readingRightHand)
        }

    }

    private fun initTopicSwitch() {
        val isShowChapterTopic = AppPreferences.isShowChapterTopic()
        mChapterTopicSwitch.setInitState(isShowChapterTopic)
        mChapterTopicSwitch.onCheckedChangeListener = object : ComicReaderSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(comicReaderSwitch: ComicReaderSwitch, isChecked: Boolean) {
                AppPreferences.setShowChapterTopic(isChecked)
                // Besides saving the preference, the new value is pushed into
                // `autoScrollFlagEvent`.
                mViewModel.autoScrollFlagEvent.value = isChecked

                val eventName = if (isChecked) "topic_on" else "topic_off"
                reportOnPageClick("setting", eventName)
            }
        }
    }

    private fun initAutoReaderSwitch() {
        // In landscape the switch is hidden, but it still gets its state and listener.
        mAutoReaderSwitch.visibility = if (isPortrait) View.VISIBLE else View.GONE
        val isShowAutoReader = AppPreferences.isShowAutoReader()
        mAutoReaderSwitch.setInitState(isShowAutoReader)
        mAutoReaderSwitch.onCheckedChangeListener = object : ComicReaderSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(comicReaderSwitch: ComicReaderSwitch, isChecked: Boolean) {
                AppPreferences.setShowAutoReader(isChecked)
                // Turning the switch off asks the view model to stop auto-scrolling. Turning it on
                // only saves the preference.
                if (!isChecked)
                    mViewModel.notifyStopAutoScroll()

                val eventName = if (isChecked) "auto_reader_on" else "auto_reader_off"
                reportOnPageClick("setting", eventName)
            }
        }

    }

    private fun initOrientation() {
        // The button for the current orientation is checked and disabled, so only the other one
        // can be toggled. Listeners are attached after `isChecked` is set, so this initial check
        // does not reach `onCheckedChanged`.
        if (isPortrait) {
            mBtnOrientationPortrait.isChecked = true
            mBtnOrientationPortrait.isEnabled = false
        } else {
            mBtnOrientationLandscape.isChecked = true
            mBtnOrientationLandscape.isEnabled = false
        }
        mBtnOrientationPortrait.setOnCheckedChangeListener(this)
        mBtnOrientationLandscape.setOnCheckedChangeListener(this)
    }

    private fun initBrightnessSeekBar() {
        // Seek bar progress is the stored brightness shifted down by 75
        mBrightnessSeekBar.setMax(180)
        mBrightnessSeekBar.setProgress(AppPreferences.getStrBrightAlpha() - 75)
        mBrightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val brightness = progress + 75
                // Each progress change, from the user or not, immediately updates
                // `readerModeLiveData` and the stored value.
                mViewModel.readerModeLiveData.value = brightness
                AppPreferences.setStrBrightAlpha(brightness)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Reported once when the drag ends, not on every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                reportOnPageClick("setting", "light")
            }
        })

    }

    private fun initReaderModeButtons() {
        val comic = mViewModel.comicLiveData.value!!
        val readerMode = ComicReaderUtil.getReaderMode(comic)
        // In landscape all three modes are disabled and covered. In portrait, a comic with
        // `isStrip == 2` disables both page modes but leaves roll enabled.
        if (!isPortrait) {
            mBtnModeLTR.isEnabled = false
            mModeLTRDisable.visibility = View.VISIBLE
            mBtnModeRTL.isEnabled = false
            mModeRTLDisable.visibility = View.VISIBLE
            mBtnModeRoll.isEnabled = false
            mModeRollDisable.visibility = View.VISIBLE
        } else if (comic.isStrip == 2) {
            mBtnModeLTR.isEnabled = false
            mModeLTRDisable.visibility = View.VISIBLE
            mBtnModeRTL.isEnabled = false
            mModeRTLDisable.visibility = View.VISIBLE
            mBtnModeRoll.isEnabled = true
        }

        // The active mode is marked selected and made unclickable, so tapping it again does not
        // fire the mode listener.
        when (readerMode) {
            ComicReaderMode.ROLL -> {
                mBtnModeRoll.isSelected = true
                mBtnModeRoll.isClickable = false
            }
            ComicReaderMode.PAGE_LTR -> {
                mBtnModeLTR.isSelected = true
                mBtnModeLTR.isClickable = false
            }
            ComicReaderMode.PAGE_RTL -> {
                mBtnModeRTL.isSelected = true
                mBtnModeRTL.isClickable = false
            }
        }
        mBtnModeRoll.setOnClickListener(mModeClickListener)
        mBtnModeLTR.setOnClickListener(mModeClickListener)
        mBtnModeRTL.setOnClickListener(mModeClickListener)
    }


    private fun initDanmuSwitch() {
        val isShowDanmu = AppPreferences.isShowDanmu()
        mDanmuSwitch.setInitState(isShowDanmu)
        mDanmuSwitch.onCheckedChangeListener = object : ComicReaderSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(comicReaderSwitch: ComicReaderSwitch, isChecked: Boolean) {
                AppPreferences.setShowDanmu(isChecked)
                mViewModel.danmuSwitchEvent.value = isChecked
            }
        }
        // Fires `visibleEvent` and reports the tap, then closes the settings dialog.
        mDanmuSettingLayout.setOnClickListener {
            mViewModel.visibleEvent.call()
            reportOnPageClick("setting", "roast_set")
            dismiss()
        }
    }

    /**
     * Declared as a property, so it already exists when `initReaderModeButtons` attaches it during
     * `initData`. Each known id first reports the tap and switches the helper's read state. The
     * new mode is sent to `readerModeEvent` only if it differs from `comicLoadParams.readerMode`.
     * For example, tapping roll while the params already say ROLL just dismisses. Every path ends
     * in `dismiss`.
     */
    private val mModeClickListener = View.OnClickListener {
        mShouldAnimateExit = false
        var readerMode: ComicReaderMode? = null
        when (it.id) {
            ViewIds.mode_roll -> {
                reportOnPageClick("setting", "scroll")
                ComicReaderHelper.switchReadState("READ_STATE_ROLL")
                readerMode = ComicReaderMode.ROLL
            }
            ViewIds.mode_ltr -> {
                reportOnPageClick("setting", "common")
                ComicReaderHelper.switchReadState("READ_STATE_VERTICAL_NORMAL")
                readerMode = ComicReaderMode.PAGE_LTR
            }
            ViewIds.mode_rtl -> {
                reportOnPageClick("setting", "jp")
                ComicReaderHelper.switchReadState("READ_STATE_VERTICAL_JAPAN")
                readerMode = ComicReaderMode.PAGE_RTL
            }
        }
        // The comparison uses the load params, not the mode that `initReaderModeButtons` derived
        // from the comic.
        val currentReaderMode = mViewModel.comicLoadParams.readerMode
        LogsManager.debug("ComicReaderSettings", "mOnModeClickListener: readerMode=$readerMode currentReaderMode=$currentReaderMode")
        if (readerMode != null && readerMode == currentReaderMode) {
            dismiss()
        } else {
            readerMode?.let {
                mViewModel.readerModeEvent.value = it
            }
            dismiss()
        }
    }

    /**
     * Runs for both checking and unchecking. Whatever `isChecked` is, it switches the read state
     * by button id, posts to `likeResultEvent`, reports the tap, and dismisses without the exit
     * slide.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        mShouldAnimateExit = false
        when (buttonView?.id) {
            ViewIds.orientation_portrait -> {
                ComicReaderHelper.switchReadState(ComicReaderHelper.getRollReadState())
                // `likeResultEvent` receives true for portrait here, and false for landscape
                // below.
                mViewModel.likeResultEvent.value = true
                reportOnPageClick("setting", "vertical")
            }
            ViewIds.orientation_landscape -> {
                ComicReaderHelper.switchReadState("READ_STATE_ROLL_HORIZONTAL")
                mViewModel.likeResultEvent.value = false
                reportOnPageClick("setting", "horizontal")
            }
        }
        dismiss()
    }

    /**
     * Tapping the button that is already selected does nothing. Otherwise it deselects the other
     * button, stores the new type, reports the tap, and selects the tapped button.
     */
    private fun createResolutionClickListener() = View.OnClickListener {
        if (it.isSelected) {
            return@OnClickListener
        }
        when (it.id) {
            ViewIds.resolution_ld -> {
                mResolutionSD.isSelected = false
                AppPreferences.setComicReaderHdType(ComicReaderHDType.LD.type)
                reportOnPageClick("setting", "pic_normal")
            }
            ViewIds.resolution_sd -> {
                mResolutionLD.isSelected = false
                AppPreferences.setComicReaderHdType(ComicReaderHDType.SD.type)
                reportOnPageClick("setting", "pic_high")
            }
        }
        it.isSelected = true

        // The reload happens only when a current chapter exists. Without one, only the preference
        // and the selection change.
        val currentChapter = mViewModel.getCurrentChapterData()
        if (currentChapter != null) {
            // Clear chapter picture data cache
            mViewModel.comicRepository.clearChapterPictureData()
            // After the clear, the current chapter's data is written back under its own
            // `chapterId`.
            mViewModel.comicRepository.saveChapterPictureData(currentChapter.detailId.chapterId,
                    currentChapter)
            // The load params are pointed at this chapter with `CHANGE_RESOLUTION` and history
            // loading off before `refreshEvent` fires, so the refresh sees them.
            mViewModel.comicLoadParams.loadChapterId = currentChapter.detailId.chapterId
            mViewModel.comicLoadParams.loadType = LoadType.CHANGE_RESOLUTION
            mViewModel.comicLoadParams.loadHistory = false
            mViewModel.refreshEvent.call()
        }
    }
}
