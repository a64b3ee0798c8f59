/*
 * Connects the base pay fragment's callbacks to the shared ComicReaderViewModel. Most user actions
 * (login, chapter or volume click, cancel) end in refreshPayChapter for a chapter id, and the
 * results come back through comicChapterDataLiveData and loadPayResultEvent, which initData
 * observes and passes to bindData. evroVikData holds the last chapter data bound to the panel. The
 * two private refresh methods read its evroVikInfo to build request parameters, call
 * comicDataSource.fetchEvroVik on the IO dispatcher, and update evroVikView on the main thread.
 * The observers and view callbacks exist only after initData has run.
 */
package com.qq.ac.android.reader.comic.pay.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.view.View
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.model.WelroTorRetainModel
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicIdentity
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.reader.comic.viewmodel.DiscountViewModel
import com.qq.ac.android.evrovik.discountcard.data.DiscountListData
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.dialog.WelroTorRetainDialog
import app.resource3.Resource
import app.log.LogsManager
import page.PageTracker
import toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ComicReaderPayFragment : ComicReaderPayBaseFragment() {

    /**
     * Last chapter data bound to the panel. The data observer compares against it, and
     * onLoginSuccess and both refresh methods read it.
     */
    private var evroVikData: ComicChapterData? = null

    /**
     * Read lazily from the arguments under "comic_identity". The cast requires a ComicIdentity to
     * be there on first access.
     */
    private val comicIdentity: ComicIdentity by lazy {
        arguments?.get("comic_identity") as ComicIdentity
    }

    /**
     * Looked up by identity and host activity, so this fragment shares reader state with the
     * activity instead of holding its own.
     */
    private val readerViewModel: ComicReaderViewModel by lazy {
        ComicReaderViewModel.getInstance(comicIdentity, requireActivity())
    }

    /**
     * Scoped to the host activity, and the context is cast to AppCompatActivity.
     */
    private val discountViewModel: DiscountViewModel by lazy {
        ViewModelProvider(context as AppCompatActivity).get(DiscountViewModel::class.java)
    }

    /**
     * Gate for the receive-discount callback. It is set to false after the first request and is
     * not reset in this class.
     */
    private var canReceiveDiscountCard = true

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        // Refreshes the chapter whose data was last bound, so evroVikData and its chapter id must
        // be present.
        readerViewModel.refreshPayChapter(evroVikData?.detailId?.chapterId!!)

    }

    override fun onPayChapterClick(chapterId: String) {
        super.onPayChapterClick(chapterId)
        readerViewModel.refreshPayChapter(chapterId)
    }

    override fun showPayLayer() {
        super.showPayLayer()
        // Showing the pay layer also shows the reader toolbar.
        readerViewModel.showToolbar()
    }

    override fun onCloseClick() {
        super.onCloseClick()
        // Closing the panel closes the host activity.
        requireActivity().finish()
    }

    override fun onPayVolumeClick(chapterId: String) {
        // Unlike onPayChapterClick, super is not called here; the method only logs and refreshes.
        LogsManager.d("ComicReaderPayFragment", "doRefreshChapter: $chapterId")
        readerViewModel.refreshPayChapter(chapterId)
    }

    override fun hideLoading() {
        super.hideLoading()
        // The retain dialog is shown only when WelroTorRetainModel returns data. The activity is
        // cast to ReportTarget.
        val welroTorRetainData = WelroTorRetainModel.getRetainData()
        if (welroTorRetainData != null) {
            WelroTorRetainDialog.Companion.show(requireActivity().supportFragmentManager,welroTorRetainData,activity as app.ralratix.beacon.ReportTarget)
        }
    }

    override fun hideViewPay() {
        super.hideViewPay()
        // Hiding the pay view asks the view model to refresh the borrow state.
        readerViewModel.refreshBorrowState()
    }

    override fun onPayCancel(chapterId: String) {
        super.onPayCancel(chapterId)
        readerViewModel.refreshPayChapter(chapterId)
    }

    override fun onRetryClick() {
        super.onRetryClick()
        // Retry moves forward. It takes the chapter in chapterLiveData, looks up its data and
        // jumps to nextChapterId. If either lookup is null, nothing happens. It then raises
        // comicViewConfLiveDataFlag, the same flag that doRemove and the errCode 2 branch set.
        val currentChapter = readerViewModel.chapterLiveData.value?.chapterId
        val comicInfo = readerViewModel.getChapterData(currentChapter) ?: return
        val newChapter = comicInfo.nextChapterId ?: return
        readerViewModel.jumpToChapter(newChapter)
        readerViewModel.comicViewConfLiveDataFlag.value = true
    }

    override fun getComic(): Comic? {
       return readerViewModel.getCurrentComic()
    }

    override fun setDynamicView(it: DySubViewActionBase?) {
        readerViewModel.subViewAction = it
    }

    override fun getDynamicView(): DySubViewActionBase? {
        return  readerViewModel.subViewAction
    }

    override fun initData() {
        super.initData()
        showPayLayer()
        readerViewModel.apply {
            // Only non-null data that differs from evroVikData triggers a rebind, so a repeated
            // emission of the same value does not rebind the panel.
            comicChapterDataLiveData.observe(this@ComicReaderPayFragment) { data: ComicChapterData? ->
                LogsManager.d(TAG, "showEvroVik: $data")
                if (data != null && data != evroVikData) {
                    showPaySuccess()
                    bindData(data.payState?.evroVikInfo)
                    evroVikData = data
                }
            }
            // The event's earlier value is reset before this observer is attached.
            readerViewModel.loadPayResultEvent.resetValue()
            loadPayResultEvent.observe(this@ComicReaderPayFragment) { result: Resource<*> ->
                LogsManager.d(TAG, "refreshEvroVik: $result")
                when (result.status) {
                    Status.SUCCESS -> {
                        showPaySuccess()
                        val payData = result.data as ComicChapterData?
                        if (payData?.errCode == 2) {
                            readerViewModel.comicViewConfLiveDataFlag.postValue(true)
                        } else {
                            evroVikData = payData
                            showPaySuccess()
                            bindData(payData?.payState?.evroVikInfo)
                            showPayLayer()
                        }
                    }
                    // An error only ends the loading state and shows the net_error toast.
                    // evroVikData keeps its previous value.
                    Status.ERROR -> {
                        showPaySuccess()
                        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                    }
                    else -> {
                    }
                }

            }
            // Any broadcast list emission marks evroVikView for refresh, and the value itself is
            // ignored.
            broadcastListLiveData.observe(this@ComicReaderPayFragment) {
                evroVikView.setNeedRefresh(true)
            }
        }

        // A plan change sends a new request with the chosen card. Loading is shown only when
        // notPayCurrentChapter is true, and showPaySuccess clears it when the request finishes or
        // returns early.
        evroVikView.setDiscountPlanChange { discountCardData, userDiscountCard, notPayCurrentChapter ->
            refreshPayIntercept(discountCardData, userDiscountCard)
            if (notPayCurrentChapter) {
                showLoading()
            }
        }
        evroVikView.setSurpriseChange { isFree ->
            refreshWelroTorPayIntercept()
            if (isFree) {
                showLoading()
            }
        }
        // Returns before touching canReceiveDiscountCard, so an invalid context does not use up
        // the single request.
        evroVikView.setReceiveDiscountCardCallback {
            if (!ActivityUtils2.isContextValid(context)) {
                return@setReceiveDiscountCardCallback
            }
            // The discount card is only requested once per fragment
            if (canReceiveDiscountCard) {
                canReceiveDiscountCard = false
                discountViewModel.receiveDiscount(activity?.intent?.getStringExtra("STR_MSG_COMIC_ID"))
            }
        }

        // An empty string is passed when the init params have no fromId.
        evroVikView.setFromId(readerViewModel.comicInitParams.fromId ?: "")

    }

    /**
     * Returns early with showPaySuccess when no info is bound or when getPayType gives null for
     * its errCode. Example: a card with id "12" and type null sends discount_card_id "12",
     * discount_plan_type "" and the given use_discount_card value.
     */
    private fun refreshPayIntercept(discountCardData: DiscountListData?, userDiscountCard: String) {
        val interceptInfo = evroVikData?.payState?.evroVikInfo
        if (interceptInfo == null) {
            showPaySuccess()
            return
        }
        val payType = ComicReaderPayUtil.getPayType(interceptInfo.errCode)
        if (payType == null) {
            showPaySuccess()
            return
        }
        val params = HashMap<String, String>()
        params["comic_id"] = interceptInfo.comicId!!
        params["chapter_id"] = interceptInfo.chapterId!!
        // The type parameter is added only for intercept error codes.
        if (ComicReaderPayUtil.isPayInterceptType(interceptInfo.errCode)) {
            params["type"] = interceptInfo.errCode.toString() + ""
        }

        // "0" is sent when there is no card id.
        val discountCardIdValue: String = if (discountCardData?.id == null) "0" else discountCardData.id!!
        params["discount_card_id"] = discountCardIdValue

        val discountCardTypeValue: String = if (discountCardData?.type == null) "" else discountCardData.type!!
        params["discount_plan_type"] = discountCardTypeValue

        params["use_discount_card"] = userDiscountCard
        // The fetch runs on IO, and the view update switches back to Main. A null result passes
        // null to refreshPayInfo.
        lifecycleScope.launch(Dispatchers.IO) {
            val info = readerViewModel.comicDataSource.fetchEvroVik(payType, params)
            withContext(Dispatchers.Main) {
                evroVikView.refreshPayInfo(info?.data)
                showPaySuccess()
            }
        }
    }

    /**
     * Follows the same flow as refreshPayIntercept but has no discount fields. It tags the request
     * with mod_id "popover" and the current page id as refer.
     */
    private fun refreshWelroTorPayIntercept() {
        val interceptInfo: EvroVikInfo = evroVikData?.payState?.evroVikInfo ?: run {
            showPaySuccess()
            return
        }
        val payType = ComicReaderPayUtil.getPayType(interceptInfo.errCode) ?: run {
            showPaySuccess()
            return
        }
        val params = HashMap<String, String>()
        params["comic_id"] = interceptInfo.comicId!!
        params["chapter_id"] = interceptInfo.chapterId!!
        params["mod_id"] = "popover"
        params["refer"] = PageTracker.getCurrentPageId()

        lifecycleScope.launch(Dispatchers.IO) {
            val info = readerViewModel.comicDataSource.fetchEvroVik(payType, params)
            withContext(Dispatchers.Main) {
                evroVikView.refreshPayInfo(info?.data)
                showPaySuccess()
            }
        }

    }

    override fun initViews(view: View) {
        super.initViews(view)
        // Pads the panel's bottom by the navigation bar inset and returns the insets unchanged so
        // they still pass on.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View?, insets: WindowInsetsCompat ->
            val systemWindowInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            evroVikView.setPadding(0, 0, 0, systemWindowInsets.bottom)
            insets
        }
    }

    override fun bindData(info: EvroVikInfo?, comicType: Int?) {
        // The drama vid is set from the chapter id before the base binding runs, and it is null
        // when there is no chapter id.
        evroVikView.setDramaVid(info?.chapterId?.let { readerViewModel.getAnimationVid(it) })
        super.bindData(info, comicType)
    }

    override fun onDismiss() {
        super.onDismiss()
        hideEvroVikView(false)
    }

    companion object {
        private const val TAG = "ComicReaderPayFragment"
    }

    override fun doRemove() {
        // Removal only raises comicViewConfLiveDataFlag and does not call super.
        readerViewModel.comicViewConfLiveDataFlag.value = true
    }
}
