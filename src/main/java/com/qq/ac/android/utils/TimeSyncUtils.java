/*
 * Fetches the server time stamp on the comic thread pool, passes it to RefreshScheduler, and
 * stores it along with the local time of the fetch. It then marks downloaded chapters whose
 * validity time lies before the stamp as deleted. If no valid stamp arrives, it asks
 * RefreshScheduler for an idle check instead.
 */
package com.qq.ac.android.utils;

import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.httpresponse.GetServiceTimeResponse;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.ThreadPoolManager;

import java.util.List;

import app.dialog2.ApiClient;

public class TimeSyncUtils {
    static void syncServerTimeStamp() {
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean isSyncSuccess = false;
                try {
                    String url = ApiClient.buildUrl("Support/getTimeStamp");

                    GetServiceTimeResponse res = ApiClient.request(url, GetServiceTimeResponse.class);

                    // Only a successful response carrying a positive stamp counts. Any other
                    // response, or an exception during the request, leaves isSyncSuccess false.
                    if (res != null && res.isSuccess() && res.data != null && res.data.stamp > 0) {
                        long serviceTimeStamp = res.data.stamp;
                        RefreshScheduler.onDataLoaded(serviceTimeStamp);
                        isSyncSuccess = true;
                        AppPreferences.setServiceTimeStamp(serviceTimeStamp);
                        AppPreferences.setServiceTimeCache(System.currentTimeMillis());

                        // 根据最新的服务器时间，更新章节的删除逻辑
                        try {
                            List<String> comicIds = DownloadDbFacade.getAllComicIds();
                            for (String comicId : comicIds) {
                                List<DownloadChapter> chapters = DownloadDbFacade.getChaptersByComicId(comicId);
                                for (DownloadChapter chapter : chapters) {
                                    // Chapters with validTime 999 or 0 are skipped. Any other
                                    // validTime below the stamp marks the chapter, for example
                                    // 1,500 against a stamp of 2,000. The two values are compared
                                    // as they are, so they must share a unit.
                                    if (chapter.getValidTime() != 999L
                                            && chapter.getValidTime() != 0) {
                                        if (chapter.getValidTime() < serviceTimeStamp) {
                                            DownloadDbFacade.markChapterDeleted(chapter.getId().getComicId(), chapter.getId().getChapterId());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A cleanup failure is only logged and does not reset isSyncSuccess.
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isSyncSuccess) {
                    RefreshScheduler.scheduleIdleCheck();
                }
            }
        });
    }
}
