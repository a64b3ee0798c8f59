/*
 * Hosts the teen-mode home screen. On creation it gets a delegate from the teen mode API, adds
 * that delegate's fragment to the container and starts the usage time lock, which onDestroy stops.
 * A close button in the corner asks TeenManager for the teen mode through teenListener, and the
 * answer either shows the exit dialog or closes teen mode. The button's alpha and light or dark
 * icon follow the styles reported per channel through the callback methods, cached in
 * channelStyles. A sticky TeenEvent with state 1 removes the home fragment and finishes, while
 * each TeenDialogEvent opens the password screen.
 */
package com.qq.ac.android.teen.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ralratix.beacon.ReportTarget
import app.ralratix.beacon.ViewEventListener
import app.config.ReaderConfig
import app.monitor3.LaunchMonitor
import res.DrawableIds
import res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import app.teen.TeenDialogEvent
import app.teen.TeenEvent
import app.teen.dialog.TeenExitDialog
import app.teen2.TeenModeManager
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.teen.manager.TeenUseTimeLockManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import locator.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import page.PageTracker
import toast.ToastHelper

class TeenMainActivity: BaseActionBarActivity(), View.OnClickListener, TeenVerifyCallback {
    /**
     * Used both as the log tag and as a launch monitor tag.
     */
    private val tag = "TeenMainActivity"
    /**
     * This and the next field become the event type and category name of the report sent when the
     * close button is clicked.
     */
    private val reportModule = "tools"
    private val reportAction = "exit"

    private lateinit var closeTeen: ImageView
    /**
     * Last alpha ratio and level reported for each channel by onTeenStatus, keyed by channel name,
     * read back by onTeenResult.
     */
    private val channelStyles = HashMap<String, ReaderConfig>()
    private var firstFocus = true //首次 reportFullLaunch

    private lateinit var delegate: TeenPageDelegate
    private lateinit var homePageFragment: Fragment
    /**
     * Receives TeenManager's answer after the close button is clicked; it acts only if teen mode
     * is still on at that moment.
     */
    private val teenListener = object : TeenManager.TeenModeCallback {
        override fun onSuccess(showDialog: Boolean) {
            if (TeenManager.isTeenMode()) {
                if (showDialog) {
                    // Without a presenter no exit dialog can be built, so nothing happens.
                    val presenter = delegate.presenter ?: return
                    TeenExitDialog.show(this@TeenMainActivity, presenter)
                } else {
                    TeenManager.closeTeenMode()
                }
            }
        }

        override fun onFail(code: Int) {
            // Any failure code except -1002 shows the network error toast; -1002 stays silent.
            if (code != -1002) {
                ToastHelper.showNoticeToast(this@TeenMainActivity.getString(StringIds.net_error))
            }
        }
    }

    private fun addHomeFragment() {
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, instead of throwing.
        supportFragmentManager.beginTransaction().apply {
            add(ViewIds.fragment_container, homePageFragment)
            show(homePageFragment)
        }.commitAllowingStateLoss()
    }

    private fun clearHomeFragment() {
        supportFragmentManager.beginTransaction().remove(homePageFragment).commitAllowingStateLoss()
        LogUtil.debug(tag, "TeenMode clearFragment homePageFragment ${homePageFragment.hashCode()}")
    }

    override val reportPageId: String get() = ""

    override fun launchMainActivity(): Boolean = false

    private fun closeTeenMode() {
        LogUtil.debug(tag, "TeenMode closeTeenMode")
        clearHomeFragment()
        finish()
    }

    /**
     * Passes teenListener to TeenManager.getTeenMode; the result arrives in onSuccess or onFail
     * above.
     */
    private fun unregisterTeenListener() {
        TeenManager.getTeenMode(teenListener)
    }

    private fun initView() {
        closeTeen = findViewById(ViewIds.close_teen)
        closeTeen.setOnClickListener(this)
        val params = closeTeen.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the close button below the status bar, notch height included.
        params.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        closeTeen.layoutParams = params
    }


