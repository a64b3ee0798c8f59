package com.tencent.falco.base.barrage.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the live SDK's danmaku item (outside SDK, not served): its text and look, the gift
 * barrage's sender, avatar and gift picture, where it shows, its priority and speed, and whether a
 * touch reaches it.
 */
public class DanMuModel {
    public String text;
    public int textSize;
    public int textColor;
    public int barrageType;
    public boolean avatarStrokes;
    public Drawable textBackground;
    public int textMarginLeft;
    public int textBackgroundPaddingRight;
    public String giftSenderName;
    public int senderNameColor;
    public String giftSenderInfo;
    public String giftNumInfo;
    public int giftNumColor;
    public Bitmap avatar;
    public int avatarWidth;
    public int avatarHeight;
    public Bitmap giftBitmap;
    public int giftBitmapWidth;
    public int giftBitmapHeight;
    public int giftBitmapMagin;
    private int displayType;
    private int priority;
    private int speed;
    private boolean touchEnabled;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void enableTouch(boolean enable) {
        touchEnabled = enable;
    }
}
