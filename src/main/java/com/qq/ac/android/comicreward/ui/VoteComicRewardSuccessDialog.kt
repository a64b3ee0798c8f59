/*
 * Shows the result of a comic reward vote as a full-screen dialog that cannot be cancelled, built
 * from two PAG animations and a content container. The companion show builds the dialog, binds the
 * data and runs setUpContent, which sets the ten-reward flag, loads the layout PAG, adds and fills
 * a one- or ten-reward view, wires the level-up and button layouts, and then fades elements in
 * after fixed delays. For a lottery box, the button callback switches to draw-result mode, clears
 * the views and plays a downloaded PAG whose texts and images are replaced; a hit test on its
 * action_button layer confirms the reward. Every dismiss first posts a broadcast event for the
 * reward list.
 */
package com.qq.ac.android.comicreward.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.BroadcastInfo
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.UserRewardBean
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.DialogVoteComicRewardSuccessBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog

import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.utils.ScreenUtils
import app.image.ImageLoader
import app.log.LogsManager
import rewards.ComicRewardEvent
import toast.ToastHelper

import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGLayer
import org.libpag.PAGView

/**
 * voteComicRewardInfo and selectItem are lateinit and are set only by bindData, so bindData must
 * run before any method that reads them; the companion show keeps that order.
 */
class VoteComicRewardSuccessDialog(context: Context) : LegacyFullScreenDialog(context) {

    private var reportParams: ReportTarget? = null

    private lateinit var voteComicRewardInfo: VoteComicRewardInfo

    private var comicRewardBean: ComicRewardBean? = null

    private var userRewardBean: UserRewardBean? = null

    private lateinit var selectItem: RewardItem

    /**
     * Stays false while the first result is on screen. It becomes true through setDrawResult when
     * a lottery box's button is pressed, and that changes the ten-reward flag, the report page
     * name and the report codes.
     */
    private var isDrawResult: Boolean = false

    /**
     * Recomputed by updateTenRewardFlag. It picks the content layout, the reveal animation,
     * whether PAG texts or only the background image are replaced, and the card-game background.
     */
    private var isTenReward: Boolean = false

