/*
 * Describes one autoplay item that carries either GIF data (target, image view, url, height) or
 * video player data (ids for reporting, host frame, scene and UI options). isGif and isPlayer only
 * test for null, so both can be true at once, and neither of them looks at state.
 */
package com.qq.ac.android.bean;

import app.image.GifDrawableTarget;

import android.widget.ImageView;

import app.autoplay.PlayerFrameHost;

public class AutoPlayBean {
    public static final int STATE_VIDEO = 1;
    public static final int STATE_GIF = 2;
    public Gif gif;
    public Player player;
    public int state;
    public int pos;


    public boolean isGif() {
        return gif != null;
    }

    public boolean isPlayer() {
        return player != null;
    }

    public static class Gif {
        public GifDrawableTarget ppg;
        public ImageView gif;
        public String url;
        public int height;
    }

    public static class Player {
        public static final String BUSINESS_TYPE_COMIC = "comic";
        public static final String BUSINESS_TYPE_TOPIC = "topic";
        public static class UIConfig {
            public boolean showFullScreen = true;
        }

        public String cid;

        public String vid;

        public String reportBusinessId;

        public String reportBusinessType;

        public String traceId;
        public PlayerFrameHost playerFrame;

        public int scene;

        /**
         * Every new Player gets its own UIConfig, with showFullScreen starting as true.
         */
        public UIConfig uiConfig = new UIConfig();

        public int xYaxis = 1;
    }
}
