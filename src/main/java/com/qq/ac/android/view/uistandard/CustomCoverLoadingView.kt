/*
 * Shows a Lottie loading animation in a frame layout and ties playback to visibility: VISIBLE
 * plays it, INVISIBLE or GONE pauses it if running. Each constructor inflates the same layout and
 * looks up lottieView.
 */
package com.qq.ac.android.view.uistandard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R

class CustomCoverLoadingView : FrameLayout {

    /**
     * Being lateinit, reading this before a constructor body assigns it throws.
     */
    private lateinit var lottieView: LottieAnimationView

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(this.context).inflate(R.layout.custom_cover_loading_view, this)
        lottieView = findViewById(R.id.loading_lottie)
    }

    constructor(context: Context?, attributeSet: AttributeSet?): super(context, attributeSet) {
        LayoutInflater.from(this.context).inflate(R.layout.custom_cover_loading_view, this)
        lottieView = findViewById(R.id.loading_lottie)
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int): super(context, attributeSet, defStyle) {
        LayoutInflater.from(this.context).inflate(R.layout.custom_cover_loading_view, this)
        lottieView = findViewById(R.id.loading_lottie)
    }

    override fun setVisibility(status: Int) {
        when (status) {
            View.VISIBLE -> {
                lottieView.playAnimation()
            }
            else -> {
                // The check skips the pause when nothing is playing.
                if (lottieView.isAnimating) {
                    lottieView.pauseAnimation()
                }
            }
        }
        // Playback changes first, even when the status matches the current one.
        super.setVisibility(status)
    }
}
