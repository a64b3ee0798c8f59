/*
 * A home-feed card offering a limited-time free card. It shows cover grids in two rows of three, a
 * header whose layout depends on the claim status, and up to two bottom buttons. Construction
 * builds the six grids, wires the rule and claim clicks, and subscribes observers to the
 * activity-scoped NewUserTaskViewModel. Each later setData either collapses the card when there
 * are no children, or picks a header state from the view type and then fills the grids and
 * buttons. A claim goes through the shared view model when the user is logged in; otherwise the
 * login page opens instead.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ViewLimitTimeFreeLayoutBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.NewUserTaskViewModel
import com.qq.ac.android.newusertask.component.LimitCardIntroDialog
import com.qq.ac.android.newusertask.component.LimitCardStateObserver
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.newusertask.component.ReceiveLimitCardStateObserver
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import app.log.LogsManager

class LimitTimeFreeView(context: Context, private var fragmentActivity: FragmentActivity): HomeItemComposeView(fragmentActivity) {
    /**
     * Inflated with attachToRoot true, so the layout becomes this view's own child and every
     * binding field is live from here on.
     */
    private val binding: ViewLimitTimeFreeLayoutBinding = ViewLimitTimeFreeLayoutBinding.inflate(
        LayoutInflater.from(context), this, true)

    private var viewData: DynamicViewData? = null
    private var grids = arrayListOf<VerticalGrid>()
    /**
     * Screen width minus 52dp, split three ways. For example, on a 1080px screen where 52dp is
     * 156px, each grid is (1080 - 156) / 3 = 308px wide.
     */
    private var gridWidth =
        (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(52f)) / 3f

    /**
     * Assigned in observeCardState during init, before any click can reach the claim listener that
     * uses it.
     */
    private lateinit var shareViewModel: NewUserTaskViewModel

    init {
        // Row one fills indices 0 to 2 and row two fills 3 to 5. setChildData relies on this order
        // to match children by index.
        grids.clear()
        addGrids(binding.layoutOneItems)
        addGrids(binding.layoutTwoItems)

        bindClickListeners()

        observeCardState()
    }

    private fun addGrids(layout: LinearLayout) {
        layout.removeAllViews()
        for (index in 0 until 3) {
            val grid = VerticalGrid(context)
            val params = LinearLayout.LayoutParams(gridWidth.toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
            // The outer edges get 7dp and each gap between grids gets 3.5dp + 3.5dp. The halves
            // use integer division, so a 21px margin becomes 10px.
            when (index) {
                0 -> {
                    //第一个
                    params.leftMargin = ScreenUtils.dpToPx(7f)
                    params.rightMargin = ScreenUtils.dpToPx(7f) / 2
                }

                1 -> {
                    //中间
                    params.leftMargin = ScreenUtils.dpToPx(7f) / 2
                    params.rightMargin = ScreenUtils.dpToPx(7f) / 2
                }

                else -> {
                    //最后一个
                    params.leftMargin = ScreenUtils.dpToPx(7f) / 2
                    params.rightMargin = ScreenUtils.dpToPx(7f)
                }
            }
            grid.setWidth(gridWidth.toInt())
            grids.add(grid)
            layout.addView(grid, params)
        }
    }


    private fun observeCardState() {
        // The observers are tied to the activity lifecycle, not to this view. Every
        // LimitTimeFreeView instance adds its own pair to the same view model.
        shareViewModel = NewUserTaskViewModel.getInstance(fragmentActivity)
        shareViewModel.stateData.observe(fragmentActivity, LimitCardStateObserver(
            fragmentActivity,
            "home_page",
            2,
            fragmentActivity as? ReportTarget
        ))
        shareViewModel.receiveData.observe(fragmentActivity, ReceiveLimitCardStateObserver(
            fragmentActivity,
            "home_page",
            2,
            fragmentActivity as? ReportTarget
        ))
    }

    private fun bindClickListeners() {
        binding.tvRule.setOnClickListener {
            // Before the first setData, viewData is null and the click does nothing.
            viewData?.let { viewData ->
                val activity = fragmentActivity
                // On any other host, neither the dialog nor the click report happens.
                if (activity is BaseActionBarActivity) {
                    // with brings LimitCardIntroDialog into scope so that showIntroDialog can be
                    // called on the activity, passing the server tip, which may be null.
                    with(LimitCardIntroDialog) { activity.showIntroDialog(viewData.view?.tip) }
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(fragmentActivity as? ReportTarget)
                            .withEventType(viewData.moduleId)
                            .withCategoryName("free_card_rule")
                            .withData(viewData.report)
                    )
                }
            }
        }

        binding.btnReceiveWelfare.setOnClickListener {
            viewData?.let { viewData ->
                NewUserTaskDialogManager.setCurrentPageStr("home_page")
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(fragmentActivity as? ReportTarget)
                        .withEventType(viewData.moduleId)
                        .withCategoryName("get")
                )
                // A logged-out user is sent to login instead, and no card is requested.
                if (LoginManager.isLoggedIn()) {
                    shareViewModel.receiveLimitCard("tab")
                } else {
                    JumpHelper.openLogin(fragmentActivity)
                }
            }
        }
    }


    /**
     * Reports a bottom-button click under this module's inherited moduleId, with the button title
     * as the category.
     */
    private fun reportButtonClick(title: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(fragmentActivity as? ReportTarget)
                .withEventType(moduleId)
                .withCategory(title)
        )
    }

    private fun bindButton(
        button: View,
        btnImage: ImageView,
        btnText: TextView,
        buttonData: ButtonsData,
        titleText: String
    ) {
        // A missing title shows as empty text rather than leaving the previous label.
        val text = buttonData.title ?: ""
        btnText.text = text
        val action = buttonData.action
        // The icon is shown only when pic is non-null and non-empty; otherwise it is removed from
        // layout.
        if (buttonData.pic?.isNotEmpty() == true) {
            ImageLoader2.getInstance().load(context, buttonData.pic, btnImage)
            btnImage.visibility = View.VISIBLE
        } else {
            btnImage.visibility = View.GONE
        }
        if (action != null) {
            // The action's params are changed in place, so the jump carries the card title and
            // module id.
            action.params?.title = titleText
            action.params?.moduleId = moduleId
            button.setOnClickListener {
                reportButtonClick(buttonData.title ?: "")
                // The hosting page, when it reports, supplies the source id for this module
                val fromId = if (context is ReportTarget) {
                    (context as ReportTarget).getFromId(moduleId)
                } else {
                    moduleId
                }
                PubJumpType.startToJump(
                    context as Activity, action, fromId,
                    moduleId
                )
            }
        }
    }

    private fun setChildData(children: ArrayList<DySubViewActionBase>?) {
        // The second row appears only with more than three children. With 4 children, both rows
        // show: grid index 3 is filled and indices 4 and 5 stay invisible.
        if ((children?.size ?: 0) <= 3) {
            binding.layoutTwoItems.visibility = GONE
        } else {
            binding.layoutTwoItems.visibility = VISIBLE
        }

        grids.forEachIndexed { index, grid ->
            if (children.isNullOrEmpty().not() && index < children!!.size) {
                val child = children[index]
                ImageLoader2.getInstance()
                    .load(context, child.view?.pic, grid.cover)
                grid.setMsg(
                    child.view?.title,
                    child.view?.description
                )
                grid.setLeftTip("限免")
                grid.setTagMsg(child.view?.tag ?: "")
                // Each grid gets a new listener that pairs the inherited clickListener with its
                // own child.
                grid.setOnClickListener(ItemClickListener(clickListener, child))
                grid.visibility = VISIBLE
            } else {
                grid.visibility = INVISIBLE
            }
        }
    }

    /**
     * restTime is treated as seconds. For example, 200000 gives day 2 (172800 s), leaves 27200,
     * and gives hours 7. Leftover minutes are dropped.
     */
    private fun setLimitDayValue(viewData: DynamicViewData) {
        try {
            var remain = viewData.view?.restTime
            if (remain != null && remain > 0) {
                val day = (remain / (24 * 60 * 60)).toInt()
                remain -= 24 * 60 * 60 * day
                val hours = remain / (60 * 60)
                binding.tvLimitCardDay.text = "$day"  //天
                binding.tvLimitCardHours.text = "$hours"
            } else {
                // A null, zero or negative restTime shows 0 days and 0 hours.
                binding.tvLimitCardDay.text = "0"  //天
                binding.tvLimitCardHours.text = "0"
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * One button fills only the left slot and hides the right. Two buttons fill both slots. Three
     * or more hide the whole bar. A null or empty list leaves the bar's visibility as the previous
     * data set it.
     */
    private fun setMoreButton(viewData: DynamicViewData) {
        val buttons = viewData.view?.buttons
        // This fallback title becomes the title passed into each button's action params.
        val viewTitle = viewData.view?.title ?: "限免卡免费看"
        if (buttons?.isNotEmpty() == true) {
            when (buttons.size) {
                1 -> {
                    bindButton(
                        binding.bottomBtnLeft,
                        binding.btnImageLeft,
                        binding.btnTextLeft,
                        buttons[0],
                        viewTitle
                    )
                    binding.bottomBtnRight.visibility = GONE
                    binding.bottomBtnView.visibility = VISIBLE
                }

                2 -> {
                    bindButton(
                        binding.bottomBtnLeft,
                        binding.btnImageLeft,
                        binding.btnTextLeft,
                        buttons[0],
                        viewTitle
                    )
                    bindButton(
                        binding.bottomBtnRight,
                        binding.btnImageRight,
                        binding.btnTextRight,
                        buttons[1],
                        viewTitle
                    )
                    binding.bottomBtnRight.visibility = VISIBLE
                    binding.bottomBtnView.visibility = VISIBLE
                }

                else -> {
                    binding.bottomBtnView.visibility = GONE
                }
            }
        }
    }

    /**
     * Uses the same seconds split as setLimitDayValue. For example, 90000 gives "1天1小时内可领取", while
     * 7200 has day 0 and gives "2小时内可领取". A null, zero or negative value clears the text.
     */
    private fun setRemainingTime(viewData: DynamicViewData) {
        try {
            var remain = viewData.view?.restTime
            if (remain != null && remain > 0) {
                val day = (remain / (24 * 60 * 60)).toInt()
                remain -= 24 * 60 * 60 * day
                val hours = remain / (60 * 60)
                if (day > 0) {
                    binding.tvReceiveWelfareLimitTime.text = "${day}天${hours}小时内可领取"
                } else {
                    binding.tvReceiveWelfareLimitTime.text = "${hours}小时内可领取"
                }
            } else {
                binding.tvReceiveWelfareLimitTime.text = ""
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The received state shows the remaining-time counters under a short 53dp header.
     */
    private fun showHaveReceivedState(viewData: DynamicViewData) {
        binding.clHaveReceiveWelfareRoot.visibility = VISIBLE
        binding.clReceiveWelfareRoot.visibility = GONE
        binding.tvLimitCardDay.visibility = VISIBLE
        binding.tvLimitCardDayTips.visibility = VISIBLE
        binding.tvLimitCardHourTips.visibility = VISIBLE
        binding.tvLimitCardHours.visibility = VISIBLE
        binding.tvLimitCardTips.text = "7天限免卡剩余"
        binding.commonHeader.visibility = View.VISIBLE

        binding.commonHeader.setBackgroundResource(R.drawable.bg_limit_time_free_head_small)
        // The params are reassigned after the height change so the view relays out with the new
        // height.
        val params = binding.commonHeader.layoutParams
        params.height = ScreenUtils.dpToPx(53f)
        binding.commonHeader.layoutParams = params
        setLimitDayValue(viewData)
    }

    private fun hideHeader() {
        binding.commonHeader.visibility = View.GONE
    }

    /**
     * The unclaimed state shows the claim block under a tall 122dp header with the countdown to
     * the claim deadline.
     */
    private fun showUnclaimedState(viewData: DynamicViewData) {
        binding.clReceiveWelfareRoot.visibility = VISIBLE
        binding.clHaveReceiveWelfareRoot.visibility = GONE
        binding.commonHeader.visibility = View.VISIBLE
        binding.commonHeader.setBackgroundResource(R.drawable.bg_limit_time_free_head)
        val params = binding.commonHeader.layoutParams
        params.height = ScreenUtils.dpToPx(122f)
        binding.commonHeader.layoutParams = params
        setRemainingTime(viewData)
    }

    override fun setData(data: DynamicViewData) {
        this.viewData = data

        // viewData is stored before this early return, so the rule and claim clicks still act on
        // data whose children are empty, even though the card is collapsed and nothing below runs.
        if (data.children.isNullOrEmpty()) {
            setLayoutParams(goneLayoutParams)
            return
        } else {
            setLayoutParams(normalLayoutParams)
        }
        super.setData(data)

        // A null view or any unrecognised type falls into the else branch and shows the received
        // state. The ineligible branch only hides the header and leaves both claim blocks as they
        // were.
        when (data.view?.type) {
            ReceiveStatus.INELIGIBILITY.status -> {//不具备资格
                hideHeader()
            }
            ReceiveStatus.UNCLAIMED.status -> { //待领取
                showUnclaimedState(data)
            }
            else -> {
                //已领取，展示限免卡剩余时长
                showHaveReceivedState(data)
            }
        }
        // Every update is logged at error level with the type and restTime that drove the header
        // choice.
        LogsManager.error(
            "LimitTimeFreeView",
            "数据更新：type = ${data.view?.type}, restTime = ${data.view?.restTime}"
        )
        // Grids and buttons are filled after the header. These two calls are skipped only by the
        // empty-children return above.
        setChildData(data.children)
        setMoreButton(data)
    }
}
