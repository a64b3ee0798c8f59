/*
 * Supplies three Rx sources for the data shown when a chapter ends: the comic's last-chapter info,
 * the month-ticket user ranking and the user's grade card. Each method builds a query map, leaving
 * out a null or empty comic id, and sends one GET when subscribed. It emits the response only if
 * it is non-null and reports success; otherwise it emits an IOException, and then completes. The
 * ranking and grade requests log any exception and replace it with that same generic error.
 */
package com.qq.ac.android.model;

import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.ComicLastResponse;
import com.qq.ac.android.bean.httpresponse.ComicLastUserGradeResponse;
import com.qq.ac.android.reader.comic.comiclast.data.MonthTicketUserRankResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ComicLastModel {

	/**
	 * 获取单话结束数据
	 */
	public Observable<ComicLastResponse> getComicLastInfo(final String comicId, final boolean cacheTime) {
		Observable<ComicLastResponse> observable = Observable.create(new Observable.OnSubscribe<ComicLastResponse>() {
			@Override
			public void call(Subscriber<? super ComicLastResponse> subscriber) {
				HashMap<String, String> map = new HashMap<>();
				// The comic id is left out entirely when it is null or empty, rather than sent
				// blank.
				if(!StringUtil.isNullOrEmpty(comicId)) {
					map.put("comic_id", comicId);
				}
				// The cached recommend_history_uin is forwarded only when the cache holds a
				// non-empty value for it.
				if(!TextUtils.isEmpty(CacheFacade.getCacheValue("recommend_history_uin"))) {
					map.put("recommend_history_uin", CacheFacade.getCacheValue("recommend_history_uin"));
				}
				String url = RequestHelper.getRequestUrl("Chapter/getComicLastInfo", map);
				try {
					ComicLastResponse comicLastResponse = RequestHelper.httpGet(url, ComicLastResponse.class);
					if(comicLastResponse != null && comicLastResponse.isSuccess()) {
						subscriber.onNext(comicLastResponse);
					} else {
						// A null body and a failed status share one "response error", while a
						// thrown IOException reaches the subscriber unchanged.
						subscriber.onError(new IOException("response error"));
					}
				} catch (IOException e) {
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		});
		return observable;
	}


	public Observable<MonthTicketUserRankResponse> getMonthTicketUserRank(final String comicId, final boolean cacheTime) {
		Observable<MonthTicketUserRankResponse> observable = Observable.create(new Observable.OnSubscribe<MonthTicketUserRankResponse>() {
			@Override
			public void call(Subscriber<? super MonthTicketUserRankResponse> subscriber) {
				HashMap<String, String> map = new HashMap<>();
				if(!StringUtil.isNullOrEmpty(comicId)) {
					map.put("comic_id", comicId);
				}
				// The uin is added only for a logged-in user; a request without it is still sent
				// for anyone else.
				if (LoginManager.INSTANCE.isLogin()) {
					map.put("uin", LoginManager.INSTANCE.getUin());
				}
				// Requests the top 3 entries of the user ranking.
				map.put("top_count", "3");
				String url = RequestHelper.getRequestUrl("MonthTicket/userRank", map);
				MonthTicketUserRankResponse monthTicketUserRankResponse = null;
				try {
					monthTicketUserRankResponse = RequestHelper.httpGet(url, MonthTicketUserRankResponse.class);
				} catch (Exception e) {
					// The exception is only logged and the response stays null, so the subscriber
					// receives the generic "response error" instead of the original exception.
					e.printStackTrace();

				}
				if (monthTicketUserRankResponse != null && monthTicketUserRankResponse.isSuccess()) {
					subscriber.onNext(monthTicketUserRankResponse);
				} else {
					subscriber.onError(new IOException("response error"));
				}
				subscriber.onCompleted();
			}
		});
		return observable;
	}

	public Observable<ComicLastUserGradeResponse> getUserGradeCard(final String comicId) {
		Observable<ComicLastUserGradeResponse> observable = Observable.create(new Observable.OnSubscribe<ComicLastUserGradeResponse>() {
			@Override
			public void call(Subscriber<? super ComicLastUserGradeResponse> subscriber) {
				HashMap<String, String> map = new HashMap<>();
				if(!StringUtil.isNullOrEmpty(comicId)) {
					map.put("comic_id", comicId);
				}
				String url = RequestHelper.getRequestUrl("Grade/getUserGradeCard", map);
				ComicLastUserGradeResponse userGradeResponse = null;
				try {
					userGradeResponse = RequestHelper.httpGet(url, ComicLastUserGradeResponse.class);
				} catch (Exception e) {
					// As in getMonthTicketUserRank, a failed request is logged and then reported
					// below as the generic error.
					e.printStackTrace();

				}
				if(userGradeResponse != null && userGradeResponse.isSuccess()) {
					subscriber.onNext(userGradeResponse);
				} else {
					subscriber.onError(new IOException("response error"));
				}
				subscriber.onCompleted();
			}
		});
		return observable;
	}
}
