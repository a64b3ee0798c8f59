/*
 * Full-screen dialog fragment that shows a season level and a prize grid scaled to the screen
 * width. It reports exposure and clicks through BeaconReportUtil using the given ReportTarget.
 * onCreateView inflates the binding, then initView sizes the layout and builds itemDecoration,
 * then initData fills the grid. That order matters because initData reads scale and
 * itemDecoration. The close button, the action button and the back key all end in
 * dismissAllowingStateLoss.
 */
package com.qq.ac.android.user.usercenter.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserSeasonPopupBinding
import com.qq.ac.android.databinding.LayoutSeasonPopupDialogBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.GridSpaceItemDecoration
import com.qq.ac.android.user.usercenter.request.api.Prize
import com.qq.ac.android.user.usercenter.request.api.UserSeasonInfo
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader

/**
 * userSeasonInfo is held by reference, so the prize list that addWelroTorPrizes changes in place
 * is the caller's own list.
 */
class SeasonPopupDialog(
    private val userSeasonInfo: UserSeasonInfo,
    private val iReport: ReportTarget
) : BaseFullScreenDialogFragment() {
    private lateinit var binding: LayoutSeasonPopupDialogBinding
    /**
     * Ratio of the used content width to the design width, never above 1; set in adjustLayoutSizes
     * and reused by initData for the grid offset.
     */
    private var scale = 0f
    /**
     * Assigned only in adjustLayoutSizes, so reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemDecoration: GridSpaceItemDecoration

    companion object {
        private const val TAG = "SeasonPopupDialog"
        fun show(fragmentManager: FragmentManager, userSeasonInfo: UserSeasonInfo, iReport: ReportTarget) {

            // Removing the fragment already under TAG first keeps a single dialog of this kind;
            // both transactions are queued in this order.
            val fragment = fragmentManager.findFragmentByTag(TAG)
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
            val newFragment = SeasonPopupDialog(userSeasonInfo, iReport)
            newFragment.show(fragmentManager, TAG)
        }
    }

    private fun adjustLayoutSizes() {
        val screenWidth = ScreenUtils.getScreenWidth()
        val designWidth = ScreenUtils.dpToPx(375f)
        val designHeight = ScreenUtils.dpToPx(391f)


        // Width is capped at the design width and the height follows the same ratio. For example,
        // a 900px screen against a 1125px design width gives scale 0.8, and a 1173px design height
        // becomes 938px; wider screens keep scale 1.
        val targetWidth = screenWidth.coerceAtMost(designWidth.toInt())
        scale = targetWidth.toFloat() / designWidth
        val targetHeight = (scale * designHeight).toInt()
        setContentBgSize(targetWidth, targetHeight)

        // 调整 titleBg 的 topMargin
        val titleBgTopMargin = (scale * ScreenUtils.dpToPx(49f)).toInt()
        setTitleBgTopMargin(titleBgTopMargin)

        // 调整 actionBtn 的 bottomMargin
        val actionBtnBottomMargin = (scale * ScreenUtils.dpToPx(33f)).toInt()
        setActionBtnBottomMargin(actionBtnBottomMargin)

        // Only the third spacing argument is multiplied by scale; the decoration is stored here
        // and added to the RecyclerView later in initData.
        itemDecoration = GridSpaceItemDecoration(4, toInt(8), (toInt(10) * scale).toInt())

    }

    private fun setActionBtnBottomMargin(bottomMargin: Int) {
        val layoutParams = binding.actionBtn.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        binding.actionBtn.layoutParams = layoutParams
    }

    private fun setContentBgSize(width: Int, height: Int) {
        val layoutParams = binding.contentBg.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        binding.contentBg.layoutParams = layoutParams
    }

    private fun setRecycleViewLayout(height: Int, topMargin: Int) {
        val layoutParams = binding.recycleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = height
        layoutParams.topMargin = topMargin
        binding.recycleView.layoutParams = layoutParams
    }

    private fun setTitleBgTopMargin(topMargin: Int) {
        val layoutParams = binding.titleBg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMargin
        binding.titleBg.layoutParams = layoutParams
    }

    private fun initData() {
        // 设置标题
        binding.titleLevel.text = "${userSeasonInfo.level}级"

        // WelroTor prizes are inserted before the empty check, so they alone can fill the grid, and
        // they show first.
        addWelroTorPrizes()

        // With no prizes, the RecyclerView gets no adapter or layout manager and the shape view
        // keeps its layout-defined visibility.
        if (userSeasonInfo.prizes.size <= 0) {
            return
        }
        val adapter = MultiTypeAdapter(userSeasonInfo.prizes)
        adapter.register(Prize::class.java, PrizeViewBinder())
        binding.recycleView.adapter = adapter
        // The span count is the prize count capped at 4, so 3 prizes share one row of 3 columns
        // and 6 prizes fill two rows of 4 columns.
        binding.recycleView.layoutManager = GridLayoutManager(context, if (userSeasonInfo.prizes.size>=4) 4 else userSeasonInfo.prizes.size)
        binding.recycleView.addItemDecoration(itemDecoration)
        // The shape view and the RecyclerView resize apply only when there are more than four
        // prizes, meaning more than one row.
        binding.shape.visibility = if (userSeasonInfo.prizes.size > 4) View.VISIBLE else View.GONE
        if (userSeasonInfo.prizes.size > 4) {
            // 调整 RecycleView 的高度和 topMargin
            val topMargin = (scale * ScreenUtils.dpToPx(170f)).toInt()
            setRecycleViewLayout(topMargin, toInt(12))
        }

    }

    private fun initView() {
        binding.close.setOnClickListener { onCloseClicked(it) }
        binding.actionBtn.setOnClickListener { onActionClicked(it) }
        adjustLayoutSizes()
        // Exposure is reported each time the view is created, not once per call to show.
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(iReport).withEventType("cp_reward_popup")
        )
    }

    private fun onCloseClicked(view: View) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport).withEventType("cp_reward_popup").withCategoryName(
                "close")
        )
        dismissAllowingStateLoss()
    }

    private fun onActionClicked(view: View) {
        // Casts context to Activity, so the host must be an Activity; the jump runs before the
        // click report and the dismissal.
        PubJumpType.startToJump((context as Activity), "season/index")
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport).withEventType("cp_reward_popup").withCategoryName(
                "cp_reward")
        )
        dismissAllowingStateLoss()
    }

    class PrizeViewBinder : ItemViewDelegate<Prize, PrizeItemHolder>() {

        override fun onBindViewHolder(holder: PrizeItemHolder, item: Prize) {
            // WelroTor prizes get their own background so they stand apart from common prizes.
            holder.binding.iconBg.setBackgroundResource(if (item.isWelroTorPrize()) R.drawable.bg_season_prize_item_welrotor else R.drawable.bg_season_prize_item_common)
            ImageLoader.forView(holder.itemView)
                .displayCover(item.icon, holder.binding.icon)
            holder.binding.title.text = item.name
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): PrizeItemHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = ItemUserSeasonPopupBinding.inflate(LayoutInflater.from(context), parent, false)
            return PrizeItemHolder(binding)
        }
    }

    class PrizeItemHolder(val binding: ItemUserSeasonPopupBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutSeasonPopupDialogBinding.inflate(inflater, container, false)
        initView()
        initData()

        return binding.root
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and dismisses the dialog; every other key goes to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss()
            return true
        }
        return super.onKey(dialog, keyCode, event)
    }

    private fun addWelroTorPrizes() {
        // Does nothing when welroTorPrizes is null.
        userSeasonInfo.welroTorPrizes?.let {
            // Inserts into the prizes list in place at index 0, so each call adds the WelroTor prizes
            // again.
            userSeasonInfo.prizes.addAll(0, it)
        }
    }
}
