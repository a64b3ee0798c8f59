/*
 * Measures how long each stage of starting playback takes and pushes the timings as report events
 * to a listener. Each open resets all state and stamps the open time. Later player and ad
 * callbacks turn elapsed time against the stored stamps into AD_CGIED, VIDEO_CGIED, AD_ERROR,
 * PREPARED, PLAYING, REAL_PLAYING and TRANSITION events. The hasAd flag decides whether PREPARED
 * and REAL_PLAYING come from the ad callbacks or the video callbacks. Every event goes through
 * dispatchReportEvent, which sends and then logs it only while both the player and the listener
 * references are still available.
 */
package com.tencent.qqlive.tvkplayer.ad;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKReportEventListener;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.logic.ReportEventListener;
import com.tencent.qqlive.tvkplayer.logic.ReportParams;
import com.tencent.thumbplayer.api.TPPlayerDetailInfo;

import java.util.HashMap;

public class PlaybackReporter extends AbstractPlayerListener {

    private long openStartTimeMs; // 没广告开播/有广告有前贴播放开播
    private long adPrepareStartMs; // 准备开始时间
    private long preparedTimeMs; // 无/有广告onPrepared
    /**
     * Stamped by onAdComplete and read by reportTransition to measure the gap until the main video
     * reports detail info.
     */
    private long adCompleteTimeMs;
    /**
     * Stamped when PLAYING is first reported. It is the base of tvk_realPlayDurationMs and stays
     * -1 if real-play info arrives before any start or resume.
     */
    private long realPlayStartMs;

    /**
     * Set only by onAdResult and onAdReceived for adType 1. It picks whether the ad callbacks or
     * the video callbacks report PREPARED and REAL_PLAYING.
     */
    private boolean hasAd;
    /**
     * Becomes true once AD_CGIED has been sent, and is echoed as tvk_isAdCGIed in a later
     * VIDEO_CGIED event.
     */
    private boolean isAdCgied;
    /**
     * Lets PLAYING fire only once per open, even though both onStart and onResume try to report
     * it.
     */
    private boolean startPending;
    /**
     * Set when the ad reports prepared, so an ad error that arrives afterwards sends no AD_ERROR.
     */
    private boolean adStopped;
    /**
     * Raised by onAdComplete and cleared by the next onVideoDetailInfo, which then emits
     * TRANSITION.
     */
    private boolean adComplete;
    /**
     * Stays 0 unless reportAdError runs. PREPARED always carries it, so a clean start reports 0.
     */
    private long adPrepareErrorDurationMs;

    public PlaybackReporter(ITVKMediaPlayer iTvkMediaPlayer,
            ReportEventListener listener) {
        super(iTvkMediaPlayer, listener);

        // These starting values match reset(), so a reporter that is never reopened behaves like a
        // freshly reset one.
        openStartTimeMs = -1;
        adPrepareStartMs = -1;
        preparedTimeMs = -1;
        realPlayStartMs = -1;
        adCompleteTimeMs = -1;

        hasAd = false;
        isAdCgied = false;
        startPending = true;
        adStopped = false;
        adComplete = false;
        adPrepareErrorDurationMs = 0;
    }

    @Override
    public void onOpenMediaPlayerByUrl(Context context, String url, String definition, long startPosition,
            long skipEndPosition, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo) {
        super.onOpenMediaPlayerByUrl(context, url, definition, startPosition, skipEndPosition, userInfo,
                playerVideoInfo);

        // Clearing state before stamping stops flags and stamps from an earlier session leaking
        // into this one's durations. Both open paths do the same thing.
        reset();

        openStartTimeMs = System.currentTimeMillis();
    }

