package com.qq.ac.android.library.util;

import com.qq.ac.android.report.beacon.BeaconReportBuilder;

/**
 * The pages' reports in their positional form (page id, page number, refer, place, module id,
 * item type, the actions as a JSON list, the session), sent as beacon reports through the built
 * report.util.ReportUtil: the module id is the category, the actions the extra, the session the
 * event id.
 */
public final class ReportUtil {

    public static void reportClick(String pageId, int pageNo, String refer, int sequence, String modId,
                                   int itemType, String actions, String sessionId, String contentId) {
        com.qq.ac.android.report.util.ReportUtil.INSTANCE.reportClick(
                build(pageId, pageNo, refer, sequence, modId, actions, sessionId).withContentId(contentId));
    }

    public static void reportView(String pageId, int pageNo, String refer, int sequence, String modId,
                                  int itemType, String actions, String sessionId) {
        com.qq.ac.android.report.util.ReportUtil.INSTANCE.reportExposure(
                build(pageId, pageNo, refer, sequence, modId, actions, sessionId));
    }

    /**
     * The gift-sending page's steps for a comic, a null for each step not taken: its opening
     * (action "1", with the source that opened it), its send button (action "2") and a share's
     * result ("1" shared, "2" failed).
     */
    public static void reportGiftSend(String comicId, String action, String sourceId, String result) {
        com.qq.ac.android.report.util.ReportUtil.INSTANCE.reportClick(new BeaconReportBuilder()
                .withCategory("gift_send")
                .withRefer(sourceId)
                .withContentId(comicId)
                .withExtensionArray(action, result));
    }

    /**
     * One session a page, refer and module from the given time on.
     */
    public static String buildSessionId(long time, String pageId, String refer, String modId) {
        return pageId + "_" + refer + "_" + modId + "_" + time;
    }

    private static BeaconReportBuilder build(String pageId, int pageNo, String refer, int sequence, String modId,
                                             String actions, String sessionId) {
        return new BeaconReportBuilder()
                .withPageInfo(pageId, refer, null)
                .withPageNo(pageNo)
                .withSequence(sequence)
                .withCategory(modId)
                .withExtra(actions)
                .withEventId(sessionId);
    }
}
