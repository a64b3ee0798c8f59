/*
 * Receives the payment SDK's WebView lifecycle callbacks for one page named by tag and logs each
 * one under "ACWebViewLifeCycle" plus that tag. onShow and onHide also ask the PayPageHost to show
 * or hide that tag. onAttach reloads the WebView held as the first child in each of three host
 * containers.
 */
package dalnelix;

import com.tencent.paysdk.api.IWebViewLifecycle;
import com.tencent.smtt.sdk.WebView;

import app.webbridge.PayPageHost;

import app.media.PlayerLog;

public class WebViewLifecycle implements IWebViewLifecycle {

    private PayPageHost container;

    private String tag;

    public WebViewLifecycle(PayPageHost container, String tag) {
        this.container = container;
        this.tag = tag;
    }

    @Override
    public void onAttach() {

        // Each reload sits in its own try, so a missing container or child, or a first child that
        // is not a WebView, skips only that container; the exception is dropped without logging.
        try {
            WebView view = (WebView) container.getPayButtonContainer().getChildAt(0);
            view.reload();
        } catch (Exception e) {

        }

        try {
            WebView view = (WebView) container.getToastContainer().getChildAt(0);
            view.reload();
        } catch (Exception e) {

        }

        try {
            WebView view = (WebView) container.getPayPanelContainer().getChildAt(0);
            view.reload();
        } catch (Exception e) {

        }


    }

    @Override
    public void onCreate() {
        PlayerLog.log("ACWebViewLifeCycle" + tag, "onCreate");
    }

    @Override
    public void onDetach() {
        PlayerLog.log("ACWebViewLifeCycle" + tag, "onDetach");
    }

    @Override
    public void onH5LoadFinish() {
        PlayerLog.log("ACWebViewLifeCycle" + tag, "onH5LoadFinish");
    }

    @Override
    public void onH5LoadOvertime() {
        PlayerLog.log("ACWebViewLifeCycle" + tag, "onH5LoadOvertime");
    }

    @Override
    public void onH5Loading() {
        PlayerLog.log("ACWebViewLifeCycle" + tag, "onH5Loading");
    }

    @Override
    public void onHide() {
        PlayerLog.log("ACWebViewLifeCycle" + tag, "onHide");
        container.hide(tag);
    }

    @Override
    public void onReset() {
        PlayerLog.log("ACWebViewLifeCycle" + tag, "onReset");
    }

    @Override
    public void onShow() {
        PlayerLog.log("ACWebViewLifeCycle" + tag, "onShow");
        container.show(tag);
    }
}
