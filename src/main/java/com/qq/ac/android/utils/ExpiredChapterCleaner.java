/*
 * Fetches the server timestamp on the comic executor and deletes each downloaded chapter whose
 * validity time is earlier than that timestamp. It then stores the timestamp, together with the
 * local time at which it was saved, in preferences. The whole job runs asynchronously, and the
 * caller gets no result.
 */
package com.qq.ac.android.utils;

import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.httpresponse.GetServiceTimeResponse;

import app.dialog2.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import com.qq.ac.android.db.DownloadDao;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.manager.ThreadPoolManager;

public class ExpiredChapterCleaner {

	public static void syncServiceTimeAndClean() {

		ThreadPoolManager.getComicExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					String url = ApiClient.getRequestUrl("Support/getTimeStamp");
					GetServiceTimeResponse getServiceTimeResponse = ApiClient.executeGet(url, GetServiceTimeResponse.class);
					// A null response, a failed status or missing data skips both the cleanup and
					// the preference update.
					if (getServiceTimeResponse != null && getServiceTimeResponse.isSuccess() && getServiceTimeResponse.data != null) {
						try {
							for (Integer comicId : DownloadDao.getInstance().getDownloadComicIds()) {
								//判断下载的章节是否在有效期内，如果已过期的话删除本章节
								for (DownloadChapter chapter : DownloadFacade.getDownloadChapters(comicId)) {
									//如果validTime=0或者999则代表无限制
									if(!(chapter.getValidTime() == 999 || chapter.getValidTime()==0)) {
										if(chapter.getValidTime()<getServiceTimeResponse.data.stamp) {
											// Deletes one expired chapter per call. For example,
											// validTime 1000 against stamp 2000 deletes the
											// chapter, while 3000 keeps it.
											DownloadFacade.deleteDownloadChapters(new ArrayList<>(Collections.singletonList(chapter)));
										}
									}
								}
							}
							// Saved only after every comic has been scanned without throwing. An
							// exception in the loop skips both saves, so the stored stamp and its
							// local capture time always change together.
							PrefUtil.setServiceTimeStamp(getServiceTimeResponse.data.stamp);
							PrefUtil.setServiceTimeCache(System.currentTimeMillis());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
