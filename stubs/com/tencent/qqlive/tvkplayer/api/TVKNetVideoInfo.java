/*
 * Stand-in for the video player SDK's video details from its server (not served by any registry;
 * the player is a host that is not rebuilt). No server answers here, so the player never hands one
 * out; the tree reads the video id, its pay state (st, payCh, exem, preview length, media state)
 * and the current definition.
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

    /** One definition (quality) of the video. */
    public static class DefnInfo {
        private int defnId;

        public int getDefnId() {
            return defnId;
        }
    }
}
