/*
 * Enum of payload kinds whose only constant is MTA.
 */
package com.qq.ac.android.community.live;

public enum PayloadType {
    MTA
}
