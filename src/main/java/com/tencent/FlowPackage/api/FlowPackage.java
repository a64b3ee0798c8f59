/*
 * Runs free-flow authentication as a process-wide singleton whose state lives mostly in CacheUtils
 * entries: package info, subscribe URL, ticket, subscribe relation and user info. checkAuthenState
 * reads those entries and either answers at once or starts a ticket fetch (UpdateTicketHandler,
 * then updateTicket) or a relation fetch (QuerySubscribeRelationHandler, then
 * updateSubscribeRelation), each ending in notifyAuthenResult. That method turns an internal
 * result code into an AuthenResultModel for the request's listener, optionally building a signed
 * play URL with buildPlayUrl or starting a worker thread that reports proxy details through
 * proxyHandler on the main looper. getInstance must come first; destroy unregisters the broadcast
 * receiver.
 */
package com.tencent.FlowPackage.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.FlowPackage.parser.ActiveOrderParser;
import com.tencent.FlowPackage.base.BaseNetCachePloy;
import com.tencent.FlowPackage.base.NetAccessor;
import com.tencent.FlowPackage.base.NoNetCachePloy;
import com.tencent.FlowPackage.cache.CacheUtils;
import com.tencent.FlowPackage.callback.AuthenResultListener;
import com.tencent.FlowPackage.log.LogUtils;
import com.tencent.FlowPackage.model.ActionChangeInfo;
import com.tencent.FlowPackage.model.AuthenResultModel;
import com.tencent.FlowPackage.model.FlowPackageInfo;
import com.tencent.FlowPackage.model.RequestParams;
import com.tencent.FlowPackage.model.SubscribeRelation;
import com.tencent.FlowPackage.model.SubscribeUrlInfo;
import com.tencent.FlowPackage.model.TicketInfo;
import com.tencent.FlowPackage.model.UserInfo2;
import com.tencent.FlowPackage.model.VideoModel;
import com.tencent.FlowPackage.net.AuthenRequest;
import com.tencent.FlowPackage.net.SubscribeRequester;
import com.tencent.FlowPackage.util.DeviceInfo;
import com.tencent.FlowPackage.util.LogUtil;
import com.tencent.FlowPackage.util.MD5;
import com.tencent.FlowPackage.util.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 提供流量包功能相关的各种APi
 * 
 */
public class FlowPackage {

    /**
     * Log tag shared with the handler classes in this package.
     */
    public static final String Tag                   = "FlowPackage";
    /**
     * Written only inside getInstance; destroy does not clear it, so later getInstance calls keep
     * returning this same object.
     */
    private static FlowPackage instance              = null;
    /**
     * Listener for requests built without an explicit one: the constructor's first check,
     * broadcast-driven INIT requests and the two-argument toAuthen. It is read when each request
     * is built, so replacing it does not redirect requests already in flight.
     */
    AuthenResultListener       authenListener;
    /**
     * Volatile because getPorxyIpAndPort writes it on the caller's thread while the proxy worker
     * thread in startProxyTask reads it.
     */
    volatile Handler           proxyHandler;
    /**
     * Set by the constructor and replaced by activeOrder, the three-argument toAuthen and
     * getPorxyIpAndPort; cache reads in every flow, including the proxy thread, use whichever
     * context was stored last.
     */
    Context context;
    /**
     * Stays null when the constructor returns early; the methods that test it only log and carry
     * on, and buildPlayUrl and the active-order calls read the cached copy instead.
     */
    private FlowPackageInfo    info;

    /**
     * Null if the constructor returned early, which destroy checks before unregistering.
     */
    private LocalBroadcastManager localBroadcastManager;

