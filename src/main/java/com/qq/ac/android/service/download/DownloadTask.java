/*
 * Runs on the executor by fetching the picture list through ComicReaderRepository on an Rx io
 * thread. applyPictures then records the chapter in the database, writes the list file, and hands
 * each missing image to an ImageDownloader. Image callbacks add to downloadedUrls and failedUrls
 * under this object's lock, and finishIfDone compares their sizes with pictures to decide when the
 * chapter ends. A fetch error either refetches, at most twice, or goes through notifyResult to the
 * listener. The cancelled flag is set from another thread and checked before images are started
 * and before every listener call.
 */
package com.qq.ac.android.service.download;

import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.PictureList;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.reader.comic.data.ChapterPictureParams;
import com.qq.ac.android.reader.comic.data.ComicChapterData;
import com.qq.ac.android.reader.comic.data.ComicReaderException;
import com.qq.ac.android.reader.comic.repository.ComicReaderMemoryCache;
import com.qq.ac.android.reader.comic.repository.ComicReaderRepository;
import com.qq.ac.android.utils.CollectionUtils;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.PictureCacheUtils;

import com.network.BinaryCodec;

import app.log.LogsManager;

import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * One chapter download. It fetches the picture list, saves it into the chapter directory, then
 * submits one ImageDownloader per image not already on disk to the shared executor. It ends with
 * exactly one listener call, onComplete or onFailed, unless it was cancelled: then it makes none.
 */
public class DownloadTask implements Runnable {

    /**
     * Shared with DownloadManager, so this task and all of its image downloads run on the same
     * executor.
     */
    private final ExecutorService executor;
    private DetailId detailId;
    private DownloadListener listener;
    /**
     * ImageDownloader derives the same directory from the same DetailId, so files it writes are
     * found by isDownloaded.
     */
    private String saveDir;
    private List<String> downloadedUrls;
    private List<String> failedUrls;
    /**
     * Null until applyPictures sets it. Image callbacks can only arrive after startDownloads,
     * which runs after it is set, so finishIfDone can read its size.
     */
    private List<Picture> pictures;
    /**
     * Volatile because cancel is called from the manager's thread while io and network threads
     * read it.
     */
    private volatile boolean cancelled = false;
    /**
     * Counts refetches of the picture list; the limit of 2 means at most three requests.
     */
    private int retryCount = 0;

