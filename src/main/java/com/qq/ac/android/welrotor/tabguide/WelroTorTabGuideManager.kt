/*
 * Keeps one process-wide bottom-tab bubble state. loadTip asks WelroTorApi for a tip, and
 * TipCallback maps the returned type to a drawable published through tipLiveData and to a
 * reportTag string used for beacon reports. Views observe the LiveData and hide the bubble when
 * its value becomes null. Once enterWelroTor sets the entered flag, later responses are ignored
 * and any shown bubble is cleared. The report methods do nothing until a tag has been set by a tip
 * response or by setReportTag.
 */
package com.qq.ac.android.welrotor.tabguide

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.welrotor.api.WelroTorApi
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.retrofit.BaseNetworkCallback
import kotlinx.coroutines.GlobalScope
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget

/**
WelroTorTabGuideManager
功能介绍：底tab气泡管理器
 */
object WelroTorTabGuideManager {

    /**
     * A null value means no bubble is shown; enterWelroTor and reportClick treat a non-null value
     * as a visible bubble.
     */
    private val tipLiveData = MutableLiveData<Drawable>()

    /**
     * Only ever set to true, so after the first entry the bubble stays hidden for the rest of the
     * process.
     */
    private var enteredWelroTor = false

    /**
     * 用于区别气泡的类型，标示具体的气泡类型，用于上报
     */
    private var reportTag: String = ""

    /**
     * 是否曾经进入会员中心
     */
    @JvmStatic
    fun isEnteredWelroTor(): Boolean {
        return enteredWelroTor
    }

    /**
     * 设置不同类型的reportTag
     */
    @JvmStatic
    fun setReportTag(reportTag: String) {
        this.reportTag = reportTag

    }

    /**
     * 返回tipLiveData，让外面的View观察数据变化
     */
    fun getTipLiveData(): MutableLiveData<Drawable> {
        return tipLiveData
    }

    /**
     * 请求后台数据
     */
    fun loadTip() {
        // Runs on GlobalScope, so the request is not tied to any screen's lifecycle; its result is
        // handled in TipCallback.
        RetrofitExecutor.doRequest(
            GlobalScope,
            WelroTorApi::class.java,
            {
                it.getNavigationBarTip()
            },
            TipCallback()
        )
    }

    fun enterWelroTor(iReport: ReportTarget) {
        // 1.enteredWelroTor 设置为true
        // 2.外面的View观察数据变化，设置隐藏
        // 3.通知外面上报，参数：iReport。
        enteredWelroTor = true
        // The bubble is cleared and exposure reported only if one was showing, so repeated calls
        // report at most once per bubble; setValue must be called on the main thread.
        if (tipLiveData.getValue() != null) {
            tipLiveData.setValue(null)
            // 数据发生变化，通知外面上报。
            reportExposure(iReport)
        }
    }

    fun reportExposure(iReport: ReportTarget?) {
        // With no tag set, nothing is reported; otherwise both the event type and the category are
        // the tag.
        if (TextUtils.isEmpty(reportTag)) {
            return
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType(reportTag)
                .withCategory(reportTag)
        );
    }

    fun reportClick(iReport: ReportTarget?) {
        if (TextUtils.isEmpty(reportTag)) {
            return
        }
        // A click is reported only while a bubble is visible.
        if (tipLiveData.getValue() != null) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(iReport)
                    .withEventType(reportTag)
            );
        }
    }

    class TipCallback : BaseNetworkCallback<WelroTorNavigationBarTip>() {
        override fun onSuccess(response: Response<WelroTorNavigationBarTip>) {
            LogsManager.debug("WelroTorTabGuideManager", "GetWelroTorNavigationBarTip Success type = ${response.data?.type}, enteredWelroTor = ${isEnteredWelroTor()}")
            // Stops a response that arrives after entering from showing the bubble again.
            if (isEnteredWelroTor()) {
                return
            }
            if (response.data != null && response.data!!.type != null) {

                // Types other than 1 and 2 leave the drawable and the tag unchanged.
                when (response.data!!.type!!.toInt()) {
                    1 -> {
                        getTipLiveData().value = FrameworkApplication.getInstance().resources.getDrawable(
                            R.drawable.icon_welrotor_navigation_surprise
                        )
                        setReportTag("v_surprise_gift")
                    }

                    2 -> {
                        getTipLiveData().value = FrameworkApplication.getInstance().resources.getDrawable(
                            R.drawable.icon_welrotor_navigation_discount
                        )
                        setReportTag("v_discount_card");
                    }
                }
            }
        }

        /**
         * A failed request leaves the current bubble and tag as they were.
         */
        override fun onFailed(response: Response<WelroTorNavigationBarTip>?, e: Throwable?) {
            super.onFailed(response, e)
            LogsManager.reportException("WelroTorTabGuideManager", e)
        }
    }
}
