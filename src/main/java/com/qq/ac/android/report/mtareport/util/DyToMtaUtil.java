/*
 * Turns a dynamic-view navigation action into a DyMtaInfo report record made of an item type, a
 * target id and an optional extra id. fromViewAction checks the action name against ItemTypeUtil's
 * path for each ItemType in a fixed order, and the first match decides the type. For that type it
 * reads one or two specific fields from the action's params, and any missing value becomes an
 * empty string. fromViewJumpAction copies a ViewJumpAction's name and params into a ViewAction and
 * hands it to fromViewAction. createDefaultInfo builds the fallback record used when the action
 * has no name. The class keeps no state between calls, so calls can come in any order.
 */
package com.qq.ac.android.report.mtareport.util;

import android.text.TextUtils;

import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.report.mtareport.DyMtaInfo;
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil.ItemType;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton; every method works only from its argument and the path strings returned by
 * ItemTypeUtil.INSTANCE.
 */
public final class DyToMtaUtil {
    /**
     * Shared instance that callers use, since the private constructor blocks creating others.
     */
    public static final DyToMtaUtil INSTANCE = new DyToMtaUtil();

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private DyToMtaUtil() {
    }

    // Maps a dynamic view action to report info: the item type it targets plus the id of that target.
    public final DyMtaInfo fromViewAction(ViewAction viewAction) {
        // Starting values that survive when no branch below matches, so an unknown name yields
        // type DEFAULT with an empty id instead of failing.
        String id = "";
        ItemType itemType = ItemType.DEFAULT;
        // Only the COMIC_VIEW and NOVEL_VIEW branches fill this, and it ends up as the record's
        // ext id; every other path stores an empty ext id.
        String chapterId = "";
        // Scratch variables reused by each null-safe chain below, which calls
        // viewAction.getParams() again each time and turns a null at any step into "".
        ActionParams params;
        String value;
        String actionName;
        // A null action, a null name or an empty name returns the default record at once, before
        // any path comparison.
        if (TextUtils.isEmpty((viewAction == null || (actionName = viewAction.getName()) == null) ? "" : actionName)) {
            return createDefaultInfo();
        }
        // The name is known to be non-empty here; the null checks on viewAction that follow in
        // each branch never trigger at this point but keep each expression self-contained.
        String name = viewAction != null ? viewAction.getName() : null;
        // Intrinsics.areEqual is a null-safe equals, and branches are tried top to bottom, so if
        // two ItemTypes share a path string the earlier branch wins.
        if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_DETAIL))) {
            itemType = ItemType.COMIC_DETAIL;
            // A comic detail is identified by the comic id alone, and a missing params object or
            // comic id gives id "".
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getComicId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_VIEW))) {
            itemType = ItemType.COMIC_VIEW;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getComicId()) == null) ? "" : value;
            // Reading position goes into the ext id: for comicId "123" and chapterId "5" the
            // record gets id "123" and ext id "5".
            chapterId = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getChapterId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_LIST))) {
            itemType = ItemType.COMIC_LIST;
            // List pages are keyed by tab key, not by a content id.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTabKey()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_FAST_READ))) {
            itemType = ItemType.COMIC_FAST_READ;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getComicId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_GROUP))) {
            itemType = ItemType.COMIC_GROUP;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getComicId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.NOVEL_DETAIL))) {
            itemType = ItemType.NOVEL_DETAIL;
            // Novel targets read novelId rather than comicId.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getNovelId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.NOVEL_VIEW))) {
            itemType = ItemType.NOVEL_VIEW;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getNovelId()) == null) ? "" : value;
            chapterId = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getChapterId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_ANIMATION_VIEW_V_QQ))) {
            itemType = ItemType.ACTION_ANIMATION_VIEW_V_QQ;
            // The id is built as animationId + "_" + vid, e.g. "a1" and "v9" give "a1_v9"; if only
            // vid is present the id is "_v9", and with neither it is "_", never empty.
            StringBuilder sb = new StringBuilder();
            sb.append((viewAction == null || (params = viewAction.getParams()) == null || (value = params.getAnimationId()) == null) ? "" : value);
            sb.append('_');
            sb.append((viewAction == null || (params = viewAction.getParams()) == null || (value = params.getVid()) == null) ? "" : value);
            id = sb.toString();
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_ANIMATION_VIEW_V_CLOUD))) {
            // Same animationId_vid scheme as the branch above, so the two branches differ only in
            // item type.
            itemType = ItemType.ACTION_ANIMATION_VIEW_V_CLOUD;
            StringBuilder sb2 = new StringBuilder();
            sb2.append((viewAction == null || (params = viewAction.getParams()) == null || (value = params.getAnimationId()) == null) ? "" : value);
            sb2.append('_');
            sb2.append((viewAction == null || (params = viewAction.getParams()) == null || (value = params.getVid()) == null) ? "" : value);
            id = sb2.toString();
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_CARD))) {
            itemType = ItemType.ACTION_USER_CARD;
            // A user card is identified by the user's uid.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getUid()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_TOPIC_DETAIL))) {
            itemType = ItemType.ACTION_TOPIC_DETAIL;
            // The three topic branches all use topicId; only the item type tells them apart in the
            // report.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTopicId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_TOPIC_VIEW))) {
            itemType = ItemType.ACTION_TOPIC_VIEW;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTopicId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_TOPIC_COMMENT_VIEW))) {
            itemType = ItemType.ACTION_TOPIC_COMMENT_VIEW;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTopicId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_COMMENT_VIEW))) {
            itemType = ItemType.ACTION_COMMENT_VIEW;
            // The comment-view id joins targetType and targetId with "_", e.g. "2" and "88" give
            // "2_88", so targets of different types stay distinct.
            StringBuilder sb3 = new StringBuilder();
            sb3.append((viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTargetType()) == null) ? "" : value);
            sb3.append('_');
            sb3.append((viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTargetId()) == null) ? "" : value);
            id = sb3.toString();
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_TOPIC_LIST))) {
            itemType = ItemType.ACTION_TOPIC_LIST;
            // The topic list is keyed by its tag id.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTagId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_GIFT_LIST))) {
            itemType = ItemType.ACTION_GIFT_LIST;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTabKey()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_WEBVIEW_AC))) {
            itemType = ItemType.ACTION_WEBVIEW_AC;
            // The whole URL string is used unchanged as the id, so its length is whatever the
            // action carries.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getUrl()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_WEBVIEW_YOUZAN))) {
            itemType = ItemType.ACTION_WEBVIEW_YOUZAN;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getUrl()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_HOME_TAB))) {
            itemType = ItemType.ACTION_HOME_TAB;
            // The home tab target is identified by tabId, which is a separate field from tabKey.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTabId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_PAY_READ_TICKET))) {
            itemType = ItemType.ACTION_PAY_READ_TICKET;
            // The ticket payment is reported against the comic id it applies to.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getComicId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_MESSAGE_DETAIL))) {
            itemType = ItemType.ACTION_USER_MESSAGE_DETAIL;
            // The message detail is identified by its params type value.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getType()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_WEEX_AC))) {
            itemType = ItemType.ACTION_WEEX_AC;
            // The id is url + "_" + htmlUrl, for example "u" and "h" give "u_h", and a missing
            // half leaves just the separator on that side.
            StringBuilder sb4 = new StringBuilder();
            sb4.append((viewAction == null || (params = viewAction.getParams()) == null || (value = params.getUrl()) == null) ? "" : value);
            sb4.append('_');
            sb4.append((viewAction == null || (params = viewAction.getParams()) == null || (value = params.getHtmlUrl()) == null) ? "" : value);
            id = sb4.toString();
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_GACHAPON))) {
            itemType = ItemType.COMIC_GACHAPON;
            // Uses the comic id like the other single-comic targets.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getComicId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_RANK))) {
            // This branch and the other pages with no specific target set only the type and keep
            // id "".
            itemType = ItemType.COMIC_RANK;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_CLASSIFY))) {
            itemType = ItemType.COMIC_CLASSIFY;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_HISTORY))) {
            itemType = ItemType.COMIC_HISTORY;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_MT_FANS))) {
            itemType = ItemType.COMIC_MT_FANS;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_MT_DETAIL))) {
            itemType = ItemType.COMIC_MT_DETAIL;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_MT_VOTE))) {
            itemType = ItemType.COMIC_MT_VOTE;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_MT_RANK))) {
            itemType = ItemType.COMIC_MT_RANK;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.COMIC_SEARCH_RESULT))) {
            itemType = ItemType.COMIC_SEARCH_RESULT;
            // Search results are keyed by tab key like the list pages.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTabKey()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.NOVEL_INDEX))) {
            itemType = ItemType.NOVEL_INDEX;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.NOVEL_LIST))) {
            itemType = ItemType.NOVEL_LIST;
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTabKey()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.NOVEL_BOOK_LIST))) {
            itemType = ItemType.NOVEL_BOOK_LIST;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.NOVEL_BOOK_LIST_DETAIL))) {
            itemType = ItemType.NOVEL_BOOK_LIST_DETAIL;
            // Unlike the book list branch above, the detail page reads the tab key as its id.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getTabKey()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.NOVEL_BOOK_SHELF))) {
            itemType = ItemType.NOVEL_BOOK_SHELF;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_BOOKSHELF))) {
            itemType = ItemType.ACTION_BOOKSHELF;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_ANIMATION_LIST))) {
            itemType = ItemType.ACTION_ANIMATION_LIST;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_SOCIALITY_TAB_V_USER))) {
            itemType = ItemType.ACTION_SOCIALITY_TAB_V_USER;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_SOCIALITY_TAB_FOLLOW))) {
            itemType = ItemType.ACTION_SOCIALITY_TAB_FOLLOW;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_SOCIALITY_TAB_ZHAIQUAN))) {
            itemType = ItemType.ACTION_SOCIALITY_TAB_ZHAIQUAN;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_ACCOUNT))) {
            itemType = ItemType.ACTION_USER_ACCOUNT;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_FEEDBACK))) {
            itemType = ItemType.ACTION_USER_FEEDBACK;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_HISTORY))) {
            itemType = ItemType.ACTION_USER_HISTORY;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_PAY_COUPON))) {
            itemType = ItemType.ACTION_PAY_COUPON;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_PAY_MT))) {
            itemType = ItemType.ACTION_PAY_MT;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_DOWNLOAD))) {
            itemType = ItemType.ACTION_USER_DOWNLOAD;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_MESSAGE_LIST))) {
            itemType = ItemType.ACTION_USER_MESSAGE_LIST;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_INDEX))) {
            itemType = ItemType.ACTION_USER_INDEX;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_WELFARE_INDEX))) {
            itemType = ItemType.ACTION_WELFARE_INDEX;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.ACTION_USER_READ_TASK))) {
            itemType = ItemType.ACTION_USER_READ_TASK;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.LIVE_VIEW))) {
            itemType = ItemType.LIVE_VIEW;
            // A live room is identified by its room id.
            id = (viewAction == null || (params = viewAction.getParams()) == null || (value = params.getRoomId()) == null) ? "" : value;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.LIVE_FOLLOW))) {
            itemType = ItemType.LIVE_FOLLOW;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.LIVE_RANK))) {
            itemType = ItemType.LIVE_RANK;
        } else if (Intrinsics.areEqual(name, ItemTypeUtil.INSTANCE.getPath(ItemType.DEFAULT))) {
            itemType = ItemType.DEFAULT;
        }
        // Every record built here has an empty first argument; only type, id and ext id depend on
        // the action.
        DyMtaInfo dyMtaInfo = new DyMtaInfo("", itemType, id);
        // Set on every path that gets this far, so matched and unmatched names alike carry an ext
        // id, empty unless a view branch filled it.
        dyMtaInfo.setExtId(chapterId);
        return dyMtaInfo;
    }

    /**
     * Fallback with type DEFAULT and empty id; unlike the end of fromViewAction it never calls
     * setExtId, and each call returns a new object.
     */
    public final DyMtaInfo createDefaultInfo() {
        return new DyMtaInfo("", ItemType.DEFAULT, "");
    }

    /**
     * Returns null for a null jump action, while fromViewAction always returns a record, so
     * callers of this method must check for null.
     */
    public final DyMtaInfo fromViewJumpAction(ViewJumpAction viewJumpAction) {
        if (viewJumpAction == null) {
            return null;
        }
        // Only the name and params carry over into the new ViewAction; an empty name then gets
        // default info from fromViewAction, not null.
        return fromViewAction(new ViewAction(viewJumpAction.getName(), viewJumpAction.getParams(), null, 4, null));
    }
}
