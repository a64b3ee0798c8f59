/*
 * Drives a purchase layer shown over a hosting activity. The arguments supply the comic, volume,
 * ticket count, pay type and source id, and initData hides the view, then fetches the layer on an
 * IO coroutine. A successful fetch binds the info, preselects a ticket and shows the layer. A
 * failure shows a toast and schedules an exit with code "3" two seconds later on the main-thread
 * handler. Choosing a discount plan fetches again with that card and refreshes the view in place,
 * while every exit hides the view, posts a "BuyTicketsResult" event, then finishes the activity.
 */
package com.qq.ac.android.reader.comic.pay.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.log.LogsManager
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.httpresponse.EvroVikResponse
import com.qq.ac.android.reader.comic.pay.data.PayLayerType
import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom
import com.qq.ac.android.reader.comic.repository.ComicPayLayerRepository
import com.qq.ac.android.evrovik.discountcard.data.DiscountListData
import com.qq.ac.android.utils.ParseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper
import java.util.HashMap

//购买漫画 动态页 Activity 下的购买逻辑
class ComicPayFragment : ComicReaderPayBaseFragment() {

    companion object {

        fun newInstance(bundle: Bundle): ComicPayFragment {
            return ComicPayFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Holds only the delayed error exit. onError clears all its callbacks before posting, so at
     * most one exit is pending, and onDestroy clears it so no exit runs after destruction.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val repository = ComicPayLayerRepository()
    /**
     * Empty when absent, and loadEvroVikInfo rejects an empty id before any request.
     */
    private val comicId by lazy {
        arguments?.getString("comic_id").orEmpty()
    }
    // a missing or blank volume id falls back to "0"
    private val volumeId by lazy {
        arguments?.getString("volume_id").let {
            if (it.isNullOrBlank()) "0" else it
        }
    }
    private val ticketNum by lazy {
        arguments?.getString("ticket_num").orEmpty()
    }
    /**
     * Matched by its type field against PayLayerType.values() in both fetch paths.
     */
    private val payType by lazy {
        arguments?.getString("type").orEmpty()
    }
    private val sourceId by lazy {
        arguments?.getString("source_id").orEmpty()
    }

    override fun initData() {
        super.initData()
        evroVikView.setVisibility(View.GONE)
        loadEvroVikInfo()
        // The third flag only decides whether a loading indicator shows; refreshPayIntercept runs
        // either way.
        evroVikView.setDiscountPlanChange { discountCard, userDiscountCard, real ->
            refreshPayIntercept(discountCard, userDiscountCard)
            if (real) showLoading()
        }
    }

    private fun loadEvroVikInfo() {
        if (comicId.isEmpty()) {
            onError("漫画id为空")
            return
        }
        // Needs an exact string match; with no match the code shows an error toast and exits later
        // instead of sending a request.
        val payLayerType = PayLayerType.values().find { it.type == payType }
        if (payLayerType == null) {
            onError("付费类型错误")
            return
        }

        LogsManager.debug("ComicPayFragment", "loadEvroVikInfo: comicId=$comicId volumeId=$volumeId ticketNum=$ticketNum payLayerType=$payLayerType")
        lifecycleScope.launch(Dispatchers.IO) {
            val params = HashMap<String, String>().apply {
                this["comic_id"] = comicId
                this["volume_id"] = volumeId
                // The first fetch sends no discount card: id "0" and use flag "2".
                // refreshPayIntercept replaces both with the user's choice.
                this["discount_card_id"] = "0"
                this["use_discount_card"] = "2"
                this["type"] = payLayerType.type
            }
            val response = repository.fetchPayLayer(params, payLayerType)

            // Handling switches back to Main because it touches views; lifecycleScope cancels the
            // coroutine if the fragment's lifecycle is destroyed first.
            withContext(Dispatchers.Main) {
                val evroVikInfo = response?.data
                // A null response, a non-success response or missing data all go to onLoadFailed.
                if (response != null && response.isSuccess && evroVikInfo != null) {
                    onLoadSuccess(evroVikInfo)
                } else {
                    onLoadFailed(response)
                }
            }
        }

    }

    private fun onLoadFailed(response: EvroVikResponse?) {
        LogsManager.error("ComicPayFragment", "onLoadFailed: response=${response?.errorCode} msg=${response?.msg}")
        onError(response?.msg)
    }

    private fun onLoadSuccess(evroVikInfo: EvroVikInfo) {
        LogsManager.debug("ComicPayFragment", "onLoadSuccess: evroVikInfo=$evroVikInfo userReadData=${evroVikInfo.userReadData}")
        //成功展示dialog
        showPaySuccess()

        // preselect the ticket matching the requested count, else the first one
        val curIndex = evroVikInfo.collTicket?.indexOfFirst {
            // For example, with ticketNum "3" and ticket counts [1, 3, 5], the index is 1. With
            // ticketNum "7", indexOfFirst gives -1, takeIf drops it, and the index becomes 0. A
            // null ticket list also gives 0.
            it.count == ParseHelper.parseInt(ticketNum)
        }?.takeIf { it >= 0 } ?: 0
        bindData(evroVikInfo, curIndex)

        showPayLayer()
    }

    /**
     * A null or empty message shows the generic network error string and skips the error log.
     */
    private fun onError(msg: String?) {
        if (msg.isNullOrEmpty()) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
        } else {
            ToastHelper.showErrorToast(msg)
            LogsManager.error("ComicPayFragment", "onError: $msg")
        }
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed({
            exitWithCode("3")
        }, 2000)
    }

    private fun refreshPayIntercept(discountCard: DiscountListData?, userDiscountCard: String) {
        val payLayerType = PayLayerType.values().find { it.type == payType }
        val params = HashMap<String, String>().apply {
            this["comic_id"] = comicId
            this["volume_id"] = volumeId
            // Without a card, the id becomes "0" and the plan type becomes empty.
            this["discount_card_id"] = discountCard?.id ?: "0"
            this["discount_plan_type"] = discountCard?.type.orEmpty()
            this["use_discount_card"] = userDiscountCard
            this["type"] = payLayerType!!.type
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val response = repository.fetchPayLayer(params, payLayerType!!)
            withContext(Dispatchers.Main) {
                // The response updates the existing view through refreshPayInfo instead of calling
                // bindData again; null data is passed through when the request fails.
                evroVikView.refreshPayInfo(response?.data)
                showPaySuccess()
            }
        }
    }

    /**
     * error_code is the code given to exitWithCode, and it travels with the pay type in the posted
     * event.
     */
    private fun sendResult(errorCode: String?) {
        val param = JSONObject()
        param["type"] = payType
        param["error_code"] = errorCode
        LogsManager.debug("ComicPayFragment", "sendResult: param=$param")
        EventBus.getDefault().post(HybridePageEvent("BuyTicketsResult", param))
    }

    /**
     * Codes used here: "1" by default from onCloseClick, "2" after a paid chapter or a bought
     * ticket, "3" after an error.
     */
    fun exitWithCode(code: String = "1") {
        // The result event and finish run inside the callback given to hideEvroVikView, so their
        // timing follows that method.
        hideEvroVikView {
            sendResult(code)
            activity?.finish()
        }
    }

    /**
     * Pay info is fetched again after a recharge, and likewise when a pending refresh runs.
     */
    override fun onPayChapterClick(chapterId: String) {
        super.onPayChapterClick(chapterId)
        // Paying for a chapter fetches the pay layer again with the same arguments instead of
        // closing.
        loadEvroVikInfo()
    }

    override fun onPayCancel(chapterId: String) {
        super.onPayCancel(chapterId)
        // Cancelling a chapter payment exits with code "2", the same code a ticket selection uses.
        exitWithCode("2")
    }

    override fun onPayLayerClick(ticketType: String, selectIndex: Int) {
        super.onPayLayerClick(ticketType, selectIndex)
        exitWithCode("2")
    }

    override fun onPayVolumeClick(chapterId: String) {
        super.onPayVolumeClick(chapterId)
        loadEvroVikInfo()
    }

    override fun onCloseClick() {
        super.onCloseClick()
        exitWithCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Dismissal only hides the view with the true flag; no result event is posted from here.
        hideEvroVikView(true)
    }

    override fun fillSourceId(evroVikInfo: EvroVikInfo?) {
        // Each assignment is null-safe, so a null info is left untouched. chapterId becomes the
        // user's read chapter as a string, or empty when there is none.
        evroVikInfo.apply {
            this?.comicId = this@ComicPayFragment.comicId
            this?.chapterId = this?.userReadData?.chapterId?.toString().orEmpty()
            this?.evroVikFrom = EvroVikFrom.H5
            this?.sourceId = this@ComicPayFragment.sourceId
        }
    }

    /**
     * Supplies no comic object to the base class.
     */
    override fun getComic(): Comic? {
        return null
    }
}
