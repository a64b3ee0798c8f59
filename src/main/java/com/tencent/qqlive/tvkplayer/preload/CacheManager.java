/*
 * Starts and stops background video preloads, each tracked by an integer request id. A preload by
 * video info first resolves playback details asynchronously: it parses the asset xml for play type
 * 9 and sends a vod info request otherwise. It stores a PreloadSession, the definition and the
 * cache parameters under the id that request returns, and the success callback later looks them up
 * by that id and starts the session's preload unless the preload is blocked. A preload by url
 * starts at once and stores the session under the id the session returns. The public entry points
 * and the vod callback synchronize on the manager instance, which guards the three maps.
 */
package com.tencent.qqlive.tvkplayer.preload;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.logic.PlayerEnvironment;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.helper.PlayerSourceBuilder;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.BaseInfoHelper;
import com.tencent.qqlive.tvkplayer.tools.trace.TraceContext;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.qqlive.tvkplayer.vinfolegacy.VinfoUtils;
import com.tencent.qqlive.tvkplayer.vinfolegacy.api.AssetRequester;
import com.tencent.qqlive.tvkplayer.vinfolegacy.api.VinfoParams;
import com.tencent.qqlive.tvkplayer.vinfolegacy.api.VinfoRequester;
import com.tencent.qqlive.tvkplayer.vinfolegacy.asset.AssetParser;
import com.tencent.qqlive.tvkplayer.vinfolegacy.vod.VodVinfoRequest;

import java.util.HashMap;

public class CacheManager implements ITVKCacheMgr {
    private static final String TAG = "TVKPlayer[TVKCacheMgr.java]";
    /**
     * Shared by every instance; each constructor pre-increments it, so the first manager gets 1001
     * and the next 1002.
     */
    private static volatile int instanceCounter = 1000;
    private int instanceId = -1;
    /**
     * Per-request state keyed by the request id the preload methods return; both preload paths
     * fill sessions, but only preLoadVideoById fills fileIds and cacheParams.
     */
    private HashMap<Integer,PreloadSession> sessions = new HashMap<>();
    /**
     * Holds the definition string passed to preLoadVideoById for that request, which the vod
     * callback hands to the session.
     */
    private HashMap<Integer,String> fileIds = new HashMap<>();
    private HashMap<Integer,CacheParam> cacheParams = new HashMap<>();

    public CacheManager() {
        // This id becomes the trace context's second argument in preloads by video info.
        instanceId = ++instanceCounter;
    }

    @Override
    public synchronized int preLoadVideoById(Context mContext, TVKUserInfo tvkUserInfo, TVKPlayerVideoInfo tvkPlayerVideoInfo, String defnInfo, CacheParam cacheParam, ICacheListener iCacheListener) {
        if (!TVKSDKMgr.isInit) {
            PlayerLog.info(TAG, "preload by vid , not init . ");
            return -1;
        }
        if (null == tvkPlayerVideoInfo) {
            PlayerLog.warn(TAG, "preload by vid , video info is null . ");
            return -1;
        }
        if (tvkPlayerVideoInfo.getPlayType() == -1) {
            PlayerLog.warn(TAG, "videoInfo playType illegal, playType=" + tvkPlayerVideoInfo.getPlayType());
            return -1;
        }
        if (null == tvkUserInfo) {
            tvkUserInfo = new TVKUserInfo();
        }
        int requestId = -1;
        // play type 9: the video info is parsed from the asset xml
        if (tvkPlayerVideoInfo.getPlayType() == 9) {
            AssetParser assetParser = new AssetParser();
            assetParser.setCallback(assetCallback);
            // The parse result arrives through assetCallback under the id returned here.
            requestId = assetParser.parse(tvkPlayerVideoInfo.getXml());
        }
        else {
            PlayerLog.info(TAG, "preload by vid , vid:" + tvkPlayerVideoInfo.getVid() + ", def:" + defnInfo);
            PlayerLog.info(TAG, "preload by vid , vid:" + tvkPlayerVideoInfo.getVid() + ", cacheParam : " + (cacheParam != null ? cacheParam.toString() : "null"));
            // 日志
            TraceContext traceContext = new TraceContext("TVKPlayer_PreLoad", String.valueOf(instanceId), tvkPlayerVideoInfo.getVid());
            // 从vinfo获取数据
            VinfoParams vinfoParams = new VinfoParams();
            vinfoParams.setEnvironment(PlayerEnvironment.getInstance());
            vinfoParams.setDefinition(defnInfo);
            vinfoParams.setVodType(VinfoUtils.getVodType(tvkPlayerVideoInfo));
            vinfoParams.setFormat(VinfoUtils.getVodFormat(tvkPlayerVideoInfo));
            vinfoParams.setPreload(true);
            // This call gets the same trace id and video info, but the preload itself starts only
            // through vinfoCallback for the request made next.
            VinfoUtils.requestVinfo(traceContext.getTraceId(), mContext, tvkPlayerVideoInfo, vinfoParams, true, 0L);

            VodVinfoRequest vodVinfoRequest = new VodVinfoRequest(mContext.getApplicationContext());
            vodVinfoRequest.logContext(traceContext);
            vodVinfoRequest.setCallback(vinfoCallback);
            // The returned id keys the map entries below; vinfoCallback waits on the manager lock
            // this synchronized method holds, so it cannot read the maps before these puts finish.
            requestId = vodVinfoRequest.request(tvkUserInfo, tvkPlayerVideoInfo, defnInfo, VinfoUtils.getVodType(tvkPlayerVideoInfo), 0);
        }

        PreloadSession preloadSession = new PreloadSession(mContext.getApplicationContext(), BaseInfoHelper.getProxyType());
        preloadSession.setCacheListener(iCacheListener);
        // If the request returned -1, the session is still stored under -1, replacing any earlier
        // entry with that key.
        sessions.put(requestId, preloadSession);
        fileIds.put(requestId, defnInfo);
        cacheParams.put(requestId, cacheParam);
        PlayerLog.info(TAG, "preload by vid , vid:" + tvkPlayerVideoInfo.getVid() + ", requestId:" + requestId);
        return requestId;
    }

