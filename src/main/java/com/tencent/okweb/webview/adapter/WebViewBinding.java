/*
 * Ties one WebView to its container for a page. bindWebParent sets the container and can wrap it
 * in a pull-to-refresh layout from the helper proxy. bindWebInstance takes a prepared WebView from
 * a WebViewStrategy and creates its JS sender. addWebView attaches that WebView, taking one from
 * the pool if none was bound. setting then applies the layer type, the back-navigation flag and
 * the controller's listeners. isAttached blocks rebinding after attachment until onDestroy or
 * onDestroyWithoutWeb clears it, so bindWebParent and bindWebInstance must run before addWebView.
 */
package com.tencent.okweb.webview.adapter;

import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.loadstrategy.IStrategy;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebNetUtil;
import com.tencent.okweb.utils.OkWebUtil;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.binding.DefaultWebViewHelper;
import com.tencent.okweb.webview.binding.IWebViewBindingProxy;
import com.tencent.okweb.webview.js.WebJsSender;
import com.tencent.okweb.webview.manager.WebViewManager;
import com.tencent.okweb.webview.strategy.WebViewStrategy;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

/**
 *  1. 负责绑定RefreshParent
 *  2. 绑定JsSender, 处理Native&JS交互
 *  3. 为WebView添加错误、加载及ChromeClient监听
 *  4. 设置WebView的硬件加速、返回等细节
 */
public class WebViewBinding implements IBinding {

    private static final  String TAG        = "WebClient|WebViewBinding";

    private BaseWebView mWebView;

    private ViewGroup mContainer;

    private WebJsSender mWebJsSender;

    private IWebViewBindingProxy mHelperProxy;

    private boolean isAttached = false;

    /** WebView 添加到容器前暂存的下拉刷新监听 */
    private IWebRefreshParent.RefreshListener mTempRefreshListener;

    public WebViewBinding() {
        // The field is always null at this point, so every binding starts with
        // DefaultWebViewHelper until bindProxy replaces it.
        if (mHelperProxy == null) {
            mHelperProxy = new DefaultWebViewHelper();
        }
    }

