/*
 * Shows a web page in a card that slides up from the bottom and takes a share of the screen
 * height. Two optional query parameters in the URL control it: ac_full_height sets that share and
 * background_color sets the background. onNewCreate runs initView, which reads the URL, sizes the
 * card, creates the WebView, wires listeners and starts the slide-in. After that, loadUrl shows
 * the loading state and loads the page. Web load callbacks hide the loading view or show an error
 * view, whose retry calls loadUrl again. finish is overridden so every close route slides the card
 * out first. HybridePageEvents and resume/pause callbacks are passed to the page through
 * WebInterfaceHelper, keyed by this activity's hashCode.
 */
package com.qq.ac.android.view.activity.web

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.hybrid.PageReferable
import app.jsbridge.BridgeWebHost
import app.log.LogsManager
import app.webbridge2.WebInterfaceHelper
import app.webview.WebEventListener
import app.webview.WebViewUtil
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.DialogWebviewBinding
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.webview.FragmentWebViewBase
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import com.tencent.smtt.sdk.WebView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebDialogActivity : BaseActionBarActivity(), PageReferable, BridgeWebHost {
    private val tag = "WebDialogActivity"
    private val animationDuration = 200L
    private val backgroundColorParam = "background_color"
    /**
     * The value is parsed as a float fraction of the screen height, so 0.5 gives a half-height
     * card.
     */
    private val fullHeightParam = "ac_full_height"
    override var reportPageId = "WebLayerActivityPage"
    private val binding by lazy {
        DialogWebviewBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Assigned in initView, which onNewCreate runs before loadUrl.
     */
    private lateinit var webView: WebView
    private var url = ""
    /**
     * Skips the resume callback on the first onResume, so it fires only when the user returns to
     * an already shown page.
     */
    private var firstResume = true
    /**
     * Used both as the card's percent height and as the slide distance. On a 2000px screen, the
     * default of 0.8 slides the card from 1600px to 0.
     */
    private var fullHeightRatio = 0.8f;

    companion object DialogLauncher {
        fun Activity.start(url: String) {
            val intent = Intent(this, WebDialogActivity::class.java).apply {
                putExtra("STR_MSG_EVENT_URL", url)
            }
            startActivity(intent)
        }
    }

    private fun applyFullHeight(url: String) {
        // A non-numeric value such as "abc" throws NumberFormatException, which is logged, and the
        // ratio stays at 0.8.
        val queryParam = StringFormatUtils.getQueryParam(url, fullHeightParam);
        if (queryParam.isNotEmpty()) {
            try {
                fullHeightRatio = queryParam.toFloat();
                val layoutParams = (binding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams);
                layoutParams.matchConstraintPercentHeight = fullHeightRatio;
                binding.refreshLayout.layoutParams = layoutParams;
            } catch (e: NumberFormatException) {
                LogsManager.debug(tag, "setACFullHeight error url:" + url);
            }
        }
    }

    private fun showPageContent() {
        binding.pageState.showLoading(false);
        applyBackgroundColor(url);
    }

    private fun applyBackgroundColor(url: String) {
        try {
            val colorParam = StringFormatUtils.getQueryParam(url, backgroundColorParam)
            if (!TextUtils.isEmpty(colorParam)) {
                // The parameter is given without '#', for example "FFFFFF" becomes "#FFFFFF".
                // Parse failures are caught below and leave the colours unchanged.
                val backgroundColor = Color.parseColor("#$colorParam")
                binding.pageState.setBackgroundColor(backgroundColor)
                webView.setBackgroundColor(backgroundColor);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun animateIn() {
        // Starts the container one card height below its place, so it appears to rise into view.
        val initY = ScreenUtils.getScreenHeight() * fullHeightRatio;
        ObjectAnimator.ofFloat(binding.webviewContainer, "translationY", initY, 0f)
            .setDuration(animationDuration)
            .start()
    }

    private fun animateOut(callback: () -> Unit) {
        val startY = ScreenUtils.getScreenHeight() * fullHeightRatio;
        val animator =
            ObjectAnimator.ofFloat(binding.webviewContainer, "translationY", 0f, startY)
                .setDuration(animationDuration)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The real close runs only from the end callback, after the slide-out has played.
            override fun onAnimationEnd(animation: Animator) {
                callback()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Fades in on entry; the exit fade is set in finishAfterAnimation.
        overridePendingTransition(android.R.anim.fade_in, 0)
        setContentView(binding.root)
        // initView must run first because it assigns webView, which loadUrl uses.
        initView()
        loadUrl()
    }

    /**
     * Clicking the root view, pulling down, and pressing back with no web history all end up here.
     * The actual finish is delayed by the 200 ms slide-out.
     */
    override fun finish() {
        animateOut {
            finishAfterAnimation()
        }
    }

    override fun getRefer(): String {
        return super<PageReferable>.getRefer();
    }

    private fun finishAfterAnimation() {
        // The exit transition is set after super.finish so the activity fades out instead of using
        // the default animation.
        super.finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hybridePage(event: HybridePageEvent?) {
        // Null events are dropped. hashCode tells WebInterfaceHelper which page the event belongs
        // to.
        WebInterfaceHelper.dispatchEvent(webView, event ?: return, hashCode())
    }

    private fun initView() {
        ImmersionBar.with(this).navigationBarColor(ColorRes2.white).init()

        url = intent.getStringExtra("STR_MSG_EVENT_URL") ?: ""
        // The height is read from the raw URL before checkUrl may rewrite it.
        applyFullHeight(url)
        url = WebViewUtil.checkUrl(url);
        webView =
            FragmentWebViewBase.Factory.create(this, this, 1).createWebView(object : WebEventListener {
                override fun onLoadStart() {
                    LogsManager.debug(tag, "onPageStarted url:" + url)
                }

                override fun onLoadFinish() {
                    LogsManager.debug(tag, "onPageFinished url:" + url)
                    showLoadingState()
                }

                override fun onLoadError() {
                    LogsManager.debug(tag, "onReceivedError url:" + url)
                    showError()
                }
            }, activity, url) ?: return
        // Index 0 places the WebView beneath any other children of the container.
        binding.webviewContainer.addView(webView, 0)
        binding.webviewContainer.setCardBackgroundColor(resources.getColor(ColorRes2.transparent))
        binding.root.setOnClickListener {
            finish()
        }

        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                super.onRetry()
                retryLoad()
            }
        })
        // Pulling the dialog down closes it
        binding.refreshLayout.setRefreshListener {
            finish()
        }
        // Reports the child as scrollable while the WebView can still scroll up, so pulling down
        // closes the dialog only from the top of the page.
        binding.refreshLayout.setOnChildScrollUpCallback {
            webView.canScrollVertically(-1)
        }
        binding.refreshLayout.loadMoreEnable = true
        binding.refreshLayout.autoLoadMoreEnable = true
        binding.refreshLayout.setHeaderVisibility(View.INVISIBLE);
        animateIn();
    }

    /**
     * Reloads from the same URL, which resets the page state view and background first.
     */
    private fun retryLoad() {
        loadUrl()
    }

    private fun loadUrl() {
        showPageContent()
        webView.loadUrl(url)
    }

    private fun showLoadingState() {
        binding.pageState.hideLoading()
    }

    /**
     * The background colour is applied again because the error view replaces what the loading view
     * showed.
     */
    private fun showError() {
        binding.pageState.showError(false);
        applyBackgroundColor(url)
    }

    /**
     * Steps back through the WebView's history first and closes the dialog, with its slide-out,
     * only when there is nowhere to go back to.
     */
    override fun reload() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    override fun onBackPressed() {
        reload();
    }

    override fun onResume() {
        if (!firstResume) {
            // Uses the callback tag registered for this activity's hashCode, so the page learns it
            // is visible again.
            WebInterfaceHelper.checkShowCallBack(webView, WebInterfaceHelper.getCallbackTag(hashCode()), hashCode())
        }
        firstResume = false
        super.onResume()
    }

    override fun setPageId(pageId: String) {
        // Stores the id both in the field used for reporting and in PageParamsUtil for this
        // activity.
        reportPageId = pageId
        PageParamsUtil.setPageId(this, pageId)
    }

    override fun onPause() {
        super.onPause();
        // The hide callback runs after super.onPause, the reverse of the order used in onResume.
        WebInterfaceHelper.checkHideCallBack(webView, WebInterfaceHelper.getCallbackName(hashCode()), hashCode())
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
