/*
 * Wraps download-database queries and comic info and purchase HTTP calls as RxJava Observables,
 * plus a few direct download-record updates. Each Observable does its work inside
 * Observable.create, so nothing runs until a caller subscribes, and it runs on whatever scheduler
 * the caller picks. The network methods build a URL with ApiClient, parse or post, and then emit
 * one response or an error. getDownloadedChapterIds also runs fixDownloadSize, which rewrites
 * stored sizes of finished chapters from their folders on disk once, guarded by a preference flag.
 * The last three methods write to DownloadDbFacade synchronously.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.bean.httpresponse.ComicResponse;
import com.qq.ac.android.bean.httpresponse.DownloadChapterListResponse;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.ParseHelper;

import app.dialog2.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ComicChapterModel {
    /**
     * 只执行一次：按本地文件重新计算已下载章节的大小
     */
    private void fixDownloadSize() {
        // The flag defaults to false, so a fresh install runs the scan once.
        boolean fixed = EasySharedPreferences.get("key_download_size_fixed", false);
        if (fixed) {
            return;
        }

        // The flag is stored before the scan starts, so if the loop fails part way, later calls
        // still return early and the scan is not retried.
        EasySharedPreferences.put("key_download_size_fixed", true);
        List<DownloadChapter> downloadChapters = DownloadDbFacade.getFinishedChapters();
        // A null or empty list leaves nothing to fix, and the flag is already set, so the scan is
        // not tried again.
        if (downloadChapters == null || downloadChapters.isEmpty()) {
            return;
        }

        for (DownloadChapter chapter : downloadChapters) {
            // No separator is added between the local path and the comic id, so the stored local
            // path must already end in one; e.g. "/sdcard/ac/" + "100" + "/" + "7" gives
            // "/sdcard/ac/100/7".
            String chapterPath = chapter.getLocalPath() + chapter.getId().getComicId()
                    + File.separator + chapter.getId().getChapterId();
            File chapterDir = new File(chapterPath);
            long dirSize = FileUtils.getDirectorySize(chapterDir);
            // The long directory size is narrowed to an int through ParseHelper before it is
            // compared with the stored size.
            int size = ParseHelper.Companion.longToInt(dirSize);
            // Only chapters whose stored size differs are written back, so unchanged rows cause no
            // database update.
            if (size != chapter.getSize()) {
                DownloadDbFacade.setChapterProgress(chapter.getId(), size);
            }
        }
    }

    /**
     * Requests the downloadable chapter list for one comic. The response is emitted only when it
     * is non-null and isSuccess() is true; otherwise an IOException goes to onError. The finally
     * block calls onCompleted after either path.
     */
    public Observable<DownloadChapterListResponse> getDownloadChapterList(final String comicId) {
        return Observable.create(new Observable.OnSubscribe<DownloadChapterListResponse>() {
            @Override
            public void call(Subscriber<? super DownloadChapterListResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("comic_id", comicId);
                String url = ApiClient.buildGetUrl("Comic/downloadChapterList", params);
                DownloadChapterListResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, DownloadChapterListResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Emits the list returned by DownloadDbFacade.getDownloadedComicIds and then completes. The
     * one-time size fix runs inside the subscription after the list is read and before it is
     * emitted, so on the first run the subscriber waits for the disk scan.
     */
    public Observable<List<String>> getDownloadedChapterIds() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> value = DownloadDbFacade.getDownloadedComicIds();
                fixDownloadSize();
                subscriber.onNext(value);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the total size of finished downloads from DownloadDbFacade.getFinishedTotalSize, boxed
     * into a Long, and then completes without any network call.
     */
    public Observable<Long> getDownloadSize() {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                long downloadSize = DownloadDbFacade.getFinishedTotalSize();
                Long value = new Long(downloadSize);
                subscriber.onNext(value);
                subscriber.onCompleted();
            }
        });

    }

    /**
     * Unlike the chapter list call, this emits any non-null response even when it is not
     * successful, so callers must check its status themselves.
     */
    public Observable<ComicResponse> getBriefComicInfo(final String comicId) {
        return Observable.create(new Observable.OnSubscribe<ComicResponse>() {
            @Override
            public void call(Subscriber<? super ComicResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("comic_id", comicId);
                String url = ApiClient.buildGetUrl("Comic/briefComicInfo", params);
                ComicResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, ComicResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Buys several chapters in one POST. chapterIds is sent unchanged as chapter_id_list, and
     * ticketType is turned into text, e.g. 2 becomes "2". Any non-null response is emitted,
     * whatever its status.
     */
    public Observable<BaseResponse> batchBuyChapter(final String comicId, final String chapterIds, final int ticketType) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                Map<String, String> formData = new HashMap<String, String>();
                formData.put("comic_id", comicId);
                formData.put("chapter_id_list", chapterIds);
                formData.put("ticket_type", "" + ticketType);
                String url = ApiClient.buildPostUrl("Pay/batchBuyChapter");
                BaseResponse response = null;
                try {
                    response = ApiClient.postForResponse(url, formData, BaseResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Buys one chapter through Pay/buyChapter with ticket_type fixed at "1". It uses the same form
     * fields and error handling as the batch call.
     */
    public Observable<BuyChapterResponse> buyChapter(final String comicId, final String chapterId) {
        return Observable.create(new Observable.OnSubscribe<BuyChapterResponse>() {
            @Override
            public void call(Subscriber<? super BuyChapterResponse> subscriber) {
                Map<String, String> formData = new HashMap<String, String>();
                formData.put("comic_id", comicId);
                formData.put("chapter_id", chapterId);
                formData.put("ticket_type", "1");
                String url = ApiClient.buildPostUrl("Pay/buyChapter");
                BuyChapterResponse response = null;
                try {
                    response = ApiClient.postForResponse(url, formData, BuyChapterResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Same request and handling as buyChapter, except that ticket_type is fixed at "2".
     */
    public Observable<BuyChapterResponse> buyChapterWithTicketTwo(final String comicId, final String
            chapterId) {
        return Observable.create(new Observable.OnSubscribe<BuyChapterResponse>() {
            @Override
            public void call(Subscriber<? super BuyChapterResponse> subscriber) {
                Map<String, String> formData = new HashMap<String, String>();
                formData.put("comic_id", comicId);
                formData.put("chapter_id", chapterId);
                formData.put("ticket_type", "2");
                String url = ApiClient.buildPostUrl("Pay/buyChapter");
                BuyChapterResponse response = null;
                try {
                    response = ApiClient.postForResponse(url, formData, BuyChapterResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Deletes no files or rows here. It only calls DownloadDbFacade.setChapterValidForever for the
     * comic and chapter pair.
     */
    public void removeDownloadChapter(String comicId, String chapterId) {
        DownloadDbFacade.setChapterValidForever(comicId, chapterId);
    }

    /**
     * Stores validTime exactly as given for the chapter; this method does not parse or check it.
     */
    public void updateDownloadChapter(String comicId, String chapterId, String validTime) {
        DownloadDbFacade.updateChapterValidTime(comicId, chapterId, validTime);
    }

    /**
     * Applies removeDownloadChapter to each id in list order. An empty list does nothing, and a
     * duplicate id is simply processed again.
     */
    public void removeDownloadChapters(String comicId, List<String> chapterIds) {
        for (int i = 0; i < chapterIds.size(); i++) {
            String chapterId = chapterIds.get(i);
            removeDownloadChapter(comicId, chapterId);
        }
    }
}
