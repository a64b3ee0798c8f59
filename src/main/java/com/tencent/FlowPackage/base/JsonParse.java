/*
 * Turns a response string into a T response object. The concrete subclass's generic type argument
 * is read by reflection and instantiated. Envelope fields such as retCode, retMsg and serverTime
 * are then filled from the JSON, and the subclass's parse finishes the object. checkJson first
 * screens the raw string: the literals "1" and "2" record a Net_State and yield null, while
 * anything else gets Net_State 3 and continues. Each accepted parse stores the server time and the
 * local-minus-server difference in CacheMemory.
 */
package com.tencent.FlowPackage.base;

import android.text.TextUtils;

import com.tencent.FlowPackage.cache.CacheMemory;
import com.tencent.FlowPackage.model.BaseResponse2;
import com.tencent.FlowPackage.net.NetResult;
import com.tencent.FlowPackage.util.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据解析
 *
 */

public abstract class JsonParse<T extends BaseResponse2> implements JsonParseable<T> {
	
	// 解析json
	public abstract T parse(T response2, String jsonStr);
	
    // logTag
    private static final String TAG = "JsonParse";

    /*检查string是否响应1  2*/
    protected boolean checkJson(String jsonStr, T baseData) {

        // A null or empty string is rejected, so both doParse overloads return null without
        // calling parse.
        if (jsonStr == null || "".equalsIgnoreCase(jsonStr)) {
        	LogUtil.warn(TAG, "checkJson fail string is NULL ");
            return false;
        }
        // Without a response object there is no Net_State to set, so any non-empty string passes.
        if(baseData == null){
            return true;
        }
        

        boolean hasValidFlag = true;
        // For example, "2" gives Net_State 2 and false, and "1" gives Net_State 1 and false. A
        // JSON body gives Net_State 3 and true.
        if (jsonStr.equalsIgnoreCase("2")) {
        	baseData.Net_State = 2;
            hasValidFlag = false;
        } else if (!jsonStr.equalsIgnoreCase("1")) {
        	baseData.Net_State = 3;
            hasValidFlag = true;
        } else {
        	baseData.Net_State = 1;
            hasValidFlag = false;
        }
        if(!hasValidFlag){
            return false;
        }
        return true;
    }

    @Override
    public T doParse(String jsonStr) {
        Class typeClass;
        try {
            // This works only when the runtime class directly extends JsonParse with a concrete
            // type, such as extends JsonParse<Foo>. Otherwise a cast fails and typeClass becomes
            // null.
            Type t = getClass().getGenericSuperclass();
            ParameterizedType pt = (ParameterizedType) t;
            typeClass = (Class) pt.getActualTypeArguments()[0];
        } catch (Exception e) {
            typeClass = null;
        }

        // With no known type, parse receives null and must build the response object itself.
        if (typeClass == null) {
            // 说明构造函数里面没有实例化
            if (checkJson(jsonStr, null)) {
                return parse(null, jsonStr);
            } else {
                return null;
            }
        }
        T response2 = null;
        try {
            // Instantiation exceptions are swallowed here. The null check below then turns them
            // into a NullPointerException that names the class.
            response2 = (T) typeClass.newInstance();
         } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        if (response2 == null) {
            throw new NullPointerException(typeClass.getName() + " must have a parameterless constructor.");
        }
        response2.originalJson = jsonStr;
        if (checkJson(jsonStr, response2)) {
            try {
                JSONObject jobj = new JSONObject(jsonStr);

                // optString and optLong with defaults turn missing keys into "" or 0 instead of
                // throwing.
                response2.retCode = jobj.optString("retCode","");
                response2.apiNew = jobj.optString("apiNew","");
                response2.retMsg = jobj.optString("retMsg","");
                response2.errCode = jobj.optString("errCode", "");
                response2.serverTime = jobj.optLong("serverTime", 0); // 当前服务器时间
                response2.dataJSON = jobj;

                // 服务器时间为空时使用本地时间
                long curLocalTime = System.currentTimeMillis() / 1000;
                // Times are in seconds. For example, a missing serverTime becomes the local time,
                // so the difference is 0. A server time of 1000 with a local time of 1005 stores a
                // difference of 5.
                if(response2.serverTime == 0){
                    response2.serverTime = curLocalTime;
                }
                long serverTimeDiff = curLocalTime - response2.serverTime;
                // save server time
                CacheMemory.getInstance().putObject("server_time_key", response2.serverTime);
                // save local server time diff
                CacheMemory.getInstance().putObject("local_server_time_diff_key", serverTimeDiff);

                // 失败又没有错误信息
                if (!"0".equalsIgnoreCase(response2.retCode)) {
                    // A retCode other than "0", including the "" default for a missing key, gets a
                    // fixed fallback message when retMsg is empty.
                    if (TextUtils.isEmpty(response2.retMsg)) {
                        response2.retMsg = "\u7cfb\u7edf\u7e41\u5fd9\u8bf7\u7a0d\u540e\u91cd\u8bd5~";
                    }
                }
            } catch (JSONException e) {
                // Non-JSON text such as "abc" keeps the default envelope fields, but parse is
                // still called with Net_State 3.
                LogUtil.info(TAG, "接口数据格式有误");
            }
            return parse(response2, jsonStr);
        }
        return null;
    }

