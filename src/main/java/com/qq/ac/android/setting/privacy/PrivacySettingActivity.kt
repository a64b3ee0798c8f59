package com.qq.ac.android.setting.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.databinding.ActivityPrivacySettingBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.privacy.PrivacyManager
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.setting.SystemPermissionSettingActivity
import com.qq.ac.android.setting.bean.LoginStateInfo
import com.qq.ac.android.setting.privacy.personalinfo.PersonalInfoActivity
import com.qq.ac.android.setting.view.PrivacySwitchButton
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.web.WebActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import com.qq.ac.android.eventbus.event.HomeRefreshAsyncData
import event.SearchHintEvent
import toast.ToastHelper
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import privacy.PrivacyCipher

class PrivacySettingActivity : BaseActionBarActivity() , CompoundButton.OnCheckedChangeListener ,
    PrivacySwitchButton.OnToggleListener {

    /**
     * The binding is inflated on first use, which is setContentView in onNewCreate.
     */
    private val viewBinding by lazy { ActivityPrivacySettingBinding.inflate(LayoutInflater.from(this)) }

    companion object {
        @JvmStatic
        fun start(from: Context) {
            from.startActivity(Intent(from, PrivacySettingActivity::class.java))
        }
    }


    override val reportPageId: String
        get() = "PrivacySettingPage"

    private fun initView() {
        viewBinding.actionbarOnlyBtnBack.tvActionbarTitle.setText("\u9690\u79c1\u8bbe\u7f6e")
        viewBinding.actionbarOnlyBtnBack.btnActionbarBack.setOnClickListener {
            this@PrivacySettingActivity.finish()
        }
        viewBinding.viewItemSystemAccess.setOnClickListener {
            reportClick("system_access")
            SystemPermissionSettingActivity.start(this)
        }
        // The preference stores "recommend closed", so the switch shows the opposite of it.
        viewBinding.btnSwitch.isChecked = !AppPreferences.isRecommendCloseKey()
        viewBinding.btnSwitch.onToggleListener = this@PrivacySettingActivity
        viewBinding.btnSwitch.setOnCheckedChangeListener(this@PrivacySettingActivity)
        viewBinding.viewItemIndividuationDetail.setOnClickListener {
            reportClick("recommend_more")
            JumpHelper.openWebSimple(this,
                "https://m.webapp.example/event/appHtmlPage/personalized-recommendation.html",
                "\u4e2a\u6027\u5316\u63a8\u8350\u8bf4\u660e")
        }
        viewBinding.viewItemAdManage.setOnClickListener {
            // Exceptions from building or opening the page are logged, so a tap never crashes the
            // settings screen.
            try {
                reportClick("ad_setting")
                openAdPersonalizationPage()
            }catch (e : Exception) {
                LogUtil.error("BaseActionBarActivity", e.message)
            }
        }
        viewBinding.viewItemAdList.setOnClickListener {
            try {
                openAppPromotionList()
            }catch (e : Exception) {
                LogUtil.error("BaseActionBarActivity", e.message)
            }
        }
        viewBinding.viewItemPrivacyProtectStatement.setOnClickListener {
            reportClick("privacy_statement")
            JumpHelper.openPrivacyProtocol(this)
        }
        viewBinding.viewItemPlatformServiceProtocol.setOnClickListener {
            reportClick("ac_statement")
            JumpHelper.openPlatformProtocol(this)
        }
        viewBinding.viewItemPlatformSimpleProtocol.setOnClickListener {
            JumpHelper.openWebSimple(this,
                "https://m.webapp.example/event/appHtmlPage/privacy-guidance-note.html?ac_hideShare=2",
                "ExampleApp\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u6458\u8981")
        }
        viewBinding.viewItemThirdPartyInfo.setOnClickListener {
            reportClick("third_party_info")
            JumpHelper.openWebSimple(this,
                "https://m.webapp.example/event/appHtmlPage/sdk-directory.html",
                "ExampleApp\u7b2c\u4e09\u65b9SDK\u76ee\u5f55")
        }
        viewBinding.viewItemShareInfoCatalog.setOnClickListener {
            reportClick("third_share_info")
            JumpHelper.openWebSimple(this,
                "https://m.webapp.example/event/appHtmlPage/sdk-share-directory.html",
                "ExampleApp\u7b2c\u4e09\u65b9\u4fe1\u606f\u5171\u4eab\u6e05\u5355")
        }
        viewBinding.viewItemPersonalInfoCatalog.setOnClickListener {
            reportClick("personal_collection_info")
            JumpHelper.openWebSimple(this,
                "https://m.webapp.example/event/appHtmlPage/information-collection-checklist.html?ac_hideShare=2",
                "\u4e2a\u4eba\u4fe1\u606f\u6536\u96c6\u6e05\u5355")
        }
        viewBinding.viewItemPermissionAndUsage.setOnClickListener {
            JumpHelper.openWebSimple(this,
                "https://m.webapp.example/event/appHtmlPage/application-permission-description.html?ac_hideShare=2",
                "\u6743\u9650\u548c\u4f7f\u7528\u60c5\u51b5\u8bf4\u660e")
        }
        viewBinding.viewItemPersonalInfo.setOnClickListener {
            reportClick("userinfo_download")
            PersonalInfoActivity.start(this, false)
        }
        viewBinding.viewItemKidsPrivacyProtectStatement.setOnClickListener {
            reportClick("children_statement")
            JumpHelper.openWebSimple(this,
                "https://privacy.example/mb/policy/kids-privacypolicy",
                "\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u58f0\u660e")
        }
        viewBinding.viewItemRecordNumber.setOnClickListener {
            JumpHelper.openWebSimple(this,
                "https://beian.miit.gov.cn",
                "\u7ca4ICP\u59072021084369\u53f7-4A")
        }
        viewBinding.viewItemAccountCancel.setOnClickListener {
            // Account cancellation needs a logged-in user. Otherwise the login page opens instead.
            if (LoginManager.isLoggedIn()) {
                JumpHelper.openWebPage(this,
                    "https://m.webapp.example/event/userCancellation/index.html?ac_hideShare=2",
                    "\u6ce8\u9500\u8d26\u53f7")
            } else {
                JumpHelper.openLogin(this)
            }
            // The "destroy" click is reported whether or not the user was logged in.
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this)
                    .withCategoryName("destroy")
            )
        }
        updateLoginSwitches()
    }

    private fun isFollowAndFansEnabled(): Boolean {
        return PrivacyManager.isUserFansOpen
    }

    private fun isPostTopicEnabled(): Boolean {
        return PrivacyManager.isTopicOpen
    }

    private fun isReadingEnabled(): Boolean {
        return PrivacyManager.isReadHistoryOpen
    }

    private fun isCardEnabled(): Boolean {
        return PrivacyManager.isCardGameOpen
    }

    private fun isReadingSwitchHidden(): Boolean {
        return PrivacyManager.isAuthorComicOpen
    }

    /**
     * Turning the recommend switch off is blocked here and sent through a confirmation dialog
     * instead, while turning it on passes. The other switches are blocked with a toast while
     * offline, so no request is made and the switch keeps its state.
     */
    override fun shouldInterceptToggle(buttonView: CompoundButton): Boolean {
        if (buttonView.id == R.id.btn_switch) {
            if (buttonView.isChecked) {
                showRecommendCloseDialog(buttonView)
                return true
            }
        } else {
            if (!NetworkManager.getInstance().isConnected()) {
                ToastHelper.showNoticeToast(
                    FrameworkApplication.getInstance().getString(R.string.net_error)
                )
                return true
            }
        }
        return false
    }

    /**
     * Each isChecked is set before its listeners are attached, so the first fill makes no request.
     * On later calls the listeners are already in place. The guards in the update methods then
     * stop any request, because the values come from the stored state. Nothing runs when logged
     * out, and rows already shown are left visible.
     */
    private fun updateLoginSwitches() {
        if (!LoginManager.isLoggedIn()) {
            return
        }
        viewBinding.homePageLayout.visibility = View.VISIBLE
        viewBinding.viewItemFollowAndFans.visibility = View.VISIBLE
        viewBinding.btnSwitchFollowAndFans.isChecked = isFollowAndFansEnabled()
        viewBinding.btnSwitchFollowAndFans.onToggleListener = this@PrivacySettingActivity
        viewBinding.btnSwitchFollowAndFans.setOnCheckedChangeListener(this@PrivacySettingActivity)

        viewBinding.viewItemPost.visibility = View.VISIBLE
        viewBinding.btnSwitchPost.isChecked = isPostTopicEnabled()
        viewBinding.btnSwitchPost.onToggleListener = this@PrivacySettingActivity
        viewBinding.btnSwitchPost.setOnCheckedChangeListener(this@PrivacySettingActivity)

        viewBinding.viewItemCard.visibility = View.VISIBLE
        viewBinding.btnSwitchCard.isChecked = isCardEnabled()
        viewBinding.btnSwitchCard.onToggleListener = this@PrivacySettingActivity
        viewBinding.btnSwitchCard.setOnCheckedChangeListener(this@PrivacySettingActivity)

        // When isAuthorComicOpen is true, the reading row stays hidden and its switch gets no
        // listeners. That is why the reading row has to stay last in this method.
        if (isReadingSwitchHidden()) {
            return
        }
        viewBinding.viewItemReading.visibility = View.VISIBLE
        viewBinding.btnSwitchReading.isChecked = isReadingEnabled()
        viewBinding.btnSwitchReading.onToggleListener = this@PrivacySettingActivity
        viewBinding.btnSwitchReading.setOnCheckedChangeListener(this@PrivacySettingActivity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this@PrivacySettingActivity.finish()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A null buttonView or an unknown id matches no branch and is ignored.
        when (buttonView?.id) {
            R.id.btn_switch -> onRecommendSwitchChanged(isChecked)
            R.id.btn_switch_follow_and_fans -> updateFollowAndFansSwitch(isChecked)
            R.id.btn_switch_post -> updatePostSwitch(isChecked)
            R.id.btn_switch_reading -> updateReadingSwitch(isChecked)
            R.id.btn_switch_card -> updateCardSwitch(isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(viewBinding.root)
        initView()
        // Registering here is paired with unregistering in onDestroy. The subscriber must not
        // outlive the activity.
        EventBus.getDefault().register(this)
    }

    /**
     * This runs on the main thread because it touches views. It reveals the login-only rows once a
     * SearchHintEvent arrives, for example after logging in from this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSearchHintEvent(searchHintEvent: SearchHintEvent) {
        updateLoginSwitches()
    }

    /**
     * Only the open path is handled here. Closing happens in the dialog's positive click.
     */
    private fun onRecommendSwitchChanged(isChecked: Boolean) {
        if (isChecked) {
            AppPreferences.setRecommendCloseKey(false)
            reportClick("recommend_setting", "open")
            // Both recommend feeds are told to refresh, so they follow the new setting.
            EventBus.getDefault().post(HomeRefreshAsyncData("like_recommend"))
            EventBus.getDefault()
                .post(HomeRefreshAsyncData("BOOKSHELF_RECOMMEND"))
        }
    }

    private fun showRecommendCloseDialog(button: CompoundButton) {
        DialogHelper.showCloseRecommendDialog(
            this@PrivacySettingActivity,
            object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    AppPreferences.setRecommendCloseKey(true)
                    EventBus.getDefault()
                        .post(HomeRefreshAsyncData("like_recommend"))
                    EventBus.getDefault()
                        .post(HomeRefreshAsyncData("BOOKSHELF_RECOMMEND"))
                    reportClick("recommend_setting", "close")
                    // This fires onCheckedChanged with false. onRecommendSwitchChanged ignores
                    // false, because the close flag, refreshes and report are already done above.
                    button.isChecked = false
                }
            })
    }

    private fun updateReadingSwitch(isChecked: Boolean) {
        // The switch and the stored state already agree, so nothing is sent. This also stops a
        // second request when onFailed flips the switch back to the value that is still stored.
        if (isChecked && isReadingEnabled()) {
            return
        }
        if (!isChecked && !isReadingEnabled()) {
            return
        }
        reportClick("view_read", if (isChecked) "open" else "close")
        // In every privacy request, 2 means open and 1 means closed.
        PrivacyManager.setUserCommunityPrivacyState(
            "read_history_state",
            if (isChecked) 2 else 1,
            object : ResponseCallback<Any> {
                override fun onSuccess(response: Response<Any>) {
                }

                override fun onFailed(response: Response<Any>?, throwable: Throwable?) {
                    // A failed request reverts the switch. That re-enters onCheckedChanged, where
                    // the guard above returns early as long as the stored state was not changed.
                    viewBinding.btnSwitchReading.isChecked = !isChecked
                }
            })
    }

    private fun updatePostSwitch(isChecked: Boolean) {
        if (isChecked && isPostTopicEnabled()) {
            return
        }
        if (!isChecked && !isPostTopicEnabled()) {
            return
        }
        reportClick("view_topic", if (isChecked) "open" else "close")
        PrivacyManager.setUserCommunityPrivacyState(
            "post_topic_state",
            if (isChecked) 2 else 1,
            object : ResponseCallback<Any> {
                override fun onSuccess(response: Response<Any>) {
                }

                override fun onFailed(response: Response<Any>?, throwable: Throwable?) {
                    viewBinding.btnSwitchPost.isChecked = !isChecked
                }
            })
    }

    private fun updateFollowAndFansSwitch(isChecked: Boolean) {
        if (isChecked && isFollowAndFansEnabled()) {
            return
        }
        if (!isChecked && !isFollowAndFansEnabled()) {
            return
        }
        reportClick("view_follow", if (isChecked) "open" else "close")
        PrivacyManager.setUserCommunityPrivacyState(
            "user_fans_state",
            if (isChecked) 2 else 1,
            object : ResponseCallback<Any> {
                override fun onSuccess(response: Response<Any>) {
                }

                override fun onFailed(response: Response<Any>?, throwable: Throwable?) {
                    viewBinding.btnSwitchFollowAndFans.isChecked = !isChecked
                }
            })
    }

    private fun updateCardSwitch(isChecked: Boolean) {
        if (isChecked && isCardEnabled()) {
            return
        }
        if (!isChecked && !isCardEnabled()) {
            return
        }
        reportClick("view_card", if (isChecked) "open" else "close")
        PrivacyManager.setUserCommunityPrivacyState(
            "card_show_state",
            if (isChecked) 2 else 1,
            object : ResponseCallback<Any> {
                override fun onSuccess(response: Response<Any>) {
                }

                override fun onFailed(response: Response<Any>?, throwable: Throwable?) {
                    viewBinding.btnSwitchCard.isChecked = !isChecked
                }
            })
    }

    /**
     * exts is optional. Open/close clicks pass "open" or "close", and other clicks send none.
     */
    private fun reportClick(category: String, exts: String? = null) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this)
                .withCategory(category)
                .withExts(exts)
                .withEventType("default")
        )
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun onUserInteraction() {
        // The monitor is told about the interaction before normal handling continues.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    private fun openAdPersonalizationPage() {
        val loginManager = LoginManager
        if (loginManager.isLoggedIn()) {
            val openId = loginManager.getUserAccount()
            val loginType = loginManager.getLoginType()
            val loginStateInfo = LoginStateInfo()
            when (loginType) {
                LoginType.QQ -> {
                    loginStateInfo.qqOpenId = openId
                    loginStateInfo.qqAppId = loginManager.getLoginAppId()
                }
                LoginType.WX -> {
                    loginStateInfo.wxOpenId = openId
                    loginStateInfo.wxAppId = loginManager.getLoginAppId()
                }
                else -> {
                }
            }
            // The QQ or WX fields are filled according to the login type. Any other type encrypts
            // an empty LoginStateInfo.
            val encodeInfo = PrivacyCipher.encrypt(JsonUtils.toJson(loginStateInfo))
            val url = StringBuilder("https://ads.privacy.example/ads/adoptout.html").append("?")
                .append("media_source=").append("YOUR_MEDIA_SOURCE_ID").append("&")
                .append("info=").append(Uri.encode(encodeInfo))
            WebActivity.startWebActivity(this, url.toString(),  "ExampleApp\u5e7f\u544a\u4e2a\u6027\u5316\u7ba1\u7406")
        } else {
            // Logged-out users get the page without an info parameter. The URL ends with a
            // trailing "&".
            val url = StringBuilder("https://ads.privacy.example/ads/adoptout.html").append("?")
                .append("media_source=").append("YOUR_MEDIA_SOURCE_ID").append("&")
            WebActivity.startWebActivity(this, url.toString(), "ExampleApp\u5e7f\u544a\u4e2a\u6027\u5316\u7ba1\u7406")
        }
    }

    private fun openAppPromotionList() {
        JumpHelper.openWebSimple(this, "https://ad.example/atlas/tool/apppublicity", "\u5e94\u7528\u5206\u53d1\u5217\u8868")
    }
}
