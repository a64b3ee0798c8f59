/*
 * Base class for a network request task. A caller builds it with a method key, parameters, a
 * JsonParse and a Handler, and then runs it. run calls onBeforeWork, doWork and onAfterWork, in
 * that order. The URL is looked up in ApiUrls.URL_MAP by the method key. doWork stores the
 * NetResult and, on failure, posts it to the handler at once. On success, onAfterWork parses
 * responseData into t and posts that instead. The static isExit flag is shared by every instance
 * and suppresses work and callbacks between setExitApp and setStartAPP.
 */
package com.tencent.FlowPackage.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.FlowPackage.model.BaseResponse2;
import com.tencent.FlowPackage.net.NetRequest;
import com.tencent.FlowPackage.net.NetResult;
import com.tencent.FlowPackage.util.ApiUrls;
import com.tencent.FlowPackage.util.DeviceInfo;
import com.tencent.FlowPackage.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 业务逻辑相关的基类
 *
 */
public abstract class BaseNetCachePloy<T extends BaseResponse2> implements Runnable {

    // logTag
    private String logTag = this.getClass().getSimpleName();

    // 上下文句柄
    protected Context context;
    // 网络请求url地址
    protected String url = "";
    /**
     * This map is always non-null after construction. It always receives vId, and it also receives
     * extraParams when requestType is 1.
     */
    private Map<String , String> params;
    // 接口方法名，用于查找请求的url
    protected String methodUrl = "";
    // 网络解析对象
    protected JsonParse<T> parse;
    // 请求时发送的参数
    private Map<String, String> secondaryParams;
    // 是否请求网络
    protected boolean needWork = true;
    // 与前端消息交互的Handler
    protected Handler handler = null;
    // 网络返回结果
    protected NetResult result = new NetResult();
    // 网络处理结果对象
    protected T t;
    // 与前端交互的附加数据
    protected NetHandlerWhat what = new NetHandlerWhat();
    /**
     * Only the first two constructors set this map. initParams merges it into either params or
     * secondaryParams, depending on requestType.
     */
    private Map<String, String> extraParams;
    // 退出应用判断
    protected static boolean isExit = false;
    // 网络请求情况
    private boolean netAccessOk = true;
    // 网络请求类型，为1时只发送params
    protected int requestType = 1;

    /**
     * 构造函数
     * @param context 上下文
     * @param methodUrl 访问网络的method
     */
    public BaseNetCachePloy(Context context, String methodUrl, Map<String, String> extraParams,
                            JsonParse<T> parse, Handler handler, NetHandlerWhat what) {
        // The default requestType of 1 puts extraParams into params.
        this(context, methodUrl, extraParams, parse, handler, what, 1);
    }

    /**
     * 构造函数
     * @param context
     * @param methodUrl
     * @param extraParams
     * @param parse
     * @param handler
     * @param what
     * @param requestType
     */
    public BaseNetCachePloy(Context context, String methodUrl, Map<String, String> extraParams,
                            JsonParse<T> parse, Handler handler, NetHandlerWhat what, int requestType) {
        this.context = context;
        this.methodUrl = methodUrl;
        // The lookup gives null for an unmapped methodUrl. doWork then returns without making a
        // request.
        this.url = ApiUrls.URL_MAP.get(methodUrl);
        this.extraParams = extraParams;
        this.parse = parse;
        this.handler = handler;
        this.what = what;
        this.requestType = requestType;
        initParams();
    }

    /**
     * 构造函数
     * @param context
     * @param methodUrl
     * @param params
     * @param secondaryParams
     * @param parse
     * @param handler
     * @param what
     * @param requestType
     */
    public BaseNetCachePloy(Context context, String methodUrl, HashMap<String, String> params
            ,  HashMap<String, String> secondaryParams
            , JsonParse<T> parse, Handler handler, NetHandlerWhat what, int requestType) {
        this.context = context;
        this.methodUrl = methodUrl;
        this.url = ApiUrls.URL_MAP.get(methodUrl);
        // The caller's maps are stored as given, so initParams writes vId straight into the map
        // the caller passed.
        this.params = params;
        this.secondaryParams = secondaryParams;
        this.parse = parse;
        this.handler = handler;
        this.what = what;
        this.requestType = requestType;
        initParams();
    }

