/*
 * Renders a membership card whose layout depends on the bound data: setData picks a member,
 * limited-member or non-member path, and each path shows some views and hides the ones the other
 * path shows. It then fills the shared header, savings calculator and background. Click handlers
 * report a page click with reportField as page info, then open a dialog or page or post a
 * WelroTorPayEvent on EventBus. The plan picked in the embedded pay list is kept in payConfig
 * through onPayConfigSelected and used when the non-member join area is tapped. Calls to
 * setIReport and setOnWelroTorGiftClickListener made before setData give the reports and the
 * surprise-gift callback their targets.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.utils.TextUtils
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.databinding.ViewWelroTorInfoCardBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.welrotor.dialog.OpenVipConfirmDialog
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorPayListAdapter
import app.dialog2.JumpHelper
import app.drawable.CornerDrawable
import dynamicview.ActionHelper
import app.dynamicview.ExposureReportable
import app.ralratix.beacon.ReportTarget
import app.event3.WelroTorPayEvent
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus

class WelroTorUserInfoCard : ConstraintLayout, ExposureReportable, WelroTorPayListAdapter.OnPayItemSelectListener {

    private val TAG = "WelroTorUserInfoCard"
    /**
     * Page info attached to each click report; it stays null until setIReport is called.
     */
    private var reportField: ReportTarget? = null
    /**
     * Inflating with this card as parent and attach set to true adds the layout's views straight
     * into the card; the first access, in init, performs it.
     */
    private val binding by lazy {
        ViewWelroTorInfoCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Last plan chosen in the pay list. While it is null, a confirmed join tap opens the join page
     * instead of posting a pay event.
     */
    private var payConfig: WelroTorPayConfig? = null
    /**
     * Receives the surprise-gift auto-show calls from setWelroTorSurpriseGift and is also handed
     * to the active gift view.
     */
    private var giftClickListener: WelroTorGiftAdapter.OnWelroTorGiftClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        binding.bgWelrotorDiscount.apply {
            type = 1
            corner = 12

            borderRadiusInDP = 12
        }
        // The calculator container gets a 4dp radius only on the corners given by the non-zero
        // entries of the radii array, filled with text_color_3.
        binding.discountCalContainer.apply {
            val bg = CornerDrawable().apply {
                val radius = ScreenUtils.dpToPx(4f)
                setCornerRadii(
                    floatArrayOf(
                        0f, 0f, radius, radius,
                        0f, 0f, radius, radius
                    )
                )
                setColor(resources.getColor(R.color.text_color_3))
            }
            background = bg
        }
    }

    /**
     * With no config there is nothing to pay for, so the user is sent to the join page with page
     * name popover_ac. Otherwise the config is posted on EventBus as a WelroTorPayEvent with code
     * 1001.
     */
    private fun postPayConfigEvent(config: WelroTorPayConfig?) {
        if (config == null) {
            jumpToJoinWithReport("popover_ac")
            return
        }
        EventBus.getDefault().post(WelroTorPayEvent(1001, config))
    }

    /**
     * Returns without a dialog or a report when the context is not a BaseActionBarActivity or when
     * welroTor or its moneySavedInfo is missing. Null text fields are passed to the dialog as
     * empty strings.
     */
    private fun onCalculatorClick(data: HomeWelroTorResponse.HomeWelroTorInfoData, view: View) {
        (context as? BaseActionBarActivity) ?: return
        val welroTor = data.welroTor ?: return
        val moneySavedInfo = welroTor.moneySavedInfo ?: return
        WelroTorIntroDialog.showDialog(
            context as BaseActionBarActivity,
            moneySavedInfo.description ?: "",
            moneySavedInfo.tip ?: "",
            moneySavedInfo.background ?: "",
            data.welroTor?.isWelroTor ?: false
        )
        // Exts carries 1 for members and 0 for everyone else.
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(reportField)
                .withEventType(data.getModIdLocal())
                .withCategory("v_club_calculator")
                .withExts(if (data.welroTor?.isWelroTor == true) "1" else "0")
        )
    }

    /**
     * Until protocolTips is selected, the pay event is posted only after the user confirms
     * OpenVipConfirmDialog. Confirming marks protocolTips selected, so later taps post at once.
     * The click is reported whether or not the dialog is confirmed.
     */
    private fun onContinueClick(data: HomeWelroTorResponse.HomeWelroTorInfoData, view: View) {
        if (!binding.protocolTips.isSelected) {
            val dialog = OpenVipConfirmDialog (context as Activity) {
                postPayConfigEvent(data.welroTor?.discountInfo)
                binding.protocolTips.isSelected = true
            }
            dialog.show()
        } else {
            postPayConfigEvent(data.welroTor?.discountInfo)
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(reportField)
                .withEventType(data.getModIdLocal())
                .withCategory("continue")
        )
    }

    /**
     * Reports first, so the click is counted even when the user is sent to log in instead.
     */
    private fun onJoinClick(data: HomeWelroTorResponse.HomeWelroTorInfoData, view: View) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(reportField)
                .withEventType(data.getModIdLocal())
                .withCategory("join")
        )
        if (!LoginManager.isLoggedIn) {
            JumpHelper.openLogin(context)
            return
        }
        context.let {
            // Uses payConfig, the plan picked in the pay list, rather than discountInfo. The
            // openTips gating works like protocolTips in onContinueClick.
            if (!binding.openTips.isSelected) {
                val dialog = OpenVipConfirmDialog(it as Activity) {
                    postPayConfigEvent(payConfig)
                    binding.openTips.isSelected = true
                }
                dialog.show()
            } else {
                postPayConfigEvent(payConfig)
            }
        }
    }

    /**
     * Opens the v_club/join page, with report URL params taken from the hosting context. That
     * context has to be both an Activity and a ReportTarget, or a cast throws ClassCastException.
     */
    private fun jumpToJoinWithReport(pageName: String) {
        JumpHelper.openWeexPage(
            context as Activity,
            null,
            "v_club/join",
            (context as ReportTarget).getReportUrlParams(pageName)
        )
    }

    /**
     * Without a button action nothing happens and nothing is reported. Otherwise the action is
     * mapped through ActionHelper.viewActionMapper and started from the hosting Activity.
     */
    private fun onMorePriceClick(data: HomeWelroTorResponse.HomeWelroTorInfoData, view: View) {
        val action = data.welroTor?.button?.action ?: return
        (context as Activity).let {
            ActionHelper.viewActionMapper.map(action).run {
                PubJumpType.startToJump(it, this, null, null, "")
            }
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(reportField)
                .withEventType(data.getModIdLocal())
                .withCategory("more_price")
        )
    }

    /**
     * Runs only on the member path; setUnWelroTorView hides this view again.
     */
    private fun setActiveGiftView(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        binding.activeGift.visibility = View.VISIBLE
        binding.activeGift.setData(data.activeGift)
    }

    /**
     * Hides the calculator entry when the saved-money title is null or empty. The click listener
     * is set again on each bind, so it captures the latest data.
     */
    private fun setDiscountCal(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        if (TextUtils.isEmpty(data.welroTor?.moneySavedInfo?.title)) {
            binding.discountCalContainer.visibility = View.GONE
            return
        }
        binding.discountCalContainer.visibility = View.VISIBLE
        binding.discountCalDesc.text = data.welroTor?.moneySavedInfo?.title
        binding.discountCalContainer.setOnClickListener { onCalculatorClick(data, it) }
    }

    /**
     * The joined background needs all three flags: logged in, member and not limited. Any other
     * mix, for example a logged-in limited member, gets the unjoin background.
     */
    private fun setHeaderBg(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        if (data.isLogin && data.isWelroTor && !data.isLimitWelroTor) {
            binding.bgIv.setImageResource(R.drawable.v_club_user_bg)
        } else {
            binding.bgIv.setImageResource(R.drawable.v_club_user_bg_unjoin)
        }
    }

    /**
     * A limited member gets the whole non-member layout; only the main button text is replaced.
     */
    private fun setLimitWelroTorView(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        this.setUnWelroTorView(data)
        binding.discountPayBtn.text = "升级正式会员"
    }

    private fun setOpenBtn(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        binding.welroTorPayContainer.visibility = View.VISIBLE
        binding.discountWelroTorPayMoreBtn.text = data.welroTor?.button?.title ?: "更多套餐"
        binding.discountWelroTorPayMoreBtn.setOnClickListener { onMorePriceClick(data, it) }
        binding.discountWelroTorPayBtn.visibility = View.VISIBLE
        // The monthly figure is priceText parsed as an integer, falling back to 1, then divided by
        // payItemCount with integer division. For example, 30 and 3 give 10, while 25 and 3 give
        // 8.
        var payCost = ParseHelper.parseIntOrDefault(data.welroTor?.discountInfo?.priceText, 1)
        data.welroTor?.discountInfo?.payItemCount?.let { payCost /= it }
        binding.discountWelroTorPayBtn.text = "立即续费 低至${payCost}元/月"
        binding.discountWelroTorPayBtn.setOnClickListener { onContinueClick(data, it) }
        // Plain let rather than ?.let, so the block also runs for null, and TextUtils.isEmpty
        // hides the tag for both null and empty values.
        data.welroTor?.discountInfo?.deductPrice.let {
            if (TextUtils.isEmpty(it)) {
                binding.discountWelroTorPayTag.visibility = View.GONE
            } else {
                binding.discountWelroTorPayTag.visibility = View.VISIBLE
                binding.discountWelroTorPayTag.text = "折扣卡价值${it}元"
                binding.discountWelroTorPayTag.setBackgroundResource(R.drawable.bg_welrotor_pay_btn_tag_joined)
            }
        }
    }

    private fun setPayList(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        val payConfigInfo = data.welroTor?.payConfigInfo
        if (payConfigInfo.isNullOrEmpty()) {
            binding.welroTorPayList.visibility = View.GONE
        } else {
            binding.welroTorPayList.visibility = View.VISIBLE
            binding.welroTorPayList.setData(data.welroTor?.payConfigInfo)
            // The card registers itself as selection listener, so picks land in payConfig for
            // onJoinClick.
            binding.welroTorPayList.setPayListClickListener(this)
        }

    }

    /**
     * Wires only the non-member join area: the tag is hidden, and the button is restyled with the
     * open background and dark text on every call.
     */
    private fun setUnWelroTorOpenBtn(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        binding.discountPayContainer.visibility = View.VISIBLE
        binding.openTips.visibility = View.VISIBLE
        binding.discountPayTag.visibility = View.GONE
        binding.discountPayContainer.setOnClickListener { onJoinClick(data, it) }
        binding.discountPayBtn.setBackgroundResource(R.drawable.bg_welrotor_pay_info_open_btn)
        binding.discountPayBtn.setTextColor(Color.parseColor("#252525"))
    }

    /**
     * Shared by the non-member and limited-member paths. It wires the join button, fills the pay
     * list and checks the active gift's items for surprise gifts to auto-show.
     */
    private fun setUnWelroTorView(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        setUnWelroTorOpenBtn(data)
        setPayList(data)
        val activeGift = data.activeGift
        setWelroTorSurpriseGift(activeGift?.gift)
        // These hide the member-only parts that setWelroTorView shows, in case the card was last
        // bound as a member.
        binding.activeGift.visibility = View.GONE
        binding.welroTorPayContainer.visibility = View.GONE
    }

    /**
     * Calls onSurpriseGiftShow once for each gift of type sg whose state is 1 and whose configId
     * is not in the stored sp_key_surprise_gift_ids string. Several qualifying gifts lead to
     * several calls in list order.
     */
    private fun setWelroTorSurpriseGift(list: List<HomeWelroTorResponse.Gift>?) {
        list ?: return
        if (list.isEmpty()) {
            return
        }
        val openedIds =
            EasySharedPreferences.INSTANCE.get("sp_key_surprise_gift_ids", "")
        for (item in list) {
            if (item.prizeType == "sg") {
                // 惊喜大礼包的特殊逻辑
                val giftData = item.surpriseGiftData
                giftData ?: continue
                val state = giftData.surpriseGiftState
                if (state == null || state != 1) {
                    continue
                }
                if (openedIds.contains("${giftData.configId}")) {
                    continue
                }
                LogsManager.debug(TAG, "setData : has new surprise gift. auto show gift dialog")
                // Nothing is shown if setOnWelroTorGiftClickListener has not been called before
                // setData.
                giftClickListener?.onSurpriseGiftShow(item, "")
            }
        }
    }

    /**
     * Member path: shows the renewal button area and the active gifts.
     */
    private fun setWelroTorView(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        setOpenBtn(data)
        setActiveGiftView(data)
        // These hide the non-member parts that setUnWelroTorView shows.
        binding.welroTorPayList.visibility = View.GONE
        binding.discountPayContainer.visibility = View.GONE
    }

    /**
     * Forwarded to both the active gift view and the pay list. For any one membership state, only
     * one of the two is left visible.
     */
    override fun onExposureReport(indexInModule: Any?) {
        binding.activeGift.onExposureReport(indexInModule)
        binding.welroTorPayList.onExposureReport(indexInModule)
    }

    /**
     * Children data, module id and indexes come only from the active gift view, never from the pay
     * list.
     */
    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        return binding.activeGift.getExposureChildrenData()
    }

    override fun getExposureExt(): MutableList<String>? {
        return super.getExposureExt()
    }

    override fun getExposureModuleId(): String? {
        return binding.activeGift.getExposureModuleId()
    }

    override fun getExposureModuleIndex(): Int {
        return binding.activeGift.getExposureModuleIndex()
    }

    override fun getExposureModuleReport(): Any? {
        return binding.activeGift.getExposureModuleReport()
    }

    override fun getExposureSubModuleId(): String? {
        return binding.activeGift.getExposureSubModuleId()
    }

    /**
     * Visibility changes are ignored; exposure arrives only through onExposureReport and
     * reportExposure.
     */
    override fun onExposureChanged(indexInModule: Any?, isVisible: Boolean) {
    }

    override fun reportExposure(indexInModule: Any?, overrideArgs: Any?) {
        binding.activeGift.reportExposure(indexInModule, overrideArgs)
        binding.welroTorPayList.reportExposure(indexInModule, overrideArgs)
    }

    /**
     * flag is ignored; only the chosen config is kept for the next join tap.
     */
    override fun onPayConfigSelected(flag: Int, gearConfigInfo: WelroTorPayConfig) {
        payConfig = gearConfigInfo
    }

    /**
     * Branches: member and limited goes to setLimitWelroTorView, member and not limited goes to
     * setWelroTorView, and everyone else goes to setUnWelroTorView.
     */
    fun setData(data: HomeWelroTorResponse.HomeWelroTorInfoData) {
        // Stays false for non-members, so only members flagged isLimitWelroTor get the limit icon and
        // the limit layout.
        var isLimit = false
        if (data.welroTor?.isWelroTor == true) {
            isLimit = data.welroTor?.isLimitWelroTor == true
            isLimit.let {
                if (it) {
                    // These edits change the caller's data object before binding.head.setData
                    // reads it below. The desc fix collapses a doubled word into one.
                    data.welroTor?.icon = null
                    data.welroTor?.desc?.let { desc ->
                        if (desc.contains("会员会员")) {
                            val newDesc = desc.replace("会员会员", "会员")
                            data.welroTor?.desc = newDesc
                        }
                    }
                    setLimitWelroTorView(data)
                }
            }
            if (!isLimit) {
                setWelroTorView(data)
            }
        } else {
            setUnWelroTorView(data)
        }
        binding.head.setData(data)
        if (isLimit) {
            // Called after head.setData, so the limit icon is applied once the header has been
            // bound.
            binding.head.setWelroTorIcon(R.drawable.ic_v_club_limit)
        }
        // The calculator and the background are set on every branch.
        setDiscountCal(data)
        setHeaderBg(data)
    }

    /**
     * Each of these setters passes the same value to both children, so their reports share it.
     */
    override fun setExposureIndexInModule(indexInModule: Int) {
        binding.activeGift.setExposureIndexInModule(indexInModule)
        binding.welroTorPayList.setExposureIndexInModule(indexInModule)
    }

    override fun setExposureModuleId(moduleId: String) {
        binding.activeGift.setExposureModuleId(moduleId)
        binding.welroTorPayList.setExposureModuleId(moduleId)
    }

    override fun setExposureModuleIndex(moduleIndex: Int) {
        binding.activeGift.setExposureModuleIndex(moduleIndex)
        binding.welroTorPayList.setExposureModuleIndex(moduleIndex)
    }

    /**
     * Also passes the report target to the active gift view; the pay list gets none here.
     */
    fun setIReport(report: ReportTarget) {
        this.reportField = report
        binding.activeGift.setReport(report)
    }

    /**
     * Stored for the surprise-gift auto-show and also passed on to the active gift view.
     */
    fun setOnWelroTorGiftClickListener(onWelroTorGiftClickListener: WelroTorGiftAdapter.OnWelroTorGiftClickListener) {
        this.giftClickListener = onWelroTorGiftClickListener
        binding.activeGift.setOnWelroTorGiftClickListener(onWelroTorGiftClickListener)
    }
}
