/*
 * Runs an intercept panel for a membership offer on an EvroVikView. bind sets up the pop-up
 * discount list, the title image, the gear items and the button text. Unless the view reports it
 * is loaded, it then observes either a discount card claim or a surprise gift opening from a
 * DiscountViewModel. A non-null response starts a four-step animation: a PAG file plays with
 * filled-in text, then after a delay a scale transition moves the card image, then the root
 * layout's transition runs to its end, and finally the discount label bounces and the freeze view
 * is hidden. The host context is cast to ViewModelStoreOwner, LifecycleOwner and ReportTarget, so
 * it must implement all three.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.animation.listener.BlockAnimatorListener
import app.animation.listener.BlockPagViewListener
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import app.log.LogsManager
import com.qq.ac.android.R
import com.qq.ac.android.bean.GearConfigInfo
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.manager.VipBannerStyles
import com.qq.ac.android.reader.comic.viewmodel.DiscountViewModel
import com.qq.ac.android.evrovik.discountcard.ScaleFadeTransition
import com.qq.ac.android.evrovik.discountcard.EndTransitionListener
import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.welrotor.request.OpenSurpriseGiftData
import com.qq.ac.android.view.activity.WebSimpleActivity
import org.libpag.PAGFile
import org.libpag.PAGFont

/**
 * onItemClick receives each gear tapped in the item list, after the selection, label and label
 * visibility have already been updated.
 */
