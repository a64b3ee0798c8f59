/*
 * Shows a bottom sheet that loads blind-box reward options through UserRewardApi.preBuy, shows
 * them in a content layout, previews the selected item and buys the clicked one. A buy click first
 * checks login, then compares the item price with the balance in the loaded userInfo. If the
 * balance is enough, it calls buy and hands the result to BuyUserRewardSuccessDialog. If not, it
 * records needRecharge and dismisses the sheet. onDismiss then opens the recharge dialog, and a
 * successful recharge opens a new copy of this sheet. rewardBean, price and needRecharge carry
 * state from the load and the click through to dismissal and recharge.
 */
package com.qq.ac.android.comicreward.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.cyvanor.DqPayUtils
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import app.log.LogsManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qq.ac.android.ColorRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.UserRewardApi
import com.qq.ac.android.comicreward.request.UserRewardBean
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.DialogBlindBoxRewardBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.pay.ui.CommonDqRechargeFragment
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dialog.ComicBottomSheetDialogFragment
import com.bumptech.glide.request.target.CustomTarget as ResourceTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import toast.ToastHelper

/**
 * rewardId is overwritten by each buy click, so a sheet reopened after recharge receives the last
 * clicked item rather than the original one.
 */
class BlindBoxRewardDialog(
        private val report: ReportTarget?,
        private var rewardId: String?,
        private val tagId: String?
) : ComicBottomSheetDialogFragment() {
    /**
     * Inflated from the fragment's context on first use, so it must not be touched before the
     * fragment is attached; onCreateView returns this same root.
     */
    private val binding by lazy {
        DialogBlindBoxRewardBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Set only after a load that passes validation; until then handleBuyClick ignores logged-in
     * clicks.
     */
    private var rewardBean: UserRewardBean? = null
    /**
     * Price of the last clicked item, reused as the preselected amount in the recharge dialog.
     */
    private var price = 0
    /**
     * Set when the balance is short, and read once in onDismiss so recharge opens after this sheet
     * is gone.
     */
    private var needRecharge = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setDismissWithAnimation(true)
        dialog.window?.setBackgroundDrawableResource(DrawableRes.shape_dialog_bg_dark)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as BottomSheetDialog).behavior.apply {
            isDraggable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.close.setOnClickListener(::onCloseClick)
        binding.loading.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                loadData()
            }
        })
        // The first load uses a white cover; buyReward reuses the same view with a
        // half-transparent background.
        binding.loading.setBackgroundColor(Color.WHITE)
        binding.loading.showLoading(false)
        // The first callback refreshes the preview for a selected item, and the second starts the
        // buy flow.
        binding.contentLayout.setItemSelectListener(::bindPreview, ::handleBuyClick)
        loadData()
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(report)
                .withEventType("activity_reward")
        )
    }

    private fun buyReward(rewardItem: RewardItem) {
        // Blocks back and outside-tap dismissal while the purchase runs; both callbacks turn it
        // back on before hiding the cover.
        isCancelable = false
        binding.loading.setBackgroundColor(resources.getColor(ColorRes.half_transparent))
        binding.loading.showLoading(false)
        RetrofitExecutor.doRequest(
            lifecycleScope,
            UserRewardApi::class.java,
            {
                // An empty or missing page id is sent as a single space. Ten-reward items request
                // a count of 10, and all others request 1.
                it.buy(
                    rewardItem.rewardId,
                    if (report?.reportPageId.isNullOrEmpty()) " " else report?.reportPageId!!,
                    if (rewardItem.isTenRewardType()) 10 else 1
                )
            },
            object : ResponseCallback<VoteComicRewardInfo> {
                override fun onFailed(response: Response<VoteComicRewardInfo>?, e: Throwable?) {
                    isCancelable = true
                    binding.loading.hideAllStates()
                    // Shows the server message when one exists, otherwise a fixed fallback notice.
                    ToastHelper.showNoticeToast(
                        if (TextUtils.isEmpty(response?.msg))"打赏失败，请稍后重试" else response?.msg
                    )
                }

                override fun onSuccess(response: Response<VoteComicRewardInfo>) {
                    isCancelable = true
                    binding.loading.hideAllStates()
                    // The success dialog goes on the activity's fragment manager so it outlives
                    // this sheet. If the fragment has no activity, nothing is shown, but the sheet
                    // is still dismissed.
                    activity?.let{
                        BuyUserRewardSuccessDialog.show(
                                it.supportFragmentManager,
                                response.data!!,
                                rewardItem,
                                report
                        )
                    }
                    dismissAllowingStateLoss()
                }
            }
        )
    }

    /**
     * Rejects a null bean or an empty list, but a null rewardList passes because null == true is
     * false. For example, rewardList = null returns true, while rewardList = [] returns false.
     */
    private fun validateRewardData(data: UserRewardBean?):Boolean {
        if (data == null) {
            LogsManager.debug(TAG, "response Data is null")
            return false
        }
        if (data.rewardList?.isEmpty() == true) {
            LogsManager.debug(TAG, "no reward data")
            return false
        }
        return true
    }

    private fun getItemPrice(item: RewardItem): Int {
        // Ten-reward items are priced with getTenPrice, all others with getPrice; the result is
        // what handleBuyClick compares with qbCount.
        return if (item.isTenRewardType()) item.getTenPrice() else item.getPrice()
    }

    private fun loadData() {
        RetrofitExecutor.doRequest(
            lifecycleScope,
            UserRewardApi::class.java,
            {
                it.preBuy()
            },
            object : ResponseCallback<UserRewardBean> {
                override fun onFailed(response: Response<UserRewardBean>?, e: Throwable?) {
                    // A failed request and invalid data both show the error state, whose retry
                    // calls loadData again.
                    binding.loading.showError(false)
                }

                override fun onSuccess(response: Response<UserRewardBean>) {
                    if (validateRewardData(response.data)) {
                        bindContent(response.data!!)
                    } else {
                        binding.loading.showError(false)
                    }
                }
            }
        )
    }

    private fun handleBuyClick(item: RewardItem) {
        // Only opens login; the clicked item is not bought after login.
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(requireContext())
        } else {
            rewardId = item.rewardId
            rewardBean?.userInfo?.run {
                price = getItemPrice(item)
                // An equal balance is enough: with a price of 60, a qbCount of 60 buys, while 59
                // goes to recharge.
                if (price <= qbCount) {
                    buyReward(item)
                } else {
                    ToastHelper.showErrorToast("账户点券余额不足，请先充值")
                    needRecharge = true
                    // Dismissing here, rather than opening recharge directly, lets onDismiss show
                    // the recharge dialog once this sheet has closed.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun bindPreview(item: RewardItem) {
        // The preview shows only for items that have a blind-box list; otherwise it is hidden.
        if (item.hasBlindBoxList()) {
            binding.previewLayout.root.visibility = View.VISIBLE
            if (TextUtils.isEmpty(item.blindBoxExtraInfo?.rewardViewPic)) {
                binding.previewLayout.root.setBackgroundResource(DrawableRes.blind_box_pre_view_bg)
            } else {
                ImageLoader.create(binding.previewLayout.root)
                    .displayImage(item.blindBoxExtraInfo?.rewardViewPic, null, target = object : ResourceTarget<Drawable>() {
                        override fun onLoadCleared(placeholder: Drawable?) = Unit
                        override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
                            binding.previewLayout.root.background = resource
                        }
                    })
            }
            // There are only three preview slots, so entries after index 2 are never shown.
            bindBlindItem(item, 0, binding.previewLayout.firstBlindItem)
            bindBlindItem(item, 1, binding.previewLayout.secondBlindItem)
            bindBlindItem(item, 2, binding.previewLayout.thirdBlindItem)
        } else {
            binding.previewLayout.root.visibility = View.GONE
        }
    }

    private fun bindBlindItem(item: RewardItem, index: Int, view: RewardPreView) {
        val blindBoxNum = item.blindBoxExtraInfo?.rewardList?.size ?: 0
        // With a list of 2 entries, slots 0 and 1 are shown and slot 2 is hidden.
        if (index < blindBoxNum) {
            view.visibility = View.VISIBLE
            val itemData = item.blindBoxExtraInfo?.rewardList?.get(index) ?: return
            view.setData(itemData, true)
        } else {
            view.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // When the host is a BaseActionBarActivity that is not resumed, recharge is skipped and
        // needRecharge stays set.
        if (activity is BaseActionBarActivity && (activity as BaseActionBarActivity).mIsResumed.not()) {
            return
        }
        if (needRecharge) {
            // Cleared before showing, so a later dismiss cannot open recharge a second time.
            needRecharge = false
            showRechargeDialog()
        }
    }

    private fun showRechargeDialog() {
        val dialog = CommonDqRechargeFragment.newBuilder()
            .setSelectedCount(price)
            .reportTarget(report)
            .sourcePage(DqPayUtils.getBuyCouponPageName("TYPE_BLIND_BOX"))
            .onRechargeSuccess { activity, _ ->
                if (activity is BaseActionBarActivity) {
                    if (activity.mIsResumed.not()) return@onRechargeSuccess
                }
                val dialog = BlindBoxRewardDialog(report, rewardId, tagId)
                dialog.show(activity.supportFragmentManager, "")
            }
            .build()
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    private fun bindContent(content: UserRewardBean) {
        // Stored before binding so that buy clicks can read userInfo for the balance check.
        rewardBean = content
        binding.loading.hideAllStates()
        // rewardId is passed through as is, whether it came from the constructor or from the last
        // buy click.
        binding.contentLayout.setData(content, rewardId, report)
    }

    companion object {
        const val TAG = "BlindBoxRewardDialog"
    }
}
