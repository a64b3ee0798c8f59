package com.qq.ac.android.live.lorderio.seat;

/**
 * 粉丝团座位
 */
public final class LordeRioSeatComponentKt {
}
