/*
 * Shows the outcome of a reward draw in a full-screen dialog that the user cannot cancel, and is
 * opened only through the companion show(). Creating the view either builds a content layout with
 * a countdown "open blind box" button or plays the result animation at once. The result is a PAG
 * composition: text slots are filled from the reward info, and reward pictures are swapped into
 * image slots as Glide delivers them. A tap on the composition's "action_button" layer jumps to
 * the button's action if one exists, reports the click and closes the dialog. The data fields are
 * filled by setData before the dialog is shown, and every view step reads them.
 */
package com.qq.ac.android.comicreward.ui

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import app.log.LogsManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.LayoutUserRewardSuccessDialogBinding
import com.qq.ac.android.pag.PagPlayCallback
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import java.io.File
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGLayer
import toast.ToastHelper

class BuyUserRewardSuccessDialog : BaseFullScreenDialogFragment() {
    /**
     * These lateinit fields are assigned only in setData, so initData would throw if the view were
     * built before show() had called setData.
     */
    private lateinit var binding: LayoutUserRewardSuccessDialogBinding
    private lateinit var buyUserRewardInfo: VoteComicRewardInfo
    private lateinit var selectItem: RewardItem
    /**
     * Nullable; it goes as-is into every report builder and is read with a safe call when the jump
     * source id is built.
     */
    private var reportInfo: ReportTarget? = null

    private fun setData(
        buyUserRewardInfo: VoteComicRewardInfo,
        selectItem: RewardItem,
        reportInfo: ReportTarget?
    ) {
        this.buyUserRewardInfo = buyUserRewardInfo
        this.selectItem = selectItem
        this.reportInfo = reportInfo
    }

    /**
     * With a button action, the tip asks the user to press the button to redeem; the ten-reward
     * variant also asks them to accept everything first. Without an action, the tip says where in
     * the account pages to find the rewards.
     */
    private fun getTipText(): String {
        val exchangeText = buyUserRewardInfo.button?.action?.let {
            if (selectItem.isTenRewardType()) "快全部收下并点击按钮去兑奖吧" else "快点击下方按钮去兑奖吧"
        } ?: "可在我的-我的账号页面查看"
        return exchangeText
    }

