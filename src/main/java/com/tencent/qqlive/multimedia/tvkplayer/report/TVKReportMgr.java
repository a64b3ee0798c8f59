/*
 * Collects timing and outcome data for each stage of a video play and sends every stage as a
 * key-value event through StatService. Player events enter through onEvent, which maps their codes
 * to message ids and posts them with report onto a dedicated HandlerThread. ReportHandler runs
 * handleReportMessage on that thread, so the per-play records are only touched there. Start
 * messages fill a record, a matching end or report message turns it into JSON with
 * fillCommonParams and sendEvent, and the record is then reset. In crash mode, events are kept in
 * memory and written to a per-flow disk cache, and the first init in a later process sends them.
 * init must run before report or onEvent, and release ends the thread and drops every later
 * message.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.odk.player.StatService;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.BaseInfo2;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.LogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.QualityReport;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportEvent;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ReportFileCache;
import com.tencent.qqlive.multimedia.tvkcommon.utils.StatUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ValueUtils;
import com.tencent.qqlive.multimedia.tvkcommon.wrapper.DebugConfig;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.IEventPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_FormatDetail;
import com.tencent.qqlive.ona.protocol.jce.TVK_FormatNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TVKReportMgr implements IEventPlugin, IReportMgr {

    private static final String TAG = "MediaPlayerMgr[TVKReportMgr.java]";
    private static final String KEY_OMGID = "omgid";
    private static final String SP_NAME_REPORT = "TVKReportMgr";
    private static final String KEY_OFFLINE = "offline";

    /**
     * Keys under which sendEvent and buildPrivateData store the step JSON and the extra JSON.
     * Crash events hold both as strings so the properties can be written to disk, and
     * sendCachedEvents parses them back into objects before sending.
     */
    private static final String KEY_EVENT_DATA = "data";
    private static final String KEY_EVENT_EXT = "ext";

    /**
     * Event name used for every tracked event, whether it is sent live or replayed from the disk
     * cache.
     */
    private static final String KEY_ERROR_EVENT = "boss_cmd_player_quality_feitian_sdk";

    // internal handler messages
    private static final int MSG_SEND_CACHED_EVENTS = 2147483644;
    /**
     * MSG_EXIT is posted by release on platforms below API 18, and ReportHandler answers it by
     * setting reportExited under reportLock. Both internal ids lie far above every business id in
     * handleReportMessage, so the two ranges never meet.
     */
    private static final int MSG_EXIT = 2147483645;

    // at most this many seek / buffer items are kept per play
    private static final int MAX_REPORT_ITEM_COUNT = 20;

    // report steps
    private static final int REPORT_PLAYER_START_INFO = 0;

    /**
     * Each step value goes into the "step" field of an event through fillCommonParams, one value
     * per report method. Nothing here depends on their order or on the gaps between them.
     */
    private static final int REPORT_PLAYER_CREATEPLAYER_INFO = 5;

    private static final int REPORT_PLAYER_ADREQUEST_INFO = 10;

    private static final int REPORT_PLAYER_GETVINFO_INFO = 15;

    private static final int REPORT_PLAYER_DNS_INFO = 20;

    /**
     * 广告播放耗时
     */
    private static final int REPORT_PLAYER_ADLOADING_INFO = 25;

    /**
     * 视频加载耗时
     */
    private static final int REPORT_PLAYER_VIDEOLOADING_INFO = 30;

    /**
     * Step of the event sent by reportSwitchLoading for a loading phase opened by message 5156.
     */
    private static final int REPORT_SWITCHLOADING_INFO = 31;

    /**
     * 首帧
     */
    private static final int REPORT_FIRSTFRAME_INFO = 32;

    /**
     * 缓冲次数信息
     */
    private static final int REPORT_BUFFER_INFO = 35;

    /**
     * 拖动耗时
     */
    private static final int REPORT_SEEK_INFO = 40;

    /**
     * 切换format耗时
     */
    private static final int REPORT_SWITCHDEF_INFO = 45;

    /**
     * 切换cdn信息
     */
    private static final int REPORT_SWITCHCDN_INFO = 47;

    /**
     * 后台信息
     */
    private static final int REPORT_BACK_INFO = 48;

    /**
     * 前台信息
     */
    private static final int REPORT_RETURNFORE_INFO = 49;

    /**
     * 播放统计
     */
    private static final int REPORT_PLAYSTAT_INFO = 50;

    // 播放器的几个状态，主要用于统计
    public enum PLAYER_STATUS {
        /**
         * PREPARING and PREPARED keep getPlayingDuration and accumulatePlayingTime from counting;
         * every other state lets them measure the open segment.
         */
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSE,
        BUFFERING,
        STOP
    }

    /**
     * Static, so across all instances in a process only the first init posts
     * MSG_SEND_CACHED_EVENTS. It is read and written under the class lock.
     */
    private static boolean reportStarted;

    /**
     * Disk cache of crash events keyed by flow id, shared by all instances and created once under
     * the class lock by the first init. saveCrashEvents, removeCachedEvents and sendCachedEvents
     * all use it.
     */
    private static ReportFileCache reportFileStore;

    /**
     * Thread whose looper runs ReportHandler; started by init and set to null by release once it
     * has ended.
     */
    private HandlerThread reportThread;

    /**
     * Target of every message posted by report. It is null until init runs, so report must not be
     * called before init.
     */
    private ReportHandler reportHandler;

    /**
     * Values shared by all events of a play, copied into every event by fillCommonParams. Some of
     * them, such as the CDN ip and speed, only last until the next event is sent.
     */
    private CommonInfo commonInfo = new CommonInfo();

    /**
     * Facts about the current video, taken from the video-info response and the play request. Its
     * flowId keys the crash events on disk.
     */
    private PlayInfo playInfo = new PlayInfo();

    private PlayerParams playerParams = new PlayerParams();

    private StartInfo startInfo = new StartInfo();

    private CreatePlayerInfo createPlayerInfo = new CreatePlayerInfo();

    private AdRequestInfo adRequestInfo = new AdRequestInfo();

    private GetVinfoInfo getVinfoInfo = new GetVinfoInfo();

    private DnsInfo dnsInfo = new DnsInfo();

    /**
     * Timeline of the current ad loading. Its state is 2 after resetLoadingInfo, 3 after
     * onAdLoadingStart, 4 after onAdLoadingEnd and 5 after onAdPlayStart, and reportAdLoading
     * sends only when it is not 2.
     */
    private LoadingInfo loadingInfo = new LoadingInfo();

    /**
     * Ad descriptions keyed by the caller's ad index from message 5136. reportAdLoading looks them
     * up by keys 0 to size-1 and writes the current timing only into the first one.
     */
    private SparseArray<AdItem> adItems = new SparseArray<>();

    private VideoLoadingInfo videoLoadingInfo = new VideoLoadingInfo();

    private FirstFrameInfo firstFrameInfo = new FirstFrameInfo();

    private BufferInfo bufferInfo = new BufferInfo();

    private SeekInfo seekInfo = new SeekInfo();

    private PlayStatInfo playStatInfo = new PlayStatInfo();

    private BackInfo backInfo = new BackInfo();

    private ReturnForeInfo returnForeInfo = new ReturnForeInfo();

    private ExtraInfo extraInfo = new ExtraInfo();

    private SwitchDefInfo switchDefInfo = new SwitchDefInfo();

    private SwitchLoadingInfo switchLoadingInfo = new SwitchLoadingInfo();

    /**
     * CDN list from the last video-info response, kept in response order. parseVideoInfo rebuilds
     * it, and several report methods read from it by index.
     */
    private CdnInfo[] cdnInfos = null;

    /**
     * Index into cdnInfos of the entry whose host matches the current play url, or -1. It is set
     * by setPlayUrl and cleared whenever a new video info arrives.
     */
    private int selectedCdnIndex = -1;

    /**
     * Current play url from message 14097. The loading and definition-switch events carry it.
     */
    private String url = null;

    /**
     * Each of these three flags marks an open phase. The start handler sets a flag only while it
     * is clear, so a second start before the report keeps the first start time. The matching
     * report sends only while the flag is set.
     */
    private boolean videoLoadingStarted = false;

    private boolean switchLoadingStarted = false;

    private boolean switchDefStarted = false;

    /**
     * True between a background message and the next foreground message. Repeated background
     * messages report only once, and a foreground message reports only if a background one came
     * before it.
     */
    private boolean backStarted = false;

    /**
     * Set by every first-frame start, even a repeated one that overwrites the start time.
     * reportFirstFrame does nothing while it is false.
     */
    private boolean firstFrameStarted = false;

    /**
     * Handshake flag for release on old platforms: it is cleared before MSG_EXIT is posted and set
     * by the handler thread while holding reportLock.
     */
    private boolean reportExited = false;

    /**
     * Set by release, after which report drops every message. Nothing clears it again, so a
     * released instance stays silent even if init runs again.
     */
    private boolean reportSuspended = false;

    private final Object reportLock = new Object();

    /**
     * 播放类型
     */
    private int playType = 0;

    /**
     * Sequence value saved just before crash events are written. On return to the foreground the
     * disk copy is deleted and seq goes back to this value, so the numbers used by the discarded
     * crash events are used again.
     */
    private int savedSeq = 0;

    /**
     * Start of the open playing segment in elapsedRealtime milliseconds, 0 when no segment is
     * open. playingTotalTime sums the segments already closed.
     */
    private long playingStartTime = 0L;
    private long playingTotalTime = 0L;
    private PLAYER_STATUS playerStatus = PLAYER_STATUS.PREPARING;
    /**
     * Crash events collected by sendEvent during one saveCrashEvents call. They are written to
     * disk and then dropped.
     */
    private ArrayList<Properties> pendingEvents = null;

    /**
     * Makes message 14116 save crash events only once, until the next foreground message clears
     * the flag.
     */
    private boolean crashEventsSaved = false;

    /**
     * sceneType and actionType are copied into each new buffer item. networkSignal holds the
     * latest dBm estimate from the signal listener.
     */
    private int sceneType = 0;
    private int actionType = 0;
    private int networkSignal = 0;

    private TelephonyManager telephonyManager = null;

    /**
     * Keeps networkSignal at the latest dBm estimate. Any exception inside the callback is
     * swallowed and leaves the previous reading.
     */
    private PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            try {
                // Splits the platform's text form of the signal strength at spaces. Only the LTE
                // branch uses these tokens, so it depends on that text layout.
                String[] params = signalStrength.toString().split(" ");
                int netType = telephonyManager.getNetworkType();
                int signalDbm = 0;
                if (netType == TelephonyManager.NETWORK_TYPE_LTE && params.length > 9) {
                    // LTE dBm is the tenth field of SignalStrength.toString()
                    signalDbm = ValueUtils.parseInt(params[9], 0);
                } else if (netType != TelephonyManager.NETWORK_TYPE_HSDPA
                        && netType != TelephonyManager.NETWORK_TYPE_HSPA
                        && netType != TelephonyManager.NETWORK_TYPE_HSUPA
                        && netType != TelephonyManager.NETWORK_TYPE_UMTS) {
                    // For network types outside LTE and the four 3G types listed, the GSM strength
                    // value is converted linearly; for example, a value of 20 gives 2*20-113 =
                    // -73.
                    signalDbm = signalStrength.getGsmSignalStrength() * 2 - 113;
                } else {
                    // For the four 3G types, the operator code picks the reading. Codes starting
                    // with the three listed prefixes leave 0, one exact code uses the CDMA dBm,
                    // another uses the EVDO dBm, and any other code leaves 0. If no telephony
                    // service exists, the old value is kept.
                    TelephonyManager telManager = (TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE);
                    if (telManager == null) {
                        return;
                    }
                    String operator = telManager.getNetworkOperator();
                    if (operator != null && !operator.startsWith("46000")
                            && !operator.startsWith("46002") && !operator.startsWith("46007")) {
                        if (operator.equals("46001")) {
                            signalDbm = signalStrength.getCdmaDbm();
                        } else if (operator.equals("46003")) {
                            signalDbm = signalStrength.getEvdoDbm();
                        }
                    }
                }
                // Every branch that falls through stores its result here, so an unmatched case
                // sets the reading back to 0.
                networkSignal = signalDbm;
            } catch (Throwable localThrowable) {
                // ignore
            }
        }
    };

    private Context context;

    /**
     * Only stores the context. init must run before report or onEvent post anything.
     */
    public TVKReportMgr(Context ctx) {
        context = ctx;
    }

    /**
     * Runs release on the shared pool, so the caller of onEvent is not blocked while the report
     * thread is joined. An OutOfMemoryError while submitting the task is swallowed, and the thread
     * then keeps running.
     */
    private void stopReportThreadAsync() {
        try {
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            });
        } catch (OutOfMemoryError e) {
            // ignore
        }
    }

    private void resetBackInfo() {
        backInfo.reason = 0;
        backInfo.optime = 0L;
        backInfo.ptime = 0L;
    }

    private void resetReturnForeInfo() {
        returnForeInfo.reason = 0;
        returnForeInfo.optime = 0L;
        returnForeInfo.ptime = 0L;
    }

    //播放耗时精确统计，减掉在Buffer段
    private long getPlayingDuration() {
        // Closes any open segment and returns the total in milliseconds. In PREPARING or PREPARED
        // it returns 0, even if segments were summed earlier. Example: a total of 4000 with a
        // segment opened at 10000 and a current time of 12500 returns 6500 and stops the clock.
        PLAYER_STATUS status = playerStatus;
        if (status != PLAYER_STATUS.PREPARING && status != PLAYER_STATUS.PREPARED) {
            long now = SystemClock.elapsedRealtime();
            long startTime = playingStartTime;
            long tmpDuration = now - startTime;
            if (tmpDuration > 0L && startTime > 0L) {
                playingTotalTime += tmpDuration;
            }
            playingStartTime = 0L;
            return playingTotalTime;
        }
        return 0L;
    }

    //积加一段播放时间
    private void accumulatePlayingTime() {
        // Unlike getPlayingDuration, it needs an open segment and returns nothing. It runs on
        // pause, on buffering start and on entering the background, so those periods are not
        // counted.
        PLAYER_STATUS status = playerStatus;
        if (status != PLAYER_STATUS.PREPARING && status != PLAYER_STATUS.PREPARED && playingStartTime > 0L) {
            long tmpDuration = SystemClock.elapsedRealtime() - playingStartTime;
            if (tmpDuration > 0L) {
                playingTotalTime += tmpDuration;
            }
            playingStartTime = 0L;
        }
    }

    //重新开始一段播放
    private void startPlayingTime() {
        // Callers set PLAYING before calling this, so the state test matters mainly on return to
        // the foreground, where the state is left as it was and PREPARING starts no clock.
        PLAYER_STATUS status = playerStatus;
        // A clock starts only if none runs, so a segment that is still open is kept.
        if ((status == PLAYER_STATUS.PREPARED || status == PLAYER_STATUS.PLAYING
                || status == PLAYER_STATUS.PAUSE || status == PLAYER_STATUS.BUFFERING) && playingStartTime <= 0L) {
            playingStartTime = SystemClock.elapsedRealtime();
        }
    }

    //重置
    private void resetPlayingTime() {
        // Also puts the state back to PREPARING, so no time counts until a later play or resume
        // message.
        playingStartTime = 0L;
        playingTotalTime = 0L;
        playerStatus = PLAYER_STATUS.PREPARING;
    }

    private void unregisterSignalListener() {
        if (telephonyManager != null) {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void resetSwitchDefInfo() {
        switchDefInfo.reason = 0;
        switchDefInfo.auto = 0;
        switchDefInfo.format = 0;
        switchDefInfo.pstime = 0L;
        switchDefInfo.petime = 0L;
        switchDefInfo.code = "";
        switchDefInfo.lstime = 0L;
        switchDefInfo.letime = 0L;
        switchDefInfo.url = "";
        switchDefInfo.vt = 0;
        switchDefInfo.urlIndex = 0;
        switchDefStarted = false;
    }

    private void resetSwitchLoadingInfo() {
        switchLoadingInfo.type = 0;
        switchLoadingInfo.stime = 0L;
        switchLoadingInfo.etime = 0L;
        switchLoadingInfo.bufferDuration = 0;
        switchLoadingInfo.code = "";
        switchLoadingInfo.url = "";
        switchLoadingInfo.vt = 0;
        switchLoadingInfo.urlIndex = 0;
        switchLoadingStarted = false;
    }

    /**
     * Drops the item list so the next buffer start rebuilds it with zeroed counters. reportBuffer
     * needs both a list and a non-zero count, so nothing is sent until a new buffering completes.
     */
    private void resetBufferInfo() {
        if (bufferInfo.items != null) {
            bufferInfo.items.clear();
            bufferInfo.items = null;
        }
        bufferInfo.count = 0;
        bufferInfo.totalDuration = 0L;
        bufferInfo.startTime = 0L;
        bufferInfo.started = false;
    }

    /**
     * Setting finished back to true is what allows applySeekStart to open the next seek.
     */
    private void resetSeekInfo() {
        if (seekInfo.items != null) {
            seekInfo.items.clear();
            seekInfo.items = null;
        }
        seekInfo.count = 0;
        seekInfo.bufferCount = 0;
        seekInfo.bufferDuration = 0L;
        seekInfo.finished = true;
        seekInfo.lstime = 0L;
        seekInfo.pstime = 0L;
        seekInfo.bufferStartTime = 0L;
        seekInfo.bufferEndTime = 0L;
    }

    private void resetVideoLoadingInfo() {
        videoLoadingInfo.stime = 0L;
        videoLoadingInfo.etime = 0L;
        videoLoadingInfo.bufferDuration = 0;
        videoLoadingInfo.code = "";
        videoLoadingInfo.url = "";
        videoLoadingInfo.vt = 0;
        videoLoadingInfo.urlIndex = 0;
        videoLoadingStarted = false;
    }

    private void resetFirstFrameInfo() {
        firstFrameStarted = false;
        firstFrameInfo.stime = 0L;
        firstFrameInfo.etime = 0L;
        firstFrameInfo.code = "";
    }

    private void resetDnsInfo() {
        dnsInfo.stime = 0L;
        dnsInfo.etime = 0L;
        dnsInfo.ip = "";
        dnsInfo.code = "";
    }

    private void resetGetVinfoInfo() {
        getVinfoInfo.stime = 0L;
        getVinfoInfo.etime = 0L;
        getVinfoInfo.ip = "";
        getVinfoInfo.code = "";
    }

    private void resetAdRequestInfo() {
        adRequestInfo.stime = 0L;
        adRequestInfo.etime = 0L;
        adRequestInfo.ip = "";
        adRequestInfo.code = "";
    }

    private void resetCreatePlayerInfo() {
        createPlayerInfo.stime = 0L;
        createPlayerInfo.etime = 0L;
        createPlayerInfo.code = "";
    }

    private void resetStartInfo() {
        startInfo.stime = 0L;
        startInfo.code = "";
    }

    /**
     * Runs for a new flow id from message 4103. It clears every per-play record, sets seq back to
     * 0 and cdnId to -2; cdnId keeps that value until a video loading report sets it. Device and
     * version strings survive, so they are looked up only once per instance.
     */
    private void resetAll() {
        commonInfo.seq = 0;
        commonInfo.cdnId = -2;
        sceneType = 0;
        actionType = 0;
        resetPlayStatInfo();
        resetSwitchDefInfo();
        resetSwitchLoadingInfo();
        resetBufferInfo();
        resetSeekInfo();
        resetVideoLoadingInfo();
        resetFirstFrameInfo();
        resetLoadingInfo();
        resetDnsInfo();
        resetGetVinfoInfo();
        resetAdRequestInfo();
        resetCreatePlayerInfo();
        resetStartInfo();
        resetPlayInfo();
        resetPlayerType();
        resetVideoInfo();
        resetLoginInfo();
        resetCdnParams();
        resetReturnForeInfo();
        resetBackInfo();
        resetExtraInfo();
        resetPlayingTime();
        resetPlayerParams();
    }

    /**
     * Builds the ext object of the play statistics: fast open, decode mode, omgid from the
     * caller's report map, and offline mode. An empty decode mode becomes "0" and is written back
     * into extraInfo. A missing omgid gives a null value, which JSONObject.put treats as removing
     * the key.
     */
    private JSONObject buildPrivateData() {
        JSONObject data = new JSONObject();
        try {
            data.put("fastopen", String.valueOf(extraInfo.fastOpen));
            if (TextUtils.isEmpty(extraInfo.decodeMode)) {
                extraInfo.decodeMode = "0";
            }
            data.put("decode_mode", String.valueOf(extraInfo.decodeMode));
            if (extraInfo.reportInfoMap != null) {
                data.put(KEY_OMGID, extraInfo.reportInfoMap.get(KEY_OMGID));
            }
            data.put(KEY_OFFLINE, String.valueOf(playerParams.offline));
            LogUtil.info(TAG, "privateDataLoading ==> " + data.toString());
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        return data;
    }

    /**
     * Replaces the item list with an empty one rather than null, so onAdLoadingStart can append
     * without a check. State 2 blocks reportAdLoading, and the ad descriptions are cleared too.
     */
    private void resetLoadingInfo() {
        if (loadingInfo.items != null) {
            loadingInfo.items.clear();
            loadingInfo.items = null;
        }
        loadingInfo.state = 2;
        loadingInfo.time = 0L;
        loadingInfo.count = 0;
        loadingInfo.items = new SparseArray<>();
        adItems.clear();
    }

    private void resetPlayerParams() {
        playerParams.cid = "";
        playerParams.offline = 0;
    }

    private void resetExtraInfo() {
        extraInfo.reportInfoMap.clear();
        extraInfo.decodeMode = "";
        extraInfo.fastOpen = 0;
    }

    /**
     * Also zeroes the format, vt and url-index copies kept in the switch and loading records, so
     * values from the previous video do not carry over.
     */
    private void resetPlayInfo() {
        commonInfo.uip = "";
        commonInfo.testId = 0;
        playInfo.format = 0;
        playInfo.rate = 0;
        playInfo.dltype = 0;
        playInfo.duration = 0.0F;
        playInfo.type = 0;
        playInfo.status = 0;
        playInfo.clip = 0;
        switchDefInfo.format = 0;
        switchLoadingInfo.vt = 0;
        switchLoadingInfo.urlIndex = 0;
        switchDefInfo.vt = 0;
        switchDefInfo.urlIndex = 0;
        videoLoadingInfo.vt = 0;
        videoLoadingInfo.urlIndex = 0;
        commonInfo.confId = 0;
        commonInfo.downloadKit = -1;
    }

    private void resetLoginInfo() {
        commonInfo.loginType = 0;
        commonInfo.loginId = "";
        commonInfo.loginEx = "";
        commonInfo.vip = 0;
        commonInfo.freeType = 0;
    }

    private void resetVideoInfo() {
        playInfo.vid = "";
        commonInfo.online = 0;
        playType = 0;
    }

    private void resetPlayerType() {
        commonInfo.playerType = -1;
    }

    /**
     * sendEvent calls this after every event, so the CDN ip, p2p and speed values apply only to
     * the next event and must be supplied again.
     */
    private void resetCdnParams() {
        commonInfo.cdnUip = "";
        commonInfo.cdnIp = "";
        commonInfo.p2p = -1;
        commonInfo.speed = 0;
    }

    /**
     * Fills each device field only while it is still empty, so the lookups happen once per
     * instance. confId is refreshed on every call because resetPlayInfo clears it.
     */
    private void fillDeviceInfo() {
        if (TextUtils.isEmpty(commonInfo.device)) {
            commonInfo.device = Build.MODEL;
        }
        if (TextUtils.isEmpty(commonInfo.osVer)) {
            commonInfo.osVer = String.format("android %s", Build.VERSION.RELEASE);
        }
        if (TextUtils.isEmpty(commonInfo.resolution)) {
            commonInfo.resolution = String.valueOf(DeviceUtils.getScreenWidth(context)) + "*"
                    + String.valueOf(DeviceUtils.getScreenHeight(context));
        }
        if (TextUtils.isEmpty(commonInfo.guid)) {
            commonInfo.guid = TVKCommParams.getStaGuid();
        }
        commonInfo.confId = TVKCommParams.getConfid();
    }

    /**
     * Removes every "V" from the player and app versions and the "P2P." marker from the p2p
     * version; for example, "V3.2.0" becomes "3.2.0". The p2p version stays empty while no play
     * manager exists and is tried again on the next call.
     */
    private void fillVersionInfo() {
        if (TextUtils.isEmpty(commonInfo.playerVer)) {
            commonInfo.playerVer = BaseInfo2.getPlayerVersion();
            if (!TextUtils.isEmpty(commonInfo.playerVer) && commonInfo.playerVer.contains("V")) {
                commonInfo.playerVer = commonInfo.playerVer.replace("V", "");
            }
        }
        if (TextUtils.isEmpty(commonInfo.appVer)) {
            commonInfo.appVer = DeviceUtils.getAppVersionName(context);
            if (!TextUtils.isEmpty(commonInfo.appVer) && commonInfo.appVer.contains("V")) {
                commonInfo.appVer = commonInfo.appVer.replace("V", "");
            }
        }
        if (TextUtils.isEmpty(commonInfo.p2pVer) && TVKFactoryManager.getPlayManager() != null) {
            commonInfo.p2pVer = TVKFactoryManager.getPlayManager().getCurrentVersion();
            if (!TextUtils.isEmpty(commonInfo.p2pVer) && commonInfo.p2pVer.contains("P2P.")) {
                commonInfo.p2pVer = commonInfo.p2pVer.replace("P2P.", "");
            }
        }
    }

    /**
     * Keys missing from the map keep the previous values, which are zero after a reset. All three
     * values are sent as strings, and the record is cleared after sending so the next return
     * starts from zero.
     */
    private void reportReturnFore(Context context, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        returnForeInfo.reason = ValueUtils.optValue(map, "returnforereason", returnForeInfo.reason);
        returnForeInfo.ptime = ValueUtils.optValue(map, "returnforeptime", returnForeInfo.ptime);
        returnForeInfo.optime = ValueUtils.optValue(map, "returnforeoptime", returnForeInfo.optime);
        updateCommonParams(map);
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_RETURNFORE_INFO);
        JSONObject data = new JSONObject();
        try {
            data.put("reason", String.valueOf(returnForeInfo.reason));
            data.put("ptime", String.valueOf(returnForeInfo.ptime));
            data.put("optime", String.valueOf(returnForeInfo.optime));
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        sendEvent(msg, context, data, false);
        resetReturnForeInfo();
    }

    /**
     * Only scene values 1 and 2 are stored; any other value keeps the previous scene. A speed
     * ratio of exactly "1.0" (ignoring case) then forces scene 0, so scene 2 with ratio "1.0"
     * yields 0. The scene is copied into each buffer item when it starts.
     */
    private void applySceneType(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        int scene = ValueUtils.optValue(map, "scene_type", 0);
        String speedRatio = ValueUtils.optValue(map, "speed_ratio", "");
        if (scene == 1 || scene == 2) {
            sceneType = scene;
        }
        if (!TextUtils.isEmpty(speedRatio) && speedRatio.equalsIgnoreCase("1.0")) {
            sceneType = 0;
        }
    }

    private void updateCommonParams(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (entry.getKey().equalsIgnoreCase("cdnuip")) {
                String value = (String) entry.getValue();
                if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("0.0.0.0")) {
                    commonInfo.cdnUip = value;
                }
                continue;
            }
            if (entry.getKey().equalsIgnoreCase("cdnip")) {
                String value = (String) entry.getValue();
                if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("0.0.0.0")) {
                    commonInfo.cdnIp = value;
                }
                continue;
            }
            if (entry.getKey().equalsIgnoreCase("p2p")) {
                commonInfo.p2p = ((Integer) entry.getValue()).intValue();
                continue;
            }
            if (entry.getKey().equalsIgnoreCase("speed")) {
                commonInfo.speed = ((Integer) entry.getValue()).intValue();
            }
        }
    }

    private void applyCdnInfo(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        commonInfo.cdnUip = ValueUtils.optValue(map, "cdnuip", commonInfo.cdnUip);
        commonInfo.cdnIp = ValueUtils.optValue(map, "cdnip", commonInfo.cdnIp);
        commonInfo.p2p = ValueUtils.optValue(map, "p2p", commonInfo.p2p);
    }

    /**
     * Opens a seek only when the last one has finished, so a second start before its end is
     * ignored. The list is created lazily with zeroed counters. The loading start is always
     * recorded, but once the count has reached MAX_REPORT_ITEM_COUNT the play start time is not
     * updated.
     */
    private void applySeekStart(Map<String, Object> map) {
        if (map != null && seekInfo.finished) {
            long seekpstime = ValueUtils.optValue(map, "seekpstime", 0L);
            long seeklstime = ValueUtils.optValue(map, "seeklstime", 0L);
            seekInfo.finished = false;
            if (seekInfo.items == null) {
                seekInfo.items = new SparseArray<>();
                seekInfo.count = 0;
                seekInfo.bufferCount = 0;
                seekInfo.bufferDuration = 0L;
            }
            seekInfo.lstime = seeklstime;
            if (seekInfo.count >= MAX_REPORT_ITEM_COUNT) {
                return;
            }
            seekInfo.pstime = seekpstime;
        }
    }

    /**
     * Closes the open seek. A seek whose loading end comes before its loading start is dropped
     * without being counted. Seeks past the cap are counted but get no item. A missing end time is
     * read as 0, so such a seek is dropped whenever a start time was recorded.
     */
    private void applySeekEnd(Map<String, Object> map) {
        if (map != null && seekInfo.items != null && !seekInfo.finished) {
            long seekpetime = ValueUtils.optValue(map, "seekpetime", 0L);
            long seekletime = ValueUtils.optValue(map, "seekletime", 0L);
            String seekcode = ValueUtils.optValue(map, "seekcode", null);
            if (!TextUtils.isEmpty(seekcode)) {
                seekcode = buildErrorCode(seekcode);
            }
            seekInfo.finished = true;
            if (seekletime < seekInfo.lstime) {
                return;
            }
            seekInfo.count++;
            if (seekInfo.count > MAX_REPORT_ITEM_COUNT) {
                seekInfo.lstime = 0L;
                seekInfo.pstime = 0L;
                seekInfo.bufferStartTime = 0L;
                seekInfo.bufferEndTime = 0L;
                return;
            }
            // count the buffering inside the seek only when it started within the seek loading
            if (seekInfo.bufferStartTime > 0L) {
                // Buffering counts toward the seek only if its start from message 5179 lies in
                // [loading start, loading end), and its end is taken as the seek's loading end,
                // replacing any value from 5180. Example: a loading start of 1000, a buffer start
                // of 1200 and a seek end of 1500 add 300 and one buffer.
                seekInfo.bufferEndTime = seekletime;
                if (seekInfo.bufferEndTime <= seekInfo.bufferStartTime) {
                    seekInfo.bufferEndTime = seekInfo.bufferStartTime = 0L;
                } else if (seekInfo.bufferStartTime >= seekInfo.lstime && seekInfo.bufferStartTime < seekletime) {
                    seekInfo.bufferDuration = seekInfo.bufferDuration
                            + (seekInfo.bufferEndTime - seekInfo.bufferStartTime);
                    seekInfo.bufferCount++;
                } else {
                    seekInfo.bufferEndTime = seekInfo.bufferStartTime = 0L;
                }
            }
            // The item's lstime and letime hold the buffering times inside the seek, not the
            // seek's loading times. Both are 0 when no buffering was counted.
            SeekItem si = new SeekItem();
            si.format = playInfo.format;
            si.code = seekcode;
            si.pstime = seekInfo.pstime;
            si.petime = seekpetime;
            si.lstime = seekInfo.bufferStartTime;
            si.letime = seekInfo.bufferEndTime;
            if (seekInfo.bufferStartTime == 0L) {
                si.letime = 0L;
            }
            // Items are keyed by their position 0, 1, 2, and so on, which reportSeek relies on
            // when it reads them back with get(i).
            seekInfo.items.put(seekInfo.items.size(), si);
            seekInfo.lstime = 0L;
            seekInfo.pstime = 0L;
            seekInfo.bufferStartTime = 0L;
            seekInfo.bufferEndTime = 0L;
        }
    }

    /**
     * Opens a switch only if none is open; missing keys keep the earlier values.
     */
    private void applySwitchDefStart(Map<String, Object> map) {
        if (map != null && !switchDefStarted) {
            switchDefStarted = true;
            switchDefInfo.auto = ValueUtils.optValue(map, "switchdefauto", switchDefInfo.auto);
            switchDefInfo.pstime = ValueUtils.optValue(map, "switchdefpstime", switchDefInfo.pstime);
        }
    }

    /**
     * The player type takes part in the compact buffering rule of applyBufferStart and goes into
     * every later event.
     */
    private void applyPlayerType(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        commonInfo.playerType = ValueUtils.optValue(map, "createplayertype", commonInfo.playerType);
    }

    /**
     * Creates the shared disk cache once per process, then starts this instance's report thread
     * and signal listener. On the first init in the process it posts MSG_SEND_CACHED_EVENTS, so
     * events saved by an earlier run are sent before any later message.
     */
    public void init() {
        synchronized (TVKReportMgr.class) {
            if (reportFileStore == null) {
                reportFileStore = new ReportFileCache(context, SP_NAME_REPORT);
            }
        }
        // Messages on this thread are handled one at a time in posting order, which is what lets
        // the start and end messages of each step pair up.
        reportThread = new HandlerThread("TVK_reportsyncThread");
        reportThread.start();
        reportHandler = new ReportHandler(reportThread.getLooper());
        registerSignalListener(context);
        synchronized (TVKReportMgr.class) {
            if (!reportStarted) {
                reportStarted = true;
                report(MSG_SEND_CACHED_EVENTS, null);
            }
        }
    }

    private void resetPlayStatInfo() {
        playStatInfo.reason = 0;
        playStatInfo.playDuration = 0.0F;
        playStatInfo.code = "";
        playStatInfo.etime = 0L;
    }

    /**
     * Stores an ad description under the caller's index. A missing or negative index drops it, and
     * the same index again replaces the earlier entry.
     */
    private void addAdItem(Context context, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        AdItem ai = new AdItem();
        ai.format = ValueUtils.optValue(map, "adloadingformat", ai.format);
        ai.duration = ValueUtils.optValue(map, "adloadingduration", ai.duration);
        ai.vid = ValueUtils.optValue(map, "adloadingvid", ai.vid);
        int adItemIndex = ValueUtils.optValue(map, "adloadingindex", -1);
        if (adItemIndex >= 0) {
            adItems.put(adItemIndex, ai);
        }
    }

    /**
     * Closes the open buffering, using the last item. An end before the start, or a missing item,
     * leaves the buffering open, and further starts stay ignored. Otherwise the duration is added
     * and counted even past the cap. Only the first MAX_REPORT_ITEM_COUNT items get their end,
     * format, url and code, and only those are passed to QualityReport. Example: a start of 5000
     * and an end of 5800 add 800.
     */
    private void applyBufferEnd(Map<String, Object> map) {
        if (map != null && bufferInfo.items != null && bufferInfo.started) {
            long etime = ValueUtils.optValue(map, "seconfbufferetime", 0L);
            String code = ValueUtils.optValue(map, "seconfbuffercode", null);
            if (!TextUtils.isEmpty(code)) {
                code = buildErrorCode(code);
            }
            if (etime < bufferInfo.startTime) {
                return;
            }
            BufferItem bi = bufferInfo.items.get(bufferInfo.items.size() - 1);
            if (bi == null) {
                return;
            }
            bufferInfo.totalDuration = bufferInfo.totalDuration + (etime - bufferInfo.startTime);
            bufferInfo.started = false;
            if (switchDefStarted) {
                switchDefInfo.letime = etime;
            }
            bufferInfo.count++;
            if (bufferInfo.count > MAX_REPORT_ITEM_COUNT) {
                return;
            }
            bi.etime = etime;
            bi.format = playInfo.format;
            bi.url = switchDefInfo.url;
            bi.code = code;
            new QualityReport().reportBufferDuration(etime - bufferInfo.startTime);
        }
    }

    /**
     * The start time comes from message 5116 through applyDownloadKit. The end time, ip and code
     * come from this map, and a non-empty code gets the module prefix. The event is sent at once
     * and the record is cleared.
     */
    private void reportGetVinfo(Context context, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        getVinfoInfo.ip = ValueUtils.optValue(map, "getvinfoip", getVinfoInfo.ip);
        getVinfoInfo.code = ValueUtils.optValue(map, "getvinfocode", getVinfoInfo.code);
        if (!TextUtils.isEmpty(getVinfoInfo.code)) {
            getVinfoInfo.code = buildErrorCode(getVinfoInfo.code);
        }
        getVinfoInfo.etime = ValueUtils.optValue(map, "getvinfoetime", getVinfoInfo.etime);
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_PLAYER_GETVINFO_INFO);
        JSONObject data = new JSONObject();
        try {
            data.put("stime", getVinfoInfo.stime);
            data.put("etime", getVinfoInfo.etime);
            data.put("ip", TextUtils.isEmpty(getVinfoInfo.ip) ? "" : getVinfoInfo.ip);
            data.put("code", !TextUtils.isEmpty(getVinfoInfo.code) ? getVinfoInfo.code : "");
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        sendEvent(msg, context, data, false);
        resetGetVinfoInfo();
    }

    // reported error codes carry the module prefix "10"
    private String buildErrorCode(String code) {
        // Example: "1401" becomes "101401"; an empty code would become just "10".
        return String.format("%s%s", Integer.valueOf(10), code);
    }

    /**
     * The start time was stored by message 5097 from a timestamp taken in onEvent. A non-empty
     * code gets the module prefix, and the record is cleared after sending.
     */
    private void reportCreatePlayer(Context context, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        createPlayerInfo.etime = ValueUtils.optValue(map, "createplayeretime", createPlayerInfo.etime);
        createPlayerInfo.code = ValueUtils.optValue(map, "createplayercode", createPlayerInfo.code);
        if (!TextUtils.isEmpty(createPlayerInfo.code)) {
            createPlayerInfo.code = buildErrorCode(createPlayerInfo.code);
        }
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_PLAYER_CREATEPLAYER_INFO);
        JSONObject data = new JSONObject();
        try {
            data.put("stime", createPlayerInfo.stime);
            data.put("etime", createPlayerInfo.etime);
            data.put("code", TextUtils.isEmpty(createPlayerInfo.code) ? "" : createPlayerInfo.code);
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        sendEvent(msg, context, data, false);
        resetCreatePlayerInfo();
    }

    /**
     * Returns -1 when nothing opened, so message 5166 leaves the state and the clock alone. It
     * returns 0 otherwise, even past the item cap. With compact reporting on and player type 0,
     * buffering within the configured interval of the end is ignored. For example, a duration of
     * 600000, a position of 598000 and an interval of 3000 give 2000 <= 3000, so it is skipped.
     */
    private int applyBufferStart(Map<String, Object> map) {
        if (map == null) {
            return -1;
        }
        long bufferstime = 0L;
        long position = ValueUtils.optValue(map, "seconfbufferposition", 0L);
        long totalduration = ValueUtils.optValue(map, "seconfbufferduration", 0L);
        if (TVKMediaPlayerConfig.PlayerConfig.buffer_report_compact_enable.getValue().booleanValue()
                && commonInfo.playerType == 0
                && totalduration - position
                <= TVKMediaPlayerConfig.PlayerConfig.no_buffering_interval_to_end.getValue().intValue()) {
            return -1;
        }
        // A second start while a buffering is open is ignored, and the first start time stays.
        if (bufferInfo.started) {
            return -1;
        }
        bufferInfo.started = true;
        if (bufferInfo.items == null) {
            bufferInfo.items = new SparseArray<>();
            bufferInfo.count = 0;
            bufferInfo.totalDuration = 0L;
        }
        int bufferreason = 0;
        // The reason must be an Integer and the start time a Long, or the casts throw. A key
        // missing from the map leaves 0.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("seconfbufferreason")) {
                bufferreason = (Integer) entry.getValue();
                continue;
            }
            if (entry.getKey().equalsIgnoreCase("seconfbufferstime")) {
                bufferstime = (Long) entry.getValue();
            }
        }
        if (switchDefStarted) {
            switchDefInfo.lstime = bufferstime;
        }
        bufferInfo.startTime = bufferstime;
        if (bufferInfo.count >= MAX_REPORT_ITEM_COUNT) {
            return 0;
        }
        BufferItem bi = new BufferItem();
        bi.stime = bufferstime;
        bi.scene = sceneType;
        bi.levent = actionType;
        bi.reason = bufferreason;
        // The position is divided by 1000, so 95500 becomes 95.
        bi.ptime = position / 1000L;
        bufferInfo.items.put(bufferInfo.items.size(), bi);
        return 0;
    }

    /**
     * Unlike the other steps, the ad code is sent as given, without the module prefix. The start
     * time comes from message 5106.
     */
    private void reportAdRequest(Context context, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        adRequestInfo.ip = ValueUtils.optValue(map, "adip", adRequestInfo.ip);
        adRequestInfo.code = ValueUtils.optValue(map, "adcode", adRequestInfo.code);
        adRequestInfo.etime = ValueUtils.optValue(map, "adetime", adRequestInfo.etime);
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_PLAYER_ADREQUEST_INFO);
        JSONObject data = new JSONObject();
        try {
            data.put("stime", adRequestInfo.stime);
            data.put("etime", adRequestInfo.etime);
            data.put("ip", TextUtils.isEmpty(adRequestInfo.ip) ? "" : adRequestInfo.ip);
            data.put("code", !TextUtils.isEmpty(adRequestInfo.code) ? adRequestInfo.code : "");
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        sendEvent(msg, context, data, false);
        resetAdRequestInfo();
    }

    /**
     * Opens a switch loading only if none is open; the type and start time fall back to the
     * earlier values when they are missing.
     */
    private void applySwitchLoadingStart(Map<String, Object> map) {
        if (map != null && !switchLoadingStarted) {
            switchLoadingStarted = true;
            switchLoadingInfo.type = ValueUtils.optValue(map, "switchloadingtype", switchLoadingInfo.type);
            switchLoadingInfo.stime = ValueUtils.optValue(map, "switchloadingstime", switchLoadingInfo.stime);
        }
    }

    /**
     * Type 1 is stored only with a positive skip start position, and types 2 and 3 are always
     * stored. Any other value keeps the previous type. Seek start and background or foreground
     * messages also set the type directly.
     */
    private void applyActionType(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        int type = ValueUtils.optValue(map, "action_type", 0);
        long skipStartPos = ValueUtils.optValue(map, "skip_start_pos", 0L);
        if (type == 1 && skipStartPos > 0L || type == 2 || type == 3) {
            actionType = type;
        }
    }

    /**
     * Deletes this flow's crash copy from disk. It runs before a normal final report and on return
     * to the foreground, so data saved for a crash is not sent again at the next startup. An empty
     * flow id does nothing.
     */
    private void removeCachedEvents(String flowId) {
        if (TextUtils.isEmpty(flowId)) {
            return;
        }
        try {
            reportFileStore.remove(flowId);
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
    }

    /**
     * The value stored here is replaced by the seek end when the seek closes with a buffer start
     * set.
     */
    private void setSeekBufferEndTime(long time) {
        seekInfo.bufferEndTime = time;
    }

    /**
     * Closes the playing clock and reports seconds as a float; for example, 65432 gives 65.432.
     * Without a map the reason is 0, and with a map any missing key keeps the earlier value. In
     * crash mode the ext object is attached as a string so it can be written to disk, and the
     * record is not reset, so a later normal report still has it.
     */
    private void reportPlayStat(Context context, Map<String, Object> map, boolean crash) {
        updateCommonParams(map);
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_PLAYSTAT_INFO);
        playStatInfo.playDuration = getPlayingDuration() / 1000.0F;
        if (map != null) {
            playStatInfo.reason = ValueUtils.optValue(map, "reason", playStatInfo.reason);
            playStatInfo.code = ValueUtils.optValue(map, "code", playStatInfo.code);
            if (!TextUtils.isEmpty(playStatInfo.code)) {
                playStatInfo.code = buildErrorCode(playStatInfo.code);
            }
        } else {
            playStatInfo.reason = 0;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("reason", playStatInfo.reason);
            data.put("etime", System.currentTimeMillis());
            data.put("playduration", String.valueOf(playStatInfo.playDuration));
            data.put("code", TextUtils.isEmpty(playStatInfo.code) ? "" : playStatInfo.code);
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        if (crash) {
            msg.put(KEY_EVENT_EXT, buildPrivateData().toString());
        } else {
            msg.put(KEY_EVENT_EXT, buildPrivateData());
        }
        sendEvent(msg, context, data, crash);
        if (!crash) {
            resetPlayStatInfo();
        }
    }

    // match by host part of the url
    private int findCdnIndex(String url, CdnInfo[] cdns) {
        // Returns the index of the first candidate whose host part matches the url's, ignoring
        // case, or -1 when there is no list, no url or no match. Candidates with an empty or
        // unmatched url are skipped.
        if (cdns != null && cdns.length > 0 && !TextUtils.isEmpty(url)) {
            int i;
            try {
                // The group captures the text after "://" up to the next slash, port included.
                Matcher m = Pattern.compile("://([^\\/]+)").matcher(url);
                if (!m.find()) {
                    return -1;
                }
                for (i = 0; i < cdns.length; i++) {
                    if (!TextUtils.isEmpty(cdns[i].url)) {
                        Matcher m2 = Pattern.compile("://([^\\/]+)").matcher(cdns[i].url);
                        if (m2.find()) {
                            if (m2.group(1).equalsIgnoreCase(m.group(1))) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.exception(TAG, e);
                return -1;
            }
            if (i == cdnInfos.length) {
                LogUtil.info(TAG, "find not current cdn from getvinfo reponse, current cdn:" + url);
                return -1;
            }
            return i;
        }
        return -1;
    }

    /**
     * Stops signal updates and the report thread. Later report calls are dropped because
     * reportSuspended is set first. On API 18 and later, quitSafely lets messages already due be
     * handled before the thread ends. Older versions post MSG_EXIT, wait until the handler reaches
     * it, and only then quit.
     */
    public void release() {
        reportSuspended = true;
        unregisterSignalListener();
        HandlerThread thread = reportThread;
        if (thread != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                thread.quitSafely();
            } else {
                synchronized (reportLock) {
                    reportExited = false;
                    Message msg = Message.obtain();
                    msg.what = MSG_EXIT;
                    reportHandler.sendMessage(msg);
                    // Loops because wait can time out or return early; the loop leaves only once
                    // the handler thread has set the flag under the same lock.
                    while (!reportExited) {
                        try {
                            reportLock.wait(5000L, 0);
                        } catch (InterruptedException e) {
                            LogUtil.exception(TAG, e);
                        }
                    }
                }
                reportThread.quit();
            }
            try {
                // Waits for the thread to end, so no handler message runs after release returns. A
                // second release finds the field null and skips this part.
                reportThread.join();
            } catch (InterruptedException e) {
                LogUtil.exception(TAG, e);
            }
            reportThread = null;
        }
    }

    /**
     * Valid only right after onAdLoadingStart (state 3) and with an end time not earlier than the
     * last recorded time. Then the last item gets its end time and the state moves to 4. It
     * returns -1 otherwise, which the handler ignores.
     */
    private int onAdLoadingEnd(long etime) {
        if (loadingInfo.items != null && loadingInfo.state == 3) {
            if (etime < loadingInfo.time) {
                return -1;
            }
            AdItem ai = loadingInfo.items.get(loadingInfo.items.size() - 1);
            if (ai == null) {
                return -1;
            }
            ai.letime = etime;
            loadingInfo.time = etime;
            loadingInfo.state = 4;
            return 0;
        }
        return -1;
    }

    /**
     * The first start wins; a repeated start before the report keeps the earlier time.
     */
    private void applyVideoLoadingStart(Map<String, Object> map) {
        if (!videoLoadingStarted && map != null) {
            videoLoadingInfo.stime = ValueUtils.optValue(map, "videoloadingstime", videoLoadingInfo.stime);
            videoLoadingStarted = true;
        }
    }

    /**
     * Message 5116 carries both the download kit and the start time of the video-info request,
     * which reportGetVinfo sends later.
     */
    private void applyDownloadKit(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        commonInfo.downloadKit = ValueUtils.optValue(map, "downloadkit", commonInfo.downloadKit);
        getVinfoInfo.stime = ValueUtils.optValue(map, "getvinfostime", getVinfoInfo.stime);
    }

    /**
     * Valid only in state 4 and with a start time not earlier than the ad loading end. The last
     * item gets the play start time, and the state moves to 5.
     */
    private int onAdPlayStart(long pstime) {
        if (loadingInfo.items != null && loadingInfo.state == 4) {
            if (pstime < loadingInfo.time) {
                return -1;
            }
            AdItem ai = loadingInfo.items.get(loadingInfo.items.size() - 1);
            if (ai == null) {
                return -1;
            }
            loadingInfo.state = 5;
            ai.pstime = pstime;
            loadingInfo.time = pstime;
            return 0;
        }
        return -1;
    }

    /**
     * Read by applySeekEnd; it only counts if it falls inside the open seek's loading window.
     */
    private void setSeekBufferStartTime(long time) {
        seekInfo.bufferStartTime = time;
    }

    /**
     * Sends only while a switch is open. The format is the one from the latest video info. vt and
     * urlindex come from the CDN matching the play url, or -1 when none matches. lstime and letime
     * hold the last buffering start and end seen during the switch. In crash mode the switch stays
     * open, so a later normal report can still send it.
     */
    private void reportSwitchDef(Context context, Map<String, Object> map, boolean crash) {
        if (map != null && switchDefStarted) {
            switchDefInfo.petime = ValueUtils.optValue(map, "switchdefpetime", switchDefInfo.petime);
            switchDefInfo.code = ValueUtils.optValue(map, "switchdefcode", switchDefInfo.code);
            if (!TextUtils.isEmpty(switchDefInfo.code)) {
                switchDefInfo.code = buildErrorCode(switchDefInfo.code);
            }
            updateCommonParams(map);
            ReportEvent msg = new ReportEvent();
            fillCommonParams(msg, REPORT_SWITCHDEF_INFO);
            switchDefInfo.format = playInfo.format;
            int index = selectedCdnIndex;
            if (index >= 0) {
                switchDefInfo.vt = cdnInfos[index].vt;
                switchDefInfo.urlIndex = selectedCdnIndex;
            } else {
                switchDefInfo.vt = -1;
                switchDefInfo.urlIndex = -1;
            }
            JSONObject data = new JSONObject();
            try {
                data.put("reason", switchDefInfo.reason);
                data.put("auto", switchDefInfo.auto);
                data.put("format", switchDefInfo.format);
                data.put("pstime", switchDefInfo.pstime);
                data.put("petime", switchDefInfo.petime);
                data.put("lstime", switchDefInfo.lstime);
                data.put("letime", switchDefInfo.letime);
                data.put("url", TextUtils.isEmpty(this.url) ? "" : this.url);
                data.put("vt", switchDefInfo.vt);
                data.put("urlindex", switchDefInfo.urlIndex);
                data.put("code", TextUtils.isEmpty(switchDefInfo.code) ? "" : switchDefInfo.code);
            } catch (Exception e) {
                LogUtil.exception(TAG, e);
            }
            sendEvent(msg, context, data, crash);
            if (!crash) {
                resetSwitchDefInfo();
            }
        }
    }

    /**
     * Sends only after at least one buffering has completed. tcount and tduration cover every
     * buffering, while val lists at most MAX_REPORT_ITEM_COUNT items. An item still open has an
     * end time of 0.
     */
    private void reportBuffer(Context context, Map<String, Object> map, boolean crash) {
        if (bufferInfo.count != 0 && bufferInfo.items != null) {
            updateCommonParams(map);
            ReportEvent msg = new ReportEvent();
            fillCommonParams(msg, REPORT_BUFFER_INFO);
            JSONObject data = new JSONObject();
            try {
                data.put("tcount", String.valueOf(bufferInfo.count));
                data.put("tduration", String.valueOf(bufferInfo.totalDuration));
                JSONArray bs = new JSONArray();
                for (int i = 0; i < bufferInfo.items.size(); i++) {
                    JSONObject b = new JSONObject();
                    BufferItem bi = bufferInfo.items.get(i);
                    if (bi != null) {
                        b.put("reason", bi.reason);
                        b.put("format", bi.format);
                        b.put("ptime", bi.ptime);
                        b.put("stime", bi.stime);
                        b.put("etime", bi.etime);
                        b.put("scene", bi.scene);
                        b.put("levent", bi.levent);
                        // An item's url is sent only when the item carries an error code;
                        // otherwise both are empty.
                        boolean empty = TextUtils.isEmpty(bi.code);
                        String bufferUrl = "";
                        if (empty) {
                            b.put("url", "");
                            b.put("code", "");
                        } else {
                            if (!TextUtils.isEmpty(bi.url)) {
                                bufferUrl = bi.url;
                            }
                            b.put("url", bufferUrl);
                            b.put("code", bi.code);
                        }
                        bs.put(b);
                    }
                }
                data.put("val", bs);
            } catch (Exception e) {
                LogUtil.exception(TAG, e);
            }
            new QualityReport().reportBufferCount(bufferInfo.count);
            sendEvent(msg, context, data, crash);
            if (!crash) {
                resetBufferInfo();
            }
        }
    }

    /**
     * Sends only after at least one counted seek. tbcount and tbduration sum only the buffering
     * that fell inside a seek. The reset runs only outside crash mode.
     */
    private void reportSeek(Context context, Map<String, Object> map, boolean crash) {
        if (seekInfo.count != 0 && seekInfo.items != null) {
            updateCommonParams(map);
            ReportEvent msg = new ReportEvent();
            fillCommonParams(msg, REPORT_SEEK_INFO);
            JSONObject data = new JSONObject();
            try {
                data.put("tcount", String.valueOf(seekInfo.count));
                data.put("tbcount", String.valueOf(seekInfo.bufferCount));
                data.put("tbduration", String.valueOf(seekInfo.bufferDuration));
                JSONArray seeks = new JSONArray();
                for (int i = 0; i < seekInfo.items.size(); i++) {
                    JSONObject seek = new JSONObject();
                    SeekItem si = seekInfo.items.get(i);
                    if (si != null) {
                        seek.put("format", si.format);
                        seek.put("pstime", si.pstime);
                        seek.put("petime", si.petime);
                        seek.put("lstime", si.lstime);
                        seek.put("letime", si.letime);
                        seek.put("code", TextUtils.isEmpty(si.code) ? "" : si.code);
                        seeks.put(seek);
                    }
                }
                data.put("val", seeks);
            } catch (Exception e) {
                LogUtil.exception(TAG, e);
            }
            sendEvent(msg, context, data, crash);
            if (!crash) {
                resetSeekInfo();
            }
        }
    }

    /**
     * The match depends on the CDN list from the video info. parseVideoInfo sets the index back to
     * -1, so the url message has to follow the video info to be matched.
     */
    private void setPlayUrl(String url) {
        this.url = url;
        selectedCdnIndex = findCdnIndex(url, cdnInfos);
    }

    /**
     * Missing keys keep the previous values. All three values are sent as strings, and the record
     * is cleared after sending.
     */
    private void reportBack(Context context, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        backInfo.reason = ValueUtils.optValue(map, "enterbackreason", backInfo.reason);
        backInfo.ptime = ValueUtils.optValue(map, "enterbackptime", backInfo.ptime);
        backInfo.optime = ValueUtils.optValue(map, "enterbackoptime", backInfo.optime);
        updateCommonParams(map);
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_BACK_INFO);
        JSONObject data = new JSONObject();
        try {
            data.put("reason", String.valueOf(backInfo.reason));
            data.put("ptime", String.valueOf(backInfo.ptime));
            data.put("optime", String.valueOf(backInfo.optime));
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        sendEvent(msg, context, data, false);
        resetBackInfo();
    }

    /**
     * Relies on resetLoadingInfo having just created the list; the new item is appended at the
     * next position and becomes the one the later ad steps update.
     */
    private void onAdLoadingStart(long stime) {
        AdItem addAdItem = new AdItem();
        addAdItem.stime = stime;
        loadingInfo.time = addAdItem.stime;
        loadingInfo.items.put(loadingInfo.items.size(), addAdItem);
        loadingInfo.state = 3;
    }

    /**
     * Sends only while a loading is open. The CDN parameters come from a separate map, which
     * reportAll fills with the caller's values. The duration passed to QualityReport is the end
     * time minus the start time.
     */
    private void reportVideoLoading(Context context, Map<String, Object> map, Map<String, Object> cdnParams,
            boolean crash) {
        if (map != null && videoLoadingStarted) {
            videoLoadingInfo.bufferDuration = ValueUtils.optValue(map, "videoloadingbufferduration",
                    videoLoadingInfo.bufferDuration);
            videoLoadingInfo.etime = ValueUtils.optValue(map, "videoloadingetime", videoLoadingInfo.etime);
            videoLoadingInfo.code = ValueUtils.optValue(map, "videoloadingcode", videoLoadingInfo.code);
            if (!TextUtils.isEmpty(videoLoadingInfo.code)) {
                videoLoadingInfo.code = buildErrorCode(videoLoadingInfo.code);
            }
            updateCommonParams(cdnParams);
            ReportEvent msg = new ReportEvent();
            int index = selectedCdnIndex;
            if (index >= 0) {
                videoLoadingInfo.urlIndex = index;
            } else {
                videoLoadingInfo.urlIndex = -1;
            }
            // cdnId is set before fillCommonParams, so this event and every later one carry the
            // matched vt, or -1, until the next resetAll.
            int cdnIndex = selectedCdnIndex;
            if (cdnIndex >= 0) {
                commonInfo.cdnId = cdnInfos[cdnIndex].vt;
            } else {
                commonInfo.cdnId = -1;
            }
            fillCommonParams(msg, REPORT_PLAYER_VIDEOLOADING_INFO);
            JSONObject data = new JSONObject();
            try {
                data.put("stime", videoLoadingInfo.stime);
                data.put("etime", videoLoadingInfo.etime);
                data.put("bufferduration", videoLoadingInfo.bufferDuration);
                data.put("url", TextUtils.isEmpty(this.url) ? "" : this.url);
                data.put("urlindex", videoLoadingInfo.urlIndex);
                if (videoLoadingInfo.urlIndex >= 0) {
                    // Lists vt0 up to vtN for every CDN up to the matched index; index 2 gives
                    // vt0, vt1 and vt2. Without a match only vt0 = -1 is sent.
                    for (int i = 0; i < videoLoadingInfo.urlIndex + 1; i++) {
                        data.put("vt" + String.valueOf(i), cdnInfos[i].vt);
                    }
                } else {
                    data.put("vt" + String.valueOf(0), -1);
                }
                data.put("code", !TextUtils.isEmpty(videoLoadingInfo.code) ? videoLoadingInfo.code : "");
            } catch (Exception e) {
                LogUtil.exception(TAG, e);
            }
            sendEvent(msg, context, data, crash);
            new QualityReport().reportLoadingDuration(videoLoadingInfo.etime - videoLoadingInfo.stime);
            if (!crash) {
                resetVideoLoadingInfo();
            }
        }
    }

    //func map for business report
    private void handleReportMessage(Message message) {
        // Message 4103 starts a new play: a non-null flow id clears every record first. It is
        // handled before the play-type filter, so it also applies to play type 1.
        if (message.what == 4103) {
            if (message.obj != null) {
                resetAll();
                playInfo.flowId = (String) message.obj;
            }
            return;
        }
        LogUtil.info(TAG, "TVKReportMgr, handleMsg In id=" + message.what);
        // for play type 1 only the video info message is handled
        if (message.what != 4102 && 1 == playType) {
            return;
        }
        LogUtil.info(TAG, "TVKReportMgr, handleMsg Out id=" + message.what);
        switch (message.what) {
            case 4097:
                parseVideoInfo(message.obj);
                fillVersionInfo();
                break;
            case 4098:
                applyUserInfo((TVKUserInfo) message.obj);
                break;
            case 4099:
                fillDeviceInfo();
                break;
            case 4101:
                applyCdnInfo((Map) message.obj);
                break;
            case 4102:
                fillDeviceInfo();
                fillVersionInfo();
                applyVideoInfo((TVKPlayerVideoInfo) message.obj);
                break;
            // The object must be a Long start time; the start event is sent at once.
            case 5095:
                reportStart(this.context, ((Long) message.obj).longValue());
                break;
            // The timestamp was taken in onEvent for event 100.
            case 5097:
                createPlayerInfo.stime = ((Long) message.obj).longValue();
                break;
            // The player type is stored before the event is built, so the create-player event
            // already carries it.
            case 5098:
                applyPlayerType((Map) message.obj);
                reportCreatePlayer(this.context, (Map) message.obj);
                break;
            case 5106:
                adRequestInfo.stime = ((Long) message.obj).longValue();
                break;
            case 5108:
                reportAdRequest(this.context, (Map) message.obj);
                break;
            case 5116:
                applyDownloadKit((Map) message.obj);
                break;
            case 5117:
                reportGetVinfo(this.context, (Map) message.obj);
                break;
            // DNS timing uses the time of handling on the report thread, not the time the event
            // was raised.
            case 5126:
                dnsInfo.stime = System.currentTimeMillis();
                break;
            case 5127:
                reportDns(this.context);
                break;
            case 5136:
                addAdItem(this.context, (Map) message.obj);
                break;
            // Each ad loading start discards the previous ad timeline and ad descriptions before
            // it opens a new one.
            case 5137:
                resetLoadingInfo();
                onAdLoadingStart(((Long) message.obj).longValue());
                break;
            case 5138:
                onAdLoadingEnd(((Long) message.obj).longValue());
                break;
            case 5139:
                onAdPlayStart(((Long) message.obj).longValue());
                break;
            // The ad timeline is cleared after this report, whether or not anything was sent.
            case 5140:
                reportAdLoading(this.context, (Map) message.obj, false);
                resetLoadingInfo();
                break;
            case 5146:
                applyVideoLoadingStart((Map) message.obj);
                break;
            // PREPARED still makes getPlayingDuration return 0, until a later message moves the
            // state on.
            case 5147:
                reportVideoLoading(this.context, (Map) message.obj, (Map) message.obj, false);
                playerStatus = PLAYER_STATUS.PREPARED;
                break;
            // A switch loading that is still open is first closed with the current time as its
            // end, then the new one opens.
            case 5156:
                if (switchLoadingStarted) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("switchloadingetime", System.currentTimeMillis());
                    reportSwitchLoading(this.context, params, false);
                }
                applySwitchLoadingStart((Map) message.obj);
                break;
            case 5157:
                reportSwitchLoading(this.context, (Map) message.obj, false);
                break;
            // State and clock change only if a buffering really opened.
            case 5166:
                if (applyBufferStart((Map) message.obj) < 0) {
                    break;
                }
                playerStatus = PLAYER_STATUS.BUFFERING;
                accumulatePlayingTime();
                break;
            // The clock restarts before the buffer end is checked, so it resumes even when the end
            // is rejected.
            case 5167:
                playerStatus = PLAYER_STATUS.PLAYING;
                startPlayingTime();
                applyBufferEnd((Map) message.obj);
                break;
            case 5168:
                reportBuffer(this.context, (Map) message.obj, false);
                break;
            // Every seek start sets the action type to 1, which later buffer items record.
            case 5176:
                actionType = 1;
                applySeekStart((Map) message.obj);
                break;
            case 5177:
                applySeekEnd((Map) message.obj);
                break;
            case 5178:
                reportSeek(this.context, (Map) message.obj, false);
                break;
            case 5179:
                setSeekBufferStartTime(((Long) message.obj).longValue());
                break;
            case 5180:
                setSeekBufferEndTime(((Long) message.obj).longValue());
                break;
            // An open switch is first reported with an empty map, which keeps its recorded values,
            // before the new one opens.
            case 5186:
                if (switchDefStarted) {
                    HashMap<String, Object> params = new HashMap<>();
                    reportSwitchDef(this.context, params, false);
                }
                applySwitchDefStart((Map) message.obj);
                break;
            // Closes any open seek and buffering with an empty map, then sends the seek, buffer
            // and switch reports using the caller's map for the CDN parameters.
            case 5187: {
                HashMap<String, Object> params = new HashMap<>();
                applySeekEnd(params);
                reportSeek(this.context, (Map) message.obj, false);
                applyBufferEnd(params);
                reportBuffer(this.context, (Map) message.obj, false);
                reportSwitchDef(this.context, (Map) message.obj, false);
                break;
            }
            // Final report of a play: the disk copy for this flow is deleted first, then every
            // pending step is sent live.
            case 5196:
                removeCachedEvents(playInfo.flowId);
                reportAll((Map) message.obj, false);
                break;
            case 14097:
                setPlayUrl((String) message.obj);
                break;
            case 14098:
                playerStatus = PLAYER_STATUS.PAUSE;
                accumulatePlayingTime();
                break;
            case 14099:
                playerStatus = PLAYER_STATUS.PLAYING;
                startPlayingTime();
                break;
            case 14100:
                playerStatus = PLAYER_STATUS.PLAYING;
                startPlayingTime();
                break;
            // Only the first background message of a run reports and stops the clock; the action
            // type becomes 2 either way.
            case 14106:
                if (!backStarted) {
                    reportBack(this.context, (Map) message.obj);
                    accumulatePlayingTime();
                }
                backStarted = true;
                actionType = 2;
                break;
            // If a background was reported, the crash copy saved in the meantime is discarded and
            // seq goes back to its value before that save. The foreground event is then sent and
            // the clock restarted.
            case 14107:
                if (backStarted) {
                    removeCachedEvents(playInfo.flowId);
                    commonInfo.seq = savedSeq;
                    reportReturnFore(this.context, (Map) message.obj);
                    startPlayingTime();
                }
                crashEventsSaved = false;
                backStarted = false;
                actionType = 2;
                break;
            // Crash events are saved at most once until the next foreground message. seq is saved
            // first, so that message can roll it back.
            case 14116:
                if (!crashEventsSaved) {
                    savedSeq = commonInfo.seq;
                    saveCrashEvents((Map) message.obj, playInfo.flowId);
                    crashEventsSaved = true;
                }
                break;
            case 14126:
                applySceneType((Map) message.obj);
                break;
            case 14127:
                applyActionType((Map) message.obj);
                break;
            // Decode modes are joined with dots; 1 followed by 2 gives "1.2". The object must be
            // an Integer.
            case 14196: {
                if (!TextUtils.isEmpty(extraInfo.decodeMode)) {
                    extraInfo.decodeMode = extraInfo.decodeMode + ".";
                }
                extraInfo.decodeMode = extraInfo.decodeMode + (Integer) message.obj;
                break;
            }
            case 14197: {
                if (!TextUtils.isEmpty(extraInfo.decodeMode)) {
                    extraInfo.decodeMode = extraInfo.decodeMode + ".";
                }
                extraInfo.decodeMode = extraInfo.decodeMode + (Integer) message.obj;
                break;
            }
            case 14296:
                reportSwitchCdn((Map) message.obj);
                break;
            case 14396:
                onFirstFrameStart(((Long) message.obj).longValue());
                break;
            case 14397:
                reportFirstFrame(this.context, (Map) message.obj, (Map) message.obj, false);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless "s" is "o". Among the "fi" entries, each one whose "sl" is 1 sets the
     * format and rate, so a later such entry wins. Only the first "vi" entry is read, and vid is
     * taken only while it is still empty. "fl", "vl", "dltype" and "ip" are required: if one is
     * missing a JSONException is thrown, and fields set before it stay.
     */
    private void parseJsonResponse(String jsonResult) throws JSONException {
        JSONObject fb = new JSONObject(jsonResult);
        if (!"o".equals(fb.getString("s"))) {
            return;
        }
        JSONArray fis = fb.getJSONObject("fl").getJSONArray("fi");
        for (int i = 0; i < fis.length(); i++) {
            if (fis.getJSONObject(i).has("sl") && fis.getJSONObject(i).optInt("sl") == 1) {
                if (fis.getJSONObject(i).has("id")) {
                    playInfo.format = fis.getJSONObject(i).optInt("id");
                    switchDefInfo.format = playInfo.format;
                }
                if (fis.getJSONObject(i).has("br")) {
                    playInfo.rate = fis.getJSONObject(i).optInt("br");
                }
            }
        }
        JSONArray vis = fb.getJSONObject("vl").getJSONArray("vi");
        // video info item
        if (vis.length() > 0) {
            JSONObject vio = vis.getJSONObject(0);
            if (vio.has("td")) {
                playInfo.duration = (float) vio.optDouble("td");
            }
            if (vio.has("type")) {
                playInfo.type = vio.optInt("type");
            }
            if (vio.has("vst")) {
                playInfo.status = vio.optInt("vst");
            }
            if (vio.has("cl")) {
                playInfo.clip = vio.getJSONObject("cl").optInt("fc");
            }
            if (vio.has("vid") && TextUtils.isEmpty(playInfo.vid)) {
                playInfo.vid = vio.getString("vid");
            }
        }
        if (fb.has("tstid")) {
            commonInfo.testId = fb.getInt("tstid");
        }
        playInfo.dltype = fb.getInt("dltype");
        commonInfo.uip = fb.getString("ip");
        JSONArray uis = fb.getJSONObject("vl").getJSONArray("vi");
        if (uis.length() <= 0) {
            return;
        }
        // The CDN list comes only from the first "vi" entry's "ul.ui" array. An empty array leaves
        // cdnInfos null, as parseVideoInfo set it.
        JSONArray uiss = uis.getJSONObject(0).getJSONObject("ul").getJSONArray("ui");
        if (uiss.length() <= 0) {
            return;
        }
        cdnInfos = new CdnInfo[uiss.length()];
        for (int i = 0; i < uiss.length(); i++) {
            cdnInfos[i] = new CdnInfo();
            if (uiss.getJSONObject(i).has("url")) {
                cdnInfos[i].url = uiss.getJSONObject(i).optString("url");
            }
            if (uiss.getJSONObject(i).has("vt")) {
                cdnInfos[i].vt = uiss.getJSONObject(i).optInt("vt");
            }
        }
    }

    /**
     * Reads the first "ip", "tstid" and "dltype" elements, and takes the format and rate from the
     * first "fi" element that has an "sl" child equal to 1. Every "vi" element is scanned and
     * later ones override earlier values, except vid, which is set only while empty. Every "ui"
     * element in the document becomes a CdnInfo, in document order.
     */
    private void parseXmlResponse(String xmlResult) throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Asks the parser to refuse DOCTYPE declarations and not to expand entity references.
            // If the parser lacks the feature, parsing goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        factory.setExpandEntityReferences(false);
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlResult)));
        NodeList nodeList = document.getElementsByTagName("ip");
        if (nodeList.getLength() > 0) {
            commonInfo.uip = nodeList.item(0).getFirstChild().getNodeValue();
        }
        NodeList cdnTypes = document.getElementsByTagName("tstid");
        if (cdnTypes.getLength() > 0) {
            commonInfo.testId = ValueUtils.parseInt(cdnTypes.item(0).getTextContent(), 0);
        }
        NodeList formatNodes = document.getElementsByTagName("fi");
        for (int i = 0; i < formatNodes.getLength(); i++) {
            NodeList childList = formatNodes.item(i).getChildNodes();
            // Holds the element's index rather than a flag; only its sign is tested.
            int isMainStream = -1;
            int streamID = 0;
            int streamRate = 0;
            for (int n = 0; n < childList.getLength(); n++) {
                if (childList.item(n).getNodeName().equalsIgnoreCase("sl")) {
                    if (ValueUtils.parseInt(childList.item(n).getTextContent(), 0) == 1) {
                        isMainStream = i;
                    }
                } else if (childList.item(n).getNodeName().equalsIgnoreCase("id")) {
                    streamID = ValueUtils.parseInt(childList.item(n).getTextContent(), 0);
                } else if (childList.item(n).getNodeName().equalsIgnoreCase("br")) {
                    streamRate = ValueUtils.parseInt(childList.item(n).getTextContent(), 0);
                }
            }
            if (isMainStream >= 0) {
                playInfo.format = streamID;
                switchDefInfo.format = streamID;
                playInfo.rate = streamRate;
                break;
            }
        }
        NodeList dltypeNodes = document.getElementsByTagName("dltype");
        if (dltypeNodes.getLength() > 0) {
            playInfo.dltype = ValueUtils.parseInt(dltypeNodes.item(0).getFirstChild().getNodeValue(), 0);
        }
        NodeList vis = document.getElementsByTagName("vi");
        for (int i = 0; i < vis.getLength(); i++) {
            NodeList childList = vis.item(i).getChildNodes();
            for (int n = 0; n < childList.getLength(); n++) {
                if (childList.item(n).getNodeName().equalsIgnoreCase("cl")) {
                    NodeList fcNodes = childList.item(n).getChildNodes();
                    for (int fci = 0; fcNodes != null && fci < fcNodes.getLength(); fci++) {
                        if (fcNodes.item(fci).getNodeName().equalsIgnoreCase("fc")) {
                            playInfo.clip = ValueUtils.parseInt(fcNodes.item(fci).getTextContent(), 0);
                            break;
                        }
                    }
                } else if (childList.item(n).getNodeName().equalsIgnoreCase("vst")) {
                    playInfo.status = ValueUtils.parseInt(childList.item(n).getTextContent(), 0);
                } else if (childList.item(n).getNodeName().equalsIgnoreCase("type")) {
                    playInfo.type = ValueUtils.parseInt(childList.item(n).getTextContent(), 0);
                } else if (childList.item(n).getNodeName().equalsIgnoreCase("td")) {
                    playInfo.duration = (float) ValueUtils.parseDouble(childList.item(n).getTextContent(), 0.0);
                } else if (childList.item(n).getNodeName().equalsIgnoreCase("vid") && TextUtils.isEmpty(playInfo.vid)) {
                    playInfo.vid = childList.item(n).getTextContent();
                }
            }
        }
        NodeList cdni = document.getElementsByTagName("ui");
        if (cdni.getLength() <= 0) {
            return;
        }
        cdnInfos = new CdnInfo[cdni.getLength()];
        for (int i = 0; i < cdni.getLength(); i++) {
            cdnInfos[i] = new CdnInfo();
            NodeList childList = cdni.item(i).getChildNodes();
            for (int n = 0; n < childList.getLength(); n++) {
                if (childList.item(n).getNodeName().equalsIgnoreCase("vt")) {
                    cdnInfos[i].vt = ValueUtils.parseInt(childList.item(n).getTextContent(), 0);
                } else if (childList.item(n).getNodeName().equalsIgnoreCase("url")) {
                    cdnInfos[i].url = childList.item(n).getTextContent();
                }
            }
        }
    }

    /**
     * Keeps the manager for getBaseStationId and for unregistering. Without a telephony service
     * both stay no-ops, and no signal updates arrive.
     */
    private void registerSignalListener(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager = manager;
        if (manager == null) {
            LogUtil.error(TAG, "getSystemService TELEPHONY_SERVICE err.");
            return;
        }
        manager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Sends only while a switch loading is open. The url, vt and index come from the current play
     * url's CDN match, not from the map. The record is kept in crash mode, so the normal report
     * can still send it.
     */
    private void reportSwitchLoading(Context context, Map<String, Object> map, boolean crash) {
        if (map != null && switchLoadingStarted) {
            switchLoadingInfo.bufferDuration = ValueUtils.optValue(map, "switchloadingbufferduration",
                    switchLoadingInfo.bufferDuration);
            switchLoadingInfo.etime = ValueUtils.optValue(map, "switchloadingetime", switchLoadingInfo.etime);
            switchLoadingInfo.code = ValueUtils.optValue(map, "switchloadingcode", switchLoadingInfo.code);
            if (!TextUtils.isEmpty(switchLoadingInfo.code)) {
                switchLoadingInfo.code = buildErrorCode(switchLoadingInfo.code);
            }
            updateCommonParams(map);
            ReportEvent msg = new ReportEvent();
            fillCommonParams(msg, REPORT_SWITCHLOADING_INFO);
            int index = selectedCdnIndex;
            if (index >= 0) {
                switchLoadingInfo.vt = cdnInfos[index].vt;
                switchLoadingInfo.urlIndex = selectedCdnIndex;
            } else {
                switchLoadingInfo.vt = -1;
                switchLoadingInfo.urlIndex = -1;
            }
            JSONObject data = new JSONObject();
            try {
                data.put("type", switchLoadingInfo.type);
                data.put("stime", switchLoadingInfo.stime);
                data.put("etime", switchLoadingInfo.etime);
                data.put("bufferduration", switchLoadingInfo.bufferDuration);
                data.put("url", TextUtils.isEmpty(this.url) ? "" : this.url);
                data.put("vt", switchLoadingInfo.vt);
                data.put("urlindex", switchLoadingInfo.urlIndex);
                data.put("code", !TextUtils.isEmpty(switchLoadingInfo.code) ? switchLoadingInfo.code : "");
            } catch (Exception e) {
                LogUtil.exception(TAG, e);
            }
            sendEvent(msg, context, data, crash);
            if (!crash) {
                resetSwitchLoadingInfo();
            }
        }
    }

    /**
     * Maps the DeviceUtils readings to a report code. Mobile types 2, 3 and 4 pass through
     * unchanged. Otherwise a network type of 1 gives 1, 5 gives 10, and any other value gives 0.
     * Example: mobile type 0 with network type 5 yields 10.
     */
    private int getNetworkType(Context context) {
        int mobileType = DeviceUtils.getMobileNetType(context);
        int netType = DeviceUtils.getNetworkType(context);
        int result = 1;
        if (4 == mobileType) {
            result = 4;
        } else if (3 == mobileType) {
            result = 3;
        } else if (2 == mobileType) {
            result = 2;
        } else if (netType != 1) {
            result = netType == 5 ? 10 : 0;
        }
        return result;
    }

    private String getBaseStationId(Context context) {
        try {
            TelephonyManager manager = telephonyManager;
            String mcc = "";
            if (manager == null) {
                return "";
            }
            String operator = manager.getNetworkOperator();
            String mnc;
            if (!TextUtils.isEmpty(operator)) {
                // The operator code is split after its third character into the two parts of the
                // id.
                mcc = operator.substring(0, 3);
                mnc = operator.substring(3);
            } else {
                mnc = "";
            }
            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                int lac = ((GsmCellLocation) cellLocation).getLac();
                int cid = ((GsmCellLocation) cellLocation).getCid();
                return String.format("%s.%s.%d.%d", mcc, mnc, Integer.valueOf(lac), Integer.valueOf(cid));
            }
            if (cellLocation instanceof CdmaCellLocation) {
                int baseStationId = ((CdmaCellLocation) cellLocation).getBaseStationId();
                int systemId = ((CdmaCellLocation) cellLocation).getSystemId();
                int networkId = ((CdmaCellLocation) cellLocation).getNetworkId();
                return String.format("%s.%s.%d.%d.%d", mcc, mnc, Integer.valueOf(baseStationId),
                        Integer.valueOf(systemId), Integer.valueOf(networkId));
            }
            LogUtil.error(TAG, "getPhoneInfo, unknown celllocation.");
            return String.format("%s.%s.%d.%d", mcc, mnc, Integer.valueOf(0), Integer.valueOf(0));
        } catch (Exception e) {
            return "0.0.0.0";
        }
    }

    /**
     * A repeated start overwrites the earlier time.
     */
    private void onFirstFrameStart(long stime) {
        firstFrameInfo.stime = stime;
        firstFrameStarted = true;
    }

    /**
     * Sends only after a first-frame start. An empty code is sent as "0", where other steps send
     * "". In crash mode the start stays armed and the record kept, so the normal report can send
     * it again.
     */
    private void reportFirstFrame(Context context, Map<String, Object> map, Map<String, Object> cdnParams,
            boolean crash) {
        if (!firstFrameStarted) {
            LogUtil.warn(TAG, "video first frame state err.");
            return;
        }
        firstFrameInfo.etime = ValueUtils.optValue(map, "videofirstframeetime", firstFrameInfo.etime);
        firstFrameInfo.code = ValueUtils.optValue(map, "videofirstframecode", firstFrameInfo.code);
        if (!TextUtils.isEmpty(firstFrameInfo.code)) {
            firstFrameInfo.code = buildErrorCode(firstFrameInfo.code);
        } else {
            firstFrameInfo.code = "0";
        }
        if (!crash) {
            firstFrameStarted = false;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("stime", firstFrameInfo.stime);
            data.put("etime", firstFrameInfo.etime);
            data.put("code", firstFrameInfo.code);
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        updateCommonParams(cdnParams);
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_FIRSTFRAME_INFO);
        sendEvent(msg, context, data, crash);
        if (!crash) {
            resetFirstFrameInfo();
        }
    }

    /**
     * The times are passed through as the strings given. vt and the index come from matching the
     * switched url against the CDN list, and are -1 when there is no url or no match. This step is
     * always sent live.
     */
    private void reportSwitchCdn(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        String lstime = ValueUtils.optValue(params, "switchcdnstime", "");
        String letime = ValueUtils.optValue(params, "switchcdnetime", "");
        String cdnurl = ValueUtils.optValue(params, "switchcdnurl", "");
        String cdnip = ValueUtils.optValue(params, "switchcdncdnip", "");
        String switchcode = ValueUtils.optValue(params, "switchcdncode", "");
        try {
            // Semicolons become dots before the module prefix is added, so "1;2" gives "101.2" and
            // an empty code gives "10".
            switchcode = buildErrorCode(switchcode.replace(";", "."));
        } catch (Exception e) {
            // keep the raw code
        }
        boolean empty = TextUtils.isEmpty(cdnurl);
        int vt = -1;
        int index;
        if (!empty) {
            index = findCdnIndex(cdnurl, cdnInfos);
            if (index >= 0) {
                vt = cdnInfos[index].vt;
            }
        } else {
            index = -1;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("stime", lstime);
            data.put("etime", letime);
            data.put("url", cdnurl);
            data.put("vt", vt);
            data.put("urlindex", index);
            data.put("cdnip", cdnip);
            data.put("code", switchcode);
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_SWITCHCDN_INFO);
        sendEvent(msg, this.context, data, false);
    }

    // reports everything pending as crash data and stores it on disk for this flow
    private void saveCrashEvents(Map<String, Object> map, String flowId) {
        // Without a flow id nothing is reported or stored. reportAll in crash mode fills
        // pendingEvents through sendEvent and skips the record resets. The list is handed to the
        // disk cache under the flow id, then dropped so the next save starts empty.
        if (TextUtils.isEmpty(flowId)) {
            return;
        }
        reportAll(map, true);
        ArrayList<Properties> events = pendingEvents;
        if (events != null && events.size() > 0) {
            reportFileStore.save(flowId, pendingEvents);
        }
        pendingEvents = null;
    }

    // sends the events cached on disk by an earlier process
    private void sendCachedEvents(Context context, String event) {
        // The cache yields one list of events per saved flow. An event whose stored JSON fails to
        // parse is skipped, and the others are still sent. Entries are not deleted here.
        ArrayList objListList;
        try {
            objListList = (ArrayList) reportFileStore.readAll();
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
            return;
        }
        if (objListList == null) {
            return;
        }
        for (int i = 0; i < objListList.size(); i++) {
            ArrayList objList = (ArrayList) objListList.get(i);
            if (objList != null) {
                for (int pm = 0; pm < objList.size(); pm++) {
                    Properties pp = (Properties) objList.get(pm);
                    if (pp != null) {
                        try {
                            // data and ext were stored as JSON strings, so they are parsed back
                            // into objects before tracking, which matches the shape of live
                            // events.
                            String keyData = (String) pp.remove(KEY_EVENT_DATA);
                            pp.put(KEY_EVENT_DATA, new JSONObject(keyData));
                            String keyExt = (String) pp.remove(KEY_EVENT_EXT);
                            if (!TextUtils.isEmpty(keyExt)) {
                                pp.put(KEY_EVENT_EXT, new JSONObject(keyExt));
                            }
                        } catch (JSONException e) {
                            LogUtil.exception(TAG, e);
                            continue;
                        }
                        trackEvent(context, event, pp);
                    }
                }
            }
        }
    }

    /**
     * Closes and sends every step in a fixed order: ad loading, video loading, first frame, seek,
     * buffer, switch loading, switch definition, then play statistics. All steps end at one shared
     * timestamp and carry the caller's "code" under each step's own key. Each step sends only if
     * its phase is open or holds data. "code" must be a String and "adloadingplayduration" a
     * Float.
     */
    private void reportAll(Map<String, Object> obj, boolean crash) {
        Float adPlayDuration = null;
        String code;
        if (obj != null) {
            code = (String) obj.get("code");
            adPlayDuration = (Float) obj.get("adloadingplayduration");
        } else {
            code = null;
        }
        // One timestamp for every step, so all end times in this report are equal.
        Long etime = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        if (adPlayDuration != null) {
            params.put("adloadingplayduration", adPlayDuration);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("adloadingcode", code);
        }
        params.put("adloadingpetime", etime);
        reportAdLoading(context, params, crash);
        if (!crash) {
            resetLoadingInfo();
        }
        Map<String, Object> videoloadingParams = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            videoloadingParams.put("videoloadingcode", code);
        }
        videoloadingParams.put("videoloadingetime", etime);
        reportVideoLoading(context, videoloadingParams, obj, crash);
        Map<String, Object> videoffirstframeParams = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            videoffirstframeParams.put("videofirstframecode", code);
        }
        videoffirstframeParams.put("videofirstframeetime", etime);
        reportFirstFrame(context, videoffirstframeParams, obj, crash);
        Map<String, Object> seekParams = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            seekParams.put("seekcode", code);
        }
        applySeekEnd(seekParams);
        reportSeek(context, obj, crash);
        Map<String, Object> bufferParams = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            bufferParams.put("seconfbuffercode", code);
        }
        bufferParams.put("seconfbufferetime", etime);
        applyBufferEnd(bufferParams);
        reportBuffer(context, obj, crash);
        // Switch loading gets a copy of the caller's map, so those keys also update the CDN
        // parameters; the code and end time are added on top.
        Map switchLoadingParams = new HashMap<String, Object>();
        if (obj != null) {
            switchLoadingParams.putAll(obj);
        }
        if (!TextUtils.isEmpty(code)) {
            switchLoadingParams.put("switchloadingcode", code);
        }
        switchLoadingParams.put("switchloadingetime", etime);
        reportSwitchLoading(context, switchLoadingParams, crash);
        reportSwitchDef(context, obj, crash);
        reportPlayStat(context, obj, crash);
    }

    /**
     * Posts the message to the report thread and returns silently after release. The log line is
     * written even for dropped messages.
     */
    public void report(int id, Object obj) {
        LogUtil.info(TAG, "TVKReportMgr, id=" + id + ", params:" + (obj != null ? obj.toString() : "null"));
        if (reportSuspended) {
            return;
        }
        reportHandler.obtainMessage(id, obj).sendToTarget();
    }

    /**
     * Network type and base station are read afresh for every event, while the other values come
     * from the stored records.
     */
    private void fillCommonParams(ReportEvent msg, int step) {
        // Post-increment: this event gets the current number and the counter moves on, so events
        // of a play are numbered from 0 after resetAll.
        msg.put("seq", commonInfo.seq++);
        msg.put("step", step);
        msg.put("loginid", commonInfo.loginId);
        msg.put("loginex", commonInfo.loginEx);
        msg.put("logintype", commonInfo.loginType);
        msg.put("guid", commonInfo.guid);
        msg.put("uip", commonInfo.uip);
        msg.put("cdnuip", commonInfo.cdnUip);
        msg.put("cdnip", commonInfo.cdnIp);
        msg.put("longitude", String.valueOf(commonInfo.longitude));
        msg.put("latitude", String.valueOf(commonInfo.latitude));
        msg.put("vip", commonInfo.vip);
        msg.put("downloadkit", commonInfo.downloadKit);
        msg.put("online", commonInfo.online);
        msg.put("p2p", commonInfo.p2p);
        msg.put("freetype", commonInfo.freeType);
        msg.put("sstrength", commonInfo.signalStrength);
        msg.put("network", getNetworkType(context));
        msg.put("speed", commonInfo.speed);
        msg.put("device", commonInfo.device);
        msg.put("resolution", commonInfo.resolution);
        msg.put("osver", commonInfo.osVer);
        msg.put("testid", commonInfo.testId);
        msg.put("p2pver", commonInfo.p2pVer);
        msg.put("appver", commonInfo.appVer);
        msg.put("playerver", commonInfo.playerVer);
        msg.put("playertype", commonInfo.playerType);
        msg.put("confid", commonInfo.confId);
        msg.put("cdnid", commonInfo.cdnId);
        msg.put("flowid", playInfo.flowId);
        msg.put("platform", BaseInfo2.getPlatform());
        msg.put("dltype", playInfo.dltype);
        msg.put("vid", playInfo.vid);
        msg.put("fmt", playInfo.format);
        msg.put("rate", playInfo.rate);
        msg.put("clip", playInfo.clip);
        msg.put("status", playInfo.status);
        msg.put("type", playInfo.type);
        msg.put("duration", String.valueOf(playInfo.duration));
        msg.put("cid", playerParams.cid);
        msg.put("baseid", getBaseStationId(context));
        msg.put("sstrength", String.valueOf(networkSignal));
    }

    /**
     * Errors from the stat service are logged and swallowed, so one failing event does not stop
     * the rest of a report.
     */
    private void trackEvent(Context context, String event, Properties param) {
        try {
            StatService.trackCustomKVEvent(context, event, param, StatUtils.getReportedInfo());
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        boolean debugEnabled = DebugConfig.enabled;
        LogUtil.info(TAG, "Event Msg ==> (" + param.toString() + ")");
    }

    // crash events are kept for writing to disk, others are sent right away
    private void sendEvent(ReportEvent msg, Context context, JSONObject data, boolean crash) {
        // Crash events hold their data as a string so the properties can be written to disk, and
        // they are kept only when a flow id exists. Live events carry the JSON object and are
        // tracked at once. The CDN parameters are cleared after either path.
        if (crash) {
            msg.put(KEY_EVENT_DATA, data.toString());
            if (pendingEvents == null) {
                pendingEvents = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(playInfo.flowId)) {
                pendingEvents.add(msg.toProperties());
                LogUtil.info(TAG, "Write Disk Event Msg ==> (" + msg.toString() + ")");
            }
        } else {
            msg.put(KEY_EVENT_DATA, data);
            trackEvent(this.context, KEY_ERROR_EVENT, msg.toProperties());
        }
        resetCdnParams();
    }

    /**
     * The start step has no end time and always sends an empty code.
     */
    private void reportStart(Context context, long stime) {
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_PLAYER_START_INFO);
        JSONObject data = new JSONObject();
        try {
            data.put("stime", stime);
            data.put("code", "");
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        sendEvent(msg, context, data, false);
        resetStartInfo();
    }

    /**
     * The end time is the time of handling; the start time comes from message 5126.
     */
    private void reportDns(Context context) {
        ReportEvent msg = new ReportEvent();
        fillCommonParams(msg, REPORT_PLAYER_DNS_INFO);
        JSONObject data = new JSONObject();
        try {
            data.put("stime", dnsInfo.stime);
            data.put("etime", System.currentTimeMillis());
            data.put("ip", TextUtils.isEmpty(dnsInfo.ip) ? "" : dnsInfo.ip);
            data.put("code", dnsInfo.code);
        } catch (Exception e) {
            LogUtil.exception(TAG, e);
        }
        sendEvent(msg, context, data, false);
        resetDnsInfo();
    }

    /**
     * Sends only when an ad timeline exists beyond its reset state and at least one ad description
     * was added. The end time must not precede the last recorded ad time. It returns 0 when an
     * event was sent and -1 otherwise.
     */
    private int reportAdLoading(Context context, Map<String, Object> obj, boolean crash) {
        int ret = -1;
        if (obj != null && loadingInfo.items != null && loadingInfo.state != 2) {
            if (adItems.size() <= 0) {
                return -1;
            }
            String code = ValueUtils.optValue(obj, "adloadingcode", null);
            if (!TextUtils.isEmpty(code)) {
                code = buildErrorCode(code);
            }
            float duration = ValueUtils.optValue(obj, "adloadingplayduration", 0.0F);
            long adetime = ValueUtils.optValue(obj, "adloadingpetime", 0L);
            if (adetime < loadingInfo.time) {
                return -1;
            }
            AdItem ai = loadingInfo.items.get(loadingInfo.items.size() - 1);
            if (ai == null) {
                return -1;
            }
            ai.petime = adetime;
            ai.code = code;
            ai.playDuration = duration;
            ReportEvent msg = new ReportEvent();
            fillCommonParams(msg, REPORT_PLAYER_ADLOADING_INFO);
            JSONObject data = new JSONObject();
            try {
                JSONArray ads = new JSONArray();
                // The current loading's timing, from the last timeline item, is written into the
                // ad under key 0. The other descriptions carry their own fields, whose times stay
                // 0 as addAdItem sets none.
                for (int i = 0; i < adItems.size(); i++) {
                    JSONObject ad = new JSONObject();
                    AdItem adItem = adItems.get(i);
                    if (adItem != null) {
                        ad.put("vid", adItem.vid);
                        ad.put("format", adItem.format);
                        ad.put("duration", adItem.duration);
                        String adCode = "";
                        // the first ad carries the timing of the current loading
                        if (i == 0) {
                            ad.put("stime", ai.stime);
                            ad.put("letime", ai.letime);
                            ad.put("pstime", ai.pstime);
                            ad.put("petime", ai.petime);
                            ad.put("playduration", ai.playDuration);
                            if (!TextUtils.isEmpty(ai.code)) {
                                adCode = ai.code;
                            }
                            ad.put("code", adCode);
                        } else {
                            ad.put("stime", adItem.stime);
                            ad.put("letime", adItem.letime);
                            ad.put("pstime", adItem.pstime);
                            ad.put("petime", adItem.petime);
                            ad.put("playduration", adItem.playDuration);
                            if (!TextUtils.isEmpty(adItem.code)) {
                                adCode = adItem.code;
                            }
                            ad.put("code", adCode);
                        }
                        ads.put(ad);
                    }
                }
                data.put("val", ads);
            } catch (Exception e) {
                LogUtil.exception(TAG, e);
            }
            sendEvent(msg, context, data, crash);
            ret = 0;
        }
        return ret;
    }

    private void clearCdnInfos(CdnInfo[] cdns) {
        if (cdns != null) {
            for (int i = 0; i < cdns.length; i++) {
                cdns[i] = null;
            }
        }
    }

    /**
     * The old CDN list and matched index are dropped first, so a failed parse leaves them empty.
     * Text containing "<?xml" is parsed as XML, other text as JSON. Without text, the structured
     * response is read instead. Any exception is logged with the response and keeps whatever was
     * set before the failure.
     */
    private void parseVideoInfo(Object obj) {
        clearCdnInfos(cdnInfos);
        selectedCdnIndex = -1;
        cdnInfos = null;
        if (obj != null) {
            try {
                if (obj instanceof TVKVideoInfo) {
                    String replyString = ((TVKVideoInfo) obj).getResponseString();
                    if (replyString != null) {
                        if (replyString.contains("<?xml")) {
                            parseXmlResponse(replyString);
                        } else {
                            parseJsonResponse(replyString);
                        }
                    } else {
                        TVK_GetInfoResponse infoResponse = (TVK_GetInfoResponse) ((TVKVideoInfo) obj).getInfoResponse();
                        if (infoResponse == null) {
                            return;
                        }
                        for (TVK_FormatNode node : infoResponse.formatList) {
                            if (node.selected == 1) {
                                playInfo.format = node.id;
                                switchDefInfo.format = playInfo.format;
                                TVK_FormatDetail detail = node.detail;
                                if (detail != null) {
                                    playInfo.rate = detail.bitrate;
                                }
                            }
                        }
                        playInfo.duration = infoResponse.videoInfo.duration;
                        playInfo.status = infoResponse.videoInfo.status;
                        playInfo.type = infoResponse.videoInfo.type;
                        playInfo.clip = infoResponse.videoInfo.clipCount;
                        if (TextUtils.isEmpty(playInfo.vid)) {
                            playInfo.vid = infoResponse.videoInfo.vid;
                        }
                        commonInfo.testId = (int) infoResponse.clientInfo.testId;
                        playInfo.dltype = infoResponse.videoInfo.dltype;
                        commonInfo.uip = infoResponse.clientInfo.ip;
                        // The CDN list comes only from the first url list; an empty outer list
                        // throws and is caught below.
                        int num = infoResponse.urlLists.get(0).urls.size();
                        if (num > 0) {
                            cdnInfos = new CdnInfo[infoResponse.urlLists.get(0).urls.size()];
                            for (int i = 0; i < num; i++) {
                                cdnInfos[i] = new CdnInfo();
                                cdnInfos[i].url = infoResponse.urlLists.get(0).urls.get(i).url;
                                cdnInfos[i].vt = infoResponse.urlLists.get(0).urls.get(i).vt;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "getvinfo response ==> (" + obj + ")");
                LogUtil.exception(TAG, e);
            }
        }
    }

    /**
     * 用户登录信息初始化
     */
    private void applyUserInfo(TVKUserInfo userinfo) {
        // For LOGIN_QQ the uin is the id and the open id the extra, with type 1; LOGIN_WX reverses
        // them, with type 3. Any other type sends type 0, leaves the id as it was, and joins the
        // open id and uin with ";" when both exist, for example "o1;123". The VIP flag becomes 1
        // or 0.
        if (userinfo == null) {
            return;
        }
        int freeType = 0;
        if (TVKUserInfo.LoginType.LOGIN_QQ == userinfo.getLoginType()) {
            commonInfo.loginType = 1;
            commonInfo.loginId = userinfo.getUin();
            commonInfo.loginEx = userinfo.getWxOpenID();
        } else if (TVKUserInfo.LoginType.LOGIN_WX == userinfo.getLoginType()) {
            commonInfo.loginType = 3;
            commonInfo.loginId = userinfo.getWxOpenID();
            commonInfo.loginEx = userinfo.getUin();
        } else {
            StringBuffer sbGUID = new StringBuffer();
            if (!TextUtils.isEmpty(userinfo.getWxOpenID())) {
                sbGUID.append(userinfo.getWxOpenID());
            }
            if (!TextUtils.isEmpty(sbGUID)) {
                sbGUID.append(";");
            }
            if (!TextUtils.isEmpty(userinfo.getUin())) {
                sbGUID.append(userinfo.getUin());
            }
            commonInfo.loginType = 0;
            commonInfo.loginEx = sbGUID.toString();
        }
        commonInfo.vip = userinfo.isVip() ? 1 : 0;
        // A non-empty "unicomtype" of 0, 1 or 2 gives 10, 11 or 12, and any other value gives 0.
        // Only when that key is absent or empty does a non-empty "telcom" give 20. Without extra
        // params the free type keeps its value.
        Map<String, String> params = TVKCommParams.extraParams;
        if (params != null) {
            String unicomType = params.get("unicomtype");
            if (unicomType != null && !TextUtils.isEmpty(unicomType)) {
                int unicomTypeInt = ValueUtils.parseInt(unicomType, -1);
                if (unicomTypeInt == 0) {
                    freeType = 10;
                } else if (unicomTypeInt == 1) {
                    freeType = 11;
                } else if (unicomTypeInt == 2) {
                    freeType = 12;
                }
                commonInfo.freeType = freeType;
                return;
            }
            String telcom = TVKCommParams.extraParams.get("telcom");
            if (telcom != null && !TextUtils.isEmpty(telcom)) {
                commonInfo.freeType = 20;
            }
        }
    }

    /**
     * Copies vid, play type and cid from the request, which must not be null. The caller's report
     * map replaces the stored one when given. An empty vid with play type 2 sets fast open.
     */
    private void applyVideoInfo(TVKPlayerVideoInfo info) {
        playInfo.vid = info.getVid();
        playType = info.getPlayType();
        playerParams.cid = info.getCid();
        Map<String, String> reportInfoMap = info.getReportInfoMap();
        if (reportInfoMap != null) {
            extraInfo.reportInfoMap.clear();
            for (Map.Entry<String, String> entry : reportInfoMap.entrySet()) {
                extraInfo.reportInfoMap.put(entry.getKey(), entry.getValue());
            }
        }
        int offline = 0;
        int fileType = 0;
        try {
            // A "file_type" that fails to parse counts as 0.
            fileType = Integer.parseInt(info.getConfigMapValue("file_type", "0"));
        } catch (Exception e) {
            // keep 0
        }
        boolean empty = TextUtils.isEmpty(info.getVid());
        int online = 1;
        if (empty && info.getPlayType() == 2) {
            extraInfo.fastOpen = 1;
        }
        // Play type 2 stays online, and file type 1 makes offline 2. Type 3 is offline, with file
        // type 2 giving 1. Type 4 is offline, with file type 3 giving 3. Type 8 stays online, and
        // every other type, 5 included, is not online.
        int type = info.getPlayType();
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type == 5 || type != 8) {
                        online = 0;
                    }
                } else {
                    if (fileType == 3) {
                        offline = 3;
                    }
                    online = 0;
                }
            } else {
                if (fileType == 2) {
                    offline = 1;
                }
                online = 0;
            }
        } else if (fileType == 1) {
            offline = 2;
        }
        playerParams.offline = offline;
        commonInfo.online = online;
    }

    // maps player events to report messages
    @Override
    public void onEvent(int what, int arg1, int arg2, String extra, Object obj) {
        // Translates external event codes into handler message ids and drops unknown codes.
        // Several codes replace obj with the current wall-clock time, so the timestamp reflects
        // when the event was raised, not when it is handled. Codes 102 and 601 both end a video
        // loading.
        int msgId;
        switch (what) {
            case 0:
                msgId = 4097;
                break;
            case 10:
                msgId = 5095;
                break;
            case 11:
                msgId = 4098;
                break;
            case 12:
                msgId = 4102;
                break;
            case 13:
                msgId = 5136;
                break;
            case 14:
                msgId = 14097;
                break;
            case 15:
                msgId = 4103;
                break;
            case 16:
                msgId = 14116;
                break;
            case 100:
                obj = System.currentTimeMillis();
                msgId = 5097;
                break;
            case 101:
                msgId = 5098;
                break;
            case 102:
                msgId = 5147;
                break;
            case 103:
                msgId = 14100;
                break;
            case 104:
                msgId = 14098;
                break;
            case 105:
                msgId = 14099;
                break;
            // An end that is only part of a definition switch ("switchDefn" equal to "true",
            // ignoring case) produces no final report; other ends, like 108 and 113, map to the
            // final report.
            case 107:
                if (obj != null) {
                    String switchDefn = (String) ((Map) obj).get("switchDefn");
                    if (!TextUtils.isEmpty(switchDefn) && switchDefn.equalsIgnoreCase("true")) {
                        return;
                    }
                }
                msgId = 5196;
                break;
            case 108:
            case 113:
                msgId = 5196;
                break;
            case 109:
                msgId = 5176;
                break;
            case 110:
                msgId = 5177;
                break;
            case 111:
                msgId = 5166;
                break;
            case 112:
                msgId = 5167;
                break;
            case 114:
                obj = System.currentTimeMillis();
                msgId = 5179;
                break;
            case 115:
                obj = System.currentTimeMillis();
                msgId = 5180;
                break;
            case 200:
                msgId = 5116;
                break;
            case 201:
                msgId = 5117;
                break;
            case 300:
                obj = System.currentTimeMillis();
                msgId = 5106;
                break;
            case 301:
                msgId = 5108;
                break;
            case 400:
                msgId = 5126;
                break;
            case 401:
                msgId = 5127;
                break;
            case 500:
                obj = System.currentTimeMillis();
                msgId = 5137;
                break;
            case 501:
                obj = System.currentTimeMillis();
                msgId = 5138;
                break;
            case 502:
                obj = System.currentTimeMillis();
                msgId = 5139;
                break;
            case 503:
                msgId = 5140;
                break;
            case 600:
                msgId = 5146;
                break;
            case 601:
                msgId = 5147;
                break;
            case 700:
                msgId = 5156;
                break;
            case 701:
                msgId = 5157;
                break;
            case 800:
                msgId = 5186;
                break;
            case 801:
                msgId = 5187;
                break;
            case 900:
                msgId = 14106;
                break;
            case 901:
                msgId = 14107;
                break;
            // Shutdown runs on the thread pool, and the id -1 keeps report from being called.
            case 1000:
                stopReportThreadAsync();
                msgId = -1;
                break;
            case 4000:
                msgId = 14126;
                break;
            case 4001:
                msgId = 14127;
                break;
            case 5300:
                msgId = 14196;
                break;
            // Here the value comes from arg1, boxed to an Integer, instead of obj.
            case 5302:
                obj = arg1;
                msgId = 14197;
                break;
            case 5501:
                msgId = 14296;
                break;
            case 6200:
                obj = System.currentTimeMillis();
                msgId = 14396;
                break;
            case 6201:
                msgId = 14397;
                break;
            default:
                return;
        }
        if (msgId > 0) {
            report(msgId, obj);
        }
    }

    /**
     * Runs on the report thread. It handles the two internal ids itself and passes every other
     * message to handleReportMessage.
     */
    public class ReportHandler extends Handler {
        private boolean firstSend = true;

        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // firstSend makes the cached-event send run once per handler; a repeated message with
            // that id does not fall through to firstSend again, but goes on to
            // handleReportMessage.
            if (what == MSG_SEND_CACHED_EVENTS && firstSend) {
                sendCachedEvents(context, KEY_ERROR_EVENT);
                firstSend = false;
                return;
            }
            // The flag is set and the waiter woken while holding reportLock, so release sees the
            // flag when it gets the lock back.
            if (what == MSG_EXIT) {
                synchronized (reportLock) {
                    reportLock.notify();
                    reportExited = true;
                    return;
                }
            }
            handleReportMessage(msg);
        }
    }

    /**
     * Per-play extras that buildPrivateData writes into the ext object of the play statistics.
     */
    public static class ExtraInfo {
        private String decodeMode = "";
        private int fastOpen = 0;
        private Map<String, String> reportInfoMap = new HashMap<>();

        private ExtraInfo() {}
    }

    /**
     * One entry of the CDN list from the video-info response: its url, matched by host against the
     * play url, and its vt value.
     */
    public static class CdnInfo {
        private String url;
        private int vt;

        private CdnInfo() {}
    }

    public static class ReturnForeInfo {
        private int reason;
        private long ptime;
        private long optime;

        private ReturnForeInfo() {}
    }

    public static class BackInfo {
        private int reason;
        private long ptime;
        private long optime;

        private BackInfo() {}
    }

    public static class PlayStatInfo {
        private int reason;
        private long etime;
        private float playDuration;
        private String code;

        private PlayStatInfo() {}
    }

    public static class SwitchDefInfo {
        private int reason;
        private int auto;
        private int format;
        private long pstime;
        private long petime;
        private long lstime;
        private long letime;
        private int vt;
        private int urlIndex;
        private String code;
        private String url = "";

        private SwitchDefInfo() {}
    }

    /**
     * finished is true when no seek is open. lstime and pstime belong to the open seek, while
     * bufferStartTime and bufferEndTime come from messages 5179 and 5180.
     */
    public static class SeekInfo {
        private int count;
        private int bufferCount;
        private long bufferDuration;
        private SparseArray<SeekItem> items;
        private long lstime;
        private long pstime;
        private long bufferStartTime;
        private long bufferEndTime;
        private boolean finished = true;

        private SeekInfo() {}
    }

    /**
     * lstime and letime here hold the buffering inside the seek, set by applySeekEnd.
     */
    public static class SeekItem {
        private int format;
        private String code;
        private long pstime = 0L;
        private long petime = 0L;
        private long lstime = 0L;
        private long letime = 0L;

        private SeekItem() {}
    }

    /**
     * count and totalDuration cover every completed buffering, while items holds at most
     * MAX_REPORT_ITEM_COUNT entries keyed by position. started is true between an accepted start
     * and an accepted end.
     */
    public static class BufferInfo {
        private int count;
        private long totalDuration;
        private SparseArray<BufferItem> items;
        private boolean started;
        private long startTime;

        private BufferInfo() {}
    }

    /**
     * ptime is the play position divided by 1000. url and code are filled only when the buffering
     * ends within the cap.
     */
    public static class BufferItem {
        private int scene;
        private int levent;
        private int reason;
        private int format;
        private long ptime;
        private long stime;
        private long etime;
        private String code;
        private String url = "";

        private BufferItem() {}
    }

    public static class SwitchLoadingInfo {
        private int type;
        private long stime;
        private long etime;
        private int bufferDuration;
        private int vt;
        private int urlIndex;
        private String code;
        private String url = "";

        private SwitchLoadingInfo() {}
    }

    public static class FirstFrameInfo {
        private long stime;
        private long etime;
        private String code = "";

        private FirstFrameInfo() {}
    }

    public static class VideoLoadingInfo {
        private long stime;
        private long etime;
        private int bufferDuration;
        private int vt;
        private int urlIndex;
        private String code;
        private String url = "";

        private VideoLoadingInfo() {}
    }

    /**
     * time is the latest recorded ad timestamp, against which each later ad timestamp is checked.
     * state follows the values described at the field that holds this record.
     */
    public static class LoadingInfo {
        private long time;
        private int count;
        private int state;
        private SparseArray<AdItem> items;

        private LoadingInfo() {}
    }

    /**
     * Used in two roles: as a timeline entry in the loading record and as a description in
     * adItems; reportAdLoading combines the two.
     */
    public static class AdItem {
        private int format;
        private long stime;
        private long letime;
        private long pstime;
        private long petime;
        private float playDuration;
        private float duration;
        private String code;
        private String vid = "";

        private AdItem() {}
    }

    public static class DnsInfo {
        private long stime;
        private long etime;
        private String code;
        private String ip = "";

        private DnsInfo() {}
    }

    public static class GetVinfoInfo {
        private long stime;
        private long etime;
        private String code;
        private String ip = "";

        private GetVinfoInfo() {}
    }

    public static class AdRequestInfo {
        private long stime;
        private long etime;
        private String code;
        private String ip = "";

        private AdRequestInfo() {}
    }

    public static class CreatePlayerInfo {
        private long stime;
        private long etime;
        private String code;

        private CreatePlayerInfo() {}
    }

    public static class StartInfo {
        private long stime;
        private String code;

        private StartInfo() {}
    }

    /**
     * cid comes from the play request; offline is derived by applyVideoInfo and sent in the ext
     * object.
     */
    public static class PlayerParams {
        private String cid = "";
        private int offline = 0;

        private PlayerParams() {}
    }

    /**
     * flowId survives resetAll, since message 4103 sets it right after the reset; vid from the
     * request takes priority over the one in the response.
     */
    public static class PlayInfo {
        private int dltype;
        private int format;
        private int rate;
        private int clip;
        private int status;
        private int type;
        private float duration;
        private String flowId = "";
        private String vid = "";

        private PlayInfo() {}
    }

    /**
     * downloadKit, p2p and playerType start at -1 and cdnId at -2, and a video loading report
     * replaces cdnId with a vt or -1.
     */
    public static class CommonInfo {
        private int loginType;
        private float longitude;
        private float latitude;
        private int vip;
        private int online;
        private int freeType;
        private int signalStrength;
        private int speed;
        private int testId;
        private int confId;
        /**
         * Incremented for every event and saved and restored around crash saves.
         */
        private int seq = 0;
        private String loginId = "";
        private String loginEx = "";
        private String guid = "";
        private String uip = "";
        private String cdnUip = "";
        private String cdnIp = "";
        private int downloadKit = -1;
        private int p2p = -1;
        private String device = "";
        private String resolution = "";
        private String osVer = "";
        private String p2pVer = "";
        private String appVer = "";
        private String playerVer = "";
        private int playerType = -1;
        private int cdnId = -2;

        private CommonInfo() {}
    }
}
