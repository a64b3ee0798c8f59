/*
 * Schedules chapter downloads. download turns an entry into one ComicDownloadRunner per chapter in
 * waitingQueue and records new chapters and the comic through the facades. startDownload then
 * moves runners into downloadingQueue and onto a five-thread pool until five are running. Runners
 * call back onFinished or onCanceled, which drop the chapter from both maps, and onFinished then
 * pulls more waiting work. When the network changes to a mobile type, running chapters of comics
 * not in the static allow set are paused and one notification is sent.
 */
package com.qq.ac.android.manager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.utils.Base642;
import com.qq.ac.android.library.util.NotificationUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载漫画的管理器
 * 处理开始下载时的动作，下载任务放入队列的逻辑，以及真正开始下载时的过程
 */
public class ComicDownloadManager implements ComicDownloadRunner.OnComicDownloadListener , DeviceManager.OnNetWorkChangeListener
{
	//下载线程池
	private ExecutorService executor;
	//等待下载的漫画队列
	private ConcurrentHashMap<DetailId, ComicDownloadRunner> waitingQueue;
	//下载中的漫画队列
	private ConcurrentHashMap<DetailId, ComicDownloadRunner> downloadingQueue;
	//允许移动网络下载的漫画Id集合
	private static  HashSet<String> allowMobileNetDownloadSet = new HashSet<String>();
	
	/**
	 * Private so that the holder class below builds the only instance.
	 */
	private ComicDownloadManager()
	{
		waitingQueue = new ConcurrentHashMap<DetailId, ComicDownloadRunner>();
		downloadingQueue = new ConcurrentHashMap<DetailId, ComicDownloadRunner>();
		//创建一个指定了要重用的线程数量的线程池。
		//最多有 5个线程在运行着。提交新的线程，但还没有空闲线程时，那个新任务会等待。直到有空闲线程时才开始运行
		//如果任务超过5个线程，则要进入队列了
		executor = Executors.newFixedThreadPool(5);
	}
	
	/**
	 * Holder idiom: the instance is created when getInstance first touches this class, and class
	 * initialization makes that creation happen once.
	 */
	private static class ComicDownloadManagerContainer
	{
		private static ComicDownloadManager instance = new ComicDownloadManager();
	}
	
	public static ComicDownloadManager getInstance()
	{
		return ComicDownloadManagerContainer.instance;
	}
	
	/**
	 * download comic(book) or one chapter
	 * @param entry
	 */
	public synchronized void download(ComicDownloadEntry entry)
	{
		// Registers this manager as a network listener on every download request, so that
		// netWorkChange can pause running chapters.
		DeviceManager.getInstance().addNetWorkListener(this);
		
		if(entry.isNewBook())
		{
			Comic comicBook = entry.getComicBook();
			String comicId = comicBook.getId();
			String localPath = DeviceManager.getInstance().getSDCardPath();
			
			List<Chapter> comicChapters = entry.getComicChapters();
			DetailId detailId = null;
			// Each chapter not already waiting gets a DownloadChapter record and a runner.
			// Chapters already in waitingQueue are skipped entirely and keep their existing
			// runner.
			int size = comicChapters.size();
			ArrayList<DownloadChapter> downloadChapters = new ArrayList<DownloadChapter>();
			for (int i = 0; i < size; i++)
			{
				Chapter comicChapter = comicChapters.get(i);

				//添加到队列中
				String chapterId = comicChapter.getId();
				// detailId ends up holding the last chapter's id, which is what the new-task
				// broadcast below sends; with an empty chapter list it stays null.
				detailId = new DetailId(comicId, chapterId);

				//如果waiting队列不包含该detailid时，则增加该下载项
				//否则不增加。
				//当重新下载已删除章节或已暂停章节，会走到这一步
				if (!waitingQueue.containsKey(detailId))
				{
					//需要下载的章节信息
					DownloadChapter downloadChapter = new DownloadChapter(detailId);
					//等待下载
					downloadChapter.setStatus(4);
					// The button text must parse as an integer. Otherwise NumberFormatException
					// propagates out of download after earlier chapters were already queued but
					// before any record is stored.
					downloadChapter.setSeq_no(Integer.parseInt(comicChapter.getButtonText()));
					//设置本地下载位置
					downloadChapter.setLocalIndex(comicChapter.getLocalIndex());
					//下载地址暂为空
					downloadChapter.setDownloadUrl(Base642.encodeToString("".getBytes(), false));
					downloadChapter.setSize(comicChapter.getSize());
					downloadChapter.setLocalPath(localPath);
					// Download time is stored in whole seconds.
					downloadChapter.setDownloadTime(System.currentTimeMillis()/1000);
					
					downloadChapters.add(downloadChapter);
					//实例化Runner，入队列
					addToWaitingQueue(detailId, comicChapter);
				}
			}
			
			// The comic and the batch of new records are stored once, after the loop; chapters
			// skipped as already waiting are not in the batch.
			ComicFacade.addComic(comicBook);
			DownloadFacade.batchAddDownloadInfo(downloadChapters);
			BroadcastController.sendDownloadNewTaskBroadcast(detailId);
		}
		else
		{
			//章节已存在
			addToWaitingQueue(entry.getDetailId(), entry.getComicChapter(), entry.getCurrentProgress());
		}
		// Runs for both shapes and fills free download slots from waitingQueue.
		startDownload();
	}
	
