/*
 * Sends business requests over a WNS transport and routes each reply back to the caller's
 * ChannelCallback on the UI thread. Most public send variants build a command string and wrap the
 * payload with packSendBuffer in a ForwardReq header carrying platform, version, identity and
 * report data; the old-way variant sends raw bytes. wnsSend then stores the callback in ilogicMap
 * under the WnsCallbacker's message id and passes the bytes to the adapter's WNS client. On reply
 * the callback is taken out of the map, the reply is sorted into a transport error, business
 * error, header error, parse or gzip failure, or success, and the outcome is posted via
 * ThreadCenter and sent to the monitor reporter. setAdapter must come before onCreate and before
 * any send, because both use the adapter without a null check.
 */
package com.tencent.ilivesdk.channelservice;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.ChannelServiceAdapter;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.MonitorReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.wns.WnsCallbacker;
import com.tencent.falco.utils.GZipUtil;
import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.channelservice.cstask.CsTaskImpl;
import com.tencent.now.wns.proxy.proto.Proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ChannelService implements ChannelInterface, ThreadCenter.HandlerKeyable {

    /**
     * 60 seconds converted to milliseconds, i.e. 60000. Every send variant uses it except
     * sendWithNewWay, which passes its own timeout.
     */
    private static final int DEFAULT_CHANNEL_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(60);
    private static final String TAG = "ChannelService";
    // wns地址常量
    private final String WNS_PREFIX_CMD = "ilive.commproxy.cmd"; // wns地址前缀
    /**
     * tRPC forwarding prefix: the one-argument sendWithTRpc joins it to the command with ".", and
     * the module variant joins it to "module-cmd".
     */
    private final String WNS_PREFIX_TRPC = "ilive.commproxy.trpc"; // wns地址前缀
    private final String WNS_PREFIX_NOAUTH = "ilive.commproxy.noauth";

    // 是否是测试环境
    private boolean isTestEnv = true;
    // accessTicket过期
    private final int ERR_ACCESS_TOKEN_INVALID = 100111;

    // 接口回调列表
    private ConcurrentHashMap<Long, ChannelCallback> ilogicMap = new ConcurrentHashMap<>();

    //base info
    private Context context;

    /**
     * Source of every collaborator used here: app info, WNS client, logger, toast, and the common
     * and monitor reporters.
     */
    private ChannelServiceAdapter channelServiceAdapter;

    /**
     * Per-command private report data becomes an empty string when null. The host report map and
     * the common report parameters are each serialized as JSON object text by toJsonParam.
     */
    private Proxy.ReportInfo genReportInfo(String wnsCmd) {
        Proxy.ReportInfo.Builder builder = Proxy.ReportInfo.newBuilder();
        String privateData = channelServiceAdapter.getHostReportInfo().getHostReportPrivateData(wnsCmd);
        if(privateData == null ) {
            privateData = "";
        }
        builder.setMidAppKey(channelServiceAdapter.getInnerAppKey())
                .setBizAppKey(channelServiceAdapter.getHostReportInfo().getHostBeaconAppKey())
                .setClientComnKv(toJsonParam(channelServiceAdapter.getHostReportInfo().getHostReportData()))
                .setClientPrvtKv(privateData)
                .setClientMidKv(toJsonParam(channelServiceAdapter.getReporter().getCommonReportParam()));
        return builder.build();
    }

    /**
     * A null map gives "{}". If a put throws, the exception is printed and the entries already
     * added are kept, so {"a":"1"} becomes the text {"a":"1"}.
     */
    private String toJsonParam(Map<String, String> param) {
        JSONObject json = new JSONObject();
        if (param != null) {
            try {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * 根据wns错误码获取错误信息
     *
     * @param retCode wns错误码
     * @return 错误信息
     */
    private String getWnsErrMsg(int retCode) {
        // Codes not listed below keep the default text with the code appended, so code 404 yields
        // "wns服务出错404".
        String msg = "wns服务出错" + retCode;
        switch (retCode) {
            case 2103:
                msg = "找不到wns转发";
                break;
            case 1903:
                msg = "票据失效";
                break;
            case 515:
                msg = "请求超时";
                break;
            case 519:
                msg = "网络不可用";
                break;
        }
        return msg;
    }

    /**
     * 处理业务错误
     *
     * @param bizCode  业务错误码
     * @param buf      回包头部
     * @param listener 回调
     * @return 错误信息
     */
    private String handleBizError(final int bizCode, final byte[] buf, final ChannelCallback listener) {
        // The default message embeds the code. It is replaced only when buf parses as a ForwardRsp
        // that has a business error message; a parse failure is only logged. The listener is
        // called through a zero-delay post under this service's key, the same key clearEventOutput
        // passes to ThreadCenter.clear.
        String errMsg = "服务器错误" + bizCode;
        try {
            Proxy.ForwardRsp response = Proxy.ForwardRsp.parseFrom(buf);
            if (response.hasBusiErrorMsg()) {
                errMsg = response.getBusiErrorMsg();
            }
        } catch (Exception e) {
            channelServiceAdapter.getLogger().e(TAG, "handleBizError exception msg=" + e.getMessage());
        }
        final String errMsgFinal = errMsg;
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                listener.onError(false, bizCode, errMsgFinal);
            }
        }, 0);
        return errMsg;
    }

    /**
     * Callers use this only for a nonzero header error code. When the code is 100111 it also shows
     * a re-login toast and logs before passing the header's code and message to onError.
     */
    private void handleHeadErrorTip(final ChannelCallback listener, final Proxy.ForwardRsp response) {
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                if (response.getBusiErrorCode() == ERR_ACCESS_TOKEN_INVALID) {
                    channelServiceAdapter.getToast().showToast("直播模块登录异常，请尝试重新登录");
                    channelServiceAdapter.getLogger().e(TAG, "wnsSend-> business ticket invalid");
                }
                listener.onError(false, response.getBusiErrorCode(), response.getBusiErrorMsg());
            }
        }, true);
    }

    /**
     * 打包发送数据
     *
     * @param wnsCmd wns地址
     * @param buf    业务数据
     * @return 填入头部的消息
     */
    private byte[] packSendBuffer(String wnsCmd, byte[] buf) {
        // Wraps the business payload in the forward header. Stream type 1 is the same value that,
        // on a reply, marks the body as gzip-compressed in wnsSend.
        Proxy.ForwardReq.Builder builder = Proxy.ForwardReq.newBuilder();
        builder.setPlatform(channelServiceAdapter.getAppInfo().getClientType());
        builder.setBusiBuf(ByteString.copyFrom(buf));
        builder.setVersion(channelServiceAdapter.getAppVersion());
        builder.setVersionCode(channelServiceAdapter.getVersionCode());
        builder.setRouterEnvName(channelServiceAdapter.getAppInfo().getTargetTestEnv());
        builder.setStreamType(1);
        builder.setReportInfo(genReportInfo(wnsCmd));

        // The host version code travels as a key/value TransInfo entry named "host_version".
        Proxy.TransInfo.Builder transInfoBuilder = Proxy.TransInfo.newBuilder();
        transInfoBuilder.setKey("host_version");
        transInfoBuilder.setValue(String.valueOf(channelServiceAdapter.getAppInfo().getHostVersionCode()));
        builder.addTransInfo(transInfoBuilder.build());

        //另外deviceId也需要传
        builder.setClientId(ByteString.copyFromUtf8(channelServiceAdapter.getAppInfo().getDeviceID()));
        // isTestEnv comes from app info in onCreate, so the target environment follows the server
        // test flag.
        if (isTestEnv) {
            builder.setTargetEnv(2);
        } else {
            builder.setTargetEnv(0);
        }

        // 设置OriginalIdType
        AppGeneralInfoService generalInfoServer = channelServiceAdapter.getAppInfo();
        if(generalInfoServer != null) {
            // The login type picks the original id type: QQ gives 9, WX gives 10, and any other
            // type or missing app info gives 3.
            switch (generalInfoServer.getLoginType()) {
                case QQ:
                    builder.setOriginalIdType(9);
                    break;
                case WX:
                    builder.setOriginalIdType(10);
                    break;
                default:
                    builder.setOriginalIdType(3);
            }
        } else {
            builder.setOriginalIdType(3);
        }

        builder.setOriginalKeyType(37);

        // Identity fields are filled only after onCreate has stored a context. The access token
        // and openId are set only when non-empty, so an empty value leaves the field unset.
        if (context != null) {
            builder.setUid(generalInfoServer.getUid());
            builder.setA2(HexUtil.bytesToHexString(generalInfoServer.getA2()));
            builder.setTinyid(generalInfoServer.getTinyId());
            if (!TextUtils.isEmpty(generalInfoServer.getAccessToken())) {
                builder.setOriginalKey(generalInfoServer.getAccessToken());
            }
            if (!TextUtils.isEmpty(generalInfoServer.getOpenId())) {
                builder.setOriginalId(generalInfoServer.getOpenId());
            }
        }

        return builder.build().toByteArray();
    }

    /**
     * 上报请求失败
     *
     * @param wnsCmd   wns转发地址
     * @param costTime 耗时
     * @param wnsCode  wns返回码
     * @param bizCode  业务返回码
     * @param retMsg   错误详情
     */
    private void requestErrorReport(String wnsCmd, long costTime, int wnsCode, int bizCode, String retMsg) {
        // Reporting is skipped without error when there is no adapter or no monitor reporter;
        // requestSuccessReport follows the same rule.
        if (channelServiceAdapter == null) {
            return;
        }
        MonitorReportInterface monitorReporter = channelServiceAdapter.getMonitorReporter();
        if (monitorReporter != null) {
            monitorReporter.onChannelRequestError(wnsCmd, costTime, wnsCode, bizCode, retMsg);
        }
    }

    /**
     * 上报请求成功
     *
     * @param wnsCmd   wns转发地址
     * @param costTime 耗时
     */
    private void requestSuccessReport(String wnsCmd, long costTime) {
        if (channelServiceAdapter == null) {
            return;
        }
        MonitorReportInterface monitorReporter = channelServiceAdapter.getMonitorReporter();
        if (monitorReporter != null) {
            monitorReporter.onRequestSuccess(wnsCmd, costTime);
        }
    }



    /**
     * Applies the 60-second default timeout.
     */
    private void wnsSend(String wnsCmd, byte[] bs, ChannelCallback callback, boolean isOldStrCmd){
        wnsSend(wnsCmd, bs, DEFAULT_CHANNEL_TIMEOUT, callback, isOldStrCmd);
    }


    /********************************
     ************ public *************
     ********************************/
    @Override
    public void clearEventOutput() {
        // Emptying the map means any WNS reply that arrives later finds no callback and returns
        // early, so pending requests are never delivered. ThreadCenter.clear(this) targets the
        // tasks posted under this key, and the monitor reporter is flushed.
        ilogicMap.clear();
        ThreadCenter.clear(this);
        if(channelServiceAdapter != null) {
            MonitorReportInterface monitorReporter = channelServiceAdapter.getMonitorReporter();
            if (monitorReporter != null) {
                monitorReporter.flush();
            }
        }
    }

    @Override
    public CsTask createCsTask() {
        // Each task wraps this service, so its sends go through the same callback map and adapter.
        return new CsTaskImpl(this);
    }

    @Override
    public void onCreate(Context context) {
        // The stored context gates the identity fields in packSendBuffer and the ticket update in
        // setAuthTicket. The test flag, app id and debug IP from app info then initialize the WNS
        // client.
        this.context = context;
        isTestEnv = channelServiceAdapter.getAppInfo().isSvrTestEnv();
        int appid = channelServiceAdapter.getAppInfo().getWnsAppid();
        String debugIp = channelServiceAdapter.getAppInfo().getWnsDebugIp();
        channelServiceAdapter.getWns().init(context, appid, isTestEnv, debugIp);
    }

    @Override
    public void onDestroy() {
        clearEventOutput();
    }

    @Override
    public void send(int cmd, int subCmd, byte[] data, ChannelCallback callback) {
        // Alias of sendWithCmd.
        sendWithCmd(cmd, subCmd, data, callback);
    }

    @Override
    public void sendWithCmd(int cmd, int subCmd, byte[] data, ChannelCallback callback) {
        // Hex formatting without padding: cmd 0x1a and subCmd 2 give
        // "ilive.commproxy.cmd.0x1a_0x2".
        String moduleStrCmd = String.format("ilive.commproxy.cmd.0x%x_0x%x",cmd,subCmd);
        wnsSend(moduleStrCmd, packSendBuffer(moduleStrCmd, data), callback, false);
    }

    @Override
    public void sendWithNewWay(String cmdFull, byte[] data, int timeOut, ChannelCallback callback) {
        // The caller supplies both the full command and the timeout in milliseconds.
        wnsSend(cmdFull, packSendBuffer(cmdFull, data), timeOut, callback, false);
    }

    @Override
    public void sendWithOldWay(String cmdFull, byte[] data, ChannelCallback callback) {
        // Sends data without a ForwardReq header and sets isOldStrCmd, so the reply is handed to
        // onRecv as-is, without header parsing.
        wnsSend(cmdFull, data, callback, true);
    }

    @Override
    public void sendWithPrefix(String module, String cmd, byte[] data, ChannelCallback callback) {
        // Module "a" and cmd "b" give the command "a.b".
        String moduleStrCmd = module + "." + cmd;
        wnsSend(moduleStrCmd, packSendBuffer(moduleStrCmd, data), callback, false);
    }

    @Override
    public void sendWithTRpc(String cmd, byte[] data, ChannelCallback callback) {
        //走trpc的forward
        String moduleStrCmd = WNS_PREFIX_TRPC + "." + cmd;
        // Cmd "x" gives "ilive.commproxy.trpc.x".
        wnsSend(moduleStrCmd, packSendBuffer(moduleStrCmd, data), callback, false);
    }

    @Override
    public PushReceiver createPushReceiver() {
        return null;
    }

    public void setAdapter(ChannelServiceAdapter adapter) {
        this.channelServiceAdapter = adapter;
    }

    @Override
    public void setAuthTicket(String openId, String ticket) {
        channelServiceAdapter.getLogger().i(TAG, "setAuthTicket-> id=" + openId);
        AppGeneralInfoService authLoginBaseInfoService = channelServiceAdapter.getAppInfo();
        if (context != null) {
            // A changed openId is only logged; the new openId and ticket are written either way.
            // Without a stored context nothing is written and only an error is logged.
            if (!TextUtils.equals(openId, authLoginBaseInfoService.getOpenId())) {
                channelServiceAdapter.getLogger().e(TAG,"setAuthTicket-> Id has changed, oldId="
                        + authLoginBaseInfoService.getOpenId() + ", newId=" + openId);
            }
            authLoginBaseInfoService.setOpenId(openId);
            authLoginBaseInfoService.setAccessToken(ticket);
        } else {
            channelServiceAdapter.getLogger().e(TAG, "mLoginInfo is null");
        }
    }

    /**
     * wns调用接口
     *
     * @param wnsCmd   wns转发cmd
     * @param bs    消息包buffer（含消息头）
     * @param timeout  超时时间 ms
     * @param callback 回调接口
     * @param isOldStrCmd 旧调用方式
     */
    private void wnsSend(final String wnsCmd, final byte[] bs, final int timeout, final ChannelCallback callback, final boolean isOldStrCmd) {
        // Start time for the cost in milliseconds that is logged and reported when the reply
        // arrives.
        final long startTime = System.currentTimeMillis();
        WnsCallbacker cb = new WnsCallbacker() {

            @Override
            public void onRecv(final int wnsCode, final int bizCode, final byte[] data) {

                // Removing the callback claims it once. A null means clearEventOutput emptied the
                // map, so the reply is dropped without reporting.
                final ChannelCallback listenerInMap = ilogicMap.remove(getMsgID());
                if (listenerInMap == null) {
                    channelServiceAdapter.getLogger().i(TAG, "listener callback canceled...");
                    return;
                }
                final long costTime = System.currentTimeMillis() - startTime;
                if(channelServiceAdapter != null) {
                    channelServiceAdapter.getLogger().i(TAG, "wnsSend--onRecv" + "--wnsCmd=" + wnsCmd + ";wnsCode=" + wnsCode+";bizCode="+bizCode+";cost="+costTime);
                }
                // A nonzero wnsCode is a transport error. A zero wnsCode with a nonzero bizCode
                // goes to handleBizError. Both zero leads to header handling.
                if (wnsCode == 0) {
                    if (bizCode == 0) {
                        /******************************旧接口返回不包含框架头的处理********************************/
                        if(isOldStrCmd) {
                            // Old-way replies have no framework header, so the raw data goes
                            // straight to onRecv.
                            ThreadCenter.postUITask(ChannelService.this, new Runnable() {
                                @Override
                                public void run() {
                                    listenerInMap.onRecv(data);
                                }
                            }, true);
                            //上报
                            requestSuccessReport(wnsCmd, costTime);
                            return;
                        }
                        /****************************新接口返回包含框架头的处理******************************/
                        byte[] buf = null;
                        try {
                            // A nonzero business error code in the header takes precedence over
                            // the body and is reported with "code - message" as its detail.
                            Proxy.ForwardRsp response = Proxy.ForwardRsp.parseFrom(data);
                            if (response.hasBusiErrorCode() && response.getBusiErrorCode() != 0) {
                                handleHeadErrorTip(listenerInMap, response);
                                //上报
                                requestErrorReport(wnsCmd, costTime, wnsCode, bizCode, response.getBusiErrorCode() + " - " + response.getBusiErrorMsg());
                                return;
                            }
                            buf = response.getBusiBuf().toByteArray();
                            // Stream type 1 marks the business buffer as gzip-compressed, so it is
                            // decompressed before delivery.
                            if (response.hasStreamType() && response.getStreamType() == 1) {
                                try {
                                    //解压
                                    buf = GZipUtil.decompress(buf);
                                } catch (Exception e) {
                                    // A decompression failure is reported to the caller as code
                                    // 1000001 and is also reported to the monitor.
                                    ThreadCenter.postDelayedUITask(ChannelService.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            listenerInMap.onError(false, 1000001, "GZ解析出错");
                                        }
                                    }, 0);
                                    //上报
                                    requestErrorReport(wnsCmd, costTime, wnsCode, bizCode, "GZ解析出错");
                                    return;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // A header that cannot be parsed uses the same code, 1000001, with a
                            // different message.
                            ThreadCenter.postDelayedUITask(ChannelService.this, new Runnable() {
                                @Override
                                public void run() {
                                    listenerInMap.onError(false, 1000001, "解析出错");
                                }
                            }, 0);
                            //上报
                            requestErrorReport(wnsCmd, costTime, wnsCode, bizCode, "解析出错");
                            return;
                        }
                        // The unwrapped buffer is delivered on the UI thread, then the success is
                        // reported with the elapsed cost.
                        if (buf != null) {
                            final byte[] callbackBuf = buf;
                            ThreadCenter.postUITask(ChannelService.this, new Runnable() {
                                @Override
                                public void run() {
                                    listenerInMap.onRecv(callbackBuf);
                                }
                            }, true);
                            //上报
                            requestSuccessReport(wnsCmd, costTime);
                        }
                    } else {
                        // The reply data is parsed as a ForwardRsp only to extract a better error
                        // message, and that message is also reported.
                        String bizErrMsg = handleBizError(bizCode, data, listenerInMap);
                        //上报
                        requestErrorReport(wnsCmd, costTime, wnsCode, bizCode, bizErrMsg);
                    }
                } else {
                    // The transport code becomes a readable message, or the default text with the
                    // code appended.
                    final String errMsg = getWnsErrMsg(wnsCode);
                    ThreadCenter.postDelayedUITask(ChannelService.this, new Runnable() {
                        @Override
                        public void run() {
                            listenerInMap.onError(false, wnsCode, errMsg);
                        }
                    }, 0);
                    // 请求失败上报
                    requestErrorReport(wnsCmd, costTime, wnsCode, bizCode, errMsg);
                }
            }
        };
        // The callback is registered before sending so that a fast reply already finds it under
        // this WnsCallbacker's message id.
        ilogicMap.put(cb.getMsgID(), callback);
        channelServiceAdapter.getWns().send(wnsCmd, bs, timeout, cb);
    }

    @Override
    public void sendWithTRpc(String module, String cmd, byte[] data, ChannelCallback callback) {
        //走trpc的forward
        String moduleStrCmd = WNS_PREFIX_TRPC + "." + module + "-" + cmd;
        wnsSend(moduleStrCmd, packSendBuffer(moduleStrCmd, data), callback, false);
    }
}
