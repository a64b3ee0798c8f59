/*
 * Gender selection step of the launch guide: tapping the girl or boy image, label or arrow stores
 * the choice in AppPreferences, reports it and plays a short press animation on the matching side
 * before moving on, while the jump button stores a default and moves on at once. All clicks funnel
 * through onClick, and the shared selecting flag, raised when an animation starts, makes later
 * taps no-ops. goToNextPage runs when the animation ends or is cancelled.
 */
package com.qq.ac.android.view.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences

class GuideSexSelectFragment : GuideBaseFragment(), View.OnClickListener {

    /**
     * Inflated in onCreateView; initView reads every child view from it, so it must be set before
     * onViewCreated.
     */
    private var rootView: View ?= null

    private var leftImage: View ?= null
    private var rightImage: View ?= null

    private var girlArrow: View ?= null
    private var boyArrow: View ?= null
    private var girlText: TextView ?= null
    private var boyText: TextView ?= null
    private var jumpButton: TextView ?= null

    /**
     * Set only by animatorListener at animation start and never cleared; after that, select and
     * skip calls return at once.
     */
    private var selecting = false

    override val reportPageId: String get() {
        return ""
    }

    private val maleValue = "male"
    private val femaleValue = "female"

    /**
     * Writes value 2 and the selected flag before animating, so the choice is kept even if the
     * page is left mid-animation. The animator runs 1.0 to 0.8 and back to 1.0 over 320 ms, so
     * near 160 ms the left image is at about 0.8 scale.
     */
    private fun selectFemale() {
        if (selecting) {
            return
        }
        AppPreferences.setUserSexual(2)
        AppPreferences.setSexualSelected(true)
        reportSelection(femaleValue, femaleValue)
        val animator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f)
        animator.duration = 320
        animator.addUpdateListener(animParamListener)
        animator.addListener(animatorListener)
        animator.start()
    }

    /**
     * animatedValue is a Float because both animators come from ofFloat; the null check skips
     * frames without a value.
     */
    private fun scaleRightImage(animation: ValueAnimator) {
        if (animation.animatedValue != null) {
            val newScale = animation.animatedValue as Float
            rightImage?.scaleX = newScale
            rightImage?.scaleY = newScale
        }
    }

    private fun scaleLeftImage(animation: ValueAnimator) {
        if (animation.animatedValue != null) {
            val newScale = animation.animatedValue as Float
            leftImage?.scaleX = newScale
            leftImage?.scaleY = newScale
        }
    }

    /**
     * Drives the left image for a female choice; animParamListener2 does the same for the right
     * image.
     */
    private val animParamListener = ValueAnimator.AnimatorUpdateListener { animation ->
        scaleLeftImage(animation)
    }

    /**
     * Shared by both selection animators. End and cancel both move to the next page, so a
     * cancelled animation does not leave the user stuck here.
     */
    private val animatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                selecting = true
            }

            override fun onAnimationEnd(animation: Animator) {
                goToNextPage()
            }

            override fun onAnimationCancel(animation: Animator) {
                goToNextPage()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        }


    /**
     * Skipping stores the same value 2 as a female choice and marks gender as selected, so
     * shouldShowGuide will not bring this page back for that reason; no click is reported and no
     * animation plays.
     */
    private fun skipSelection() {
        if (selecting) {
            return
        }
        // 跳过选择性别
        AppPreferences.setUserSexual(2)
        AppPreferences.setSexualSelected(true)
        goToNextPage()
    }

    /**
     * Sends a page-click event with value as event type and name as category; both callers pass
     * the same string.
     */
    private fun reportSelection(value: String, name: String) {
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this).withEventType(value).withCategoryName(name))
    }

    /**
     * Binds seven views and routes all their clicks to onClick; a view missing from the layout
     * stays null and gets no listener.
     */
    private fun initView() {
        leftImage = rootView?.findViewById(ViewIds.img_left)
        rightImage = rootView?.findViewById(ViewIds.img_right)
        girlText = rootView?.findViewById(ViewIds.tv_girl)
        boyText = rootView?.findViewById(ViewIds.tv_boy)
        girlArrow = rootView?.findViewById(ViewIds.arrow_girl)
        boyArrow = rootView?.findViewById(ViewIds.arrow_boy)
        jumpButton = rootView?.findViewById(ViewIds.jump_btn)
        leftImage?.setOnClickListener(this)
        rightImage?.setOnClickListener(this)
        girlText?.setOnClickListener(this)
        boyText?.setOnClickListener(this)
        girlArrow?.setOnClickListener(this)
        boyArrow?.setOnClickListener(this)
        jumpButton?.setOnClickListener(this)
    }

    /**
     * Mirror of selectFemale with value 1, the male report strings and the right image.
     */
    private fun selectMale() {
        if (selecting) {
            return
        }
        AppPreferences.setUserSexual(1)
        AppPreferences.setSexualSelected(true)
        reportSelection(maleValue, maleValue)
        val animator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f)
        animator.duration = 320
        animator.addUpdateListener(animParamListener2)
        animator.addListener(animatorListener)
        animator.start()
    }

    /**
     * The three female views, three male views and the jump button each map to one action; other
     * ids are ignored. view!! throws if called with null.
     */
    override fun onClick(view: View?) {
        val id = view!!.id
        if (id == ViewIds.arrow_girl || id == ViewIds.tv_girl || id == ViewIds.img_left) {
            selectFemale()
        } else if (id == ViewIds.arrow_boy || id == ViewIds.tv_boy || id == ViewIds.img_right) {
            selectMale()
        } else if (id == ViewIds.jump_btn) {
            skipSelection()
        }
    }

    private val animParamListener2 = ValueAnimator.AnimatorUpdateListener { animation ->
        scaleRightImage(animation)
    }

    /**
     * rootView is assigned before the base call and returned in place of whatever the base
     * returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutRes.fragment_guide_sex_select, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

}
