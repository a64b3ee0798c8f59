/*
 * Shows a titled on/off switch whose knob is drawn by Lottie animations when enabled and by static
 * drawables when disabled. A click on the knob goes through toggle and setChecked, which notify
 * onCheckedChangeListener and then call updateState to pick the image for the new state. Each of
 * the two compositions is loaded from assets on first use and cached in a field, and later calls
 * reuse it. setInitState sets the starting state without notifying and shows only a first frame.
 */
package com.qq.ac.android.reader.comic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.LogUtil
import toast.LottieUtil

/**
 * 带标题的 Lottie 动画开关
 */
class ComicReaderSwitch @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), Checkable {

    private val titleView: TextView
    private val switchView: LottieAnimationView
    /**
     * Backing value for isChecked; setChecked writes it and notifies, while setInitState writes it
     * silently.
     */
    private var checked = false

    /**
     * Stays null until the first asynchronous asset load succeeds, so the play and init paths
     * check it before loading again.
     */
    private var checkedComposition: LottieComposition? = null
    private var uncheckedComposition: LottieComposition? = null

    /**
     * Called only from setChecked, and only when the value really changes.
     */
    var onCheckedChangeListener: OnCheckedChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.view_comic_reader_switch, this)
        titleView = findViewById(ViewIds.title)
        switchView = findViewById(ViewIds.switch_view)

        // recycle releases the typed array, so it must come after the title is read.
        context.obtainStyledAttributes(attr, StyleableRes.ComicReaderSwitch).run {
            titleView.text = getString(StyleableRes.ComicReaderSwitch_title)
            recycle()
        }
        // Only the knob takes clicks, and setEnabled turns its clickability off and on.
        switchView.setOnClickListener {
            onSwitchClick(it)
        }
    }

    private fun onSwitchClick(view: View) {
        toggle()
    }

    /**
     * Completion callback for the load that setInitState starts. It caches the composition and
     * shows its first frame instead of playing it. A null result leaves the cache empty, so the
     * next call loads the asset again.
     */
    private fun onUncheckedCompositionLoadedAndSet(composition: LottieComposition?) {
        if (composition != null) {
            uncheckedComposition = composition
            LottieUtil.showStartFrame(switchView, composition)
        }
    }

    private fun onCheckedCompositionLoadedAndSet(composition: LottieComposition?) {
        if (composition != null) {
            checkedComposition = composition
            LottieUtil.showStartFrame(switchView, composition)
        }
    }

    /**
     * The images folder is set before loading or replaying so the composition's images come from
     * the matching folder. The load is asynchronous, and the listener plays the composition when
     * it is ready.
     */
    private fun playUncheckedAnimation() {
        switchView.setImageAssetsFolder("lottie/btn_guan/images/")
        if (uncheckedComposition == null) {
            LottieCompositionFactory.fromAsset(context, "lottie/btn_guan/btn_guan.json").addListener(this::onUncheckedCompositionLoaded)
        } else {
            LottieUtil.showComposition(switchView, uncheckedComposition!!)
        }
    }

    /**
     * Caches and plays the loaded composition; a null result is ignored, so the image stays as it
     * was.
     */
    private fun onUncheckedCompositionLoaded(composition: LottieComposition?) {
        if (composition != null) {
            uncheckedComposition = composition
            LottieUtil.showComposition(switchView, composition)
        }
    }

    private fun playCheckedAnimation() {
        switchView.setImageAssetsFolder("lottie/btn_kai/images/")
        if (checkedComposition == null) {
            LottieCompositionFactory.fromAsset(context, "lottie/btn_kai/btn_kai.json").addListener(this::onCheckedCompositionLoaded)
        } else {
            LottieUtil.showComposition(switchView, checkedComposition!!)
        }
    }

    private fun onCheckedCompositionLoaded(composition: LottieComposition?) {
        if (composition != null) {
            checkedComposition = composition
            LottieUtil.showComposition(switchView, composition)
        }
    }

    /**
     * Enabled: the animation for the new state plays. Disabled: a static drawable for the state is
     * shown instead, and no composition is loaded.
     */
    private fun updateState() {
        LogUtil.info(TAG, "updateState: $isChecked isEnabled=$isEnabled")
        if (isEnabled) {
            if (isChecked) {
                playCheckedAnimation()
            } else {
                playUncheckedAnimation()
            }
        } else {
            if (isChecked) {
                switchView.setImageResource(DrawableRes2.btn_kai)
            } else {
                switchView.setImageResource(DrawableRes2.btn_guan)
            }
        }
    }

    override fun isChecked() = checked

    /**
     * The early return means that repeating the current value neither notifies nor replays the
     * animation. The listener runs before updateState.
     */
    override fun setChecked(checked: Boolean) {
        if (checked == this.checked) {
            return
        }
        this.checked = checked
        onCheckedChangeListener?.onCheckedChanged(this, this.checked)
        updateState()
    }

    /**
     * When disabled, the title is dimmed to 40% and the knob image to 102 of 255 (also 40%). This
     * does not call updateState, so the knob keeps its current picture until the next state
     * change.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            titleView.alpha = 1f
            switchView.imageAlpha = 255
            switchView.isClickable = true
        } else {
            titleView.alpha = 0.4f
            switchView.imageAlpha = 102
            switchView.isClickable = false
        }
    }

    /**
     * 设置初始状态,不回调监听
     */
    fun setInitState(checked: Boolean) {
        // Writes the field directly instead of calling setChecked, so the listener is skipped and
        // no animation plays.
        this.checked = checked
        // Shows the first frame of the animation the next toggle will play: checked shows the
        // unchecked animation, unchecked shows the checked one.
        if (isEnabled) {
            if (this.checked) { // 已开启时显示关动画的首帧
                switchView.setImageAssetsFolder("lottie/btn_guan/images/")
                if (uncheckedComposition == null) {
                    LottieCompositionFactory.fromAsset(context, "lottie/btn_guan/btn_guan.json")
                        .addListener(this::onUncheckedCompositionLoadedAndSet)
                } else {
                    LottieUtil.showStartFrame(switchView, uncheckedComposition!!)
                }
            } else {
                switchView.setImageAssetsFolder("lottie/btn_kai/images/")
                if (checkedComposition == null) {
                    LottieCompositionFactory.fromAsset(context, "lottie/btn_kai/btn_kai.json")
                        .addListener(this::onCheckedCompositionLoadedAndSet)
                } else {
                    LottieUtil.showStartFrame(switchView, checkedComposition!!)
                }
            }
        } else {
            // When disabled, updateState falls back to the static drawable for the state.
            updateState()
        }
    }

    /**
     * Goes through setChecked, so a user toggle notifies the listener and plays the animation.
     */
    override fun toggle() {
        setChecked(!isChecked)
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(comicReaderSwitch: ComicReaderSwitch, checked: Boolean)
    }

    companion object {
        private const val TAG = "ComicReaderSwitch"
    }
}
