/*
 * Anchor kinds; getTypeTag tags RECOMMEND as "recommend" and LIVE as "feeds".
 */
package com.qq.ac.android.community.live.data;

public enum AnchorType {
    RECOMMEND,
    LIVE
}
