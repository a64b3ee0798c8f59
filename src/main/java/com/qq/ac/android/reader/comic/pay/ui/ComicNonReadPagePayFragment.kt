/*
 * Shows a chapter pay panel outside the reading page for one comic and chapter. It loads pay info
 * from ComicReaderPayRepository on an IO coroutine and binds it on the main thread. create hands
 * over a PayUiState and stores the ids in arguments, and setParams must run before initData reads
 * params.payAmount. A discount plan change on evroVikView sends a fresh requestPay whose data
 * refreshes the panel. EventBus, registered in onActivityCreated and unregistered in onDestroy,
 * delivers upgrade events that fetch continuous pay gears and open WelroTorContinuousRouter.
 */
package com.qq.ac.android.reader.comic.pay.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.ContinuousPayGearDataList
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.reader.comic.pay.data.PayType
import com.qq.ac.android.reader.comic.repository.ComicReaderPayRepository
import com.qq.ac.android.evrovik.bean.UpgradeMonthlyWelroTorData
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.showNetErrorToast
import com.qq.ac.android.welrotor.WelroTorContinuousRouter
import app.api.DiscountApi
import toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 非正文页的漫画付费界面
 */
class ComicNonReadPagePayFragment : ComicReaderPayBaseFragment() {

    /**
     * Set only through setParams; being lateinit, any read of payAmount before that throws, and
     * only the failure branch of loadEvroVikInfo checks isInitialized.
     */
    private lateinit var params: PayUiState
    private val repository: ComicReaderPayRepository = ComicReaderPayRepository()

    /**
     * Read once from the "comic_id" argument that create fills; it falls back to an empty string
     * when arguments or the key are missing.
     */
    private val comicId: String by lazy {
        arguments?.getString("comic_id") ?: ""
    }

    private val chapterId: String by lazy {
        arguments?.getString("chapter_id") ?: ""
    }

    override fun getComic(): Comic? {
        return null
    }

