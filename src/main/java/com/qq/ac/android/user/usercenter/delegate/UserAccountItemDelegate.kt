package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.report.page.buildPageKey
import app.storage.LocalCache
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterUserAccountBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.AccountStatsGroup
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.android.view.activity.MyMessageActivity
import locator.ServiceLocator

/**
 * Binds the account card: a message entry, the account entry and three balance entries. Each click
 * first goes through the login check.
 */
class UserAccountItemDelegate(private val fragment: UserCenterFragment) :
    ItemViewDelegate<AccountStatsGroup, UserCenterUserAccountHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterUserAccountHolder {
        val layout = ItemUserCenterUserAccountBinding.inflate(LayoutInflater.from(context), parent, false)
        // welroTorBg has no width until it is laid out, so the club description margin is set from a
        // layout callback rather than here.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            adjustClubDescMargin(layout)
        }
        layout.welroTorBg.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return UserCenterUserAccountHolder(layout)
    }

    override fun onBindViewHolder(holder: UserCenterUserAccountHolder, item: AccountStatsGroup) {
        holder.binding.apply {
            bgAccount.background = GradientDrawable().apply {
                setColor(root.resources.getColor(R.color.white))
                val r = ScreenUtils.dpToPx(11.0f).toFloat()
                cornerRadii = floatArrayOf(r, r, r, r, r, r, r, r)
            }

            myMessage.rootView.background = GradientDrawable().apply {
                setColor(root.resources.getColor(R.color.white))
                val r = ScreenUtils.dpToPx(11.0f).toFloat()
                cornerRadii = floatArrayOf(r, r, r, r, r, r, r, r)
            }
            myMessage.name.text = item.message.name
            myMessage.icon.setImageResource(item.message.icon ?: -1)
            val count = item.message.count
            // A non-empty count shows the number. Otherwise the red point follows the item's flag and
            // the count text is cleared, so a recycled holder keeps no old number.
            if (!count.isNullOrEmpty()) {
                messageUnreadCount.text = item.message.count
                messageUnreadCount.visibility = View.VISIBLE
            } else {
                messageUnreadPoint.visibility = if (item.message.flag) View.VISIBLE else View.GONE
                messageUnreadCount.text = ""
                messageUnreadCount.visibility = View.GONE
            }
            myMessage.rootView.setOnClickListener(this@UserAccountItemDelegate::onMessageClick)

            account.root.setOnClickListener(this@UserAccountItemDelegate::onAccountClick)
            account.name.text = item.account.name
            account.icon.setImageResource(item.account.icon ?: -1)

            yueDian.root.setOnClickListener(this@UserAccountItemDelegate::onReadPointClick)
            yueDian.count.text = item.readPoints.count
            yueDian.name.text = item.readPoints.name

            yueduQuan.root.setOnClickListener(this@UserAccountItemDelegate::onReadTicketClick)
            yueduQuan.count.text = item.readCoupon.count
            yueduQuan.name.text = item.readCoupon.name

            dianQuan.root.setOnClickListener(this@UserAccountItemDelegate::onCoinClick)
            dianQuan.count.text = item.coins.count
            dianQuan.name.text = item.coins.name

            // With no icon given, the recharge tag drawable is shown.
            dianQuanTag.setImageResource(item.coins.icon ?: R.drawable.user_center_dq_tag_recharge)
            dianQuanTag.setOnClickListener(this@UserAccountItemDelegate::onBuyCouponClick)
        }
    }

    /**
     * Opens login when logged out, then reads the state again. It returns true only if the user is
     * logged in at that moment, and callers stop on false.
     */
    private fun checkLogin(): Boolean {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(fragment.activity)
        }
        return LoginManager.isLoggedIn()
    }

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun onMessageClick(view: View) {
        if (!checkLogin()) return
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(fragment)
                .withEventType("account")
                .withCategory("我的消息")
        )
        JumpHelper.startActivityOfClass(fragment.activity, MyMessageActivity::class.java)
    }

    private fun onAccountClick(view: View) {
        if (!checkLogin()) return
        PubJumpType.startToJump(fragment.requireActivity(), "user/account")
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(fragment)
                .withEventType("account")
                .withCategoryName("account")
        )
    }

    private fun onReadPointClick(view: View) {
        if (!checkLogin()) return
        // The page address and title come from local cache keys. The page opens with sharing
        // enabled.
        val url = ServiceLocator.getService(LocalCache::class.java).getValue("USER_YD_H5_URL")
        val title = ServiceLocator.getService(LocalCache::class.java).getValue("USER_YD_H5_TITLE")
        JumpHelper.openWebPageWithShare(fragment.activity, url, title, true)
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(fragment)
                .withEventType("account")
                .withCategory("read_point")
        )
    }

    private fun onReadTicketClick(view: View) {
        if (!checkLogin()) return
        val url = ServiceLocator.getService(LocalCache::class.java).getValue("READ_TICKET_URL")
        val title = ServiceLocator.getService(LocalCache::class.java).getValue("READ_TICKET_TITLE")
        JumpHelper.openWebPageWithShare(fragment.activity, url, title, true)
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(fragment)
                .withEventType("account")
                .withCategory("read_ticket")
        )
    }

    private fun onCoinClick(view: View) {
        if (!checkLogin()) return
        val url = ServiceLocator.getService(LocalCache::class.java).getValue("COIN_URL")
        val title = ServiceLocator.getService(LocalCache::class.java).getValue("COIN_TITLE")
        JumpHelper.openWebPageWithShare(fragment.context, url, title, true)
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(fragment)
                .withEventType("account")
                .withCategory("coupon")
        )
    }


    private fun onBuyCouponClick(view: View) {
        if (!checkLogin()) return
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(fragment)
                .withEventType("account")
                .withCategory("buy_coupon")
        )
        // The page key tells the pay screen which page it came from. Nothing opens if the fragment
        // has no activity.
        val pageKey = buildPageKey(fragment)
        fragment.activity?.let {
            with(DqPayActivity) { it.launch(false, pageKey) }
        }

    }

    // Once laid out, offset the club description by a fixed fraction of the background width
    private fun adjustClubDescMargin(root: ItemUserCenterUserAccountBinding) {
        // Removing the listener first makes the adjustment run once. Later layout passes do not
        // recompute the margin.
        root.welroTorBg.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        val param = root.welroTorDesc.layoutParams
        if (param is ConstraintLayout.LayoutParams) {
            // A width of 0 means welroTorBg is not measured yet. The margin is left as it is and an
            // error is logged.
            if (root.welroTorBg.width != 0) {
                // For example, a width of 1000 px gives a marginStart of 170 px. toInt truncates
                // the fraction.
                param.marginStart = (root.welroTorBg.width * 0.17055393586005832).toInt()
                // Setting layoutParams again makes the new margin take effect on the next layout.
                root.welroTorDesc.layoutParams = param
            } else {
                LogsManager.error(TAG, "WelroTorBg.width is 0")
            }
        } else {
            LogsManager.error(TAG, "ClubDesc LayoutParam is null")
        }
    }

    companion object {
        private const val TAG = "UserAccountItemDelegate"
    }
}
