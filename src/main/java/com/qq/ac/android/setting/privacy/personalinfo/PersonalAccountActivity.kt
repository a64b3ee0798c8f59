/*
 * Shows which login platform and user name the current account uses, as one formatted line. On
 * creation the lazily inflated binding becomes the content view and the toolbar back button closes
 * the screen. The text is then filled once from LoginManager, so it does not change if the login
 * changes while the screen stays open.
 */
package com.qq.ac.android.setting.privacy.personalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.databinding.ActivityPersonalAccountBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class PersonalAccountActivity : BaseActionBarActivity() {

    private val binding: ActivityPersonalAccountBinding by lazy { ActivityPersonalAccountBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Maps the current login type to the platform label inserted into the formatted text. Any type
     * other than QQ or WX yields an empty string, which leaves that slot of the line blank.
     */
    private fun getLoginTypeName(): String {
        val loginManager = LoginManager
        return when (loginManager.getCurrentLoginType()) {
            LoginType.QQ -> "QQ"
            LoginType.WX -> "微信"
            else -> ""
        }
    }

    override fun allowInitSystemBarConfig(): Boolean = true

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        binding.comicToolBar.setOnBackClickListener { finish() }

        val loginManager = LoginManager
        binding.apply {
            loginManager.isWxLogin()
            platformName.text = this@PersonalAccountActivity.resources.getString(
                StringResourceIds.personal_account_platform_name,
                getLoginTypeName(),
                loginManager.getUserName()
            )
        }
    }

    companion object Launcher {
        fun Context.start() {
            val intent = Intent(this, PersonalAccountActivity::class.java)
            this.startActivity(intent)
        }
    }

    override val reportPageId: String get() = ""

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
