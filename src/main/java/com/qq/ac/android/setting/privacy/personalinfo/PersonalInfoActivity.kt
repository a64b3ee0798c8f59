/*
 * Entry menu for the personal information screens: account, identity, social, usage and data
 * download. Each item reports a click to Beacon with its own category and then opens the matching
 * activity through that activity's Launcher extension. On creation the listeners are wired first
 * and the login state is checked afterwards. A signed-out user is sent to login and this screen
 * closes itself.
 */
package com.qq.ac.android.setting.privacy.personalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.dialog2.JumpHelper
import com.qq.ac.android.databinding.ActivityPersonalInfoBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class PersonalInfoActivity : BaseActionBarActivity() {

    private val binding: ActivityPersonalInfoBinding by lazy { ActivityPersonalInfoBinding.inflate(LayoutInflater.from(this)) }

    companion object Launcher {
        /**
         * With clearTop set, the activities above an existing instance of this screen in the task
         * are removed instead of stacking another copy on top.
         */
        fun Context.start(clearTop: Boolean = false) {
            val intent = Intent(this, PersonalInfoActivity::class.java)
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            this.startActivity(intent)
        }
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    private fun onAccountClick(view: View) {
        reportClick("user_info")
        // with brings the Launcher companion into scope so that its Context.start extension runs
        // with this activity as the Context.
        with(PersonalAccountActivity) { start() }
    }

    private fun onIdentityClick(view: View) {
        reportClick("identity_info")
        with(PersonalIdentityActivity) { start() }
    }

    private fun onSocialClick(view: View) {
        reportClick("sociality_info")
        with(PersonalSocialActivity) { start() }
    }

    private fun onUsageClick(view: View) {
        reportClick("view_info")
        with(PersonalUsageActivity) { start() }
    }

    private fun onDownloadClick(view: View) {
        reportClick("download")
        with(PersonalInfoDownloadActivity) { start() }
    }

    /**
     * Builds the event from this page's info (reportPageId below), the given category, the
     * optional ext and the event type default. Every caller in this class leaves ext as null.
     */
    private fun reportClick(category: String, ext: String? = null) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this)
                .withCategory(category)
                .withExts(ext)
                .withEventType("default")
        )
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        binding.comicToolBar.setOnBackClickListener { finish() }

        binding.viewItemAccount.setOnClickListener { onAccountClick(it) }
        binding.viewItemIdentity.setOnClickListener { onIdentityClick(it) }
        binding.viewItemSocial.setOnClickListener { onSocialClick(it) }
        binding.viewItemUsage.setOnClickListener { onUsageClick(it) }
        binding.viewItemDownload.setOnClickListener { onDownloadClick(it) }

        // A signed-out user is sent to the login page and this activity is finished, so the menu
        // is not left in the back stack behind it.
        if (!LoginManager.isLoggedIn()) {
            // 用户未登录，跳转至登录页
            JumpHelper.openLogin(this)
            finish()
        }
    }

    override val reportPageId: String get() = "UserInfoManagePage"

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
