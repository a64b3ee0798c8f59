/*
 * Runs the single-episode purchase sheet for a video. It inflates the AnimPayOneBinding layout
 * into the base class's holder2 stub and fills up to three plan rows from PayIntercept.plans,
 * selecting the first. A shared "video_pay_item" PayItem group callback binds whichever row is
 * chosen and shows or hides the auto-buy toggle. The toggle's selected state and the PayModel's
 * auto-pay flag decide whether later episodes are bought automatically. When opened from the
 * whole-season sheet with state 2, Back rebuilds that sheet instead of dismissing.
 */
package com.qq.ac.android.view.activity.videodetail.pay

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.activity.OnBackPressedCallback
import com.qq.ac.android.R
import com.qq.ac.android.databinding.AnimPayOneBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.dpToPx
import com.qq.ac.android.view.activity.videodetail.pay.bean.PayIntercept
import com.qq.ac.android.view.activity.videodetail.pay.bean.Plan
import com.qq.ac.android.view.activity.videodetail.pay.view.PayItem
import resource.R as ResourceR

class PayOneFragmentFragment : PayBaseFragment() {
    // 2 when opened from PayWholeFragmentFragment; back then returns there
    private var state = -1

    companion object PayOneFactory {
        /**
         * Builds the fragment with the single-buy report ids and fromType; callers outside the
         * whole-season sheet keep the default state 1, so Back dismisses.
         */
        fun newInstance(
            state: Int = 1,
            cartoonId: String,
            seasonId: String,
            vid: String,
            videoId: String,
            buyType: Int = 1
        ): PayOneFragmentFragment {
            val f = PayOneFragmentFragment()
            f.updateState(state)
            f.cartoonId = cartoonId
            f.seasonId = seasonId
            f.vid = vid
            f.videoId = videoId
            f.modId = "single_buy_intercept"
            f.fromType = "TYPE_ANIM_SINGLE_BUY"
            f.buyType = buyType

            return f
        }
    }

    private lateinit var binding2: AnimPayOneBinding
    private var buyType = 1