    @Override
    public void onOpenMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo,
            String definition, long startPosition, long skipEndPosition) {
        super.onOpenMediaPlayer(context, userInfo, playerVideoInfo, definition, startPosition, skipEndPosition);

        reset();

        // Every duration prefixed "openTo" is measured from this stamp.
        openStartTimeMs = System.currentTimeMillis();
    }

    @Override
    public void onVideoPrepareStart() {
        super.onVideoPrepareStart();

        // When an ad is known, reportAdCgied has already stamped the prepare start, so the video's
        // own prepare start must not overwrite it. Before any ad result, hasAd is still false, so
        // this stamp is taken.
        if (!hasAd) {
            adPrepareStartMs = System.currentTimeMillis();
        }
    }

    @Override
    public void onNetVideoInfo(TVKNetVideoInfo tvkNetVideoInfo) {
        super.onNetVideoInfo(tvkNetVideoInfo);

        // cgi
        long now = System.currentTimeMillis();

        // Example: opened at 1000 ms and video info received at 1350 ms gives
        // tvk_videoCgiDurationMs = 350.
        long videoCgiDurationMs = now - openStartTimeMs;

        ITVKReportEventListener.ReportEventParams params = null;

        // Only VOD info carries the request, cache and parse breakdown. Other info types send the
        // same keys with zeros, so the event always has one fixed key set.
        if (tvkNetVideoInfo instanceof TVKVodVideoInfo) {
            TVKVodVideoInfo vodVideoInfo = (TVKVodVideoInfo) tvkNetVideoInfo;
            params = new ReportParams.ReportParamsBuilder().addParams(baseParams)
                    .addParam("tvk_videoCgiDurationMs", videoCgiDurationMs)
                    .addParam("tvk_isAdCGIed", isAdCgied ? 1 : 0)
                    .addParam("tvk_totalRequestDurationMs",
                            vodVideoInfo.getTotalRequestDurationMs())
                    .addParam("tvk_requestDurationMs",
                            vodVideoInfo.getRequestDurationMs())
                    .addParam("tvk_isCgiCached",
                            vodVideoInfo.getIsDocCached() ? 1 : 0)
                    .addParam("tvk_readCgiCacheDurationMs",
                            vodVideoInfo.getReadCacheDurationMs())
                    .addParam("tvk_parseCgiDurationMs",
                            vodVideoInfo.getParseDocTime())
                    .addParam("tvk_saveCgiCacheDurationMs",
                            vodVideoInfo.getSaveDocTime()).build();

        } else {
            params = new ReportParams.ReportParamsBuilder().addParams(baseParams)
                    .addParam("tvk_videoCgiDurationMs", videoCgiDurationMs)
                    .addParam("tvk_isAdCGIed", isAdCgied ? 1 : 0)
                    .addParam("tvk_totalRequestDurationMs", 0)
                    .addParam("tvk_requestDurationMs", 0)
                    .addParam("tvk_isCgiCached", 0)
                    .addParam("tvk_readCgiCacheDurationMs", 0)
                    .addParam("tvk_parseCgiDurationMs", 0)
                    .addParam("tvk_saveCgiCacheDurationMs", 0).build();
        }

        dispatchReportEvent(ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_VIDEO_CGIED, params);
    }

    @Override
    public void onAdResult(int adType, int result, long value) {
        super.onAdResult(adType, result, value);

        // For adType 1, result 1 means no ad will play; per the comment below, result 2 means the
        // ad failed before it was prepared. Other combinations report nothing here.
        if (adType == 1 && result == 1) {
            // 无广告
            hasAd = false;

            // hasAd is cleared before reporting, so AD_CGIED goes out with tvk_hasAd = 0 and no ad
            // prepare start is stamped.
            reportAdCgied();
        } else if (adType == 1 && result == 2) {
            // 广告准备完成前出错
            if (!adStopped) {
                // The adStopped check drops errors that come after onAdPrepared, so AD_ERROR only
                // covers failures during ad preparation.
                reportAdError();
            }
        }
    }

    @Override
    public void onAdReceived(int adType, long value, HashMap<Integer, Object> extras) {
        super.onAdReceived(adType, value, extras);

        if (adType == 1) {
            // hasAd must be set before reportAdCgied, because that method stamps adPrepareStartMs
            // only when hasAd is true.
            hasAd = true;
            reportAdCgied();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and resume both go through reportPlaying; the startPending guard makes only the
        // first of them report.
        reportPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPlaying();
    }

    @Override
    public void onAdPrepared(int adType, long value) {
        super.onAdPrepared(adType, value);

        // This is set even when there is no ad, and from then on it suppresses AD_ERROR.
        adStopped = true;
        if (hasAd) {
            reportPrepared();
        }
    }

    @Override
    public void onAdDetailInfo(int infoType, Object playerEventResultObject) {
        super.onAdDetailInfo(infoType, playerEventResultObject);

        // Only infoType 1 is handled. A payload that is not a TPPlayerDetailInfo throws on the
        // cast; that is caught and logged, and nothing is reported.
        if (infoType == 1) {
            try {
                if (hasAd) {
                    TPPlayerDetailInfo playerDetailInfo = (TPPlayerDetailInfo) playerEventResultObject;
                    // There is no once-guard, so every qualifying call dispatches another
                    // REAL_PLAYING event.
                    reportRealPlaying(playerDetailInfo);
                }
            } catch (Exception e) {
                logger.error("onAdDetailInfo exception " + e.getMessage());
            }
        }

    }

    @Override
    public void onVideoPrepared() {
        super.onVideoPrepared();

        logger.info("pushPlayerEvent, onReportPushEvent: video onPrepared");
        // Without an ad, the video's own prepared callback is the PREPARED event. With an ad,
        // onAdPrepared has already reported it.
        if (!hasAd) {
            reportPrepared();
        }
    }

    @Override
    public void onVideoDetailInfo(TPPlayerDetailInfo tpPlayerDetailInfo) {
        super.onVideoDetailInfo(tpPlayerDetailInfo);

        // In the no-ad case, each video detail info call reports REAL_PLAYING again, using that
        // call's timestamp.
        if (!hasAd) {
            reportRealPlaying(tpPlayerDetailInfo);
        }

        // adComplete is cleared once TRANSITION is emitted, so it is reported once per ad
        // completion.
        if (adComplete) {
            adComplete = false;
            reportTransition();
        }
    }

    @Override
    public void onAdComplete(int currentAdIndex, long currentAdPositionInMilli) {
        super.onAdComplete(currentAdIndex, currentAdPositionInMilli);

        // The flag is consumed in onVideoDetailInfo, which ties TRANSITION to the main video's
        // first detail info after the ad.
        adComplete = true;

        logger.info("pushPlayerEvent, onReportPushEvent: onAdComplete");

        adCompleteTimeMs = System.currentTimeMillis();
    }

    /**
     * Called both when no ad is returned and when an ad is received. Example: opened at 1000 ms,
     * ad received at 1200 ms gives tvk_adCgiDurationMs = 200, and adPrepareStartMs = 1200.
     */
    private void reportAdCgied() {
        if (hasAd) {
            adPrepareStartMs = System.currentTimeMillis();
        }

        // Recording that the ad request finished lets a later VIDEO_CGIED say whether it came
        // first.
        isAdCgied = true;

        long now = System.currentTimeMillis();

        long adCgiDurationMs = now - openStartTimeMs;

        ITVKReportEventListener.ReportEventParams params = new ReportParams.ReportParamsBuilder()
                .addParams(baseParams)
                .addParam("tvk_hasAd", hasAd ? 1 : 0)
                .addParam("tvk_adCgiDurationMs", adCgiDurationMs).build();

        dispatchReportEvent(ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_AD_CGIED, params);
    }

    private void reportAdError() {
        long openToAdPrepareErrorDurationMs = System.currentTimeMillis() - openStartTimeMs;

        // The value is kept in the field because the later PREPARED event re-sends it. Example:
        // prepare start at 1200 ms, error at 1500 ms gives 300.
        adPrepareErrorDurationMs = System.currentTimeMillis() - adPrepareStartMs;

        ITVKReportEventListener.ReportEventParams params = new ReportParams.ReportParamsBuilder()
                .addParams(baseParams)
                .addParam("tvk_hasAd", hasAd ? 1 : 0)
                .addParam("tvk_openToAdPrepareErrorDurationMs",
                        openToAdPrepareErrorDurationMs)
                .addParam("tvk_adPrepareErrorDurationMs", adPrepareErrorDurationMs)
                .build();

        dispatchReportEvent(ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_AD_ERROR, params);
    }

    private void reportPrepared() {
        // This becomes the base for tvk_startDurationMs in the PLAYING event.
        preparedTimeMs = System.currentTimeMillis();

        long openToPreparedDurationMs = System.currentTimeMillis() - openStartTimeMs;
        // adPrepareStartMs is the ad receive time when there is an ad, or the video prepare start
        // otherwise. If neither was stamped it is -1, and the duration becomes the current time
        // plus 1.
        long preparedDurationMs = System.currentTimeMillis() - adPrepareStartMs;

        ITVKReportEventListener.ReportEventParams params = new ReportParams.ReportParamsBuilder()
                .addParams(baseParams)
                .addParam("tvk_hasAd", hasAd ? 1 : 0)
                .addParam("tvk_mediaType", hasAd ? 0 : 1)
                .addParam("tvk_openToPreparedDurationMs", openToPreparedDurationMs)
                .addParam("tvk_preparedDurationMs", preparedDurationMs)
                .addParam("tvk_adPrepareErrorDurationMs", adPrepareErrorDurationMs)
                .build();

        dispatchReportEvent(ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_PREPARED, params);
    }

    private void reportPlaying() {
        if (startPending) {
            // The flag is cleared before building the event, so a re-entrant start or resume
            // cannot report twice.
            startPending = false;
            realPlayStartMs = System.currentTimeMillis();
            long openToStartDurationMs = System.currentTimeMillis() - openStartTimeMs;
            // Example: prepared at 2000 ms and started at 2150 ms gives tvk_startDurationMs = 150.
            // The same value is measured from the open stamp for the openTo figure.
            long startDurationMs = System.currentTimeMillis() - preparedTimeMs;

            ITVKReportEventListener.ReportEventParams params = new ReportParams.ReportParamsBuilder()
                    .addParams(baseParams)
                    .addParam("tvk_hasAd", hasAd ? 1 : 0)
                    .addParam("tvk_mediaType", hasAd ? 0 : 1)
                    .addParam("tvk_openToStartDurationMs", openToStartDurationMs)
                    .addParam("tvk_startDurationMs", startDurationMs).build();

            dispatchReportEvent(ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_PLAYING, params);
        }
    }

    private void reportRealPlaying(TPPlayerDetailInfo detailInfo) {
        // Both durations use the player's own epoch-millisecond timestamp from the detail info
        // rather than the current clock, so the time taken to deliver the callback is not
        // included.
        long openToRealPlayDurationMs = detailInfo.timeSince1970Ms - openStartTimeMs;
        long realPlayDurationMs = detailInfo.timeSince1970Ms - realPlayStartMs;

        ITVKReportEventListener.ReportEventParams params = new ReportParams.ReportParamsBuilder()
                .addParams(baseParams)
                .addParam("tvk_hasAd", hasAd ? 1 : 0)
                .addParam("tvk_mediaType", hasAd ? 0 : 1)
                .addParam("tvk_openToRealPlayDurationMs", openToRealPlayDurationMs)
                .addParam("tvk_realPlayDurationMs", realPlayDurationMs).build();

        dispatchReportEvent(ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_REAL_PLAYING, params);
    }

    private void reportTransition() {
        long now = System.currentTimeMillis();

        // Example: ad completes at 5000 ms, main video detail info at 5400 ms gives
        // tvk_adCompleteToVideoRealPlayDurationMs = 400.
        long adCompleteToVideoRealPlayDurationMs = now - adCompleteTimeMs;

        ITVKReportEventListener.ReportEventParams params = new ReportParams.ReportParamsBuilder()
                .addParams(baseParams)
                .addParam("tvk_hasAd", hasAd ? 1 : 0)
                .addParam("tvk_adCompleteToVideoRealPlayDurationMs",
                        adCompleteToVideoRealPlayDurationMs).build();

        dispatchReportEvent(ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_TRANSITION, params);
    }

    /**
     * Puts every stamp back to the -1 "not yet seen" marker and every flag back to its starting
     * value. Both open callbacks call it before stamping the new open time.
     */
    private void reset() {
        openStartTimeMs = -1;
        adPrepareStartMs = -1;
        preparedTimeMs = -1;
        adCompleteTimeMs = -1;
        realPlayStartMs = -1;

        hasAd = false;
        isAdCgied = false;
        startPending = true;
        adStopped = false;
        adComplete = false;
        adPrepareErrorDurationMs = 0;
    }

    /**
     * Runs only after a successful dispatch. For each known event it prints that event's own
     * parameter keys, and for any other event it logs a generic line.
     */
    private void logReportEvent(ITVKReportEventListener.ReportEvent event,
            ITVKReportEventListener.ReportEventParams reportEventParams) {
        logger.info("onReportPushEvent: event:" + event.name());
        if (ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_AD_CGIED == event) {
            logger.info("onReportPushEvent: event: hasAd=" +
                    reportEventParams.getParamByKey("tvk_hasAd"));
            logger.info("onReportPushEvent: event: adCgiDurationMs=" +
                    reportEventParams.getParamByKey("tvk_adCgiDurationMs"));
        } else if (ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_VIDEO_CGIED == event) {
            logger.info("onReportPushEvent: event: videoCgiDurationMs=" +
                    reportEventParams.getParamByKey("tvk_videoCgiDurationMs"));
            logger.info("onReportPushEvent: event: isAdCGIed=" +
                    reportEventParams.getParamByKey("tvk_isAdCGIed"));
            logger.info("onReportPushEvent: event: totalRequestDurationMs=" +
                    reportEventParams.getParamByKey("tvk_totalRequestDurationMs"));
            logger.info("onReportPushEvent: event: requestDurationMs=" +
                    reportEventParams.getParamByKey("tvk_requestDurationMs"));
            logger.info("onReportPushEvent: event: isCgiCached=" +
                    reportEventParams.getParamByKey("tvk_isCgiCached"));
            logger.info("onReportPushEvent: event: readCgiCacheDurationMs=" +
                    reportEventParams.getParamByKey("tvk_readCgiCacheDurationMs"));
            logger.info("onReportPushEvent: event: parseCgiDurationMs=" +
                    reportEventParams.getParamByKey("tvk_parseCgiDurationMs"));
            logger.info("onReportPushEvent: event: saveCgiCacheDurationMs=" +
                    reportEventParams.getParamByKey("tvk_saveCgiCacheDurationMs"));
        } else if (ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_AD_ERROR == event) {
            logger.info("onReportPushEvent: event: hasAd=" +
                    reportEventParams.getParamByKey("tvk_hasAd"));
            logger.info("onReportPushEvent: event: openToAdPrepareErrorDurationMs=" +
                    reportEventParams.getParamByKey("tvk_openToAdPrepareErrorDurationMs"));
            logger.info("onReportPushEvent: event: adPrepareErrorDurationMs=" +
                    reportEventParams.getParamByKey("tvk_adPrepareErrorDurationMs"));
        } else if (ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_PREPARED == event) {
            logger.info("onReportPushEvent: event: hasAd=" +
                    reportEventParams.getParamByKey("tvk_hasAd"));
            logger.info("onReportPushEvent: event: mediaType=" +
                    reportEventParams.getParamByKey("tvk_mediaType"));
            logger.info("onReportPushEvent: event: openToPreparedDurationMs=" +
                    reportEventParams.getParamByKey("tvk_openToPreparedDurationMs"));
            logger.info("onReportPushEvent: event: preparedDurationMs=" +
                    reportEventParams.getParamByKey("tvk_preparedDurationMs"));
            logger.info("onReportPushEvent: event: adPrepareErrorDurationMs=" +
                    reportEventParams.getParamByKey("tvk_adPrepareErrorDurationMs"));
        } else if (ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_PLAYING == event) {
            logger.info("onReportPushEvent: event: hasAd=" +
                    reportEventParams.getParamByKey("tvk_hasAd"));
            logger.info("onReportPushEvent: event: mediaType=" +
                    reportEventParams.getParamByKey("tvk_mediaType"));
            logger.info("onReportPushEvent: event: openToStartDurationMs=" +
                    reportEventParams.getParamByKey("tvk_openToStartDurationMs"));
            logger.info("onReportPushEvent: event: startDurationMs=" +
                    reportEventParams.getParamByKey("tvk_startDurationMs"));
        } else if (ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_REAL_PLAYING == event) {
            logger.info("onReportPushEvent: event: hasAd=" +
                    reportEventParams.getParamByKey("tvk_hasAd"));
            logger.info("onReportPushEvent: event: mediaType=" +
                    reportEventParams.getParamByKey("tvk_mediaType"));
            logger.info("onReportPushEvent: event: openToRealPlayDurationMs=" +
                    reportEventParams.getParamByKey("tvk_openToRealPlayDurationMs"));
            logger.info("onReportPushEvent: event: realPlayDurationMs=" +
                    reportEventParams.getParamByKey("tvk_realPlayDurationMs"));
        } else if (ITVKReportEventListener.ReportEvent.TVK_REPORT_EVENT_TRANSITION == event) {
            logger.info("onReportPushEvent: event: hasAd=" +
                    reportEventParams.getParamByKey("tvk_hasAd"));
            logger.info("onReportPushEvent: event: adCompleteToVideoRealPlayDurationMs=" +
                    reportEventParams.getParamByKey("tvk_adCompleteToVideoRealPlayDurationMs"));
        } else {
            logger.info("onReportPushEvent: event: else");
        }
    }

    private void dispatchReportEvent(ITVKReportEventListener.ReportEvent event,
            ITVKReportEventListener.ReportEventParams params) {
        // The player and listener are fetched fresh on each report. If either is gone, the event
        // is dropped without logging.
        ITVKMediaPlayer player = mediaPlayerRef.get();
        ReportEventListener listener = listenerRef.get();
        if (player != null && listener != null) {
            listener.onReportEvent(player, event, params);
            // Logging comes after the listener call, so an exception thrown by the listener skips
            // the log line.
            logReportEvent(event, params);
        }
    }
}
