/*
 * Binds the user-center header row: it inflates one header binding per holder, and on each bind it
 * restyles the background and decoration chip. It also fills the avatar, name and phone-bind icon,
 * hands the ad area to a WelroTorAdItem, and sets the level, fans medal, honor medal and sign-in
 * views. These come from the HeadModule plus global LoginManager and SignInManager state. Click
 * listeners are reinstalled on every bind; they open either login or the target page and usually
 * send a Beacon click report. The owning page must call onPageVisibilityChanged, because sign
 * exposure reports fire only while visible and only when the shown sign state differs from the one
 * last reported.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.log.LogsManager
import app.sign.report.SignReportHelper
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterHeadBinding
import com.qq.ac.android.fansmedal.FansMedalWallActivity
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.setting.phone.PhoneRebindDialogHelper
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.signin.bean.SignState
import com.qq.ac.android.signin.view.EarnYdDialog
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.HeadModule
import com.qq.ac.android.user.usercenter.delegate.child.WelroTorAdItem
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import org.libpag.PAGFile

/**
 * 用户中心-个人信息
 */
class HeadDelegate(private val fragment: UserCenterFragment) :
    ItemViewDelegate<HeadModule, UserCenterHeadHolder>() {
    /**
     * One ad item per delegate, shared by every holder this delegate binds; each bind passes it
     * the current binding and item.
     */
    private val welroTorAdItem: WelroTorAdItem = WelroTorAdItem(fragment)
    /**
     * Only updates flags and triggers no rebind. Hiding clears lastSignReport, so the next bind
     * after the page shows again reports the sign exposure even if the state is unchanged.
     */
    fun onPageVisibilityChanged(isPageVisible: Boolean) {
        LogsManager.debug(TAG, "onPageVisibilityChanged $isPageVisible")
        pageVisible = isPageVisible
        if (!pageVisible) {
            lastSignReport = null
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterHeadHolder {
        val binding = ItemUserCenterHeadBinding.inflate(LayoutInflater.from(context), parent, false)
        return UserCenterHeadHolder(binding)
    }

    /**
     * Each bind replaces the listeners set by the sub-binders, so every click handler captures the
     * current item and binding.
     */
    override fun onBindViewHolder(holder: UserCenterHeadHolder, item: HeadModule) {
        val binding = holder.binding
        bindWelroTorStyle(binding, item)
        bindUserInfo(binding, item)
        bindAdItem(binding, item)
        bindWelroTorIcon(item, binding)
        bindLevel(binding, item)
        bindFansMedal(binding, item)
        bindSign(binding)
        bindHonorMedal(binding, item)
    }

    private fun bindWelroTorStyle(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        // The V-club style is chosen by LoginManager.isSessionExpired(), not by item data; within
        // it, only the background image also depends on whether welroTorData reports a limit.
        if (LoginManager.isSessionExpired()) {
            if (item.welroTorData?.isLimitWelroTor() == true) {
                binding.userLayout.setBackgroundResource(R.drawable.user_center_head_v_club_limit_bg)
            } else {
                binding.userLayout.setBackgroundResource(R.drawable.user_center_head_v_club_bg)
            }
            binding.userDecoration.setTextColor(Color.parseColor("#AE801C"))
            // A fresh GradientDrawable per bind gives the decoration chip a 7dp rounded outline,
            // 0.5dp wide, in the same colour as its text.
            binding.userDecoration.background = GradientDrawable().apply {
                cornerRadius = ScreenUtils.dpToPx(7f).toFloat()
                setStroke(ScreenUtils.dpToPx(0.5f), Color.parseColor("#AE801C"))
            }
        } else {
            binding.userLayout.setBackgroundResource(R.drawable.user_center_head_un_v_club_bg)
            binding.userDecoration.setTextColor(Color.parseColor("#333333"))
            binding.userDecoration.background = GradientDrawable().apply {
                cornerRadius = ScreenUtils.dpToPx(7f).toFloat()
                setStroke(ScreenUtils.dpToPx(0.5f), Color.parseColor("#333333"))
            }
        }
        binding.userDecoration.setOnClickListener {
            // Builds the theme-page action with refer set to the fragment's report page id, then
            // converts it to a jump action.
            val action = ViewAction("decoration/theme/index", ActionParams(), "")
            if (action.params == null) {
                action.params = ActionParams()
            }
            action.params?.refer = fragment.reportPageId
            // With the fragment detached there is no activity, so the click does nothing, not even
            // the report.
            val activity = fragment.activity ?: return@setOnClickListener
            val jumpAction = DynamicChildView.toJumpAction(action)
            PubJumpType.startToJump(activity, jumpAction, null, null, "")
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(fragment)
                    .withEventType("v_user")
                    .withCategoryName("change_theme")
            )
        }
    }

    private fun bindUserInfo(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        // Name and avatar share one handler, so both open the same login or user-card flow and
        // send the same report.
        binding.userName.setOnClickListener {
            onUserInfoClick(item)
        }
        binding.userHead.setOnClickListener {
            onUserInfoClick(item)
        }

        binding.userName.text = item.displayName
        // The avatar picture is loaded by userName, the frame by avatarUrl, and the V icon from
        // userLevel.
        binding.userHead.loadHeadPic(item.userName)
            .loadHeadBox(item.avatarUrl)
            .setVIcon(item.userLevel)

        // The bound state is read once at bind time and captured by the listener, so clicks act on
        // that snapshot until the next bind.
        val isPhoneBound = LoginManager.isPhoneBound()
        binding.ivPhoneBind.setImageResource(
            when (isPhoneBound) {
                true -> R.drawable.ic_phone_bind_bound
                false -> R.drawable.ic_phone_bind_unbound
            }
        )
        binding.ivPhoneBind.setOnClickListener {
            // Logged-out taps only open login and send no report. Logged-in taps go to rebind if a
            // phone is bound, otherwise to binding, and report exts "1" or "0" to match.
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(fragment.activity)
            } else {
                if (isPhoneBound) {
                    PhoneRebindDialogHelper.show(fragment.requireActivity())
                } else {
                    PubJumpType.startToJump(fragment.requireActivity(), "user/phone/bind")
                }
                // Event type is newuser when the header is expanded, otherwise v_user.
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(fragment)
                        .withEventType(if (item.expanded) "newuser" else "v_user")
                        .withCategoryName("link")
                        .withExts(if (isPhoneBound) "1" else "0")
                )
            }
        }
    }

    private fun bindAdItem(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        welroTorAdItem.bind(binding, item)
    }

    private fun bindWelroTorIcon(item: HeadModule, binding: ItemUserCenterHeadBinding) {
        val iconResId = item.welroTorIcon
        // A welroTorIcon of -1 means no icon and hides the view; any other value is used directly
        // as a drawable resource id.
        if (iconResId == -1) {
            binding.welroTor.visibility = View.GONE
        } else {
            binding.welroTor.visibility = View.VISIBLE
            binding.welroTor.setImageResource(iconResId)
        }
    }

    private fun bindLevel(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        // Visibility comes from the item's precomputed vipVisibility. The click report fires
        // whether the user was sent to login or to the level page.
        binding.level.setLevelBig(item.giftCount, item.coinCount)
        binding.level.visibility = item.vipVisibility
        binding.level.setOnClickListener {
            if (LoginManager.isLoggedIn().not()) {
                JumpHelper.openLogin(fragment.activity)
            } else {
                JumpHelper.openUserLevel(fragment.activity)
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(fragment)
                    .withEventType("level")
                    .withCategoryName("level")
            )
        }
    }

    private fun bindFansMedal(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        binding.fansMedal.setOnClickListener {
            // The report is sent before the activity check, so it fires even when the fragment has
            // no activity and no page opens.
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(fragment)
                    .withEventType("v_user")
                    .withCategoryName("fans")
            )
            val activity = fragment.activity ?: return@setOnClickListener
            FansMedalWallActivity.start(activity)
        }
        binding.fansMedal.visibility = item.loginVisibility
    }

    private fun bindHonorMedal(binding: ItemUserCenterHeadBinding, item: HeadModule) {
        // Unlike the fans medal, this click neither jumps nor reports when the activity is missing
        // or finishing.
        binding.honorMedal.visibility = item.guestVisibility
        binding.honorMedal.setOnClickListener {
            val activity = fragment.activity ?: return@setOnClickListener
            if (!ActivityUtils2.isFinishedActivity(activity)) {
                PubJumpType.startToJump(
                    activity,
                    ViewAction("user/medal/index", ActionParams(null, "4")),
                    null,
                    null
                )
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(fragment)
                        .withEventType("v_user")
                        .withCategoryName("medal_center")
                )
            }
        }
    }

    /**
     * Holds "1" or "0" for the last sign exposure reported, or null after the page hides; it stops
     * repeat reports when the row is rebound in the same state.
     */
    private var lastSignReport: String? = null
    /**
     * Starts false, so no sign exposure is reported until the page reports itself visible.
     */
    private var pageVisible = false

    private fun bindSign(binding: ItemUserCenterHeadBinding) {
        LogsManager.debug(TAG, "setSign isPageVisible $pageVisible")
        // The corner icon is set first; the bonus branch then hides it again, so it can show only
        // in the normal style.
        updateSignIcon(binding)
        val entranceInfo = SignInManager.entranceInfo
        val bonusInfo = entranceInfo?.todayAdReward
        // The bonus style applies only when today is signed in and the ad reward reports
        // unfinished work. A null entranceInfo or reward falls to the normal style.
        if (entranceInfo?.isSign == SignState.SIGNIN.value && bonusInfo?.hasUnfinished() == true) {
            // 今天已签到且未领取bonus
            binding.sign.stop()
            binding.sign.visibility = View.INVISIBLE
            binding.signEarnMore.visibility = View.VISIBLE
            binding.signIcon.visibility = View.GONE
            // Example: visible with lastSignReport null reports "1"; a later rebind in the same
            // state skips; a switch to the normal style then reports "0".
            if (pageVisible && lastSignReport != SIGN_REPORT_ACTION_ID_HAS_BONUS) {
                lastSignReport = SIGN_REPORT_ACTION_ID_HAS_BONUS
                SignReportHelper.reportSignExtClick(fragment, SIGN_REPORT_ACTION_ID_HAS_BONUS)
            }
        } else {
            // 普通签到样式（待签到或已签到无bonus）
            binding.signEarnMore.visibility = View.GONE
            binding.sign.visibility = View.VISIBLE
            // The PAG composition is reloaded on every bind that lands in this branch.
            playSignAnimation(binding)
            if (pageVisible && lastSignReport != SIGN_REPORT_ACTION_ID_NORMAL) {
                lastSignReport = SIGN_REPORT_ACTION_ID_NORMAL
                SignReportHelper.reportSignExtClick(fragment, SIGN_REPORT_ACTION_ID_NORMAL)
            }
        }
        binding.sign.setOnClickListener {
            SignReportHelper.reportSignButtonClick(fragment)
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(fragment.activity)
            } else {
                DialogHelper.showSignInDialog(fragment.activity, fragment, 2)
            }
        }
        binding.signEarnMore.setOnClickListener {
            SignReportHelper.reportSignButtonClick(fragment, "get_more")
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(fragment.activity)
            } else {
                // When the dialog's callback runs, bindSign reruns on the same binding to refresh
                // from SignInManager, which may also send a new exposure report.
                val activity = fragment.activity ?: return@setOnClickListener
                // 打开赚易点浮层
                EarnYdDialog.show(activity, fragment) {
                    // 刷新签到状态
                    bindSign(binding)
                }
            }
        }
    }

    private fun playSignAnimation(binding: ItemUserCenterHeadBinding) {
        // A new composition is loaded from assets on every call, with the path chosen by
        // getSignPagPath.
        binding.sign.setComposition(
            PAGFile.Load(
                binding.root.context?.assets,
                getSignPagPath()
            )
        )
        // If already signed in, the view jumps to the last frame (progress 1.0); otherwise any
        // running playback is stopped and then started again.
        if (SignInManager.isAlreadySignedIn()) {
            binding.sign.progress = 1.0
        } else {
            if (binding.sign.isPlaying()) {
                binding.sign.stop()
            }
            binding.sign.play()
        }
    }

    /**
     * 签到按钮对应的PAG文件地址
     */
    private fun getSignPagPath(): String {
        // The default sign type picks the regular asset; any other type uses the newuser asset.
        val defaultType = SignInManager.isDefaultSignType()
        return if (defaultType) {
            "pag/sign/sign_mine_page.pag"
        } else {
            "pag/sign/sign_newuser_mine_page.pag"
        }
    }

    /**
     * 更新签到按钮的小图标
     */
    private fun updateSignIcon(binding: ItemUserCenterHeadBinding) {
        // Extra type is checked before bonus type, so if both held, the new-user icon would show.
        if (SignInManager.isExtraSignType()) {
            binding.signIcon.visibility = View.VISIBLE
            binding.signIcon.setImageResource(R.drawable.ic_mine_page_new_user)
        } else if (SignInManager.isBonusSignType()) {
            binding.signIcon.visibility = View.VISIBLE
            binding.signIcon.setImageResource(R.drawable.ic_mine_page_back_user)
        } else {
            binding.signIcon.visibility = View.GONE
        }
    }

    private fun onUserInfoClick(item: HeadModule) {
        val accountService = LoginManager
        if (!accountService.isLoggedIn()) {
            JumpHelper.openLogin(fragment.activity)
        } else {
            // The refresh token is read only when logged in and is passed to the user card page.
            val refreshToken = accountService.getRefreshToken()
            JumpHelper.openUserCard(fragment.activity, refreshToken)
        }
        // The report follows item.expanded whether or not the user was logged in; the expanded
        // case also records UserCenterFragment as the current page for the new-user task dialog.
        if (item.expanded) {
            NewUserTaskDialogManager.setCurrentPageStr("UserCenterFragment")
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(fragment)
                    .withEventType("newuser")
                    .withCategoryName("newuser")
            )
        } else {
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(fragment)
                    .withEventType("v_user")
                    .withCategoryName("v_user")
            )
        }
    }

    companion object {
        private const val TAG = "HeadDelegate"

        /**
         * Exposure ids passed to SignReportHelper and stored in lastSignReport: "1" for the bonus
         * style, "0" for the normal style.
         */
        private const val SIGN_REPORT_ACTION_ID_HAS_BONUS = "1"

        private const val SIGN_REPORT_ACTION_ID_NORMAL = "0"
    }
}
