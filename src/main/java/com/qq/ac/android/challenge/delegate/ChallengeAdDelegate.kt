/*
 * Renders banner rows in a multitype RecyclerView list: onCreateViewHolder builds an AdView, and
 * onBindViewHolder hands it the item's data, twinkle flag and a 1-based position. AdView keeps the
 * last bound data and position in fields, and both its click handler and reportExposure read those
 * fields later, so they act on whatever was bound most recently. A click sends a banner click
 * report and then jumps through PubJumpType. Exposure is reported only when the ReportTarget still
 * wants the id and the view is visible enough, and the id is then recorded.
 */
package com.qq.ac.android.challenge.delegate

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.challenge.view.TwinkleView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ChallengeAdDelegate(private val report: ReportTarget) :
    ItemViewDelegate<ChallengeAdDelegate.AdItem, ChallengeAdDelegate.ItemViewHolder>() {
    class AdItem(val data: DySubViewActionBase, val twinkle: Boolean)

    class ItemViewHolder(val adView: AdView) : RecyclerView.ViewHolder(adView)

    override fun onBindViewHolder(holder: ItemViewHolder, item: AdItem) {
        /**
         * Converts to a 1-based count: the first row (adapterPosition 0) reports 1, and a holder
         * with no position yet (-1) reports 0.
         */
        val position = holder.adapterPosition + 1
        holder.adView.setData(item.data, item.twinkle, position)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(AdView(context, report))
    }

    class AdView(
        val con: Context,
        private val report: ReportTarget
    ) : ConstraintLayout(con) {
        /**
         * Stays null until setData runs; until then clicks and exposure checks do nothing.
         */
        var data: DySubViewActionBase? = null
        var position = 0
        private val pic: RoundImageView
        private val twinkleView: TwinkleView

        init {
            LayoutInflater.from(context).inflate(R.layout.layout_challenge_ad, this)
            // The view is built in code rather than inflated into a parent, so it sets its own
            // full-width, wrap-height params.
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val paddingH = ScreenUtils.dpToPx(16f)
            setPadding(paddingH, 0, paddingH, 0)

            pic = findViewById(R.id.pic)
            pic.setBorderRadiusInDP(8)
            twinkleView = findViewById(R.id.twinkle_view)
            setOnClickListener {
                onAdClick(this, it)
            }
        }

        /**
         * Reads data and position at click time, so it uses the most recent bind of a recycled
         * view.
         */
        private fun onAdClick(adView: AdView, view: View) {
            adView.data?.let {
                val builder = ReportBuilder()
                    .withPageInfo(report)
                    .withEventType("banner")
                    .withViewAction(it.action)
                    .withCount(adView.position)
                    .withExts(it.view?.id ?: "")
                BeaconReportUtil.reportClick(builder)
                // The context must be an Activity, or this cast throws.
                PubJumpType.startToJump(adView.context as Activity, it, null)
            }
        }

        fun reportExposure() {
            val adData = data ?: return
            val key = adData.view?.id ?: ""
            // The key is checked under the "ad" type, the same type used when it is recorded
            // below.
            if (report.checkIsNeedReport(key, "ad") && ViewVisibilityUtils.isVisibleEnough(this)) {
                val builder = ReportBuilder()
                    .withPageInfo(this.report)
                    .withEventType("banner")
                    .withCount(position)
                    .withViewAction(adData.action)
                    .withExts(key)
                BeaconReportUtil.reportView(builder)
                // Recorded only after the view report is sent, so a failed visibility check leaves
                // the key open for a later attempt.
                this.report.addAlreadyReportId(key, "ad")
            }
        }

        fun setData(data: DySubViewActionBase, twinkle: Boolean, position: Int) {
            this.data = data
            this.position = position
            ImageLoader.from(pic).displayCover(data.view?.pic, pic)
            if (twinkle) {
                // Posting defers the start to a later message on the view's queue instead of
                // starting it during the bind.
                twinkleView.post {
                    twinkleView.startAnimation()
                }
            } else {
                // Stops the animation so a recycled view that showed a twinkling item does not
                // keep animating.
                twinkleView.stopAnimation()
            }
        }
    }
}
