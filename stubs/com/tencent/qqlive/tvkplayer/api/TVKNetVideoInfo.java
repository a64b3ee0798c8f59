/*
 * Stand-in for the video player SDK's video details from its server (not served by any registry;
 * the player is a host that is not rebuilt). No server answers here, so the player never hands one
 * out; the tree reads the video id and title, its pay state (st, payCh, exem, needPay, preview
 * length, media state), its width-to-height ratio and its definitions (the current one and the
 * list: id, name, display name, rate, file size, VIP flag).
 */
package com.tencent.qqlive.tvkplayer.api;

public class TVKNetVideoInfo {
    private String vid;
    private int st;
    private int payCh;
    private int exem;
    private int previewDurationSec;
    private int mediaVideoState;
    private DefnInfo curDefinition;
    private String title;
    private int needPay;
    private float whRadio;
    private final java.util.ArrayList<DefnInfo> definitionList = new java.util.ArrayList<>();

    public String getVid() {
        return vid;
    }

    public int getSt() {
        return st;
    }

    public int getPayCh() {
        return payCh;
    }

    public int getExem() {
        return exem;
    }

    public int getPreviewDurationSec() {
        return previewDurationSec;
    }

    public int getMediaVideoState() {
        return mediaVideoState;
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public String getTitle() {
        return title;
    }

    public int getNeedPay() {
        return needPay;
    }

    public float getWHRadio() {
        return whRadio;
    }

    public java.util.ArrayList<DefnInfo> getDefinitionList() {
        return definitionList;
    }

    /** One definition (quality) of the video. */
    public static class DefnInfo {
        private int defnId;
        private String defn;
        private String fnName;
        private String defnRate;
        private long fileSize;
        private int isVip;

        public int getDefnId() {
            return defnId;
        }

        public String getDefn() {
            return defn;
        }

        public String getFnName() {
            return fnName;
        }

        public String getDefnRate() {
            return defnRate;
        }

        public long getFileSize() {
            return fileSize;
        }

        public int getIsVip() {
            return isVip;
        }
    }

    /** A mid-roll ad slot of the video: where it starts and how long it runs, in seconds. */
    public static class PAdInfo {
        private double startTime;
        private double duration;
        private String cid;
        private String vid;

        public double getStartTime() {
            return startTime;
        }

        public double getDuration() {
            return duration;
        }

        public String getCid() {
            return cid;
        }

        public String getVid() {
            return vid;
        }
    }
}
