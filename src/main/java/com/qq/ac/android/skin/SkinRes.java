/*
 * Skin file names used as keys for getDrawAbleByResName; TITLE_BG and TAB_BG point to the same
 * file.
 */
package com.qq.ac.android.skin;

/**
 * 该类记录各皮肤资源对应的资源名
 */
public interface SkinRes {

    String TITLE_BG = "titlebar_bg.9.png";
    String TAB_BG = "titlebar_bg.9.png";

    String TITLE_BUTTON_NORMAL = "titlebar_button_normal.9.png";
    String TITLE_BUTTON_ACTIVE = "titlebar_button_active.9.png";

}
