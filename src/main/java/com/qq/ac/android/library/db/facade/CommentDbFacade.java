/*
 * Keeps per-type behavior records in an ObjectBox box, each with a type number, an optional union
 * id, the current user's open key, an extend string and an update time in seconds. Saves are
 * upserts: they look up the newest record from today matching type, user and union id, reuse it if
 * found, and stamp the current time. Reads use the same today-only lookup. Types 11 and 12 store
 * shown window hashes and expire after 72 hours. Types 1, 2, 3, 4, 7 and 10 are removed once they
 * predate today's start. If the store is unavailable, getBox returns null and every method becomes
 * a no-op or returns empty.
 */
package com.qq.ac.android.library.db.facade;

import android.text.TextUtils;

import com.qq.ac.android.bean.Behavior;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.TimeUtils2;
import com.qq.ac.database.entity.BehaviorPO;
import com.qq.ac.database.entity.BehaviorPO_;

import app.database.model.BoxStoreHolder;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentDbFacade {

	public static void clearAll() {
		final io.objectbox.Box<BehaviorPO> box = getBox();
		// With no store, clearing silently does nothing.
		if (box == null) {
			return;
		}
		box.removeAll();
	}

	public static void cleanUpExpiredRecords() {
		final io.objectbox.Box<BehaviorPO> box = getBox();
		if (box == null) {
			return;
		}
		
		long currentTime = TimeUtils2.getCurrentTimeSeconds();
		// 72 * 60 * 60 = 259,200 s, or 72 hours, matching updateTime stored in seconds.
		long updateTimeLessThan = currentTime - 72 * 60 * 60;
		
		// The comparison is strict, so only type 11 and 12 records updated before the cutoff are
		// removed; other types are left alone.
		box.query()
		.less(BehaviorPO_.updateTime, updateTimeLessThan)
		.in(BehaviorPO_.type, new int[]{
			11,
			12
		})
		.build().remove();
	}

	private static Behavior toBehavior(BehaviorPO behaviorPO) {
		if (behaviorPO == null) {
			return null;
		}
		return new Behavior(behaviorPO.getUId(), behaviorPO.getUnionId(), behaviorPO.getType(), behaviorPO.getExtend(), behaviorPO.getUpdateTime());
	}

	public static void cleanUpOldRecords() {
		final io.objectbox.Box<BehaviorPO> box = getBox();
		if (box == null) {
			return;
		}
		
		long todayStart = TimeUtils2.getTodayStartSeconds();

		// Removes day-scoped types stamped before midnight. This matches queryLatestBehavior,
		// which never returns records from before today anyway.
		box.query()
		.less(BehaviorPO_.updateTime, todayStart)
		.in(BehaviorPO_.type, new int[]{
			1,
			2,
			3,
			4,
			7,
			10
		})
		.build().remove();
	}

	/**
	 * Because of the today filter, a type 11 hash saved yesterday is not found here, so saving it
	 * again creates a second record instead of updating the first.
	 */
	private static BehaviorPO queryLatestBehavior(String unionId, int behaviorType) {
		final io.objectbox.Box<BehaviorPO> box = getBox();
		if (box == null) {
			return null;
		}
		
		String uId = LoginManager.INSTANCE.getOpenKey();
		long todayStart = TimeUtils2.getTodayStartSeconds();
		
		final QueryBuilder<BehaviorPO> qb = box.query()
		.equal(BehaviorPO_.type, behaviorType)
		.greater(BehaviorPO_.updateTime, todayStart);
		// When no one is logged in, the user filter is dropped and records from any user can
		// match.
		if (!TextUtils.isEmpty(uId)) {
			qb.equal(BehaviorPO_.uId, uId);
		}
		
		// A null or empty union id drops that filter, which is how getBehaviorByType and
		// saveTypeOnly match on type alone.
		if (!TextUtils.isEmpty(unionId)) {
			qb.equal(BehaviorPO_.unionId, unionId);
		}
		
		// Sorting newest first and taking the first result returns the latest matching record, or
		// null if there is none.
		return qb
		.orderDesc(BehaviorPO_.updateTime)
		.build()
		.findFirst();
	}

	private static io.objectbox.Box<BehaviorPO> getBox() {
		try {
			// An IllegalStateException from the store is swallowed and turned into null, which all
			// callers treat as "do nothing".
			return BoxStoreHolder.INSTANCE.getStore().boxFor(BehaviorPO.class);
		} catch (IllegalStateException e) {
		}
		return null;
	}

	private static List<String> getUnionIds(int type) {
		final io.objectbox.Box<BehaviorPO> box = getBox();
		if (box == null) {
			return new ArrayList<>();
		}
		
		// Unlike the lookup above, this has no user or date filter, so every stored record of the
		// type contributes its union id.
		String[] ids = box.query()
		.equal(BehaviorPO_.type, type)
		.build()
		.property(BehaviorPO_.unionId)
		.findStrings();
		if (ids != null) {
			// Arrays.asList returns a fixed-size list, so callers that try to add to or remove
			// from the result get UnsupportedOperationException.
			return Arrays.asList(ids);
		}
		return new ArrayList<>();
	}
	
	/**
	 * Returns a raw List that holds union id strings.
	 */
	public static List getType11UnionIds() {
		return getUnionIds(11);
	}
	
	public static List getType12UnionIds() {
		return getUnionIds(12);
	}

	public static Behavior getType4Behavior(String unionId) {
		return getBehavior(unionId, 4);
	}
	
	public static Behavior getType1Behavior(String unionId) {
		return getBehavior(unionId, 1);
	}
	
	public static Behavior getBehaviorByType(int type){
		return getBehavior(null, type);
	}

	public static Behavior getBehavior(String unionId, int type) {
		return toBehavior(queryLatestBehavior(unionId, type));
	}

	public static Behavior getType3Behavior() {
		return getBehaviorByType(3);
	}

	public static Behavior getType2Behavior(String unionId){
		return getBehavior(unionId, 2);
	}

	public static void saveType11(String commentId) {
		saveTypeWithUnion(commentId, 11);
	}
	
	public static void saveType12(String commentId) {
		saveTypeWithUnion(commentId, 12);
	}

	public static void saveType4(String unionId, String reportType) {
		saveTypeWithContent(unionId, 4, reportType);
	}

	public static void saveType1(String unionId, String voteModel) {
		saveTypeWithContent(unionId, 1, voteModel);
	}

	public static void saveType3() {
		saveTypeOnly(3);
	}

	public static void saveType2(String topicId, String commentId) {
		// topicId is already a String; String.valueOf turns null into the literal "null", which is
		// then stored as the union id.
		saveTypeWithContent(String.valueOf(topicId), 2, commentId);
	}
	
	public static void saveTypeOnly(int type) {
		upsertBehavior(type, null, null);
	}
	
	public static void saveTypeWithUnion(String unionId, int type) {
		upsertBehavior(type, unionId, null);
	}
	
	public static void saveTypeWithContent(String unionId, int type, String content) {
		upsertBehavior(type, unionId, content);
	}

	private static void upsertBehavior(int type, String unionId, String content) {
		final io.objectbox.Box<BehaviorPO> box = getBox();
		if (box == null) {
			return;
		}
		
		BehaviorPO behaviorPO = queryLatestBehavior(unionId, type);
		if (behaviorPO == null) {
			// An id of 0 makes ObjectBox assign a new id on put, so a new record is inserted
			// instead of overwriting one.
			behaviorPO = new BehaviorPO(0L, null, unionId, type, null, null);
		}
		
		String uId = LoginManager.INSTANCE.getOpenKey();
		// An empty open key keeps any user id already on a reused record.
		if (!TextUtils.isEmpty(uId)) {
			behaviorPO.setUId(uId);
		}
		
		// A null content leaves the previous extend value in place, so saveTypeOnly and
		// saveTypeWithUnion never clear it.
		if (content != null) {
			behaviorPO.setExtend(content);
		}
		
		// The timestamp is refreshed on every save, which restarts the 72-hour window for types 11
		// and 12.
		behaviorPO.setUpdateTime(TimeUtils2.getCurrentTimeSeconds());
		
		box.put(behaviorPO);
	}

	/**
	 * Channel windows already shown, by the hash of the window: type-2 (gift) windows as type 11
	 * records, the other windows as type 12 records. cleanUpExpiredRecords drops both after 72
	 * hours, and until then the channel window presenter leaves those windows out.
	 */
	public static void saveType2WindowShown(String hash) {
		saveType11(hash);
	}

	public static void saveWindowShown(String hash) {
		saveType12(hash);
	}

	/**
	 * addRecord and saveWindowShown both store a type 12 record; refresh only runs the 72-hour
	 * cleanup.
	 */
	public static void addRecord(String hash) {
		saveWindowShown(hash);
	}

	public static void refresh() {
		cleanUpExpiredRecords();
	}

	/**
	 * These lists cover every stored record of the type, including other users' records, until
	 * cleanup removes them.
	 */
	public static List<String> getNotShowGiftHashList() {
		return getUnionIds(11);
	}

	public static List<String> getNotShowWindowHashList() {
		return getUnionIds(12);
	}
}
