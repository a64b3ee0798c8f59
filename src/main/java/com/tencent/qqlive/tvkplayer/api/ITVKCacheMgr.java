/*
 * Defines how callers start and stop video preload (offline cache) tasks, either by video id with
 * user and video info or by URL with a stream type. A caller fills a CacheParam, passes it with an
 * ICacheListener, and gets back an int task id. That id is the handle that stopPreloadById takes,
 * so it must be kept in order to cancel. Progress and outcome come back through the listener,
 * whose downloadType values use the same numbering as the DLTYPE_ constants.
 */
package com.tencent.qqlive.tvkplayer.api;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;

/**
 * 离线缓存（预加载）管理功能。
 *
 */
public interface ITVKCacheMgr {

    /**
     * 预下载回调接口
     */
    interface ICacheListener {
        /**
         * 预下载准备成功
         */
        void onPrepareSuccess();

        /**
         * 预下载出错
         */
        void onPrepareError();

        /**
         * 预下载进度更新回调
         *
         * @param progress     更新进度
         * @param downloadType 下载类型:1=mp4_vod,3=hls_vod,5=hls_live
         * @param curCachedMs  已缓存的缓存文件时间，单位ms
         * @param curCachedB   已缓存的缓存文件大小，单位字节
         */
        void onPrepareDownloadProgressUpdate(int progress, int downloadType, long curCachedMs, long curCachedB);
    }

    /**
     * 预下载任务参数控制配置
     */
    class CacheParam {
        /**
         * Together with endTimeMS this bounds the part of the media to cache; the names mark both
         * as milliseconds.
         */
        private long starTimeMS;
        private long endTimeMS;
        /**
         * preloadSize and preloadDuration are separate limits on how much to cache, one by amount
         * and one by time; no unit is stated for preloadSize.
         */
        private long preloadSize;
        private long preloadDuration;
        private String savePath;
        /**
         * fileSize, fileDuration and fileMD5 describe the whole source file rather than the cached
         * part.
         */
        private long fileSize;
        private long fileDuration;
        private String[] bakUrl;          //备份url
        private String fileMD5;
        private boolean needEncryptCache;  //是否要存加密缓存
        private Map<String, String> httpHeader;

        public long getStarTimeMS() {
            return starTimeMS;
        }

        public void setStarTimeMS(long starTimeMS) {
            this.starTimeMS = starTimeMS;
        }

        public long getEndTimeMS() {
            return endTimeMS;
        }

        public void setEndTimeMS(long endTimeMS) {
            this.endTimeMS = endTimeMS;
        }

        public long getPreloadSize() {
            return preloadSize;
        }

        public void setPreloadSize(long preloadSize) {
            this.preloadSize = preloadSize;
        }

        public long getPreloadDuration() {
            return preloadDuration;
        }