    /**
     * Handles the vod info result; an error is only logged, and the stored session is never
     * started.
     */
    VinfoRequester.Callback vinfoCallback = new VinfoRequester.Callback() {
        @Override
        public void onError(int requestId, String errMsg, int infoErrCode, int httpErrCode, String detailInfo) {
            PlayerLog.info(TAG, "preload getvinfo failed, err=" + errMsg + ",errCode=" + httpErrCode + ",requestId=" + requestId);
        }

        @Override
        public void onSuccess(int requestId, TVKVodVideoInfo vodInfo) {
            // Holding the manager lock keeps these reads consistent with the puts in
            // preLoadVideoById and the removal in stopPreloadById.
            synchronized (CacheManager.this) {
                if (null != vodInfo) {
                    PlayerLog.info(TAG, "preload getvinfob success ,vid=" + vodInfo.getVid() + ",requestId=" + requestId);
                    PreloadSession preloadSession = sessions.get(requestId);
                    // A missing session, for example one already removed by stopPreloadById, means
                    // no preload starts.
                    if (null != preloadSession) {
                        String definition = fileIds.get(requestId);
                        CacheParam cacheParam = cacheParams.get(requestId);
                        // A fresh info with play type 2 is built only for the block check; the
                        // caller's original video info is not kept by the manager.
                        TVKPlayerVideoInfo videoInfo = new TVKPlayerVideoInfo();
                        videoInfo.setPlayType(2);
                        boolean isBlocked = PlayerSourceBuilder.isPreloadBlocked(videoInfo, vodInfo);
                        if (!isBlocked) {
                            PlayerLog.info(TAG, "cig back, start preload");
                            preloadSession.preloadByVideo(vodInfo, definition, cacheParam);
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles the asset parse result; here the definition comes from the parsed info's current
     * definition, not from the fileIds map.
     */
    AssetRequester.Callback assetCallback = new AssetRequester.Callback() {
        @Override
        public void onError(int requestId, String errMsg, int infoErrCode, int httpErrCode, String detailInfo) {
            PlayerLog.info(TAG, "preload by asset parse xml failed, err=" + errMsg + ",errCode=" + httpErrCode + ",requestId=" + requestId);
        }

        @Override
        public void onSuccess(int requestId, TVKVodVideoInfo vodInfo) {
            if (null != vodInfo) {
                PlayerLog.info(TAG, "preload by asset parse xml success ,vid=" + vodInfo.getVid() + ",requestId=" + requestId);
                PreloadSession preloadSession = sessions.get(requestId);
                if (null != preloadSession) {
                    CacheParam cacheParam = cacheParams.get(requestId);
                    TVKPlayerVideoInfo videoInfo = new TVKPlayerVideoInfo();
                    // Play type 9 marks this block check as an asset-based preload.
                    videoInfo.setPlayType(9);
                    boolean isBlocked = PlayerSourceBuilder.isPreloadBlocked(videoInfo, vodInfo);
                    if (!isBlocked) {
                        PlayerLog.info(TAG, "preload by asset cig back, start preload");
                        preloadSession.preloadByVideo(vodInfo, vodInfo.getCurDefinition().getDefn(), cacheParam);
                    }
                }
            }
        }
    };

    @Override
    public synchronized int preLoadVideoByUrl(Context mContext, String url, @DLTYPE int dlType, String fileId, CacheParam cacheParam, ICacheListener iCacheListener) {
        if (TextUtils.isEmpty(url) || !TVKUtils.isUrl(url)) {
            PlayerLog.error(TAG, "preload by url,url is invalid");
            return -1;
        }
        PlayerLog.error(TAG, "preload by url ,url=" + url);
        PreloadSession preloadSession = new PreloadSession(mContext.getApplicationContext(), BaseInfoHelper.getProxyType());
        preloadSession.setCacheListener(iCacheListener);
        int requestId = preloadSession.preloadByUrl(url, dlType, fileId, cacheParam);
        sessions.put(requestId, preloadSession);
        PlayerLog.error(TAG, "preload by url ,url=" + url + ", requestId:" + requestId);
        return requestId;
    }

    @Override
    public synchronized int preLoadVideoByUrl(Context context, String url, String fileId, CacheParam cacheParam, ICacheListener iCacheListener) {
        // The download type is derived from the url text; for example, a url containing .m3u8
        // gives 3.
        int dlType = DlTypeUtils.getDlTypeFromUrl(url);
        return preLoadVideoByUrl(context, url, dlType, fileId, cacheParam, iCacheListener);
    }

    @Override
    public synchronized void stopPreloadById(int requestId) {
        PlayerLog.info(TAG, "stopPreloadById start,requestId=" + requestId);
        // Unknown ids are ignored; once stopped, the session is removed, so a later vod callback
        // for this id finds no session and starts nothing.
        if (null != sessions && null != sessions.get(requestId)) {
            sessions.get(requestId).stopPreload();
            sessions.remove(requestId);
        }
        PlayerLog.info(TAG, "stopPreloadById end，requestId=" + requestId);
    }
}
