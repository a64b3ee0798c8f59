/*
 * The getter hands out the stored list itself, not a copy, so a caller's changes to it reach this
 * answer.
 */
package com.qq.ac.android.live.request.bean;

import java.util.List;

/**
 * The gifts' looks from getGiftConf.
 */
public final class GetLiveGiftConfResponse {
    private List<LiveGiftConf> giftList;

    public final List<LiveGiftConf> getGiftList() {
        return giftList;
    }
}
