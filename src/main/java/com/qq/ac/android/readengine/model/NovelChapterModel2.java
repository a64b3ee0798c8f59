/*
 * Fetches novel data from the server with URLs built by ApiClient.buildSignedUrl, and exposes each
 * call as an RxJava Observable that runs its request on subscription, reports through onNext or
 * onError and then calls onCompleted. Chapter content takes the longest path: loadChapterContent
 * sorts the response into cases, and when validState is 2 it reuses or downloads a zip under the
 * shared text directory, checks its MD5 against the server value, extracts it and sets contentPath
 * and jsonPath. The private helpers share no fields; they pass the subscriber along so any of them
 * can end the stream with an error.
 */
package com.qq.ac.android.readengine.model;

import rx.Subscriber;

import app.listener.DependenceHolder;

import reader.ReaderActions;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse;
import com.qq.ac.android.readengine.bean.response.NovelContentResponse;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelPayInterceptResponse;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.utils.StringUtils;
import com.qq.ac.android.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.dialog2.ApiClient;

import rx.Observable;

/**
 * read novel chapter module
 */
public class NovelChapterModel2 {

    /**
     * A content response counts as login-expired when its error code is -120 or its own expiry
     * flag is set; a null response counts as not expired, so loadChapterContent reports it as a
     * plain error.
     */
    private boolean isLoginExpiredResponse(NovelContentResponse response) {
        return response != null && (response.getErrorCode() == -120
                || response.isLoginStateExpired());
    }

    /**
     * True only for a non-null, successful response that carries data; readInfo and contentInfo
     * inside that data are not checked here, so loadChapterContent reads them directly and a
     * missing one reaches its catch block as onError.
     */
    private boolean hasChapterData(NovelContentResponse response) {
        return response != null && response.isSuccess() && response.getData() != null;
    }

    /**
     * Decides whether an existing zip can be reused. When its MD5 equals chapter.md5 it is
     * extracted as it is. A mismatch, a null digest or a null chapter.md5 all lead to a fresh
     * download to the same path.
     */
    private void prepareCachedChapter(Subscriber<? super NovelChapter> subscriber,
            NovelChapter chapter, String shaerChapterPath, String shaerChapterZipPath)
            throws IOException {
        String md5 = StringUtils.getFileMd5(shaerChapterZipPath);
        if (md5 != null && md5.equals(chapter.md5)) {
            applyChapterPaths(subscriber, chapter, shaerChapterPath, shaerChapterZipPath);
        } else {
            redownloadChapterFile(subscriber, chapter, shaerChapterPath, shaerChapterZipPath);
        }
    }

    /**
     * Handles the case where no local zip exists: creates the chapter directory, downloads
     * chapter.url into the zip path, and extracts the file only if its MD5 matches chapter.md5. A
     * mismatch becomes an error with no retry, and contentPath stays null, so the caller does not
     * emit the chapter.
     */
    private void downloadChapterFile(Subscriber<? super NovelChapter> subscriber,
            NovelChapter chapter, String shaerChapterPath, String shaerChapterZipPath)
            throws IOException {
        // mkdirs creates the novel and chapter directories in one step, so the download has a
        // directory to write into.
        File dir = new File(shaerChapterPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        getDownloader().saveNote(chapter.url, shaerChapterZipPath);
        String md5 = StringUtils.getFileMd5(shaerChapterZipPath);
        if (md5 != null && md5.equals(chapter.md5)) {
            applyChapterPaths(subscriber, chapter, shaerChapterPath, shaerChapterZipPath);
        } else {
            subscriber.onError(new IOException("response error"));
        }
    }

    /**
     * Runs the same download, check and extract steps as downloadChapterFile, for a cached zip
     * that failed its MD5 check; the download targets the path of the stale file, and the digest
     * is taken again afterwards.
     */
    private void redownloadChapterFile(Subscriber<? super NovelChapter> subscriber,
            NovelChapter chapter, String shaerChapterPath, String shaerChapterZipPath)
            throws IOException {
        File dir = new File(shaerChapterPath);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                subscriber.onError(new IOException("解压缩失败！"));
            }
        }

