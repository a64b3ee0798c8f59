/*
 * Collects a callback name, an error code, an optional timestamp and key/value pairs through
 * chained setters, then wraps them in a JSON envelope and runs it in the WebView as a
 * "javascript:" URL that calls that function. call passes the envelope as an object literal, while
 * callOld passes it as a single-quoted string with backslashes and quotes escaped. Both first
 * check the name against a pattern, so only dotted identifier paths are spliced into the script.
 * Below API 19 the script goes through a reflective path into the WebView's internal core, and
 * plain loadUrl is used when that path reports failure.
 */
package com.tencent.okweb.webview.js;

import android.os.Build;
import android.os.Message;

import com.tencent.okweb.utils.OkWebLog;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类用来把Native端的执行结果回调给JS端。
 */

public class JsCallBackTask {
    private static final String TAG = "JsCallBackTask";
    /**
     * Accepts one or more identifiers joined by dots, each starting with a letter, underscore or
     * dollar sign; "app.cb_1" matches, while "cb()" or "a..b" do not.
     */
    private static final Pattern CALLBACK_NAME_PATTERN =
            Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");
    private int mErrorCode;

    private WebView mWebView;
    /**
     * Filled by keyValue and nested under "result" by getJson; it starts empty, so a task with no
     * pairs still sends an empty object.
     */
    private JSONObject result = new JSONObject();
    private String mCallBack;// 异步回调函数名

    /**
     * Only values above zero are written into the envelope; zero means "not set".
     */
    private long mRemoteCallTimestamp = 0;

    /**
     * 标识是否用详细日志打印JS调用的日志
     * 即true时用javascript(url)详细日志打印，否则用普通日志
     */
    private boolean mIsDetailLog = false;
    public JsCallBackTask(WebView webView){
        this.mWebView = webView;
    }

    public JsCallBackTask callback(String back){
        this.mCallBack = back;
        return this;
    }

    public JsCallBackTask errCode(int errCode){
        this.mErrorCode = errCode;
        return this;
    }


    public JsCallBackTask remoteCallTimestamp(long remoteCallTimestamp) {
        mRemoteCallTimestamp = remoteCallTimestamp;
        return this;
    }

    public JsCallBackTask detailLog(boolean isDetailLog) {
        mIsDetailLog = isDetailLog;
        return this;
    }

    /**
     * A JSONException from put, such as for a non-finite number, is logged and that pair is
     * dropped, while the chain continues.
     */
    public JsCallBackTask keyValue(String key, Object value){
        try {
            result.put(key, value);
        } catch (JSONException e) {
            OkWebLog.i(TAG,"keyValue exception，"+" key is "+key+
                    ", e is "+e.toString());
        }
        return this;
    }

    /**
     * Builds {"code":...,"result":{...}} and adds "remoteCallTimestamp" only when it is positive;
     * returning null on JSONException makes both callers send nothing.
     */
    private JSONObject getJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("code",mErrorCode);
            object.put("result",result);
            if(mRemoteCallTimestamp > 0) {
                object.put("remoteCallTimestamp", mRemoteCallTimestamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }

    /**
     * A null name fails the check too, and every rejected name is logged as an error.
     */
    private boolean isValidCallbackName() {
        if (mCallBack != null && CALLBACK_NAME_PATTERN.matcher(mCallBack).matches()) {
            return true;
        }
        OkWebLog.e(TAG, "invalid callback name: " + mCallBack);
        return false;
    }

    public void call(){
        if(!isValidCallbackName()){
            return;
        }
        JSONObject jsonObject = getJson();
        if(jsonObject == null){
            return;
        }
        // For example, name "cb", code 0 and no pairs give javascript:cb({"code":0,"result":{}}).
        String url = "javascript:"+ mCallBack +"("+ jsonObject.toString() +")";
        runScript(url);
    }

    /**
     * 以字符串形式（用''包裹）把结果传给回调函数
     */
    @Deprecated
    public final void callOld() {
        if(!isValidCallbackName()){
            return;
        }
        JSONObject jsonObject = getJson();
        if(jsonObject == null){
            return;
        }
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added for each quote would be doubled again and the string would break.
        String url = "javascript:"+ mCallBack +"('"+ jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'") +"')";
        runScript(url);
    }


    /**
     * Does nothing when the WebView is null. The log line is written only after the load call has
     * been made.
     */
    private void runScript(String url){
        if(mWebView != null){
            int apiLevel = Build.VERSION.SDK_INT;
            if(apiLevel < 19) {
                if (!LoadUrlLowLevel19.loadUrl(mWebView, url)) {
                    // 如果失败，使用 loadUrl 重新尝试
                    mWebView.loadUrl(url);
                }
            } else {
                mWebView.loadUrl(url);
            }

            String itemName = "JS_CALL";

            // The detailed log prints the full URL, including the result data; the short form
            // prints only the name and code.
            if(mIsDetailLog) {
                OkWebLog.i(itemName, "end, url is " + url);
            } else {
                OkWebLog.i(itemName, "end, javascript: " + mCallBack + " mErrorCode: " + mErrorCode);
            }
        }
    }

    /**
     * 低版本执行 js 的兼容方案
     */
    public static class LoadUrlLowLevel19 {

        private static final int EXECUTE_JS = 194;

        private LoadUrlLowLevel19() {

        }

        /**
         * 通过反射执行 javascript
         *
         * @return 成功执行返回 true，否则返回 false
         */
        public static boolean loadUrl(final WebView webView, String url) {
            // Tries to read the provider behind the WebView first. If that fails, object stays the
            // WebView itself and the class stays WebView, so the next step looks for mWebViewCore
            // there.
            Object object = webView;
            Class<WebView> webViewClass = WebView.class;
            try {
                Field webViewProviderField = WebView.class.getDeclaredField("mProvider");
                webViewProviderField.setAccessible(true);
                object = webViewProviderField.get(webView);
                webViewClass = (Class<WebView>) object.getClass();
            } catch (Throwable throwable) {
                OkWebLog.printStackTrace(throwable);
            }

            try {
                Field webViewCoreField = webViewClass.getDeclaredField("mWebViewCore");
                webViewCoreField.setAccessible(true);
                Object webViewCoreObject = webViewCoreField.get(object);
                // Returning false here lets runScript fall back to loadUrl.
                if (null == webViewCoreObject) {
                    return false;
                }

                Method sendMessageMethod = webViewCoreObject.getClass().getDeclaredMethod("sendMessage", Message.class);
                sendMessageMethod.setAccessible(true);
                // The URL travels as the message's obj and is handed to the core's sendMessage.
                Message message = Message.obtain(null, EXECUTE_JS, url);
                try {
                    sendMessageMethod.invoke(webViewCoreObject, message);
                    return true;
                } catch (Throwable throwable) {
                    OkWebLog.printStackTrace(throwable);
                    return false;
                }
            } catch (Throwable throwable) {
                OkWebLog.printStackTrace(throwable);
            }
            return false;
        }
    }
}
