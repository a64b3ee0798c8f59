/*
 * Builds the extra reporting parameters sent when a video starts playing. The platform's base data
 * provider calls the overridden format methods. The bizparams and open methods pass straight to
 * the base class. The start method collects video id, pay type, definition and media state into
 * one map.
 */
package com.qq.ac.android.report.dt;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.qqlive.module.videoreport.dtreport.api.DefaultTVKDataProvider;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AcTVKDataProvider extends DefaultTVKDataProvider {

    /**
     * Maps the video info to 0, 1 or 2. A getSt value of 2 wins first, even when a preview exists.
     * Otherwise a positive preview duration gives 1, and everything else gives 2.
     */
    public final int getPayType(TVKNetVideoInfo info){
        if(info.getSt() == 2){
            return 0;
        }else if(info.getPreviewDurationSec() > 0) {
            return 1;
        }else{
            return 2;
        }
    }


    @Override
    public Map<String, Object> formatBizParams(TVKProperties properties) {
        return super.formatBizParams(properties);
    }

    @Override
    public Map<String, Object> formatOpenParams(TVKPlayerVideoInfo playerVideoInfo , String playType) {
        return super.formatOpenParams(playerVideoInfo, playType);
    }

    @Override
    public Map<String, Object> formatStartParams(TVKNetVideoInfo tvkNetVideoInfo, boolean isPlayPrevue) {
        // The caller receives null instead of a map when there is no video info.
        if(tvkNetVideoInfo == null){
            return null;
        }
        Map<String, Object> extraInfoMap = new HashMap<>();
        String vid = tvkNetVideoInfo.getVid();
        extraInfoMap.put("fml_vid", vid);
        if (isPlayPrevue){
            // Prevue playback is tagged by appending "_AD" to the same vid, so vid "abc" reports
            // play_vid "abc_AD" while fml_vid stays "abc".
            extraInfoMap.put("play_vid", vid + "_AD");
        }else {
            extraInfoMap.put("play_vid", vid);
        }
        extraInfoMap.put("pay_type", getPayType(tvkNetVideoInfo));
        TVKNetVideoInfo.DefnInfo defnInfo = tvkNetVideoInfo.getCurDefinition();
        // Without a current definition, vodf is an empty string rather than being left out.
        extraInfoMap.put("vodf", defnInfo == null ? "" : String.valueOf(defnInfo.getDefnId()));
        extraInfoMap.put("pay_status", String.valueOf(tvkNetVideoInfo.getMediaVideoState()));
        JSONObject json=new JSONObject(extraInfoMap);
        LogUtil.e("saveStartParams: " + json);
        return extraInfoMap;
    }
}