    /**
     * Inflating lazily and calling setContentView inside also means the first access, which
     * happens in init, attaches the layout to the dialog; all view access goes through this single
     * inflation.
     */
    private val binding by lazy {
        DialogVoteComicRewardSuccessBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    private var oneRewardLayout: OneRewardContentLayout? = null

    private var tenRewardLayout: TenRewardContentLayout? = null

    private var cardGameLayout: ComicRewardCardGameLayout? = null

    /**
     * Both PAG views play once and, when they finish, are swapped for a bitmap snapshot so their
     * last frame stays visible after the animated view is hidden. Only bgPag gets a composition
     * here; layoutPag gets one later from loadBackgroundPag, showLotteryResult or
     * showCardGameLayout.
     */
    init {
        // Back presses and outside touches do not close the dialog, so closing goes through the
        // dismiss calls in this class, each of which posts the broadcast first.
        setCancelable(false)
        binding.bgPag.setRepeatCount(1)
        binding.bgPag.setScaleMode(3)
        binding.bgPag.setComposition( PAGFile.Load(this.context.assets, "pag/comic_reward/background.pag"))
        binding.bgPag.addListener(object: PAGView.PAGViewListener {
            override fun onAnimationEnd(pagView: PAGView?) {
                binding.bgPag.snapshotPag(binding.bgPagSnapshot )
            }

            override fun onAnimationStart(pagView: PAGView?) {

            }

            override fun onAnimationCancel(pagView: PAGView?) {
            }

            override fun onAnimationRepeat(pagView: PAGView?) {
            }

            override fun onAnimationUpdate(pagView: PAGView?) {
            }
        })

        binding.layoutPag.setRepeatCount(1)
        binding.layoutPag.setScaleMode(3)
        binding.layoutPag.addListener(object: PAGView.PAGViewListener {
            override fun onAnimationEnd(pagView: PAGView?) {
                binding.layoutPag.snapshotPag(binding.layoutPagSnapshot )
            }

            override fun onAnimationStart(pagView: PAGView?) {
            }

            override fun onAnimationCancel(pagView: PAGView?) {
            }

            override fun onAnimationRepeat(pagView: PAGView?) {
            }

            override fun onAnimationUpdate(pagView: PAGView?) {
            }
        })
    }



    /**
     * Returns the dialog to a blank state before the draw result is shown. Cancel, the background
     * PAG and the level-up layout get alpha 0 so later fades start from zero, and the first-stage
     * content views are removed from the container.
     */
    private fun resetContentViews() {
        binding.cancel.alpha = 0f
        binding.bgPag.alpha = 0f
        binding.levelUpLayout.alpha = 0f
        binding.buttonLayout.visibility = View.GONE
        binding.contentContainer.removeAllViews()
        binding.contentContainer.visibility = View.GONE
    }

    /**
     * A ten-type blind box always counts as ten rewards; after drawing, the selected item's ten
     * type decides; any other case is a single reward. For example, a ten-type item that is not a
     * blind box gives false before drawing and true once setDrawResult(true) has run.
     */
    private fun updateTenRewardFlag() {
        if (selectItem.isBlindBox() && selectItem.isTenRewardType()) {
            isTenReward = true
        } else if (isDrawResult) {
            isTenReward = selectItem.isTenRewardType()
        } else {
            isTenReward = false
        }
    }



    /**
     * An empty pic path or a lottery box uses the bundled layout; otherwise the PAG is loaded from
     * pagPicPath. The composition is set before images are replaced and before play() starts.
     */
    private fun loadBackgroundPag() {
        // The empty-path and lottery-box branches load the same bundled asset, so an undrawn
        // lottery box never uses its own pagPicPath here; showLotteryResult loads that path later.
        val layoutPagFile =  if (TextUtils.isEmpty(selectItem.pagPicPath)) {
            PAGFile.Load(context.assets, "pag/comic_reward/layout_bg.pag")
        } else if (selectItem.isLotteryBox()) {
            PAGFile.Load(context.assets, "pag/comic_reward/layout_bg.pag")
        } else {
            LogsManager.debug("VoteComicRewardSuccessDialog", "pagPicPath=${selectItem.pagPicPath}")
            PAGFile.Load(selectItem.pagPicPath)
        }
        binding.layoutPag.setComposition(layoutPagFile)
        // For ten rewards the bitmaps arrive later through image-loader callbacks, so they can
        // land after play() has already started.
        applyRewardImages(layoutPagFile)
        binding.layoutPag.play()
    }

    /**
     * Ten rewards get per-item titles and pictures written into the PAG; a single reward only
     * swaps image 0 for a background chosen by reward kind.
     */
    private fun applyRewardImages(layoutPagFile: PAGFile) {
        if (isTenReward) {
            replaceRewardTexts(layoutPagFile, 0, 0)
        } else {
            replaceRewardBackground(layoutPagFile)
        }
    }

    /**
     * The kind comes from getDisplayReward, so an undrawn lottery box is styled by its source
     * reward. The checks run in order (gold, silver, star gift), so a reward matching several
     * kinds takes the first. Each bitmap is decoded from resources on the calling thread.
     */
    private fun replaceRewardBackground(layoutPagFile: PAGFile) {
        val displayReward = getDisplayReward()
        if (displayReward.isGoldMine()) {
            // 金矿奖励不替换底图
        } else if (displayReward.isSilverMine()) {
            val silverRipResId = DrawableRes2.silver_mine_reward_bg
            val silverRipBitmap = BitmapFactory.decodeResource(context.resources, silverRipResId)
            layoutPagFile.replaceImage(0, PAGImage.FromBitmap(silverRipBitmap))
        } else if (displayReward.isStarGift()) {
            val starGiftResId = DrawableRes2.star_gift_reward_bg
            val starGiftBitmap = BitmapFactory.decodeResource(context.resources, starGiftResId)
            layoutPagFile.replaceImage(0, PAGImage.FromBitmap(starGiftBitmap))
        } else {
            val normalResId = DrawableRes2.normal_reward_bg
            val normalBitmap = BitmapFactory.decodeResource(context.resources, normalResId)
            layoutPagFile.replaceImage(0, PAGImage.FromBitmap(normalBitmap))
        }
    }

    /**
     * For the reward at list position i, writes its title into text layer i + startIndex and, once
     * its picture loads, its bitmap into image layer (i + index) * 2. With startIndex 3 and index
     * 0, as in showLotteryResult, the second reward (i = 1) writes text 4 and image 2. A null
     * rewardList replaces nothing, a missing text layer is skipped, and a null title becomes
     * empty.
     */
    private fun replaceRewardTexts(layoutPagFile: PAGFile, index: Int, startIndex: Int) {
        voteComicRewardInfo.rewardList?.withIndex()?.forEach { indexedValue ->
            val rewardItem = indexedValue.value
            val i = indexedValue.index
            val text = rewardItem.title
            val pagText = layoutPagFile.getTextData(i + startIndex)
            pagText?.let { textData ->
                textData.text = text ?: ""
                layoutPagFile.replaceText(i + startIndex, textData)
            }
            // The loads run independently and can finish in any order. Returning true from both
            // callbacks marks the result as handled by the listener under Glide's RequestListener
            // contract.
            ImageLoader.getLoader(binding.root.context)
                .displayBitmap(rewardItem.pic, null, requestOptions = object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        layoutPagFile.replaceImage((i + index) * 2, PAGImage.FromBitmap(resource))
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load leaves that image layer's own picture in place.
                        return true
                    }
                })
        }
    }



    /**
     * Shows the drawn result from the selected item's downloaded PAG. Text layer 0 gets the button
     * title, 1 the headline and 2 the tip. Ten-type items fill reward titles from text layer 3
     * onward; single items put the one reward's picture into image 0. If the path is empty or the
     * file can't be loaded, a toast is shown and the dialog is dismissed, which still posts the
     * broadcast.
     */
    private fun showLotteryResult() {
        //gacha
        LogsManager.debug("VoteComicRewardSuccessDialog", "LotteryResult pagPicPath:${selectItem.pagPicPath}")
        if (TextUtils.isEmpty(selectItem.pagPicPath)) {
            LogsManager.error("VoteComicRewardSuccessDialog", "LotteryResult pagPicPath null")
            ToastHelper.showDefaultToast("奖励已收下，可在我的-我的账号页面查看")
            dismiss()
            return
        }
        // A null result here means the file could not be read and is handled by the next check.
        val layoutPagFile = PAGFile.Load(selectItem.pagPicPath)
        if (layoutPagFile == null) {
            LogsManager.error("VoteComicRewardSuccessDialog", "LotteryResult load layoutPagFile Failed")
            ToastHelper.showDefaultToast("奖励已收下，可在我的-我的账号页面查看")
            dismiss()
            return
        }
        // Falls back to a fixed title when the response has no button or the button's title is
        // null.
        val buttonTitle = voteComicRewardInfo.button?.title ?: "全部收下"
        var textData = layoutPagFile.getTextData(0)
        textData?.let {
            it.text = buttonTitle
            layoutPagFile.replaceText(0, it)
        }
        val titleText = if (selectItem.isTenRewardType()) {
            "恭喜大大抽出以下奖励"
        } else {
            "恭喜大大抽到${voteComicRewardInfo.oneReward?.title}"
        }
        textData = layoutPagFile.getTextData(1)
        textData?.let {
            it.text = titleText
            layoutPagFile.replaceText(1, it)
        }
        val tipText = getTipText()
        textData = layoutPagFile.getTextData(2)
        textData?.let {
            it.text = tipText
            layoutPagFile.replaceText(2, it)
        }
        if (selectItem.isTenRewardType()) {
            replaceRewardTexts(layoutPagFile, 0, 3)
        } else {
            loadOneRewardImage(layoutPagFile)
        }
        binding.layoutPag.setComposition(layoutPagFile)
        // The listener returns true for every event, so the PAG view consumes all touches; only a
        // down event over the layer named action_button goes further.
        binding.layoutPag.setOnTouchListener { _, event ->
            handleTouchDown(event)
            true
        }
        binding.layoutPag.play()
        // The background PAG plays again and fades in from alpha 0, which resetContentViews set,
        // after 3000 ms.
        scheduleBgPagPlay()
        // Reported again because getReportPage and the type code now reflect the draw-result
        // state.
        reportExposure()
    }

    /**
     * With no button or no action the tip points to the account page. Otherwise the text differs
     * between ten-type and single rewards.
     */
    private fun getTipText(): String {
        return if (voteComicRewardInfo.button == null || voteComicRewardInfo.button?.action == null) {
            "可在我的-我的账号页面查看"
        } else if (selectItem.isTenRewardType()) {
            "快全部收下并点击按钮去兑奖吧"
        } else {
            "快点击下方按钮去兑奖吧"
        }
    }



    /**
     * Before a lottery box is drawn, the source reward is shown. Otherwise the single reward is
     * shown, with the source reward as fallback when oneReward is null.
     */
    private fun getDisplayReward(): RewardItem {
        return if (!selectItem.isLotteryBox() || isDrawResult) {
            voteComicRewardInfo.oneReward ?: voteComicRewardInfo.sourceRewardInfo
        } else {
            voteComicRewardInfo.sourceRewardInfo
        }
    }



    /**
     * Stores the inputs and builds the whole first stage. This must happen before show and before
     * any other method, because the lateinit fields are assigned here.
     */
    private fun bindData(
        voteComicRewardInfo: VoteComicRewardInfo,
        comicRewardBean: ComicRewardBean?,
        selectedItem: RewardItem,
        reportParams: ReportTarget?
    ) {
        this.reportParams = reportParams
        this.voteComicRewardInfo = voteComicRewardInfo
        this.comicRewardBean = comicRewardBean
        this.userRewardBean = userRewardBean
        this.selectItem = selectedItem
        setUpContent()
    }

    /**
     * Order matters: the ten-reward flag must be set before the PAG and content choices read it.
     * Content views must exist before bindRewardContent fills them and before playRevealAnimation
     * fades them.
     */
    private fun setUpContent() {
        updateTenRewardFlag()
        loadBackgroundPag()
        addRewardContent()
        bindRewardContent()
        setUpLevelUpLayout()
        setUpButtonLayout()
        playRevealAnimation()
        setUpCancelButton()
        reportExposure()
    }

    /**
     * For a lottery box the cancel button gets no listener, so the user leaves through the button
     * layout's callbacks or the lottery result's action button.
     */
    private fun setUpCancelButton() {
        if (!selectItem.isLotteryBox()) {
            binding.cancel.visibility = View.VISIBLE
            binding.cancel.setOnClickListener { dismiss() }
        } else {
            // 抽奖逻辑在LotteryResult
        }
    }

    private fun playRevealAnimation() {
        if (isTenReward) {
            playTenRewardAnimation()
        } else {
            playOneRewardAnimation()
        }
    }

    /**
     * All five views fade from 0 to 1 over 300 ms together. The fade starts 3100 ms after setup
     * for a blind box and 200 ms otherwise, and bgPag starts playing at the same moment.
     */
    private fun playOneRewardAnimation() {
        val playAnimation = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(oneRewardLayout?.layout?.rewardLayout, "alpha", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(binding.cancel, "alpha", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(binding.bgPag, "alpha", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(binding.levelUpLayout, "alpha", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(binding.buttonLayout, "alpha", 0f, 1f).setDuration(300),
            )
        }
        binding.contentContainer.postDelayed({
            binding.bgPag.play()
            playAnimation.start()
        }, if (selectItem.isBlindBox()) 3100 else 200)
    }

    /**
     * Runs in two stages. Title, cancel and background fade in at 3200 ms; description, buttons
     * and level-up fade in at 5500 ms, which is 2000 ms after the first stage ends (3200 + 300 =
     * 3500).
     */
    private fun playTenRewardAnimation() {
        val playAnimation1 = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(tenRewardLayout?.layout?.title, "alpha", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(binding.cancel, "alpha", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(binding.bgPag, "alpha", 0f, 1f).setDuration(300),
            )
        }
        val playAnimation2 = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(tenRewardLayout?.layout?.desc, "alpha", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(binding.buttonLayout, "alpha", 0f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(binding.levelUpLayout, "alpha", 0f, 1f).setDuration(300),
            )
        }
        binding.contentContainer.postDelayed({
            binding.bgPag.play()
            playAnimation1.start()
        }, 3200)
        binding.contentContainer.postDelayed({ playAnimation2.start() }, 5500)
    }



    /**
     * After drawing, the code is 2 for ten-type and 1 for single. Before drawing, it is 1 if the
     * info has a card game and 0 otherwise, so the value 1 means different things depending on
     * isDrawResult.
     */
    private fun getRewardTypeCode(): String {
        val rewardTypeCode = if (isDrawResult) {
            if (selectItem.isTenRewardType()) {
                "2"
            } else {
                "1"
            }
        } else {
            if (voteComicRewardInfo.hasCardGame()) {
                "1"
            } else {
                "0"
            }
        }
        return rewardTypeCode
    }

    /**
     * Gives 1 when the reward chosen by getDisplayReward is a star gift; it is sent with the type
     * code as report extras.
     */
    private fun getStarGiftCode(): String {
        val starGiftCode = if (getDisplayReward().isStarGift()) {
            "1"
        } else {
            "0"
        }
        return starGiftCode
    }

    /**
     * 将PagView快照转成bitmap并显示在viewSnapshot上
     * @param viewSnapshot 显示快照的ImageView
     */
    private fun PAGView.snapshotPag(viewSnapshot: ImageView) {
        // If no snapshot can be made, the PAG view stays shown and the ImageView is left
        // untouched.
        val bitmap = makeSnapshot() ?: return
        viewSnapshot.setImageBitmap(bitmap)
        // Copies the PAG view's current alpha so the swap does not change how transparent the
        // frame looks.
        viewSnapshot.setAlpha(alpha)
        viewSnapshot.visibility = View.VISIBLE
        this.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    private fun adjustContentMargin() {
        // The cast requires the container to sit in a ConstraintLayout. Reassigning the params
        // applies the 22 dp top margin.
        val layoutParams = binding.contentContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ScreenUtils.dpToPxWithContext(context, 22f)
        binding.contentContainer.layoutParams = layoutParams
    }

    /**
     * Builds one entry per reward from the current user's login data and the comic's id and title.
     * With a null list, an empty list is still posted.
     */
    private fun reportRewardBroadcast() {
        val broadcastInfoList = arrayListOf<BroadcastInfo>()
        voteComicRewardInfo.rewardList?.forEach { rewardItem ->
            broadcastInfoList.add(BroadcastInfo(
                rewardItem.consumeId ?: "",
                comicRewardBean?.getComicId(),
                comicRewardBean?.getComicTitle(),
                LoginManager.getRefreshToken(),
                LoginManager.getAvatarUrl(),
                LoginManager.getUserName(),
                rewardItem.rewardId,
                rewardItem.title,
                rewardItem.expensiveState
            ))
        }
        EventBus.getDefault().post(ComicRewardEvent(broadcastInfoList))
    }

    private fun addRewardContent() {
        if (isTenReward) {
            addTenRewardLayout()
        } else {
            addOneRewardLayout()
        }

    }

    private fun addOneRewardLayout() {
        // Kept in a field so the reveal animation and the card-game fade can reach it; each setup
        // creates only one of the two layouts.
        oneRewardLayout = OneRewardContentLayout(context)
        binding.contentContainer.addView(oneRewardLayout)
    }

    private fun addTenRewardLayout() {
        tenRewardLayout = TenRewardContentLayout(context)
        binding.contentContainer.addView(tenRewardLayout)
        // Only the ten-reward layout moves the container down.
        adjustContentMargin()
    }

    private fun bindRewardContent() {
        if (isTenReward) {
            tenRewardLayout?.setData(voteComicRewardInfo)
        } else {
            oneRewardLayout?.setData(voteComicRewardInfo, getDisplayReward(), selectItem.isTenRewardType())
        }
    }

    private fun setUpLevelUpLayout() {
        binding.levelUpLayout.setData(voteComicRewardInfo, reportParams)
    }


    /**
     * The button callback depends on selectItem. A lottery box moves to draw-result mode; any
     * other item opens the card game if the info has a gift.
     */
    private fun setUpButtonLayout() {
        binding.buttonLayout.setData(
            voteComicRewardInfo,
            selectItem,
            comicRewardBean,
            reportParams,
            getReportPage(),
            buttonActionCallback = {
                if (selectItem.isLotteryBox()) {
                    // The flag is set first because updateTenRewardFlag and getReportPage read it.
                    // The reset clears the first-stage content before the lottery PAG replaces
                    // layoutPag's composition.
                    setDrawResult(true)
                    resetContentViews()
                    updateTenRewardFlag()
                    showLotteryResult()
                } else {
                    // Without a card-game gift, the press does nothing here.
                    voteComicRewardInfo.cardGameGift?.let { giftInfo ->
                        showCardGameLayout(giftInfo)
                    }
                }
            },
            dismiss = {
                dismiss()
            }
        )
    }

    /**
     * The draw result is checked first. For example, a ten-type blind box reports multiple_result
     * first and draw_result after setDrawResult(true).
     */
    private fun getReportPage(): String {
        return if (isDrawResult) {
            "draw_result"
        } else if (selectItem.isBlindBox() && selectItem.isTenRewardType()) {
            "multiple_result"
        } else {
            "comic_reward_result"
        }
    }

    /**
     * The page name and extras are computed at call time, so calling this after a state change
     * reports the new values.
     */
    private fun reportExposure() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(reportParams)
                .withEventType(getReportPage())
                .withExts(getRewardTypeCode(), getStarGiftCode())
        )
    }

    /**
     * Writes the single reward's picture into image 0 of the lottery PAG when it arrives. On
     * failure the PAG keeps its own image and only a debug line is logged.
     */
    private fun loadOneRewardImage(layoutPagFile: PAGFile) {
        ImageLoader.getLoader(context).displayBitmap(voteComicRewardInfo.oneReward?.pic, null, requestOptions = object : RequestListener<Bitmap> {

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                layoutPagFile.replaceImage(0, PAGImage.FromBitmap(resource))
                return true
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                LogsManager.debug("VoteComicRewardSuccessDialog", "replaceOneLotteryResultResource onLoadFailed pic=${selectItem.pic}")
                return true
            }

        })
    }

    /**
     * Only the press is tested, not move or up events, so a tap confirms at finger-down.
     */
    private fun handleTouchDown(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            checkActionButtonHit(x, y)
        }
    }

    private fun checkActionButtonHit(x: Float, y: Float) {
        // The touch's view coordinates are passed as given; the first layer named action_button
        // ends the loop.
        val layersList = binding.layoutPag.getLayersUnderPoint(x, y)
        var actionButtonEditableIndex: PAGLayer? = null
        for (pagLayer in layersList) {
            LogUtil.debug("VoteComicRewardSuccessDialog", "checkLayersRect editableIndex: ${pagLayer.editableIndex()} layerName:${pagLayer.layerName()}")
            if (pagLayer.layerName().equals("action_button")) {
                actionButtonEditableIndex = pagLayer
                break
            }
        }
        // A hit confirms the reward; a miss leaves the dialog open.
        if (actionButtonEditableIndex != null) onRewardConfirmed()
    }

    private fun scheduleBgPagPlay() {
        binding.bgPag.postDelayed({
            binding.bgPag.play()
            // The alpha animates from 0 each time, matching the zero set by resetContentViews.
            ObjectAnimator.ofFloat(binding.bgPag, "alpha", 0f, 1f).setDuration(300).start()
        }, 3000)
    }

    /**
     * With a button action, jumps through the hosting activity and passes the report page as the
     * source; without one, the tap counts as a get. In both cases a click is reported and the
     * dialog is dismissed.
     */
    private fun onRewardConfirmed() {
        val action = voteComicRewardInfo.button?.action
        if (action != null) {
            // If no activity can be found from the context, the jump is skipped, but reporting and
            // dismiss still run.
            ActivityUtils2.getActivity(context)?.let { activity ->
                PubJumpType.startToJump(activity, action, reportParams?.getFromId(getReportPage()), getReportPage())
            }
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(reportParams)
                .withEventType(getReportPage())
                .withCategoryName(
                    if (voteComicRewardInfo.button?.action != null) {
                        "exchange"
                    } else {
                        "get"
                    }
                )
                .withExts(getRewardTypeCode(), getStarGiftCode())
        )
        dismiss()
    }

    /**
     * Hides the buttons and adds the card-game view on top of the existing content in the
     * container. It then swaps layoutPag to a bundled card-game animation, chosen by the ten flag
     * and then by oneReward being gold, silver or other, and fades the earlier content out after
     * 200 ms.
     */
    private fun showCardGameLayout(cardGame: ComicCardGameGift) {
        binding.buttonLayout.visibility = View.GONE
        cardGameLayout = ComicRewardCardGameLayout(context)
        binding.contentContainer.addView(cardGameLayout)
        // 卡牌游戏PAG
        val cardGamePagFile = if (isTenReward) {
            // 十连抽卡游戏背景
            PAGFile.Load(context.assets, "pag/comic_reward/ten_reward_card_game.pag")
        } else if (voteComicRewardInfo.oneReward?.isGoldMine() == true) {
            // 金卡抽卡游戏背景
            PAGFile.Load(context.assets, "pag/comic_reward/reward_card_game_gold.pag")
        } else if (voteComicRewardInfo.oneReward?.isSilverMine() == true) {
            // 银卡抽卡游戏背景
            PAGFile.Load(context.assets, "pag/comic_reward/reward_card_game_mine.pag")
        } else {
            // 普通卡抽卡游戏背景
            PAGFile.Load(context.assets, "pag/comic_reward/reward_card_game_normal.pag")
        }
        binding.layoutPag.setComposition(cardGamePagFile)

        binding.layoutPag.play()
        val playAnimation = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(oneRewardLayout, "alpha", 1f, 0f).setDuration(300),
                ObjectAnimator.ofFloat(tenRewardLayout, "alpha", 1f, 0f).setDuration(300)
            )
        }
        cardGameLayout?.postDelayed({
            playAnimation.start()
        }, 200)
        // The card game closes the dialog through this lambda, which goes through this class's
        // dismiss and its broadcast.
        cardGameLayout?.setData(
            cardGame,
            voteComicRewardInfo,
            reportParams,
            dismiss = {
                dismiss()
            })
    }


    /**
     * The broadcast is posted before the window closes on every dismiss path, including the toast
     * fallbacks in showLotteryResult.
     */
    override fun dismiss() {
        reportRewardBroadcast()
        super.dismiss()
    }

    /**
     * Only stores the flag. Callers must rerun updateTenRewardFlag and the result display
     * themselves, as the button callback does.
     */
    fun setDrawResult(dialog: Boolean) {
        this.isDrawResult = dialog
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {

        /**
         * Data is bound and all reveal animations are scheduled before show() is called on the new
         * dialog.
         */
        fun show(
            context: Context,
            voteComicRewardInfo: VoteComicRewardInfo,
            selectItem: RewardItem,
            reportParams: ReportTarget?,
            comicRewardBean: ComicRewardBean?
        ) {
            VoteComicRewardSuccessDialog(context).apply {
                bindData(voteComicRewardInfo, comicRewardBean, selectItem, reportParams)
            }.show()
        }
    }
}
