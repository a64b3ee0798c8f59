package com.qiniu.pili.droid.shortvideo.media.track;

/**
 * Chosen with VideoTransition.setType. SLIDE types bring B in from the named side, and WIPE types
 * move A out toward the opposite side.
 */
public enum VideoTransitionType {
    EMPTY,
    FADE, // A和B叠加
    SLIDE_IN_FROM_LEFT, // B从左边进入
    SLIDE_IN_FROM_RIGHT, // B从右边进入
    SLIDE_IN_FROM_TOP, // B从上边进入
    SLIDE_IN_FROM_BOTTOM, // B从下边进入
    WIPE_FROM_LEFT, // A向右边离开
    WIPE_FROM_RIGHT, // A向左边离开
    WIPE_FROM_TOP, // A向下边离开
    WIPE_FROM_BOTTOM, // A向上边离开
    CIRCLE_CROP, // 画面显示区域从一个点开始扩大，直到显示出整个画面
    FADE_COLOR_BLACK, // 通过一个黑色画面当作媒介，A由不透明逐渐到黑色，B由黑色逐渐变为不透明
    FADE_COLOR_WHITE, // A和B通过一个白色画面当作媒介转场
}
