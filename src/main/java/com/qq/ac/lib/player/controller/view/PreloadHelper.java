/*
 * Starts video preloads through one TVK cache manager per helper and reports the integer each
 * preload call returns to a PreloadCallback. requestPreload ignores ids that are already http or
 * mp4 URLs, resolves the rest with VideoPlayerNet, and startPreload then preloads by URL or, when
 * no URL came back, by vid. preloadUrl skips the lookup and goes straight to the URL path. The SDK
 * listeners on both paths only log, so the callback gets the call's return value, not the download
 * outcome.
 */
package com.qq.ac.lib.player.controller.view;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.lib.player.controller.net.VideoPlayerNet;
import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;

import java.util.HashMap;
import java.util.Map;

import app.log.LogsManager;
import app.media.MediaUtils;
import kotlin.Unit;

/**
 * @desc 视频预加载的辅助类
 */
public class PreloadHelper {

    private static final String TAG = "PreloadHelper";

    /**
     * One manager per helper, shared by both preload paths and by stopPreload.
     */
    private ITVKCacheMgr cacheMgr;

    public PreloadHelper(int width, int height) {
        this.cacheMgr = TVKSDKMgr.getProxyFactory().createCacheMgr();
    }

    public interface PreloadCallback {
        void onResult(int result);
    }

    /**
     * An empty or null videoId (the lookup gave no URL) falls back to preloading by vid with the
     * token; otherwise the URL is preloaded. Returns Unit.INSTANCE because its result is the value
     * of the lambda passed to videoVidToUrl.
     */
    private Unit startPreload(String vid, Activity activity, String token, PreloadCallback callback, String videoId){
        LogsManager.debug(TAG, "videoVidToUrl" + " vid = " + vid + " url = " + videoId);
        if(TextUtils.isEmpty(videoId)){
            callback.onResult(preloadById(activity, vid, token));
        } else {
            callback.onResult(preloadByUrl(activity, videoId, token));
        }
        return Unit.INSTANCE;
    }

    /**
     * A new map on each call, holding only a Referer header, sent with URL preloads.
     */
    private static Map<String, String> refererHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "https://referer.example");
        return headers;
    }

    /**
     * The file id is derived from the URL by MediaUtils and passed along with it; the SDK's return
     * value goes back unchanged.
     */
    private int preloadByUrl(Activity activity, String videoId, String token) {
        //通过url加载视频
        String fileId = MediaUtils.getFileIdByUrl(videoId);
        ITVKCacheMgr.CacheParam cacheParam = new ITVKCacheMgr.CacheParam();
        cacheParam.setPreloadDuration(6000L);
        cacheParam.setHttpHeader(refererHeaders());
        return cacheMgr.preLoadVideoByUrl(activity, videoId,
                fileId, cacheParam, new ITVKCacheMgr.ICacheListener() {

                    @Override
                    public void onPrepareDownloadProgressUpdate(int
                                                                        errorTypeIn, int errorCodeIn,
                                                                long currentDownloadSizeByte, long totalSizeByte) {
                        LogUtil.debug(TAG, "onPrepareDownloadProgressUpdate currentDownloadSizeByte "
                                + currentDownloadSizeByte);
                    }

                    @Override
                    public void onPrepareError() {
                        LogUtil.debug(TAG, "onPrepareError");
                    }

                    @Override
                    public void onPrepareSuccess() {
                        LogUtil.debug(TAG, "onPrepareSuccess");
                    }
                });
    }

    /**
     * The one vid fills both cid and vid, and the request goes out with a default TVKUserInfo and
     * the caller's token, without the Referer header used on the URL path.
     */
    private int preloadById(Activity activity, String vid, String token) {
        TVKPlayerVideoInfo videoInfo = new TVKPlayerVideoInfo();
        videoInfo.setCid(vid);
        videoInfo.setVid(vid);
        videoInfo.setPlayType(2);
        ITVKCacheMgr.CacheParam cacheParam = new ITVKCacheMgr.CacheParam();
        cacheParam.setPreloadDuration(6000L);
        return cacheMgr.preLoadVideoById(activity, new TVKUserInfo(), videoInfo, token, cacheParam, new ITVKCacheMgr.ICacheListener() {

            @Override
            public void onPrepareDownloadProgressUpdate(int
                                                                errorTypeIn, int errorCodeIn,
                                                        long currentDownloadSizeByte, long totalSizeByte) {
                LogUtil.debug(TAG, "onPrepareDownloadProgressUpdate currentDownloadSizeByte "
                        + currentDownloadSizeByte);
            }

            @Override
            public void onPrepareError() {
                LogUtil.debug(TAG, "onPrepareError");
            }

            @Override
            public void onPrepareSuccess() {
                LogUtil.debug(TAG, "onPrepareSuccess");
            }
        });
    }

    /**
     * Returns early without calling the callback when vid is already an http or mp4 URL. Otherwise
     * the callback runs only when videoVidToUrl invokes the lambda with its URL.
     */
    public void requestPreload(Activity activity, String vid, String token, PreloadCallback callback){
        if(MediaUtils.isHttpUrl(vid) || MediaUtils.isMp4Url(vid)){
            return;
        }
        VideoPlayerNet videoPlayerNet = new VideoPlayerNet();
        videoPlayerNet.videoVidToUrl(vid, (url) ->  startPreload(vid, activity, token, callback, url));
    }

    // 根据url预加载视频
    public void preloadUrl(Activity activity, String url, String token, PreloadCallback callback){
        // A null or empty url returns at once, and the callback is not called.
        if (TextUtils.isEmpty(url)){
            return;
        }
        callback.onResult(preloadByUrl(activity, url, token));
    }

    public void stopPreload(int preloadId){
        cacheMgr.stopPreloadById(preloadId);
    }
}
