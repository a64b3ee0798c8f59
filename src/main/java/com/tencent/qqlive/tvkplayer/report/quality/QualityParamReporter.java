/*
 * Collects playback-quality measurements from player events and sends them as one property set
 * through BossReporter. onEvent looks up a CodeMapper for each incoming event code, and a positive
 * result becomes an internal message code that postMessage hands, with the event's extra object,
 * to a pooled executor, where the matching MessageHandler updates timing and state fields. Timing
 * fields hold System.nanoTime() differences measured from lastStepNanos or openStartNanos, so the
 * open-media handler (4099) must run first to start both clocks and set flowId. Reports go out
 * only while flowId is non-empty, on decode-mode messages (4098) and at end of flow (4117) when
 * playback never started, the latter also resetting state.
 */
package com.tencent.qqlive.tvkplayer.report.quality;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.playerconfig.capability.CapabilityConfig;
import com.tencent.qqlive.tvkplayer.playerconfig.capability.HevcPolicy;
import com.tencent.qqlive.tvkplayer.playerconfig.constants.DecodeConstants;
import com.tencent.qqlive.tvkplayer.plugin.EventParams;
import com.tencent.qqlive.tvkplayer.plugin.EventPlugin;
import com.tencent.qqlive.tvkplayer.report.boss.BossReporter;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.PlatformInfo;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.TVKCommParams;
import com.tencent.qqlive.tvkplayer.tools.logger.LogContext;
import com.tencent.qqlive.tvkplayer.tools.logger.Logger;
import com.tencent.qqlive.tvkplayer.tools.logger.TagLogger;
import com.tencent.qqlive.tvkplayer.tools.utils.AppInfoUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.thumbplayer.api.TPPlayerMgr;
import com.tencent.thumbplayer.api.capability.TPCapability;

import java.util.HashMap;
import java.util.Map;

/**
 * 收集整理质量上报参数，封装boss参数上报，上报质量参数到boss。
 */
public class QualityParamReporter implements EventPlugin {

    /**
     * Tag is kept by logContext, which wraps any supplied context under the same tag.
     */
    private final Logger logger = new TagLogger("TVKPlayerParamReport");

    private Context context;
    /**
     * External event code to mapper, filled once by the constructor; onEvent ignores codes missing
     * here.
     */
    private Map<Integer, CodeMapper> codeMappers = new HashMap<Integer, CodeMapper>();
    /**
     * Internal message code (the mapper's result) to handler; looked up on the executor thread,
     * and codes without a handler are dropped.
     */
    private Map<Integer, MessageHandler> handlers = new HashMap<Integer, MessageHandler>();

    /**
     * Each timing field stays 0 until its step's message arrives, so a step that never happens is
     * reported as 0.
     */
    private long getVinfoMs = 0;
    private long startToFirstPicMs = 0;
    private long openUrlToPrepareMs = 0;
    private long readHeadMs = 0;
    private long vinfoToPlayerMs = 0;
    private long createPlayerMs = 0;
    private long adCgiMs = 0;
    private long prepareToStartMs = 0;


    /**
     * Parsed from the ad CGI error text by the 4109 handler; text that is not a number becomes 0.
     */
    private int adErrCode = 0;
    private int adPlayErr = 0;
    /**
     * Set on the event thread by the 10502 mapper, which posts no message.
     */
    private boolean isPlayAd = false;
    private String definition = "";
    /**
     * Taken from PlayerCreatedParams; sysReason is filled only when this equals 1, otherwise it
     * keeps its earlier value.
     */
    private int playerType = -1;
    private String sysReason = "";
    /**
     * 1 or 2 as chosen by the vinfo handler, which sets noHevcReason at the same time.
     */
    private int vencType = -1;
    private int audioNoSync = 0;
    private int videoNoSync = 0;
    private int reportedCount = 0;
    /**
     * Written on the event thread by mappers: decMode from the 15300 event's extra object,
     * subDecMode from arg1 of 15302.
     */
    private int decMode = -1;
    private int subDecMode = -1;
    /**
     * Changed only when the vinfo's current definition is hdr10; other definitions leave the last
     * value.
     */
    private int renderMode = -1;
    /**
     * Empty until an open-media message arrives; while empty, reportQuality sends nothing.
     */
    private String flowId = "";
    /**
     * 2 when vinfo has a logo action URL, else 1 when it has a non-empty logo list, else 0.
     */
    private int logoType = -1;
    /**
     * Recomputed by addDownloadKitFlag on every report; if the capability query throws, the
     * previous value is reported again.
     */
    private int downloadKit = -1;
    private int playType = -1;
    private String vid = "";
    /**
     * Copied into reportInfo.type, which is sent under "type".
     */
    private int downloadType = -1;


