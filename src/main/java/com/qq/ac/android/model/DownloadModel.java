/*
 * Exposes the comic download feature's server calls and local download-database reads as RxJava
 * Observables, plus synchronous expiry-time updates. Each Observable is built with
 * Observable.create, so its work runs only when subscribed, on whatever scheduler the subscriber
 * chooses. Network methods put their arguments in a parameter map, resolve a Comic or Pay endpoint
 * through RequestHelper, and pass either the parsed response to onNext or an IOException to
 * onError. Local methods read from DownloadDao or DownloadFacade and emit one value. None of these
 * Observables calls onCompleted, so a subscriber gets a single onNext or onError and no completion
 * signal.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.bean.httpresponse.DownloadChapterListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.db.tables.DownloadDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DownloadModel {

    /**
     * Fetches the server's downloadable-chapter list for one comic with a GET request.
     */
    public Observable<DownloadChapterListResponse> getDownloadChapterList(final String comic_id) {
        return Observable.create(new Observable.OnSubscribe<DownloadChapterListResponse>() {
            @Override
            public void call(Subscriber<? super DownloadChapterListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comic_id);
                // The parameters go into the URL itself because the request is a GET with no body.
                String url = RequestHelper.getRequestUrl("Comic/downloadChapterList", params);
                try {
                    DownloadChapterListResponse response = RequestHelper.httpGet(url, DownloadChapterListResponse.class);
                    // A null response and a response whose isSuccess is false both become the same
                    // IOException("null empty"), so a subscriber cannot tell a missing reply from
                    // a server-side failure.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Buys several chapters of one comic in a single POST; chapter_id_list is sent exactly as the
     * caller formatted it.
     */
    public Observable<BaseResponse> startBatchBuyChapterRequest(final String comic_id, final String chapter_id_list) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comic_id);
                params.put("chapter_id_list", chapter_id_list);
                // The URL carries no parameters; comic_id and chapter_id_list travel in the POST
                // body on the next call.
                String url = RequestHelper.getRequestUrl("Pay/batchBuyChapter");
                try {
                    BaseResponse response = RequestHelper.httpPost(url, params, BaseResponse.class);
                    // Unlike getDownloadChapterList, any non-null response is emitted even when
                    // the server reports failure, so subscribers must check the response
                    // themselves.
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Buys one chapter through Pay/buyChapter with ticket_type "1"; apart from that value it
     * matches startBatchBuyChapterRequestColl.
     */
    public Observable<BuyChapterResponse> startBatchBuyChapterRequestBorrow(final String comic_id, final String chapter_id) {
        return Observable.create(new Observable.OnSubscribe<BuyChapterResponse>() {
            @Override
            public void call(Subscriber<? super BuyChapterResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comic_id);
                params.put("chapter_id", chapter_id);
                params.put("ticket_type", "1");
                String url = RequestHelper.getRequestUrl("Pay/buyChapter");
                try {
                    BuyChapterResponse response = RequestHelper.httpPost(url, params, BuyChapterResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same single-chapter purchase as startBatchBuyChapterRequestBorrow, but with ticket_type "2";
     * a non-null response is emitted whatever its success state.
     */
    public Observable<BuyChapterResponse> startBatchBuyChapterRequestColl(final String comic_id, final String chapter_id) {
        return Observable.create(new Observable.OnSubscribe<BuyChapterResponse>() {
            @Override
            public void call(Subscriber<? super BuyChapterResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comic_id);
                params.put("chapter_id", chapter_id);
                params.put("ticket_type", "2");
                String url = RequestHelper.getRequestUrl("Pay/buyChapter");
                try {
                    BuyChapterResponse response = RequestHelper.httpPost(url, params, BuyChapterResponse.class);
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 异步获取有下载内容的所有漫画列表，按时间顺序排序
     */
    public Observable<List<String>> getDownloadIdList() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // idsList and timeList are parallel: index i of timeList holds the last download
                // time of idsList[i], and the sort below keeps that pairing.
                List<String> idsList = DownloadDao.getInstance().getDownloadComicIds();
                List<Long> timeList = new ArrayList<>();
                int size = idsList.size();
                for (int i = 0, j = size; i < j; i++) {
                    timeList.add(DownloadDao.getInstance().getLastDownloadTime(idsList.get(i)));
                }
                // Exchange sort ascending by last download time, O(n²) comparisons; e.g. ids
                // [a,b,c] with times [30,10,20] become [b,c,a] with [10,20,30], so the oldest
                // download comes first.
                for (int i = 0; i < size - 1; i++) {
                    for (int j = i + 1; j < size; j++) {
                        // Strict greater-than means equal times are never exchanged.
                        if (timeList.get(i) > timeList.get(j)) {
                            // Each exchange moves both the time and the id so the two lists stay
                            // aligned.
                            long tmpTime = timeList.get(i);
                            timeList.set(i, timeList.get(j));
                            timeList.set(j, tmpTime);
                            String tmpId = idsList.get(i);
                            idsList.set(i, idsList.get(j));
                            idsList.set(j, tmpId);
                        }
                    }
                }
                // Emits the same list object the DAO returned, now reordered in place.
                subscriber.onNext(idsList);
            }
        });
    }

    /**
     * 异步获取当前所有的下载内容所占用的空间大小
     */
    public Observable<Long> getUsedSpace() {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                // The total comes entirely from the DAO's stored sizes; no files are measured
                // here.
                long size = DownloadDao.getInstance().getAllDownloadedSize();
                subscriber.onNext(size);
            }
        });
    }

    /**
     * 异步获取某个漫画的已下载章节列表
     */
    public Observable<List<DownloadChapter>> getLocalDownloadChapterList(final String comicId) {
        return Observable.create(new Observable.OnSubscribe<List<DownloadChapter>>() {
            @Override
            public void call(Subscriber<? super List<DownloadChapter>> subscriber) {
                // comicId must be a decimal integer string; Integer.parseInt throws
                // NumberFormatException for null or non-numeric input, and it runs at subscribe
                // time inside call.
                List<DownloadChapter> list = DownloadFacade.getDownloadChapters(Integer.parseInt(comicId));
                subscriber.onNext(list);
            }
        });
    }

    /**
     * 批量更新某一部漫画的章节的有效时间
     */
    public void updateExpiredTime(String comicId, List<String> list) {
        // Runs synchronously on the calling thread, one DAO update per chapter id in list order;
        // an empty list does nothing.
        for (int i = 0; i < list.size(); i++) {
            DownloadDao.getInstance().updateExpiredTime(comicId, list.get(i));
        }
    }

    /**
     * 更新某一部漫画的某一章节的有效时间
     */
    public void updateExpiredTime(String comicId, String chapter_id) {
        // Synchronous; the new expiry value is chosen by the DAO, while the three-argument
        // overload passes valid_time explicitly.
        DownloadDao.getInstance().updateExpiredTime(comicId, chapter_id);
    }

    /**
     * 更新某一部漫画的某一章节的有效时间
     */
    public void updateExpiredTime(String comicId, String chapter_id, String valid_time) {
        // Synchronous; valid_time is forwarded unchanged to the DAO.
        DownloadDao.getInstance().updateExpiredTime(comicId, chapter_id, valid_time);
    }
}
