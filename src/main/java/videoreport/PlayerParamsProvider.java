package videoreport;

import com.tencent.qqlive.module.videoreport.dtreport.api.DefaultTVKDataProvider;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;

/**
 * The player data provider that the app's players report through: it keeps the source of the
 * playing item's values (PlayerInfoSource), which the subclasses read when they format a player
 * event's parameters.
 */
public class PlayerParamsProvider extends DefaultTVKDataProvider {
    protected PlayerInfoSource infoProvider;

    public PlayerParamsProvider() {
    }

    public PlayerParamsProvider(PlayerInfoSource infoProvider) {
        this.infoProvider = infoProvider;
    }

    /** The playing item's values, read each time an event is formatted. */
    public interface PlayerInfoSource {
        String getUnlockType();

        int getPayType();

        String getFmlVid();

        String getVid();

        TVKNetVideoInfo getVideoInfo();
    }
}
