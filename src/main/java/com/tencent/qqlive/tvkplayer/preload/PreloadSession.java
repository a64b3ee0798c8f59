/*
 * Wraps one preload proxy from the player's proxy factory and starts a preload either from
 * resolved video info or directly from a url. It keeps the id the proxy returns so that
 * stopPreload can pass it back. Cache parameters, when given, are copied onto the download
 * parameter data before the start call. Proxy callbacks reach the caller's cache listener through
 * an adapter.
 */
package com.tencent.qqlive.tvkplayer.preload;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.helper.PlayerSourceBuilder;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.thumbplayer.api.proxy.ITPPreloadProxy;
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;
import com.tencent.thumbplayer.api.proxy.TPP2PProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class PreloadSession {
    private static final String TAG = "TVKPlayer[TVKCacheIml]";
    private ITPPreloadProxy preloadProxy = null;
    /**
     * Holds the id from the latest start call; it stays -1 until one is made, and stopPreload
     * passes whatever value it holds.
     */
    private int preloadId = -1;
    public PreloadSession(Context context, int type) {
        PlayerLog.info(TAG, "new TVKCacheIml," + this);
        // The caller supplies type, which is the proxy type given to the factory.
        preloadProxy = TPP2PProxyFactory.createPreloadManager(context, type);
    }

    public void stopPreload() {
        PlayerLog.info(TAG, "stopPreload,PreloadId=" + preloadId + "," + this);
        preloadProxy.stopPreload(preloadId);
    }
    /**
     * Returns -1 for null info without touching the proxy. The file id and download parameters
     * come from the player source builder, which uses the definition and the cache parameter's
     * time range (0 to 0 when cacheParam is null); only the first built parameter set is used.
     */
    public int preloadByVideo(TVKVodVideoInfo vodInfo,
                               String defnInfo,
                               ITVKCacheMgr.CacheParam cacheParam) {
        String tag = TAG;
        PlayerLog.info(tag, "preload, vid:" + (vodInfo != null ? vodInfo.getVid() : ""));

        if (null == vodInfo) {
            return -1;
        }

        long startTimeMS = 0;
        long endTimeMS = 0;
        if (null != cacheParam) {
            startTimeMS = cacheParam.getStarTimeMS();
            endTimeMS = cacheParam.getEndTimeMS();
        }

        // 获取下载fileid
        String fileId = PlayerSourceBuilder.buildVodFileId(vodInfo, defnInfo);

        // 获取点播下载参数
        PlayerSourceBuilder.DownloadArgs args = new PlayerSourceBuilder.DownloadArgs();
        // Only the resolved info, the definition and the time range feed the builder here; player
        // and user info stay null.
        args.playerInfo = null;
        args.userInfo = null;
        args.netInfo = vodInfo;
        args.definition = defnInfo;
        args.startTime = startTimeMS;
        args.endTime = endTimeMS;
        TPDownloadParamData downloadParamData = PlayerSourceBuilder.buildDownloadParams(tag, args).get(0);

        // The cache parameters then overwrite these built fields; start and end times are not set
        // again because they already went in through args.
        if (null != cacheParam) {
            downloadParamData.setPreloadSize(cacheParam.getPreloadSize());
            downloadParamData.setPreloadDuration(cacheParam.getPreloadDuration());
            downloadParamData.setSavePath(cacheParam.getSavePath());
            downloadParamData.setFileSize(cacheParam.getFileSize());
            downloadParamData.setFileDuration(cacheParam.getFileDuration());
            downloadParamData.setBakUrl(cacheParam.getBakUrl());
            downloadParamData.setFileMD5(cacheParam.getFileMD5());
            downloadParamData.setNeedEncryptCache(cacheParam.isNeedEncryptCache());
        }

        preloadId = preloadProxy.startPreload(fileId, downloadParamData);

        return preloadId;
    }

    /**
     * Returns -1 for an empty or non-url string. Unlike preloadByVideo, it builds the parameter
     * data directly from the given file id and casts the start and end times from long to int.
     */
    public int preloadByUrl(String url, @ITVKCacheMgr.DLTYPE int dlType, String fileId, ITVKCacheMgr.CacheParam cacheParam) {
        if (TextUtils.isEmpty(url) || !TVKUtils.isUrl(url)) {
            PlayerLog.error(TAG, "preload,url is invalid" + url);
            return -1;
        }

        PlayerLog.info(TAG, "preload,url=" + url);
        TPDownloadParamData downloadParamData = null;

        downloadParamData = new TPDownloadParamData(fileId);
        // Translates the interface download type; for example, 6 becomes 12 and an unknown value
        // becomes 0.
        downloadParamData.setDlType(DlTypeUtils.toTpDlType(dlType));
        if (null != cacheParam) {
            downloadParamData.setStarTimeMS((int) cacheParam.getStarTimeMS());
            downloadParamData.setEndTimeMS((int) cacheParam.getEndTimeMS());
            downloadParamData.setPreloadSize(cacheParam.getPreloadSize());
            downloadParamData.setPreloadDuration(cacheParam.getPreloadDuration());
            downloadParamData.setSavePath(cacheParam.getSavePath());
            downloadParamData.setFileSize(cacheParam.getFileSize());
            downloadParamData.setFileDuration(cacheParam.getFileDuration());
            downloadParamData.setBakUrl(cacheParam.getBakUrl());
            downloadParamData.setFileMD5(cacheParam.getFileMD5());
            downloadParamData.setNeedEncryptCache(cacheParam.isNeedEncryptCache());
        }

        downloadParamData.setUrl(url);

        Map<String, String> header = null;
        if (null != cacheParam) {
            header = cacheParam.getHttpHeader();
        }
        PlayerLog.info(TAG, "preload, startPreload fileId=" + fileId + ", dlType=" + downloadParamData.getDlType() + ", header=" + header);
        // Present, non-empty headers go to the header-taking overload as a copied map; otherwise
        // the plain overload is used.
        if (null != header && !header.isEmpty()) {
            preloadId = preloadProxy.startPreload(fileId, downloadParamData, new HashMap<>(header));
        } else {
            preloadId = preloadProxy.startPreload(fileId, downloadParamData);
        }
        PlayerLog.info(TAG, "preload, startPreload return mPreloadId=" + preloadId);

        return preloadId;
    }

    public void setCacheListener(ITVKCacheMgr.ICacheListener iCacheListener) {
        PlayerLog.info(TAG, "setCacheListener ");
        // Does nothing if the proxy was not created; a null listener clears the proxy's listener,
        // and any other listener gets a new adapter.
        if (null != preloadProxy) {
            if (null == iCacheListener) {
                preloadProxy.setPreloadListener(null);
            } else
            {
                preloadProxy.setPreloadListener(new PreloadListenerAdapter(iCacheListener));
            }
        }
    }

    //回调实现
    static private class PreloadListenerAdapter implements ITPPreloadProxy.IPreloadListener
    {
        /**
         * Each of the three proxy callbacks is logged and then forwarded to this listener, and the
         * forward is skipped when the listener is null.
         */
        ITVKCacheMgr.ICacheListener listener = null;

        PreloadListenerAdapter(ITVKCacheMgr.ICacheListener iCacheListener) {
            listener = iCacheListener;
        }

        @Override
        public void onPrepareDownloadProgressUpdate(int playableDurationMS, int downloadSpeedKBs, long currentDownloadSizeByte, long totalFileSizeByte) {
            PlayerLog.info(TAG, "onPrepareDownloadProgressUpdate: playableDurationMS"
                        + playableDurationMS + "downloadSpeedKBs" + downloadSpeedKBs + "currentDownloadSizeByte"
                        + currentDownloadSizeByte + "totalFileSizeByte" + totalFileSizeByte);

            if (null != listener) {
                listener.onPrepareDownloadProgressUpdate(playableDurationMS, downloadSpeedKBs, currentDownloadSizeByte, totalFileSizeByte);
            }
        }

        @Override
        public void onPrepareError() {
            PlayerLog.info(TAG, "onPrepareError ");
            if (null != listener) {
                listener.onPrepareError();
            }
        }

        @Override
        public void onPrepareSuccess() {
            PlayerLog.info(TAG, "onPrepareSuccess ");
            if (null != listener) {
                listener.onPrepareSuccess();
            }
        }
    }
    
}
