/*
 * Records favorite, download and read events per comic in the user_behavior table and reports them
 * to the server. add keeps at most one row per type, comic and day. upload checks each type and
 * sends a pipe-separated payload. Favorites are built from ComicBookDao's favorite list, and
 * downloads and reads from the stored rows. Download and read rows are deleted as they are joined,
 * while favorite rows are rewritten with the upload day. Requests go through RequestManager with
 * one listener per type.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.collect.Lists;
import com.qq.ac.android.api.UserBehaviorDownloadRequest;
import com.qq.ac.android.api.UserBehaviorDownloadResponse;
import com.qq.ac.android.api.UserBehaviorFavoriteRequest;
import com.qq.ac.android.api.UserBehaviorFavoriteResponse;
import com.qq.ac.android.api.UserBehaviorReadRequest;
import com.qq.ac.android.api.UserBehaviorReadResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.UserBehavior;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.StringUtil;

import java.util.List;

public class UserBehaviorDao extends BaseDao {

	private static final String CMD_CREATE_TABLE = "CREATE TABLE user_behavior "
			+ "(_id INTEGER PRIMARY KEY,"
			+ "type INTEGER," + "comic_id TEXT," + "timestamp INTEGER);";

	/**
	 * Each listener casts the success result to its matching response type; API and network errors
	 * go to the base listener's handling.
	 */
	private OnRequestResponseListener onFavResponseListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult result) {
			UserBehaviorFavoriteResponse response = (UserBehaviorFavoriteResponse) result.getResponse();
			response.getErrorCode();
		}

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult result) {
			super.onRequestApiError(requestId, request, result);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult result) {
			super.onRequestNetError(requestId, request, result);
		}
	};

	private OnRequestResponseListener onDownloadResponseListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult result) {
			UserBehaviorDownloadResponse response = (UserBehaviorDownloadResponse) result.getResponse();
			response.getErrorCode();
		}

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult result) {
			super.onRequestApiError(requestId, request, result);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult result) {
			super.onRequestNetError(requestId, request, result);
		}
	};

	private OnRequestResponseListener onReadResponseListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult result) {
			UserBehaviorReadResponse response = (UserBehaviorReadResponse) result.getResponse();
			response.getErrorCode();
		}

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult result) {
			super.onRequestApiError(requestId, request, result);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult result) {
			super.onRequestNetError(requestId, request, result);
		}
	};

	public static UserBehaviorDao getInstance() {
		return UserBehaviorDaoContainer.instance;
	}

	@Override
	public String getTableName() {
		return "user_behavior";
	}

	@Override
	public String getCreateTableSqlCommend() {
		return CMD_CREATE_TABLE;
	}

	private static class UserBehaviorDaoContainer {
		private static UserBehaviorDao instance = new UserBehaviorDao();
	}

	/**
	 * 是否存在同一天的相同记录
	 * 
	 * @param type
	 * @param comic_id
	 * @param timestamp
	 * @return
	 */
	private synchronized boolean isExisted(int type, String comic_id, int timestamp) {
		// Fetches every stored timestamp for this type and comic; the same-day test is done in
		// Java rather than in SQL.
		Cursor cursor = getDb().rawQuery("SELECT timestamp FROM " + getTableName()
						+ " WHERE (type=? and comic_id=?)",
						new String[] { String.valueOf(type), comic_id });
		boolean existed = false;
		
		if (cursor.moveToFirst()) {
			do {
				// Timestamps are in seconds, and the long multiplier keeps the conversion from
				// overflowing: 1357101900 * 1000L = 1357101900000, far above the int limit of
				// 2147483647. Rows match when their day strings are equal, whatever the time of
				// day.
				String uploadTime = StringUtil.getDayDate(cursor.getInt(0) * 1000L);
				String nowTime = StringUtil.getDayDate(timestamp * 1000L);
				if (uploadTime.equals(nowTime)) {
					existed = true;
					// The cursor is closed on both exits, this early return and the fall-through
					// below.
					cursor.close();
					return existed;
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		return existed;
	}

	/**
	 * 添加
	 * 
	 * @param type
	 * @param comic_id
	 * @param timestamp
	 */
	public synchronized void add(int type, String comic_id, int timestamp) {
		// isExisted and insert run under the same instance lock, so no other synchronized call on
		// this DAO can add the same day's row between the check and the insert.
		ContentValues cv = new ContentValues();
		
		//避免重复添加相同的
		if (!isExisted(type, comic_id, timestamp)) {
			cv.put("type", type);
			cv.put("comic_id", comic_id);
			cv.put("timestamp", timestamp);

			getDb().insert(getTableName(), null, cv);
		}
	}

	/**
	 * 更新
	 * 
	 * @param type
	 * @param lastUploadTime
	 * @return
	 */
	public synchronized int update(int type, int lastUploadTime) {
		ContentValues values = new ContentValues();
		// Rows of the given type are rewritten, not removed: type becomes 0, comic_id becomes
		// empty and timestamp becomes the passed value. The number of changed rows is returned.
		values.put("type", 0);
		values.put("comic_id", "");
		values.put("timestamp", lastUploadTime);
		return getDb().update(getTableName(), values, "type=?",
				new String[] { String.valueOf(type)});
	}

	/**
	 * 删除
	 * 
	 * @param type
	 * @param comic_id
	 * @return
	 */
	public synchronized int delete(int type, String comic_id) {
		return getDb().delete(getTableName(), "type=? and comic_id=?",
				new String[] { String.valueOf(type), comic_id });
	}

	/**
	 * Deletes the one record of the comic that has this timestamp.
	 */
	public synchronized int delete(int type, String comic_id, int timestamp) {
		// Adding timestamp to the match removes only rows with this exact time, leaving other
		// days' rows for the same comic.
		return getDb().delete(getTableName(), "type=? and comic_id=? and timestamp=?",
				new String[] { String.valueOf(type), comic_id, String.valueOf(timestamp) });
	}

	/**
	 * 根据type取得条目
	 * 
	 * @param type
	 *            0:收藏 1:下载 2:阅读
	 * @return
	 */
	public synchronized List<UserBehavior> get(int type) {
		Cursor cursor = getDb().rawQuery("SELECT * FROM " + getTableName()
				+ " WHERE (type=?)", new String[] { String.valueOf(type) });
		List<UserBehavior> userBehaviors = Lists.newArrayList();
		// Walks the cursor from its last row back to its first, so the list is in reverse cursor
		// order; upload uses index 0 of this list as the favorites reference.
		if (cursor.moveToLast()) {
			do {
				UserBehavior userBehavior = createUserBehavior(cursor);
				userBehaviors.add(userBehavior);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		return userBehaviors;
	}

	private UserBehavior createUserBehavior(Cursor cursor) {
		// Indexes follow the CREATE statement's column order under SELECT *: 0 is _id, 1 type, 2
		// comic_id, 3 timestamp.
		int type = cursor.getInt(1);
		String comic_id = cursor.getString(2);
		int timestamp = cursor.getInt(3);

		UserBehavior userBehavior = new UserBehavior();
		userBehavior.setType(type);
		userBehavior.setComic_id(comic_id);
		userBehavior.setTimestamp(timestamp);
		return userBehavior;
	}

	public void upload() {
		// The day string is parsed as an integer so that day gaps can be found by subtraction.
		int nowTime = Integer.parseInt(StringUtil.getDayDate(System
				.currentTimeMillis()));
		// 收藏
		List<UserBehavior> userBehaviorsFav = get(0);
		if (userBehaviorsFav != null && userBehaviorsFav.size() > 0) {
			// Favorites are uploaded only when the first listed row's stored timestamp is at least
			// 1 below today's day number; uploadFav then writes today's number into those rows.
			if (checkTimeStamp(nowTime, userBehaviorsFav.get(0).getTimestamp())) {
				uploadFav(nowTime);
			}
		}

		// 下载
		List<UserBehavior> userBehaviorsDownload = get(1);
		if (userBehaviorsDownload != null && userBehaviorsDownload.size() > 0) {
			// Downloads and reads only need a non-empty table here; the per-row age check happens
			// in joinString.
			uploadDownload();
		}

		// 阅读
		List<UserBehavior> userBehaviorsRead = get(2);
		if (userBehaviorsRead != null && userBehaviorsRead.size() > 0) {
			uploadRead();
		}
	}

	private boolean checkTimeStamp(int now, int timestamp) {
		// For example, now 5 and timestamp 4 give 1, so true; equal values give 0, so false.
		if (now - timestamp >= 1) {
			return true;
		}
		return false;
	}

	private void uploadFav(int lastUploadTime) {
		String favString = joinFav();
		if (!StringUtil.isNullOrEmpty(favString)) {
			RequestManager.getInstance().startRequest(onFavResponseListener,
					new UserBehaviorFavoriteRequest(DeviceManager.getInstance().getDeviceId(),
							favString, DeviceManager.getInstance().getVersionName()));

			// This runs as soon as the request is started, not from the response listener, so the
			// stored time moves forward whatever the server answers.
			update(0, lastUploadTime);
		}

	}

	private void uploadDownload() {
		String downloadString = joinString(1);
		if (!StringUtil.isNullOrEmpty(downloadString)) {
			RequestManager.getInstance().startRequest(onDownloadResponseListener,
					new UserBehaviorDownloadRequest(DeviceManager.getInstance().getDeviceId(),
							downloadString, DeviceManager.getInstance().getVersionName()));
		}

	}

	private void uploadRead() {
		String readString = joinString(2);
		if (!StringUtil.isNullOrEmpty(readString)) {
			RequestManager.getInstance().startRequest(onReadResponseListener,
					new UserBehaviorReadRequest(DeviceManager.getInstance().getDeviceId(),
							readString, DeviceManager.getInstance().getVersionName()));
		}
	}

	/**
	 * 拼接收藏
	 * 
	 * @return
	 */
	private String joinFav() {
		List<ComicBook> list = ComicBookDao.getInstance().getFavorite();
		StringBuilder sb = new StringBuilder();
		// Ids are joined with | and no separator after the last one: favorites a, b, c give a|b|c.
		// An empty list gives an empty string, which uploadFav skips.
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1) {
				sb.append(list.get(i).getId());
			} else {
				sb.append(list.get(i).getId());
				sb.append("|");
			}
		}
		return sb.toString();
	}

	private String joinString(int type) {
		List<UserBehavior> list = get(type);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			//下载阅读历史和阅读历史至少隔1天才上报 格式：漫画ID-1357101900
			if (Integer.parseInt(StringUtil.getDayDate(System.currentTimeMillis()))
					- Integer.parseInt(StringUtil.getDayDate(list.get(i).getTimestamp() * 1000L)) >= 1) {
				if (i == list.size() - 1) {
					sb.append(list.get(i).getComic_id() + "-" + list.get(i).getTimestamp());
				} else {
					sb.append(list.get(i).getComic_id() + "-" + list.get(i).getTimestamp());
					sb.append("|");
				}
				
				// Rows are deleted while the payload is still being built, so they are gone before
				// the request is sent or answered.
				delete(type, list.get(i).getComic_id(), list.get(i).getTimestamp());
			}
		}
		return sb.toString();
	}
}