	/**
	 * The runner starts at progress 0. put replaces any runner already stored under the same id.
	 */
	private void addToWaitingQueue(DetailId detailId, Chapter comicChapter)
	{
		ComicDownloadRunner runner = new ComicDownloadRunner(detailId, comicChapter, this);
		waitingQueue.put(detailId, runner);
	}
	
	/**
	 * As with the other overload, put replaces a waiting runner already stored for this id.
	 */
	private void addToWaitingQueue(DetailId detailId, Chapter comicChapter, int currentProgress)
	{
		ComicDownloadRunner runner = new ComicDownloadRunner(detailId, comicChapter, currentProgress, this);
		waitingQueue.put(detailId, runner);
	}
	
	/**
	 * Fills slots up to five running chapters. For example, with 2 chapters in downloadingQueue
	 * the loop runs for i = 2, 3 and 4, so it starts at most three runners, or fewer if
	 * waitingQueue empties first and getNextKey returns null.
	 */
	private void startDownload()
	{
		if(!waitingQueue.isEmpty())
		{
			int size = downloadingQueue.size();
			for(int i = size; i < 5; i++)
			{
				DetailId detailId = getNextKey();
				if(detailId != null)
				{
					//移除指定的键的映射信息，返回的是键所对应的值。
					ComicDownloadRunner runner = waitingQueue.remove(detailId);
					if(runner != null)
					{
						// The runner is put into downloadingQueue before execute so that its
						// onFinished or onCanceled callback finds it there to remove.
						downloadingQueue.put(detailId, runner);
						executor.execute(runner);
					}
				}
			}
		}
	}

	//取等待队列中章节id最小的一项
	private DetailId getNextKey()
	{
		// Linear scan that compares chapter ids as integers, so chapter "9" is picked before "10",
		// and ids must be numeric. Chapters of different comics are compared by chapter id alone.
		// Returns null for an empty queue.
		Iterator<DetailId> iter = waitingQueue.keySet().iterator();
		DetailId detailid = null;
		while(iter.hasNext())
		{
			DetailId tmp = iter.next();
			if(null == detailid)
			{
				detailid = tmp;
				continue;
			}
			if(Integer.valueOf(tmp.getChapterId()) < Integer.valueOf(detailid.getChapterId()))
			{
				detailid = tmp;
			}
		}
		return detailid;
	}

	//暂停下载
	public synchronized void pause(DetailId detailId)
	{
		// Chapters that have not started are simply dropped from waitingQueue, and no callback
		// fires for them.
		if(waitingQueue.containsKey(detailId))
		{ 
		   waitingQueue.remove(detailId);
		}
		//取消正在下载的章节
		if(downloadingQueue.containsKey(detailId))
		{
			// A running chapter is removed first and then flagged. The runner sees the flag only
			// at its next check, and its later onCanceled or onFinished call then finds nothing to
			// remove.
			ComicDownloadRunner runner = downloadingQueue.remove(detailId);
			if(runner!=null)
			{
				runner.cancel();
			}
		}
	}
	
	/**
	 * Called for success and failure alike, on the runner's pool thread. Removing the id frees a
	 * slot so that startDownload can start the next waiting chapter.
	 */
	@Override
	public void onFinished(DetailId detailId)
	{
		if(waitingQueue.containsKey(detailId))
		{ 
		   waitingQueue.remove(detailId);
		}
		
		if(downloadingQueue.containsKey(detailId))
		{ 
			downloadingQueue.remove(detailId);
		}
		
		if(!waitingQueue.isEmpty())
		{ 
			startDownload();
		}
	}
	
	/**
	 * Only frees the slot; unlike onFinished, it does not start further waiting chapters.
	 */
	@Override
	public void onCanceled(DetailId detailId)
	{
		if(waitingQueue.containsKey(detailId))
		{ 
		   waitingQueue.remove(detailId);
		}
		
		if(downloadingQueue.containsKey(detailId))
		{ 
		   downloadingQueue.remove(detailId);
		}
	}

	/**
	 * The allow set is static and shared by all callers, and no method here removes ids from it.
	 */
	public static boolean isAllowMobileNetDownload(String comicId)
	{
		return allowMobileNetDownloadSet.contains(comicId);
	}
	
	public static void addAllowMobileNetDownload(String comicId)
	{
		allowMobileNetDownloadSet.add(comicId);
	}
	
	@Override
	public void netWorkChange(int type)
	{
		// Only types 1, 2 and 3 trigger pausing; any other type leaves downloads running.
		if(type == 1 
				|| type == 2 
						|| type == 3)//移动网络
		{
			boolean hasPaused = false;
			Set<DetailId> keys = downloadingQueue.keySet();
			// pause removes entries from downloadingQueue while this loop walks its key set, and
			// ConcurrentHashMap iterators allow that without ConcurrentModificationException.
			for (DetailId detailId : keys)
			{
				if(!isAllowMobileNetDownload(detailId.getComicId()))
				{
					pause(detailId);
					hasPaused = true;
				}
			}
			// At most one notification is sent per network change, however many chapters were
			// paused.
			if(hasPaused) 
				NotificationUtil.sendPauseDownloadNotification(FrameworkApplication.getInstance());
		}
	}

}
