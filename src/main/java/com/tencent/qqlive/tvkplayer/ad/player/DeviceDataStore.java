/*
 * Builds an immutable summary of an ad's video list. It keeps one AdVideoItemInfo copy per item
 * plus aggregate values: cid and definition from the last item, a summed duration, and whether
 * every item is cached. isValid reports whether any item was given.
 */
package com.tencent.qqlive.tvkplayer.ad.player;

import com.tencent.qqlive.playerinterface.QAdVideoItem;
import app.media.PlayerLog;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataStore
{
    private long totalDuration;
    private String definition;
    private boolean allCached;
    private String cid;
    private List<AdVideoItemInfo> items;

    public DeviceDataStore(List<QAdVideoItem> videoItems)
    {
        buildItems(videoItems);
    }

    public String getCid()
    {
        return this.cid;
    }

    public boolean isAllCached()
    {
        return this.allCached;
    }

    public List<AdVideoItemInfo> getItems()
    {
        return this.items;
    }

    /**
     * False both for a null list and for an empty one.
     */
    public boolean isValid()
    {
        return !this.items.isEmpty();
    }

    private void buildItems(List<QAdVideoItem> videoItems)
    {
        this.items = new ArrayList();
        // A null list gives cid "" and allCached false. An empty list leaves cid null, but
        // allCached is still false.
        if (videoItems == null)
        {
            this.cid = "";
            this.totalDuration = 0L;
            this.allCached = false;
            return;
        }
        for (int i = 0; i < videoItems.size(); i++)
        {
            QAdVideoItem videoItem = videoItems.get(i);
            PlayerLog.info("TVKPlayer-AD[TVKAdMediaPlayer.java]", "QAdVideoItem index:" + i + ", Cid:" + videoItem.getCid() + ", Vid:" + videoItem.getVid() + ", Duration:" + videoItem.getDuration() + ", EncodeFormat:" + videoItem.getEncodeFormat() + ", CachePath:" + videoItem.getCachePath() + ", Definition:" + videoItem.getDefinition() + ", FileSize:" + videoItem.getFileSize() + ", PlayUrl:" + videoItem.getPlayUrl() + ", IsCached:" + videoItem.isCached() + ", PlayId:" + videoItem.getPlayId());
            // Overwritten on each pass, so the last item's cid and definition win.
            this.cid = videoItem.getCid();
            this.definition = videoItem.getDefinition();
            // Sums item durations: 5000, 10000 and 15000 give 30000.
            this.totalDuration += videoItem.getDuration();
            // The first item sets the flag directly, and each later item can only clear it. For
            // cached flags true, false, true the flag goes true, false, false.
            this.allCached = ((i == 0 || this.allCached) && (videoItem.isCached()));
            this.items.add(AdVideoItemInfo.fromVideoItem(videoItem));
        }
    }

    static class AdVideoItemInfo
    {
        private String cid;
        private String vid;
        private long duration;
        private String encodeFormat;
        private String cachePath;
        private int fileSize;
        private String playUrl;
        private boolean cached;
        private String playId;
        private String definition;

        public String getVid()
        {
            return this.vid;
        }

        public long getDuration()
        {
            return this.duration;
        }

        public String getCachePath()
        {
            return this.cachePath;
        }

        public String getPlayUrl()
        {
            return this.playUrl;
        }

        public String getDefinition()
        {
            return this.definition;
        }

        /**
         * Copies each field from the video item, so later calls to the source item's setters don't
         * change the stored values.
         */
        private static AdVideoItemInfo fromVideoItem(QAdVideoItem videoItem)
        {
            AdVideoItemInfo info = new AdVideoItemInfo();
            info.cid = videoItem.getCid();
            info.vid = videoItem.getVid();
            info.duration = videoItem.getDuration();
            info.encodeFormat = videoItem.getEncodeFormat();
            info.cachePath = videoItem.getCachePath();
            info.fileSize = videoItem.getFileSize();
            info.playUrl = videoItem.getPlayUrl();
            info.cached = videoItem.isCached();
            info.playId = videoItem.getPlayId();
            info.definition = videoItem.getDefinition();
            return info;
        }
    }
}
