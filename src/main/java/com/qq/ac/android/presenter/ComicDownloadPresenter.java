/*
 * Coordinates comic downloads through a process-wide singleton whose state is all static.
 * currentComicId and curDetailId name the chapter in progress, and pictureQueue holds its picture
 * runners keyed by URL. addToDownloadQueue and the restartDownload overloads store or pick work
 * and then call startDownload, which runs a ChapterDownloadRunner on the download executor.
 * Runners report back through onFinished and onPaused, which update DownloadFacade, send
 * broadcasts and notifications, and move on to the next chapter or the next comic. pause, pauseAll
 * and netWorkChange stop the picture runners and move or clear the current position.
 */
package com.qq.ac.android.presenter;

import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.core.callback.OnDownloadListener;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.facade.DownloadFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.util.Base64;
import com.qq.ac.android.library.util.ComicDownloadUtil;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.service.ChapterDownloadRunner;
import com.qq.ac.android.service.PictureDownloadRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 漫画下载的相关业务逻辑
 */
public class ComicDownloadPresenter implements OnDownloadListener, NetWorkManager.OnNetWorkChangeListener {

	private static Gson gson = new Gson();
	private static String currentComicId = null;
	private static DetailId curDetailId = null;
	private static ConcurrentHashMap<String, PictureDownloadRunner> pictureQueue = new ConcurrentHashMap<String, PictureDownloadRunner>();

	private ComicDownloadPresenter() {}

	/**
	 * Holder-class idiom: the JVM initializes Container, and so creates the instance once, on the
	 * first getInstance call.
	 */
	public static ComicDownloadPresenter getInstance() {
		return Container.instance;
	}

	private static class Container {
		private static ComicDownloadPresenter instance = new ComicDownloadPresenter();
	}
	
	/**
	 * Each chapter becomes a DownloadChapter with status 4, the current SD card path and the time
	 * in seconds. The comic, the batch and the bookinfo file are saved before any download starts.
	 * parseInt throws NumberFormatException for button text that is not numeric, and that happens
	 * before anything is stored.
	 */
	public void addToDownloadQueue(Comic comic, List<Chapter> chapterList) {
		String localPath = DeviceManager.getInstance().getSDCardPath();
		ArrayList<DownloadChapter> downloads = new ArrayList<DownloadChapter>();
		String comicId = comic.getId();
		int size = chapterList.size();
		for(int i = 0; i < size; i++) {
			Chapter comicChapter = chapterList.get(i);
			String chapterId = comicChapter.getId();
			DetailId detailId = new DetailId(comicId, chapterId);
			DownloadChapter download = new DownloadChapter(detailId);
			download.setStatus(4);
			download.setSeq_no(Integer.parseInt(comicChapter.getButtonText()));
			download.setLocalIndex(comicChapter.getLocalIndex());
			download.setDownloadUrl(Base64.encodeToString("".getBytes(), false));
			download.setSize(comicChapter.getSize());
			download.setLocalPath(localPath);
			download.setDownloadTime(System.currentTimeMillis() / 1000L);
			download.setValidTime(comicChapter.expire_time);
			downloads.add(download);
		}
		ComicFacade.addComic(comic);
		DownloadFacade.batchAddDownloadInfo(downloads);
		saveComicBook(comic); // 保存漫画信息文件

		// Only an idle presenter, with both ids null, starts work here, taking the next pending
		// chapter of this comic from the database. While a download is active, the new chapters
		// are only stored.
		if(currentComicId == null && curDetailId == null) {
			currentComicId = comicId;
			curDetailId = getNextDetailId(currentComicId);
			startDownload();
		}
	}
	
	private synchronized void startDownload() {
		// The network listener is added before the null check, so it is registered even when there
		// is nothing to run.
		NetWorkManager.getInstance().addNetWorkListener(this);
		if(currentComicId == null || curDetailId == null) {
			return;
		}
		ChapterDownloadRunner chapterDownloadRunner = new ChapterDownloadRunner(curDetailId);
		ThreadManager.getDownloadExecutor().execute(chapterDownloadRunner);
	}