        public void setPreloadDuration(long preloadDuration) {
            this.preloadDuration = preloadDuration;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public long getFileDuration() {
            return fileDuration;
        }

        public void setFileDuration(long fileDuration) {
            this.fileDuration = fileDuration;
        }

        /**
         * Returns the stored array itself, not a copy, so writing into it changes this CacheParam.
         */
        public String[] getBakUrl() {
            return bakUrl;
        }

        public void setBakUrl(String[] bakUrl) {
            this.bakUrl = bakUrl;
        }

        public String getFileMD5() {
            return fileMD5;
        }

        public void setFileMD5(String fileMD5) {
            this.fileMD5 = fileMD5;
        }

        public boolean isNeedEncryptCache() {
            return needEncryptCache;
        }

        public void setNeedEncryptCache(boolean needEncryptCache) {
            this.needEncryptCache = needEncryptCache;
        }

        /**
         * Returns the stored map reference, so changes made through it are seen by anything else
         * holding this CacheParam.
         */
        public Map<String, String> getHttpHeader() {
            return httpHeader;
        }

        public void setHttpHeader(Map<String, String> httpHeader) {
            this.httpHeader = httpHeader;
        }

        @Override
        public String toString() {
            // Builds one comma-separated line of key=value pairs for logging. With every field
            // left at its default, the result is
            // "starTimeMS=0,endTimeMS=0,...,bakUrl=,fileMD5=null,needEncryptCache=false,httpHeader=null".
            StringBuilder sb = new StringBuilder();
            sb.append("starTimeMS=").append(starTimeMS);
            sb.append(",endTimeMS=").append(endTimeMS);
            sb.append(",preloadSize=").append(preloadSize);
            sb.append(",preloadDuration=").append(preloadDuration);
            sb.append(",savePath=").append(savePath);
            sb.append(",fileSize=").append(fileSize);
            sb.append(",fileDuration=").append(fileDuration);
            // A null array is printed as nothing. Arrays.toString lists the URLs, e.g. "[u1, u2]",
            // instead of the array's identity hash.
            sb.append(",bakUrl=").append(bakUrl == null ? "" : Arrays.toString(bakUrl));
            sb.append(",fileMD5=").append(fileMD5);
            sb.append(",needEncryptCache=").append(needEncryptCache);
            // A null map appends "null"; otherwise the map prints as {name=value, ...}.
            sb.append(",httpHeader=").append(httpHeader);
            return sb.toString();
        }

    }


    /**
     * A marker annotation with no members, placed on the downloadType parameter of
     * preLoadVideoByUrl to tag that the int is one of the DLTYPE_ constants below.
     */
    @interface DLTYPE {
    }


    /**
     * 0 leaves the stream type to be detected from the URL; the overload of preLoadVideoByUrl
     * without downloadType does not take a type at all.
     */
    int DLTYPE_AUTO = 0;

    int DLTYPE_MP4_VOD = 1;

    int DLTYPE_CLIP_MP4_VOD = 2;

    int DLTYPE_HLS_VOD = 3;

    int DLTYPE_HLS_VOD_LOOP = 4;

    /**
     * 5 is the live type; the listener's progress callback also reports 1, 3 and 5 with the same
     * meanings as these constants.
     */
    int DLTYPE_HLS_LIVE = 5;

    int DLTYPE_HTTP_FLV = 6;


    /**
     * vid预加载
     *
     * @param context  context
     * @param userInfo 用户信息
     * @param videoInfo 视频信息
     * @param key 列表识别码，用户自定义
     * @param cacheParam 缓存参数
     * @param listener   进度回调
     * @return 任务id
     */
    int preLoadVideoById(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
            String key, CacheParam cacheParam, ICacheListener listener);

    /**
     * url预加载
     *
     * @param downloadType 拉流类型 DLTYPE_AUTO:自动识别, DLTYPE_MP4_VOD:路径预加载mp4,DLTYPE_CLIP_MP4_VOD:预加载混合mp4,
     *                  DLTYPE_HLS_VOD:路径预缓存hls点播,DLTYPE_HLS_VOD_LOOP: 路径预缓存hls点播,
     *                  DLTYPE_HLS_LIVE: 路径预加载hls直播
     * @param key          url识别码，用户自定义
     * @param cacheParam   缓存参数
     * @param listener     进度回调
     *
     * @return 任务id
     */
    int preLoadVideoByUrl(Context context, String url, @DLTYPE int downloadType, String key, CacheParam cacheParam, ICacheListener listener);

    /**
     * url预加载，不指定拉流类型
     *
     * @param key          url识别码，用户自定义
     * @param cacheParam   缓存参数
     * @param listener     进度回调
     *
     * @return 任务id
     */
    int preLoadVideoByUrl(Context context, String url, String key, CacheParam cacheParam, ICacheListener listener);

    /**
     * 根据TaskId停止预加载
     *
     * @param taskid 任务id
     */
    void stopPreloadById(int taskid);


}
