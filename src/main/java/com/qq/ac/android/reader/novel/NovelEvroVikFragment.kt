/*
 * Shows the pay layer for a locked novel chapter, reusing the comic reader pay fragment base but
 * filling it with novel and chapter ids. initData fetches the chapter's pay info on the IO
 * dispatcher and switches to the main thread either to bind it and show the layer or to show an
 * error toast. Discount and surprise changes in the pay view send a second pay request and refresh
 * the view in place. Login and pay clicks notify the optional NovelTagView listener and then
 * remove the fragment. Arguments should come from newInstance, because the lazy fields read them
 * under its keys.
 */
package com.qq.ac.android.reader.novel

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.log.LogsManager
import app.novel.view.NovelTagView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.httpresponse.EvroVikResponse
import com.qq.ac.android.readengine.ui.activity.NovelDetailActivity
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom
import com.qq.ac.android.reader.comic.pay.ui.ComicReaderPayBaseFragment
import com.qq.ac.android.reader.comic.repository.ComicReaderPayRepository
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar
import com.qq.ac.android.utils.showNetErrorToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import page.PageTracker
import toast.ToastHelper

class NovelEvroVikFragment : ComicReaderPayBaseFragment() {

    /**
     * Each lazy field reads the arguments once on first access and then keeps that value; missing
     * arguments give "" for strings and 0 for the pay code.
     */
    private val novelId by lazy {
        arguments?.getString(ARG_NOVEL_ID) ?: ""
    }
    private val chapterId by lazy {
        arguments?.getString(ARG_CHAPTER_ID) ?: ""
    }
    private val payCode by lazy {
        arguments?.getInt(ARG_PAY_CODE) ?: 0
    }
    private val title by lazy {
        arguments?.getString(ARG_TITLE) ?: ""
    }
    /**
     * Used only by the first load; refreshNovelPayResponse builds its own
     * ComicReaderPayRepository.
     */
    private val repository = ComicReaderPayRepository()

