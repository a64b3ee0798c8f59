/*
 * Hosts a web page inside a dialog fragment and ties the web client's lifecycle to the fragment's.
 * onCreate reads the url and preload flag from the arguments. onCreateView inflates the subclass
 * layout and asks the subclass for its containers and views, then initWebPage builds the client,
 * registers JS modules and loads the url. Lifecycle callbacks forward start, resume, pause, stop
 * and destroy to the adapter, and resume and stop also send the page a visibilitychange callback.
 * mWebClient and mWebAdapter are null before initWebPage succeeds and after onDestroyView, so each
 * callback checks them first.
 */
package com.tencent.ilivesdk.webcomponent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.ilivesdk.webcomponent.R;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.js.ReportJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.client.WebBuilder;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.utils.Provider;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.adapter.WebViewAdapter;
import com.tencent.okweb.webview.binding.IWebViewBindingProxy;

import java.util.ArrayList;

public abstract class BaseWebDialogFragment extends DialogFragment implements IWebParentProxy {

    /**
     * Uses the runtime class name, so log lines carry the subclass name rather than this base
     * class.
     */
    public final String TAG = getClass().getSimpleName();

    public BaseWebClient mWebClient;
    public BaseWebAdapter mWebAdapter;
    public FrameLayout mLoadingContainer;
    public FrameLayout mWebContainer;

    public BaseWebView mWebView;
    public String mUrl;
    public boolean mPreload = false;
    public boolean mPlantCookieWhenResume = false;

    /**
     * -1 marks a background that has not been set; both setters and initWebViewExtra apply only
     * values of zero or more.
     */
    private int mWebViewBackgroundColor = -1;
    private int mWebViewBackgroundResource = -1;

    /**
     * Called from onDestroyView, not from the dialog's own dismiss callback, and it receives
     * mDialog, which may still be null.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Set only in onCreateView after initWebPage succeeds; otherwise it stays null and initDialog
     * receives null.
     */
    public Dialog mDialog;

    /**
     * Applied to the dialog in onCreateView; setCancelOnTouchOutSide also applies it at once when
     * the dialog already exists.
     */
    public boolean cancelOnTouchOutSide = true;

    public abstract int getLayout();

    public abstract FrameLayout getLoadingContainer(View contentView);

    public abstract void initDialog(Dialog dialog);

    public abstract void initView(View contentView);

    public abstract FrameLayout getWebContainer(View contentView);

    public abstract void registerJSModuleExtra();

    /**
     * Modules queued by addCustomJsModule reach the client only when initWebPage first runs, so
     * they must be added before onCreateView.
     */
    private ArrayList<BaseJSModule> cusAddJsModules = new ArrayList<>();

    public void addCustomJsModule(BaseJSModule jsModule) {
        cusAddJsModules.add(jsModule);
    }

    /**
     * Gives each queued module the current client and registers it through the replacing
     * registerJSModuleExtra, so a queued module overrides a subclass module with the same name.
     */
    public void registerCustomJsModule() {
        if (cusAddJsModules.size() > 0) {

            for (final BaseJSModule meta : cusAddJsModules) {
                meta.setBaseWebClient(mWebClient);
                registerJSModuleExtra(meta);
            }
        }
    }

    @Override
    public void closeCurrentPage() {
        // Allows closing even after the host's state has been saved; any exception is caught in
        // the override below.
        dismissAllowingStateLoss();
    }

    @Override
    public WebConfig createWebConfig() {
        return new WebConfig.Builder().setNeedHardwareAcceleration(true)
                                      .setNeedLoading(true)
                                      .setNeedErrorView(true)
                                      .build();
    }