    /*
     * 所有纳秒都这里这两个参数监测
     */
    private long openStartNanos = -1;
    /**
     * Mark for the end of the last completed step; step handlers measure from it and then move it
     * forward, so the intervals chain open → vinfo → player → prepare → start.
     */
    private long lastStepNanos = -1;

    /**
     * Set by the 4102 handler as the time since openStartNanos and sent in raw nanoseconds under
     * "totle", with no millisecond conversion.
     */
    private long totalNanos = -1;
    /**
     * 0 for HEVC content; for other content 3, 2 or 1 as picked in the vinfo handler.
     */
    private long noHevcReason = -1;

    /**
     * Checked first when picking noHevcReason, so it outranks the HEVC restriction policy.
     */
    private boolean isDownloaded = false;
    /**
     * Snapshot filled by fillReportInfo just before each report and sent as the base parameters.
     */
    private ReportInfo reportInfo = new ReportInfo();
    // 第几个循环
    private int seqCounter;
    /**
     * Increased by one on each fillReportInfo and sent as "step"; seqCounter does the same but is
     * sent as seq before it is incremented.
     */
    private int stepCount;
    /**
     * Read and written only under this object's monitor, together with the submission in
     * postMessage.
     */
    private boolean isStopped = false;
    /**
     * Passed to HevcPolicy.getRestrictLevel when the content is not HEVC.
     */
    private String openUrl = "";
    /**
     * Set by 4107 and cleared by each 4117; it decides whether end of flow sends a report.
     */
    private boolean isPlayStarted = false;
    /**
     * Sent as skipframe 1 or 0.
     */
    private boolean isFrameSkipped = false;


    /**
     * Runs on an executor thread for one internal message code and may read or write any of the
     * shared fields.
     */
    interface MessageHandler {
        void handle(Message message);
    }

    /**
     * Besides picking a code, an implementation may update fields directly on the thread that
     * calls onEvent.
     */
    interface CodeMapper {

        /**
         * map code
         *
         * @param what     event code
         * @param arg1     arg1
         * @param arg2     arg2
         * @param message  message
         * @param extraObj extraObj
         * @return message code to post, non-positive to skip
         */
        int mapCode(int what, int arg1, int arg2, String message, Object extraObj);
    }


    /**
     * Both lookup maps are filled here; context is kept for network, screen and app queries and
     * for sending.
     */
    public QualityParamReporter(Context context) {
        this.context = context;
        seqCounter = 0;
        stepCount = 0;
        registerHandlers();
        registerCodeMappers();
    }

    @Override
    public void logContext(LogContext reportContext) {
        // A null context is forwarded as null, so the logger drops its earlier context.
        LogContext usedReportContext;
        if (reportContext != null) {
            usedReportContext = new LogContext(reportContext, "TVKPlayerParamReport");
        } else {
            usedReportContext = null;
        }
        logger.updateContext(usedReportContext);
    }


