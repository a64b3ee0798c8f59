/*
 * Translates report item categories into the path strings written to the item_type report field.
 * The ItemType enum lists the categories and the typePaths map pairs each one with a
 * slash-separated path. getPath looks a category up and falls back to an empty string.
 * MtaReportUtil in this package reads typePaths directly when it builds an event, so changing a
 * path here changes what every item report sends.
 */
package com.qq.ac.android.report.mtareport.util;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

public final class ItemTypeUtil {
    /**
     * Single shared instance; the private constructor keeps it the only one, and callers reach
     * getPath and getTypePaths through it.
     */
    public static final ItemTypeUtil INSTANCE = new ItemTypeUtil();
    /**
     * Built once at class load with Kotlin's mapOf, which keeps the last value when a key repeats.
     * ACTION_ANIMATION_VIEW_V_QQ appears twice, so it maps to animation/view/v_qq and the earlier
     * animation/view pair has no effect. Paths need not be unique either: ACTION_TOPIC_LIST and
     * ACTION_TAG_VIEW both map to topic/list, so a path cannot be turned back into one category.
     * Every ItemType constant, NONE and DEFAULT included, has an entry.
     */
    public static Map<ItemType, String> typePaths = MapsKt.mapOf(
            new Pair<>(ItemType.COMIC_DETAIL, "comic/detail"),
            new Pair<>(ItemType.COMIC_VIEW, "comic/view"),
            new Pair<>(ItemType.COMIC_RANK, "comic/rank"),
            new Pair<>(ItemType.COMIC_CLASSIFY, "comic/classify"),
            new Pair<>(ItemType.COMIC_GACHAPON, "comic/gachapon/view"),
            new Pair<>(ItemType.COMIC_LIST, "comic/list"),
            new Pair<>(ItemType.COMIC_HISTORY, "comic/history"),
            new Pair<>(ItemType.COMIC_FAST_READ, "comic/preview"),
            new Pair<>(ItemType.COMIC_MT_FANS, "comic/month_ticket/fans"),
            new Pair<>(ItemType.COMIC_MT_DETAIL, "comic/month_ticket/detail"),
            new Pair<>(ItemType.COMIC_MT_VOTE, "comic/month_ticket/vote"),
            new Pair<>(ItemType.COMIC_MT_RANK, "comic/month_ticket/rank"),
            new Pair<>(ItemType.COMIC_GROUP, "comic/group"),
            new Pair<>(ItemType.COMIC_SEARCH_RESULT, "comic/search/result"),
            new Pair<>(ItemType.NOVEL_INDEX, "novel/index"),
            new Pair<>(ItemType.NOVEL_LIST, "novel/list"),
            new Pair<>(ItemType.NOVEL_BOOK_LIST, "novel/booklist"),
            new Pair<>(ItemType.NOVEL_DETAIL, "novel/detail"),
            new Pair<>(ItemType.NOVEL_VIEW, "novel/view"),
            new Pair<>(ItemType.NOVEL_BOOK_LIST_DETAIL, "novel/booklist/detail"),
            new Pair<>(ItemType.NOVEL_BOOK_SHELF, "novel/bookshelf"),
            new Pair<>(ItemType.LIVE_VIEW, "ilive/view"),
            new Pair<>(ItemType.LIVE_RANK, "ilive/rank"),
            new Pair<>(ItemType.LIVE_FOLLOW, "ilive/follow"),
            new Pair<>(ItemType.ACTION_BOOKSHELF, "bookshelf"),
            new Pair<>(ItemType.ACTION_ANIMATION_LIST, "animation/list"),
            new Pair<>(ItemType.ACTION_ANIMATION_VIEW_V_QQ, "animation/view"),
            new Pair<>(ItemType.ACTION_ANIMATION_VIEW_V_QQ, "animation/view/v_qq"),
            new Pair<>(ItemType.ACTION_ANIMATION_VIEW_V_CLOUD, "animation/view/v_cloud"),
            new Pair<>(ItemType.ACTION_SOCIALITY_TAB_V_USER, "sociality/tab/v_user"),
            new Pair<>(ItemType.ACTION_SOCIALITY_TAB_FOLLOW, "sociality/tab/follow"),
            new Pair<>(ItemType.ACTION_SOCIALITY_TAB_ZHAIQUAN, "sociality/tab/zhaiquan"),
            new Pair<>(ItemType.ACTION_USER_CARD, "user/card"),
            new Pair<>(ItemType.ACTION_USER_ACCOUNT, "user/account"),
            new Pair<>(ItemType.ACTION_USER_FEEDBACK, "user/feedback"),
            new Pair<>(ItemType.ACTION_USER_HISTORY, "user/history"),
            new Pair<>(ItemType.ACTION_TOPIC_DETAIL, "topic/detail"),
            new Pair<>(ItemType.ACTION_TOPIC_VIEW, "topic/view"),
            new Pair<>(ItemType.ACTION_TOPIC_COMMENT_VIEW, "topic/comment_view"),
            new Pair<>(ItemType.ACTION_COMMENT_VIEW, "comment/view"),
            new Pair<>(ItemType.ACTION_TOPIC_LIST, "topic/list"),
            new Pair<>(ItemType.ACTION_GIFT_LIST, "gift/list"),
            new Pair<>(ItemType.ACTION_PAY_COUPON, "pay/coupon"),
            new Pair<>(ItemType.ACTION_WEBVIEW_AC, "webview/ac"),
            new Pair<>(ItemType.ACTION_WEBVIEW_YOUZAN, "webview/youzan"),
            new Pair<>(ItemType.ACTION_HOME_TAB, "home/tab"),
            new Pair<>(ItemType.ACTION_PAY_MT, "pay/month_ticket"),
            new Pair<>(ItemType.ACTION_PAY_READ_TICKET, "pay/read_ticket"),
            new Pair<>(ItemType.ACTION_USER_DOWNLOAD, "user/download"),
            new Pair<>(ItemType.ACTION_USER_MESSAGE_LIST, "user/message"),
            new Pair<>(ItemType.ACTION_USER_MESSAGE_DETAIL, "user/message/detail"),
            new Pair<>(ItemType.ACTION_USER_INDEX, "user/index"),
            new Pair<>(ItemType.ACTION_WELFARE_INDEX, "welfare/index"),
            new Pair<>(ItemType.ACTION_WEEX_AC, "weex/ac"),
            new Pair<>(ItemType.ACTION_USER_READ_TASK, "user/read_task"),
            new Pair<>(ItemType.ACTION_TAG_VIEW, "topic/list"),
            new Pair<>(ItemType.DEFAULT, "default"),
            new Pair<>(ItemType.NONE, "none"));

