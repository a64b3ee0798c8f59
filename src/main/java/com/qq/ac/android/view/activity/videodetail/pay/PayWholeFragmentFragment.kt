/*
 * Runs the whole-season purchase sheet for a video. It inflates AnimPayWholeBinding into the base
 * holder2 stub, styles the cover masks and frame, and fills the cover, titles and single season
 * plan from PayIntercept. The base placeholder text is turned into a "buy single episode" link.
 * Tapping it swaps this fragment for a PayOneFragmentFragment in state 2, so Back on that sheet
 * returns here.
 */
package com.qq.ac.android.view.activity.videodetail.pay

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.databinding.AnimPayWholeBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.utils.dpToPx
import com.qq.ac.android.view.activity.videodetail.pay.bean.PayIntercept
import app.image.ImageLoader
import app.drawable.CornerDrawable

class PayWholeFragmentFragment : PayBaseFragment() {

    companion object PayWholeFactory {
        fun newInstance(
            cartoonId: String,
            seasonId: String,
            vid: String,
            videoId: String
        ): PayWholeFragmentFragment {
            val f = PayWholeFragmentFragment()
            f.cartoonId = cartoonId
            f.seasonId = seasonId
            f.vid = vid
            f.videoId = videoId
            f.modId = "total_buy_intercept"
            f.fromType = "TYPE_ANIM_TOTAL_BUY"
            return f
        }
    }

    private lateinit var binding3: AnimPayWholeBinding
    private fun onBindingInflated(stub: ViewStub, inflated: View) {
        binding3 = AnimPayWholeBinding.bind(inflated)
    }

    /**
     * Reuses the placeholder text as a link with a 10dp arrow at its end; mutate() keeps the tint
     * off the shared drawable.
     */
    private fun setupSingleBuyEntry() {
        binding.placeHolderTxt.text = "购买单集"
        val drawable = resources.getDrawable(R.drawable.arrow_right)
        drawable.setBounds(0, 0, 10.dpToPx(), 10.dpToPx())
        drawable.mutate().colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                ThemeColors.getProductColor()
            ), PorterDuff.Mode.SRC_IN
        )
        binding.placeHolderTxt.compoundDrawablePadding = 2.dpToPx()
        binding.placeHolderTxt.setCompoundDrawablesRelative(
            null,
            null,
            drawable,
            null
        )
        binding.placeHolderTxt.setTextColor(requireActivity().resources.getColor(R.color.product_color))

        binding.placeHolderTxt.setOnClickListener {
            onSingleBuyClick(it)
        }
    }

    /**
     * The manager, container id and report page are read before this fragment is removed, because
     * once it is detached requireActivity() would throw. Both transactions commit synchronously,
     * so the single-buy sheet is in place before the click is reported.
     */
    private fun onSingleBuyClick(view: View) {
        val fragmentManager = requireActivity().supportFragmentManager
        val containerId = getContainerId()
        val page = reportPage
        fragmentManager.beginTransaction().remove(this)
            .commitNowAllowingStateLoss()
        fragmentManager.beginTransaction()
            .replace(
                containerId,
                PayOneFragmentFragment.PayOneFactory.newInstance(
                    2, cartoonId, seasonId, vid, videoId
                ).apply {
                    closeListener = this@PayWholeFragmentFragment.closeListener
                }
            ).commitNowAllowingStateLoss()
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(page).withEventType(modId).withCategory("single_unlock").withExts(
                videoId
            )
        )
    }

    /**
     * Null fields leave the texts empty, and a null wholeBuyPlan skips bindPlan, so no plan is
     * selected.
     */
    override fun showDqCount(info: PayIntercept) {
        super.showDqCount(info)
        val wholeBuyInf = info.wholeBuyInf
        ImageLoader.withView(binding3.cover).displayCover(wholeBuyInf?.coverUrl, binding3.cover)
        binding3.title.text = wholeBuyInf?.title
        binding3.videoState.text = wholeBuyInf?.updateInfo
        binding3.videoProgress.text = wholeBuyInf?.buyTips
        info.wholeBuyPlan?.let {
            bindPlan(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSingleBuyEntry()

        // The listener has to be set before inflate(), because it assigns binding3, which is read
        // immediately below.
        binding.holder2.layoutResource = R.layout.anim_pay_whole
        binding.holder2.setOnInflateListener { stub, inflated ->
            onBindingInflated(stub, inflated)
        }
        binding.holder2.inflate()
        binding3.let {
            it.cover.setBorderRadiusInDP(5)
            val coverDrawable = CornerDrawable().apply {
                setRadius(5.dpToPx().toFloat())
                setColor(Color.parseColor("#717171"))
            }
            // The two masks get separate drawables of the same 5dp grey and differ only in view
            // alpha.
            val coverDrawable2 = CornerDrawable().apply {
                setRadius(5.dpToPx().toFloat())
                setColor(Color.parseColor("#717171"))
            }
            it.mask1.background = coverDrawable
            it.mask1.alpha = 0.25f
            it.mask2.background = coverDrawable2
            it.mask2.alpha = 0.09f

            val holderDrawable = CornerDrawable().apply {
                setRadius(10.dpToPx().toFloat())
                setColor(Color.parseColor("#F8F8F8"))
            }
            it.holderFrame.background = holderDrawable
        }
        // Called last so binding3 is already initialized before the base class's view setup runs.
        super.onViewCreated(view, savedInstanceState)
    }
}