    /**
     * With a cached entry for the channel, alpha comes from its ratio and the icon turns black
     * when its level differs from the global level. With no entry, including a null channel that
     * is never stored, the icon stays white and alpha is unchanged. Outside teen style the icon is
     * black.
     */
    override fun onTeenResult(isTeenStyle: Boolean, channel: String?) {
        if (isTeenStyle) {
            var drawableResId = DrawableIds.close_teen_white
            channelStyles[channel]?.let {
                closeTeen.alpha = it.getRatio()
                if (it.getLevel() != ReaderConfig.getGlobalLevel()) {
                    drawableResId = DrawableIds.close_teen_black
                }
            }
            closeTeen.setImageResource(drawableResId)
        } else {
            closeTeen.setImageResource(DrawableIds.close_teen_black)
        }
    }

    /**
     * Always applies alpha and icon at once, but caches them only for teen-style channels.
     * Example: (true, 0.5, global level, "a") shows a white icon at 0.5 alpha and stores ratio 0.5
     * for "a", so a later onTeenResult(true, "a") restores the same look.
     */
    override fun onTeenStatus(isTeenStyle: Boolean, alpha: Float, style: Int, channel: String) {
        closeTeen.alpha = alpha
        if (style == ReaderConfig.getGlobalLevel()) {
            closeTeen.setImageResource(DrawableIds.close_teen_white)
        } else {
            closeTeen.setImageResource(DrawableIds.close_teen_black)
        }

        if (isTeenStyle) {
            // Updates the existing entry in place, or creates one for a new channel.
            val config = channelStyles[channel] ?: ReaderConfig()
            config.setRatio(alpha)
            config.setLevel(style)
            channelStyles[channel] = config
        }
    }

    /**
     * Being sticky, a TeenEvent posted before this subscriber was registered is still delivered;
     * removing it after handling stops it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun homePageTeenEvent(data: TeenEvent) {
        if (data.state == 1) {
            closeTeenMode()
            delegate.attachActivity(this)
            EventBus.getDefault().removeStickyEvent(data)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            ViewIds.close_teen -> {
                // The exit itself happens later in teenListener; the click only starts it and
                // sends the click report.
                unregisterTeenListener()
                // The !! throws if no ViewEventListener service is registered.
                ServiceLocator.getService(ViewEventListener::class.java)!!
                    .onClick(
                        ReportBuilder()
                            .withPageInfo(this)
                            .withEventType(reportModule)
                            .withCategoryName(reportAction)
                    )
            }
        }
    }

    /**
     * Stops the time lock started in onNewCreate and lets the delegate release what it holds.
     */
    override fun onDestroy() {
        super.onDestroy()
        TeenUseTimeLockManager.stopTimeLock()
        delegate.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is handled entirely by the delegate, and its return value decides whether
        // the event is consumed.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            delegate.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // The layout must be set before addHomeFragment and initView, which need the fragment
        // container and close button it contains; the delegate must exist before its fragment is
        // read.
        setContentView(LayoutIds.activity_teen_home)
        delegate = TeenModeManager.teenModeApi.createTeenPresenter(this)
        homePageFragment = delegate.fragment
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        addHomeFragment()
        initView()
        TeenUseTimeLockManager.startTimeLock()
        delegate.bindActionBar(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Launch reporting runs once, on the first focus change only.
        if (firstFocus) {
            firstFocus = false
            LaunchMonitor.endSpan("launchMain")
            LaunchMonitor.addTag(tag)
            var fromJumpType = ""
            // If the current page object is not a ReportTarget, the tag becomes "from:" with an
            // empty refer.
            if (PageTracker.getPageObject() is ReportTarget) {
                fromJumpType = (PageTracker.getPageObject() as ReportTarget?)!!.reportPageRefer
            }
            LaunchMonitor.addTag("from:$fromJumpType")
            LaunchMonitor.reportFullLaunch()
        }
    }

    /**
     * Each TeenDialogEvent opens the password screen in the event's mode; TeenPWDActivity maps
     * these mode numbers to flows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeClockEvent(data: TeenDialogEvent) {
        TeenPWDActivity.start(this, data.mode)
    }

    override fun onUserInteraction() {
        // Notifies the monitor before the default handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
