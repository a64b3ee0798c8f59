/*
 * Names two tab text-color states, TEXT_COLOR_COMMON and TEXT_COLOR_LOSE_IN.
 */
package com.qq.ac.android.bean;

public enum TabsStatus {
    TEXT_COLOR_COMMON,
    TEXT_COLOR_LOSE_IN
}