    /**
     * Caller must run fillReportInfo first so reportInfo, seq and step describe this report;
     * nothing is cleared here, so repeated decode-mode reports resend the same accumulated
     * timings.
     */
    private void reportQuality() {

        // 上报到boss
        // 实际上报的属性包含几个部分，reportInfo中的基础参数、report参数、以及需要通过播放器收集的参数
        if (TextUtils.isEmpty(flowId)) {
            // Guards against reports before open-media and after resetState, which both leave
            // flowId empty.
            return;
        }
        TVKProperties properties = new TVKProperties();
        // 基础参数
        properties.put("vid", reportInfo.vid);
        properties.put("seq", reportInfo.seq);
        properties.put("guid", TVKCommParams.getStaGuid());
        // This and the other add* helpers catch their own failures, so one bad capability query
        // never blocks the report.
        addCpuAbis(properties);
        properties.put("uip", reportInfo.uip);
        addDownloadKitFlag(properties);
        properties.put("appver", reportInfo.appVersion);
        properties.put("device", reportInfo.device);
        properties.put("freetype", reportInfo.freeType);
        properties.put("platform", reportInfo.platform);
        properties.put("playtype", reportInfo.playType);
        addPlayerVersion(properties);
        properties.put("osver", reportInfo.osVersion);
        properties.put("resolution", reportInfo.resolution);
        properties.put("network", reportInfo.network);
        properties.put("type", reportInfo.type);

        // The timing fields hold raw System.nanoTime() differences and are converted to
        // milliseconds here. Example: vinfo arriving 120 ms after open gives 120.
        properties.put("getvinforesms", getVinfoMs / 1000000);
        properties.put("starttofirstpic", startToFirstPicMs / 1000000);


        properties.put("openurltoprems", openUrlToPrepareMs / 1000000);
        properties.put("readheadtms", readHeadMs / 1000000);
        properties.put("vinfotoplayer", vinfoToPlayerMs / 1000000);
        properties.put("createplayerms", createPlayerMs / 1000000);
        properties.put("adcgims", adCgiMs / 1000000);
        properties.put("preparetostart", prepareToStartMs / 1000000);

        // 广告信息
        properties.put("isplayad", String.valueOf(isPlayAd));
        // 广告cgi返回的错误码
        properties.put("aderrcode", adErrCode);
        // 广告播放错误码
        properties.put("adplayerr", adPlayErr);
        // 当前播放的清晰度
        properties.put("defn", definition);


        // 终端hevc软解能力
        properties.put("softhevclv", CapabilityConfig.getValue(172, 101));
        // 终端hevc硬解能力
        properties.put("hwhevclv", CapabilityConfig.getValue(172, 102));
        // 播放器类型
        properties.put("playertype", playerType);
        // 系统播放器原因
        properties.put("sysrea", sysReason);
        // 编码类型 1：H264，2：HEVC，其他：未知
        properties.put("venctype", vencType);
        properties.put("audionosync", audioNoSync);
        properties.put("videonosync", videoNoSync);
        // 跳帧
        properties.put("skipframe", isFrameSkipped ? 1 : 0);
        // 当前解码方式
        properties.put("decmode", decMode);
        properties.put("subdecmode", subDecMode);
        // 解码方式改变原因
        properties.put("decmoderea", -1);
        // 渲染模式
        properties.put("rendermode", renderMode);
        // 终端是否支持杜比音效
        properties.put("dobly", TPCapability.isDDPlusSupported() ? 1 : 0);
        // 水印类型
        properties.put("logotype", logoType);
        // 请求ID
        properties.put("flowid", flowId);
        // 步骤
        properties.put("step", stepCount);

        // Unlike the fields above, sent without division, so it is in nanoseconds.
        properties.put("totle", totalNanos);
        // no hevc原因
        properties.put("nohevcrea", noHevcReason);


        // 直接上报即可
        sendToBoss(context, properties);
    }


