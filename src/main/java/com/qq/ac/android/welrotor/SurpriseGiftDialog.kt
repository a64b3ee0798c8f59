/*
 * Shows a full-screen surprise-gift dialog whose PAG animation moves from unopened through opening
 * to opened. showDialog stores the gift data and shows the fragment. onViewCreated sizes the
 * animation and then picks the unopened state for null data or state 1, and the opened state
 * otherwise. Tapping open loops the opening animation and calls the server; on success the
 * returned data drives showOpenedState, which fills PAG layers and subscribes to
 * SurpriseGiftCountDownManager. onDestroyView unsubscribes and passes receiveClicked and
 * openSucceeded to onDismissListener.
 */
package com.qq.ac.android.welrotor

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
import logging.Logger
import event.PayEvent
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.DrawableIdConstants
import com.qq.ac.android.LayoutIdConstants
import com.qq.ac.android.ViewIdConstants
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.retrofit.RetrofitCallback
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TimeUtils
import com.qq.ac.android.welrotor.request.OpenSurpriseGiftData
import com.qq.ac.android.view.activity.WebSimpleActivity
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import imageloader.GlideLoader
import imageloader.ImageLoadListener
import app.image.ImageLoader2 as ImageLoader
import report.ReportProvider
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView
import api.SurpriseGiftApi
import toast.ToastUtil2 as ToastUtils
import login.LoginUtils

/**
 * report supplies the page id and the beacon reports, receiveBtnClickListener handles state 3
 * claims, and onDismissListener gets (receiveClicked, openSucceeded) when the view is destroyed.
 */
