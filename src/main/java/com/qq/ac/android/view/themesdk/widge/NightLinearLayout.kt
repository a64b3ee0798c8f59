/*
 * A LinearLayout that keeps its background in step with a day/night theme. It reads a background
 * resource id from its XML attributes. While attached, it listens on RxBus for theme events,
 * stores the new theme in NightManager and reapplies the background. A positive resource id goes
 * to NightViewHelper; otherwise the current background drawable gets a multiply color filter at
 * night, which is cleared by day.
 */
package com.qq.ac.android.view.themesdk.widge

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

import com.qq.ac.android.R
import app.rxbus.RxBus
import com.qq.ac.android.view.themesdk.NightAttrReader
import com.qq.ac.android.view.themesdk.NightManager
import com.qq.ac.android.view.themesdk.NightViewHelper

import rx.functions.Action1

class NightLinearLayout : LinearLayout {
    /**
     * -1 means no resource, and any value at or below zero falls back to tinting the current
     * drawable.
     */
    var attr_drawable: Int = -1

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttrDrawable(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttrDrawable(attrs)
    }

    private fun readAttrDrawable(attrs: AttributeSet?) {
        if (attrs != null) {
            attr_drawable = NightAttrReader.read(attrs)
        }
    }

    // Listens for theme change events (event type 6) while attached
    private fun registerThemeListener() {
        // Registration under this view and event 6 is undone in onDetachedFromWindow, so a removed
        // view stops reacting.
        RxBus.getDefault().register(this, 6, Action1<Any> { o ->
            NightManager.getInstance().setTheme(o as NightManager.ThemeModel)
            updateTheme()
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerThemeListener()
        // Applied on attach so a theme change made while detached still shows.
        updateTheme()
    }

    fun setBackgroundNightResource(resId: Int) {
        attr_drawable = resId
        updateTheme()
    }

    fun setBackgroundNightDrawable(background: Drawable?) {
        // Reset so applyNightBackground tints this drawable instead of replacing it with an
        // earlier resource.
        attr_drawable = -1
        setBackgroundDrawable(background)
        updateTheme()
    }

    fun updateTheme() {
        applyNightBackground()
    }

    private fun applyNightBackground() {
        if (attr_drawable > 0) {
            NightViewHelper.setBackgroundResource(this, attr_drawable)
        } else if (background != null) {
            val manager = NightManager.getInstance()
            if (manager.isNight()) {
                if (background != null) {
                    background.setColorFilter(
                        resources.getColor(R.color.pic_cover_normal_night),
                        PorterDuff.Mode.MULTIPLY
                    )
                }
            } else {
                if (background != null) {
                    background.clearColorFilter()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RxBus.getDefault().unSubscribe(this, 6)
    }
}
