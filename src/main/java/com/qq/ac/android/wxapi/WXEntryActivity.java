/*
 * Receives the WeChat Open SDK's replies after the app asks for login authorization or shares a
 * message, turns each reply into a login-manager call or a toast, and closes. onCreate and
 * onNewIntent pass the intent to api.handleIntent, which calls back onReq or onResp, and both
 * callbacks end in finish. Only a successful authorization whose state matches the state stored in
 * WXLoginManager forwards its code to onPlatformLoginSuccess.
 */
package com.qq.ac.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import toast.ToastUtil2;

import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.library.manager.login.WXLoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import logging.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    // IWXAPI 是第三方app和微信通信的openapi接口
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("WXEntryActivity", "onCreate");

        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        try {
            // handleIntent reads the SDK extras and dispatches to this handler; if it throws, the
            // activity finishes at once.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("WXEntryActivity", "onNewIntent");
        // setIntent comes first so getIntent returns the new intent rather than the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }


    /**
     * 微信发送的请求将回调到onReq方法
     */
    @Override
    public void onReq(BaseReq req) {
        Logger.debug("WXEntryActivity", "onReq req=" + req.getType());
        // Requests from WeChat are only logged, never answered.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            Logger.debug("WXEntryActivity", "onResp SendAuth.Resp code=" + authResp.errCode);
            String state = authResp.state;
            // TextUtils.equals counts two nulls as equal. A mismatch shows a toast before the
            // switch whatever errCode is, so a cancel with a wrong state shows two toasts.
            boolean stateMatched = TextUtils.equals(state, WXLoginManager.INSTANCE.getWxState());
            if (!stateMatched) {
                ToastUtil2.showToast("非法调用");
            }
            switch (authResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // With a mismatched state the code is dropped, and error -1 is reported
                    // instead.
                    if (!stateMatched) {
                        Logger.info("WXEntryActivity", "login with wx app state mismatch");
                        WXLoginManager.INSTANCE.onPlatformLoginError("-1", "wxOnErr:state mismatch");
                        break;
                    }
                    Logger.info("WXEntryActivity", "login with wx app success");
                    WXLoginManager.INSTANCE.onPlatformLoginSuccess(authResp.code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.info("WXEntryActivity", "login with wx app cancel");
                    ToastUtil2.showToast("用户取消");
                    WXLoginManager.INSTANCE.onPlatformLoginCancel();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.info("WXEntryActivity", "login with wx app denied");
                    WXLoginManager.INSTANCE.onPlatformLoginError("-1", "wxOnErr:" + authResp.errCode + "," + authResp.errStr);
                    ToastUtil2.showErrorToast("用户拒绝授权");
                    break;
                default:
                    WXLoginManager.INSTANCE.onPlatformLoginError("-1", "wxOnErr:" + authResp.errCode + "," + authResp.errStr);
                    ToastUtil2.showErrorToast("登录错误");
                    Logger.info("WXEntryActivity", "login with wx app fail other code = " + authResp.errCode);
                    break;
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            Logger.debug("WXEntryActivity", "onResp SendMessageToWX.Resp");
            // Share results trigger no login callback; the InnerLoginManager dependence turns the
            // response into the toast text.
            ToastUtil2.showToast(InnerLoginManager.INSTANCE.requireDependence().parseWxCode((SendMessageToWX.Resp) resp));
        }
        // Runs after both branches and after responses that match neither, so each reply closes
        // the activity.
        finish();
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