class SurpriseGiftDialog(
    private val report: ReportProvider,
    private val receiveBtnClickListener: (OpenSurpriseGiftData) -> Unit,
    private val onDismissListener : (Boolean,Boolean) -> Unit
) : BaseFullScreenDialogFragment() {
    /**
     * Margins and button height are in pixels of a 1080-wide design and are scaled by dialogWidth
     * / designWidth; with dialogWidth 720 the scale is 0.667, so the height is 100, the opened
     * margin 70 and the unopened margin 280.
     */
    companion object {
        private const val unopenedBottomMargin = 420//未开出底部margin
        private const val openedBottomMargin = 105//开出底部margin
        private const val buttonHeightRatio = 150//打开按钮高度
        private const val designWidth = 1080//设计稿宽度
        /**
         * Largest screen width-to-height ratio before the dialog width is taken from the height
         * instead; with height 2000, dialogWidth becomes 1150.
         */
        private const val aspectRatio = 0.57515335F
    }

    private var rootView: View? = null
    private var pagView: PAGView? = null
    private var closeButton: ImageView? = null
    private var openButton: View? = null
    private var openTipsView: View? = null

    private var giftData: OpenSurpriseGiftData? = null
    private val service: SurpriseGiftApi by lazy {
        RetrofitManager.getInstance().create(SurpriseGiftApi::class.java)
    }
    /**
     * Kept so that onDestroyView removes the same instance from the countdown manager; it receives
     * the formatted remaining time as its second argument.
     */
    private var resultListener: ((Int, String) -> Unit)? = null


    /**
     * Set in showDialog, cleared in onDestroyView and read through getShowing.
     */
    private var showing : Boolean = false
    private var receiveClicked : Boolean = false
    private var openSucceeded : Boolean = false

    private var receiveListener: ((OpenSurpriseGiftData) -> Unit)? = null
    /**
     * Set by the caller; when it equals the data's giftId in state 2, the title shows the waiting
     * text and handleReceive skips a second payment.
     */
    private var giftId: String = ""

    /**
     * Narrowed in onViewCreated before either state is shown, so adjustOpenButtonLayout uses the
     * final width.
     */
    private var dialogWidth = ScreenUtils.getScreenWidth()

    /*开出弹窗*/
    private fun showOpeningAnimation() {
        closeButton?.visibility = View.GONE
        openTipsView?.visibility = View.GONE
        openButton?.visibility = View.GONE
        val file = PAGFile.Load(context?.assets, "pag/welrotor/welrotor_surprise_gift_opening.pag")
        // A repeat count of 0 loops the opening animation until the server reply replaces the
        // composition or dismisses the dialog.
        pagView?.setRepeatCount(0)
        pagView?.setComposition(file)
        pagView?.play()
        // Started after the animation so the loop covers the network wait.
        requestOpenSurpriseGift()
    }

    /*展示开出结果*/
    private fun showOpenedState(data: OpenSurpriseGiftData?) {
        closeButton?.visibility = View.VISIBLE
        openTipsView?.visibility = View.VISIBLE
        openButton?.visibility = View.VISIBLE
        adjustOpenButtonLayout(openedBottomMargin)

        val file = PAGFile.Load(context?.assets, "pag/welrotor/welrotor_surprise_gift_opened.pag")
        pagView?.setComposition(file)

        // The opened composition plays once.
        pagView?.setRepeatCount(1)
        pagView?.play()

        // Up to 6 gifts; gift i goes into image layer i+1 and its count into text layer i+5, so
        // the third gift fills image layer 3 and text layer 7. Loads finish asynchronously, and
        // each one flushes the view to redraw.
        data?.giftList?.take(6)?.forEachIndexed { index, gift ->
            ImageLoader.getInstance().loadBitmap(context, gift.pic, object : ImageLoadListener {
                override fun onLoaded(bitmap: Bitmap?) {
                    file.replaceImage(index + 1, PAGImage.FromBitmap(bitmap))
                    val numTextLayerIndex = index + 5
                    file.getTextData(numTextLayerIndex)?.let {
                        it.text = "x${gift.num}"
                        file.replaceText(numTextLayerIndex, it)
                    }
                    pagView?.flush()
                }

                override fun onError(s: String?) {
                    Logger.e("SurpriseGiftDialog", "loadGiftPicFailed url = ${gift.pic}, ${s}")
                }

            })
        }

        // Up to 4 extra gifts, placed in image layers 7 to 10 and count text layers 11 to 14.
        data?.gearGiftList?.take(4)?.forEachIndexed { index, gift ->
            GlideLoader.from(context).loadBitmap(gift.pic, null, listener = object :
                RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on with its normal handling; a null bitmap
                    // leaves the layer unchanged.
                    if (resource == null) return false
                    file.replaceImage(index + 7, PAGImage.FromBitmap(resource))
                    val gearTextLayerIndex = index + 11
                    file.getTextData(gearTextLayerIndex)?.let {
                        it.text = "x${gift.num}"
                        file.replaceText(gearTextLayerIndex, it)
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
                    Logger.e("SurpriseGiftDialog", "loadGiftPicFailed url = ${gift.pic}, ${e?.message}")
                    return false
                }
            })
        }
        // Text layer 0 holds the discount text and is blanked when there is none.
        val discountDesc = data?.discountDesc ?: ""
        file.getTextData(0)?.let {
            it.text = discountDesc
            file.replaceText(0, it)
        }
        /*控制是否展示折扣按钮*/
        if(data?.discountDesc.isNullOrEmpty()){
            val bgDrawable = resources.getDrawable(DrawableIdConstants.bg_welrotor_surprise_gift_btn)
            file.replaceImage(0,PAGImage.FromBitmap(bgDrawable.toBitmap()))
        }

        /*设置按钮文案*/
        val showTitle = if(data?.surpriseGiftState == 2 && getGiftId() == data.giftId){
            "支付成功，再等一下"
        }else{
            data?.btnTitle
        }
        file.getTextData(1)?.let {
            it.text = showTitle ?: ""
            file.replaceText(1, it)
        }

        file.getTextData(3)?.let {
            it.text = data?.payoffDesc ?: ""
            file.replaceText(3, it)
        }
        file.getTextData(4)?.let {
            it.text = data?.description ?: ""
            file.replaceText(4, it)
        }

        // Text layer 2 shows the expiry; a remaining time below 60 shows the fixed soon-expiring
        // text, so 59 gives that text and 3600 gives the formatted time plus the suffix.
        data?.remainTime?.let {
            val remain = it.toInt()
            if (remain >= 60) {
                val countDownTime = TimeUtils.formatTime(remain) + "后过期"
                file.getTextData(2)?.let {
                    it.text = countDownTime
                    file.replaceText(2, it)
                }
            } else {
                file.getTextData(2)?.let { it ->
                    it.text = "即将过期"
                    file.replaceText(2, it)
                }
            }
        }

        // The first argument of each countdown tick is ignored; every tick rewrites text layer 2
        // and redraws.
        resultListener = { _, countDown ->
            file.getTextData(2)?.let {
                it.text = "$countDown 后过期"
                file.replaceText(2, it)
            }
            pagView?.flush()
        }
        SurpriseGiftCountDownManager.addListener(resultListener!!)

        // In the opened state the button acts on the gift's state and then closes the dialog.
        openButton?.setOnClickListener {
            receiveClicked = true
            handleReceive(giftData!!)
            dismissAllowingStateLoss()
        }
    }

    /*显示未开出蛋*/
    private fun showUnopenedState() {
        closeButton?.visibility = View.GONE
        openTipsView?.visibility = View.GONE
        openButton?.visibility = View.VISIBLE
        adjustOpenButtonLayout(unopenedBottomMargin)
        val compositionUnOpen =
            PAGFile.Load(context?.assets, "pag/welrotor/welrotor_surprise_gift_un_open.pag")
        pagView?.setComposition(compositionUnOpen)
        pagView?.play()
        pagView?.setRepeatCount(0)
        // In the unopened state the button starts opening and reports the attend action.
        openButton?.setOnClickListener {
            receiveClicked = true
            showOpeningAnimation()
            ReportUtil.report(
                BeaconReportBuilder()
                    .reportProvider(report)
                    .eventName("surprise_gift")
                    .action("attend")
                    .params(giftData?.configId.toString())
            )
        }
    }

    /**
     * Only states 2 (awaiting payment) and 3 (awaiting claim) act; any other state just logs.
     */
    private fun handleReceive(data: OpenSurpriseGiftData) {
        Logger.i("SurpriseGiftDialog", "click onReceiveBtn surpriseGiftState = ${data.surpriseGiftState}")
        when (data.surpriseGiftState) {
            /*等待支付*/
            2 -> {
                ReportUtil.report(
                    BeaconReportBuilder()
                        .reportProvider(report)
                        .eventName("surprise_gift")
                        .action("join")
                        .params(data.configId.toString())
                )
                // The join report is still sent before this return.
                if(giftId == data.giftId){
                    Logger.i("SurpriseGiftDialog","重复支付。giftId = $giftId")
                    return
                }
                // A user who is not logged in is sent to login, and no pay event is posted.
                if(!LoginManager.isLogin()){
                    LoginUtils.startLogin(activity)
                }else{
                    receiveListener?.invoke(data)
                    // The pay request goes out through EventBus as a PayEvent carrying code 1000
                    // and the gift's payConfig.
                    EventBus.getDefault().post(PayEvent(1000, data.payConfig))
                }
            }
            /* 等待领取*/
            3 -> {
                ReportUtil.report(
                    BeaconReportBuilder()
                        .reportProvider(report)
                        .eventName("surprise_gift")
                        .action("get")
                        .params(data.configId.toString())
                )
                // The only caller passes giftData, so this is the same object as data.
                receiveBtnClickListener.invoke(giftData!!)
            }
        }
    }

    /*关闭弹窗*/
    private fun onCloseButtonClicked(view: View) {
        dismiss()
    }

    private fun onOpenTipsClicked(view: View) {
        WebSimpleActivity.start(context)
    }

    /*开启彩蛋*/
    private fun requestOpenSurpriseGift() {
        // Running in lifecycleScope ties the request to the fragment lifecycle.
        RetrofitExecutor.execute(lifecycleScope, {
            service.openSurpriseGift(report.getReportPageId())
        }, object : RetrofitCallback<OpenSurpriseGiftData>() {
            // On failure openSucceeded stays false, the user sees a toast and the dialog closes.
            override fun onFailed(data: Response<OpenSurpriseGiftData>?, throwable: Throwable?) {
                super.onFailed(data, throwable)
                Logger.e("SurpriseGiftDialog", "openSurpriseGift Failed code = ${data?.errorCode}, msg = ${data?.msg}, throwable = ${throwable?.message}")
                ToastUtils.show("彩蛋打开失败")
                dismissAllowingStateLoss()
            }

            override fun onSuccess(data: Response<OpenSurpriseGiftData>) {
                Logger.i("SurpriseGiftDialog", "openSurpriseGift Success")
                // Set before the opened state is shown so that the dismiss callback reports a
                // successful open.
                openSucceeded = true
                giftData = data.data
                // Starts the shared countdown from remainTime, or 0 when there is none.
                SurpriseGiftCountDownManager.start(giftData?.remainTime?.toInt() ?:0)
                showOpenedState(data.data)
            }

        }, false)
    }

    override fun isDefaultBehaviorEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutIdConstants.welrotor_surprise_gift_dialog, container, false)
        return rootView
    }

    /**
     * Unsubscribes first so no further ticks reach the destroyed view, then reports both flags.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resultListener?.let {
            SurpriseGiftCountDownManager.removeListener(it)
        }
        showing = false
        onDismissListener.invoke(receiveClicked,openSucceeded)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagView = rootView?.findViewById(ViewIdConstants.pag_view)
        closeButton = rootView?.findViewById(ViewIdConstants.close_btn)
        openButton = rootView?.findViewById(ViewIdConstants.ope_btn)
        openTipsView = rootView?.findViewById(ViewIdConstants.open_tips)

        /*屏幕宽高比过大时，按高度限制弹窗宽度*/
        val height = activity?.windowManager?.defaultDisplay?.height ?: ScreenUtils.getScreenHeight()
        // For example, 1200 / 2000 = 0.6 exceeds the ratio, so the width is limited by the height.
        if (ScreenUtils.getScreenWidth() * 1f / height > aspectRatio) {
            rootView?.let {
                dialogWidth = (height * aspectRatio).toInt()
                // Existing ConstraintLayout params are reused and only their width changes; new
                // ones are built only when the current params are of another type.
                val pagViewLp = pagView?.layoutParams as? ConstraintLayout.LayoutParams ?: ConstraintLayout.LayoutParams(
                    dialogWidth,
                    0
                ).apply {
                    dimensionRatio = "w,1800:1125"
                    startToStart = it.id
                    endToEnd = it.id
                    topToTop = it.id
                    bottomToTop = closeButton!!.id
                    verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                }
                pagViewLp.width = dialogWidth
                pagView?.layoutParams = pagViewLp
            }
        }

        // Back and outside touches do not close the dialog, so it closes only through the close
        // button or the code paths here.
        setCancelable(false)

        closeButton?.setOnClickListener {
            onCloseButtonClicked(it)
        }

        openTipsView?.setOnClickListener {
            onOpenTipsClicked(it)
        }

        //重置彩蛋记录ids
        EasySharedPreferences.INSTANCE.put("sp_key_surprise_gift_ids", "")
        //记录彩蛋id
        EasySharedPreferences.INSTANCE.put("sp_key_surprise_gift_ids", "${Unit}|${giftData?.configId}")

        // Null data or state 1 gives the unopened egg; any other state shows the result directly.
        giftData?.let {
            if (it.surpriseGiftState == 1) {
                showUnopenedState()
                Logger.i("SurpriseGiftDialog", "showUnOpenState")
            } else {
                showOpenedState(giftData)
                Logger.i("SurpriseGiftDialog", "showResultState")
            }
        } ?: run {
            showUnopenedState()
            Logger.i("SurpriseGiftDialog", "showUnOpenState")
        }
        // Reset after state setup so only user taps count for onDismissListener.
        receiveClicked = false
        ReportUtil.reportExposure(BeaconReportBuilder().reportProvider(report).eventName("surprise_gift").params(giftData?.configId.toString()))
    }

    fun showDialog(fragmentManager: FragmentManager, giftData: OpenSurpriseGiftData?) {
        // When state is already saved nothing is shown and showing stays false.
        if (fragmentManager.isStateSaved) return
        showing = true
        this.giftData = giftData
        show(fragmentManager, "")
    }

    fun getShowing() = showing

    fun setReceiveListener(listener: ((OpenSurpriseGiftData) -> Unit)?){
        receiveListener = listener
    }

    fun setGiftId(id: String){
        giftId = id
    }

    fun getGiftId() = giftId


    /**
     * Leaves the button unchanged if its params are not ConstraintLayout params.
     */
    private fun adjustOpenButtonLayout(margin : Int){
        val scale = dialogWidth  * 1.0f / designWidth
        (openButton?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.height = (buttonHeightRatio * scale).toInt()
            it.bottomMargin = (margin * scale).toInt()
            openButton?.layoutParams = it
        }
    }
}