    private void initWebManager() {
        // Builds the client for mUrl with this fragment as its parent; a binding proxy is made
        // only for a WebViewAdapter, and any other adapter gets null.
        mWebClient = WebBuilder.with(mUrl, this)
                               .setJSModuleRegistry(new BaseJSModuleRegistry())
                               .setBindingProxyCreator(new BindingProxyCreator() {
                                   @Override
                                   public IBindingProxy getBindingProxy(BaseWebAdapter adapter) {
                                       if (adapter instanceof WebViewAdapter) {
                                           return new IWebViewBindingProxy() {
                                               @Override
                                               public void initWebViewExtra(BaseWebView webView) {
                                                   // Captures the web view and replays backgrounds
                                                   // stored before it existed; the resource goes first,
                                                   // so a stored color of zero or more is applied last.
                                                   mWebView = webView;
                                                   setWebViewBackgroundResource(mWebViewBackgroundResource);
                                                   setWebViewBackgroundColor(mWebViewBackgroundColor);
                                               }

                                               @Override
                                               public IWebRefreshParent createRefreshLayout() {
                                                   return null;
                                               }
                                           };
                                       } else {
                                           return null;
                                       }
                                   }
                               })
                               .build();
    }

    // Replaces any modules already registered under the same name.
    public void registerJSModuleExtra(BaseJSModule jsModule) {
        // Clears the list held under that name, then registers a lazy provider that returns this
        // same instance every time; mWebClient must already be built, so this may run only after
        // initWebManager.
        if (mWebClient.getJsModuleProvider().getJSModules(jsModule.getName()) != null) {
            mWebClient.getJsModuleProvider().getJSModules(jsModule.getName()).clear();
        }
        mWebClient.getJsModuleProvider().registerJsModuleLazy(jsModule.getName(), new Provider<BaseJSModule>() {

            @Override
            public BaseJSModule get() {
                return jsModule;
            }
        });
    }


    public boolean initWebPage(boolean onPreload, String url) {

        // Returns early once an adapter exists, so a second call neither rebuilds the client nor
        // reloads the page.
        if (mWebAdapter != null) {
            return true;
        }

        LogUtil.e(TAG, "[deeplink] initWebPage called");
        // A url from the arguments wins; the parameter is used only when mUrl is null or empty.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = url;
        }
        // Order matters: the client must exist before modules register, and the report module goes
        // first so a subclass or custom module with the same name replaces it.
        initWebManager();
        registerJSModuleExtra(new ReportJavascriptInterface(mWebClient));
        registerJSModuleExtra();
        registerCustomJsModule();

        mWebAdapter = mWebClient.getWebAdapter();
        // On this path the client is built but no page is loaded, and onCreateView skips the
        // dialog setup.
        if (mWebAdapter == null) {
            LogUtil.e(TAG, "create wrapper failed");
            return false;
        }