    /**
     * 构造函数
     * @param context
     * @param methodUrl
     * @param params
     * @param secondaryParams
     * @param parse
     * @param handler
     * @param what
     * @param requestType
     * @param apiTimeout
     */
    public BaseNetCachePloy(Context context, String methodUrl, HashMap<String, String> params
            ,  HashMap<String, String> secondaryParams
            , JsonParse<T> parse, Handler handler, NetHandlerWhat what, int requestType, long apiTimeout) {
        this.context = context;
        this.methodUrl = methodUrl;
        this.url = ApiUrls.URL_MAP.get(methodUrl);
        this.params = params;
        this.secondaryParams = secondaryParams;
        this.parse = parse;
        this.handler = handler;
        this.what = what;
        this.requestType = requestType;
        initParams();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        if(this.params == null) {
            this.params = new HashMap<String, String>();
        }
        if(secondaryParams == null) {
            secondaryParams = new HashMap<String, String>();
        }
        // For example, with extraParams {a=1}, requestType 1 puts a=1 into params. Any other type
        // puts it into secondaryParams instead. vId goes into params either way.
        if(requestType == 1) {
            if(extraParams != null) {
                params.putAll(extraParams);
            }
        } else {
            if(extraParams != null) {
                secondaryParams.putAll(extraParams);
            }
        }
        // 添加vId
        putVersionId(params);
    }

    private void putVersionId(Map<String, String> params) {
        if (params ==null){
            return;
        }
        // The put replaces any vId the caller already placed in the map.
        params.put("vId", DeviceInfo.getVersionId(context));
    }


    /**
     * 抓取网络数据
     */
    private void fetchWithParams() {
        result = NetRequest.request(context, url, params);
    }

    /**
     * 抓取网络数据
     */
    private void fetchWithExtraParams() {
        result = NetRequest.request(context, url, params, secondaryParams);
    }

    /**
     * exit app
     */
    public static void setExitApp() {
        // The flag is static, so a single call stops requests and callbacks for every instance.
        isExit = true;
    }

    /**
     * start app
     */
    public static void setStartAPP() {
        isExit = false;
    }

    /**
     * 回调用handler的sendmessage
     * @param result
     */
    @SuppressWarnings("unchecked")
    protected void callHandler(NetResult result) {
        result.methodUrl = methodUrl;
        // A failed response that arrived while the network was available, but had no JSON, gets an
        // empty JSONObject instead of null.
        if(result.isNetAvailable() && !result.isSuccess()&& result.jsonObject==null){
            result.jsonObject = new JSONObject();
        }
        // 退出应用
        if (handler != null && !isExit) {
            if (t != null) {
                t.dataSource = result.dataSource;
            }
            Message message = new Message();
            // Every message from this class carries what 30000. Receivers tell requests apart by
            // the methodUrl in the attached NetResult.
            message.what = 30000;
            // On the failure path from doWork this may be null, because parsing has not run yet.
            message.obj = t;
            Bundle bundle = new Bundle();
            result.methodUrl = methodUrl;
            // NetHandler.handleMessage reads the result back from this same "responseResult" key.
            bundle.putSerializable("responseResult", result);
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            LogUtil.debug(logTag, "callHandler fail, handler is NULL");
        }
    }

    /**
     * 处理网络返回结果
     */
    public void doWork() {
        // 网络请求过程中，点击退出应用，禁用doWork
        if (isExit){
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(logTag, "------ doWork fail ------");
            return;
        }

        if (params == null){
            params = new HashMap<String, String>();
        }

        if (secondaryParams == null){
            secondaryParams = new HashMap<String, String>();
        }
        // requestType 1 sends only params. Every other value also sends secondaryParams as a
        // separate map.
        result = requestType == 1 ? NetRequest.request(context, url, params)
                : NetRequest.request(context, url, params, secondaryParams);

        if (result.isSuccess()) {
            netAccessOk = true;
        } else {
            netAccessOk = false;
            // netAccessOk is now false, so onAfterWork will skip both parsing and a second
            // callback.
            callHandler(result);
        }
    }

    /**
     * 请求网络后，回调handler
     */
    public void onAfterWork() {
        // 退出应用，禁用onAfterWork
        if (parse != null && result != null && !TextUtils.isEmpty(result.responseData) && netAccessOk && !isExit) {
            // This uses the doParse overload that takes the NetResult. That overload reads the
            // message from "msg" and falls back to a default message only when the result is
            // non-null.
            t = parse.doParse(result.responseData, result);
            callHandler(result);
        } else {
            LogUtil.warn(logTag, "onAfterWork fail, parse is NULL or result is NULL" +
                    " or isNetAccessOk = false");
        }
    }

    /**
     * 请求网络前
     */
    public void onBeforeWork() {
        // needWork is protected, so a subclass can override this to set it false and skip the
        // request. onAfterWork still runs afterwards.
        needWork = true;
    }

    /**
     * run方法
     */
    @Override
    public void run() {
        // The order matters: onAfterWork depends on the result and netAccessOk that doWork leaves
        // behind.
        onBeforeWork();
        if (needWork) {
            doWork();
        }
        onAfterWork();
    }
}