	/**
	 * 重新开始下载任务
	 */
	public void restartDownload(String comicId, boolean immediately) {
		// With nothing current, the given comic takes over. For the current comic, a chapter
		// starts only when none is set or the set one belongs to another comic. For a different
		// comic, immediately pauses everything in the current comic first; without it nothing
		// changes.
		if(currentComicId == null) {
			currentComicId = comicId;
			curDetailId = getNextDetailId(currentComicId);
			startDownload();
		} else if(comicId.equals(currentComicId)) {
			if(curDetailId == null || !comicId.equals(curDetailId.getComicId())) {
				currentComicId = comicId;
				curDetailId = getNextDetailId(currentComicId);
				startDownload();
			}
		} else if(immediately) {
			pauseAll(currentComicId);
			currentComicId = comicId;
			curDetailId = getNextDetailId(currentComicId);
			startDownload();
		}
	}

	public void restartDownload(DetailId detailId, boolean immediately) {
		if(currentComicId == null) {
			currentComicId = detailId.getComicId();
			curDetailId = detailId;
			startDownload();
		} else if(currentComicId.equals(detailId.getComicId())) {
			// For the same comic, the given chapter replaces the current one only when no chapter
			// is set or no picture runners are pending.
			if(curDetailId == null || pictureQueue.isEmpty()) {
				curDetailId = detailId;
				startDownload();
			}
		} else if(immediately) {
			pauseAll(currentComicId);
			currentComicId = detailId.getComicId();
			curDetailId = detailId;
			startDownload();
		}
	}

	/**
	 * Returns null when the database has no next chapter for the comic, and callers then start
	 * nothing.
	 */
	private DetailId getNextDetailId(String comicId) {
		DetailId detailId = null;
		DownloadChapter download = DownloadFacade.getNextDownloadChapter(comicId);
		if(download != null) {
			detailId = download.getId();
		}
		return detailId;
	}

	private String getNextComicId() {
		String comicId = null;
		comicId = DownloadFacade.getNextDownloadComicId();
		return comicId;
	}
	
	/**
	 * 获取正在下载别的漫画
	 */
	public String getOthorDownloadingComic(String comicId) {
		String osComicId = null;
		// Reports the active comic only while a chapter is set and the comic differs from the
		// given id; otherwise it returns null.
		if(currentComicId != null && curDetailId != null) {
			if(!currentComicId.equals(comicId)) {
				osComicId = currentComicId;
			}
		}
		return osComicId;
	}
	
	public String getCurrentComicId() {
		return currentComicId;
	}
	
	public void pause(String comicId) {
		if(comicId.equals(currentComicId) && curDetailId != null) {
			pause(curDetailId);
		}
	}

	/**
	 * Acts only on the current chapter. It clears curDetailId first, then removes and pauses every
	 * queued picture runner. After that it moves on to the next chapter of the same comic, or else
	 * to the first chapter of the next comic from getNextComicId.
	 */
	public void pause(DetailId detailId) {
		if(detailId != null && detailId.equals(curDetailId)) {
			curDetailId = null;
			Iterator<String> keys = pictureQueue.keySet().iterator();
			PictureDownloadRunner runner;
			while(keys.hasNext()) {
				runner = pictureQueue.remove(keys.next());
				if(runner != null) {
					runner.paused();
				}
			}
			// pauseAll clears currentComicId before calling this, which skips this step so that
			// nothing new starts.
			if(currentComicId != null) {
				curDetailId = getNextDetailId(currentComicId);
				if(curDetailId != null) {
					startDownload();
				} else {
					currentComicId = getNextComicId();
					if(currentComicId != null) {
						curDetailId = getNextDetailId(currentComicId);
						if(curDetailId != null) {
							startDownload();
						}
					}
				}
			}
			NotificationUtil.sendDonwloadPausedNotification(ComicApplication.getInstance(), detailId.getComicId());
		}
	}
	
	public void pauseAll(String comicId) {
		// Marks the comic's chapters with status 1 in the database before stopping the active
		// chapter.
		DownloadFacade.updateStatus(comicId, 1);
		currentComicId = null; // 暂停所有下载，也同时把当前下载的漫画置为null
		if(curDetailId != null) {
			pause(curDetailId);
		}
		curDetailId = null;
	}
	
