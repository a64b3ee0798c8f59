/*
 * Gathers the details of one gift send into a chainable holder, flattens them into a string map,
 * writes that map to the debug log and passes it to LiveManager.instance.setExtraParams. A single
 * shared INSTANCE does the sending; callers build a fresh SendGiftReportData for each report.
 */
package com.qq.ac.android.live.report;

import android.util.Log;

import com.qq.ac.android.live.LiveManager;

import java.util.HashMap;
import java.util.Map;

public final class ReportSendGift {
    public static final ReportSendGift INSTANCE = new ReportSendGift();

    /**
     * Plain mutable holder; each setter assigns one field and returns this, so calls can be
     * chained, and any field never set stays null.
     */
    public static final class SendGiftReportData {
        public String anchorFakedUin;
        public Integer giftId;
        public String giftTitle;
        public Integer giftType;
        public Integer giftSource;
        public Integer clickTimes;
        public Long clickId;
        public Integer watchDu;

        public final SendGiftReportData setAnchorFakedUin(String anchorFakedUin) {
            this.anchorFakedUin = anchorFakedUin;
            return this;
        }

        public final SendGiftReportData setClickId(Long clickId) {
            this.clickId = clickId;
            return this;
        }

        public final SendGiftReportData setClickTimes(Integer clickTimes) {
            this.clickTimes = clickTimes;
            return this;
        }

        public final SendGiftReportData setGiftId(Integer giftId) {
            this.giftId = giftId;
            return this;
        }

        public final SendGiftReportData setGiftTitle(String giftTitle) {
            this.giftTitle = giftTitle;
            return this;
        }

        public final SendGiftReportData setGiftSource(Integer giftSource) {
            this.giftSource = giftSource;
            return this;
        }

        public final SendGiftReportData setGiftType(Integer giftType) {
            this.giftType = giftType;
            return this;
        }

        public final SendGiftReportData setWatchDu(Integer watchDu) {
            this.watchDu = watchDu;
            return this;
        }

        /**
         * Builds a new HashMap on each call, so later setter calls do not change a map already
         * returned. The two String fields turn null into an empty string, but the boxed number
         * fields go through String.valueOf(Object), so an unset giftId becomes the text "null" and
         * a giftId of 7 becomes "7".
         */
        public final Map<String, String> toReportMap() {
            Map<String, String> map = new HashMap<>();
            map.put("anchor_faked_uin", anchorFakedUin == null ? "" : anchorFakedUin);
            map.put("gift_id", String.valueOf(giftId));
            map.put("gift_title", giftTitle == null ? "" : giftTitle);
            map.put("gift_type", String.valueOf(giftType));
            map.put("gift_source", String.valueOf(giftSource));
            map.put("click_times", String.valueOf(clickTimes));
            map.put("click_id", String.valueOf(clickId));
            map.put("watch_du", String.valueOf(watchDu));
            return map;
        }
    }

    private ReportSendGift() {}

    /**
     * data must not be null, since toReportMap is called on it directly.
     */
    public final void sendReport(SendGiftReportData data) {
        Map<String, String> map = data.toReportMap();
        Log.d("ReportSendGift", map.toString());
        LiveManager.instance.setExtraParams(map);
    }
}