    /**
     * Most mappers return a fixed internal code, e.g. event 10005 becomes message 4099 (open
     * media); 15300, 15302 and 10502 also write fields on the calling thread.
     */
    private void registerCodeMappers() {
        codeMappers.put(10005, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4099;
            }
        });
        codeMappers.put(10102, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4102;
            }
        });
        codeMappers.put(10201, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4104;
            }
        });
        codeMappers.put(10101, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4105;
            }
        });
        codeMappers.put(10100, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4106;
            }
        });
        codeMappers.put(10800, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4107;
            }
        });
        codeMappers.put(10103, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4108;
            }
        });
        codeMappers.put(10302, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4109;
            }
        });
        codeMappers.put(10503, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4110;
            }
        });
        codeMappers.put(15301, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4111;
            }
        });

        codeMappers.put(15300, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                // Cast without a check, so the 15300 event must carry an Integer extra object.
                decMode = (Integer) extraObj;
                // Default decoding posts nothing; only a non-default mode triggers a 4098 report,
                // e.g. a switch away from the default mode sends one report.
                if (decMode != DecodeConstants.DEFAULT_DECODE_MODE) {
                    logger.info("TVKPlayerParamReport:report115300");
                    return 4098;
                }
                // Any non-positive result makes onEvent skip posting.
                return -1;
            }
        });
        codeMappers.put(15302, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                // Unlike 15300, every sub-decode event posts 4098, so each one sends a report.
                subDecMode = arg1;
                logger.info("TVKPlayerParamReport:report215302");
                return 4098;
            }
        });
        // 获取到广告信息
        codeMappers.put(10502, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                // Only marks that an ad was fetched; -1 keeps the message off the executor.
                isPlayAd = true;
                return -1;
            }
        });
        codeMappers.put(12001, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4117;
            }
        });
        codeMappers.put(11000, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4118;
            }
        });
        codeMappers.put(10107, new CodeMapper() {

            @Override
            public int mapCode(int what, int arg1, int arg2, String message, Object extraObj) {
                return 4119;
            }
        });

    }

    /**
     * Per-report base parameters; every field except guid and downloadKit is sent.
     */
    private static class ReportInfo {

        /**
         * 第几个循环
         */
        private int seq = 0;
        /**
         * guid
         */
        private String guid = "";
        /**
         * uip
         */
        private String uip = "";
        private int downloadKit = -1;
        /**
         * 免流类型
         */
        private int freeType = -1;
        /**
         * 网络类型
         */
        private int network = -1;
        private String device = "";
        /**
         * 屏幕分辨率.宽*高 resolution
         */
        private String resolution = "";
        /**
         * osver osver
         */
        private String osVersion = "";
        /**
         * app版本号 appver
         */
        private String appVersion = "";
        /**
         * 播放器版本 playerver
         */
        private String playerVersion = "";
        /**
         * 播放类型
         */
        private int playType = -1;
        /**
         * Parsed from PlatformInfo's text; a value that is not a number gives 0.
         */
        private int platform = 0;
        /**
         * 播放的vid
         */
        private String vid = "";
        /**
         * 下载类型
         */
        private int type = 0;
    }

    /**
     * Called after an end-of-flow report so the next flow starts from defaults; seq and step
     * restart at 0, and clearing flowId blocks reports until the next open-media message. Fields
     * not listed here, such as decMode, renderMode, logoType and adPlayErr, keep their values into
     * the next flow.
     */
    private void resetState() {
        reportInfo.seq = 0;
        reportInfo.guid = "";
        reportInfo.uip = "";
        reportInfo.downloadKit = -1;
        reportInfo.freeType = -1;
        reportInfo.network = -1;
        reportInfo.device = "";
        reportInfo.resolution = "";
        reportInfo.osVersion = "";
        reportInfo.appVersion = "";
        reportInfo.playerVersion = "";
        reportInfo.playType = -1;
        reportInfo.platform = 0;
        reportInfo.vid = "";
        reportInfo.type = -1;

        getVinfoMs = 0;
        startToFirstPicMs = 0;
        openUrlToPrepareMs = 0;
        readHeadMs = 0;
        vinfoToPlayerMs = 0;
        createPlayerMs = 0;
        adCgiMs = 0;
        prepareToStartMs = 0;


        isPlayAd = false;
        adErrCode = -1;
        definition = "";

        playerType = -1;
        sysReason = "";
        vencType = -1;
        audioNoSync = -1;
        videoNoSync = -1;
        downloadKit = -1;
        playerType = -1;
        vid = "";
        downloadType = -1;

        openStartNanos = -1;
        lastStepNanos = -1;
        stepCount = 0;
        seqCounter = 0;

        totalNanos = 0;

        // 全局用的
        flowId = "";
        openUrl = "";
        isDownloaded = false;

        noHevcReason = -1;
        isFrameSkipped = false;

        extraParam = "";
    }

    /**
     * Handlers run on executor threads in whatever order the pool schedules them; each trusts
     * message.obj to have the EventParams type of its step.
     */
    private void registerHandlers() {
        handlers.put(4099, new MessageHandler() {

            @Override
            public void handle(Message message) {
                Object rawObj = message.obj;
                // Without parameters the flow stays unopened: flowId is unchanged, so no report
                // follows.
                if (rawObj == null) {
                    logger.warn("OPEN_MEDIA, obj is null, return");
                    return;
                }
                EventParams.OpenMediaParams openMediaModel = (EventParams.OpenMediaParams) rawObj;
                openUrl = openMediaModel.url;
                flowId = openMediaModel.flowId;
                // Both clocks start here; later steps measure from lastStepNanos, while the ad CGI
                // time and the total measure from openStartNanos.
                openStartNanos = System.nanoTime();
                lastStepNanos = System.nanoTime();
                TVKPlayerVideoInfo  videoInfo= openMediaModel.videoInfo;
                // Play type and vid stay at their previous values when the open carries no video
                // info.
                if (videoInfo != null) {
                    playType = videoInfo.getPlayType();
                    vid = videoInfo.getVid();
                }

            }

        });
        handlers.put(4102, new MessageHandler() {

            @Override
            public void handle(Message message) {
                readHeadMs = 0 * 1000;
                // Measured from the last step mark without moving it, so the next step handler
                // still measures from that same mark.
                openUrlToPrepareMs = (System.nanoTime() - lastStepNanos);
                // If 4107 has already reset openStartNanos, this measures from play start instead
                // of from open.
                totalNanos = System.nanoTime() - openStartNanos;
            }
        });

        /*
         * 获取vinfo成功
         */
        handlers.put(4104, new MessageHandler() {

            @Override
            public void handle(Message message) {


                // Example: open at t=0 and vinfo at t=250 ms gives 250000000 ns, reported as 250.
                getVinfoMs = (System.nanoTime() - lastStepNanos);
                // 记录时间
                lastStepNanos = System.nanoTime();
                // 记录vinfo中相关信息
                TVKVodVideoInfo vinfo = null;
                // A wrong or missing payload leaves vinfo null; the timing above is already
                // recorded, but the vinfo fields keep their previous values.
                try {
                    EventParams.VinfoResultParams result = (EventParams.VinfoResultParams) message.obj;
                    vinfo = (TVKVodVideoInfo) result.videoInfo;
                } catch (Exception e) {
                    // 类型不符时忽略
                }
                if (vinfo == null) {
                    return;
                }

                if (!TextUtils.isEmpty(vinfo.getVodLogoActionUrl())) {
                    logoType = 2;
                } else if (vinfo.getLogoList() != null && vinfo.getLogoList().size() > 0) {
                    logoType = 1;
                } else {
                    logoType = 0;
                }
                // definition
                if (vinfo.getCurDefinition() != null) {
                    definition = vinfo.getCurDefinition().getDefn();
                    try {

                        // Only hdr10 sets a render mode: 2 when the codec is not 3 and HDR10
                        // enhancement is 1, otherwise 1.
                        if (vinfo.getCurDefinition().getDefn().equals("hdr10")) {
                            if (vinfo.getCurDefinition().getVideoCodec() != 3 && vinfo.getCurDefinition().getHdr10EnHance() == 1) {
                                renderMode = 2;
                            } else {
                                renderMode = 1;
                            }
                        }
                    } catch (Throwable e) {
                        logger.printException(e);
                    }
                }
                // venctype, hevc or h264
                if (vinfo.isHevc()) {
                    vencType = 2;
                    noHevcReason = 0;
                } else {
                    vencType = 1;
                    if (isDownloaded) {
                        noHevcReason = 3;
                    } else if (HevcPolicy.getRestrictLevel(openUrl) > 0) {
                        noHevcReason = 2;
                    } else {
                        noHevcReason = 1;
                    }
                }
                downloadType = vinfo.getDownloadType();
            }

        });

        /*
         * 创建播放器完成
         */
        handlers.put(4105, new MessageHandler() {

            @Override
            public void handle(Message message) {
                // Time from the previous step mark to player creation; the mark then moves here.
                createPlayerMs = (System.nanoTime() - lastStepNanos);
                lastStepNanos = System.nanoTime();
                // The payload must be PlayerCreatedParams; there is no type check here, unlike the
                // vinfo handler.
                playerType = ((EventParams.PlayerCreatedParams) message.obj).playerType;
                if (playerType == 1) {
                    sysReason = ((EventParams.PlayerCreatedParams) message.obj).reason;
                }
            }

        });

        handlers.put(4106, new MessageHandler() {

            @Override
            public void handle(Message message) {
                // Interval since the previous mark, which then moves forward so the next step
                // measures from here.
                vinfoToPlayerMs = (System.nanoTime() - lastStepNanos);
                lastStepNanos = System.nanoTime();
            }

        });

        /*
         * 播放开始
         */
        handlers.put(4107, new MessageHandler() {

            @Override
            public void handle(Message message) {
                // 重置open的时间，这里是开始计时间的
                openStartNanos = System.nanoTime();
                // 标记播放已经开始
                isPlayStarted = true;
            }

        });

        handlers.put(4108, new MessageHandler() {

            @Override
            public void handle(Message message) {
                // Interval from the previous mark, which is then advanced to this point.
                prepareToStartMs = (System.nanoTime() - lastStepNanos);
                lastStepNanos = System.nanoTime();
            }

        });

        /*
         * 广告cgi返回
         */
        handlers.put(4109, new MessageHandler() {

            @Override
            public void handle(Message message) {
                // Measured from openStartNanos and leaves lastStepNanos untouched, so ad timing
                // does not break the step chain.
                adCgiMs = (System.nanoTime() - openStartNanos);
                // errcode
                EventParams.AdCgiParams result = (EventParams.AdCgiParams) message.obj;
                String errcGet = result.errCode;
                // An error code that is not a number is recorded as 0.
                adErrCode = TVKUtils.optInt(errcGet, 0);
            }

        });

        /*
         * 获取广告播放信息
         */
        handlers.put(4110, new MessageHandler() {

            @Override
            public void handle(Message message) {

                // errcode
                try {
                    EventParams.AdPlayParams result = (EventParams.AdPlayParams) message.obj;
                    String errcPlay = result.errCode;
                    adPlayErr = TVKUtils.optInt(errcPlay, 0);

                } catch (Exception e) {
                    logger.printException(e);
                }
            }

        });

        handlers.put(4111, new MessageHandler() {

            @Override
            public void handle(Message message) {
                reportedCount += 1;
            }

        });

        // 播放流程结束
        handlers.put(4117, new MessageHandler() {

            @Override
            public void handle(Message message) {
                // 未开始播放时上报并重置
                if (!isPlayStarted) {
                    if (!TextUtils.isEmpty(flowId)) {
                        fillReportInfo();
                        reportQuality();
                        resetState();
                    }
                }
                // Cleared in both branches so the next flow starts as not yet played.
                isPlayStarted = false;
            }

        });
        // 手动停止
        handlers.put(4118, new MessageHandler() {

            @Override
            public void handle(Message message) {
                // isStopped is only ever set true, so after this every later message is dropped
                // for the life of this reporter.
                stopReport();
            }

        });

        // 解码方式上报
        handlers.put(4098, new MessageHandler() {

            @Override
            public void handle(Message message) {
                // Reports without reset, so each decode-mode change adds one to seq and step and
                // resends the accumulated values.
                if (!TextUtils.isEmpty(flowId)) {
                    fillReportInfo();
                    reportQuality();
                }
            }

        });


    }

    private String extraParam = "";

    /**
     * Example: the first call after construction or reset sets seq 0, seqCounter 1 and step 1.
     */
    private void fillReportInfo() {

        reportInfo.seq = seqCounter++;

        stepCount++;
        reportInfo.guid = TVKCommParams.getStaGuid();
        reportInfo.uip = "";
        reportInfo.downloadKit = (int) downloadKit;

        // Example: unicomtype "1" gives freeType 11; "5" or text that is not a number gives 0; no
        // unicomtype but a telcom value gives 20; neither keeps the previous freeType; a null map
        // gives 0.
        if (TVKCommParams.mFreeNetFlowRequestMap != null) {
            String unicomType = (String) TVKCommParams.mFreeNetFlowRequestMap.get("unicomtype");
            if (unicomType != null && !TextUtils.isEmpty(unicomType)) {
                int type = TVKUtils.optInt(unicomType, -1);
                switch (type) {
                    case 0:
                        type = 10;
                        break;
                    case 1:
                        type = 11;
                        break;
                    case 2:
                        type = 12;
                        break;
                    default:
                        type = 0;
                        break;
                }
                reportInfo.freeType = type;
            } else {
                String telcom = (String) TVKCommParams.mFreeNetFlowRequestMap.get("telcom");
                if (telcom != null && !TextUtils.isEmpty(telcom)) {
                    reportInfo.freeType = 20;
                }
            }
        } else {
            reportInfo.freeType = 0;
        }

        reportInfo.network = AppInfoUtils.getNetworkType(context);
        reportInfo.device = DeviceInfoMonitor.getModel();
        reportInfo.resolution = String.valueOf(AppInfoUtils.getScreenWidth(context)) + "*"
                + String.valueOf(AppInfoUtils.getScreenHeight(context));
        reportInfo.osVersion = Build.VERSION.RELEASE;
        reportInfo.appVersion = AppInfoUtils.getAppVersionName(context);
        reportInfo.playerVersion = "V9.27.000.1107";
        reportInfo.playType = playType;
        // Text that is not a number yields 0.
        reportInfo.platform = (int) TVKUtils.optInt(PlatformInfo.getPlatform(), 0);
        reportInfo.vid = vid;
        reportInfo.type = downloadType;

    }

    /**
     * The stop check and the submission happen under one lock, so once stopReport returns no new
     * task is queued; tasks queued before it still run.
     */
    public void postMessage(final int what, Object obj) {
        synchronized (this) {
            if (isStopped) {
                return;
            }
            // Taken from the Message pool; the instance is captured by the task and never returned
            // to the pool.
            final Message message = Message.obtain();
            message.what = what;
            message.obj = obj;
            HandlerThreadPool.getInstance().getExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    MessageHandler handler = handlers.get(message.what);
                    if (handler != null) {
                        handler.handle(message);
                    }
                }

            });
        }
    }

    public void stopReport() {
        synchronized (this) {
            isStopped = true;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onEvent(int what, int arg1, int arg2, String message, Object extraObj) {
        CodeMapper mapper = codeMappers.get(what);
        if (mapper == null) {
            return;
        }
        int result = mapper.mapCode(what, arg1, arg2, message, extraObj);
        // 返回为正数的才发送
        if (result > 0) {
            postMessage(result, extraObj);
        }
    }

    /**
     * A failed version query is logged and sent as an empty "playerver".
     */
    private void addPlayerVersion(TVKProperties properties) {
        String playerVer = "";
        try {
            playerVer = TPPlayerMgr.getLibVersion("TPCore");
        } catch (Exception e) {
            logger.printException(e);
        }
        properties.put("playerver", playerVer);

    }

    /**
     * A failed capability query leaves downloadKit at its previous value, which is still sent.
     */
    private void addDownloadKitFlag(TVKProperties properties) {
        try {
            if (TPCapability.isHDRsupport(0, 0, 0)) {
                downloadKit = 1;
            } else {
                downloadKit = 0;
            }
        } catch (Exception e) {
            logger.printException(e);
        }
        properties.put("downloadkit", downloadKit);
    }

    /**
     * Null properties are logged and skipped; the content is logged only after BossReporter.report
     * returns.
     */
    private void sendToBoss(Context context, TVKProperties properties) {
        try {
            if (properties == null || properties.getProperties() == null) {
                logger.info("TVKPlayerParamReport:report params is null");
                return;
            }
            BossReporter.report(context, "boss_cmd_player_quality_feitian_player",
                    properties.getProperties());
            logger.info("Cmd:boss_cmd_player_quality_feitian_player, Msg Content =>"
                    + properties.toString());
        } catch (Exception e) {
            logger.printException(e);
        }
    }

    /**
     * Value has each supported ABI followed by "|", then "**", CPU_ABI, "|", CPU_ABI2; e.g. ABIs a
     * and b give "a|b|**" plus the two legacy fields. Before Lollipop only the part starting at
     * "**" is sent.
     */
    private void addCpuAbis(TVKProperties properties) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                String[] supportedAbis = Build.SUPPORTED_ABIS;
                StringBuffer buf = new StringBuffer();
                for (String c : supportedAbis) {
                    buf.append(c).append("|");
                }
                buf.append("**").append(Build.CPU_ABI).append("|").append(Build.CPU_ABI2);
                properties.put("cpuabis", buf.toString());
            } catch (Exception e) {
                logger.printException(e);
            }
        } else {
            try {
                properties.put("cpuabis", new StringBuffer().append("**").append(Build.CPU_ABI).append("|")
                        .append(Build.CPU_ABI2).toString());
            } catch (Exception e) {
                logger.printException(e);
            }
        }
    }
}