        getDownloader().saveNote(chapter.url, shaerChapterZipPath);
        String md5 = StringUtils.getFileMd5(shaerChapterZipPath);
        if (md5 != null && md5.equals(chapter.md5)) {
            applyChapterPaths(subscriber, chapter, shaerChapterPath, shaerChapterZipPath);
        } else {
            subscriber.onError(new IOException("response error"));
        }
    }

    /**
     * Looks up the reader dependency on every call. It supplies both the downloader (saveNote) and
     * the base directory (getShareText) that every chapter path starts from.
     */
    private ReaderActions getDownloader() {
        return DependenceHolder.INSTANCE.getDependence();
    }

    /**
     * Extracts the zip into the chapter directory, passing chapter.code to the extraction, then
     * looks for content.txt and json.txt in <share>/<novelId>/<chapterId>/. Both paths are set
     * only when both files exist; if either is missing the subscriber gets an error and
     * contentPath stays null. For example, a share text of S/, novel 5 and chapter 9 give
     * S/5/9/content.txt.
     */
    private void applyChapterPaths(
            Subscriber<? super NovelChapter> subscriber,
            NovelChapter chapter, String shaerChapterPath, String shaerChapterZipPath
    ) {
        ZipUtils.extractZip(shaerChapterZipPath, shaerChapterPath, chapter.code);
        String content_path =
                getDownloader().getShareText() + chapter.novelId + File.separator + chapter.chapterId +
                        File.separator + "content.txt";
        String json_path =
                getDownloader().getShareText() + chapter.novelId + File.separator + chapter.chapterId +
                        File.separator + "json.txt";
        if (FileUtil.isFileExists(content_path) && FileUtil.isFileExists(json_path)) {
            chapter.contentPath = content_path;
            chapter.jsonPath = json_path;
        } else {
            subscriber.onError(new IOException("解压缩失败！"));
        }
    }

    /**
     * Buys one chapter. autoBuy is sent as auto_buy_flag, "2" for true and "1" for false. A
     * successful BaseResponse is emitted unchanged, and a null or unsuccessful one becomes an
     * IOException.
     */
    public Observable<BaseResponse> buyChapter(
            final String novelId, final String chapterId, final boolean autoBuy) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("chapter_id", chapterId);
                params.put("auto_buy_flag", autoBuy ? "2" : "1");
                try {
                    String url = ApiClient.buildSignedUrl("NovelPay/buyNovelChapter", params);

                    BaseResponse response =
                            ApiClient.get(url, BaseResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // The finally block calls onCompleted on every path, after onNext and after
                    // onError alike.
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Loads the chapter list and links each chapter to its neighbours before emitting it, so a
     * reader can step from chapter to chapter without another request. A null or empty list is
     * emitted as it is.
     */
    public Observable<ArrayList<NovelChapter>> loadChapterList(final String novelId) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<NovelChapter>>() {
            @Override
            public void call(Subscriber<? super ArrayList<NovelChapter>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                try {
                    String url = ApiClient.buildSignedUrl("Novel/chapterList", params);

                    NovelChapterResponse response =
                            ApiClient.get(url, NovelChapterResponse.class);
                    // A missing data block is an error, but a missing chapter list inside the data
                    // is not.
                    if (response == null || !response.isSuccess() || response.getData() == null) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        if (response.getData().getChapterList() != null &&
                                response.getData().getChapterList().size() > 0) {
                            int size = response.getData().getChapterList().size();
                            // Each chapter takes prevChapterId from the entry before it and
                            // nextChapterId from the entry after it. For [A, B, C], A gets next B,
                            // B gets prev A and next C, and C gets prev B, while A's prev and C's
                            // next keep whatever the server sent.
                            for (int i = 0; i < size; i++) {
                                if (i != 0) {
                                    response.getData().getChapterList().get(i).prevChapterId = response.getData().getChapterList()
                                            .get(i - 1).chapterId;
                                }
                                if (i != size - 1) {
                                    response.getData().getChapterList().get(i).nextChapterId = response.getData().getChapterList()
                                            .get(i + 1).chapterId;
                                }
                            }
                        }
                        subscriber.onNext(response.getData().getChapterList());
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
     * Emits the whole NovelDetailResponse when the request succeeds; a null or unsuccessful
     * response becomes an IOException.
     */
    public Observable<NovelDetailResponse> loadNovelDetail(final String novelId) {
        return Observable.create(new Observable.OnSubscribe<NovelDetailResponse>() {
            @Override
            public void call(Subscriber<? super NovelDetailResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                try {
                    String url = ApiClient.buildSignedUrl("Novel/novelDetail", params);

                    NovelDetailResponse response =
                            ApiClient.get(url, NovelDetailResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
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
     * Asks the pay endpoint how a chapter may be read and turns the answer into a NovelChapter
     * with payIntercept set. The chapter carries the position fields from readInfo plus the
     * pricing and state fields of the response.
     */
    public Observable<NovelChapter> loadChapterIntercept(final String novelId,
            final String chapterId) {
        return Observable.create(new Observable.OnSubscribe<NovelChapter>() {
            @Override
            public void call(Subscriber<? super NovelChapter> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("chapter_id", chapterId);
                try {
                    String url = ApiClient.buildSignedUrl("NovelPay/readNovelChapterIntercept", params);

                    NovelPayInterceptResponse response =
                            ApiClient.get(url, NovelPayInterceptResponse.class);
                    NovelChapter newChapter = new NovelChapter();
                    if (response == null || !response.isSuccess() || response.getData() == null) {
                        // Error -1003 does not reach onError. It emits a bare chapter with only
                        // skeyInvalid set and no ids, so the caller can tell this case apart from
                        // a failed request.
                        if (response != null && response.getErrorCode() == -1003) {
                            newChapter.skeyInvalid = true;
                            subscriber.onNext(newChapter);
                        } else {
                            subscriber.onError(new IOException("response error"));
                        }
                    } else {
                        // A data block without readInfo throws a NullPointerException here, and
                        // the catch block reports it through onError.
                        newChapter.novelId = novelId;
                        newChapter.chapterId = chapterId;
                        newChapter.payIntercept = true;
                        newChapter.chapterTitle = response.getData().readInfo.chapterTitle;
                        newChapter.totalWords = response.getData().readInfo.totalWords;
                        newChapter.chapterWords = response.getData().readInfo.chapterWords;
                        newChapter.nextChapterId = response.getData().readInfo.nextChapterId;
                        newChapter.prevChapterId = response.getData().readInfo.prevChapterId;
                        newChapter.wordsOffset = response.getData().readInfo.wordsOffset;
                        newChapter.chapterPrice = response.getData().chapterPrice;
                        newChapter.previewContent = response.getData().previewContent;
                        newChapter.buyTotalTips = response.getData().buyTotalTips;
                        newChapter.coinEnoughState = response.getData().coinEnoughState;
                        newChapter.rechargePrice = response.getData().rechargePrice;
                        newChapter.payPrice = response.getData().payPrice;
                        newChapter.dqCount = response.getData().dqCount;
                        newChapter.ydCount = response.getData().ydCount;
                        newChapter.firstPayState = response.getData().firstPayState;
                        newChapter.loginState = response.getData().loginState;
                        newChapter.payPermissionType = response.getData().getPayPermissionType();
                        newChapter.skeyInvalid = false;
                        newChapter.publishType = response.getData().publishType;
                        newChapter.novelPrice = response.getData().novelPrice;
                        subscriber.onNext(newChapter);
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
     * Turns automatic buying on or off for the whole novel, encoding autoBuy as "2" or "1" the
     * same way buyChapter does.
     */
    public Observable<BaseResponse> setAutoBuy(final String novelId, final boolean autoBuy) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("auto_buy_flag", autoBuy ? "2" : "1");
                try {
                    String url = ApiClient.buildSignedUrl("NovelPay/setNovelAutoBuy", params);

                    BaseResponse response =
                            ApiClient.get(url, BaseResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                // This call sits after the try rather than in a finally block, but it still runs
                // after both the success branch and the error branch, because the catch takes
                // every Exception.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Fetches one chapter's content and emits one of four kinds of chapter: a -130 intercept, a
     * bare login-expired chapter with payIntercept set, a readable chapter backed by extracted
     * local files when validState is 2, or a chapter with no local files for any other validState.
     * Every other failure goes to onError.
     */
    public Observable<NovelChapter> loadChapterContent(final String novelId, final String chapterId,
            final String nextPreDown) {
        return Observable.create(new Observable.OnSubscribe<NovelChapter>() {
            @Override
            public void call(Subscriber<? super NovelChapter> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("chapter_id", chapterId);
                // nextPreDown is sent unchanged as preload_state.
                params.put("preload_state", nextPreDown);
                try {
                    String url = ApiClient.buildSignedUrl("Novel/chapterContent", params);

                    NovelContentResponse response =
                            ApiClient.get(url, NovelContentResponse.class);
                    NovelChapter newChapter = new NovelChapter();
                    // Error -130 is checked before the success test and handled as a membership
                    // pay intercept; the chapter is emitted with isWelroTorPayIntercept set and no
                    // local file work.
                    if (response != null && response.getErrorCode() == -130) {
                        newChapter.novelId = novelId;
                        newChapter.chapterId = chapterId;
                        // Each part is copied only when it is present, so a -130 response with
                        // partial data or no data still produces a chapter with its ids.
                        if (response.getData() != null && response.getData().readInfo != null) {
                            newChapter.chapterTitle = response.getData().readInfo.chapterTitle;
                            newChapter.totalWords = response.getData().readInfo.totalWords;
                            newChapter.chapterWords = response.getData().readInfo.chapterWords;
                            newChapter.nextChapterId = response.getData().readInfo.nextChapterId;
                            newChapter.prevChapterId = response.getData().readInfo.prevChapterId;
                            newChapter.seqno = response.getData().readInfo.seqno;
                            newChapter.wordsOffset = response.getData().readInfo.wordsOffset;
                            newChapter.validState = response.getData().readInfo.validState;
                            newChapter.chargeState = response.getData().readInfo.chargeState;
                        }
                        if (response.getData() != null && response.getData().contentInfo != null) {
                            newChapter.url = response.getData().contentInfo.url;
                            newChapter.code = response.getData().contentInfo.code;
                            newChapter.md5 = response.getData().contentInfo.md5;
                        }
                        if (response.getData() != null) {
                            newChapter.previewContent = response.getData().previewContent;
                        }
                        newChapter.isWelroTorPayIntercept = true;
                        subscriber.onNext(newChapter);
                        // Returning here still runs the finally block, so this path also calls
                        // onCompleted.
                        return;
                    }
                    if (!hasChapterData(response)) {
                        // A failed response that signals expired login is emitted as a chapter
                        // with only payIntercept set and no ids, rather than as an error.
                        if (isLoginExpiredResponse(response)) {
                            newChapter.payIntercept = true;
                            subscriber.onNext(newChapter);
                        } else {
                            subscriber.onError(new IOException("获取章节数据失败！"));
                        }
                    } else {
                        newChapter.novelId = novelId;
                        newChapter.chapterId = chapterId;
                        newChapter.chapterTitle = response.getData().readInfo.chapterTitle;
                        newChapter.totalWords = response.getData().readInfo.totalWords;
                        newChapter.chapterWords = response.getData().readInfo.chapterWords;
                        newChapter.nextChapterId = response.getData().readInfo.nextChapterId;
                        newChapter.prevChapterId = response.getData().readInfo.prevChapterId;
                        newChapter.seqno = response.getData().readInfo.seqno;
                        newChapter.wordsOffset = response.getData().readInfo.wordsOffset;
                        newChapter.validState = response.getData().readInfo.validState;
                        newChapter.chargeState = response.getData().readInfo.chargeState;
                        newChapter.url = response.getData().contentInfo.url;
                        newChapter.code = response.getData().contentInfo.code;
                        newChapter.md5 = response.getData().contentInfo.md5;
                        newChapter.readTips = response.getData().readTips;
                        newChapter.readTipsStyle = response.getData().readTipsStyle;

                        // Only validState 2 triggers local file work; any other value is emitted
                        // at once, with only the metadata and download fields filled in.
                        if (newChapter.validState == 2) {
                            // Both paths are built on the share text base with no separator added
                            // after it. For example, base S/, novel 5 and chapter 9 give S/5/9/
                            // and S/5/9/novel.zip; applyChapterPaths builds the same directory
                            // again on its own.
                            final String shaerChapterPath =
                                    getDownloader().getShareText() + newChapter.novelId + File.separator +
                                            newChapter.chapterId + File.separator;
                            final String shaerChapterZipPath =
                                    getDownloader().getShareText() + newChapter.novelId + File.separator +
                                            newChapter.chapterId + File.separator + "novel.zip";
                            if (FileUtil.isFileExists(shaerChapterZipPath)) {
                                // 文件存在
                                prepareCachedChapter(subscriber, newChapter, shaerChapterPath,
                                        shaerChapterZipPath);
                            } else {
                                downloadChapterFile(subscriber, newChapter, shaerChapterPath,
                                        shaerChapterZipPath);
                            }
                            // contentPath is set only by applyChapterPaths after a successful
                            // extraction. When it is still null, one of the helpers has already
                            // called onError, so nothing is emitted here.
                            if (newChapter.contentPath != null) {
                                newChapter.payIntercept = false;
                                subscriber.onNext(newChapter);
                            }
                        } else {
                            newChapter.payIntercept = false;
                            subscriber.onNext(newChapter);
                        }
                    }
                } catch (Exception e) {
                    // An IOException from the download helpers, and a NullPointerException from a
                    // data block without readInfo or contentInfo, both end up here.
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }
}
