/*
 * Runs chapter archive downloads as LocalDownloadRunner tasks on a three-thread pool and tracks
 * active runners in a map keyed by the detail id's full file name. download checks storage, picks
 * a resume offset from any existing file, registers and submits a runner, then broadcasts the new
 * task. pause, onFinished and onCanceled remove map entries, and pause and onCanceled also cancel
 * the runner. Runners call back through the listener interface and getInstance, and they update
 * the shared countReconnect map.
 */
package com.qq.ac.android.share;

import android.content.Intent;

import com.google.common.collect.Maps;
import com.qq.ac.android.FrameworkApplication;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalDownloadManager implements LocalDownloadRunner.OnLocalDownloadListener {
    /**
     * At most three runners transfer at once; a fourth waits in the executor queue but is already
     * in downloadingTasks, so it already counts as downloading.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Active runners by getFileFullName, read and changed only inside this object's synchronized
     * methods.
     */
    private Map<String, LocalDownloadRunner> downloadingTasks = Maps.newHashMap();
    /**
     * Reconnect attempts per full file name, read and incremented by LocalDownloadRunner in its
     * error handlers; this class never removes entries.
     */
    public Map<String, Integer> countReconnect = Maps.newHashMap();

    private static class LocalDownloadManagerContainer {
        private static LocalDownloadManager instance = new LocalDownloadManager();
    }

    public static LocalDownloadManager getInstance() {
        return LocalDownloadManagerContainer.instance;
    }

    /**
     * True only when the SD card is ready and getSDCardFreeSize reports more than 10 * 1024 =
     * 10240, in that method's units.
     */
    public static boolean isSdCardFree() {
        boolean isFree = false;
        if (com.qq.ac.android.util.FileUtil.isSDCardReady()
                && com.qq.ac.android.util.FileUtil.getSDCardFreeSize() > 10 * 1024) {
            isFree = true;
        }
        return isFree;
    }

    private void broadcastDownLoadNewTask(LocalDownloadChapter downloadChapter) {
        Intent intent = new Intent();
        intent.putExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER", downloadChapter);
        intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_NEW_TASK");
        FrameworkApplication.getInstance().sendBroadcast(intent);
    }

    private void broadcastProgressUpdate(LocalDownloadChapter downloadChapter) {
        Intent intent = new Intent();
        intent.putExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER", downloadChapter);
        intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PROGRESS");
        FrameworkApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Checks run in order: storage first, so an SD-bound chapter (save location 0) without room
     * gets status 5 and a progress broadcast even if it is already running. Duplicates come next,
     * then the choice between resuming and starting fresh.
     */
    public synchronized void download(LocalDownloadChapter chapter) {
        LocalDownDetailId detailId = chapter.getDetailId();
        if (chapter.getSaveLocation() == 0
                && !isSdCardFree()) {
            chapter.setStatus(5);
            LocalDownLoadChapterDao.getInstance().updateStatus(detailId,
                    5);
            broadcastProgressUpdate(chapter);
            return;
        }

        if (downloadingTasks.containsKey(detailId.getFileFullName())) {
            return;
        }

        // An existing file means resume: the runner starts from the current size of the file at
        // getChapterFolder, sends that offset in its request and seeks to it before writing.
        if (!isZipDownloaded(chapter)) {
            startDownloadChapter(chapter);
        } else {
            startDownloadChapter(chapter, getDownloadedZipLength(chapter));
        }
        broadcastDownLoadNewTask(chapter);
    }

    private void startDownloadChapter(LocalDownloadChapter chapter) {
        startDownloadChapter(chapter, 0);
    }

    /**
     * The runner is put in the map before execute. The worker's onFinished also needs this lock,
     * so it cannot remove the entry until download returns.
     */
    private void startDownloadChapter(LocalDownloadChapter chapter, long finishedLength) {
        LocalDownloadRunner downloadRunnable = new LocalDownloadRunner(chapter, finishedLength, this);
        downloadingTasks.put(chapter.getDetailId().getFileFullName(), downloadRunnable);
        executor.execute(downloadRunnable);
    }

    /**
     * Removing before cancelling makes isDownloading false at once, while the worker may still be
     * blocked in a read. It stops only after that read returns and the loop sees the flag. An
     * unknown id does nothing.
     */
    public synchronized void pause(LocalDownDetailId detailId) {
        LocalDownloadRunner task = downloadingTasks.get(detailId.getFileFullName());
        downloadingTasks.remove(detailId.getFileFullName());
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Chapters with status 4 or 2 are left alone. Otherwise the transfer is stopped first, and the
     * folder is deleted on a new thread so the file work runs outside this lock.
     */
    public synchronized void deleteChapter(final LocalDownloadChapter chapter) {
        LocalDownDetailId detailId = chapter.getDetailId();

        if (chapter.getStatus() == 4
                || chapter.getStatus() == 2) {
            return;
        }

        pause(detailId);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Skips deletion when the chapter is stored on the SD card and the card is not
                // ready.
                if (chapter.getSaveLocation() == 0
                        && !com.qq.ac.android.util.FileUtil.isSDCardReady()) {
                    return;
                }
                String chapterFolder = LocalDownloadUtil.getChapterFolder(chapter);
                com.qq.ac.android.util.FileUtil.deleteFolder(chapterFolder);
            }
        }).start();
    }

    /**
     * Called from the worker thread when the file is complete or the read loop exits after a
     * cancel; it only drops the map entry.
     */
    @Override
    public synchronized void onFinished(LocalDownDetailId detailId) {
        if (downloadingTasks.containsKey(detailId.getFileFullName())) {
            downloadingTasks.remove(detailId.getFileFullName());
        }
    }

    @Override
    public synchronized void onCanceled(LocalDownDetailId detailId) {
        // Unlike onFinished, also cancels the removed runner, which sends a paused broadcast.
        LocalDownloadRunner downloadRunnable = downloadingTasks.remove(detailId.getFileFullName());
        if (downloadRunnable != null) {
            downloadRunnable.cancel();
        }
    }

    public synchronized boolean isDownloading(LocalDownDetailId detailId) {
        return downloadingTasks.containsKey(detailId.getFileFullName());
    }

    /**
     * Looks for a file named by the full file name, under the SD save path when save location is 0
     * and under the internal path otherwise. On the SD card, the save location itself must also
     * exist.
     */
    private boolean isZipDownloaded(LocalDownloadChapter chapter) {
        boolean isZipDownloaded = false;

        if (chapter.getSaveLocation() == 0) {
            if (FileUtil.checkSaveLocationExists() && FileUtil.checkFileExists(LocalDownloadUtil.getSdSavePath(), chapter.getDetailId().getFileFullName())) {
                isZipDownloaded = true;
            }
        } else {
            if (FileUtil.checkFileExists(LocalDownloadUtil.getInternalSavePath(), chapter.getDetailId().getFileFullName())) {
                isZipDownloaded = true;
            }
        }

        return isZipDownloaded;
    }

    private long getDownloadedZipLength(LocalDownloadChapter chapter) {
        String filePath = LocalDownloadUtil.getChapterFolder(chapter);
        return FileUtil.getFileSize(filePath);
    }
}
