/*
 * Records when a video starts playing and, at its end, sends one play-time report through the
 * Beacon reporter. onPlayVideoStart must run first, since it stores the start second on the model
 * that onPlayVideoEnd subtracts from the current time. Both methods return silently when a
 * required model field is null.
 */
package com.tencent.liteav.play.superplayer.playerview;

import com.google.gson.JsonObject;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.tencent.liteav.play.superplayer.SuperPlayerModel;

public class SuperPlayerReport {
    private static final String TAG = "SuperPlayerReport";

    /**
     * Wraps the name as {"action":{"name":name}}, so "play" yields that object with name "play".
     */
    private static String getJsonReport(String name) {
        JsonObject json = new JsonObject();
        JsonObject action = new JsonObject();
        action.addProperty("name", name);
        json.add("action", action);
        return json.toString();
    }

    public static void onPlayVideoEnd(SuperPlayerModel superPlayerModel, SuperPlayerView playerView) {
        if (playerView == null || superPlayerModel == null
                || superPlayerModel.videoId == null || superPlayerModel.cartoonId == null
                || superPlayerModel.mtaInfo == null) {
            return;
        }
        // Elapsed seconds are fractional now minus the stored start, so a start of 100 and a
        // current time of 160500 ms gives 60.5. The fromId is split once per part, giving two
        // values.
        BeaconReporter.INSTANCE.reportVideoPlayTime(superPlayerModel.acPageId, superPlayerModel.vid,
                superPlayerModel.videoId,
                System.currentTimeMillis() / 1000.0 - superPlayerModel.startTime,
                playerView.getCurrentPlaybackTime(), (long) playerView.getDuration(),
                superPlayerModel.isAuto,
                BeaconReportUtil.INSTANCE.splitExpKey(superPlayerModel.mtaInfo.fromId).getFirst(),
                BeaconReportUtil.INSTANCE.splitExpKey(superPlayerModel.mtaInfo.fromId).getSecond(),
                superPlayerModel.cartoonId, "animation", superPlayerModel.comicId, superPlayerModel.chapterId);
        LogUtil.log(TAG, "onPlayVideoEnd ");
    }

    public static void onPlayVideoStart(SuperPlayerModel superPlayerModel) {
        if (superPlayerModel == null || superPlayerModel.videoId == null
                || superPlayerModel.cartoonId == null) {
            return;
        } else {
            // Integer division truncates to whole seconds.
            superPlayerModel.setStartTime(System.currentTimeMillis() / 1000);
            LogUtil.log(TAG, "onPlayVideoStart ");
        }
    }
}
