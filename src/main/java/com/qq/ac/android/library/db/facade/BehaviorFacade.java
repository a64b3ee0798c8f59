/*
 * Records user behaviors as BehaviorPO rows in ObjectBox. Each row has an int type, an optional
 * unionId, the logged-in uid, an optional extend value and an update time. Saving is an upsert:
 * upsertBehavior refreshes today's latest row with the same type, uid and unionId, or creates a
 * new row, and the find methods read rows through the same lookup before converting them to
 * Behavior beans. Types 11 and 12 are cleared after three days, and types 1, 2, 3, 4, 7 and 10
 * once they are older than today. The typed save and find wrappers only fix the type number.
 */
package com.qq.ac.android.library.db.facade;

import android.text.TextUtils;

import com.qq.ac.android.bean.Behavior;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.TimeUtil;
import com.qq.ac.database.entity.BehaviorPO;
import com.qq.ac.database.entity.BehaviorPO_;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import app.database.model.BoxStoreHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BehaviorFacade {

    /*
     * 清除所有缓存
     */
    public static void clearBehaviors() {
        // Removes every row, whatever its type or user.
        BehaviorFacade.getBox().removeAll();
    }

    /**
     * 将行为记录在3天后清理
     */
    public static void deleteExpiredBehaviors() {
        // Three days is 259,200,000 ms, which still fits in an int before it is subtracted from
        // the long timestamp.
        long previous = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000;
        BehaviorFacade.getBox().query()
                .less(BehaviorPO_.updateTime, previous)
                .in(BehaviorPO_.type, new int[]{11, 12})
                .build()
                .remove();
    }

    private static Behavior toBehavior(BehaviorPO po) {
        // Passing null through lets findBehavior return null when no row matches.
        if (null == po) {
            return null;
        }
        return new Behavior(po.getUId(), po.getUnionId(), po.getType(), po.getExtend(), po.getUpdateTime());
    }

    /**
     * 一次性记录过滤掉过时的记录
     */
    public static void removeStaleBehaviors() {
        // Drops rows of these types whose update time is earlier than TimeUtil's start-of-today
        // value.
        long today = TimeUtil.getTodayStart();
        BehaviorFacade.getBox().query()
                .less(BehaviorPO_.updateTime, today)
                .in(BehaviorPO_.type, new int[]{1, 2, 3, 4, 7, 10})
                .build().remove();
    }

    /**
     * Only rows updated after the start of today are searched, so saving on a new day creates a
     * new row. An empty uid (not logged in) or an empty unionId leaves that filter off; for
     * example, findBehaviorByType(3) matches type-3 rows for any unionId. Sorting by updateTime in
     * descending order makes the first result the latest row.
     */
    private static BehaviorPO findLatestBehavior(String unionId, int type) {
        String uId = LoginManager.INSTANCE.getUid();
        long today = TimeUtil.getTodayStart();
        QueryBuilder<BehaviorPO> queryBuilder = BehaviorFacade.getBox().query()
                .equal(BehaviorPO_.type, type)
                .greater(BehaviorPO_.updateTime, today);

        if (!TextUtils.isEmpty(uId)) {
            queryBuilder.equal(BehaviorPO_.uId, uId);
        }
        if (!TextUtils.isEmpty(unionId)) {
            queryBuilder.equal(BehaviorPO_.unionId, unionId);
        }

        BehaviorPO result = queryBuilder.orderDesc(BehaviorPO_.updateTime).build().findFirst();

        return result;
    }

    private static Box<BehaviorPO> getBox() {
        return BoxStoreHolder.INSTANCE.getStore().boxFor(BehaviorPO.class);
    }

    /**
     * Unlike findLatestBehavior, this ignores uid and date. Because saves on different days create
     * separate rows, the same unionId can appear more than once. A null result becomes an empty
     * list.
     */
    private static List<String> getUnionIds(int type) {
        String[] unionIds = BehaviorFacade.getBox().query().equal(BehaviorPO_.type, type).build().property(BehaviorPO_.unionId).findStrings();
        if (unionIds != null) {
            return Arrays.asList(unionIds);
        } else {
            return new ArrayList<String>();
        }
    }

    public static List getType11UnionIds() {
        return getUnionIds(11);
    }

    public static List getType12UnionIds() {
        return getUnionIds(12);
    }

    public static Behavior findType4Behavior(String bookId) {
        return findBehavior(bookId, 4);
    }

    public static Behavior findType1Behavior(String channelCode) {
        return findBehavior(channelCode, 1);
    }

    public static Behavior findType3Behavior() {
        return findBehaviorByType(3);
    }

    public static Behavior findType2Behavior(String comicId) {
        return findBehavior(comicId, 2);
    }

    public static Behavior findBehaviorByType(int type) {
        return findBehavior(null, type);
    }

    public static Behavior findBehavior(String unionId, int type) {
        return toBehavior(findLatestBehavior(unionId, type));
    }

    public static void saveType11Behavior(String comicId) {
        saveBehavior(comicId, 11);
    }

    public static void saveType12Behavior(String comicId) {
        saveBehavior(comicId, 12);
    }

    public static void saveType4Behavior(String bookId, String url) {
        saveBehaviorWithValue(bookId, 4, url);
    }

    public static void saveType1Behavior(String channelCode, String type) {
        saveBehaviorWithValue(channelCode, 1, type);
    }

    public static void saveType3Behavior() {
        saveByType(3);
    }

    public static void saveType2Behavior(String comicId, String tag) {
        // String.valueOf turns a null comicId into the string "null" before it is stored.
        saveBehaviorWithValue(String.valueOf(comicId), 2, tag);
    }

    // add , update
    public static void saveByType(int type) {
        upsertBehavior(type, null, null);
    }

    public static void saveBehavior(String unionId, int type) {
        upsertBehavior(type, unionId, null);
    }

    public static void saveBehaviorWithValue(String unionId, int type, String value) {
        upsertBehavior(type, unionId, value);
    }

    /**
     * Because the lookup covers only today, a row from an earlier day is not updated and a new row
     * is added instead. The uid is set only when logged in, and extend only when value is
     * non-null, so an existing extend survives a save without a value. The update time is always
     * set to now.
     */
    private static void upsertBehavior(int type, String unionId, String value) {
        BehaviorPO po = findLatestBehavior(unionId, type);
        if (null == po) {
            // A new row starts with id 0 so that put assigns its id.
            po = new BehaviorPO(0L, null, unionId, type, null, null);
        }
        String uId = LoginManager.INSTANCE.getUid();
        if (!TextUtils.isEmpty(uId)) {
            po.setUId(uId);
        }
        if (null != value) {
            po.setExtend(value);
        }
        po.setUpdateTime(System.currentTimeMillis());
        BehaviorFacade.getBox().put(po);
    }
}
