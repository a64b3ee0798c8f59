/*
 * Shows a teen-mode password screen in one of four modes taken from an intent extra. Mode 0 loads
 * the set-password navigation graph, and modes 1 to 3 load the verify graph with argument 3, 4 or
 * 5. The chosen mode is kept in the companion field currentMode while the screen is open and reset
 * to -1 on finish and on destroy. In modes 2 and 3 the back key is swallowed, so the screen cannot
 * be left with it.
 */
package com.qq.ac.android.teen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import res.ColorIds
import res.LayoutIds
import app.res.NavGraphIds
import app.res.ViewIds
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import org.greenrobot.eventbus.EventBus
import contract.TeenPwdArgs

class TeenPWDActivity : BaseActionBarActivity() {
    companion object {
        const val TEEN_PWD_MODE = "TEEN_PWD_MODE"
        //当前模式，-1 表示未打开
        var currentMode: Int = -1
        fun getModeKey() : String{
            return TEEN_PWD_MODE
        }
        /**
         * The mode is stored under TEEN_PWD_MODE and read back by readModeExtra.
         */
        fun start(activity: Activity, mode: Int) {
            activity.startActivity(Intent(activity, TeenPWDActivity::class.java).apply {
                putExtra(getModeKey(),mode)
            })
        }
    }

    private var navHostView: View? = null
    private fun readModeExtra(): Int {
        // A missing extra or a null intent gives 0, the set-password flow.
        return intent?.getIntExtra(TEEN_PWD_MODE, 0) ?: 0
    }


    /**
     * Called at the end of onNewCreate; the matching unregister runs in onDestroy.
     */
    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        navHostView = findViewById(ViewIds.nav_host_fragment)
        val params = navHostView?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        navHostView?.layoutParams = params
    }

    /**
     * Resetting here as well as in onDestroy clears the mode as soon as the screen starts closing.
     */
    override fun finish() {
        currentMode = -1
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentMode = -1
        unregisterEventBus()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key in modes 2 and 3; other modes fall back to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (currentMode == 2 || currentMode == 3)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutIds.activity_teen_pwd)
        ImmersionBar.with(this).statusBarColor(ColorIds.white).keyboardEnable(true).statusBarDarkFont(true).init()
        // The controller is found through the host fragment in the layout just set, so this must
        // come after setContentView.
        val navController = Navigation.findNavController(this, ViewIds.nav_host_fragment)
        initView()
        // Set before the graph is chosen, so onKeyDown sees the mode right away.
        currentMode = readModeExtra()
        when (currentMode) {
            //设置密码
            0 -> {
                // 获取 NavInflater
                val navInflater = navController.navInflater
                // 从资源文件中解析出设置密码的导航图
                val graph = navInflater.inflate(NavGraphIds.nav_graph_pwd_set)
                // 将创建好的 NavGraph 设置给 NavController
                navController.setGraph(graph, bundleOf())
            }
            //验证密码
            1 -> {
                val navInflater = navController.navInflater
                // Each verify mode passes its own value under TeenPwdArgs.modeKey: mode 1 passes
                // 3, mode 2 passes 4 and mode 3 passes 5, always the mode plus two.
                val graph = navInflater.inflate(NavGraphIds.nav_graph_pwd_verify)
                navController.setGraph(graph, bundleOf(TeenPwdArgs.modeKey to 3))
            }
            //验证密码
            2 -> {
                val navInflater = navController.navInflater
                val graph = navInflater.inflate(NavGraphIds.nav_graph_pwd_verify)
                navController.setGraph(graph, bundleOf(TeenPwdArgs.modeKey to 4))
            }
            //验证密码
            3 -> {
                val navInflater = navController.navInflater
                val graph = navInflater.inflate(NavGraphIds.nav_graph_pwd_verify)
                navController.setGraph(graph, bundleOf(TeenPwdArgs.modeKey to 5))
            }
            else -> {}
        }
        registerEventBus()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen is paused.
        InputMethodUtils.hideSoftInputFromActivity(this)
    }

    override val reportPageId: String get() = ""

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
