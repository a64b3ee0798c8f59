/*
 * Shows the splash screen on a hot start. onNewCreate sets the layout with no enter animation and
 * adds the fragment built by SplashFragmentFactory straight away. The activity is that fragment's
 * listener and closes itself once the splash is shown or dismissed. The status bar is hidden, and
 * back and menu keys are swallowed so the user cannot leave the splash early.
 */
package com.qq.ac.android.splash

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ViewIds
import com.qq.ac.android.databinding.ActivitySplashBinding
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * 热启动独立使用这个activity来展示启动页
 */
class SplashHotActivity : BaseActionBarActivity(), SplashFragmentFactory.SplashFragmentListener {

    /**
     * Always reports a hot start to the base class.
     */
    override fun isHotStart(): Boolean {
        return true
    }

    override val reportPageId: String get() {
        return "SplashPage"
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun onInitSystemBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
    }

    /**
     * Back and menu presses are consumed here, so they never reach the base class or close the
     * splash; all other keys go through as normal.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Menu key-up is consumed as well, matching onKeyDown.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * 请勿在onCreate中添加耗时的逻辑
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Passing zero for both animations turns off the window transition, so the splash appears
        // without sliding in.
        overridePendingTransition(0, 0)
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        addSplashFragment()
    }

    /**
     * 在此处添加SplashFragment
     */
    private fun addSplashFragment() {
        val splashFragment: ComicBaseFragment = SplashFragmentFactory().createFragment(this)
        // commitNowAllowingStateLoss adds the fragment synchronously, so it exists before
        // onNewCreate returns, and it does not throw if state was already saved.
        supportFragmentManager.beginTransaction()
            .add(ViewIds.fragment_container, splashFragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * SplashFragment显示开屏广告回调，此时直接finish自己
     */
    override fun onSplashShown() {
        finish()
    }

    /**
     * SplashFragment通知容器，本次开屏广告展示结束
     */
    override fun onSplashDismiss() {
        finish()

        // 关闭Activity的动画
        overridePendingTransition(0, 0)
    }

    override fun onUserInteraction() {
        // Reports each user interaction to SilentCallMonitor before the base class handles it.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

}
