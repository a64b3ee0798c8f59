/*
 * Sends signed requests to a game backend and hands each outcome to a callback on the main thread.
 * initApp and loginGame build a parameter map holding device identifiers and a seconds timestamp,
 * and sign it through signParams and md5. They send it with HttpRequestSender to a base URL chosen
 * from manifest meta-data, then pass the HttpResult to dispatchResult, which posts an ErrorTask or
 * a ResponseTask to mainHandler. init must run first, because both requests read appContext to get
 * the stored device UUID. User info is kept in static fields and backed by SharedPreferences.
 */
package com.yw.game.websdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.z_2;

import org.json.JSONObject;

import com.yw.game.websdk.data.ErrorTask;
import com.yw.game.websdk.data.ResponseTask;
import com.yw.game.websdk.data.ResultCallback;
import com.yw.game.websdk.excutor.ExecutorPool;
import com.yw.game.websdk.net.HttpClientHolder;
import com.yw.game.websdk.net.HttpRequestSender;
import com.yw.game.websdk.net.HttpResult;
import com.yw.game.websdk.utils.LogUtils;

public class GameSdkHelper {
    /**
     * Created lazily on the main looper by initApp or loginGame, so callbacks run on the UI
     * thread; this is a separate object from HttpClientHolder.mainHandler.
     */
    public static Handler mainHandler;
    public static Context appContext;
    /**
     * In-memory copies of the "ywGuid" and "ywKey" values written by saveUserInfo; getUserInfo
     * checks these before SharedPreferences.
     */
    public static String guid;
    public static String userKey;