    private lateinit var novelToolBar: ComicReaderToolBar
    /**
     * Stays null until setPayListener is called, so the callbacks below skip it through the safe
     * call.
     */
    private var payListener: NovelTagView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_novel_read_pay
    }

    override fun initData() {
        super.initData()
        loadEvroVikResponse()
    }

    override fun initViews(view: View) {
        super.initViews(view)

        novelToolBar = view.findViewById(R.id.novel_tool_bar)
        novelToolBar.setTitle(title)
        novelToolBar.setMenuDetailVisibility(View.VISIBLE)
        novelToolBar.setNavigationClickListener {
            requireActivity().finish()
        }
        novelToolBar.setMenuDetailClickListener {
            // Flags the pay view for refresh before the novel detail page opens.
            evroVikView.setNeedRefresh(true)
            NovelDetailActivity.start(context, novelId, null, null)
        }

        // A plan without a card id is sent as "0", as the comic pay fragment sends it.
        evroVikView.setDiscountPlanChange { discountCardData, userDiscountCard, isFromDiscount ->
            refreshNovelPayResponse(discountCardData?.id ?: "0", userDiscountCard, isFromDiscount)
        }
        // Uses a fixed discount id "0" and use flag "2", and passes isPaySuccess as
        // isFromDiscount, so showLoading runs only after a successful pay.
        evroVikView.setSurpriseChange { isPaySuccess ->
            refreshNovelPayResponse("0", "2", isPaySuccess)
        }
        initSystemBar(view)
    }

    private fun dismiss() {
        LogsManager.debug(TAG, "dismiss: $isAdded")
        // Removes the fragment only while it is attached; commitAllowingStateLoss lets the removal
        // commit even after the activity has saved its state.
        if (isAdded) {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    private fun initSystemBar(view: View) {
        ImmersionBar.with(requireActivity())
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
        // Pad the root view so content stays clear of the status and navigation bars
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val insetsStatusBar = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            // These insets ignore visibility, so the padding stays the same when the bars are
            // hidden.
            val insetsNavigationBar = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            // For example, a 72 px status bar and a 48 px navigation bar give a top padding of 72
            // and a bottom padding of 48, with no side padding.
            view.setPadding(0, insetsStatusBar.top, 0, insetsNavigationBar.bottom)
            LogsManager.debug(TAG, "initSystemBar: $insetsStatusBar $insetsNavigationBar")
            insets
        }
    }

    private fun loadEvroVikResponse() {
        showLoading()
        // The pay view stays hidden until onLoadSucceeded binds data and shows the layer.
        evroVikView.visibility = View.GONE
        lifecycleScope.launch(Dispatchers.IO) {
            // Any exception becomes null, and a null response is handled by onLoadFailed.
            var evroVikResponse = try {
                repository.payForNovelChapter(payCode, novelId, chapterId)
            } catch (e: Exception) {
                LogsManager.error(TAG, "loadEvroVikResponse: ")
                null
            }
            withContext(Dispatchers.Main) {
                val data = evroVikResponse?.data
                // A response flagged as successful but carrying null data still counts as a
                // failure.
                if (evroVikResponse?.isSuccess == true && data != null) {
                    onLoadSucceeded(data)
                } else {
                    onLoadFailed(evroVikResponse)
                }
            }
        }
    }

    private fun onLoadFailed(response: EvroVikResponse?) {
        LogsManager.debug(TAG, "onLoadFailed: $response")
        // showPaySuccess is called on failure as well as on success, so the loading started in
        // loadEvroVikResponse is followed by the same call in both cases.
        showPaySuccess()
        val msg = response?.msg
        // The server message is shown when it is present; a null or empty message falls back to
        // the generic network error toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showErrorToast(msg)
        } else {
            showNetErrorToast()
        }
    }

    private fun onLoadSucceeded(info: EvroVikInfo) {
        showPaySuccess()
        // Data is bound before the layer is shown, so the layer appears already filled.
        bindData(info)
        showPayLayer()
    }

    private fun refreshNovelPayResponse(discount: String, isUse: String, isFromDiscount: Boolean) {
        LogsManager.debug(TAG, "refreshNovelPayResponse: $discount $isUse $isFromDiscount")
        if (isFromDiscount) {
            showLoading()
        }

        val params = hashMapOf(
            Pair("novel_id", novelId),
            Pair("chapter_id", chapterId),
            Pair("type", payCode.toString()),
            Pair("discount_card_id", discount),
            Pair("use_discount_card", isUse)
        )
        // Intercept pay types also send the popover module id and the current page id as refer.
        if (ComicReaderPayUtil.isWelroTorInterceptType(payCode)) {
            params["mod_id"] = "open_welrotor_popover"
            params["refer"] = PageTracker.getCurrentPageId()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // getPayType must return a value for payCode here, or the non-null assertion throws
            // inside the coroutine.
            val payType = ComicReaderPayUtil.getPayType(payCode)!!
            val evroVikResponse = ComicReaderPayRepository().requestPay(payType, params)
            withContext(Dispatchers.Main) {
                showPaySuccess()
                // Response data may be null, and it is passed to refreshPayInfo as it is.
                evroVikView.refreshPayInfo(evroVikResponse?.data)
            }
        }
    }

    override fun fillSourceId(info: EvroVikInfo?) {
        super.fillSourceId(info)
        // Clears the comic id and sets the novel id, the chapter id, the pay code as the error
        // code and the NOVEL source, so the shared pay flow handles this as a novel purchase.
        info?.comicId = ""
        info?.novelId = novelId
        info?.chapterId = chapterId

        info?.errCode = payCode
        info?.evroVikFrom = EvroVikFrom.NOVEL
    }

    override fun getComic(): Comic? {
        // A novel has no Comic, so the base class always receives null.
        return null
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        payListener?.onTagSelected(novelId, chapterId)
        dismiss()
    }

    override fun onPayVolumeClick(chapterId: String) {
        super.onPayVolumeClick(chapterId)
        // A volume purchase reports onTagDeleted, while login and a chapter purchase report
        // onTagSelected.
        payListener?.onTagDeleted(novelId, chapterId)
        dismiss()
    }

    override fun onPayChapterClick(chapterId: String) {
        super.onPayChapterClick(chapterId)
        payListener?.onTagSelected(novelId, chapterId)
        dismiss()
    }

    companion object Factory {
        private const val TAG = "NovelEvroVikFragment"
        private const val ARG_NOVEL_ID = "novel_id"
        private const val ARG_CHAPTER_ID = "chapter_id"
        private const val ARG_PAY_CODE = "pay_code"
        private const val ARG_TITLE = "title"

        /**
         * Stores all four values in a Bundle under the keys that the lazy fields read.
         */
        fun newInstance(novelId: String, chapterId: String, payCode: Int, title: String): NovelEvroVikFragment {
            return NovelEvroVikFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_NOVEL_ID, novelId)
                    putString(ARG_CHAPTER_ID, chapterId)
                    putInt(ARG_PAY_CODE, payCode)
                    putString(ARG_TITLE, title)
                }
            }
        }
    }

    fun setPayListener(listener: NovelTagView?) {
        payListener = listener
    }
}
