/*
 * Binds the user-center header row in a MultiType list. onCreateViewHolder inflates the header
 * binding, and onBindViewHolder runs a fixed series of setters for the background style, name and
 * avatar, WelroTor ad and icon, level, fans medal, sign-in animation and honor medal. Each setter
 * reads the bound UserCenterHeadData together with global state from LoginManager and
 * SignInManager, so a rebind shows whatever that state is at bind time. Click listeners are set
 * again on every bind. The companion handlers receive the delegate to reach its fragment, and each
 * click either navigates or asks for login, and most also send a Beacon click report.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterHeadBinding
import com.qq.ac.android.fansmedal.FansMedalWallActivity
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.component.LimitCardDialogHelper
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.UserCenterHeadData
import com.qq.ac.android.user.usercenter.delegate.child.WelroTorAdItem
import com.qq.ac.android.utils.ActivityUtils2 as ActivityUtils
import com.qq.ac.android.utils.DimensionUtil
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.dialog.DialogHelper
import app.dialog.PageNavigator
import exposure.ActionConverter
import logging.Logger
import org.libpag.PAGFile
import tracker.ReportTracker

class UserCenterHeadDelegate(private val fragment: UserCenterFragment) :
    ItemViewDelegate<UserCenterHeadData, UserCenterHeadHolder>() {

    /**
     * One ad helper is created per delegate with the fragment and reused for every bind;
     * setWelroTorAd passes it each new binding and item.
     */
    private val welroTorAdItem = WelroTorAdItem(fragment)

    /**
     * Computed on each read rather than stored, so the PAG asset follows the sign type current
     * when setSignAnimation runs: sign type one gets the mine-page file, and every other state
     * gets the new-user file.
     */
    private val signAnimationPath: String
        get() {
            return if (SignInManager.isSignTypeOne()) {
                "pag/sign/sign_mine_page.pag"
            } else {
                "pag/sign/sign_newuser_mine_page.pag"
            }
        }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterHeadHolder {
        // attachToParent is false because the RecyclerView adds the item view to the parent
        // itself.
        val binding = ItemUserCenterHeadBinding.inflate(LayoutInflater.from(context), parent, false)
        return UserCenterHeadHolder(binding)
    }

    /**
     * The setters shown here write both the visible and hidden case of their views and replace
     * listeners, so a recycled holder does not keep values from an earlier item.
     */
    override fun onBindViewHolder(holder: UserCenterHeadHolder, item: UserCenterHeadData) {
        val binding = holder.binding
        setWelroTorStyle(binding, item)
        setUser(binding, item)
        setWelroTorAd(binding, item)
        setWelroTor(item, binding)
        setLevel(binding, item)
        setFansMedal(binding, item)
        setSign(binding)
        setHonorMedal(binding, item)
    }

    private fun setSign(binding: ItemUserCenterHeadBinding) {
        Logger.log("HeadDelegate", "setSign")
        setSignIcon(binding)
        setSignAnimation(binding)
        // The listener forwards to the companion handler with this delegate so the handler can
        // reach the fragment.
        binding.sign.setOnClickListener { onSignClick(this, it) }
    }

    private fun setWelroTorAd(binding: ItemUserCenterHeadBinding, item: UserCenterHeadData) {
        welroTorAdItem.bind(binding, item)
    }

    private fun setWelroTor(item: UserCenterHeadData, binding: ItemUserCenterHeadBinding) {
        val icon = item.welroTorIcon
        // -1 means no icon, so the view is hidden rather than given that value as an image
        // resource; any other value is used as a drawable resource id.
        if (icon == -1) {
            binding.welroTor.visibility = View.GONE
        } else {
            binding.welroTor.visibility = View.VISIBLE
            binding.welroTor.setImageResource(icon)
        }
    }

    private fun setSignIcon(binding: ItemUserCenterHeadBinding) {
        // Branches are checked in order, so if type two and type three both held, type two's icon
        // would win; every other state hides the icon.
        when {
            SignInManager.isSignTypeTwo() -> {
                binding.signIcon.visibility = View.VISIBLE
                binding.signIcon.setImageResource(R.drawable.ic_mine_page_new_user)
            }

            SignInManager.isSignTypeThree() -> {
                binding.signIcon.visibility = View.VISIBLE
                binding.signIcon.setImageResource(R.drawable.ic_mine_page_back_user)
            }

            else -> {
                binding.signIcon.visibility = View.GONE
            }
        }
    }

    private fun setSignAnimation(binding: ItemUserCenterHeadBinding) {
        // The composition is reloaded from assets on every bind so it matches the current sign
        // type; a null context passes null assets to PAGFile.Load.
        binding.sign.composition = PAGFile.Load(binding.root.context?.assets, signAnimationPath)
        // When already signed in, progress jumps to 1.0, the end of the animation, without
        // playing. Otherwise any running playback is stopped before play() is called on the newly
        // loaded composition.
        if (SignInManager.isSignedIn()) {
            binding.sign.progress = 1.0
        } else {
            if (binding.sign.isPlaying) {
                binding.sign.stop()
            }
            binding.sign.play()
        }
    }

    private fun setUser(
        binding: ItemUserCenterHeadBinding,
        item: UserCenterHeadData
    ) {
        // Name and avatar share one handler, so both lead to login or to the user card.
        binding.userName.setOnClickListener {
            onUserClick(item)
        }
        binding.userHead.setOnClickListener {
            onUserClick(item)
        }
        binding.userName.text = item.displayName
        binding.userHead.withUserId(item.userId)
            .withAvatar(item.avatar)
            .withLevel(item.level)
    }

    private fun onUserClick(item: UserCenterHeadData) {
        // Navigation comes first, then the report. The report category depends on item.isExpanded,
        // not on login state: for example, a logged-out user with isExpanded true is sent to login
        // and the click is reported as newuser.
        if (!LoginManager.isLogin()) {
            PageNavigator.startLogin(fragment.activity)
        } else {
            PageNavigator.openUserCard(fragment.activity, LoginManager.getUserId())
        }
        if (item.isExpanded) {
            // Only the expanded branch records the page name with LimitCardDialogHelper before
            // reporting.
            LimitCardDialogHelper.setCurrentPageStr("UserCenterFragment")
            val builder = BeaconReportBuilder()
                .withPageInfoFrom(fragment)
                .withCategory("newuser")
                .withEventLabel("newuser")
            ReportUtil.reportClickEvent(builder)
        } else {
            val builder = BeaconReportBuilder()
                .withPageInfoFrom(fragment)
                .withCategory("v_user")
                .withEventLabel("v_user")
            ReportUtil.reportClickEvent(builder)
        }
    }

    private fun setFansMedal(
        binding: ItemUserCenterHeadBinding,
        item: UserCenterHeadData
    ) {
        binding.fansMedal.setOnClickListener { onFansMedalClick(this, it) }
        // The fans medal uses loggedInVisibility while the honor medal uses loggedOutVisibility,
        // so the item decides which of the two is shown.
        binding.fansMedal.visibility = item.loggedInVisibility
    }

    private fun setHonorMedal(
        binding: ItemUserCenterHeadBinding,
        item: UserCenterHeadData
    ) {
        binding.honorMedal.visibility = item.loggedOutVisibility
        binding.honorMedal.setOnClickListener {
            // A detached fragment (null activity) or an activity that is no longer alive makes the
            // click do nothing, and the report is skipped too.
            val activity = fragment.activity ?: return@setOnClickListener
            if (!ActivityUtils.isActivityAlive(activity)) {
                return@setOnClickListener
            }
            // Opens the medal route with tab id 4 through the generic jump dispatcher.
            val viewAction = ViewAction(
                "user/medal/index",
                ActionParams(tabId = "4")
            )
            PubJumpType.startToJump(activity, viewAction, null, null)
            val builder = BeaconReportBuilder()
                .withPageInfoFrom(fragment)
                .withCategory("v_user")
                .withEventLabel("medal_center")
            ReportUtil.reportClickEvent(builder)
        }
    }

    private fun setWelroTorStyle(binding: ItemUserCenterHeadBinding, item: UserCenterHeadData) {
        // WelroTor members get the gold style. The limited background is used only when welroTorData
        // reports isLimitWelroTor, so null data falls back to the regular WelroTor background.
        if (LoginManager.isWelroTor()) {
            if (item.welroTorData?.isLimitWelroTor() == true) {
                binding.userLayout.setBackgroundResource(R.drawable.user_center_head_v_club_limit_bg)
            } else {
                binding.userLayout.setBackgroundResource(R.drawable.user_center_head_v_club_bg)
            }
            // Members get gold text with a matching 0.5dp stroke and 7dp corners; the other branch
            // builds the same shape in #333333, so only the color differs.
            binding.userDecoration.setTextColor(Color.parseColor("#AE801C"))
            binding.userDecoration.background = GradientDrawable().apply {
                cornerRadius = DimensionUtil.dpToPx(7f).toFloat()
                setStroke(DimensionUtil.dpToPx(0.5f), Color.parseColor("#AE801C"))
            }
        } else {
            binding.userLayout.setBackgroundResource(R.drawable.user_center_head_un_v_club_bg)
            binding.userDecoration.setTextColor(Color.parseColor("#333333"))
            binding.userDecoration.background = GradientDrawable().apply {
                cornerRadius = DimensionUtil.dpToPx(7f).toFloat()
                setStroke(DimensionUtil.dpToPx(0.5f), Color.parseColor("#333333"))
            }
        }
        // Set outside both branches, so members and non-members get the same theme click handler.
        binding.userDecoration.setOnClickListener { onThemeClick(this, it) }
    }

    private fun setLevel(binding: ItemUserCenterHeadBinding, item: UserCenterHeadData) {
        // Score and messageCount feed the big level widget; its visibility comes from
        // item.visibility, separate from the two login-based visibilities used by the medals.
        binding.level.setLevelBig(item.score, item.messageCount)
        binding.level.visibility = item.visibility
        binding.level.setOnClickListener { onLevelClick(this, it) }
    }

    companion object {

        /**
         * The report is sent before the activity check, so a click while the fragment is detached
         * is still reported but opens nothing.
         */
        private fun onFansMedalClick(delegate: UserCenterHeadDelegate, view: View) {
            val fragment = delegate.fragment
            val builder = BeaconReportBuilder()
                .withPageInfoFrom(fragment)
                .withCategory("v_user")
                .withEventLabel("fans")
            ReportUtil.reportClickEvent(builder)
            val activity = fragment.activity ?: return
            FansMedalWallActivity.start(activity)
        }

        private fun onThemeClick(delegate: UserCenterHeadDelegate, view: View) {
            // The refer is set to the fragment's reportPageId before conversion by
            // ActionConverter. If the fragment has no activity the handler returns, so it neither
            // jumps nor reports.
            val action = ViewAction("decoration/theme/index", ActionParams(), "")
            if (action.params == null) {
                action.params = ActionParams()
            }
            action.params?.refer = delegate.fragment.reportPageId
            val activity = delegate.fragment.activity ?: return
            val jumpAction = ActionConverter.toViewJumpAction(action)
            PubJumpType.startToJump(activity, jumpAction, null, null, "")
            val builder = BeaconReportBuilder()
                .withPageInfoFrom(delegate.fragment)
                .withCategory("v_user")
                .withEventLabel("change_theme")
            ReportUtil.reportClickEvent(builder)
        }

        private fun onLevelClick(delegate: UserCenterHeadDelegate, it: View?) {
            // Whether the user is sent to login or to the level page, the click is reported
            // afterwards.
            if (!LoginManager.isLogin()) {
                PageNavigator.startLogin(delegate.fragment.activity)
            } else {
                PageNavigator.openUserLevel(delegate.fragment.activity)
            }
            val builder = BeaconReportBuilder()
                .withPageInfoFrom(delegate.fragment)
                .withCategory("level")
                .withEventLabel("level")
            ReportUtil.reportClickEvent(builder)
        }

        private fun onSignClick(delegate: UserCenterHeadDelegate, it: View?) {
            // The sign click is reported before the login check, so logged-out clicks are counted
            // too. Logged-out users are sent to login and never reach the sign-in dialog.
            ReportTracker.reportSignClick(delegate.fragment)
            if (!LoginManager.isLogin()) {
                PageNavigator.startLogin(delegate.fragment.activity)
                return
            }
            DialogHelper.showSignInDialog(
                delegate.fragment.activity,
                delegate.fragment,
                2
            )
        }
    }
}