    public DownloadTask(ExecutorService executor, DetailId detailId, DownloadListener listener) {
        this.executor = executor;
        this.detailId = detailId;
        this.listener = listener;
        saveDir = PictureCacheUtils.getChapterDir(detailId);
        // Synchronized lists because startDownloads adds to downloadedUrls from the fetch thread,
        // while image callbacks add from network threads.
        downloadedUrls = Collections.synchronizedList(new ArrayList<String>());
        failedUrls = Collections.synchronizedList(new ArrayList<String>());
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Synchronized together with startDownloads, so a callback that arrives while images are still
     * being submitted waits until the loop has finished counting images already on disk.
     */
    public synchronized void onImageFailed(String url) {
        failedUrls.add(url);
        finishIfDone();
    }

    public synchronized void onImageDownloaded(String url) {
        downloadedUrls.add(url);
        finishIfDone();
    }

    private void finishIfDone() {
        // Stores the number of images done so far as progress and broadcasts after every image.
        DownloadDbFacade.setChapterTotal(detailId, downloadedUrls.size());
        BroadcastManager.sendDownloadProgressBroadcast(detailId.getComicId(), detailId.getChapterId());
        // Worked case: 10 pictures, 3 already on disk and 7 fetched. The seventh success brings
        // the count to 10 and takes this branch. Even a cancelled task records the finished
        // chapter here; it only skips the listener.
        if (downloadedUrls.size() == pictures.size()) {
            File file = new File(saveDir);
            long size = FileUtils.getDirectorySize(file);
            // The measured size covers everything in the directory, including the list file and
            // the header that each image file carries.
            int totalSize = ParseHelper.Companion.longToInt(size);
            DownloadDbFacade.finishChapter(detailId, totalSize);
            BroadcastManager.sendDownloadSuccessBroadcast(detailId.getComicId(), detailId.getChapterId());
            if (!cancelled) {
                listener.onComplete(detailId);
            }
        } else if (detailId != null && downloadedUrls.size() + failedUrls.size() == pictures.size()) {
            if (failedUrls.size() > 0) {
                DownloadDbFacade.updateChapterStatusAndNotify(detailId.getComicId(), detailId.getChapterId(), 4);
                if (!cancelled) {
                    listener.onComplete(detailId);
                }
            }
        }
    }

    /**
     * Only sets the flag; image downloads already in flight keep running and still call back.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Returns as soon as the Rx chain is subscribed, because the fetch runs on an io thread, not
     * on the executor thread.
     */
    @Override
    public void run() {
        fetchImageList();
    }

    private void fetchImageList() {
        rx.Observable.<ComicChapterData>create(subscriber -> {
            ComicReaderRepository readerRepository = new ComicReaderRepository(new ComicReaderMemoryCache());
            ChapterPictureParams params = new ChapterPictureParams(detailId.getComicId(), 2);
            params.setSourceUrl(detailId.getChapterId());
            params.setLoadEnabled(false);
            params.setVisible(false);
            try {
                ComicChapterData chapterData = readerRepository.requestPictures(params, 2);
                // An empty list without -94 is treated as retryable, so only -94 data or a
                // non-empty list reaches onNext.
                if (chapterData.getErrCode() == -94 || !chapterData.getPictureList().isEmpty()) {
                    subscriber.onNext(chapterData);
                } else {
                    subscriber.onError(new RetryException());
                }
            } catch (Exception e) {
                if (e instanceof ComicReaderException) {
                    // -94: verification required, -1300: download not allowed
                    if (((ComicReaderException) e).getErrorCode() == -94) {
                        subscriber.onError(new VerifyCodeException());
                    } else if (((ComicReaderException) e).getErrorCode() == -1300) {
                        subscriber.onError(new DownloadVerifyCodeException());
                    } else {
                        subscriber.onError(new RetryException());
                    }
                } else {
                    subscriber.onError(new RetryException());
                }
            } finally {
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        data -> {
                            // -94 returned in the data, rather than thrown, fails the comic in the
                            // same way as the thrown case.
                            if (data.getErrCode() == -94) {
                                LogsManager.debug("ComicDownloadManager-DownloadTask", "getImageList -94");
                                notifyResult(false, -94);
                            } else {
                                LogsManager.debug("ComicDownloadManager-DownloadTask", "getImageList success");
                                applyPictures(data.getPictureList());
                            }
                        },
                        e -> {
                            // RetryException and any unrecognised error both refetch the list.
                            if (e instanceof RetryException) {
                                retry();
                            } else if (e instanceof VerifyCodeException) {
                                LogsManager.debug("ComicDownloadManager-DownloadTask", "getImgListErr");
                                notifyResult(false, -94);
                            } else if (e instanceof DownloadVerifyCodeException) {
                                LogsManager.debug("ComicDownloadManager-DownloadTask", "getImageList download verify code error");
                                notifyResult(false, -1300);
                            } else {
                                retry();
                            }
                        });
    }

    /**
     * The failure path updates the comic's finished chapters with status 6 for -1300 and status 1
     * otherwise, then calls onFailed. The success path is reached only from retry once it gives
     * up, and then errorCode is not used. A cancelled task returns without touching the database.
     */
    private void notifyResult(boolean isNext, int errorCode) {
        if (detailId == null || cancelled) {
            return;
        }
        if (!isNext) {
            if (errorCode == -1300) {
                DownloadDbFacade.updateFinishedChaptersStatus(detailId.getComicId(), 6);
            } else {
                DownloadDbFacade.updateFinishedChaptersStatus(detailId.getComicId(), 1);
            }
            listener.onFailed(errorCode);
        } else {
            DownloadDbFacade.updateChapterStatusAndNotify(detailId.getComicId(), detailId.getChapterId(), 1);
            listener.onComplete(detailId);
        }

    }

    private void applyPictures(List<Picture> imgs) {

        try {
            // Data reaching here is never -94, so fetchImageList has already made sure the list is
            // non-empty; a null list refetches.
            if (detailId == null || imgs == null) {
                retry();
                return;
            }
            pictures = imgs;
            if (!CollectionUtils.isNullOrEmpty(pictures)) {
                DownloadDbFacade.updateChapterStatusAndNotify(detailId.getComicId(), detailId.getChapterId(), 3);
                BroadcastManager.sendDownloadStartBroadcast(detailId.getComicId(), detailId.getChapterId());
                int totalCount = pictures.size();
                DownloadDbFacade.updateChapterStatus(detailId, totalCount);
                // Each picture gets its position and chapter before the list is saved, so the
                // saved list carries both.
                for (int i = 0; i < pictures.size(); i++) {
                    pictures.get(i).setLocalIndex(i);
                    pictures.get(i).setDetailId(detailId);
                }
                // saveImageInfo creates the chapter directory, which must exist before any
                // ImageDownloader opens a file in it.
                saveImageInfo();
                startDownloads();
            }
        } catch (Exception e) {
            // Any exception, including one from saving the list file, causes a refetch.
            retry();
        }

    }

    /**
     * Worked case: the first fetch fails, so retryCount becomes 1 and the list is fetched again; a
     * second failure makes it 2 and fetches again; a third failure gives -95. The chapter is then
     * reported as complete with status 1, and the comic is not failed.
     */
    private void retry() {
        if (retryCount < 2) {
            retryCount++;
            fetchImageList();
        } else {
            notifyResult(true, -95);
        }
    }

    /**
     * Any earlier list file is deleted, then the list is written again as encrypted JSON.
     */
    private void saveImageInfo() {
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        PictureList forFile = new PictureList();
        forFile.setList(pictures);
        String json = JsonUtils.toJson(forFile);
        File info = new File(file + File.separator + "_image_info_list");
        if (info.exists()) {
            info.delete();
        }
        PictureCacheUtils.writeEncryptedFile(info, json);
    }

    private synchronized void startDownloads() {
        for (int i = 0; i < pictures.size(); i++) {
            if (!cancelled) {
                Picture picture = pictures.get(i);
                // Images already on disk count as downloaded at once and get no downloader.
                if (!isDownloaded(picture.getImageUrl())) {
                    ImageDownloader imageDownloader = new ImageDownloader(this, detailId, picture.getImageUrl());
                    executor.submit(imageDownloader);
                } else {
                    downloadedUrls.add(picture.getImageUrl());
                }
            }
        }
        // Covers a chapter whose images were all on disk already: no image callback will come, so
        // the chapter is finished here.
        if (downloadedUrls.size() == pictures.size()) {
            finishIfDone();
        }

    }

    /**
     * Matches by the same BinaryCodec.splitHash name that ImageDownloader writes to.
     */
    private boolean isDownloaded(String imageUrl) {
        File file = new File(saveDir);
        if (!file.exists()) {
            return false;
        } else {
            String fileName = BinaryCodec.splitHash(imageUrl);
            File newFile = new File(file, fileName);
            // Only the file's existence is checked, not its contents.
            if (newFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marker types used only to route fetch errors in the subscriber's error handler; they carry
     * no data.
     */
    private static class VerifyCodeException extends Exception {

    }

    private static class DownloadVerifyCodeException extends Exception {

    }

    private static class RetryException extends  Exception {

    }

    /**
     * Implemented by DownloadManager. Calls arrive on Rx io threads or OkHttp threads.
     */
    public interface DownloadListener {
        void onFailed(int code);

        void onComplete(DetailId detailId);
    }
}