	public DetailId getCurDetailId() {
		return curDetailId;
	}

	@Override
	public void netWorkChange(int networkInfo) {
		// Any network value other than 4 pauses the current chapter; with value 4, or when nothing
		// is active, nothing happens.
		if(networkInfo != 4) {
			if(currentComicId != null && curDetailId != null) {
				// pause() replaces curDetailId, so keep the chapter being paused
				DetailId pausedDetailId = curDetailId;
				DownloadFacade.pauseAll();
				pause(pausedDetailId);
				ToastUtil.showToast(R.string.notification_download_pause2);
				BroadcastManager.sendDownloadFailureBroadcast(pausedDetailId);
			}
		}
	}
	
	public void addToPicQueue(String picUrl, PictureDownloadRunner pictureDownloadRunner) {
		pictureQueue.put(picUrl, pictureDownloadRunner);
	}

	@Override
	public void onPaused(DetailId detailId, String picUrl) {
		// Removing the runner leaves pictureQueue holding only runners still at work, and
		// restartDownload(DetailId) checks that map for emptiness.
		if(pictureQueue.containsKey(picUrl)) {
			pictureQueue.remove(picUrl);
		}
		DownloadFacade.updateStatus(detailId, 1);
		BroadcastManager.sendDownloadFailureBroadcast(detailId);
		NotificationUtil.sendDonwloadPausedNotification(ComicApplication.getInstance(), detailId.getComicId());
	}

	@Override
	public void onFinished(DetailId detailId, String picUrl, boolean isChapterCompleted) {
		if(pictureQueue.containsKey(picUrl)) {
			pictureQueue.remove(picUrl);
		}
		DownloadFacade.updateProgress(detailId);
		BroadcastManager.sendDownloadUpdateBroadcast(detailId);
		// The status check means completion handling runs once even if a completed chapter is
		// reported again. It sets status 2, sends a success broadcast and writes the dinfo file.
		if(isChapterCompleted && DownloadFacade.getDownloadStatus(detailId) != 2) {
			DownloadFacade.updateStatus(detailId, 2);
			BroadcastManager.sendDownloadSuccessBroadcast(detailId);
			saveDownloadChapter(detailId);
			// When the comic is done, the next comic is chosen. The finished notification goes out
			// only when no undownloaded chapter remains anywhere.
			if(DownloadFacade.isComicTaskCompleted(detailId.getComicId())) {
				currentComicId = getNextComicId();
				if(DownloadFacade.getUnDownloadChapterCount() == 0) {
					NotificationUtil.sendDownloadFinishedNotification(ComicApplication.getInstance(), detailId.getComicId());
				}
			}
			// A null currentComicId also clears curDetailId, so both are null and
			// addToDownloadQueue can start new work.
			if(currentComicId != null) {
				curDetailId = getNextDetailId(currentComicId);
				if(curDetailId != null) {
					startDownload();
				}
			} else {
				curDetailId = null;
			}
		}
	}

	private void saveComicBook(Comic comic) {
		String localComicFolder = ComicDownloadUtil.getDownloadingComicFolder(comic.getId());
		File file = new File(localComicFolder);
		if(!file.exists()) {
			file.mkdirs();
		}
		// The bookinfo JSON is written only if the file is missing, so adding the same comic again
		// keeps the first saved copy.
		file = new File(file + File.separator + "bookinfo");
		if(!file.exists()) {
			String json = gson.toJson(comic);
			ComicDownloadUtil.saveGson(file, json);
		}
	}

	private void saveDownloadChapter(DetailId detailId) {
		String localChapterFolder = ComicDownloadUtil.getDownloadingChapterFolder(detailId);
		// Nothing is written when the database has no downloaded record, and an existing dinfo
		// file is left alone.
		DownloadChapter downloadChapter = DownloadFacade.getDownloadedChapter(detailId);
		if(downloadChapter != null) {
			File file = new File(localChapterFolder);
			if(!file.exists()) {
				file.mkdirs();
			}
			String json = gson.toJson(downloadChapter);
			file = new File(file + File.separator + "dinfo");
			if(!file.exists()) {
				ComicDownloadUtil.saveGson(file, json);
			}
		}
	}

}