    // 接收订购、激活、退订状态变更的广播
    private BroadcastReceiver     actionReceiver     = new BroadcastReceiver() {

                                                         // Only intents whose JSON extra parses to an
                                                         // ActionChangeInfo with state "1" act. Each builds a
                                                         // fresh INIT request for the current authenListener:
                                                         // an "order" change reports "1001" (authenResult
                                                         // "1", userState "101") without any network call,
                                                         // while "active" and "unSubscribe" re-query the
                                                         // subscribe relation so the reported result comes
                                                         // from the server's answer.
                                                         @Override
                                                         public void onReceive(
                                                                 Context context,
                                                                 Intent intent) {
                                                             if (intent == null) {
                                                                 return;
                                                             }
                                                             if ("action_change"
                                                                     .equalsIgnoreCase(intent
                                                                             .getAction())) {
                                                                 String extra = intent
                                                                         .getStringExtra("action_change");

                                                                 if (!TextUtils
                                                                         .isEmpty(extra)) {
                                                                     ActionChangeInfo changeInfo = ActionChangeInfo
                                                                             .toObject(extra);
                                                                     if (changeInfo == null) {
                                                                         return;
                                                                     }

                                                                     LogUtil.d(
                                                                             Tag,
                                                                             "action:"
                                                                                     + changeInfo.action);
                                                                     LogUtil.d(
                                                                             Tag,
                                                                             "state:"
                                                                                     + changeInfo.state);

                                                                     if ("order"
                                                                             .equalsIgnoreCase(changeInfo.action)) {
                                                                         if ("1".equalsIgnoreCase(changeInfo.state)) {

                                                                             // 订购
                                                                             AuthenRequest request = new AuthenRequest(
                                                                                     "INIT",
                                                                                     null,
                                                                                     authenListener);
                                                                             notifyAuthenResult(
                                                                                     request,
                                                                                     "1001");
                                                                         }

                                                                     } else if ("active"
                                                                             .equalsIgnoreCase(changeInfo.action)) {
                                                                         if ("1"
                                                                                 .equalsIgnoreCase(changeInfo.state)) {
                                                                             // 激活
                                                                             AuthenRequest request = new AuthenRequest(
                                                                                     "INIT",
                                                                                     null,
                                                                                     authenListener);
                                                                             // The context used here is the onReceive parameter,
                                                                             // which shadows the field.
                                                                             querySubscribeRelation(
                                                                                     context,
                                                                                     request);

                                                                         }
                                                                     } else if ("unSubscribe"
                                                                             .equalsIgnoreCase(changeInfo.action)) {
                                                                         if ("1"
                                                                                 .equalsIgnoreCase(changeInfo.state)) {
                                                                             // 退订
                                                                             AuthenRequest request = new AuthenRequest(
                                                                                     "INIT",
                                                                                     null,
                                                                                     authenListener);
                                                                             querySubscribeRelation(
                                                                                     context,
                                                                                     request);

                                                                         }

                                                                     }
                                                                 }

                                                             }

                                                         }
                                                     };

    /**
     * With null info or context it returns before setting any field or registering the receiver,
     * and getInstance still keeps that object, so the first getInstance call must pass both.
     */
    private FlowPackage(Context context, FlowPackageInfo info,
            AuthenResultListener listener) {

        LogUtil.i(Tag, "Sdk version is 1.2.0");

        if (info == null || context == null) {
            LogUtil.w(Tag, "info is null");
            return;
        }
        this.context = context;
        LogUtils.getInstance(context);

        // check arg
        if (TextUtils.isEmpty(info.getChannelId())
                || TextUtils.isEmpty(info.getChannelName())
                || TextUtils.isEmpty(info.getCPhost())) {
            // Missing channel or host fields are only logged; construction goes on.
            LogUtil.w(Tag, "info is error");
        }

        // set debug state
        LogUtil.setEnabled(info.isEnableLog());

        this.info = info;

        this.authenListener = listener;

        // Paired with setExitApp in destroy.
        BaseNetCachePloy.setStartAPP();

        // put package info cache
        CacheUtils.putCache(context, "flow_package_info_key",
                info.toJson());

        // load subscribe url
        // 先从缓存里读一份
        SubscribeUrlInfo subscribeUrlCache = SubscribeUrlInfo
                .toObject(CacheUtils.getCache(context,
                        "subscribe_url_key"));
        // Same check as loadSubscribeUrl: a missing or invalid cached URL starts a fetch whose
        // response SubscribeUrlHandler passes to updateSubscribeUrl, while a valid one only logs
        // statistics.
        if (!Utils.checkInfoValid(subscribeUrlCache)) {
            // 如果不合法，本次操作需要重新拉取
            if (this.info == null) {
                LogUtil.d(Tag, "info is null");
            }
            SubscribeRequester
                    .requestSubscribeUrl(
                            context,
                            new SubscribeUrlHandler(
                                    new WeakReference<FlowPackage>(this)),
                            null);
        } else {
            // 缓存有效，上报统计
            LogUtils.getInstance(context).uploadLogGetSubscribeUrl(context,
                    "0", subscribeUrlCache.url);// 统计器。
        }

        // 注册状态变更的广播
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Registered only on the full constructor path; destroy removes it.
        this.localBroadcastManager.registerReceiver(
                this.actionReceiver,
                new IntentFilter("action_change"));

        // The initial check runs only when a listener exists, because the INIT request's result is
        // delivered solely to that listener.
        if (authenListener != null) {
            AuthenRequest request = new AuthenRequest("INIT", null,
                    this.authenListener);
            checkAuthenState(request);
        }
    }
    
