/*
 * Builds the parameter map that this PlayerParamsProvider subclass returns from formatStartParams.
 * A caller sets fmlVid through setFmlVid before the player asks for start parameters. The method
 * then fills a new map: each id goes in only when it is non-null, play_vid is derived from fmlVid,
 * and pay_type is always 0. The map is logged and returned.
 */
package app.autoplay;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import app.log.LogsManager;
import videoreport.PlayerParamsProvider;

public final class AutoPlayDataProvider extends PlayerParamsProvider {
    @Nullable
    private String videoId = null;

    @Nullable
    private String fmlVid = null;

    public final void setFmlVid(@Nullable String fmlVid) {
        this.fmlVid = fmlVid;
    }

    @Nullable
    @Override
    public Map<String, Object> formatStartParams(@Nullable TVKNetVideoInfo netVideoInfo, boolean isLive) {
        Map<String, Object> map = new HashMap<>();
        if (videoId != null) {
            map.put("vid", videoId);
        }

        if (fmlVid != null) {
            map.put("fml_vid", fmlVid);
            String playVid;
            // For fmlVid "x", a live start gives play_vid "x_AD"; otherwise play_vid is "x", the
            // same as fml_vid.
            if (isLive) {
                playVid = fmlVid + "_AD";
            } else {
                playVid = fmlVid;
            }
            map.put("play_vid", playVid);
        }

        // Put on every call, even when neither id is present, so the returned map is never empty.
        map.put("pay_type", 0);

        LogsManager.debug("AutoPlayDTDataProvider", "formatStartParams: " + map);
        return map;
    }

}
