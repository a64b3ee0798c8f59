/*
 * Extends the player data provider so playback start events carry the video ID, pay type, current
 * definition and media state. Open and business params pass straight through to the base class.
 * formatStartParams builds a fresh map on each call, and getPayType turns the video info's state
 * fields into a pay type code.
 */
package videoreport;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.qqlive.module.videoreport.dtreport.api.DefaultTVKDataProvider;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayParamsProvider extends DefaultTVKDataProvider {
    /**
     * Checks run in order. st 2 with payCh above 0 gives 2, and st 2 with payCh 0 gives 0.
     * Otherwise the result is 9, unless st is 8 or exem is 3, which give 1. Example: st 2 with
     * payCh 0 gives 0; st 5 with exem 3 gives 1; st 5 with exem 0 gives 9.
     */
    protected int getPayType(TVKNetVideoInfo tvkNetVideoInfo) {
        if (tvkNetVideoInfo.getSt() == 2 && tvkNetVideoInfo.getPayCh() > 0) {
            //已支付
            return 2;
        } else if (tvkNetVideoInfo.getSt() == 2 && tvkNetVideoInfo.getPayCh() == 0) {
            //免费
            return 0;
        } else if (!(tvkNetVideoInfo.getSt() == 8 || tvkNetVideoInfo.getExem() == 3)) {
            return 9;
        }
        return 1;

    }

    @Override
    public Map<String, Object> formatBizParams(TVKProperties tvkProperties) {
        return super.formatBizParams(tvkProperties);
    }

    @Override
    public Map<String, Object> formatOpenParams(TVKPlayerVideoInfo tvkPlayerVideoInfo, String s) {
        return super.formatOpenParams(tvkPlayerVideoInfo, s);
    }

    @Override
    public Map<String, Object> formatStartParams(TVKNetVideoInfo info, boolean playOffLocalFile) {
        if (info == null) {
            return null;
        } else {
            Map<String, Object> data = new HashMap<>();
            String vid = info.getVid();
            data.put("fml_vid", vid);
            // When playOffLocalFile is true, play_vid gets an "_AD" suffix, while fml_vid always
            // keeps the bare vid.
            data.put("play_vid", playOffLocalFile ? vid + "_AD" : vid);
            data.put("pay_type", getPayType(info));
            TVKNetVideoInfo.DefnInfo defnInfo = info.getCurDefinition();
            // vodf is an empty string when there is no current definition, otherwise the
            // definition ID as text.
            data.put("vodf", defnInfo == null ? "" : String.valueOf(defnInfo.getDefnId()));
            data.put("pay_status", String.valueOf(info.getMediaVideoState()));
            LogUtil.e("saveStartParams: " + new JSONObject(data));
            return data;
        }

    }
}
