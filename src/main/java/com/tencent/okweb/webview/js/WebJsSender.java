/*
 * Implements the sender interface by turning a JsCallBean into a JsCallBackTask and firing it on
 * the UI thread. It copies the callback name, error code, timestamp and every result entry, then
 * runs call or callOld according to the bean's flag. Calls from other threads are posted to the UI
 * thread; on the main thread the task runs at once. After destroy clears the WebView, later
 * notifications are dropped.
 */
package com.tencent.okweb.webview.js;

import android.os.Looper;

import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.calljs.JsCallBean;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.webview.BaseWebView;

import java.util.Iterator;
import java.util.Map;

/**
 * 默认的 Web Js 发送者
 */
public class WebJsSender implements IJsSender {

    private BaseWebView mWebView;
    public WebJsSender(BaseWebView webView) {
        mWebView = webView;
    }

    @Override
    public void notifyJs(JsCallBean jsCallBean) {
        if(jsCallBean == null) {
            return;
        }
        callJs(jsCallBean);
    }

    private void callJs(final JsCallBean jsCallBean) {
        // A bean without a callback name is ignored, as is any call after destroy.
        if(jsCallBean.mCallback != null && mWebView != null) {
            final JsCallBackTask jsCallBackTask = new JsCallBackTask(mWebView);
            jsCallBackTask.callback(jsCallBean.mCallback);
            jsCallBackTask.errCode(jsCallBean.mErrorCode);
            jsCallBackTask.remoteCallTimestamp(jsCallBean.mRemoteCallTimestamp);
            if(jsCallBean.mResultMap != null) {
                if(jsCallBean.mResultMap.size() > 0) {
                    Iterator iterator = jsCallBean.mResultMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                        jsCallBackTask.keyValue(entry.getKey(), entry.getValue());
                    }
                }
            }

            // The task is built completely before posting, so the runnable only reads the captured
            // final task and bean.
            if(!isMainThread()) {
                OkWebThread.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        if(jsCallBean.isUseOldFunc) {
                            jsCallBackTask.callOld();
                        } else {
                            jsCallBackTask.call();
                        }
                    }
                }, true);
            } else {
                if(jsCallBean.isUseOldFunc) {
                    jsCallBackTask.callOld();
                } else {
                    jsCallBackTask.call();
                }
            }
        }
    }

    private boolean isMainThread() {
        // Compares loopers; a thread with no looper gets null here and so counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void destroy() {
        mWebView = null;
    }
}