    /**
     * Returns the map object itself, not a copy. MtaReportUtil.report calls get on it and puts the
     * result straight into its Properties.
     */
    public final Map<ItemType, String> getTypePaths() {
        return typePaths;
    }

    /**
     * Looks the category up in typePaths and turns a missing entry into an empty string rather
     * than null; for example, COMIC_RANK gives comic/rank. With the map as built here every
     * constant has a path, so the empty result appears only if typePaths has been replaced by a
     * map without that key. A null argument fails the parameter check before any lookup.
     */
    public final String getPath(ItemType itemType) {
        Intrinsics.checkNotNullParameter(itemType, "type");
        String str = typePaths.get(itemType);
        return str != null ? str : "";
    }

    /**
     * A new constant needs its own pair in typePaths. Otherwise getPath returns an empty string
     * for it, and report would look up a null path.
     */
    public enum ItemType {
        NONE,
        DEFAULT,
        COMIC_DETAIL,
        COMIC_VIEW,
        COMIC_RANK,
        COMIC_CLASSIFY,
        COMIC_GACHAPON,
        COMIC_LIST,
        COMIC_HISTORY,
        COMIC_FAST_READ,
        COMIC_MT_FANS,
        COMIC_MT_DETAIL,
        COMIC_MT_VOTE,
        COMIC_MT_RANK,
        COMIC_GROUP,
        COMIC_SEARCH_RESULT,
        NOVEL_INDEX,
        NOVEL_LIST,
        NOVEL_BOOK_LIST,
        NOVEL_DETAIL,
        NOVEL_VIEW,
        NOVEL_BOOK_LIST_DETAIL,
        NOVEL_BOOK_SHELF,
        ACTION_BOOKSHELF,
        ACTION_ANIMATION_LIST,
        ACTION_ANIMATION_VIEW_V_QQ,
        ACTION_ANIMATION_VIEW_V_CLOUD,
        ACTION_SOCIALITY_TAB_V_USER,
        ACTION_SOCIALITY_TAB_FOLLOW,
        ACTION_SOCIALITY_TAB_ZHAIQUAN,
        ACTION_USER_CARD,
        ACTION_USER_ACCOUNT,
        ACTION_USER_FEEDBACK,
        ACTION_USER_HISTORY,
        ACTION_TOPIC_DETAIL,
        ACTION_TOPIC_VIEW,
        ACTION_TOPIC_COMMENT_VIEW,
        ACTION_COMMENT_VIEW,
        ACTION_TOPIC_LIST,
        ACTION_GIFT_LIST,
        ACTION_PAY_COUPON,
        ACTION_WEBVIEW_AC,
        ACTION_WEBVIEW_YOUZAN,
        ACTION_HOME_TAB,
        ACTION_PAY_MT,
        ACTION_PAY_READ_TICKET,
        ACTION_USER_DOWNLOAD,
        ACTION_USER_MESSAGE_LIST,
        ACTION_USER_MESSAGE_DETAIL,
        ACTION_USER_INDEX,
        ACTION_WELFARE_INDEX,
        ACTION_WEEX_AC,
        ACTION_USER_READ_TASK,
        ACTION_TAG_VIEW,
        LIVE_VIEW,
        LIVE_RANK,
        LIVE_FOLLOW
    }

    /**
     * Private so INSTANCE stays the only object; the class holds no per-instance state.
     */
    private ItemTypeUtil() {
    }
}
