/*
 * Full-screen activity that hosts TUIAIMainFragment. onNewCreate sets the content view, makes the
 * status bar transparent and starts IM login. That login's callback places a new fragment with
 * showTitle = true into the container. Login events repeat IM login and replace the fragment
 * again, and onResume finishes the activity when loginRequired is set and the user is logged out.
 */
package com.qq.ac.tuiacmodule.page.main

import android.os.Bundle
import android.view.LayoutInflater

import app.event3.LoginEvent
import app.log.LogsManager
import app.resources2.ViewIds

import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.ac.tuimodule.databinding.TuiChatMainActivityBinding
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.tuiacmodule.TUIChatManager
import com.qq.ac.tuiacmodule.bean.TUIChatPageData
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TUIChatMainActivity : BaseActionBarActivity() {

    private val logTag = TUIChatMainActivity::class.java.simpleName
    private val binding by lazy { TuiChatMainActivityBinding.inflate(LayoutInflater.from(this)) }
    /**
     * Checked in onResume; when it is true and the user is logged out, it is reset and the
     * activity finishes.
     */
    private var loginRequired: Boolean = false
    private var mainFragment: TUIAIMainFragment? = null
    override val reportPageId: String get() {
        return ""
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        readPageType()
        initView()
        checkLogin()
    }

    private fun checkLogin() {
        // The container stays empty until the IM login callback adds the fragment.
        TUIChatManager.loginIM {
            showMainFragment()
        }
    }

    private fun readPageType() {
        intent.getStringExtra("main_page_type")
    }

    private fun showMainFragment() {
        // Each call builds a new fragment, and replace discards the previous one.
        mainFragment = TUIAIMainFragment.newInstance(
            TUIChatPageData(
                showTitle = true
            )
        )
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, mainFragment!!)
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        ThemeManager.restoreActivity(this)
        if (loginRequired && !LoginManager.isLoggedIn()) {
            loginRequired = false
            finish()
        }
    }

    override fun onUserInteraction() {
        // Passes each user interaction to the monitor before the default handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    private fun initView() {
        ImmersionBar.with(this).transparentStatusBar()
            .keyboardEnable(true)
            .statusBarDarkFont(false)
            .init()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        if (event.isLoggedIn()) {
            TUIChatManager.loginIM {
                showMainFragment()
                LogsManager.debug(logTag, "loginIM $it")
            }
        }
        if (event.isLoggedOut()) {
            TUIChatManager.loginOut {
                LogsManager.debug(logTag, "loginOut $it")
            }
        }
    }

}