class WelroTorInterceptDelegateView(
    val evroVikView: EvroVikView,
    val binding: LayoutEvroVikBinding,
    val onItemClick: (gearConfig: GearConfigInfo) -> Unit,
) {
    companion object {
        private const val TAG = "WelroTorIntercept"
    }

    /**
     * These getters read through evroVikView on every access, so they always reflect its current
     * info and binding.
     */
    private val context get() = evroVikView.context
    private val evroVikInfo get() = evroVikView.info
    private val welroTorTitleImage get() = binding.evroVikLayout.ivWelrotorTitle
    /**
     * In lite state with a non-empty gear list, the first gear's priceText is inserted into a
     * fixed template. Otherwise buttonText is used, or an empty string if that is null. The !!
     * cannot fail because the list was checked non-empty in the same condition.
     */
    private val buttonLabel get() = (if (evroVikInfo?.isLiteState() == true && evroVikInfo?.gearConfigList.isNullOrEmpty().not()) {
        "仅需${evroVikInfo?.gearConfigList!![0].priceText}元，立即开通"
    } else null) ?: evroVikInfo?.buttonText ?: ""
    /** 记录选中的档位配置 */
    private var selectedGearConfig: GearConfigInfo? = null

    /** 防止重复构建动画链 */
    private var isAnimationChainBuilt = false

    /** 用于Step2的延迟 */
    private val handler = Handler(Looper.getMainLooper())

    /** 折扣卡/惊喜礼包数据 */
    private val discountViewModel: DiscountViewModel by lazy {
        // The lazy delegate delays the ViewModelStoreOwner cast until the first observe call, and
        // it throws there if the context is not an owner.
        ViewModelProvider(context as ViewModelStoreOwner).get(DiscountViewModel::class.java)
    }

    /** head是否可见，动画结束后恢复 */
    private var isHeadLayoutVisible: Boolean = true

    /** 记录选中的折扣卡 id，用于更新折扣标签 */
    private var currentDiscountId: String = ""

    /** 初始化 V 会员拦截视图 */
    fun bind(isLogin: Boolean) {
        // initShowState hides the discount label first, so initWelroTorItems can make it visible
        // again for a gear with a discount card. updateButtonState runs after openLiteState has
        // been set on the info.
        initShowState()
        initWelroTorItems()
        updateButtonState(isLogin)
        observeRewardData()
    }

    private fun observeRewardData() {
        // The early return means no reward request is made when the view reports it is already
        // loaded.
        if (evroVikView.isLoaded()) return
        // The discount card is checked first, so when the info has both rewards, only the discount
        // card is observed.
        when {
            evroVikInfo?.hasDiscountCard() == true -> observeDiscountData()
            evroVikInfo?.hasSurpriseGift() == true -> observeSurpriseData()
        }
    }

    /** 监听折扣卡数据 */
    private fun observeDiscountData() {
        // Because the check is != false, a null info also counts as able to receive.
        val isCanReceiveDiscountCard = evroVikInfo?.hasDiscountCard() != false
        LogsManager.debug(TAG, "getWelroTorDiscountData: isCanReceiveDiscountCard=$isCanReceiveDiscountCard")
        if (!isCanReceiveDiscountCard) return
        // Each call attaches a new observer to the returned LiveData, tied to the lifecycle of the
        // host context.
        discountViewModel.receiveWelroTorDiscountCard().observe(context as LifecycleOwner) { onDiscountResponse(it) }
    }

    /** 领取折扣卡数据回调；成功时走动画流程 */
    private fun onDiscountResponse(response: WelroTorDiscountResponse?) {
        // A null response is ignored and leaves the animation flag and listener untouched.
        if (response == null) return
        // The flag stays true until animateStep4's bounce finishes, and the listener is told false
        // before the animation starts.
        evroVikView.showingDiscountAnimation = true
        evroVikView.surpriseChangeListener?.invoke(false)
        showDiscountCard(response)
    }

    /** 监听惊喜礼包数据 */
    private fun observeSurpriseData() {
        val isCanReceiveSurprise = evroVikInfo?.hasSurpriseGift()
        LogsManager.debug(TAG, "getWelroTorSurpriseData: isCanReceiveSurprise=$isCanReceiveSurprise")
        // The host's reportPageId is sent with the request, so the context must also be a
        // ReportTarget.
        discountViewModel.openSurpriseGift((context as ReportTarget).reportPageId)
            .observe(context as LifecycleOwner) { onSurpriseResponse(it) }
    }

    /** 开通惊喜礼包数据回调；成功时走动画流程 */
    private fun onSurpriseResponse(data: OpenSurpriseGiftData?) {
        if (data == null) return
        evroVikView.showingDiscountAnimation = true
        evroVikView.surpriseChangeListener?.invoke(false)
        showSurpriseGift(data)
    }

    /**
     * 折扣卡/惊喜礼包 弹出式页面初始化
     */
    private fun initShowState() {
        val discountTypeList = binding.discountTypeList
        discountTypeList.setWelroTorDiscountList(true)
        discountTypeList.evroVikView = evroVikView
        binding.evroVikLayout.evroVikDiscountType.visibility = GONE
        binding.evroVikLayout.evroVikDiscountType.setOnClickListener {
            onDiscountTypeClick(it)
        }

        // The confirm callback stores the chosen card id for showDiscountCard to compare later.
        // The label text is tipsText, else the selected gear's extra, else the empty-tips string.
        discountTypeList.setConfirmClickListener { id, tipsText, _ ->
            currentDiscountId = id
            val tempText = binding.root.resources.getString(R.string.v_club_discount_empty_tips)
            binding.evroVikLayout.evroVikDiscountType.setType(tipsText ?: selectedGearConfig?.extra ?: tempText)
        }
        evroVikView.headMsg?.visibility = GONE
        evroVikView.oneBtnLayout?.visibility = VISIBLE
        evroVikView.bottomMsgLayout?.visibility = VISIBLE
        evroVikView.rememberLayout?.visibility = INVISIBLE
        welroTorTitleImage?.visibility = VISIBLE
        // A panel opened from video uses a 34 dp title height with the video title drawable;
        // otherwise the height is 24 dp.
        if (evroVikInfo?.isFromVideo() == true)  {
            welroTorTitleImage?.apply {
                layoutParams?.run {
                    height = ScreenUtils.dpToPx(34f)
                }
                // Assigning layoutParams back to the view requests a new layout, so the changed
                // height takes effect.
                layoutParams = layoutParams
            }
            welroTorTitleImage?.setImageResource(R.drawable.pay_video_welrotor_title)
        } else {
            welroTorTitleImage?.apply {
                layoutParams?.run {
                    height = ScreenUtils.dpToPx(24f)
                }
                layoutParams = layoutParams
            }
            welroTorTitleImage?.setImageResource(R.drawable.pay_welrotor_title)
        }
    }

    private fun onDiscountTypeClick(it: View) {
        val discountList = binding.discountTypeList
        // The list opens with the currently selected gear's id and discount card id, so it can
        // preselect them.
        discountList.setWelroTorConfirm()
        discountList.showWithSurpriseGift(
            evroVikInfo?.surpriseGiftInfo,
            selectedGearConfig?.id,
            selectedGearConfig?.discountCardId
        )
        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(context as ReportTarget)
            .withEventType("pay")
            .withCategory("welrotor_plan")
        )
    }

    /**
     * 更新按钮及底部说明文案
     */
    private fun updateButtonState(isLogin: Boolean) {
        val btnOne = evroVikView.oneBtn
        val ivOneBtnLabel = evroVikView.oneBtnLabel
        val tvOneBtnTag = evroVikView.oneBtnTagForWelroTor
        // This uses the same lite condition as buttonLabel. highlightBg is the first gear's tips
        // only in that case and null otherwise.
        val isLite = evroVikInfo?.isLiteState() == true && evroVikInfo?.gearConfigList.isNullOrEmpty().not()
        val highlightBg = if (isLite) evroVikInfo?.gearConfigList!![0].tips else null
        VipBannerStyles.bindVipLoginButton(btnOne, ivOneBtnLabel, tvOneBtnTag, highlightBg)
        evroVikView.oneBtn?.text = this.buttonLabel
        // From video, the bottom text is a fixed terms line that opens a web page when tapped.
        // Otherwise it is desc, or a fallback chosen by login state.
        if (evroVikInfo?.isFromVideo() == true) {
            evroVikView.bottomAccountMsg?.text = "阅读并同意《V会员订阅服务条款》"
            evroVikView.bottomAccountMsg?.setOnClickListener {
                onAccountMsgClick(it)
            }
        } else {
            evroVikView.bottomAccountMsg?.text =
                (if (isLogin) (evroVikInfo?.desc ?: "开通V会员免费看")
                else (evroVikInfo?.desc ?: "立即登录"))
        }
    }

    private fun onAccountMsgClick(it: View) {
        WebSimpleActivity.start(context)
    }

    private fun initWelroTorItems() {
        // This must run before isLiteState is read below: lite state is opened only when the panel
        // is not from video.
        evroVikInfo?.run { openLiteState = !isFromVideo() }
        val isLite = evroVikInfo?.isLiteState() == true
        // Lite mode shows an intro picture instead of the list and auto-selects the first gear,
        // which may be null when the list is empty.
        if (isLite) {
            binding.evroVikLayout.ivLiteIntroPic.isVisible = true
            binding.evroVikLayout.welrotorItemList.isVisible = false
            ImageLoader.getInstance(context).displayCover(evroVikInfo?.liteIntroPic, binding.evroVikLayout.ivLiteIntroPic)

            val tipsText = binding.root.resources.getString(R.string.v_club_discount_empty_tips)
            val gearConfig = evroVikInfo?.gearConfigList?.getOrNull(0)
            // The label falls back to the empty-tips string when there is no first gear or that
            // gear has no extra.
            binding.evroVikLayout.evroVikDiscountType.setType(
                if (evroVikInfo?.gearConfigList.isNullOrEmpty() || gearConfig == null) tipsText
                else gearConfig.extra ?: tipsText
            )
            selectedGearConfig = gearConfig
            evroVikView.setWelroTorSelectItem(selectedGearConfig)
            updateDiscountTypeVisibility(gearConfig)
        } else if (evroVikInfo?.hasGearConfigList() == true) {
            binding.evroVikLayout.welrotorItemList.isVisible = true
            binding.evroVikLayout.ivLiteIntroPic.isVisible = false
            // Tapping a gear updates selection, label and visibility before onItemClick, so the
            // callback sees consistent state.
            binding.evroVikLayout.welrotorItemList.setData(evroVikInfo?.gearConfigList) {
                selectedGearConfig = it
                val tipsText = binding.root.resources.getString(R.string.v_club_discount_empty_tips)
                binding.evroVikLayout.evroVikDiscountType.setType(it.extra ?: tipsText)
                updateDiscountTypeVisibility(it)
                onItemClick(it)
            }
            // 每个档位都上报开通会员弹层曝光事件
            evroVikInfo?.gearConfigList?.forEach { gear ->
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfoIds(evroVikView.pageId, evroVikView.pageRefer, evroVikView.pageContextId)
                        .withEventType("open_welrotor_popover")
                        .withExts(gear.id)
                )
            }
        } else {
            // Only the list is hidden here; the intro picture keeps whatever visibility it already
            // had.
            binding.evroVikLayout.welrotorItemList.isVisible = false
        }
    }

    /** 根据档位是否有关联折扣卡更新文字区是否可见 */
    private fun updateDiscountTypeVisibility(
        gearConfigInfo: GearConfigInfo?
    ) {
        // The label is shown only for a non-null gear whose isDiscountCard is true; a null gear
        // hides it.
        binding.evroVikLayout.evroVikDiscountType.visibility =
            if (gearConfigInfo != null && gearConfigInfo.isDiscountCard) VISIBLE else GONE
    }

    //#region [折扣卡/惊喜礼包，动画显示开始]
    /** 构建折扣/礼包动画链（只调用一次） */
    private fun buildAnimationChain() {
        // The guard stops listeners from stacking up; without it, a second reward would make steps
        // 2 and 4 run once per registration.
        if (isAnimationChainBuilt) return
        binding.pagView.addListener(BlockPagViewListener {
            // When the PAG listener fires, step 2 is posted to the main looper 800 ms later.
            handler.postDelayed({ animateStep2() }, 800L)
        })
        // The end of the root transition drives step 4; the layout and id arguments are unused.
        binding.root.addTransitionListener(EndTransitionListener { motionLayout, id ->
            animateStep4()
        })
        isAnimationChainBuilt = true
    }

    private fun showDiscountCard(response: WelroTorDiscountResponse) {
        // 展示折扣卡动画
        val information = response.discountCardData
        // The label shows the card's extra only when the string form of the received card id
        // equals the id last confirmed in the list.
        if (currentDiscountId == information?.cardId?.toString() ?: "") {
            binding.evroVikLayout.evroVikDiscountType.setType(information?.extra)
        }
        // Head visibility is recorded before it is hidden, so step 4 restores the head only if it
        // was visible at the start.
        isHeadLayoutVisible = binding.headLayout.visibility == VISIBLE
        if (isHeadLayoutVisible) binding.headLayout.visibility = GONE  // 隐藏head
        binding.discountCardImg.setImageResource(R.drawable.discount_card) // 设置卡图为折扣卡图
        buildAnimationChain()
        // desc, title and price map to PAG text indexes 1, 2 and 4 in playDiscountAnimation.
        playDiscountAnimation(
            "pag/comic_reader/v_club_discount_card.pag",
           information?.desc,
           information?.title,
            information?.price,
        )
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType("welrotor_discount_card_get")
        )
    }

    private fun showSurpriseGift(data: OpenSurpriseGiftData) {
        isHeadLayoutVisible = binding.headLayout.visibility == VISIBLE
        if (isHeadLayoutVisible) binding.headLayout.visibility = GONE  // 隐藏head
        binding.discountCardImg.setImageResource(R.drawable.discount_surprise) // 设置卡图为惊喜卡图
        buildAnimationChain()
        playDiscountAnimation(
            "pag/comic_reader/v_club_surprise.pag",
            data.desc,
            data.title,
            data.price,
        )
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType("surprise_gift")
                .withExts(data.giftId)
        )
    }

    /**
     * value4 is the price and is written as its decimal string; for example, 30 becomes "30".
     */
    private fun playDiscountAnimation(path: String?, value1: String?, value2: String?, value4: Int?) {
        LogsManager.debug(TAG, "discountAnimateStep1: ")
        // The freeze view stays up for the whole chain and is hidden only in step 4's bounce
        // callback.
        evroVikView.showClickFreeze()
        val pagView = binding.pagView
        // pagView is reset first because the scale transition in step 2 changes it.
        ScaleFadeTransition.resetView(pagView)
        val pagFile = PAGFile.Load(context.assets, path)
        val font: PAGFont =
            PAGFont.RegisterFont(context.assets, "TencentSansW7-Regular.otf") // 价格文本使用的字体

        // The loop ends at the first index for which getTextData returns null.
        for (i in 0..pagFile.numTexts()) {
            val textData = pagFile.getTextData(i) ?: break
            // 按文本序号填充：1 描述，2 标题，4 价格，其他文本不变
            when (i) {
                1 -> textData.text = value1 ?: ""
                2 -> textData.text = value2 ?: ""
                // Only the price text switches to the registered font's family and style.
                4 -> {
                    textData.fontStyle = font.fontStyle
                    textData.fontFamily = font.fontFamily
                    textData.text = value4?.toString() ?: ""
                }
            }

            // Every visited index is written back, even when its text was not changed.
            pagFile.replaceText(i, textData)
        }

        // 动画启动
        binding.pagView.visibility = VISIBLE
        binding.pagView.setComposition(pagFile)
        binding.pagView.alpha = 1f
        binding.pagView.play()
    }

    //#endregion [折扣卡/惊喜礼包，动画结束]

    private fun animateStep2() {
        LogsManager.debug(TAG, "discountAnimateStep2: ")
        // The card container is shown before ScaleFadeTransition moves the card image. Step 3
        // starts only when that animator finishes.
        binding.discountCard.visibility = VISIBLE
        // Moves from pagView to the card image; the listener chains step 3 once the animator ends.
        ScaleFadeTransition.startScaleTransition(
            binding.pagView,
            binding.discountCardImg,
            BlockAnimatorListener { animateStep3() })
    }

    private fun animateStep3() {
        LogsManager.debug(TAG, "discountAnimateStep3: ")
        binding.discountCard.visibility = VISIBLE
        // Progress is reset to 0 so the transition plays from its start each time, not only on the
        // first reward.
        binding.root.progress = 0f
        binding.root.transitionToEnd()
    }

    private fun animateStep4() {
        LogsManager.debug(TAG, "discountAnimateStep4: isHeadLayoutVisible=$isHeadLayoutVisible")
        // 动画结束，恢复 head
        if (isHeadLayoutVisible) evroVikView.showHeadLayout()
        // Once the bounce ends, the freeze view is hidden and the animation flag is cleared, which
        // closes the chain started by the response callback.
        binding.evroVikLayout.evroVikDiscountType.playBounceAnimation(BlockAnimatorListener {
            evroVikView.hideFreezeView()
            evroVikView.showingDiscountAnimation = false
        })
    }

}