    /**
     * Flips the auto-buy toggle; only deselecting writes to the model (setAutoPay(false)), and the
     * click report sends "1" or "2" from isCurrentAutoPay read after that write.
     */
    private fun onPlaceHolderClick(view: View) {
        binding.placeHolderTxt.isSelected = !binding.placeHolderTxt.isSelected
        if (!binding.placeHolderTxt.isSelected) {
            payModel.setAutoPay(false)
        }
        updatePlaceHolder(binding.placeHolderTxt.isSelected)
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfoIds(reportPage.reportPageId, reportPage.reportPageRefer, cartoonId).withEventType(modId).withCategory("auto_unlock")
                .withExts(videoId, if (payModel.isCurrentAutoPay()) "1" else "2")
        )
    }

    private fun onBindingInflated(stub: ViewStub, inflated: View) {
        binding2 = AnimPayOneBinding.bind(inflated)
    }

    private fun showPayContainer() {
        requireActivity().findViewById<View>(R.id.pay_fragment_container)?.visibility = View.VISIBLE
    }

    private fun updateState(state: Int) {
        this.state = state
    }

    /**
     * Copies a plan into a row and stores it in tag so the group callback can recover it; brackets
     * are stripped from the discount, e.g. "[10% off]" becomes "10% off", and null text becomes
     * "".
     */
    private fun bindPlanItem(item: PayItem, plan: Plan) {
        item.visibility = View.VISIBLE
        item.title = plan.planTips ?: ""
        item.desc = plan.discount?.replace("[", "")?.replace("]", "") ?: ""
        item.tag =  plan
    }

    /**
     * Draws a 10dp selected or unselected icon at the text's start edge and switches the text
     * between the product colour and the grey colour.
     */
    private fun updatePlaceHolder(select: Boolean): Drawable {
        val drawable = if (select) {
            resources.getDrawable(ResourceR.drawable.selected)
        } else {
            resources.getDrawable(ResourceR.drawable.unselected)
        }
        drawable.setBounds(
            0,
            0,
            10.dpToPx(),
            10.dpToPx()
        )
        binding.placeHolderTxt.setCompoundDrawablesRelative(
            drawable,
            null,
            null,
            null
        )
        if (select) {
            binding.placeHolderTxt.setTextColor(
                requireActivity().resources.getColor(
                    R.color.product_color
                )
            )
        } else {
            binding.placeHolderTxt.setTextColor(
                requireActivity().resources.getColor(
                    R.color.text_color_9
                )
            )
        }
        return drawable
    }

    /**
     * Plan rows start GONE and only indices 0 to 2 map to the payOne, payTen and payWhole rows;
     * extra plans are ignored, and an empty or null list leaves all rows hidden and binds no plan.
     */
    override fun showDqCount(info: PayIntercept) {
        super.showDqCount(info)
        binding.backGround.setBackgroundColor(requireActivity().resources.getColor(android.R.color.white))
        // Posted to the view queue, so the activity's pay container becomes visible on a later
        // frame rather than inside this call.
        view?.post {
            showPayContainer()
        }
        binding2.let {
            it.title.text = info.wholeBuyInf?.title
            it.videoState.text = info.wholeBuyInf?.updateInfo
            it.payOne.visibility = View.GONE
            it.payTen.visibility = View.GONE
            it.payWhole.visibility = View.GONE
            info.plans?.let { list ->
                for (i in 0..list.lastIndex) {
                    val plan = list[i]
                    when (i) {
                        0 -> {
                            bindPlanItem(it.payOne, plan)
                            it.payOne.isSelected = true
                            bindPlan(plan)
                        }
                        1 -> {
                            bindPlanItem(it.payTen, plan)
                        }
                        2 -> {
                            bindPlanItem(it.payWhole, plan)
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback stops intercepting
        // Back once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(state == 2){
                    // Replaces this sheet synchronously with a fresh whole-season sheet that
                    // reuses the same ids and closeListener, so closing still reaches the same
                    // listener.
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(
                            getContainerId(),
                            PayWholeFragmentFragment.PayWholeFactory.newInstance(
                                cartoonId, seasonId, vid, videoId
                            ).apply {
                                closeListener = this@PayOneFragmentFragment.closeListener
                            }
                        ).commitNowAllowingStateLoss()
                }else{
                    bindDestroyCallback()
                    dismissFragment()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before the base view is created and removed in onDestroyView; a row without a
        // Plan tag is ignored.
        PayItem.addGroupCallback("video_pay_item") {
            val plan = it.tag as? Plan ?: return@addGroupCallback
            bindPlan(plan)
            binding.placeHolderTxt.visibility = if(plan.needShowAutoBuy()) View.VISIBLE else View.GONE
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        PayItem.removeGroupCallback("video_pay_item")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.placeHolderTxt.text = "后续剧集自动扣费购买"
        binding.placeHolderTxt.setTextColor(requireActivity().resources.getColor(R.color.text_color_9))
        binding.placeHolderTxt.compoundDrawablePadding = 2.dpToPx()
        payModel.setCurrentAnimationId(cartoonId)

        // Selected if either the current animation or the last stored choice has auto-pay on; the
        // animation id is set just above, before these queries.
        val lastIsSelected = payModel.isAutoPay()
        binding.placeHolderTxt.isSelected = payModel.isCurrentAutoPay() || lastIsSelected
        updatePlaceHolder(binding.placeHolderTxt.isSelected)
        binding.placeHolderTxt.setOnClickListener { onPlaceHolderClick(it) }

        // The inflate listener must be set before inflate(), since it is what initializes the
        // lateinit binding2 used right after.
        binding.holder2.layoutResource = R.layout.anim_pay_one
        binding.holder2.setOnInflateListener { stub, inflated ->
            onBindingInflated(stub, inflated)
        }
        binding.holder2.inflate()

        binding2.let {
            it.payOne.group = "video_pay_item"
            it.payTen.group = "video_pay_item"
            it.payWhole.group = "video_pay_item"
        }
        if(buyType == 2){
            binding.wholeBuyImg.visibility = View.GONE
        }else{
            binding.wholeBuyImg.visibility = View.VISIBLE
        }
        // Called last, so binding2 and the plan row groups are ready before the base class's view
        // setup runs.
        super.onViewCreated(view, savedInstanceState)
    }
}
