/*
 * Shows a top tab as a PAG animation loaded from assets, and implements TopTabItem by scaling and
 * moving pagView. Unselected, the animation sits at 0.6 scale, moved down 8 dp. Selected, it uses
 * selectedScale, moved down 5 dp; setSelectedState sets this at once, and animateSelect animates
 * to it over 200 ms. animateSelect also plays the composition.
 */
package com.qq.ac.android.view.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import resources.R
import app.tabs.TopTabItem
import com.qq.ac.android.utils.ScreenUtils
import org.libpag.PAGFile
import org.libpag.PAGView

class TopTabPagView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), TopTabItem {

    /** 预留 mini 风格开关。 */
    override var useMiniStyle: Boolean = false

    private val pagView: PAGView

    /** 选中时缩放比例，可由 [setSelectedState] 传入的 scale 覆盖。 */
    private var selectedScale: Float = 0.85f

    /** 未选中时纵向位移（px）。 */
    private val unselectedTranslationY: Float = ScreenUtils.dpToPx(8f).toFloat()

    /** 选中时纵向位移（px）。 */
    private val selectedTranslationY: Float = ScreenUtils.dpToPx(5f).toFloat()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_top_tab_pag, this)
        pagView = findViewById(R.id.pag)
        // The tab starts in the unselected transform.
        resetPagTransform()
    }

    private fun resetPagTransform() {
        pagView.scaleX = 0.6f
        pagView.scaleY = 0.6f
        pagView.translationY = unselectedTranslationY
    }

    override fun setSelectedState(selected: Boolean, scale: Float?) {
        scale?.let {
            // The scale is relative to the 0.6 base, so passing 1.5 gives 0.9. With no scale the
            // default 0.85 stays.
            selectedScale = it * 0.6f
        }
        // Deselecting here restores the unselected transform from resetPagTransform.
        if (selected) {
            pagView.scaleX = selectedScale
            pagView.scaleY = selectedScale
            pagView.translationY = selectedTranslationY
        } else {
            resetPagTransform()
        }
    }

    override fun animateSelect() {
        pagView.animate().cancel()
        pagView.animate().scaleX(selectedScale).scaleY(selectedScale).setDuration(200)
            .translationY(selectedTranslationY).start()
        // The composition plays on each select. animateDeselect does not stop it.
        pagView.play()
    }

    override fun animateDeselect() {
        pagView.animate().cancel()
        pagView.animate().scaleX(0.6f).scaleY(0.6f).translationY(unselectedTranslationY)
            .setDuration(200).start()
    }

    override fun onResume() {
        // do nothing
    }

    override fun onPause() {
        // do nothing
    }

    override fun getView(): View {
        return this
    }

    fun setPagPath(path: String) {
        // 支持从 assets 加载
        val pagFile = PAGFile.Load(context.assets, path)
        pagView.setComposition(pagFile)
        // The repeat count is set to 1.
        pagView.setRepeatCount(1)
    }
}
