/*
 * Downloads one comic page image through the app's Volley request queue, saves it into the
 * chapter's downloading folder, and reports the outcome to the download presenter. run() queues a
 * DownloadRequest unless paused() came first, and both methods lock the same monitor. A successful
 * response is written to disk on the download callback executor: a cache header and then the image
 * bytes, in a file named from the URL. The listener then gets onFinished, with a flag telling
 * whether every picture of the chapter now has a file. Errors, short bodies and exceptions delete
 * the file and report onPaused instead.
 */
package com.qq.ac.android.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.DownloadRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadResponseEntry;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.core.callback.OnDownloadListener;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.util.ComicDownloadUtil;
import com.qq.ac.android.presenter.ComicDownloadPresenter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PictureDownloadRunner implements Runnable {

    /**
     * Set by paused() and never cleared here, so once it is true a later run() queues nothing.
     */
    private boolean paused = false;
    private DetailId detailId;
    /**
     * Every picture of the chapter, used only to decide whether the whole chapter has finished.
     */
    private List<Picture> imageInfoList;
    private Picture imageInfo;
    private OnDownloadListener listener;
    /**
     * Kept so paused() can cancel the request after it was queued.
     */
    private DownloadRequest request;

    public PictureDownloadRunner(Picture _image, DetailId _detailId, List<Picture> _imageInfoList) {
        this.imageInfo = _image;
        this.detailId = _detailId;
        this.imageInfoList = _imageInfoList;
        listener = ComicDownloadPresenter.getInstance();
    }

    @Override
    public synchronized void run() {
        if (!paused) {
            startDownloadImageRequest();
        }
    }

    private void startDownloadImageRequest() {
        if (imageInfo != null) {
            String url = imageInfo.getImageUrl();
            request = new DownloadRequest(url, new DownloadResponseListener(), new DownloadErrorResponseListener());
            // Volley keeps no cached copy of the response; the listener below writes its own file
            // instead.
            request.setShouldCache(false);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    /**
     * Every failure path ends here, so the listener sees a failed picture as paused for its detail
     * id and URL.
     */
    private void downloadError() {
        if (listener != null) {
            listener.onPaused(imageInfo.getDetailId(), imageInfo.getImageUrl());
        }
    }

    /**
     * Because this and run() are synchronized, a pause either comes before queuing, so nothing is
     * sent, or cancels the request that was queued.
     */
    public synchronized void paused() {
        if (request != null) {
            request.cancel();
        }
        paused = true;
    }

    private class DownloadErrorResponseListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            downloadError();
        }
    }

    private class DownloadResponseListener implements Response.Listener<DownloadResponseEntry> {

        @Override
        public void onResponse(final DownloadResponseEntry response) {
            // File writing runs on the download callback executor rather than on the thread that
            // delivers the Volley response.
            ThreadManager.getDownloadCallbackExecutor().execute(new Thread() {
                @Override
                public void run() {
                    BufferedOutputStream os = null;
                    File file = null;
                    try {
                        String chapterFolderName = ComicDownloadUtil.getDownloadingChapterFolder(imageInfo.getDetailId());
                        File folderFile = new File(chapterFolderName);
                        if (!folderFile.exists()) {
                            folderFile.mkdirs();
                        }
                        String key = imageInfo.getImageUrl();
                        // The file name comes from the same URL-to-name function that
                        // isPictureFileExist uses, so the completion check finds this file.
                        String fileName = DiskBasedCache.getFilenameForKey(key);
                        file = new File(folderFile, fileName);
                        os = new BufferedOutputStream(new FileOutputStream(file));
                        // The file starts with a Volley cache header built from the response
                        // entry, and the raw bytes follow.
                        DiskBasedCache.CacheHeader header = new DiskBasedCache.CacheHeader(key, response.getEntry());
                        boolean success = header.writeHeader(os);
                        // A body of 1024 bytes or fewer counts as a failure: for example, an
                        // 800-byte body deletes the file and reports onPaused.
                        if (success && response.getData() != null && response.getData().length > 1024) {
                            os.write(response.getData());
                            os.flush();
                            if (listener != null) {
                                // This check comes after the flush, so this picture's own file
                                // already counts.
                                boolean isCompleted = isChapterDownloadCompleted();
                                listener.onFinished(imageInfo.getDetailId(), imageInfo.getImageUrl(), isCompleted);
                            }
                        } else {
                            file.delete();
                            downloadError();
                        }
                    } catch (Exception e) {
                        if (file != null) {
                            file.delete();
                        }
                        downloadError();
                    } finally {
                        try {
                            os.close();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * The loop stops at the first picture with no file and returns false. It returns true only
     * when all of them exist, so an empty list gives true and a null list gives false.
     */
    private boolean isChapterDownloadCompleted() {
        boolean isCompleted = false;
        if (imageInfoList != null) {
            // This uses the runner's detailId field, not the detail id of the single picture.
            String chapterFolderName = ComicDownloadUtil.getDownloadingChapterFolder(detailId);
            for (Picture imageInfo : imageInfoList) {
                String imageUrl = imageInfo.getImageUrl();
                boolean currentImageExist = isPictureFileExist(chapterFolderName, imageUrl);
                if (currentImageExist) {
                    continue;
                }
                return isCompleted;
            }
            isCompleted = true;
        }
        return isCompleted;
    }

    private boolean isPictureFileExist(String chapterFolderName, String pictureUrl) {
        boolean isExist = false;
        File folderFile = new File(chapterFolderName);
        if (folderFile.exists()) {
            String fileName = DiskBasedCache.getFilenameForKey(pictureUrl);
            File file = new File(folderFile, fileName);
            if (file.exists()) {
                isExist = true;
            }
        }
        return isExist;
    }
}
