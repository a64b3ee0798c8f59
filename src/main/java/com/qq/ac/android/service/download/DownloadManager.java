/*
 * Keeps a queue of comics to download and runs the chapters of one current comic at a time, as a
 * singleton that listens both to each chapter task and to network changes. Chapter ids of the
 * current comic move from pendingChapterIds into activeTasks when downloadNextChapter submits a
 * DownloadTask, and onComplete moves them into completedChapterIds. When nothing is pending or
 * active, the comic leaves comicQueue and the head of the queue is started. currentComicId ties
 * these lists together: null means no comic is running, and addDownload or startComic set it.
 */
package com.qq.ac.android.service.download;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.utils.NotificationHelper;

import app.log.LogsManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import toast.ToastHelper;

public class DownloadManager implements DownloadTask.DownloadListener, NetworkStateManager.NetworkChangeListener {

    private static DownloadManager instance;
    private final ExecutorService executor = ThreadPoolManager.getDownloadExecutor();
    private String currentComicId = null;
    /**
     * Chapter ids of the current comic that are waiting to be submitted; downloadNextChapter takes
     * them from the front, so they start in the order they were added.
     */
    private List<String> pendingChapterIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Comic ids in the order they will run; an id stays here until its comic finishes or is
     * cancelled, and index 0 is started next.
     */
    private List<String> comicQueue;
    /**
     * Chapters of the current comic that have reported completion; startComic reads it so they are
     * not queued again, and it is cleared when the comic ends.
     */
    private List<String> completedChapterIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Running tasks keyed by chapter id, kept so the cancel methods can reach them.
     */
    private ConcurrentHashMap<String, DownloadTask> activeTasks = new ConcurrentHashMap<String, DownloadTask>();

