/*
 * Defines a fixed set of page types and a table that pairs each one with a slash-separated path
 * string, read through getPath. The table is built once, when the object is first used, and is
 * read-only. getPath is a plain lookup that yields an empty string instead of null when a type has
 * no entry.
 */
package com.qq.ac.android.mtareport.util

/**
 * 页面类型util
 */
object ItemTypeUtil {
    /**
     * Every constant here, including NONE and DEFAULT, currently has an entry in pathMap. A
     * constant added without a matching pair makes getPath return the empty string for it. Lookups
     * are keyed by the constant itself, not its ordinal, so reordering constants changes no path.
     */
    enum class ItemType {
        /**
         * NONE still resolves to the non-empty path "none", so an empty result from getPath does
         * not identify it.
         */
        NONE,
        DEFAULT,
        COMIC_DETAIL,
        COMIC_VIEW,
        COMIC_RANK,
        COMIC_CLASSIFY,
        COMIC_GACHAPON,
        COMIC_LIST,
        COMIC_HISTORY,
        /**
         * Paths are not derived from the names: this one maps to "comic/preview", and
         * ACTION_PAY_MT maps to "pay/month_ticket", so each new constant needs its path written
         * out in pathMap.
         */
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
        /**
         * This maps to the bare "bookshelf", while NOVEL_BOOK_SHELF maps to "novel/bookshelf"; the
         * two are distinct paths.
         */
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
        ACTION_USER_READ_TASK
    }

    /**
     * type to path
     */
    val pathMap: Map<ItemType, String> = mapOf(
        ItemType.COMIC_DETAIL to "comic/detail",
        ItemType.COMIC_VIEW to "comic/view",
        ItemType.COMIC_RANK to "comic/rank",
        ItemType.COMIC_CLASSIFY to "comic/classify",
        ItemType.COMIC_GACHAPON to "comic/gachapon/view",
        ItemType.COMIC_LIST to "comic/list",
        ItemType.COMIC_HISTORY to "comic/history",
        ItemType.COMIC_FAST_READ to "comic/preview",
        ItemType.COMIC_MT_FANS to "comic/month_ticket/fans",
        ItemType.COMIC_MT_DETAIL to "comic/month_ticket/detail",
        ItemType.COMIC_MT_VOTE to "comic/month_ticket/vote",
        ItemType.COMIC_MT_RANK to "comic/month_ticket/rank",
        ItemType.COMIC_GROUP to "comic/group",
        ItemType.COMIC_SEARCH_RESULT to "comic/search/result",
        ItemType.NOVEL_INDEX to "novel/index",
        ItemType.NOVEL_LIST to "novel/list",
        ItemType.NOVEL_BOOK_LIST to "novel/booklist",
        ItemType.NOVEL_DETAIL to "novel/detail",
        ItemType.NOVEL_VIEW to "novel/view",
        ItemType.NOVEL_BOOK_LIST_DETAIL to "novel/booklist/detail",
        ItemType.NOVEL_BOOK_SHELF to "novel/bookshelf",
        ItemType.ACTION_BOOKSHELF to "bookshelf",
        ItemType.ACTION_ANIMATION_LIST to "animation/list",
        ItemType.ACTION_ANIMATION_VIEW_V_QQ to "animation/view",
        ItemType.ACTION_ANIMATION_VIEW_V_QQ to "animation/view/v_qq",
        ItemType.ACTION_ANIMATION_VIEW_V_CLOUD to "animation/view/v_cloud",
        ItemType.ACTION_SOCIALITY_TAB_V_USER to "sociality/tab/v_user",
        ItemType.ACTION_SOCIALITY_TAB_FOLLOW to "sociality/tab/follow",
        ItemType.ACTION_SOCIALITY_TAB_ZHAIQUAN to "sociality/tab/zhaiquan",
        ItemType.ACTION_USER_CARD to "user/card",
        ItemType.ACTION_USER_ACCOUNT to "user/account",
        ItemType.ACTION_USER_FEEDBACK to "user/feedback",
        ItemType.ACTION_USER_HISTORY to "user/history",
        ItemType.ACTION_TOPIC_DETAIL to "topic/detail",
        ItemType.ACTION_TOPIC_VIEW to "topic/view",
        ItemType.ACTION_TOPIC_COMMENT_VIEW to "topic/comment_view",
        ItemType.ACTION_COMMENT_VIEW to "comment/view",
        ItemType.ACTION_TOPIC_LIST to "topic/list",
        ItemType.ACTION_GIFT_LIST to "gift/list",
        ItemType.ACTION_PAY_COUPON to "pay/coupon",
        ItemType.ACTION_WEBVIEW_AC to "webview/ac",
        ItemType.ACTION_WEBVIEW_YOUZAN to "webview/youzan",
        ItemType.ACTION_HOME_TAB to "home/tab",
        ItemType.ACTION_PAY_MT to "pay/month_ticket",
        ItemType.ACTION_PAY_READ_TICKET to "pay/read_ticket",
        ItemType.ACTION_USER_DOWNLOAD to "user/download",
        ItemType.ACTION_USER_MESSAGE_LIST to "user/message",
        ItemType.ACTION_USER_MESSAGE_DETAIL to "user/message/detail",
        ItemType.ACTION_USER_INDEX to "user/index",
        ItemType.ACTION_WELFARE_INDEX to "welfare/index",
        ItemType.ACTION_WEEX_AC to "weex/ac",
        ItemType.ACTION_USER_READ_TASK to "user/read_task",
        ItemType.DEFAULT to "default",
        ItemType.NONE to "none"
    )

    /**
     * Returns the path paired with type. For example, COMIC_MT_VOTE gives
     * "comic/month_ticket/vote", and NOVEL_BOOK_LIST_DETAIL gives "novel/booklist/detail".
     */
    fun getPath(type: ItemType): String {
        // The elvis fallback keeps the return type non-nullable. With the present table, it is
        // reached only by a constant that lacks an entry.
        return pathMap[type] ?: ""
    }
}