    /**
     * 根据VideoModel生成新的rpUrl
     *
     * @param model
     *            参数
     * @return 刷新之后的rpUrl
     */
    private String buildPlayUrl(VideoModel model) {
        // For an empty rpUrl the method returns "" and logs failure code "1"; notifyAuthenResult
        // then stores that empty string back into the VideoModel.
        if (model == null || TextUtils.isEmpty(model.getRpUrl())) {
            String resultCode = "1";
            String exceptionMsg = "getPlayUrl: model is null";
            
            LogUtils.getInstance(context).uploadLogGetPlayUrl(context,
                    model.getRpUrl(), "", "1", resultCode, exceptionMsg, "0");
            LogUtil.d(Tag, "getPlayUrl: model is null");
            return "";
        }

        String originalUrl = model.getRpUrl();
        String rp_time = model.getRpTime();
        // rp_time 毫秒转秒，去毫秒。
        String originalTime = "";
        // rp_time is read as milliseconds, cut to whole seconds and written as eight lowercase hex
        // digits; for example "1500000000000" becomes 1500000000, which formats as "59682f00". An
        // empty rp_time leaves originalTime empty, which fails the check below.
        if (!TextUtils.isEmpty(rp_time)) {
            originalTime = String.format("%08x",
                    Long.valueOf(rp_time) / 1000);
        }

        // Reads the package info from the cache written by the constructor, not from the info
        // field.
        FlowPackageInfo packageInfoCache = FlowPackageInfo.toObject(CacheUtils
                .getCache(context, "flow_package_info_key"));
        if (packageInfoCache == null) {
            String encoderUrl = "";
            String resultCode = "1";
            String exceptionMsg = "getPlayUrl: packageCPInfo is null";
            
            LogUtil.d(Tag, "getPlayUrl: packageCPInfo is null");
            LogUtils.getInstance(context).uploadLogGetPlayUrl(context,
                    originalUrl, encoderUrl, "1", resultCode, exceptionMsg, "0");
            return "";
        }

        // encode url
        String originalUrlDecoded = "";
        String originalUrlEncoded = "";
        // The decoded URL goes into the signature and the encoded one into the dx parameter; if
        // either call throws, the encoded value stays empty and the check below rejects it.
        try {
            String originalUrlFinal = originalUrl;
            originalUrlDecoded = URLDecoder.decode(originalUrlFinal,
                    "UTF-8");
            originalUrlEncoded = URLEncoder.encode(originalUrlFinal,
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.d(Tag, "getPlayUrl", e);
        } catch (IllegalArgumentException e) {
            LogUtil.d(Tag, "getPlayUrl", e);
        }
        String token = "";
        // The token comes from the cached subscribe relation; with no relation it stays empty and
        // the rewrite is abandoned below.
        SubscribeRelation relation = SubscribeRelation.toObject(CacheUtils
                .getCache(context, "subscribe_relation_key"));

        if (relation != null) {
            token = relation.getRpToken();
        }
        String cpId = packageInfoCache.getCPKey();
        // rpSecret is the MD5 of CP key, decoded URL, hex time and token joined in that order, so
        // changing the order or any part changes every signature.
        String md5 = MD5.crypt(cpId + originalUrlDecoded + originalTime
                + token);

        // Any empty part abandons the rewrite and the caller receives an empty URL.
        if (TextUtils.isEmpty(originalUrlEncoded)
                || TextUtils.isEmpty(token) || TextUtils.isEmpty(originalUrl)
                || TextUtils.isEmpty(originalTime)
                || TextUtils.isEmpty(cpId) || TextUtils.isEmpty(md5)) {
            String encoderUrl = "";
            String resultCode = "1";
            String exceptionMsg = "转换失败";
            
            LogUtils.getInstance(context).uploadLogGetPlayUrl(context,
                    originalUrl, encoderUrl, "1", resultCode, exceptionMsg, "0");
            
            return "";
        }

        StringBuilder builder = new StringBuilder();
        String scheme = Uri.parse(originalUrl).getScheme();
        boolean isRtmp = false;
        String temp = "http://";
        if (packageInfoCache != null
                && !TextUtils.isEmpty(scheme)
                && "RTMP_RTMPS_RTMPE_RTMPT_RTMFP".contains(scheme
                        .toUpperCase())) {
            temp = "rtmp://";
            isRtmp = true;
        } else if (packageInfoCache != null && !packageInfoCache.isHttp()) {
            temp = "https://";
        }
        builder.append(temp).append(packageInfoCache.getCPhost())
                .append(isRtmp ? "/live/streamid?dx=" : "/flowrp?dx=")
                .append(originalUrlEncoded).append("&rpSecret=").append(md5)
                .append("&rpTime=").append(originalTime).append("&rpToken=")
                .append(token);
        
        // 成功率统计器。转换成播放地址
        LogUtils.getInstance(context).uploadLogGetPlayUrl(context,
                originalUrl, builder.toString(),
                "1", "0", "转换成功", "0");

        return builder.toString();
    }

    /**
     * Called from SubscribeUrlHandler.handleResultOfNet; it overwrites the cached value rather
     * than removing the key.
     */
    void clearSubscribeUrl() {
        CacheUtils.putCache(context, "subscribe_url_key", "");
    }

    /**
     * 如果缓存存在，就取出
     * 
     * 否则拉取
     * 
     * @param context
     */
    private void loadSubscribeUrl(Context context) {
        // Same cache-or-fetch logic the constructor runs at start-up.
        SubscribeUrlInfo subscribeUrlCache = SubscribeUrlInfo
                .toObject(CacheUtils.getCache(context,
                        "subscribe_url_key"));
        if (!Utils.checkInfoValid(subscribeUrlCache)) {
            // 如果不合法，本次操作需要重新拉取
            if (this.info == null) {
                LogUtil.d(Tag, "info is null");
            }
            SubscribeRequester
                    .requestSubscribeUrl(context, new SubscribeUrlHandler(
                            new WeakReference<FlowPackage>(this)), null);
        } else {
            // 缓存有效，上报统计
            LogUtils.getInstance(context).uploadLogGetSubscribeUrl(context,
                    "0", subscribeUrlCache.url);// 统计器。
        }
    }

    /**
     * The response lands in updateSubscribeRelation; a failed call reports "-5001" to the same
     * request. The info check only logs.
     */
    private void querySubscribeRelation(Context context, AuthenRequest request) {
        if (this.info == null) {
            LogUtil.d(Tag, "info is null");
        }
        SubscribeRequester.requestSubscribeRelation(context,
                new QuerySubscribeRelationHandler(
                        new WeakReference<FlowPackage>(this), request),
                null);
    }

    /**
     * 更新SubscribeRelation 并作出鉴权结果返回
     * 
     * @param relation
     */
    void updateSubscribeRelation(SubscribeRelation relation,
            AuthenRequest request) {
        // Decision order matters: free flow is tested before device change and the no-free state.
        // A free-flow relation that fails checkInfoValid is still cached but reports "-5002"; a
        // null relation reports "5003", the same as the final else. Only free-flow relations
        // overwrite the cache, so other states leave any earlier cached relation in place.
        String result;
        if (relation != null) {
            LogUtil.d("updateSubscribeRelation", relation.getState());
            if (relation.checkFreeFlow()) {
                // 免流
                // cache result
                CacheUtils.putCache(context,
                        "subscribe_relation_key", relation.toJson());
                result = Utils.checkInfoValid(relation) ? "5001" : "-5002";
            } else if (relation.checkDevicedChange()) {
                result = "5002";
            } else if (!relation.checkCurrentNoFree()) {
                result = "-5003";
            } else {
                result = "5003";
            }
        } else {
            result = "5003";
        }

        notifyAuthenResult(request, result);
    }

    /**
     * 更新订购地址
     * 
     * @param info
     */
    void updateSubscribeUrl(SubscribeUrlInfo info) {
        // Only a valid URL is cached; the statistics call runs in every case, with an empty URL
        // when info is null.
        if (Utils.checkInfoValid(info)) {
            CacheUtils.putCache(context, "subscribe_url_key",
                    info.toJson());
        }
        LogUtils.getInstance(context).uploadLogGetSubscribeUrl(context,
                "0", info == null ? "" : info.url);// 统计器。
    }

    /**
     * 更新鉴权信息
     * 
     * @param info
     */
    void updateTicket(TicketInfo info, AuthenRequest request) {
        // A null or invalid ticket stops the flow here without calling notifyAuthenResult. A valid
        // one is cached before the relation query so that later checkAuthenState calls can skip
        // the ticket fetch.
        if (info != null && info.checkValid()) {
            CacheUtils.putCache(context, "ticket_info", info.toJson());
            querySubscribeRelation(context, request);
        }
    }


    private void startProxyTask(final AuthenRequest request,
            final AuthenResultModel model) {
        // Reached only from notifyAuthenResult for GET_PROXY requests with result "5001", so the
        // model already carries authenResult "3", userState "102".
        if (request == null) {
            return;
        }

        new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // These defaults stay in the model whenever a step fails. Codes set below:
                        // "0" success, "4" no cached relation, "2" empty domain, bad format or
                        // failed resolution, "1" partition id above the server maximum, "3" any
                        // exception.
                        boolean ipIsV6 = false;
                        String proxyIp = "";
                        int proxyPort = 0;
                        String resultCode = "0";
                        String errorMessage = "";
                        try {
                            SubscribeRelation relation = SubscribeRelation
                                    .toObject(CacheUtils
                                            .getCache(
                                                    context,
                                                    "subscribe_relation_key"));
                            if (relation == null) {
                                // 没有订购信息
                                resultCode = "4";
                                errorMessage = "没有订购信息";
                            } else {
                                if (TextUtils.isEmpty(relation.getFreeDomain())) {
                                    // 域名和端口信息为空
                                    resultCode = "2";
                                    errorMessage = "域名和端口信息为空";
                                } else {
                                    if (relation.getFreeDomain().contains(
                                            "http://")
                                            || relation.getFreeDomain()
                                                    .contains("https://")) {
                                        // Drops everything up to and including the first "//", on
                                        // the in-memory relation only; the cached string keeps its
                                        // scheme.
                                        relation.setFreeDomain(relation
                                                .getFreeDomain().substring(
                                                        relation.getFreeDomain()
                                                                .indexOf("//") + 2));
                                    }
                                    // Only the first two colon-separated parts are used, as host
                                    // and base port.
                                    String[] proxyDomainArray = relation
                                            .getFreeDomain().split(":");
                                    if (proxyDomainArray == null
                                            || proxyDomainArray.length < 2) {
                                        // 格式不对
                                        resultCode = "2";
                                        errorMessage = "获取到的IP和PORT格式不符合要求";
                                    } else {
                                        InetAddress address = DeviceInfo
                                                .resolveAddress(proxyDomainArray[0]);
                                        if (address == null) {
                                            // 域名解析异常
                                            resultCode = "2";
                                            errorMessage = "代理域名解析IP异常";
                                        } else {
                                            proxyIp = address.getHostAddress();
                                            // A non-numeric port throws here and ends in code "3",
                                            // but proxyIp is already set, so the model carries an
                                            // IP with port 0.
                                            proxyPort = Integer
                                                    .parseInt(proxyDomainArray[1]);
                                            if (address instanceof Inet6Address) {
                                                ipIsV6 = true;
                                            }

                                            // The partition id applies only when it is an Integer
                                            // and the server maximum is non-zero. With base port
                                            // 8080 and maximum 10, partition 3 gives 8083, while
                                            // partition 12 gives code "1" with the IP set and the
                                            // port left at 8080. A null partition id skips this
                                            // step.
                                            if (request.data != null
                                                    && request.data instanceof Integer
                                                    && relation
                                                            .getMaxFreeAreaId() != 0) {
                                                int partitionId = (Integer) request.data;
                                                if (partitionId > relation
                                                        .getMaxFreeAreaId()) {
                                                    resultCode = "1";
                                                    errorMessage = "分区id不能大于服务器最大分区id";
                                                } else {
                                                    proxyPort += partitionId;
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            resultCode = "3";
                            errorMessage = "系统发生异常，异常信息：" + e.getMessage();
                            e.printStackTrace();
                        }
                        // The model is filled on the worker thread and reaches the main looper
                        // only through the message below.
                        model.setIpIsV6(ipIsV6);
                        model.setProxyIp(proxyIp);
                        model.setProxyPort(proxyPort);
                        model.setErrorMsg(errorMessage);
                        model.setResultCode(resultCode);

                        // Without a proxy handler the result is dropped; getPorxyIpAndPort sets
                        // one before starting its check. The listener travels inside the message,
                        // so delivery does not depend on which handler receives it.
                        if (proxyHandler != null) {
                            Message message = proxyHandler.obtainMessage();
                            message.obj = new Object[] { model, request.listener };
                            proxyHandler.sendMessage(message);
                        }

                    }

                }).start();
    }

    /**
     * 接受到鉴权结果后回调
     * 
     * @param request
     * @param result
     */
    void notifyAuthenResult(AuthenRequest request, String result) {
        // Maps an internal result code to authenResult/userState: "-7001", "5003" and any unlisted
        // code such as "-8001" give "2"/"101"; "1001" gives "1"/"101"; "5001" gives "3"/"102";
        // "5002" gives "5"/"103"; "-4001", "-5001", "-5002", "-5003" give "4"/"104"; "-6001" gives
        // "6"/"104". A null request or listener ends the call with no callback.
        if (request == null) {
            return;
        }
        if (request.listener != null) {
            AuthenResultModel model = new AuthenResultModel();
            if ("-7001".equalsIgnoreCase(result)
                    || "5003".equals(result)) {
                model.setAuthenResult("2");
                model.setUserState("101");
            } else if ("1001".equals(result)) {
                // 订购
                model.setAuthenResult("1");
                model.setUserState("101");
            } else if ("5001".equals(result)) {
                model.setAuthenResult("3");
                model.setUserState("102");
                // For a TO_AUTHEN request the VideoModel's rpUrl is replaced in place with the
                // signed URL, or with "" when signing fails, so the retUrl set below carries the
                // new value.
                if ("TO_AUTHEN".equals(request.action)
                        && request.data != null
                        && request.data instanceof VideoModel) {
                    // 需要获取限定时间内有效的rpUrl
                    VideoModel model2 = (VideoModel) request.data;
                    model2.setRpUrl(buildPlayUrl(model2));
                }else if("GET_PROXY".equals(request.action)){
                    // For GET_PROXY with 5001, the callback comes from the proxy thread through
                    // proxyHandler, which hands it to request.listener. Any other result for
                    // GET_PROXY is delivered directly below.
                    startProxyTask(request, model);
                    return;
                }
            } else if ("5002".equals(result)) {
                // 设备变更
                model.setAuthenResult("5");
                model.setUserState("103");
            } else if ("-4001".equals(result) || "-5001".equals(result)
                    || "-5002".equals(result) || "-5003".equals(result)) {
                model.setAuthenResult("4");
                model.setUserState("104");
            } else if ("-6001".equals(result)) {
                // 网络错误
                model.setAuthenResult("6");
                model.setUserState("104");
            } else {
                model.setAuthenResult("2");
                model.setUserState("101");
            }
            // 返回播放地址和扩展信息
            if ("TO_AUTHEN".equals(request.action)
                    && request.data != null
                    && request.data instanceof VideoModel) {
                VideoModel model2 = (VideoModel) request.data;
                model.setRetUrl(model2.getRpUrl());
                model.setExtInfo(model2.getExtInfo());
            }
            // Listeners of any other type receive nothing.
            if (request.listener instanceof AuthenResultListener) {
                AuthenResultListener listener = (AuthenResultListener) request.listener;
                listener.onAuthenResult(model);
            }
        }

    }

    /**
     * Argument-order wrapper used by the handler classes and checkAuthenState.
     */
    void notifyAuthenResultCode(String result, AuthenRequest request) {
        notifyAuthenResult(request, result);
    }

    /**
     * Fetches the subscribe URL without consulting the cache.
     */
    private void requestSubscribeUrl(Context context) {
        if (this.info == null) {
            LogUtil.d(Tag, "info is null");
        }
        SubscribeRequester.requestSubscribeUrl(context,
                new SubscribeUrlHandler(
                        new WeakReference<FlowPackage>(this)), null);
    }

    /**
     * 查询激活订单
     * 
     * @param context
     */
    private void queryActiveOrder(Context context, AuthenRequest request) {
        // Sends nothing and reports nothing unless both cached user info and cached package info
        // parse. The response reaches updateTicket through QueryActiveOrderHandler.
        if (this.info == null) {
            LogUtil.d(Tag, "info is null");
        }
        QueryActiveOrderHandler handler = new QueryActiveOrderHandler(
                new WeakReference<FlowPackage>(this), request);
        UserInfo2 userInfo = UserInfo2.toObject(CacheUtils.getCache(
                context, "user_info_key"));
        FlowPackageInfo info = FlowPackageInfo.toObject(CacheUtils
                .getCache(context, "flow_package_info_key"));
        if (userInfo != null && info != null) {
            String outUid = userInfo.outUid;

            String streamType = userInfo.outUidType;

            // Timestamp is the current time in whole seconds, while the lowercase timestamp
            // parameter below is copied from the package info.
            String timeStamp = (System.currentTimeMillis() / 1000) + "";

            RequestParams params = new RequestParams(context);
            params.put("OutUid", outUid);
            params.put("OutUidType", streamType);
            params.put("Timestamp", timeStamp);
            params.put("Channel",
                    info.getChannelId() + "_" + info.getChannelName());
            params.put("DeviceId", DeviceInfo.getDeviceId(context));
            params.put("CheckAuth", "6");

            params.put("sig", info.getSig());
            params.put("openkey", info.getOpenKey());
            params.put("appid", info.getAppId());
            params.put("timestamp", info.getTimeStamp());
            params.put("openid", info.getOpenId());

            NetAccessor.exec(new NoNetCachePloy<>(context,
                    "ActiveOrder", params,
                    new ActiveOrderParser(), handler, null,
                    2));
        }
    }

    /**
     * Only the first call's arguments are used; later calls return the existing object and ignore
     * theirs.
     */
    public static FlowPackage getInstance(Context context,
            FlowPackageInfo info, AuthenResultListener listener) {
        if (instance == null) {
            synchronized (FlowPackage.class) {
                if (instance == null) {
                    instance = new FlowPackage(context, info, listener);
                }
            }
        }
        return instance;
    }

    /**
     * 激活接口
     * 
     * @param context
     */
    public void activeOrder(Context context, AuthenResultListener listener) {
        // Replaces the shared context. Sends the same request as queryActiveOrder, tied to a
        // TO_AUTHEN request for the given listener; its data is null, so a "5001" result builds no
        // play URL.
        this.context = context;
        AuthenRequest request = new AuthenRequest("TO_AUTHEN", null,
                listener);
        if (this.info == null) {
            LogUtil.d(Tag, "info is null");
        }
        QueryActiveOrderHandler handler = new QueryActiveOrderHandler(
                new WeakReference<FlowPackage>(this), request);
        UserInfo2 userInfo = UserInfo2.toObject(CacheUtils.getCache(
                context, "user_info_key"));
        FlowPackageInfo info = FlowPackageInfo.toObject(CacheUtils
                .getCache(context, "flow_package_info_key"));
        if (userInfo != null && info != null) {
            String outUid = userInfo.outUid;

            String streamType = userInfo.outUidType;

            String timeStamp = (System.currentTimeMillis() / 1000) + "";

            RequestParams params = new RequestParams(context);
            params.put("OutUid", outUid);
            params.put("OutUidType", streamType);
            params.put("Timestamp", timeStamp);
            params.put("Channel", info.getChannelId() + "_"
                    + info.getChannelName());
            params.put("DeviceId", DeviceInfo.getDeviceId(context));
            params.put("CheckAuth", "6");

            params.put("sig", info.getSig());
            params.put("openkey", info.getOpenKey());
            params.put("appid", info.getAppId());
            params.put("timestamp", info.getTimeStamp());
            params.put("openid", info.getOpenId());

            NetAccessor.exec(new NoNetCachePloy<>(context,
                    "ActiveOrder", params,
                    new ActiveOrderParser(), handler, null,
                    2));
        }
    }

    /**
     * 设置授权结果接收者
     * 
     * @param authenResultListener
     */
    public void setAuthenResultListener(AuthenResultListener authenResultListener) {
        // Affects only requests built after this call.
        this.authenListener = authenResultListener;
    }

    /**
     * Incomplete user info reports "-7001"; no cached relation, a free-flow relation that fails
     * checkInfoValid, or a current-no-free or not-ok relation triggers a refresh; a valid
     * free-flow relation reports "5001" at once; a device change reports "5002". A relation
     * matching none of these branches sends no request and no result.
     */
    public void checkAuthenState(AuthenRequest request){
        // 获取鉴权的三要素
        UserInfo2 userInfo = UserInfo2.toObject(CacheUtils.getCache(
                context, "user_info_key"));
        boolean userInfoEnable = userInfo != null && !TextUtils.isEmpty(userInfo.outUid)
                && !TextUtils.isEmpty(userInfo.outUidType)
                && !TextUtils.isEmpty(userInfo.token);
        if (!userInfoEnable) {
            // 用户信息不完整，直接退出
            notifyAuthenResult(request, "-7001");
            return;
        }

        SubscribeRelation relation = SubscribeRelation.toObject(CacheUtils
                .getCache(context, "subscribe_relation_key"));
        if (relation == null) {

            TicketInfo info2 = TicketInfo.toObject(CacheUtils.getCache(
                    context, "ticket_info"));
            // A refresh asks for a new ticket when the cached one is invalid, costing two requests
            // (ticket, then relation through updateTicket), and asks for the relation directly
            // otherwise.
            if (!Utils.checkInfoValid(info2)) {
                // ticket无效
                SubscribeRequester.requestTicket(context,
                        new UpdateTicketHandler(
                                new WeakReference<FlowPackage>(
                                        FlowPackage.this), request),
                        null);

            } else {
                SubscribeRequester.requestSubscribeRelation(context,
                        new QuerySubscribeRelationHandler(
                                new WeakReference<FlowPackage>(
                                        FlowPackage.this), request),
                        null);
            }
        } else if (relation.checkFreeFlow()) {
            // 处于免流功能
            if (Utils.checkInfoValid(relation)) {
                notifyAuthenResultCode("5001",request);
            }else {
                TicketInfo info2 = TicketInfo.toObject(CacheUtils.getCache(
                        context, "ticket_info"));
                if (Utils.checkInfoValid(info2)) {
                    // 鉴权的三要素也没有过期。
                    SubscribeRequester.requestSubscribeRelation(context,
                            new QuerySubscribeRelationHandler(
                                    new WeakReference<FlowPackage>(
                                            FlowPackage.this), request),
                            null);
                } else {
                    SubscribeRequester.requestTicket(context,
                            new UpdateTicketHandler(
                                    new WeakReference<FlowPackage>(
                                            FlowPackage.this), request),
                            null);

                }
            }
        } else if (relation.checkDevicedChange()) {
            // 设备变更
            notifyAuthenResultCode("5002",request);

        } else if (relation.checkCurrentNoFree() || !relation.isOk()) {
            TicketInfo info2 = TicketInfo.toObject(CacheUtils.getCache(
                    context, "ticket_info"));
            if (!Utils.checkInfoValid(info2)) {
                // ticket无效

                SubscribeRequester.requestTicket(context,
                        new UpdateTicketHandler(
                                new WeakReference<FlowPackage>(
                                        FlowPackage.this), request),
                        null);

            } else {
                SubscribeRequester.requestSubscribeRelation(context,
                        new QuerySubscribeRelationHandler(
                                new WeakReference<FlowPackage>(
                                        FlowPackage.this), request),
                        null);
            }
        }
    }

    /**
     * destory
     */
    public void destroy() {

        // Undoes setStartAPP and the receiver registration from the constructor; the singleton and
        // proxyHandler stay in place.
        BaseNetCachePloy.setExitApp();
        if (localBroadcastManager != null && actionReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionReceiver);
        }
    }

    /**
     * 鉴权方法
     * 
     * @param context
     *            上下文
     * @param model
     *            模型
     */
    public void toAuthen(Context context, VideoModel model) {
        // A null model only logs, so the listener gets no callback. Offline, the request reports
        // "-6001" (authenResult "6", userState "104") without reading the cache. This overload
        // uses authenListener and leaves the stored context unchanged.
        if (model == null) {
            LogUtil.d(Tag, "videoModel is null");
        } else {
            AuthenRequest request = new AuthenRequest("TO_AUTHEN",
                    model, this.authenListener);

            if (!DeviceInfo.isNetworkConnected(context)) {
                notifyAuthenResultCode("-6001",
                        request);
            } else {
                // 直接鉴权
                checkAuthenState(request);
            }
        }
    }
    
    /**
     * 鉴权方法
     * 
     * @param context
     *            上下文
     * @param model
     *            模型
     */
    public void toAuthen(Context context, VideoModel model,
            AuthenResultListener listener) {
        // Unlike the two-argument overload, this one stores the given context for later cache
        // reads and reports to the listener passed in.
        this.context = context;
        if (model == null) {
            LogUtil.d(Tag, "videoModel is null");
        } else {
            AuthenRequest request = new AuthenRequest("TO_AUTHEN",
                    model, listener);

            if (!DeviceInfo.isNetworkConnected(context)) {
                notifyAuthenResultCode("-6001",
                        request);
            } else {
                // 直接鉴权
                checkAuthenState(request);
            }
        }
    }

    /**
     * 获取代理ip 和 port
     * 
     * @param context
     * @param partitionId
     */
    public void getPorxyIpAndPort(Context context, Integer partitionId,
            final AuthenResultListener listener) {
        this.context = context;
        // Each call replaces proxyHandler. A proxy task finishing after a later call posts to the
        // later handler, which delivers to the listener carried in the message.
        proxyHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // result[0] is the model and result[1] the request's listener, as packed by
                // startProxyTask.
                if(msg == null || !(msg.obj instanceof Object[]))
                    return false;

                Object[] result = (Object[]) msg.obj;
                AuthenResultModel model = (AuthenResultModel) result[0];

                String proxyDomain = model.getProxyIp();
                if (!TextUtils.isEmpty(proxyDomain)){
                    String logText = "尝试请求的IP和PORT为：" + proxyDomain + ":"+ model.getProxyPort();
                    Log.i(Tag, logText);
                }
                // 去掉URL中的"https://"
                if (!TextUtils.isEmpty(proxyDomain)) {
                    if (proxyDomain.contains("http://")
                            || proxyDomain.contains("https://")) {
                        proxyDomain = proxyDomain.substring(proxyDomain.indexOf("//") + 2);
                        model.setProxyIp(proxyDomain);
                    }
                }
                // 将代理ip和port响应给用户。
                if (result[1] instanceof AuthenResultListener) {
                    ((AuthenResultListener) result[1]).onAuthenResult(model);
                }

                // Returning false lets the Handler continue to its own handleMessage, which this
                // instance does not override.
                return false;
            }
        });

        // partitionId travels as request.data into startProxyTask; unlike toAuthen, no network
        // check runs before checkAuthenState.
        final AuthenRequest request = new AuthenRequest("GET_PROXY",
                partitionId, listener);
        checkAuthenState(request);
    }
}
