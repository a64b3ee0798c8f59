/*
 * Concrete hybrid page. The base class calls onNewCreate first, which inflates the layout, sets up
 * the title bar and registers for EventBus. Only afterwards does it ask createWebView to place the
 * fragment from the service into weex_frame. Title updates arrive as WebViewSetTitle events, and
 * the registration ends in onDestroy.
 */
package com.qq.ac.android.weex

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.event3.WebViewSetTitle
import app.hybrid.PageReferable
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import locator.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class WeexImplActivity : AbstractWeexActivity(), PageReferable {

    companion object {
        private const val TAG = "WeexImplActivity"
    }

    override fun onWeexCreated() {

    }

    override fun createWebView(switchUrl: String?) {
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of it possibly being lost on restore.
        val weexFragment = ServiceLocator.getService(IWeexBusiness::class.java)!!.getWeexFragment(switchUrl)
        // 设置weex容器src
        supportFragmentManager.beginTransaction().add(
            R.id.weex_frame,
            weexFragment
        ).commitAllowingStateLoss()
    }

    /**
     * Each view is looked up on first access, so none of these may be read before setContentView
     * runs in onNewCreate.
     */
    val btnActionbarBack: View by lazy { findViewById(R.id.btn_actionbar_back) }
    val weexFrame: FrameLayout by lazy { findViewById(R.id.weex_frame) }
    val tvActionbarTitle: TextView by lazy { findViewById(R.id.tv_actionbar_title) }
    val loading: PageStateView by lazy { findViewById(R.id.loading) }
    val actionBarFrame: View by lazy { findViewById(R.id.action_bar_frame) }
    val backIcon: ThemeIcon by lazy { findViewById(R.id.back_icon) }

    override fun getFloatFrameId(): Int {
        return R.id.float_frame
    }

    override fun getLoadingView(): PageStateView {
        return loading
    }

    override fun getTitleView(): TextView {
        return tvActionbarTitle
    }

    override val reportPageId: String get() {
        return mPageId
    }

    /**
     * Full-screen pages hide the title bar. Otherwise it is shown and pushed down by the status
     * bar height so it clears the notch area. A default title is used when WEEX_TITLE is absent.
     */
    open fun initView() {
        // 设置标题栏标题
        val title = intent?.getStringExtra("WEEX_TITLE")
        tvActionbarTitle.text = title ?: "星河漫画"

        btnActionbarBack.setOnClickListener {
            finish()
        }

        // 根据是否支持全屏，设置标题栏状态
        if (!supportFullScreen()) {
            actionBarFrame.visibility = View.VISIBLE
            // 设置通用标题栏marginTop
            val layoutParams = actionBarFrame.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                layoutParams.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
            }
            actionBarFrame.layoutParams = layoutParams
        } else {
            actionBarFrame.visibility = View.GONE
        }
    }

    override fun getRefer(): String {
        return intent?.getStringExtra("refer").orEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onNewCreate() {
        // The layout must be set before initView, because initView resolves the lazy views.
        setContentView(R.layout.activity_weex_impl)
        initView()
        EventBus.getDefault().register(this)
    }

    override fun setPageId(pageId: String) {
        // Page ids reported through PageReferable go through the same | to - conversion as the
        // activity's own id.
        setMtaPageId(pageId)
    }

    /**
     * Delivered on the main thread, so the title view can be set directly; null events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWebActivityTiltle(event: WebViewSetTitle?) {
        if (event == null) {
            return
        }
        tvActionbarTitle.text = event.title
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
