/*
 * Logs in by sending a serialized LoginRequest through the channel's sendWithNewWay with a
 * 60-second timeout, then turns the LoginReply into a LoginInfo. Request fields come from state
 * inherited from LoginImpl. clientType and versionCode must be numeric strings, or
 * Integer.parseInt throws before anything is sent. A host parser may read the reply's business
 * bytes and reject the login with a non-zero code. Otherwise parLoginInfo builds the result,
 * records lastLoginTime and a2ExpireTime, and the instance's loginInfo is replaced. Every outcome
 * reaches the caller through handleCallback.
 */
package com.tencent.ilivesdk.loginservice;

import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.login.HostParseLoginDataCallback;
import com.tencent.falco.base.libapi.login.LoginCallback;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceAdapter;
import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.TimeUtil;
import com.tencent.ilivesdk.loginservice.proto.nano.AccountBaseInfo;
import com.tencent.ilivesdk.loginservice.proto.nano.ConfigKeyValue;
import com.tencent.ilivesdk.loginservice.proto.nano.KeyValueItem;
import com.tencent.ilivesdk.loginservice.proto.nano.LoginReply;
import com.tencent.ilivesdk.loginservice.proto.nano.LoginRequest;
import com.tencent.ilivesdk.loginservice.proto.nano.TicketInfo;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过 sendWithNewWay 通道登录
 */

public class LoginImpWns extends LoginImpl {

    public LoginImpWns(LoginServiceAdapter loginServiceAdapter) {
        super(loginServiceAdapter);
    }

    @Override
    public void doLogin(final LoginCallback loginCallback, final HostParseLoginDataCallback parseLoginDataCallback) {
        LoginRequest request = new LoginRequest();
        request.accountId = accountId;
        request.clientType = Integer.parseInt(clientType);
        // A null authAppId is sent as an empty string, and a null bizExtData below as an empty
        // array.
        request.authAppid = authAppId == null ? "" : authAppId;
        request.authKey = authKey;
        request.device = deviceId;
        request.versionCode = Integer.parseInt(versionCode);
        String extData = getExtData();
        request.extData = extData;
        request.businessExtData = bizExtData != null ? bizExtData : new byte[0];
        byte[] req = MessageNano.toByteArray(request);
        // A non-empty customLoginCmd replaces the default command string.
        String cmd = TextUtils.isEmpty(customLoginCmd)
                ? "ilive.commproxy.trpc.ilive-login_svr-login_svr-Login"
                : customLoginCmd;
        // 60 seconds becomes 60000 milliseconds, narrowed to int for the channel call.
        int timeout = (int) TimeUnit.SECONDS.toMillis(60L);
        loginServiceAdapter.getLog().i("LoginImpl", "login cmd = " + cmd);
        loginServiceAdapter.getChannel().sendWithNewWay(cmd, req, timeout, new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                // On transport error, the stored loginInfo is reset to an empty LoginInfo, while
                // the callback receives null.
                loginInfo = new LoginInfo();
                handleCallback(loginCallback, errCode, errMsg, null);
            }

            @Override
            public void onRecv(byte[] rsp) {
                try {
                    LoginReply loginReply = LoginReply.parseFrom(rsp);
                    byte[] loginBizData = loginReply.businessExtData;
                    // Starts as 0, so a reply without business bytes, a missing parser, or a
                    // parser returning null all count as success.
                    int businessCode = 0;
                    String businessMsg = null;
                    if (loginBizData != null && parseLoginDataCallback != null){
                        Pair<Integer, String> result = parseLoginDataCallback.onParseHostLoginData(loginBizData);
                        if(result != null){
                            // Unboxing a null first throws, which the catch below reports as -1.
                            businessCode = result.first;
                            businessMsg = result.second;
                        }
                    }

                    loginServiceAdapter.getLog().i("LoginImpl", "login result, code = "+businessCode+" msg = "+businessMsg);
                    if(businessCode == 0){
                        LoginInfo loginInfo = parLoginInfo(loginReply);
                        loginServiceAdapter.getLog().v("LoginImpl", "lastLoginTime=" + lastLoginTime + "a2ExpireTime=" + a2ExpireTime + ", loginInfo=" + loginInfo.toString());
                        // Assigns the outer field explicitly, because the local loginInfo shadows
                        // it.
                        LoginImpWns.this.loginInfo = loginInfo;
                        handleCallback(loginCallback, 0, null, loginInfo);
                    }else {
                        handleCallback(loginCallback, businessCode, businessMsg, null);
                    }

                } catch (Exception e) {
                    // Any failure here is reported as code -1 with the exception's message,
                    // including a decode error or a throw inside parLoginInfo.
                    handleCallback(loginCallback, -1, e.getLocalizedMessage(), null);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * openId and businessUid both start as accountId; only openId is replaced by the server's
     * businessUid when that is non-empty.
     */
    private LoginInfo parLoginInfo(LoginReply loginReply) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.openId = loginInfo.businessUid = accountId;
        loginInfo.access_token = authKey;
        AccountBaseInfo accountBaseInfo = loginReply.accountBaseInfo;
        if (!TextUtils.isEmpty(accountBaseInfo.businessUid)) {
            loginInfo.openId = accountBaseInfo.businessUid;
        }
        loginInfo.uid = accountBaseInfo.uid;
        loginInfo.tinyid = accountBaseInfo.tinyid;
        loginInfo.loginType = mLoginType;

        TicketInfo ticketInfo = loginReply.tickets;
        // Stored in seconds: for example 5999 ms becomes 5.
        lastLoginTime = TimeUtil.getCurrentMillis() / 1000;
        // The ticket key arrives as a hex string and is stored as bytes, for example "0a1b"
        // becomes {0x0a, 0x1b}.
        loginInfo.a2 = HexUtil.hexStr2Bytes(ticketInfo.authKey);
        a2ExpireTime = ticketInfo.authKeyExpireTime;

        loginInfo.configData = wrapConfigJson(loginReply.config);
        loginInfo.bizExtData = loginReply.businessExtData;
        return loginInfo;
    }

    /**
     * Builds {"items":[{"key":k,"value":v},...]} in the reply's item order; for example one item
     * with key "a" and value "b" gives {"items":[{"key":"a","value":"b"}]}.
     */
    public String wrapConfigJson(ConfigKeyValue config) {
        JSONObject jsonObject = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            // The array is attached before it is filled; later items.put calls still appear in the
            // output because the object holds the same array.
            jsonObject.put("items", items);
            for (int i = 0; i < config.items.length; i++) {
                KeyValueItem keyValueItem = config.items[i];
                JSONObject jsonObjectItem = new JSONObject();
                jsonObjectItem.put("key", keyValueItem.key);
                jsonObjectItem.put("value", keyValueItem.value);
                items.put(jsonObjectItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
