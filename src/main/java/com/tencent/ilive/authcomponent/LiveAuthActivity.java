/*
 * Hosts a web page for identity checks and exposes a JS module named "verify" whose methods the
 * page calls with string maps. faceVerify hands the page's face id, order number, nonce and sign,
 * plus the current user id, to the adapter's face verification and answers the page's named
 * callback with the outcome. loginConnectQQ answers the page's callback in the same way after a QQ
 * Connect login. jumpToSpecifiedPage and onVerifyFinish only forward to AuthCenter and send no
 * reply. Every handler reaches the adapter and logger through the AuthCenter singleton, so that
 * singleton must be set up before the page calls in.
 */
package com.tencent.ilive.authcomponent;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ilive.authcomponent_interface.AuthComponentAdapter;
import com.tencent.ilivesdk.webcomponent.activity.BaseWebActivity;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

/**
 * 认证库的容器Activity
 * 目前用来打开人脸验证
 */
public class LiveAuthActivity extends BaseWebActivity {

    private static final String TAG = "LiveAuthActivity";

    /**
     * Keeps the modules registered by super, then adds the auth module built on the activity's
     * webClient, so its replies go back through the same page.
     */
    @Override
    public void registerJSModuleExtra() {
        super.registerJSModuleExtra();
        registerJSModuleExtra(new AuthJavascriptInterface(webClient));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Inner class so that faceVerify can pass the enclosing activity to startFaceVerify as the
     * launching context.
     */
    public class AuthJavascriptInterface extends BaseJSModule {
        public AuthJavascriptInterface(BaseWebClient webClient) {
            super(webClient);
        }

        /**
         * Name this module is registered under in the web framework.
         */
        @Override
        public String getName() {
            return "verify";
        }

        @Override
        public void onJsCreate() {

        }

        @Override
        public void onJsDestroy() {

        }


        @NewJavascriptInterface
        public void faceVerify(Map<String, String> params) {
            // A null map is logged and dropped, so the page gets no callback at all.
            if (params == null) {
                AuthCenter.getInstance().getAdapter().getLogger().e(TAG, "faceVerify-> params is null");
                return;
            }

            String jsParams = "";
            // Dumps the map for the info log; for {a=1, b=2} this builds "a=1, b=2, " with a
            // trailing separator, in the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String tmpParams = entry.getKey() + "=" + entry.getValue() + ", ";
                jsParams += tmpParams;
            }
            AuthCenter.getInstance().getAdapter().getLogger().i(TAG, "faceVerify-> jsParams: " + jsParams);

            // 解析参数
            final String callback = params.get("callback");
            String appId = params.get("app_id");
            String number = params.get("number");
            String faceId = params.get("face_id");
            String msg = params.get("msg");
            // 加密相关参数
            String nonce = params.get("nonce");
            String sign = params.get("sign");
            String orderNo = params.get("order_no");
            //需要传入的用户Id
            String uid = String.valueOf(AuthCenter.getInstance().getAdapter().getUId());

            // 启动人脸验证
            AuthCenter.getInstance().getAdapter().startFaceVerify(LiveAuthActivity.this, faceId, orderNo, nonce, uid, sign,
                    new AuthComponentAdapter.FaceVerifyCallback() {
                        // callback is final so this async listener can name the page function to
                        // answer; failure sends errCode 1 and code 1 only, and resultCode and
                        // resultMsg are not included in the reply.
                        @Override
                        public void onFailed(String resultCode, String resultMsg) {
                            JSCallDispatcher.with(mWebClient.getJsSender())
                                    .callback(callback)
                                    .errCode(1)
                                    .useOldFunc(true)
                                    .addResultKV("code", 1)
                                    .dispatcher();
                        }

                        // Success mirrors the failure reply with errCode 0 and code 0, so the page
                        // tells the two outcomes apart by code.
                        @Override
                        public void onSucceed() {
                            JSCallDispatcher.with(mWebClient.getJsSender())
                                    .callback(callback)
                                    .errCode(0)
                                    .useOldFunc(true)
                                    .addResultKV("code", 0)
                                    .dispatcher();
                        }
                    });
        }

        /**
         * 跳转到指定页面
         */
        @NewJavascriptInterface
        public void jumpToSpecifiedPage(Map<String, String> params) {
            // A null map is logged and ignored, the same as in the other handlers.
            if (params == null) {
                AuthCenter.getInstance().getAdapter().getLogger().e(TAG, "jumpToSpecifiedPage-> params is null");
                return;
            }
            String jsParams = "";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String tmpParams = entry.getKey() + "=" + entry.getValue() + ", ";
                jsParams += tmpParams;
            }
            AuthCenter.getInstance().getAdapter().getLogger().i(TAG, "jumpToSpecifiedPage-> jsParams: " + jsParams);

            // 解析参数
            String page = params.get("page");

            // A missing, empty or "main" page opens the main page through AuthCenter; for example
            // page="main" jumps, while page="profile" does nothing and nothing is reported back.
            if (TextUtils.isEmpty(page) || TextUtils.equals(page, "main")) {
                //跳转主界面
                AuthCenter.getInstance().onJumpToMainPage();
            }
        }

        /**
         * 提供 qq 授权登录
         */
        @NewJavascriptInterface
        public void loginConnectQQ(Map<String, String> params) {
            // Logs through LogUtil before the null check; the other handlers use only the adapter
            // logger.
            LogUtil.i(TAG, "loginConnectQQ");
            if (params == null) {
                AuthCenter.getInstance().getAdapter().getLogger().e(TAG, "loginConnectQQ-> params is null");
                return;
            }
            // Captured for the async login result; a missing "callback" key gives null, which is
            // passed on unchanged.
            final String callback = params.get("callback");
            AuthCenter.getInstance().getAdapter().qqConnectLogin(new AuthComponentAdapter.QQConnectLoginCallback() {
                // Only a success path exists in this listener; the three credentials go back to
                // the page under their own key names with errCode 0.
                @Override
                public void onLoginSuc(String originalId, String originalKey, String originalAppid) {
                    JSCallDispatcher.with(mWebClient.getJsSender())
                            .callback(callback)
                            .errCode(0)
                            .useOldFunc(true)
                            .addResultKV("originalId", originalId)
                            .addResultKV("originalKey", originalKey)
                            .addResultKV("originalAppid", originalAppid)
                            .dispatcher();
                }
            });
        }

        /**
         * Called by the page when verification ends; no reply is sent back.
         */
        @NewJavascriptInterface
        public void onVerifyFinish(Map<String, String> params) {
            if (params == null) {
                AuthCenter.getInstance().getAdapter().getLogger().e(TAG, "onVerifyFinish-> params is null");
                return;
            }
            String jsParams = "";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String tmpParams = entry.getKey() + "=" + entry.getValue() + ", ";
                jsParams += tmpParams;
            }
            AuthCenter.getInstance().getAdapter().getLogger().i(TAG, "onVerifyFinish-> jsParams: " + jsParams);

            // The "result" value goes to AuthCenter.onVerifyFinish as the first argument and "msg"
            // as the second; keys that are absent arrive as null.
            String xAccountAuth = params.get("result");
            String xAgeAuth = params.get("msg");

            AuthCenter.getInstance().onVerifyFinish(xAccountAuth, xAgeAuth);
        }
    }
}
