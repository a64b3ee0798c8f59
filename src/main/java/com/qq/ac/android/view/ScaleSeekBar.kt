/*
 * Turns a 0–100 seek bar into a stepped rating slider with five stops, or seven for other counts.
 * onDraw paints a ring at each stop over the standard bar and places a thumb bitmap along the
 * track, colouring the stops from the current progress. When a drag ends, the internal listener
 * snaps progress to the nearest stop and reports a 1-based score. setLevel moves to a stop without
 * reporting. Snapping, setLevel and drawing all branch on chooseCount, so set it first.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.ScreenUtils

class ScaleSeekBar : AppCompatSeekBar {
    private val activeColor = Color.parseColor("#ff7d61")
    private val whiteColor = Color.parseColor("#ffffff")
    private val whiteDotColor = Color.parseColor("#ffffff")
    private val grayColor = Color.parseColor("#c5c5c5")
    private var thumbBitmap: Bitmap? = null
    private var scaleListener: ScaleSeekBarListener? = null
    /**
     * Only 5 gives the five-stop layout; any other value takes the seven-stop branches in
     * colouring and snapping.
     */
    private var chooseCount = 5

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initThumb()
    }

    /**
     * The first stop is always active and the last is always white. A middle stop is active only
     * when pos*25 (pos*17 for seven stops) is strictly below progress. So at progress 50 with five
     * stops, stop 1 is active and stop 2 is white.
     */
    private fun getOuterDotColor(pos: Int): Int {
        if (chooseCount == 5) {
            return when {
                pos == 0 -> activeColor
                pos == 4 -> whiteColor
                pos * 25 < progress -> activeColor
                else -> whiteColor
            }
        } else {
            return when {
                pos == 0 -> activeColor
                pos == 6 -> whiteColor
                pos * 17 < progress -> activeColor
                else -> whiteColor
            }
        }
    }

    /**
     * Uses the same tests as getOuterDotColor, giving active stops a white centre and the rest
     * gray.
     */
    private fun getInnerDotColor(pos: Int): Int {
        if (chooseCount == 5) {
            return when {
                pos == 0 -> whiteDotColor
                pos == 4 -> grayColor
                pos * 25 < progress -> whiteDotColor
                else -> grayColor
            }
        } else {
            return when {
                pos == 0 -> whiteDotColor
                pos == 6 -> grayColor
                pos * 17 < progress -> whiteDotColor
                else -> grayColor
            }
        }
    }

    private fun initThumb() {
        thumbBitmap = BitmapUtils.getBitmapFromResource(context, DrawableRes2.read_seek_bar_thumb)
        setOnSeekBarChangeListener(seekBarListener)
    }

    /**
     * Only the release callback acts, so snapping and the score happen once per drag.
     */
    private val seekBarListener = object : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            var score = 1
            // Five stops sit at multiples of 25, and each threshold is the midpoint between two
            // stops, rounded up. For example, a release at 40 falls below 63, snaps to 50 and
            // scores 3.
            if (chooseCount == 5) {
                if (seekBar?.progress ?: 0 < 13) {
                    seekBar?.progress = 0
                    score = 1
                } else if (seekBar?.progress ?: 0 < 38) {
                    seekBar?.progress = 25
                    score = 2
                } else if (seekBar?.progress ?: 0 < 63) {
                    seekBar?.progress = 50
                    score = 3
                } else if (seekBar?.progress ?: 0 < 88) {
                    seekBar?.progress = 75
                    score = 4
                } else {
                    seekBar?.progress = 100
                    score = 5
                }
            } else {
                // Seven stops at 0/17/34/51/68/85/100, split at 9/26/43/60/77/93. For example, 30
                // snaps to 34 and gives score 3.
                if (seekBar?.progress ?: 0 < 9) {
                    seekBar?.progress = 0
                    score = 1
                } else if (seekBar?.progress ?: 0 < 26) {
                    seekBar?.progress = 17
                    score = 2
                } else if (seekBar?.progress ?: 0 < 43) {
                    seekBar?.progress = 34
                    score = 3
                } else if (seekBar?.progress ?: 0 < 60) {
                    seekBar?.progress = 51
                    score = 4
                } else if (seekBar?.progress ?: 0 < 77) {
                    seekBar?.progress = 68
                    score = 5
                } else if (seekBar?.progress ?: 0 < 93) {
                    seekBar?.progress = 85
                    score = 6
                } else {
                    seekBar?.progress = 100
                    score = 7
                }
            }
            scaleListener?.onScaleSelected(score)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw draws the standard track first, so the rings and thumb bitmap land on top
        // of it.
        super.onDraw(canvas)
        val padding = Paint()
        padding.isAntiAlias = true
        padding.strokeWidth = 2f

        //画档位
        val sideMargin = ((thumbBitmap?.width ?: 0) * 0.7).toInt()
        // Stops span the width less 0.7 thumb widths on each side. A 1000 px view with a 100 px
        // thumb gives margin 70, spacer 215 and rings at 70, 285, 500, 715 and 930. Without a
        // thumb bitmap the margin is 0.
        val width = width - sideMargin * 2
        val spacer = width / (chooseCount - 1f)
        for (i in 0 until chooseCount) {
            val outerColor = getOuterDotColor(i)
            val innerColor = getInnerDotColor(i)
            padding.color = outerColor
            canvas.drawCircle(sideMargin + i * spacer, height / 2f, ScreenUtils.dpToPx(4f).toFloat(), padding)
            padding.color = innerColor
            // Drawing the smaller circle over the larger one leaves a 1.5 dp ring of the outer
            // colour around the dot.
            canvas.drawCircle(sideMargin + i * spacer, height / 2f, ScreenUtils.dpToPx(2.5f).toFloat(), padding)
            Log.i("-->>", sideMargin.toString())
        }

        //画拖动bar
        thumbBitmap?.let {
            // The bitmap's left edge moves linearly over spacer*(count-1), which equals the usable
            // width. At progress 50 in the example above it sits at 430.
            canvas.drawBitmap(
                    it,
                    spacer * (chooseCount - 1) * progress * 0.01f,
                    (height - it.height) / 2f,
                    padding
            )
        }
    }

    fun setChooseCount(count: Int) {
        chooseCount = count
    }

    /**
     * Maps a 1-based level to its stop's progress, and out-of-range levels fall to 100. The
     * listener is not notified because no touch ends.
     */
    fun setLevel(level: Int) {
        if (chooseCount == 5) {
            progress = when (level) {
                1 -> 0
                2 -> 25
                3 -> 50
                4 -> 75
                else -> 100
            }
        } else if (chooseCount == 7) {
            progress = when (level) {
                1 -> 0
                2 -> 17
                3 -> 34
                4 -> 51
                5 -> 68
                6 -> 85
                else -> 100
            }
        }
        invalidate()
    }

    fun setScaleSeekBarListener(listener: ScaleSeekBarListener) {
        scaleListener = listener
    }

    interface ScaleSeekBarListener {
        fun onScaleSelected(level: Int)
    }

}
