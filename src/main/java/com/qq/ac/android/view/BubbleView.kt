/*
 * Animates up to three text bubbles that rise and fade inside this layout. setBubble fills the
 * first hidden bubble, places it at the bottom with a low alpha and starts a Handler loop. Each
 * message calls advance, which moves every visible bubble up by stepSize, adjusts its alpha and
 * reposts every 10 ms until tickCount reaches maxTicks. All bubbles share the one tickCount, so
 * each new bubble restarts the run for the others. A bubble is hidden, freeing its slot, only at
 * the end of a run.
 */
package com.qq.ac.android.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.qq.ac.android.R
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.themeview.ThemeTextView

class BubbleView : RelativeLayout {
    private lateinit var firstBubble: ThemeTextView
    private lateinit var secondBubble: ThemeTextView
    private lateinit var thirdBubble: ThemeTextView

    private var topOffset: Int = 0
    private var stepHeight: Int = 0
    private var stepSize: Int = 0
    private var alphaStep: Int = 0
    private val maxTicks = 20
    private var tickCount: Int = 0

    private lateinit var handler: Handler

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_bubble, this)
        firstBubble = findViewById(R.id.bubble1)
        secondBubble = findViewById(R.id.bubble2)
        thirdBubble = findViewById(R.id.bubble3)

        topOffset = ScreenUtil.dp2px(4f)
        stepHeight = ScreenUtil.dp2px(30f)
        // This is integer division: if dp2px(30f) gives 90 px, stepSize is 4, so a 20-tick run
        // lifts a bubble 80 px, a little under one stepHeight.
        stepSize = stepHeight / maxTicks
        // 250 / 20 gives 12 alpha units per tick, which is also the starting alpha of a new
        // bubble.
        alphaStep = 250 / maxTicks

        handler = BubbleHandler(this)
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_bubble, this)
        firstBubble = findViewById(R.id.bubble1)
        secondBubble = findViewById(R.id.bubble2)
        thirdBubble = findViewById(R.id.bubble3)

        topOffset = ScreenUtil.dp2px(4f)
        stepHeight = ScreenUtil.dp2px(30f)
        stepSize = stepHeight / maxTicks
        alphaStep = 250 / maxTicks

        handler = BubbleHandler(this)
    }

    /**
     * If all three bubbles are visible the text is dropped, but the tick count is still reset and
     * a run still starts.
     */
    fun setBubble(bubble: String, color: Int) {
        if (firstBubble.visibility == View.GONE) {
            applyBackground(firstBubble, color)
            firstBubble.text = bubble
        } else if (secondBubble.visibility == View.GONE) {
            applyBackground(secondBubble, color)
            secondBubble.text = bubble
        } else if (thirdBubble.visibility == View.GONE) {
            applyBackground(thirdBubble, color)
            thirdBubble.text = bubble
        }
        tickCount = 0
        handler.sendEmptyMessage(0)
    }

    /**
     * Types 0 to 3 pick a colour, and any other value keeps the current background. Either way the
     * bubble restarts three stepHeights plus topOffset down, with alpha alphaStep.
     */
    private fun applyBackground(textView: ThemeTextView, type: Int) {
        when (type) {
            0 -> textView.setBackgroundResource(R.drawable.shape_bg_purple)
            1 -> textView.setBackgroundResource(R.drawable.shape_bg_red)
            2 -> textView.setBackgroundResource(R.drawable.shape_bg_orange)
            3 -> textView.setBackgroundResource(R.drawable.shape_bg_yellow)
        }
        val params = textView.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = stepHeight * 3 + topOffset
        textView.layoutParams = params
        val bg = textView.background
        bg.alpha = alphaStep
        textView.visibility = View.VISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            textView.background.alpha = alphaStep
        }
    }

    /**
     * The no-argument Handler posts to the Looper of the thread that builds the view, so advance
     * runs there; message 0 is the only one handled.
     */
    private class BubbleHandler (private val bubbleView: BubbleView) : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> bubbleView.advance()
            }
        }
    }

    fun advance() {
        tickCount++
        moveBubble(firstBubble)
        moveBubble(secondBubble)
        moveBubble(thirdBubble)

        // Reaching maxTicks stops reposting, so the run ends until the next setBubble.
        if (tickCount < maxTicks) {
            handler.sendEmptyMessageDelayed(0, 10)
        }
    }

    private fun moveBubble(bubbleView: ThemeTextView) {
        bubbleView.let {
            if (it.visibility == View.VISIBLE) {
                val params = it.layoutParams as RelativeLayout.LayoutParams
                val targetMargin = params.topMargin - stepSize
                params.topMargin = targetMargin
                it.layoutParams = params
                // A bubble is hidden only on the last tick and only once above stepHeight. With 90
                // px steps and topOffset 12, it starts at 282, ends runs at 202, 122 and 42, and
                // is hidden after the third.
                if(tickCount == maxTicks && targetMargin <stepHeight) {
                    it.visibility = View.GONE
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // fade in while in the lowest band, fade out once in the top band
                    var targetAlpha = it.background.alpha
                    // With stepHeight 90, the fade-in band is margins 181 to 270 and the fade-out
                    // band is 90 and below. Each tick moves alpha by alphaStep, clamped to 0..255,
                    // and between the bands alpha holds.
                    if (targetMargin > stepHeight * 2 && targetMargin <= stepHeight * 3) {
                        targetAlpha += alphaStep
                        if (targetAlpha > 255) {
                            targetAlpha = 255
                        }
                    }

                    if (targetMargin <= stepHeight) {
                        targetAlpha -= alphaStep
                        if (targetAlpha <= 0) {
                            targetAlpha = 0
                        }
                    }
                    it.background.alpha = targetAlpha
                }
            }
        }
    }
}
