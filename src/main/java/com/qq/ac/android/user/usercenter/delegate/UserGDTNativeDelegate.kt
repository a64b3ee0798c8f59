/*
 * Binds the native ad row of the user center list. A full bind hands the item's adId to the view
 * model's shared adHelper and wires the close button. It then asks adHelper.bindAd for an ad: a
 * non-null ad gets an event listener and is bound to the view, and a null one hides the view.
 * Binds that carry payloads skip all of this and only log.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.view.ViewGroup

import app.log.LogsManager

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.GdtAdItem
import com.qq.ac.android.user.usercenter.request.UserCenterViewModel
import com.qq.ac.android.user.usercenter.view.UserNativeAdView
import com.qq.ac.android.utils.LogUtil

class UserGDTNativeDelegate(
    val fragment: UserCenterFragment,
    val mViewModel: UserCenterViewModel
) : ItemViewDelegate<GdtAdItem, UserGDTADNativeHolder>() {

    override fun onBindViewHolder(holder: UserGDTADNativeHolder, item: GdtAdItem) {
        LogUtil.debug("UserGDTNativeDelegate", "onBindViewHolder: $holder")
        // A null or empty adId leaves whatever id the helper already holds.
        if (!item.adId.isNullOrEmpty()) {
            mViewModel.adHelper.adId = item.adId!!
        }
        // Closing hides the view, has the view model drop the ad item, and then reports the close.
        holder.adView.closeListener = {
            holder.adView.hideAd()
            mViewModel.removeAdItem()
            reportAdClose(item)
        }
        mViewModel.adHelper.bindAd {
            if (it != null) {
                // A new listener is built for each delivered ad and carries that ad's
                // adPatternType.
                holder.adView.nativeADEventListener = UserGdtNativeAdListener(
                        fragment,
                        item,
                        it.adPatternType
                    )
                holder.adView.bindData(it)
            } else {
                LogsManager.debug("UserGDTNativeDelegate", "onBindViewHolder loadAd no ad")
                holder.adView.hideAd()
            }

        }
    }

    override fun onBindViewHolder(
        holder: UserGDTADNativeHolder,
        item: GdtAdItem,
        payloads: List<Any>
    ) {
        // Non-empty payloads keep the currently bound ad instead of requesting another one.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            LogUtil.debug("UserGDTNativeDelegate", "onBindViewHolder: $payloads")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserGDTADNativeHolder {
        LogUtil.info("UserGDTNativeDelegate", "onCreateViewHolder: ")
        val view = UserNativeAdView(context)
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
        return UserGDTADNativeHolder(view)
    }

    private fun reportAdClose(item: GdtAdItem) {
        LogsManager.debug("UserGDTNativeDelegate", "reportADClose: ")
        // A failing report is printed and swallowed; by then the view is already hidden and the
        // item removed.
        try {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType("expose_ad")
                    .withCategoryName("close")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
