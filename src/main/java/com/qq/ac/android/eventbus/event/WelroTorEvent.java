package com.qq.ac.android.eventbus.event;

/**
 * This event carries no data. Without an equals override, two instances are never equal.
 */
public final class WelroTorEvent {
}
