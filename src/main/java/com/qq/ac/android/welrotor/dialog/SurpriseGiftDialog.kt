/*
 * Shows a full-screen surprise-gift dialog whose content is a PAG animation filled with the gift
 * data. If the data given to showDialog is present and its surpriseGiftState is not 1, the result
 * is drawn at once; otherwise the open request runs first, and on success it stores the returned
 * data, starts the shared countdown and then draws. Drawing writes the numbered text slots of the
 * loaded PAG file right away, fills its image slots as gift pictures arrive, and registers a
 * countdown listener that onDestroyView removes. Pressing the open button handles payment or
 * receiving according to the gift state and then dismisses; on teardown the dismiss listener
 * learns whether open was pressed and whether the request succeeded.
 */
package com.qq.ac.android.welrotor.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.welrotor.WelroTorCountdownManager
import com.qq.ac.android.welrotor.request.OpenSurpriseGiftData
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.event3.WelroTorPayEvent
import app.image.BitmapCallback
import app.image.ImageLoader
import app.image.ImageLoader2
import app.log.LogsManager
import app.welrotor.api.WelroTorApi
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

/**
 * onDismissListener receives (openClicked, openSuccess) from onDestroyView, and
 * receiveBtnClickListener is called only for gift state 3.
 */
class SurpriseGiftDialog(
    private val report: ReportTarget,
    private val receiveBtnClickListener: (OpenSurpriseGiftData) -> Unit,
    private val onDismissListener: (Boolean, Boolean) -> Unit
) : BaseFullScreenDialogFragment() {
    private var rootView: View? = null
    private var pagView: PAGView? = null
    private var closeBtn: ImageView? = null
    private var opeBtn: View? = null
    private var openTipsView: View? = null
    private var surpriseGiftData: OpenSurpriseGiftData? = null
    /**
     * Kept so onDestroyView can remove the same lambda instance that showResultState registered
     * with WelroTorCountdownManager.
     */
    private var stateListener: ((state: Int, description: String) -> Unit)? = null
    /**
     * Set only by showDialog and cleared in onDestroyView, so a plain show() call leaves
     * isShowing() false.
     */
    private var showing = false
    /**
     * Reset in onViewCreated and set by the open button before it routes the click.
     */
    private var openClicked = false
    /**
     * Set only by a successful open request; data passed in with a state other than 1 never makes
     * this true.
     */
    private var openSuccess = false

    /**
     * Created on first use, which happens only when the open request is needed.
     */
    private val service by lazy { RetrofitManager.instance.getRetrofit().create(WelroTorApi::class.java) }

    /**
     * Screen width at first, narrowed in onViewCreated on wide screens; it is the base of the
     * scale factor in updateOpenBtnMargin.
     */
    private var viewWidth = ScreenUtils.getScreenWidth()

    /**
     * Called on the state 2 payment path just before the pay event is posted.
     */
    var receiveListener: ((data: OpenSurpriseGiftData) -> Unit)? = null

    /**
     * When it equals the gift's giftId, a state 2 click stops before paying and the button title
     * becomes the payment-succeeded text.
     */
    var giftId = ""

    /**
     * 领取按钮点击事件
     */
    private fun onReceiveBtnClick(data: OpenSurpriseGiftData) {
        LogsManager.debug(TAG, "click onReceiveBtn surpriseGiftState = ${data.surpriseGiftState}")
        // State 2 leads to the purchase path and state 3 to receiving; any other state does
        // nothing.
        when (data.surpriseGiftState) {
            2 -> {
                BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(report)
                    .withEventType("surprise_gift")
                    .withCategoryName("join")
                    .withExts(data.configId.toString())
                )

                // The click is already reported above, so repeat clicks on a paid gift are still
                // reported.
                if (giftId == data.giftId) {
                    LogsManager.debug(TAG, "重复支付。giftId = $giftId")
                    return
                }
                // The open button dismisses the dialog after this method returns, so the login
                // redirect also closes the dialog.
                if (!LoginManager.instance.isLoggedIn()) {
                    JumpHelper.openLogin(activity)
                    return
                }
                // The selected state of the tips view records that the user has confirmed once;
                // the first time, the confirm dialog decides, and only its callback pays and sets
                // the flag.
                if (openTipsView?.isSelected != true) {
                    //弹出开通弹窗
                    OpenVipConfirmDialog(requireActivity()) {
                        receiveListener?.invoke(data)
                        EventBus.getDefault().post(WelroTorPayEvent(1000, data.payConfig))
                        openTipsView?.isSelected = true
                    }.show()
                } else {
                    receiveListener?.invoke(data)
                    EventBus.getDefault().post(WelroTorPayEvent(1000, data.payConfig))
                }
            }

            3 -> {
                BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(report)
                    .withEventType("surprise_gift")
                    .withCategoryName("get")
                    .withExts(data.configId.toString())
                )

                // Passes the stored data rather than the argument; from the open button they are
                // the same object.
                receiveBtnClickListener.invoke(surpriseGiftData!!)
            }

            else -> {}
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun requestOpenSurpriseGift() {
        // Runs in the fragment's lifecycleScope, so the request is cancelled with the fragment's
        // lifecycle.
        with(RetrofitExecutor) { lifecycleScope.execute(
            { service.openSurpriseGift(report.reportPageId) },
            object : BaseNetworkCallback<OpenSurpriseGiftData>() {
                override fun onFailed(
                    response: com.qq.ac.android.network.Response<OpenSurpriseGiftData>?,
                    e: Throwable?
                ) {
                    super.onFailed(response, e)
                    LogsManager.error(TAG, "openSurpriseGift Failed code = ${response?.errorCode}, msg = ${response?.msg}, throwable = ${e?.message}")
                    // On failure the dialog closes and openSuccess stays false, so the dismiss
                    // listener sees (openClicked, false).
                    dismissAllowingStateLoss()
                }

                override fun onSuccess(response: com.qq.ac.android.network.Response<OpenSurpriseGiftData>) {
                    LogsManager.debug(TAG, "openSurpriseGift Success")
                    openSuccess = true
                    surpriseGiftData = response.data
                    // A missing remainTime starts the countdown at 0.
                    val remainTime = surpriseGiftData?.remainTime ?: 0
                    WelroTorCountdownManager.startCountdown(remainTime)
                    // response.data may be null; showResultState then writes empty strings into
                    // the text slots.
                    showResultState(response.data)
                }
            }) }
    }

    private fun updateOpenBtnMargin(bottomMargin: Int) {
        // Scales design values by screen width, e.g. viewWidth 720 gives factor 0.667, height 150
        // → 100 and bottom margin 105 → 70.
        val factor = viewWidth * 1.0f / DESIGN_WIDTH
        // Leaves the button unchanged when its params are not ConstraintLayout params.
        val params = opeBtn?.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.height = (VIEW_HEIGHT * factor).toInt()
        params.bottomMargin = (bottomMargin * factor).toInt()
        opeBtn?.layoutParams = params
    }

    private fun showResultState(data: OpenSurpriseGiftData?) {
        // The tips view and open button are shown only once a result is drawn, never while the
        // request is pending.
        openTipsView?.visibility = View.VISIBLE
        opeBtn?.visibility = View.VISIBLE
        updateOpenBtnMargin(BOTTOM_MARGIN)
        // The animation plays once, and the same pagFile is changed later by the picture
        // callbacks, which call flush to redraw.
        val pagFile = PAGFile.Load(context?.assets, "pag/welrotor/welrotor_surprise_gift_opened_end.pag").apply {
            pagView?.setComposition(this)
            pagView?.setRepeatCount(1)
            pagView?.play()
        }
        // Up to 6 gifts: image slots 1–6 and count text slots 5–10; text slots 0–4 are kept for
        // the fixed texts below.
        data?.giftList?.let { giftList ->
            for ((index, gift) in giftList.withIndex()) {
                if (index >= 6) {
                    break
                }
                //预览图从第1个开始算，index = index + 1
                val picIndex = index + 1
                //数量从第5个开始算，textIndex = index + 5
                val textIndex = picIndex + 4
                val url = gift.pic
                // Picture and count are replaced together on success, so a failed picture also
                // leaves that gift's count text unchanged.
                ImageLoader2.getInstance().loadBitmapCallback(context, url, object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        pagFile.replaceImage(picIndex, PAGImage.FromBitmap(bitmap))
                        val numStr = "x${gift.num}"
                        pagFile.getTextData(textIndex)?.let { textData ->
                            textData.text = numStr
                            pagFile.replaceText(textIndex, textData)
                        }
                        pagView?.flush()
                    }

                    override fun onError(msg: String?) {
                        LogsManager.error(TAG, "loadGiftPicFailed url = $url, $msg")
                    }
                })
            }
        }
        // Up to 4 gear gifts: image slots 7–10 and text slots 11–14, following the gift slots
        // above.
        data?.gearGiftList?.let { giftList ->
            for ((index, gift) in giftList.withIndex()) {
                if (index >= 4) {
                    break
                }
                //预览图从第7个开始算，index = index + 7
                val picIndex = index + 7
                //数量从第11个开始算，textIndex = index + 11
                val textIndex = picIndex + 4
                // Each listener method returns false, so Glide still goes on to its normal target
                // handling.
                ImageLoader.withContext(context).displayBitmap(gift.pic, null,
                    requestOptions = object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A null bitmap is skipped without touching the slots.
                            if (resource == null) {
                                return false
                            }
                            pagFile.replaceImage(picIndex, PAGImage.FromBitmap(resource))
                            val numStr = "x${gift.num}"
                            pagFile.getTextData(textIndex)?.let { textData ->
                                textData.text = numStr
                                pagFile.replaceText(textIndex, textData)
                            }
                            pagView?.flush()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            LogsManager.error(TAG, "loadGiftPicFailed url = ${gift.pic}, ${e?.message}")
                            return false
                        }
                    })
            }
        }
        //替换优惠说明文案
        val discountDesc = (data?.discountDesc) ?: ""
        pagFile.getTextData(0)?.let { textData ->
            textData.text = discountDesc
            pagFile.replaceText(0, textData)
        }
        if (data?.discountDesc.isNullOrEmpty()) {
            val drawable = resources.getDrawable(R.drawable.bg_welrotor_surprise_gift_btn)
            pagFile.replaceImage(0, PAGImage.FromBitmap(drawable.toBitmap()))
        }
        var btnTitle = data?.btnTitle
        // A state 2 gift whose giftId matches has already been paid, so its server title is
        // replaced.
        if (data?.surpriseGiftState == 2 && giftId == data?.giftId) {
            btnTitle = "支付成功，再等一下"
        }
        pagFile.getTextData(1)?.let { textData ->
            textData.text = btnTitle ?: ""
            pagFile.replaceText(1, textData)
        }
        //替换利益点文案
        val payoffDesc = data?.payoffDesc ?: ""
        pagFile.getTextData(3)?.let { textData ->
            textData.text = payoffDesc
            pagFile.replaceText(3, textData)
        }
        //替换权益说明
        val description = data?.description ?: ""
        pagFile.getTextData(4)?.let { textData ->
            textData.text = description
            pagFile.replaceText(4, textData)
        }
        // 倒计时
        data?.remainTime?.let {
            // Values of 60 or more show a formatted clock with an expiry suffix, and smaller
            // values, 0 included, show a fixed text; a null remainTime leaves slot 2 as it is.
            if (it >= 60) {
                val leftTimeDesc = TimeUtils2.formatDurationClock(it.toLong()) + "后过期"
                pagFile.getTextData(2)?.let { textData ->
                    textData.text = leftTimeDesc
                    pagFile.replaceText(2, textData)
                }
            } else {
                pagFile.getTextData(2)?.let { textData ->
                    textData.text = "即将过期"
                    pagFile.replaceText(2, textData)
                }
            }
        }
        // On each countdown update, the description plus suffix is written into slot 2 and the
        // view is redrawn; the state argument is ignored.
        stateListener = { state, description ->
            val desc = "$description 后过期"
            pagFile.getTextData(2)?.let { textData ->
                textData.text = desc
                pagFile.replaceText(2, textData)
            }
            pagView?.flush()
        }
        // showResultState runs once per view creation, so one listener is added, and it is removed
        // in onDestroyView.
        WelroTorCountdownManager.addListener(stateListener!!)
        // openClicked is set before routing, and the dialog is dismissed on every branch,
        // including login redirect and duplicate payment.
        opeBtn?.setOnClickListener {
            openClicked = true
            onReceiveBtnClick(surpriseGiftData!!)
            dismissAllowingStateLoss()
        }
    }

    fun showDialog(manager: FragmentManager, data: OpenSurpriseGiftData?) {
        // After the state is saved, show would commit an illegal transaction, so it returns
        // without setting showing or the data.
        if (manager.isStateSaved) {
            return
        }
        showing = true
        surpriseGiftData = data
        show(manager, "")
    }

    fun isShowing(): Boolean {
        return showing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.welrotor_surprise_gift_dialog, container, false)
        return rootView
    }

    /**
     * Removes the listener first so no countdown update reaches the torn-down view, then reports
     * the two flags.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stateListener?.let {
            WelroTorCountdownManager.removeListener(it)
        }
        showing = false
        onDismissListener.invoke(openClicked, openSuccess)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagView = rootView?.findViewById(R.id.pag_view)
        closeBtn = rootView?.findViewById(R.id.close_btn)
        opeBtn = rootView?.findViewById(R.id.ope_btn)
        openTipsView = rootView?.findViewById(R.id.open_tips)

        // Uses the display height and falls back to ScreenUtils when there is no activity.
        val screenHeight = activity?.windowManager?.defaultDisplay?.height
            ?: ScreenUtils.getScreenHeight()
        // Width/height ratio, e.g. 1080×1920 gives 0.5625, which is below ASPECT_RATIO, so nothing
        // changes; 1080×1800 gives 0.6, so viewWidth becomes 1800 × 0.575 ≈ 1035.
        val currentRatio = ScreenUtils.getScreenWidth() * 1.0f / screenHeight

        // 屏幕宽高比超过设计比例时，按屏幕高度限制动画宽度
        if (currentRatio > ASPECT_RATIO && rootView != null) {
            viewWidth = (screenHeight * ASPECT_RATIO).toInt()
            // Without ConstraintLayout params, new ones are built that center the animation in the
            // root above the close button, with the given dimension ratio.
            val params = (pagView?.layoutParams as? ConstraintLayout.LayoutParams)
                ?: ConstraintLayout.LayoutParams(viewWidth, 0).apply {
                    dimensionRatio = "w,1800:1125"
                    startToStart = rootView!!.id
                    endToEnd = rootView!!.id
                    topToTop = rootView!!.id
                    bottomToTop = closeBtn!!.id
                    verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                }
            params.width = viewWidth
            pagView?.layoutParams = params
        }

        // Back press and outside touch do not dismiss; the close button, the open button or a
        // failed request end the dialog.
        setCancelable(false)
        closeBtn?.setOnClickListener(this::onCloseClick)

        //保存当前打开过的弹窗configId
        EasySharedPreferences.put(KEY_SP_SURPRISE_GIFT_IDS, "").let {
            EasySharedPreferences.put(KEY_SP_SURPRISE_GIFT_IDS, "$it|${surpriseGiftData?.configId}")
        }

        // 礼包状态为1时先请求打开礼包，否则直接展示结果
        if (surpriseGiftData != null && surpriseGiftData?.surpriseGiftState != 1) {
            showResultState(surpriseGiftData)
            LogsManager.debug(TAG, "showResultState")
        } else {
            requestOpenSurpriseGift()
        }
        // Cleared here so a previous view's click does not carry into this one's dismiss report.
        openClicked = false
        // Exposure report; a null configId is sent as the string "null".
        BeaconReportUtil.reportPageMod(ReportBuilder()
            .withPageInfo(report)
            .withEventType("surprise_gift")
            .withExts(surpriseGiftData?.configId.toString())
        )
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "SurpriseGiftDialog"
        private const val KEY_SP_SURPRISE_GIFT_IDS = "sp_key_surprise_gift_ids"
        /**
         * Design width used as the divisor when scaling the design values below to the current
         * view width.
         */
        private val DESIGN_WIDTH = 1080
        private val BOTTOM_MARGIN = 105 // 设计稿里, 底部 边距
        private val VIEW_HEIGHT = 150 // 设计稿里, 底部的高度
        /**
         * Width/height ratio above which onViewCreated caps the animation width by the screen
         * height.
         */
        private val ASPECT_RATIO = 0.57515335f
    }
}