    /**
     * Must run off the main thread. The body is read only when z() is true. c() is closed in the
     * finally block even when reading threw, and a failure to close is only printed. The result
     * counts as successful only when z() holds and no IOException occurred.
     */
    public static HttpResult readResponse(z_2 response) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("can not get http body in main thread");
        }
        boolean success;
        String body = null;
        int errType = 0;
        boolean readFailed = false;
        try {
            success = response.z();
            if (success) {
                body = response.c().D();
            }
        } catch (IOException e) {
            e.printStackTrace();
            readFailed = true;
        } finally {
            try {
                response.c().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // errType ends as 2 whenever I() is non-null, as 1 when g() is non-null and I() is null,
        // and as 0 otherwise.
        success = response.g() != null && response.I() == null;
        errType = success ? 1 : errType;
        errType = response.I() != null ? 2 : errType;

        HttpResult result = new HttpResult(response.z() && !readFailed, response.n(), errType, body, 0L);
        try {
            response.O().l().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * An absent key yields false from Bundle.getBoolean. Any exception, such as a null metaData
     * bundle when the app declares none, is logged and returns true instead.
     */
    public static boolean getMetaDataBoolean(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            return bundle.getBoolean(key);
        } catch (Exception e) {
            Log.e("YW_GAME_SDK", "PackageInfoUtil" + " -- " + "get MetaData error: ", e);
            LogUtils.logError("PackageInfoUtil -- get MetaData error:  " + e.getMessage());
            return true;
        }
    }

    /**
     * The first call stores a random UUID in private preferences with a synchronous commit, and
     * later calls return that value; an empty stored string counts as missing.
     */
    public static String getOrCreateUuid(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("yw_game_web_sdk_uuid", Context.MODE_PRIVATE);
        //先找一下已保存的
        String uuid = prefs.getString("yw_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("yw_uuid", uuid);
            editor.commit();
        }
        return uuid;
    }

    /**
     * Chooses the release base URL when the "is_qd_sdk_release" flag is true or cannot be read,
     * and the test URL otherwise. Callers append a path with no leading slash.
     */
    public static String getBaseUrl() {
        SdkState state = SdkState.Holder.INSTANCE;
        Log.d("GameControl", "is release env " + getMetaDataBoolean(state.context, "is_qd_sdk_release"));
        return getMetaDataBoolean(state.context, "is_qd_sdk_release") ? "https://api.example/" : "https://api-test.example/";
    }

    public static void initAppAsync(String appId, String packageName, final ResultCallback callback) {
        // The arguments are swapped on purpose: this method takes appId first, initApp takes
        // packageName first, and the lambda passes them in initApp's order.
        ExecutorPool.getExecutor(0).submit(() -> initApp(packageName, appId, callback));
    }

    /**
     * Runs on the calling thread, and initAppAsync moves it onto executor 0. The sign entry is
     * added only after signing, so the signature never covers itself.
     */
    public static void initApp(String packageName, String appId, final ResultCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("packageName", packageName);
        param.put("appId", appId);
        // parameter names are kept reversed in the code
        param.put(new StringBuffer("deviceId").reverse().toString(), getOrCreateUuid(appContext));
        // The key is the reversed literal, and signParams sorts on that reversed spelling. A null
        // or empty qImei or imei stays in the map but is left out of the signature.
        param.put(new StringBuffer("q36imei").reverse().toString(), SdkState.Holder.INSTANCE.qImei);
        param.put(new StringBuffer("imei").reverse().toString(), SdkState.Holder.INSTANCE.imei);
        // Keeps the first ten digits of the millisecond clock, which are whole seconds while the
        // value has thirteen digits: 1234567890123 becomes "1234567890".
        String time = String.valueOf(System.currentTimeMillis());
        time = time.substring(0, 10);
        param.put("time", time);
        String sign = GameSdkHelper.signParams(param, "YOUR_SIGN_KEY");
        param.put("sign", sign);
        // touching the holder makes sure the shared http client is set up
        Object interceptors = HttpClientHolder.interceptors;
        String path = "thirdPartner/sdk/initApp";
        String url = getBaseUrl() + path;
        HttpRequestSender sender = new HttpRequestSender();
        HttpResult result = sender.send(url, param);
        if (mainHandler == null) {
            Looper looper = Looper.getMainLooper();
            mainHandler = new Handler(looper);
        }
        dispatchResult(result, mainHandler, callback);
    }


    public static void loginGameAsync(String appId, String openId, String gameId, final ResultCallback callback) {
        ExecutorPool.getExecutor(0).submit(() -> loginGame(appId, openId, gameId, callback));
    }

    /**
     * Follows the same flow as initApp, with openId and gameId in place of packageName and with a
     * different path; loginGameAsync submits it to executor 0.
     */
    public static void loginGame(String appId, String openId, String gameId, final ResultCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("appId", appId);
        param.put("openId", openId);
        param.put("gameId", gameId);
        String time = String.valueOf(System.currentTimeMillis());
        time = time.substring(0, 10);
        param.put("time", time);
        param.put(new StringBuffer("deviceId").reverse().toString(), getOrCreateUuid(appContext));
        param.put(new StringBuffer("q36imei").reverse().toString(), SdkState.Holder.INSTANCE.qImei);
        param.put(new StringBuffer("imei").reverse().toString(), SdkState.Holder.INSTANCE.imei);
        String sign = GameSdkHelper.signParams(param, "YOUR_SIGN_KEY");
        param.put("sign", sign);
        Object interceptors = HttpClientHolder.interceptors;
        String path = "thirdPartner/sdk/loginGame";
        String url = getBaseUrl() + path;
        HttpRequestSender sender = new HttpRequestSender();
        HttpResult result = sender.send(url, param);
        if (mainHandler == null) {
            Looper looper = Looper.getMainLooper();
            mainHandler = new Handler(looper);
        }
        dispatchResult(result, mainHandler, callback);
    }

    /**
     * Posts at most one task. It posts -20001 on transport failure, and -20006 when the body is
     * not a JSON object, also clearing isSuccess. A nonzero code posts the server's code and msg,
     * and a missing data object posts -20006. Otherwise it posts a ResponseTask with data
     * attached. The success path calls handler.post directly, so handler must be non-null there.
     */
    public static void dispatchResult(HttpResult result, Handler handler, final ResultCallback callback) {
        boolean isSucc = false;
        if (!result.isSuccess()) {
            postError(-20001, "网络异常", handler, callback);
        } else {
            JSONObject resultJson;
            try {
                resultJson = new JSONObject(result.body);
            } catch (Exception e) {
                result.isSuccess = false;
                resultJson = null;
            }
            if (resultJson == null) {
                postError(-20006, "返回数据格式错误", handler, callback);
            } else {
                Log.e("response", resultJson.toString());
                // optInt returns 0 when code is absent, so such a reply is treated as success and
                // goes on to the data check.
                int code = resultJson.optInt("code");
                String msg = resultJson.optString("msg");
                JSONObject data = resultJson.optJSONObject("data");
                if (code != 0) {
                    postError(code, msg, handler, callback);
                } else if (data == null) {
                    postError(-20006, "APIModel 中 data 没有数据", handler, callback);
                } else {
                    result.data = data;
                    isSucc = true;
                }
            }
        }

        if (isSucc) {
            handler.post(new ResponseTask(callback, result));
        }
    }

    /**
     * Returns 32 lowercase hex digits, or null if MD5 is unavailable. Each signed byte is shifted
     * into 0–255 and zero-padded: byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    public static String md5(String string) {
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            e.update(string.getBytes());
            byte[] bytes = e.digest();
            StringBuilder strBuf = new StringBuilder();
            int length = bytes.length;
            for (int i = 0; i < length; ++i) {
                byte b = bytes[i];
                int tmp = (int) b;
                if (tmp < 0) {
                    tmp += 256;
                }
                if (tmp < 16) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toHexString(tmp));
            }
            return strBuf.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Drops null or empty values, sorts the rest by key with String.compareTo, joins them as
     * name=value&, appends key=<key>, hashes twice and uppercases the result. For example,
     * {appId=a, openId=, time=5} with key K signs "appId=a&time=5&key=K". The method returns an
     * empty string when md5 yields null.
     */
    public static String signParams(Map<String, String> paramList, String key) {
        Map<String, String> params = new HashMap<>();
        Iterator it = paramList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                params.put(name, value);
            }
        }
        List<Map.Entry<String, String>> entryList = new ArrayList<>();
        entryList.addAll(params.entrySet());
        Collections.sort(entryList,
                new Comparator() {

                    public int compare(Object arg0, Object arg1) {
                        Map.Entry<String, String> entry0 = (Map.Entry<String, String>) arg0;
                        Map.Entry<String, String> entry1 = (Map.Entry<String, String>) arg1;
                        return entry0.getKey().compareTo(entry1.getKey());
                    }
                });
        String params2 = "";
        for (Map.Entry<String, String> entry : entryList) {
            params2 = params2 + entry.getKey() + "=" + entry.getValue() + "&";
        }
        params2 = params2 + "key=" + key;
        String sign = md5(GameSdkHelper.md5(params2));
        Log.w("Md5Sign", "签名日志：" + params2.replace("key=" + key, "key=***") + " 签名" + sign);
        return sign != null ? sign.toUpperCase() : "";
    }

    /**
     * With a null handler nothing is posted and the callback is never invoked.
     */
    public static void postError(final int errCode, final String errMsg, Handler handler, final ResultCallback callback) {
        if (handler != null) {
            handler.post(new ErrorTask(callback, errCode, errMsg));
        }
    }

    /**
     * The first successful call wins, and later calls return at once even with a different
     * context. A context that is not an Application throws and leaves appContext null.
     */
    public synchronized static void init(Context context) {
        if (appContext != null) {
            return;
        }
        if (!(context instanceof Application)) {
            throw new IllegalStateException("context must be application");
        }
        appContext = context.getApplicationContext();
    }

    /**
     * Any key is persisted with a synchronous commit, and only "ywGuid" and "ywKey" update the
     * static cache. The cache is updated even if the write then fails, because exceptions are only
     * printed.
     */
    public static void saveUserInfo(Context context, String key, String value) {
        switch (key) {
            case "ywGuid":
                guid = value;
                break;
            case "ywKey":
                userKey = value;
                break;
            default:
                break;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences("yw_web_game_user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the cached value is empty, or for any other key, the method reads SharedPreferences
     * with the current value as the default. So a cached null with nothing stored returns null,
     * while other keys default to an empty string.
     */
    public static String getUserInfo(Context context, String key) {
        String adKey = "";
        try {
            switch (key) {
                case "ywGuid":
                    adKey = guid;
                    break;
                case "ywKey":
                    adKey = userKey;
                    break;
                default:
                    break;
            }
            if (TextUtils.isEmpty(adKey)) {
                SharedPreferences sp = context.getSharedPreferences("yw_web_game_user_info", Context.MODE_PRIVATE);
                adKey = sp.getString(key, adKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adKey;
    }
}
