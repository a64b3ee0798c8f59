/*
 * Shows one or two action buttons from a DynamicViewData, switching between a single-button layout
 * and a two-button layout that are inflated together. setData picks the layout by the size of
 * data.view.buttons and fills each visible slot through setUpViewInfo with its own listener. It
 * then sets the view's own visibility and finally sets both backgrounds' alpha through setTheme.
 * All views are lateinit fields bound in the constructors, so setData needs an instance built by
 * one of them.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class OperationBtnView : ConstraintLayout {
    /**
     * Two-button container whose slots 1 and 2 hold buttons 0 and 1. setTheme also changes its
     * background alpha.
     */
    lateinit var mTwoBtnLayout: ViewGroup
    lateinit var mTwoBtnLayout1: ViewGroup
    lateinit var mTwoBtnImageView1: ImageView
    lateinit var mTwoBtnTextView1: TextView
    lateinit var mTwoBtnLayout2: ViewGroup
    lateinit var mTwoBtnImageView2: ImageView
    lateinit var mTwoBtnTextView2: TextView

    lateinit var mSingleBtnLayout: ViewGroup
    lateinit var mSingleBtnImageView: ImageView
    lateinit var mSingleBtnTextView: TextView

    /**
     * Every constructor binds all ten lateinit fields. Reading an unbound one throws
     * UninitializedPropertyAccessException, so a new constructor must repeat the full lookup.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_operation_btn_layout, this)
        mTwoBtnLayout = findViewById(ViewIds.two_btn_layout)
        mTwoBtnLayout1 = findViewById(ViewIds.two_btn_layout_1)
        mTwoBtnImageView1 = findViewById(ViewIds.two_btn_image_1)
        mTwoBtnTextView1 = findViewById(ViewIds.two_btn_text_1)
        mTwoBtnLayout2 = findViewById(ViewIds.two_btn_layout_2)
        mTwoBtnImageView2 = findViewById(ViewIds.two_btn_image_2)
        mTwoBtnTextView2 = findViewById(ViewIds.two_btn_text_2)
        mSingleBtnLayout = findViewById(ViewIds.single_btn_layout)
        mSingleBtnImageView = findViewById(ViewIds.single_btn_image)
        mSingleBtnTextView = findViewById(ViewIds.single_btn_text)
    }

    /**
     * Drawable alpha runs from 0 to 255, so "white" gives 128, about half opaque. Any other value,
     * null included, gives 51, which is 20 percent. Both backgrounds change whichever layout is
     * visible, and a null background is skipped.
     */
    private fun setTheme(theme: String?) {
        val alpha = if (theme == "white") {
            128
        } else {
            51
        }
        mSingleBtnLayout.background?.alpha = alpha
        mTwoBtnLayout.background?.alpha = alpha
    }

    fun setData(data: DynamicViewData, actionClickListener1: HomeItemOperationView.ActionClickListener, actionClickListener2: HomeItemOperationView.ActionClickListener, theme: String?) {
        val size = data.view?.buttons?.size

        // With 0 buttons both layouts are hidden. With 1, the single layout gets button 0. Any
        // other size uses the two-button layout with buttons 0 and 1, so with 3 buttons the third
        // is never displayed.
        when (size) {
            0 -> {
                mTwoBtnLayout.visibility = GONE
                mSingleBtnLayout.visibility = GONE
            }
            1 -> {
                mTwoBtnLayout.visibility = GONE
                mSingleBtnLayout.visibility = VISIBLE
                setUpViewInfo(mSingleBtnLayout, mSingleBtnImageView, mSingleBtnTextView, data, 0, actionClickListener1)
            }
            else -> {
                mTwoBtnLayout.visibility = VISIBLE
                mSingleBtnLayout.visibility = GONE
                setUpViewInfo(mTwoBtnLayout1, mTwoBtnImageView1, mTwoBtnTextView1, data, 0, actionClickListener1)
                setUpViewInfo(mTwoBtnLayout2, mTwoBtnImageView2, mTwoBtnTextView2, data, 1, actionClickListener2)
            }
        }

        // The outer visibility follows the same count: one or more buttons shows the view and zero
        // hides it, so an empty list leaves no empty frame.
        if (data.view?.buttons?.size!! > 1) {
            visibility = VISIBLE
        } else {
            if (data.view?.buttons?.size == 1) {
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }

        // Runs on every call, last, so the alpha is set even when the view ends up hidden.
        setTheme(theme)
    }

    /**
     * index must be below the button count, or the list lookup throws. Each call touches only the
     * views passed in, so the two slots are filled independently.
     */
    fun setUpViewInfo(
        btnLayout: ViewGroup,
        btnImageView: ImageView,
        btnTextView: TextView,
        data: DynamicViewData,
        index: Int,
        actionClickListener: HomeItemOperationView.ActionClickListener
    ) {
        val button = data.view?.buttons!![index]

        btnTextView.text = button.title

        // isEmpty covers null and "", so a button without a picture shows only its text, with the
        // image gone.
        if (!TextUtils.isEmpty(button.pic)) {
            btnImageView.visibility = VISIBLE
            ImageLoader.getInstance().load(context, button.pic ?: "", btnImageView)
        } else {
            btnImageView.visibility = GONE
        }

        // The listener is prepared through its setters before it is attached. If both slots were
        // given the same instance, the second call's setters would run on it too.
        actionClickListener.setAction(button.action)
        actionClickListener.setTag(button.title)
        actionClickListener.setView(btnImageView)
        btnLayout.setOnClickListener(actionClickListener)
        // Cancels any animation still attached to the button layout each time the slot is rebound.
        btnLayout.clearAnimation()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_operation_btn_layout, this)
        mTwoBtnLayout = findViewById(ViewIds.two_btn_layout)
        mTwoBtnLayout1 = findViewById(ViewIds.two_btn_layout_1)
        mTwoBtnImageView1 = findViewById(ViewIds.two_btn_image_1)
        mTwoBtnTextView1 = findViewById(ViewIds.two_btn_text_1)
        mTwoBtnLayout2 = findViewById(ViewIds.two_btn_layout_2)
        mTwoBtnImageView2 = findViewById(ViewIds.two_btn_image_2)
        mTwoBtnTextView2 = findViewById(ViewIds.two_btn_text_2)
        mSingleBtnLayout = findViewById(ViewIds.single_btn_layout)
        mSingleBtnImageView = findViewById(ViewIds.single_btn_image)
        mSingleBtnTextView = findViewById(ViewIds.single_btn_text)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_operation_btn_layout, this)
        mTwoBtnLayout = findViewById(ViewIds.two_btn_layout)
        mTwoBtnLayout1 = findViewById(ViewIds.two_btn_layout_1)
        mTwoBtnImageView1 = findViewById(ViewIds.two_btn_image_1)
        mTwoBtnTextView1 = findViewById(ViewIds.two_btn_text_1)
        mTwoBtnLayout2 = findViewById(ViewIds.two_btn_layout_2)
        mTwoBtnImageView2 = findViewById(ViewIds.two_btn_image_2)
        mTwoBtnTextView2 = findViewById(ViewIds.two_btn_text_2)
        mSingleBtnLayout = findViewById(ViewIds.single_btn_layout)
        mSingleBtnImageView = findViewById(ViewIds.single_btn_image)
        mSingleBtnTextView = findViewById(ViewIds.single_btn_text)
    }
}