    /**
     * This one tag separates ten-draw from single-draw results in the exposure, draw, exchange and
     * get reports and in the jump source id.
     */
    private fun getResultTag(): String {
        return if (selectItem.isTenRewardType()) "activity_reward_10result" else "activity_reward_1result"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.drawable.shape_dialog_bg_dark)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before initView and initData touch it. With isCancelable false,
        // back and outside taps do nothing, so only the dismiss() calls close the dialog.
        binding = LayoutUserRewardSuccessDialogBinding.inflate(inflater, container, false)
        initView()
        initData()
        isCancelable = false
        return binding.root
    }

    private fun initView() {
        binding.layoutPag.setScaleMode(3)
    }

    private fun initData() {
        // The blind-box flag sets which container is visible. The lottery-box flag sets whether
        // the countdown layout is built first or the result plays at once.
        updateBlindBoxVisibility(selectItem.isUserBlindBox())
        if (selectItem.isUserLotteryBox()) {
            setUpContentLayout()
        } else {
            playPagResult()
        }
    }

    private fun updateBlindBoxVisibility(isBlindBox: Boolean) {
        // Exactly one of the two containers is visible for a given flag.
        binding.contentLayout.visibility = if (isBlindBox != true) View.VISIBLE else View.GONE
        binding.layoutPag.visibility = if (isBlindBox == true) View.VISIBLE else View.GONE
    }

    private fun setUpContentLayout() {
        binding.title.text = "获得" + buyUserRewardInfo.sourceRewardInfo.title
        binding.firstMsg.text = buyUserRewardInfo.firstMsg
        binding.secondMsg.text = buyUserRewardInfo.secondMsg
        binding.tag.visibility = if (selectItem.isTenRewardType()) View.VISIBLE else View.GONE
        ImageLoader.withView(binding.pic).displayCover(buyUserRewardInfo.sourceRewardInfo.pic, binding.pic)
        // The dynamic picture loads only when its path is non-empty. On success the static cover
        // goes INVISIBLE, keeping its space, and the PAG view is shown. The other callbacks do
        // nothing, so after a failure the static cover stays.
        if (!TextUtils.isEmpty(buyUserRewardInfo.sourceRewardInfo.dynamicPagPic)) {
            binding.pagImageView.load(buyUserRewardInfo.sourceRewardInfo.dynamicPagPic, true, 0, null, object : PagPlayCallback {
                override fun onPlayStart() {
                }

                override fun onPlayEnd() {
                }

                override fun onLoadSuccess(file: File) {
                    binding.pic.visibility = View.INVISIBLE
                    binding.pagImageView.visibility = View.VISIBLE
                }

                override fun onLoadError(errorCode: Int, e: Throwable?) {
                }
            })
        }
        // Both callbacks play the result and switch to the PAG container. The second one also
        // reports a "draw" click first.
        binding.countdownButton.setMsg("开盲盒", countdownSeconds, {
            playPagResult()
            updateBlindBoxVisibility(true)
        }, {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(reportInfo)
                    .withEventType(getResultTag())
                    .withCategoryName("draw")
            )
            playPagResult()
            updateBlindBoxVisibility(true)
        })
    }

    private fun playPagResult() {
        LogsManager.debug("BuyUserRewardSuccessDialog", "LotteryResult pagPicPath:" + selectItem.pagPicPath)
        // With no animation path, the user is told the reward was accepted and the dialog closes
        // without playing anything.
        if (TextUtils.isEmpty(selectItem.pagPicPath)) {
            LogsManager.error("BuyUserRewardSuccessDialog", "LotteryResult pagPicPath null")
            ToastHelper.showDefaultToast("奖励已收下，可在我的-我的账号页面查看")
            dismiss()
            return
        }
        val layoutPagFile = PAGFile.Load(selectItem.pagPicPath)
        if (layoutPagFile != null) {
            // Text slot 0 is the button label, which falls back to an "accept all" text when the
            // info has no button title.
            val buttonText = buyUserRewardInfo.button?.title ?: "全部收下"
            layoutPagFile.getTextData(0)?.let {
                it.text = buttonText
                layoutPagFile.replaceText(0, it)
            }

            // Text slot 1 holds the headline: a generic line for ten draws, or the single reward's
            // title for one draw.
            val resultText = if (selectItem.isTenRewardType()) "恭喜大大抽出以下奖励" else "恭喜大大抽到${buyUserRewardInfo.oneReward?.title}"
            layoutPagFile.getTextData(1)?.let {
                it.text = resultText
                layoutPagFile.replaceText(1, it)
            }

            val tipText = getTipText()
            layoutPagFile.getTextData(2)?.let {
                it.text = tipText
                layoutPagFile.replaceText(2, it)
            }

            // Ten draws use text slots from 3 and image slots from 0; a single draw replaces only
            // image 0.
            if (selectItem.isTenRewardType()) {
                fillTenRewardResults(layoutPagFile, 0, 3)
            } else {
                replaceOneRewardImage(layoutPagFile)
            }

            // The bitmaps load asynchronously and are swapped into this same PAGFile object as
            // they arrive, which may be after play() has started.
            binding.layoutPag.composition = layoutPagFile
            // Returning true consumes every touch event on the view, so only handleTouchDown
            // reacts to taps.
            binding.layoutPag.setOnTouchListener { _ , event: MotionEvent ->
                handleTouchDown(event)
                true
            }
            binding.layoutPag.play()
            // Exposure is reported only when the composition loaded and started playing.
            reportExposure()
        } else {
            LogsManager.error("BuyUserRewardSuccessDialog", "LotteryResult load layoutPagFile Failed")
            ToastHelper.showDefaultToast("奖励已收下，可在我的-我的账号页面查看")
            dismiss()
        }
    }

    private fun replaceOneRewardImage(layoutPagFile: PAGFile) {
        // Returning true from both callbacks marks the request as handled by this listener; a
        // failed load only logs, and the composition's own image stays.
        ImageLoader.withContext(context).displayBitmap(buyUserRewardInfo.oneReward?.pic, null, null, object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                LogsManager.debug("BuyUserRewardSuccessDialog", "replaceOneLotteryResultResource onLoadFailed pic=" + selectItem.pic)
                return true
            }

            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                layoutPagFile.replaceImage(0, PAGImage.FromBitmap(resource))
                return true
            }
        })
    }

    private fun fillTenRewardResults(composition: PAGFile, imageIndex: Int, titleIndex: Int) {
        // A null reward list fills nothing. Example: with titleIndex 3 and imageIndex 0, the
        // reward at index 2 goes to text slot 5 and image slot 2. A slot for which getTextData
        // returns null is skipped, and a null title becomes an empty string.
        buyUserRewardInfo.rewardList?.forEachIndexed { index, rewardItem ->
            val currentTitleIndex = index + titleIndex
            val title = rewardItem.title
            composition.getTextData(currentTitleIndex)?.let {
                it.text = title ?: ""
                composition.replaceText(currentTitleIndex, it)
            }
            ImageLoader.withContext(binding.root.context)
                .displayBitmap(rewardItem.pic, null, null, ReplaceTenRewardCallback(composition, index, imageIndex))
        }
    }

    private fun reportExposure() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(reportInfo)
                .withEventType(getResultTag())
        )
    }

    /**
     * Hit-testing only on ACTION_DOWN makes one tap trigger the action once, not again on move or
     * up events.
     */
    private fun handleTouchDown(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            checkActionButtonHit(event.x, event.y)
        }
    }

    private fun checkActionButtonHit(x: Float, y: Float) {
        var actionLayer: PAGLayer? = null
        // The hit test uses the view-local point. The first layer named "action_button" under it
        // counts as a press, and any other layer is ignored.
        val hitLayers = binding.layoutPag.getLayersUnderPoint(x, y)
        for (layer in hitLayers) {
            LogUtil.log("BuyUserRewardSuccessDialog", "checkLayersRect editableIndex: ${layer.editableIndex()} layerName:${layer.layerName()}")
            if (layer.layerName() == "action_button") {
                actionLayer = layer
                break
            }
        }
        if (actionLayer != null) {
            onExchangeClicked()
        }
    }

    private fun onExchangeClicked() {
        // The jump needs both a button action and an activity found from the context. The report
        // and dismiss run either way, with the category "exchange" when an action exists and "get"
        // when it does not.
        buyUserRewardInfo.button?.action?.let {
            ActivityUtils2.getActivity(context)?.let { activity ->
                PubJumpType.startToJump(activity, it, reportInfo?.getFromId(getResultTag()), getResultTag())
            }
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(reportInfo)
                .withEventType(getResultTag())
                .withCategoryName(if (buyUserRewardInfo.button?.action != null) "exchange" else "get")
        )
        dismiss()
    }

    /**
     * Puts a loaded reward picture into the image slot of the ten-reward result composition.
     */
    private class ReplaceTenRewardCallback(
        private val composition: PAGFile,
        private val index: Int,
        private val imageIndex: Int
    ) : RequestListener<Bitmap> {
        /**
         * A failed load leaves that slot's default image in the composition.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            return true
        }

        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // The target slot is the reward's list position shifted by the first image slot.
            composition.replaceImage(index + imageIndex, PAGImage.FromBitmap(resource))
            return true
        }
    }

    companion object {
        /**
         * This countdown length in seconds is passed to the countdown button.
         */
        private const val countdownSeconds = 7

        fun show(
            fm: FragmentManager,
            buyUserRewardInfo: VoteComicRewardInfo,
            selectItem: RewardItem,
            reportInfo: ReportTarget?
        ) {
            // Any dialog already added under this tag is removed first, so repeated calls replace
            // the dialog rather than stack a second one.
            val existingFragment = fm.findFragmentByTag("BuyUserRewardSuccessDialog")
            existingFragment?.let {
                fm.beginTransaction().remove(it).commit()
            }
            val dialog = BuyUserRewardSuccessDialog()
            // setData runs before show() so the lateinit fields are set by the time onCreateView
            // reads them.
            dialog.setData(buyUserRewardInfo, selectItem, reportInfo)
            dialog.show(fm, "BuyUserRewardSuccessDialog")
        }
    }
}
