/*
 * Callback contract for the reader menu. Most methods report a user choice, such as a font level,
 * page type, background, line spacing or chapter. getReadDuration instead lets the menu pull the
 * time read as a long.
 */
package com.qq.ac.android.readengine.kernel.listener;

public interface MenuClickListener {
    // 目录
    void onCatalogClick();

    // 亮度
    void onBrightnessChanged(int progress);

    //字体
    void onFontSizeSelected(int level);


    void onMenuClosed();

    // 翻页模式
    void onPageTypeSelected(int type);

    // 背景模式
    void onBackgroundSelected(int value);

    // 夜间模式
    void onNightModeToggled(boolean value);

    // 设置
    void onSettingsClick();

    // 跳转章节
    void onChapterSelected(int chapterIndex);

    // 行间距
    void onLineSpacingChanged(int value);

    // 阅读时长
    long getReadDuration();

    // 下载
    void onDownloadClick();

    // 分享
    void onShareClick();
}
