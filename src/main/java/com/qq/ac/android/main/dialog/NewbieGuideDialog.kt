/*
 * Shows a two-step guide dialog, a welfare panel then a VIP panel, laid out against an anchor
 * view's frame on screen. showAnchor places the welfare panel and sizes anchorMask for any anchor
 * except v_club, and for v_club places the VIP panel relative to the screen bottom. After the
 * activity is created, the window gets a translucent background with no padding and the buttons
 * are wired: next swaps the highlighted panel from welfare to VIP, while start and skip dismiss
 * the dialog.
 */
package com.qq.ac.android.main.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.R
import com.qq.ac.android.databinding.DialogMainNewbieGuideLayoutBinding
import com.qq.ac.android.guide.AnchorInfo
import com.qq.ac.android.guide.BaseGuideDialogFragment
import com.qq.ac.android.utils.FragmentBindingDelegate
import com.qq.ac.android.utils.dip2px
import com.qq.ac.android.utils.getScreenHeight
import com.qq.ac.android.utils.getScreenWidth
import com.qq.ac.android.utils.logI

class NewbieGuideDialog : BaseGuideDialogFragment() {

    // Binds the inflated view through the generated binding's static bind(View)
    private val mBinding: DialogMainNewbieGuideLayoutBinding by FragmentBindingDelegate<DialogMainNewbieGuideLayoutBinding> {
        // requireView throws if the fragment has no view yet, so mBinding may only be used after
        // the view exists.
        DialogMainNewbieGuideLayoutBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, requireView()) as DialogMainNewbieGuideLayoutBinding
    }

    override fun getLayoutId(): Int = R.layout.dialog_main_newbie_guide_layout

    override fun showAnchor(anchorInfo: AnchorInfo) {
        if (anchorInfo.anchor.id != R.id.v_club) {
            val frame = anchorInfo.frame
            logI("===> welfareFrame:${frame} ", this)
            // The top margin equals the frame's top edge with no offset.
            val newMarginTop = frame.top - 0//top - topPadding
            // Right margin is the gap from the frame's right edge to the screen edge, e.g. width
            // 1080 and right 1000 give 80 px.
            val newMarginRight = this.getScreenWidth().minus(frame.right)
            val welfareLayoutParams =
                mBinding.rlWelfareLayout.layoutParams as ViewGroup.MarginLayoutParams

            welfareLayoutParams.setMargins(
                26.dip2px(),
                newMarginTop,
                newMarginRight, 0
            )

            // The mask takes the anchor frame's exact pixel size.
            mBinding.anchorMask.layoutParams.width = frame.width()
            mBinding.anchorMask.layoutParams.height = frame.height()

            mBinding.rlWelfareLayout.layoutParams = welfareLayoutParams
        } else {
            val layoutParams =
                mBinding.rlVipLayout.layoutParams as ViewGroup.MarginLayoutParams
            val sideHorizontalPadding = 62.dip2px()
            // Bottom margin is the distance from the frame's bottom to the screen bottom, e.g.
            // 2340 minus 2200 gives 140 px.
            val verticalPadding = this.getScreenHeight() - anchorInfo.frame.bottom
            layoutParams.setMargins(sideHorizontalPadding, 0, sideHorizontalPadding, verticalPadding)
            mBinding.rlVipLayout.layoutParams = layoutParams
        }
        // The margin changes only take effect after a new layout pass.
        view?.requestLayout()
    }

    private fun setupClickListeners() {
        // Welfare starts as the highlight, so the first switch hides it.
        highlightView = mBinding.rlWelfareLayout
        mBinding.tvWelfareNextStep.setOnClickListener {
            switchHighlight(mBinding.rlVipLayout)
        }

        mBinding.tvVipStartNewComic.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBinding.tvWelfareSkip.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private var highlightView: View? = null

    private fun switchHighlight(view: View) {
        // Only one panel is visible at a time; the old one stays in layout as INVISIBLE.
        highlightView?.visibility = View.INVISIBLE
        view.visibility = View.VISIBLE
        highlightView = view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.color.black_4)
        // mutate keeps the alpha change, 51 of 255, off drawables sharing the same state.
        dialog?.window?.decorView?.background?.mutate()?.alpha = 51
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.setCanceledOnTouchOutside(true)
        setupClickListeners()
    }
}