    /**
     * BaseNetCachePloy.onAfterWork calls this overload. It differs from the one-argument form in
     * reading the message key and in the fallback rule.
     */
    public T doParse(String jsonStr, NetResult result) {
        Class typeClass;
        try {
            Type t = getClass().getGenericSuperclass();
            ParameterizedType pt = (ParameterizedType) t;
            typeClass = (Class) pt.getActualTypeArguments()[0];
        } catch (Exception e) {
            typeClass = null;
            LogUtil.verbose(TAG, "getGenericSuperclass ex.");
        }

        if (typeClass == null) {
            // 说明构造函数里面没有实例化
            if (checkJson(jsonStr, null)) {
                return parse(null, jsonStr);
            } else {
                return null;
            }
        }
        T response2 = null;
        try {
            response2 = (T) typeClass.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        if (response2 == null) {
            throw new NullPointerException(typeClass.getName() + " must have a parameterless constructor.");
        }
        response2.originalJson = jsonStr;
        if (checkJson(jsonStr, response2)) {
            try {
                JSONObject jobj = new JSONObject(jsonStr);

                response2.retCode = jobj.optString("retCode","");
                response2.apiNew = jobj.optString("apiNew","");
                // This overload reads the message from the "msg" key, where the other one reads
                // "retMsg".
                response2.retMsg = jobj.optString("msg","");
                response2.errCode = jobj.optString("errCode", "");
                response2.serverTime = jobj.optLong("serverTime", 0); // 当前服务器时间
                response2.dataJSON = jobj;

                // 服务器时间为空时使用本地时间
                long curLocalTime = System.currentTimeMillis() / 1000;
                if(response2.serverTime == 0){
                    response2.serverTime = curLocalTime;
                }
                long serverTimeDiff = curLocalTime - response2.serverTime;
                // save server time
                CacheMemory.getInstance().putObject("server_time_key", response2.serverTime);
                // save local server time diff
                CacheMemory.getInstance().putObject("local_server_time_diff_key", serverTimeDiff);

                if (!"0".equalsIgnoreCase(response2.retCode)) {
                    // The fallback message is applied only when a NetResult was supplied.
                    if (TextUtils.isEmpty(response2.retMsg) && result!=null) {
                        response2.retMsg = "\u7cfb\u7edf\u7e41\u5fd9\u8bf7\u7a0d\u540e\u91cd\u8bd5~";
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
                LogUtil.info(TAG, "接口数据格式有误");
            }
            return parse(response2, jsonStr);
        }
        return null;
    }

}