    /**
     * Asks for gears for this comic under the page tag "ComicChapterMenuPage" and the given modId,
     * then opens the router with the first gear's getPayMap(1). Every other outcome shows the
     * server msg or a generic net error toast.
     */
    private fun getContinuousPayGear(modId: String) {
        val model = RetrofitManager.retrofit.create(DiscountApi::class.java)
        RetrofitExecutor.executeLegacy({
            model.getContinuousPayGear(comicId, "ComicChapterMenuPage", modId)
        }, object : ResponseCallback<ContinuousPayGearDataList> {
            override fun onFailed(response: Response<ContinuousPayGearDataList>?, error: Throwable?) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
            }

            override fun onSuccess(response: Response<ContinuousPayGearDataList>) {
                // Only errorCode 2 counts as success here, so a response with errorCode 0 and a
                // full list still ends in an error toast.
                if (response.errorCode == 2) {
                    val dataList = response.data
                    val list =  dataList?.gearConfigList
                    if (!list.isNullOrEmpty()) {
                        val payMap = list.first().getPayMap(1)
                        openWelroTorContinuous(payMap)
                    } else {
                        ToastHelper.showErrorToast(
                            response.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                        )
                    }
                } else {
                    ToastHelper.showErrorToast(
                        response.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                    )
                }
            }
        })
    }

    private fun onCloseClick(ignoredView: View) {
        onBackPressed()
    }

    /**
     * 加载阅读付费信息
     */
    private fun loadEvroVikInfo() {
        // The view stays hidden until applyPayInfo calls showPayLayer on success.
        evroVikView.visibility = View.GONE
        lifecycleScope.launch(Dispatchers.IO) {
            // Any exception, including the !! on a null payAmount, becomes a null response, which
            // the main-thread block treats as a failure.
            val response = try {
                val payType = params.payAmount!!
                repository.payForComicChapter(payType, comicId, chapterId)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            withContext(Dispatchers.Main) {
                val payInfo = response?.data
                // A null response, a non-success flag or missing data all toast, report false to
                // the callback and close the panel.
                if (response == null || !response.isSuccess || payInfo == null) {
                    showPayError(response?.msg)
                    if (::params.isInitialized) params.callback?.invoke(false)
                } else {
                    val payAmount = params.payAmount
                    // For grab-ticket pay with fewer than one gift ticket left, the panel is
                    // removed instead of bound. For example, giftTicketNum 0 closes it, while 1
                    // shows it.
                    if (payAmount == PayType.SEND_V_CLUB_GRAB_TICKETS.payCode && payInfo.giftTicketNum < 1) {
                        // 抢票，赠送的抢票用完了，关闭该弹窗
                        params.callback?.invoke(false)
                        // commitAllowingStateLoss keeps the removal from throwing if this result
                        // lands after the host has saved its state.
                        parentFragmentManager.beginTransaction()
                            .remove(this@ComicNonReadPagePayFragment)
                            .commitAllowingStateLoss()
                    } else {
                        applyPayInfo(payInfo)
                        params.callback?.invoke(true)
                    }
                }
            }
        }
    }

    /**
     * A non-empty server message is toasted as is; a null or empty one falls back to the generic
     * network error. The panel then closes either way.
     */
    private fun showPayError(errMsg: String?) {
        showPaySuccess()
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.showErrorToast(errMsg!!)
        } else {
            showNetErrorToast()
        }

        onBackPressed()
    }

    /**
     * Binds the data before showPayLayer, so the layer appears already filled.
     */
    private fun applyPayInfo(payInfo: EvroVikInfo) {
        showPaySuccess()
        bindData(payInfo)
        showPayLayer()
    }

    override fun initData() {
        super.initData()
        loadEvroVikInfo()
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        // A tap on the root view, outside the inner pay views, closes the panel.
        rootView.setOnClickListener(this@ComicNonReadPagePayFragment::onCloseClick)
        // Rebuilds the pay request for the chosen discount plan; loading is shown only when the
        // change is a confirmation.
        evroVikView.setDiscountPlanChange { data, useDiscountCard, isConfirm ->
            if (isConfirm) {
                showLoading()
            }
            val params = HashMap<String, String>()
            params["comic_id"] = comicId
            params["chapter_id"] = chapterId
            // The "type" entry is added only for intercept pay types.
            if (ComicReaderPayUtil.isPayInterceptType(this@ComicNonReadPagePayFragment.params.payAmount!!)) {
                params["type"] = this@ComicNonReadPagePayFragment.params.payAmount!!.toString()
            }
            // With no plan selected, data is null and the request carries discount_card_id "0" and
            // discount_plan_type "".
            val id = data?.id ?: "0"
            params["discount_card_id"] = id
            val type = data?.type ?: ""
            params["discount_plan_type"] = type
            params["use_discount_card"] = useDiscountCard
            lifecycleScope.launch(Dispatchers.IO) {
                val repository = ComicReaderPayRepository()
                val payType = ComicReaderPayUtil.getPayType(this@ComicNonReadPagePayFragment.params.payAmount!!)
                // getPayType must map payAmount to a non-null type. A null data field is still
                // passed on to refreshPayInfo.
                val response = repository.requestPay(payType!!,params)
                withContext(Dispatchers.Main) {
                    showPaySuccess()
                    evroVikView.refreshPayInfo(response?.data)
                }
            }
        }
    }

    /**
     * Must be called before the fragment reaches initData.
     */
    fun setParams(params: PayUiState) {
        this.params = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        org.greenrobot.eventbus.EventBus.getDefault().register(this@ComicNonReadPagePayFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this@ComicNonReadPagePayFragment)
    }

    override fun onDismiss() {
        super.onDismiss()
        hideEvroVikView(false)
    }

    /**
     * Reloads pay info after a chapter purchase, which hides the view again until the new data
     * arrives.
     */
    override fun onPayChapterClick(chapterId: String) {
        super.onPayChapterClick(chapterId)
        loadEvroVikInfo()
    }

    fun onCommentReplied(chapterId: String, selectedIndex: Int) {
    }

    override fun onPayVolumeClick(chapterId: String) {
        super.onPayVolumeClick(chapterId)
        loadEvroVikInfo()
    }

    override fun onPayCancel(chapterId: String) {
        super.onPayCancel(chapterId)
        onBackPressed()
    }

    /**
     * This fragment's hashCode is passed to the router as an id, with the pay map copied into a
     * mutable map.
     */
    private fun openWelroTorContinuous(payDesc: Map<String, String>) {
        val router = WelroTorContinuousRouter
        router.pay(requireActivity(), hashCode(), payDesc.toMutableMap())
    }

    /**
     * Returns early when the fragment is not attached. commitNow removes it synchronously, so the
     * removal is done when this returns.
     */
    private fun onBackPressed() {
        if (!isAdded) {
            return
        }
        activity?.supportFragmentManager?.beginTransaction()?.remove(this@ComicNonReadPagePayFragment)?.commitNow()
    }

    /**
     * Priority 100 on the main thread; a hidden instance ignores the event and fetches nothing.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun onUpgradeMonthlyWelroTor(data: UpgradeMonthlyWelroTorData) {
        if (isVisible) {
            getContinuousPayGear(data.modId)
        }
    }

    /**
     * Copies the ids and the params' payAmount and payFrom into info. Both params fields must be
     * non-null, or the !! throws.
     */
    override fun fillSourceId(info: EvroVikInfo?) {
        super.fillSourceId(info)
        info?.comicId = comicId
        info?.chapterId = chapterId
        info?.errCode = params.payAmount!!
        info?.evroVikFrom = params.payFrom!!
    }

    companion object {
        /**
         * Stores params.title under "comic_id" and params.subtitle under "chapter_id", which the
         * lazy id fields read back.
         */
        fun create(params: PayUiState): ComicNonReadPagePayFragment {
            val fragment = ComicNonReadPagePayFragment()
            fragment.setParams(params)
            val args = Bundle().apply {
                putString("comic_id", params.title)
                putString("chapter_id", params.subtitle)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
