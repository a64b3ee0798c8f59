/*
 * Overlay that covers the comic page with either a loading animation or an error state, and fades
 * out or disappears at once when hidden. The isLoading and isError flags turn repeated calls into
 * no-ops. showLoading is ignored while loading. showPageState and showError are ignored while
 * either error is shown, so switching error kinds needs hideState first. Each show call clears a
 * running fade before making the overlay visible.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.view.LoadingReadingView
import com.qq.ac.android.view.PageStateView

class ComicReaderStateView @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), Animation.AnimationListener {

    private var isLoading: Boolean = false
    private var isError: Boolean = false

    /**
     * Inflation must come before the findViewById initializers below, because those run in
     * declaration order.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_comic_reader_state, this)
        setOnClickListener(::onStateViewClick)
    }

    private val pageStateView: PageStateView = findViewById<PageStateView>(R.id.page_state_view)
    private val loadingView: LoadingReadingView = findViewById<LoadingReadingView>(R.id.loading_reading_view)
    /**
     * A 250ms fade whose end calls resetState through onAnimationEnd. Because fillAfter is false,
     * the faded alpha is not kept once the animation ends.
     */
    private val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f).also {
        it.setAnimationListener(this)
        it.fillAfter = false
        it.duration = 250L
    }

    // Intercepts taps so they don't pass through to the views underneath.
    private fun onStateViewClick(view: View) {
    }

    /**
     * Returns to the idle state: both flags cleared, the loading animation stopped, and every
     * child state and this view gone.
     */
    private fun resetState() {
        isLoading = false
        isError = false
        loadingView.stopLoading()
        this@ComicReaderStateView.pageStateView.hideAllStates()
        this@ComicReaderStateView.loadingView.visibility = GONE
        this@ComicReaderStateView.visibility = GONE
    }


    fun hideState(withAnimation: Boolean) {
        // Cancels any running fade first. With animation, the reset waits for the fade's end;
        // without it, the reset happens at once.
        this@ComicReaderStateView.clearAnimation()
        if (withAnimation) {
            this@ComicReaderStateView.startAnimation(fadeOutAnimation)
        } else {
            resetState()
        }
    }

    fun showLoading() {
        if (isLoading) {
            return
        }
        this@ComicReaderStateView.clearAnimation()
        isLoading = true
        this@ComicReaderStateView.isError = false
        this@ComicReaderStateView.visibility = VISIBLE
        this@ComicReaderStateView.pageStateView.hideAllStates()
        this@ComicReaderStateView.loadingView.visibility = VISIBLE
        // Progress restarts at 0 on every new loading run.
        this@ComicReaderStateView.loadingView.progress = 0
        this@ComicReaderStateView.loadingView.startLoading()
    }

    fun showPageState() {
        if (isError) {
            return
        }
        this@ComicReaderStateView.clearAnimation()
        isLoading = false
        this@ComicReaderStateView.isError = true
        this@ComicReaderStateView.visibility = VISIBLE
        this@ComicReaderStateView.loadingView.stopLoading()
        this@ComicReaderStateView.loadingView.visibility = GONE
        pageStateView.showCopyrightError()
    }

    fun showError(errorCode: String) {
        if (isError) {
            return
        }
        this@ComicReaderStateView.clearAnimation()
        isLoading = false
        this@ComicReaderStateView.isError = true
        this@ComicReaderStateView.visibility = VISIBLE
        this@ComicReaderStateView.loadingView.stopLoading()
        this@ComicReaderStateView.loadingView.visibility = GONE
        pageStateView.showErrorWithCode(false,errorCode)
    }


    override fun onAnimationEnd(animation: Animation?) {
        resetState()
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    fun setPageStateListener(listener: PageStateView.PageStateListener2) {
        pageStateView.setPageStateClickListener(listener)
    }
}