        // Attaches the client to the subclass containers before the load starts.
        mWebClient.onCreate(mLoadingContainer, mWebContainer);
        mWebClient.loadUrl(mUrl);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("url");
            mPreload = bundle.getBoolean("mPreload");
        }
        // Subclasses may call setStyle again after this; the last call before the dialog is
        // created is the one used.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "into onCreateView");

        final int layoutId = getLayout();
        // A layout id of 0 yields no view, which leaves the fragment without content.
        if (layoutId == 0) {
            LogUtil.e(TAG, "layout id is cannot 0");
            return null;
        }

        View contentView = inflater.inflate(layoutId, null);
        mWebContainer = getWebContainer(contentView);
        mLoadingContainer = getLoadingContainer(contentView);
        // initView runs before the container check, so it runs even when the web container is
        // missing and the method then throws.
        initView(contentView);

        if (mWebContainer == null) {
            throw new IllegalArgumentException("web container is cannot null");
        }

        // When the page cannot be set up the inflated view is still returned, but mDialog stays
        // null and touch-outside is not applied.
        if (!initWebPage(mPreload, mUrl)) {
            return contentView;

        }

        mDialog = getDialog();
        mDialog.setCanceledOnTouchOutside(cancelOnTouchOutSide);

        LogUtil.i("InfoWebViewDialog", "onCreateView end");
        return contentView;
    }


    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "into onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil.i(TAG, "into onDestroyView");

        super.onDestroyView();
        // The adapter is destroyed first, then the client; both are nulled so later callbacks skip
        // them, and a new view builds a fresh client.
        if (mWebAdapter != null) {
            mWebAdapter.onActivityDestroy();
        }
        if (mWebClient != null) {
            mWebClient.destroy();
        }

        mWebClient = null;
        mWebAdapter = null;

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(mDialog);
        }
    }


    @Override
    public void onPause() {
        LogUtil.i(TAG, "into onPause");
        super.onPause();
        if (mWebAdapter != null) {
            mWebAdapter.onActivityPause();
        }
        // Notified even when no page was built.
        WebComponentManager.getInstance().onPause();

    }

    @Override
    public void onResume() {
        LogUtil.i(TAG, "into onResume");
        super.onResume();

        // Runs on every resume and receives null when initWebPage failed, so subclasses must
        // handle a null dialog.
        initDialog(mDialog);

        // The cookie for mUrl is planted only when the flag is set and a url is known, before the
        // adapter resumes.
        if (mPlantCookieWhenResume && !TextUtils.isEmpty(mUrl)) {
            OkWebManager.getInstance().getOkWebCookie().plant(mUrl);
        }

        if (mWebAdapter != null) {
            mWebAdapter.onActivityResume();
        }

        // Receives mWebClient even when it is null.
        WebComponentManager.getInstance()
                           .onResume(mWebClient);

        // Skipped when mWebClient was not built. The page gets a visibilitychange callback with
        // state 1 here and state 0 in onStop.
        if (mWebClient == null) {
            return;
        }
        String funcName = mWebClient.getCallback("visibilitychange");
        JSCallDispatcher.with(mWebClient.getJsSender())
                        .addResultKV("state", 1)
                        .callback(funcName)
                        .errCode(0)
                        .useOldFunc(false)
                        .dispatcher();

    }

    @Override
    public void onStart() {
        LogUtil.i(TAG, "into onStart");
        super.onStart();
        if (mWebAdapter != null) {
            mWebAdapter.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        LogUtil.i(TAG, "into onStop");
        super.onStop();
        if (mWebAdapter != null) {
            mWebAdapter.onActivityStop();
        }
        // Mirrors onResume, sending state 0 when the fragment stops.
        if (mWebClient == null) {
            return;
        }
        String funcName = mWebClient.getCallback("visibilitychange");
        JSCallDispatcher.with(mWebClient.getJsSender())
                        .addResultKV("state", 0)
                        .callback(funcName)
                        .errCode(0)
                        .useOldFunc(false)
                        .dispatcher();
    }

    /**
     * Exceptions from showing, such as a commit after state was saved, are printed and dropped, so
     * the caller gets no sign that the dialog did not appear.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int show(FragmentTransaction transaction, String tag) {
        try {
            // On failure this returns 0 in place of a back stack entry id.
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtil.printException(e);
        }
    }


    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.printException(e);
        }
    }

    public void setCancelOnTouchOutSide(boolean isCancel) {
        cancelOnTouchOutSide = isCancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancelOnTouchOutSide);
        }
    }

    @Override
    public Activity getParentActivity() {
        return getActivity();
    }

    @Override
    public FragmentManager getNormalFragmentManager() {
        FragmentActivity activity = getActivity();
        // Null when the fragment is not attached to an activity.
        if (activity != null) {
            return activity.getSupportFragmentManager();
        }
        return null;
    }

    public FragmentManager getV4FragmentManager() {
        // Always null.
        return null;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        this.mOnDismissListener = l;
    }

    public void setWebViewBackgroundColor(int color) {
        mWebViewBackgroundColor = color;
        // Negative values, including the -1 default, are only stored; otherwise the color reaches
        // the view now if it exists, or later in initWebViewExtra.
        if (color >= 0) {
            if (mWebView != null) {
                mWebView.setBackgroundColor(mWebViewBackgroundColor);
            }
        }
    }

    public void setWebViewBackgroundResource(int resource) {
        mWebViewBackgroundResource = resource;
        if (resource >= 0) {
            if (mWebView != null) {
                // For a positive resource the color is set to 0 first; a resource of 0 skips that,
                // and by Android's rule setBackgroundResource(0) removes the background.
                if (mWebViewBackgroundResource > 0) {
                    mWebView.setBackgroundColor(0);
                }
                mWebView.setBackgroundResource(mWebViewBackgroundResource);
            }
        }

    }
}
