package com.tencent.ilive.popupcomponent_interface;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the live SDK's pop-up menu row (outside SDK, not served): its icon, wording and id.
 */
public class ItemData {
    public Drawable icon;
    public String wording;
    public int dataId;
}