    /**
     * Seeds the queue from the database but starts nothing; downloading begins on the next
     * addDownload, startComic or network change.
     */
    private DownloadManager() {
        List<String> sondition = DownloadDbFacade.getDownloadingComicIds();
        comicQueue = Collections.synchronizedList(new ArrayList<String>(sondition));
        NetworkStateManager.getInstance().addListener(this);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Drops the pending, active and completed chapters without cancelling the tasks, and leaves
     * comicQueue as it is. Only -1300 shows a toast.
     */
    @Override
    public void onFailed(int errorCode) {
        LogsManager.debug("ComicDownloadManager", "onVerifyErr");
        if (pendingChapterIds != null) {
            pendingChapterIds.clear();
        }
        if (activeTasks != null) {
            activeTasks.clear();
        }
        if (completedChapterIds != null) {
            completedChapterIds.clear();
        }
        currentComicId = null;
        if(errorCode == -1300){
            ToastHelper.showErrorToast("因版权限制，不支持下载");
        }
    }


    @Override
    public void onComplete(DetailId detailId) {
        LogsManager.debug("ComicDownloadManager", "onDownloadComplete chapterId: " + detailId.getChapterId());
        if (activeTasks.containsKey(detailId.getChapterId())) {
            activeTasks.remove(detailId.getChapterId());
        }
        // Guarded so a chapter is listed once.
        if (!completedChapterIds.contains(detailId.getChapterId())) {
            completedChapterIds.add(detailId.getChapterId());
        }
        // Worked case: one chapter is running and none is pending. Its completion empties both
        // lists, so the comic ends, the notification is shown for currentComicId before it is
        // cleared, and the next queued comic starts.
        if (pendingChapterIds.size() == 0 && activeTasks.size() == 0) {

            NotificationHelper.showDownloadNotification(FrameworkApplication.getInstance(), currentComicId);

            currentComicId = null;
            completedChapterIds.clear();
            if(comicQueue.contains(detailId.getComicId())){
                comicQueue.remove(detailId.getComicId());
            }

            if(comicQueue.size() > 0){
                startComic(comicQueue.get(0));
            }

        } else {
            // Each completion submits at most one more chapter, so this keeps the number of
            // running chapters from growing.
            downloadNextChapter();
        }
    }

    /**
     * Ignored unless the chapter belongs to the current comic. Cancelling the last outstanding
     * chapter ends the comic through onComplete, which shows the notification and starts the next
     * queued comic.
     */
    public void cancelChapter(DetailId detailId) {
        if (currentComicId != null && currentComicId.equals(detailId.getComicId())) {
            if (pendingChapterIds.contains(detailId.getChapterId())) {
                pendingChapterIds.remove(detailId.getChapterId());
            }
            if (activeTasks.containsKey(detailId.getChapterId())) {
                activeTasks.get(detailId.getChapterId()).cancel();
            }
            // Completes the chapter directly so the queue advances; a cancelled task reports
            // nothing more.
            onComplete(detailId);
        }
    }

    public void cancelComic(String comicId) {
        if(currentComicId != null && currentComicId.equals(comicId)){
            if(comicQueue.contains(comicId)){
                comicQueue.remove(comicId);
            }
            pendingChapterIds.clear();
            if (!activeTasks.isEmpty()) {
                for (Map.Entry<String, DownloadTask> entry : activeTasks.entrySet()) {
                    DownloadTask downloadTask = entry.getValue();
                    downloadTask.cancel();
                }
                activeTasks.clear();
            }
            // The cancelled tasks report nothing, so the comic is let go here.
            currentComicId = null;
            completedChapterIds.clear();
            if(!comicQueue.isEmpty()) {
                startComic(comicQueue.get(0));
            }
        }

    }

    public void addDownload(DetailId detailId) {
        if(!comicQueue.contains(detailId.getComicId())){
            comicQueue.add(detailId.getComicId());
        }

        // While another comic is current, only this comic's id is queued and the chapter is not
        // kept. Each accepted call submits one more chapter, so chapters added back to back run at
        // the same time.
        if (currentComicId == null || detailId.getComicId().equals(currentComicId)) {
            currentComicId = detailId.getComicId();
            pendingChapterIds.add(detailId.getChapterId());
            downloadNextChapter();
        }
    }

    public void startComic(String comicId) {
        if(!comicQueue.contains(comicId)){
            comicQueue.add(comicId);
        }

        // A different comic takes over only when none is current or nothing is pending. Chapters
        // that are already pending, completed or running are skipped, so calling this again for
        // the current comic adds only new ones.
        if (currentComicId == null || comicId.equals(currentComicId) || pendingChapterIds.isEmpty()) {
            currentComicId = comicId;
            List<String> chapterIds = DownloadDbFacade.getDownloadingChapterIds(comicId);
            for (String chapterId : chapterIds) {
                if (!pendingChapterIds.contains(chapterId) && !completedChapterIds.contains(chapterId) && !activeTasks.containsKey(chapterId)) {
                    pendingChapterIds.add(chapterId);
                }
            }
        }
        // Runs even when the comic did not take over, and then submits the next pending chapter of
        // the current comic.
        downloadNextChapter();
    }

    @Override
    public void netWorkChange(int netWorkType) {
        // Only network type 5 resumes downloading, starting the comic that the database reports as
        // downloading.
        if (netWorkType == 5) {
            String comicId = DownloadDbFacade.getDownloadingComicId();
            if (comicId != null) {
                startComic(comicId);
            }
        }
    }

    private void downloadNextChapter() {
        if (!pendingChapterIds.isEmpty()) {
            String chapterId = pendingChapterIds.remove(0);
            // The task takes currentComicId at submit time, so the chapter is bound to whichever
            // comic is current now.
            DownloadTask downloadTask = new DownloadTask(executor, new DetailId(currentComicId, chapterId), this);

            LogsManager.debug("ComicDownloadManager", "downloadNextChapter start download currentComicId: " + currentComicId + " chapterId: " + chapterId);

            // The task is registered before it is submitted, so a completion on another thread
            // always finds the entry to remove.
            activeTasks.put(chapterId, downloadTask);
            executor.submit(downloadTask);
        }
    }


}