    /**
     * 添加WebView到View树
     */
    public void addWebView() {
        // bindWebParent must have run first; without a container nothing is attached.
        if (mContainer == null) {
            OkWebLog.i(TAG, "addWebView: web container is null");
            return;
        }

        if (mWebView == null) {
            OkWebLog.i(TAG, "addWebView: WebView is null, create it");
            // A pooled WebView gets no WebJsSender here; only bindWebInstance creates one, so
            // getJsSender stays null on this path.
            mWebView = ((WebViewManager) OkWebManager.getInstance().getWebInstanceManager("WebView")).getWebViewPool().createWebView();
        }

        // A cached WebView may still be in an old parent, and adding a view that already has a
        // parent throws IllegalStateException.
        OkWebUtil.removeWebView(mWebView);

        // Points the wrapper's base context at the container's context, so the view uses the
        // current screen's context.
        if (mWebView != null && mWebView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) mWebView.getContext()).setBaseContext(mContainer.getContext());
        }

        if (mWebView != null) {
            /**
             * 作为代理去创建并添加WebView, 因为WebView可能是从缓存中拿出来的，
             * 之前可能有parent，所以要保证WebView被添加到容器后有正确的布局参数
             */
            mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Refresh is switched off while the content is added and switched on again only if a
            // listener was stored beforehand; otherwise pull-to-refresh stays disabled.
            if (mContainer instanceof IWebRefreshParent) {
                (((IWebRefreshParent) mContainer)).setEnableRefresh(false);
                ((IWebRefreshParent) mContainer).addContentView(mWebView);
                if (mTempRefreshListener != null) {
                    (((IWebRefreshParent) mContainer)).setEnableRefresh(true);
                    ((IWebRefreshParent) mContainer).setRefreshListener(mTempRefreshListener);
                }
            } else {
                mContainer.addView(mWebView);
            }

            // The stored listener is used up; later attempts to store one through the adapter are
            // skipped because the WebView now has a parent.
            mTempRefreshListener = null;
            isAttached = true;
        }
    }

    @Override
    public void bindProxy(IBindingProxy proxy) {
        if (proxy instanceof IWebViewBindingProxy) {
            // Proxies of other types are ignored and the current helper is kept.
            if (mHelperProxy != proxy) {
                mHelperProxy = (IWebViewBindingProxy) proxy;
            }
        }
    }

    /**
     *  将已经prepare创建好的 WebInstance 绑定到Binding中
     * @param strategy 已经prepare创建好的 WebInstance
     * @param transparentBg  是否透明
     */
    @Override
    public void bindWebInstance(@NonNull IStrategy strategy, boolean transparentBg) {
        // Only WebViewStrategy can supply a WebView; other strategies are ignored.
        if (!(strategy instanceof WebViewStrategy)) {
            OkWebLog.e(TAG, "bindWebInstance: has attach WebView, return");
            return;
        }
        // Once the WebView is attached, further binds are ignored until a destroy method resets
        // the flag.
        if (isAttached) {
            OkWebLog.i(TAG, "bindWebInstance: has attach WebView, return");
            return;
        }

        BaseWebView webView  = ((WebViewStrategy) strategy).getWebView();

        // The same instance is already bound, so its existing JS sender is kept.
        if (webView != null && mWebView == webView) {
            OkWebLog.i(TAG, "bindWebInstance: has bind WebView, return");
            return;
        }

        // Binding a different WebView destroys the old one. onDestroy also clears the container
        // and helper proxy, so bindWebParent is needed again before addWebView can attach.
        if (mWebView != null) {
            onDestroy();
        }
        isAttached = false;
        mWebView = webView;
        mWebJsSender = new WebJsSender(mWebView);

        if (mWebView != null && transparentBg) {
            /** 背景透明处理 */
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void bindWebParent(@NonNull ViewGroup target, boolean canRfresh) {
        mContainer = target;

        // With refresh on, the target's children are removed, the refresh layout is added, and
        // that layout becomes mContainer, so addWebView places the WebView inside it. If the
        // helper returns a non-View, the emptied target stays the container.
        if (canRfresh) {
            target.removeAllViews();

            IWebRefreshParent parent = mHelperProxy.createRefreshLayout();
            if ((parent instanceof View)) {
                parent.setInterceptHorizonScroll(true);
                mContainer.addView((View) parent);
                mContainer = (ViewGroup) parent;
            }
        }
    }

    /**
     * 可以处理物理返回事件
     * @return 能否处理
     */
    public boolean canProcessBackPress() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public IJsSender getJsSender() {
        return mWebJsSender;
    }

    public View getRefreshParent() {
        if (mWebView == null) {
            return null;
        }

        ViewGroup parent = (ViewGroup) mWebView.getParent();

        // A plain container yields null, so callers only ever get a refresh-capable parent.
        if (!(parent instanceof IWebRefreshParent)) {
            return null;
        }

        return parent;
    }

    public BaseWebView getWebView(){
        return mWebView;
    }

    /**
     * WebView是否已添加到父容器
     */
    public boolean isHasParent() {
        return mWebView != null && mWebView.getParent() != null;
    }

    public void onDestroy() {
        if (mWebJsSender != null) {
            mWebJsSender.destroy();
        }

        mWebJsSender = null;

        if (mContainer instanceof IWebRefreshParent) {
            ((IWebRefreshParent) mContainer).stopRefresh();
        }
        mTempRefreshListener = null;
        OkWebUtil.destroyWebView(mWebView);

        isAttached = false;
        mWebView = null;
        // With the proxy gone, setting no longer runs initWebViewExtra on this binding.
        mHelperProxy = null;
        mContainer = null;
    }

    /**
     *  清理并移除WebView，但不销毁WebView
     */
    public void onDestroyWithoutWeb() {
        if (mWebJsSender != null) {
            mWebJsSender.destroy();
        }

        mWebJsSender = null;

        if (mContainer instanceof IWebRefreshParent) {
            ((IWebRefreshParent) mContainer).stopRefresh();
        }

        mTempRefreshListener = null;
        // Steps back through all history, loads a blank page and clears the history and chrome
        // client, leaving the WebView empty but not destroyed.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearCache(false);
            while (mWebView.canGoBack()) {
                mWebView.goBack();
            }
            mWebView.loadUrl("about:blank");
            mWebView.setWebChromeClient(null);
            mWebView.clearHistory();
        }

        // Unlike onDestroy, the WebView is only detached from its container and the helper proxy
        // is kept.
        OkWebUtil.removeWebView(mWebView);
        isAttached = false;
        mWebView = null;
        mContainer = null;
    }

    public void onPause() {
        if (mWebView == null) {
            return;
        }
        mWebView.onPause();
    }

    public void onResume() {
        if (mWebView == null) {
            return;
        }
        mWebView.onResume();
    }

    /**
     * 刷新H5页面
     * @param url 刷新指定URL，如果为null，则调用reload
     */
    public void refresh(String url) {
        // When the network is unavailable, nothing happens, including a plain reload.
        if (!(OkWebNetUtil.isNetworkAvailable(OkWebManager.getInstance().getApplication().getApplicationContext()))) {
            return;
        }
        if (mWebView == null) {
            return;
        }

        if (url != null) {
            mWebView.offlineLoadUrl(url);
        } else {
            mWebView.reload();
        }
    }

    public void registerTempRefreshListener(IWebRefreshParent.RefreshListener listener) {
        mTempRefreshListener = listener;
    }

    public void setJSModuleProvider(IJsModuleProvider provider){
        if (mWebView != null){
            mWebView.setJsModuleProvider(provider);
        }
    }

    @Override
    public void setting(WebUiController controller) {
        if (mWebView == null || controller == null) {
            OkWebLog.w(TAG, "setting: return");
            return;
        }

        WebConfig webConfig = controller.getConfig();
        IX5WebViewExtension extension = mWebView.getX5WebViewExtension();
        // When the X5 extension is present, the layer type is left untouched.
        if (extension != null) {
            // 如果采用X5,使用X5自己的配置
        } else {
            // If needHardwareAcceleration is true, the hardware layer is used; if it is false or
            // the config is null, the software layer is used. The layer type is changed only when
            // it differs.
            if (webConfig != null && webConfig.getNeedHardwareAcceleration()) {
                if (mWebView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            } else {
                if (mWebView.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        }

        // A missing config counts as forbidding back navigation.
        mWebView.setForbidGoBack(webConfig == null || webConfig.getForbidGoBack());
        mWebView.addIReceivedErrorListener(controller.getReceiveErrorListener());
        mWebView.addOnPageLoadingListener(controller.getLoadingPageListener());
        mWebView.addChromeClientListener(controller.getChromeClientListener());

        /**
         * 继承的插件可以根据自己的需求重写initWebViewExtra，传递自定义的数据到WebView上
         */
        if (mHelperProxy != null) {
            // This runs last, so any extra setup it applies comes after the layer type and
            // listeners set above.
            mHelperProxy.initWebViewExtra(mWebView);
        }
    }
}
