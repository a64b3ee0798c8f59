/*
 * Loads one native ad through NativeAdLoader and fills the ad row of the comic detail list with
 * it. setGdtNativeAd stores the row position and starts the load, and bindData fills the views and
 * wires clicks when an ad arrives. When no ad comes back, or the user taps the delete icon,
 * postAdClosed sends a ComicDetailItemRemove event with the stored position so the list can drop
 * the row.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import app.ad.nativeloader.NativeAdLoader
import app.image.ImageLoader
import app.log.LogsManager
import com.qq.ac.android.databinding.ComicDetailGdtNativeAdViewBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter
import com.qq.e.tg.nativ.NativeUnifiedADData
import comic.detail2.ComicDetailItemRemove
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class GDTNativeAdDelegate(private val activity: ComicDetailActivity, private val binding: ComicDetailGdtNativeAdViewBinding) {

    private val TAG = "GDTNativeAdDelegate"

    private val adManager = NativeAdLoader("GDT_APP_ID", "GDT_PLACEMENT_ID")

    /**
     * Stays -1 until setGdtNativeAd runs, and postAdClosed sends whatever value is stored here.
     */
    private var position = -1

    fun setGdtNativeAd(gdtData: ComicDetailAdapter.GdtAdItem, position: Int) {
        LogsManager.debug(TAG, "setGDTNativeAd position $position")
        this.position = position
        // A null or empty adId keeps the loader's current id.
        if (!gdtData.adId.isNullOrEmpty()) {
            adManager.adId = gdtData.adId
        }
        adManager.loadAd(activity) {
            // A null result means no ad was loaded, so the row is removed instead of bound.
            it?.run {
                bindData(this, gdtData)
            } ?: run {
                LogsManager.debug(TAG, "setGDTNativeAd loadAd no ad")
                postAdClosed()
            }
        }
    }

    private fun bindData(data: NativeUnifiedADData, item: ComicDetailAdapter.GdtAdItem){

        LogsManager.debug(TAG, "bindData type = ${data.adPatternType}")
        binding.container.visibility = View.VISIBLE
        binding.tvName.text = data.title
        binding.tvDesc.text = data.desc
        binding.ivAlbum.setBorderRadiusInDP(6)
        binding.ivAlbum.setCorner(15)

        ImageLoader.withFragmentActivity(activity).displayCover(data.iconUrl, binding.ivIcon)
        ImageLoader.withFragmentActivity(activity).displayCover(data.imgUrl, binding.ivAlbum)

        // The map tells bindAdToView which views inside the container respond as ad clicks, each
        // paired with its own integer value.
        val clickViews = HashMap<View, Int>() // 点击区域
        clickViews[binding.ivAlbum] = 3
        clickViews[binding.ivIcon] = 4
        clickViews[binding.tvName] = 5
        clickViews[binding.tvDesc] = 1
        data.bindAdToView(activity, binding.container, null, clickViews)

        data.setNativeAdEventListener(GdtNativeAdDelegate(activity, item, data.adPatternType))
        // Deleting hides the container at once, then asks the list to remove the row and sends a
        // close report.
        binding.ivDel.setOnClickListener {
            binding.container.visibility = View.GONE
            postAdClosed()
            reportAdClose(item)
        }
    }

    private fun postAdClosed() {
        val event = ComicDetailItemRemove(position, 12)
        EventBus.getDefault().post(event)
    }

    private fun reportAdClose(item: ComicDetailAdapter.GdtAdItem) {
        LogsManager.debug(TAG, "reportADClick: ")
        // Reporting errors are caught and printed, so a close tap does not throw.
        try {
            BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(activity)
                .withEventType("expose_ad")
                .withCategoryName("close"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
