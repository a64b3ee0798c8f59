/*
 * Fetches novel data from the server through RequestHelper URLs built from a protocol name and a
 * parameter map, and wraps each request in an Observable whose callback calls onNext at most once.
 * getChapterContent turns a chapter response into a NovelChapter. For chapters whose validState is
 * 2, it also puts the chapter zip on disk under PathManager.getNovelDir()/novelId/chapterId/,
 * extracts it and records the content.txt and json.txt paths. A cached zip is reused only when its
 * MD5 matches the one in the response. The static helpers forward to instance methods, which
 * report failures to the same subscriber the outer call later completes.
 */
package com.qq.ac.android.readengine.model;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import download.FileDownloader;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse;
import com.qq.ac.android.readengine.bean.response.NovelContentResponse;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelPayInterceptResponse;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Network and file access for novel chapters. Each request is built and run inside the callback
 * given to Observable.create, not when the public method is called.
 */
public class NovelModel {

    /**
     * Emits one NovelChapter. When the content response is valid, the chapter has payIntercept
     * false. When the response instead needs login or purchase, the chapter has payIntercept true
     * and only default fields. Any other response goes to onError. preloadState is passed to the
     * server unchanged.
     */
    public Observable<NovelChapter> getChapterContent(final String novelId, final String chapterId, final String preloadState) {
        return Observable.create(new Observable.OnSubscribe<NovelChapter>() {
            public void call(Subscriber<? super NovelChapter> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("chapter_id", chapterId);
                params.put("preload_state", preloadState);

                String protocol = "Novel/chapterContent";
                String url = RequestHelper.getRequestUrl(protocol, params);

                try {
                    // Any exception, such as a missing readInfo, reaches onError through the catch.
                    // The finally sends onCompleted on every path, including after onError.
                    NovelContentResponse response = RequestHelper.httpGet(url, NovelContentResponse.class);
                    // Created before the validity check so the pay-intercept branch can emit it
                    // with nothing filled in besides payIntercept.
                    NovelChapter chapter = new NovelChapter();
                    if (checkContentValid(NovelModel.this, response)) {
                        chapter.novelId = novelId;
                        chapter.chapterId = chapterId;
                        chapter.chapterTitle = response.getData().readInfo.chapterTitle;
                        chapter.totalWords = response.getData().readInfo.totalWords;
                        chapter.chapterWords = response.getData().readInfo.chapterWords;
                        chapter.nextChapterId = response.getData().readInfo.nextChapterId;
                        chapter.prevChapterId = response.getData().readInfo.prevChapterId;
                        chapter.seqno = response.getData().readInfo.seqno;
                        chapter.wordsOffset = response.getData().readInfo.wordsOffset;
                        chapter.validState = response.getData().readInfo.validState;

                        // contentInfo supplies the zip location, the code later passed to
                        // ZipUtils.extractZip, and the MD5 that the zip on disk must match.
                        chapter.url = response.getData().contentInfo.url;
                        chapter.code = response.getData().contentInfo.code;
                        chapter.md5 = response.getData().contentInfo.md5;

                        chapter.readTips = response.getData().readTips;


                        //有效章节
                        if (chapter.validState == 2) {
                            // Both paths share the novelDir/novelId/chapterId/ prefix, and dirPath
                            // ends with the separator so extraction lands inside it. For example,
                            // novel 12 chapter 5 gives .../12/5/ and .../12/5/novel.zip.
                            String dirPath = PathManager.getNovelDir() + chapter.novelId + File.separator + chapter.chapterId + File.separator;
                            String zipPath = PathManager.getNovelDir() + chapter.novelId + File.separator + chapter.chapterId + File.separator + "novel.zip";

                            // An existing zip is verified by MD5 before use. A missing one is
                            // downloaded first and then verified the same way.
                            if (FileUtil.isFileExists(zipPath)) {
                                prepareChapterZip(NovelModel.this, subscriber, chapter, dirPath, zipPath);
                            } else {
                                downloadChapter(NovelModel.this, subscriber, chapter, dirPath, zipPath);
                            }

                            // Paths that fail the MD5 check or the extraction report onError and
                            // leave contentPath unset, so no chapter is emitted for them.
                            if (chapter.contentPath == null) {
                                return;
                            }
                            chapter.payIntercept = false;
                            subscriber.onNext(chapter);
                            return;
                        }

                        // Chapters whose validState is not 2 are emitted with their metadata and
                        // nothing is downloaded. contentPath and jsonPath are not assigned on this
                        // path.
                        chapter.payIntercept = false;
                        subscriber.onNext(chapter);

                    } else {
                        // Reached when the response is null, unsuccessful or has no data. A login
                        // or purchase requirement is then emitted as a chapter flagged
                        // payIntercept rather than as an error.
                        if (checkPayIntercept(NovelModel.this, response)) {
                            chapter.payIntercept = true;
                            subscriber.onNext(chapter);
                        } else {
                            subscriber.onError(new IOException("获取章节数据失败！"));
                        }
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
     * Forwards to needsLoginOrPayIntercept on the given model. getChapterContent uses it only
     * after the content check has failed.
     */
    public static boolean checkPayIntercept(NovelModel model, NovelContentResponse response) {
        return model.needsLoginOrPayIntercept(response);
    }

    /**
     * Forwards to downloadAndExtractChapter. getChapterContent calls it when no zip exists at
     * zipPath.
     */
    public static void downloadChapter(NovelModel model, Subscriber<? super NovelChapter> subscriber, NovelChapter chapter, String dirPath, String zipPath) throws IOException {
        model.downloadAndExtractChapter(subscriber, chapter, dirPath, zipPath);
    }

    /**
     * Forwards to extractCachedChapter. getChapterContent calls it when a zip already exists at
     * zipPath.
     */
    public static void prepareChapterZip(NovelModel model, Subscriber<? super NovelChapter> subscriber, NovelChapter chapter, String dirPath, String zipPath) throws IOException {
        model.extractCachedChapter(subscriber, chapter, dirPath, zipPath);
    }

    /**
     * Forwards to hasValidContent. A true result makes getChapterContent read readInfo,
     * contentInfo and readTips into the chapter.
     */
    public static boolean checkContentValid(NovelModel model, NovelContentResponse response) {
        return model.hasValidContent(response);
    }

    /**
     * 章节是否需要跳转购买页（包含正常的购买和登录过期）
     */
    public final boolean needsLoginOrPayIntercept(NovelContentResponse response) {
        // A null response returns false, so getChapterContent then reports an error. Error code
        // -120 or an expired login state returns true.
        return response != null && (response.getErrorCode() == -120 || //需要购买
                response.isLoginStateExpired());// 登录态过期
    }

    /**
     * 检查章节内容是否存在
     */
    public final boolean hasValidContent(NovelContentResponse response) {
        // Success alone is not enough: a successful response with null data also returns false and
        // is handled as having no content.
        return response != null && response.isSuccess() && response.getData() != null;
    }

    public final void extractCachedChapter(Subscriber<? super NovelChapter> subscriber, NovelChapter chapter, String dirPath, String zipPath) throws IOException {
        // A null digest or a digest different from chapter.md5 sends the chapter to
        // downloadChapterSafely, which fetches chapter.url to the same zipPath. Only a match goes
        // straight to extraction.
        String zipMD5 = Md5Utils.getFileMd5(zipPath);
        if (zipMD5 == null || !zipMD5.equals(chapter.md5)) {
            downloadChapterSafely(subscriber, chapter, dirPath, zipPath);
        } else {
            unzipChapter(subscriber, chapter, dirPath, zipPath);
        }
    }

    public final void downloadAndExtractChapter(Subscriber<? super NovelChapter> subscriber, NovelChapter chapter, String dirPath, String zipPath) throws IOException {
        // The chapter directory is created first because the download writes novel.zip inside it.
        File zipDirFile = new File(dirPath);
        if (!zipDirFile.exists()) {
            zipDirFile.mkdirs();
        }

        // Runs on the subscribing thread. An exception thrown here propagates to the catch in
        // getChapterContent, which sends onError.
        FileDownloader.download(chapter.url, zipPath);
        String zipMD5 = Md5Utils.getFileMd5(zipPath);
        // On a mismatch, onError is sent and extraction is skipped. chapter.contentPath stays
        // unset, so getChapterContent emits nothing afterwards.
        if (zipMD5 == null || !zipMD5.equals(chapter.md5)) {
            subscriber.onError(new IOException("response error"));
            return;
        }

        unzipChapter(subscriber, chapter, dirPath, zipPath);
    }

    /**
     * Used when a cached zip fails its MD5 check. It repeats the download, check and extraction of
     * downloadAndExtractChapter. Here mkdirs is wrapped so that an exception it throws is reported
     * to the subscriber as an extraction failure.
     */
    public final void downloadChapterSafely(Subscriber<? super NovelChapter> subscriber, NovelChapter chapter, String dirPath, String zipPath) throws IOException {
        File zipDirFile = new File(dirPath);
        if (!zipDirFile.exists()) {
            try {
                zipDirFile.mkdirs();
            } catch (Exception e) {
                subscriber.onError(new IOException("解压缩失败！"));
            }
        }
        FileDownloader.download(chapter.url, zipPath);
        String zipMD5 = Md5Utils.getFileMd5(zipPath);
        if (zipMD5 == null || !zipMD5.equals(chapter.md5)) {
            subscriber.onError(new IOException("response error"));
            return;
        }

        unzipChapter(subscriber, chapter, dirPath, zipPath);
    }

    public final void unzipChapter(Subscriber<? super NovelChapter> subscriber, NovelChapter chapter, String dirPath, String zipPath) {
        // chapter.code from contentInfo is the third extractZip argument. The archive must yield
        // content.txt and json.txt directly in dirPath, which the next lines check.
        ZipUtils.extractZip(zipPath, dirPath, chapter.code);

        // These equal dirPath plus a file name but are rebuilt from the chapter ids rather than
        // taken from the dirPath argument.
        String contentPath = PathManager.getNovelDir() + chapter.novelId + File.separator + chapter.chapterId + File.separator + "content.txt";
        String jsonPath = PathManager.getNovelDir() + chapter.novelId + File.separator + chapter.chapterId + File.separator + "json.txt";
        // Success is judged only by both files existing. If either is missing, onError is sent and
        // neither path is set on the chapter.
        if (FileUtil.isFileExists(contentPath) && FileUtil.isFileExists(jsonPath)) {
            chapter.contentPath = contentPath;
            chapter.jsonPath = jsonPath;
        } else {
            subscriber.onError(new IOException("解压缩失败！"));
        }
    }

    /**
     * Sends one purchase request for a chapter and emits the raw BaseResponse on success.
     * auto_buy_flag is "2" when autoBuy is true and "1" otherwise, the same mapping setAutoBuy
     * uses.
     */
    public Observable<BaseResponse> buyChapter(final String novelId, final String chapterId, final boolean autoBuy) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("chapter_id", chapterId);
                params.put("auto_buy_flag", autoBuy ? "2" : "1");

                String protocol = "NovelPay/buyNovelChapter";
                String url = RequestHelper.getRequestUrl(protocol, params);

                try {
                    BaseResponse response = RequestHelper.httpGet(url, BaseResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        });
    }

    /**
     * Loads the data for a chapter's purchase screen into a NovelChapter with payIntercept true,
     * including price, preview text, coin and balance fields and login state. Unlike
     * getChapterContent, it does not copy seqno or validState and downloads nothing.
     */
    public Observable<NovelChapter> getPayIntercept(final String novelId, final String chapterId) {
        return Observable.create(new Observable.OnSubscribe<NovelChapter>() {
            public void call(Subscriber<? super NovelChapter> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("chapter_id", chapterId);

                String protocol = "NovelPay/readNovelChapterIntercept";
                String url = RequestHelper.getRequestUrl(protocol, params);

                try {
                    NovelPayInterceptResponse response = RequestHelper.httpGet(url, NovelPayInterceptResponse.class);
                    // Created up front so the -1003 branch can emit it with only skeyInvalid set.
                    NovelChapter chapter = new NovelChapter();
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        chapter.novelId = novelId;
                        chapter.chapterId = chapterId;
                        chapter.payIntercept = true;

                        chapter.chapterTitle = response.getData().readInfo.chapterTitle;
                        chapter.totalWords = response.getData().readInfo.totalWords;
                        chapter.chapterWords = response.getData().readInfo.chapterWords;
                        chapter.nextChapterId = response.getData().readInfo.nextChapterId;
                        chapter.prevChapterId = response.getData().readInfo.prevChapterId;
                        chapter.wordsOffset = response.getData().readInfo.wordsOffset;

                        chapter.chapterPrice = response.getData().chapterPrice;
                        chapter.previewContent = response.getData().previewContent;

                        chapter.buyTotalTips = response.getData().buyTotalTips;
                        chapter.coinEnoughState = response.getData().coinEnoughState;
                        chapter.rechargePrice = response.getData().rechargePrice;
                        chapter.payPrice = response.getData().payPrice;
                        chapter.dqCount = response.getData().dqCount;
                        chapter.ydCount = response.getData().ydCount;

                        chapter.firstPayState = response.getData().firstPayState;
                        chapter.loginState = response.getData().loginState;
                        // Set false explicitly on success so callers can tell this result apart
                        // from the skeyInvalid result below.
                        chapter.skeyInvalid = false;

                        subscriber.onNext(chapter);
                    } else {
                        // Error code -1003 is not reported as a failure. An otherwise empty
                        // chapter flagged skeyInvalid is emitted instead, with novelId, chapterId
                        // and payIntercept not assigned.
                        if (response != null && response.getErrorCode() == -1003) {
                            chapter.skeyInvalid = true;
                            subscriber.onNext(chapter);
                        } else {
                            subscriber.onError(new IOException("response error"));
                        }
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
     * 自动购买
     */
    public Observable<BaseResponse> setAutoBuy(final String novelId, final boolean autoBuy) {
        // Builds and sends the request once per subscription, using the same true-to-"2",
        // false-to-"1" flag mapping as buyChapter.
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                params.put("auto_buy_flag", autoBuy ? "2" : "1");

                String protocol = "NovelPay/setNovelAutoBuy";
                String url = RequestHelper.getRequestUrl(protocol, params);

                try {
                    BaseResponse response = RequestHelper.httpGet(url, BaseResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                // onCompleted follows the try/catch rather than a finally block. It runs after
                // onNext or onError, but not when a non-IO exception escapes httpGet.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the whole NovelDetailResponse on success without unwrapping getData(). Null or
     * unsuccessful responses become an IOException.
     */
    public Observable<NovelDetailResponse> getNovelDetail(final String novelId) {
        return Observable.create(new Observable.OnSubscribe<NovelDetailResponse>() {
            public void call(Subscriber<? super NovelDetailResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);

                String protocol = "Novel/novelDetail";
                String url = RequestHelper.getRequestUrl(protocol, params);

                try {
                    NovelDetailResponse response = RequestHelper.httpGet(url, NovelDetailResponse.class);
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        });
    }

    /**
     * Fetches a novel's chapter list and fills each chapter's prevChapterId and nextChapterId from
     * its neighbours in list order before emitting the list.
     */
    public Observable<ArrayList<NovelChapter>> getChapterList2(final String novelId) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<NovelChapter>>() {
            public void call(Subscriber<? super ArrayList<NovelChapter>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);

                String protocol = "Novel/chapterList";
                String url = RequestHelper.getRequestUrl(protocol, params);

                try {
                    NovelChapterResponse response = RequestHelper.httpGet(url, NovelChapterResponse.class);
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (response.getData().getChapterList() != null && response.getData().getChapterList().size() > 0) {
                            int chapterSize = response.getData().getChapterList().size();
                            // Example with chapter ids A, B, C: A gets next B, B gets prev A and
                            // next C, and C gets prev B. The first chapter's prev and the last
                            // chapter's next are not assigned and keep whatever the response held.
                            for (int i = 0; i < chapterSize; i++) {
                                //上一章
                                if (i != 0) {
                                    response.getData().getChapterList().get(i).prevChapterId = response.getData().getChapterList().get(i-1).chapterId;
                                }

                                //下一章
                                if (i != chapterSize - 1) {
                                    response.getData().getChapterList().get(i).nextChapterId = response.getData().getChapterList().get(i+1).chapterId;
                                }
                            }
                        }

                        // The list is emitted even when it is null or empty, since the size check
                        // guards only the linking loop.
                        subscriber.onNext(response.getData().getChapterList());
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        });
    }
}
