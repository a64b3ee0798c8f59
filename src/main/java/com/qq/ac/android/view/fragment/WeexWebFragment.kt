/*
 * Hosts a web page in a fragment and links it to the web bridge. create stores the URL before any
 * view exists, and onCreateView builds the web view through FragmentWebViewBase, loads that URL
 * and adds the view to its container. In onCreate each instance registers with EventBus and with
 * the shared fragmentsById map, and it leaves both in onDestroy. Its hashCode is the key the
 * bridge uses for events and for the show and hide callbacks.
 */
package com.qq.ac.android.view.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.bootstrap.WebViewFacade
import app.webbridge2.WebInterfaceHelper
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.webview.FragmentWebViewBase
import com.qq.ac.android.view.webview.WebViewEx
import com.tencent.smtt.sdk.WebView
import com.qq.ac.android.eventbus.event.HybridePageEvent
import lifecycle.LifecycleMonitor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.webview.WebEventListener

class WeexWebFragment : Fragment(), PageStateView.PageStateListener2 {
    private var webView: WebView? = null
    private var rootView: View? = null
    private var webViewContainer: RelativeLayout? = null
    private var webViewHelper: FragmentWebViewBase? = null
    private var url: String? = null
    private var pageStateView: PageStateView? = null
    /**
     * Lets onResume skip the show callback on the first resume, which only follows creation.
     */
    private var firstResume = true

    private fun showLoading() {
        pageStateView?.hideAllStates()
    }

    private fun setUrl(url: String?) {
        this.url = url
    }

    private fun showError() {
        pageStateView?.showError(false)
    }

    /**
     * 重试
     */
    override fun onRetry() {
        // Reloads the URL given to create. If the web view failed to initialise, webView is null
        // and nothing is loaded.
        webView?.loadUrl(url)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hybridePage(data: HybridePageEvent) {
        // Forwards bus events to the page, tagged with this fragment's hashCode so the bridge can
        // tell pages apart.
        WebInterfaceHelper.dispatchEvent(webView, data, hashCode())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Registered here, not in onCreateView, so the entry lives exactly as long as the EventBus
        // subscription. Both are dropped in onDestroy.
        fragmentsById.put(hashCode(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout root's params are not resolved against container.
        rootView = LayoutInflater.from(FrameworkApplication.getInstance()).inflate(LayoutIds.fragment_weex_default, null)
        webViewContainer = rootView?.findViewById(ViewIds.webview_container)
        pageStateView = rootView?.findViewById(ViewIds.page_state)
        pageStateView?.setPageStateClickListener(this)
        webViewHelper = requireActivity().let {
            FragmentWebViewBase.Factory.create(this, it, 1)
        }
        try {
            webView = webViewHelper?.let {
                it.createWebView(object : WebEventListener {
                    override fun onLoadStart() {
                        showLoading()
                    }

                    override fun onLoadFinish() {
                        if (!WebViewFacade.isDebugBuild()) {
                            showError()
                        }
                    }

                    override fun onLoadError() {
                    }
                }, requireActivity(), url)
            }
            // url must already be set through create. Otherwise null goes both here and to
            // createWebView.
            webViewHelper?.loadData(url)
            webView?.let {
                // Index 0 places the web view beneath any children the container already holds in
                // drawing order.
                webViewContainer?.addView(it, 0)
            }
        } catch (e: WebViewEx.WebViewInitException) {
            // On failure no web view is added and webView stays null, so the bridge calls below
            // receive null.
            pageStateView?.showErrorMessage("页面加载失败:" + e.message)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        fragmentsById.remove(hashCode())
        // Unregistering comes first, so no later HybridePageEvent reaches this fragment once its
        // helper is released.
        webViewHelper?.release()
        webViewHelper = null
    }

    override fun onPause() {
        super.onPause()
        // Tells the page it is hidden, using the callback name tied to this fragment's hashCode.
        WebInterfaceHelper.checkHideCallBack(webView, WebInterfaceHelper.getCallbackName(hashCode()), hashCode())
    }

    override fun onResume() {
        // Skips the first resume and any resume while the app is in the background. firstResume is
        // cleared either way.
        if (!firstResume && !LifecycleMonitor.isInBackground) {
            WebInterfaceHelper.checkShowCallBack(webView, WebInterfaceHelper.getCallbackTag(hashCode()), hashCode())
        }
        firstResume = false
        super.onResume()
    }

    /** The load phases the page reports through the bridge's Timing call: name to time stamp. */
    val phaseTimes = HashMap<String, Long>()

    fun reportPhaseTime(name: String, time: Long) {
        phaseTimes[name] = time
    }

    companion object WeexWebFragmentFactory {
        /**
         * Shared by all instances, and holds each fragment until its onDestroy removes it.
         */
        private var fragmentsById: SparseArray<WeexWebFragment> = SparseArray()

        /** The open pages, keyed by the hashCode the bridge reports them under. */
        fun getFragments(): SparseArray<WeexWebFragment> = fragmentsById

        fun create(url: String?): WeexWebFragment {
            return WeexWebFragment().also {
                it.setUrl(url)
            }
        }
    }
}
