/*
 * Downloads the pages of one chapter on a pool thread. run marks the chapter started and fetches
 * its picture list with a blocking request, then fetches each page in order with a blocking image
 * request and writes it under the chapter folder. Each saved page updates progress, and after the
 * last page the chapter, comic and download records are written as JSON files before the
 * listener's onFinished is called. A failure also calls onFinished, after a failure broadcast. The
 * cancel flag is checked before each step and makes the runner report onCanceled instead.
 */
package com.qq.ac.android.manager;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.DownloadRequest;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ComicDetailResponse;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.ComicDownloadUtil;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 漫画（或章节）下载的逻辑实现类
 */
public class ComicDownloadRunner implements Runnable
{
	/**
	 * A single Gson instance is shared by all runners for writing the info files.
	 */
	private static Gson gson = new Gson();
	
	//是否取消下载的漫画
	private volatile boolean isCancel;
	//漫画书的的一集，有chapter_id和comic_id的组成
	private DetailId detailId;
	//一个漫画做的信息封装类
	private Chapter comicChapter;
	//章节的图片信息列表
	private List<Picture> imageInfoList;
	//章节的本地保存目录
	private String localChapterFolder;
	//漫画的本地保存目录
	private String localComicFolder;
	//章节的图片总数
	private int max = 0;

	//创建漫画下载的回调接口
	private OnComicDownloadListener listener;
	/**
	 * Serves as both the success listener and the error listener of the picture-list request, and
	 * the runner waits on it for the result.
	 */
	private RequestFuture<ComicDetailResponse> furture;
	
	
	public ComicDownloadRunner(DetailId detailId, Chapter comicChapter,
			int currentProgress,OnComicDownloadListener listener)
	{
		this.detailId = detailId;
		this.comicChapter = comicChapter;
		this.listener = listener;
		
		furture = RequestFuture.newFuture();
		// Folder paths are resolved once, from the detail id, when the runner is built.
		init();
	}
	
	public ComicDownloadRunner(DetailId detailId, Chapter comicChapter, OnComicDownloadListener listener)
	{
		this(detailId, comicChapter, 0, listener);
	}
	
	private void init()
	{
		localChapterFolder = ComicDownloadUtil.getDownloadingChapterFolder(detailId);
		localComicFolder = ComicDownloadUtil.getDownloadingComicFolder(detailId.getComicId());
	}
	
	/**
	 * Only sets the flag. A request that is already waiting keeps blocking until it returns, and
	 * the flag is read before the next step.
	 */
	public synchronized void cancel()
	{
		isCancel = true;
	}
	
	@Override
	//Runnable中复写的run方法
	public void run()
	{
		// A runner paused before it started reports onCanceled without touching the stored status.
		if(isCancel)
			listener.onCanceled(detailId);
		else
		{
			DownloadFacade.updateStatus(detailId, 3);
			BroadcastController.sendDownloadStartProcessBroadcast(detailId);
			
			// Blocks this pool thread until the list request and all page downloads complete, so
			// one runner holds one of the five threads for the whole chapter.
			startComicInfoRequest(detailId.getComicId(), detailId.getChapterId());
		}
	}
	
	private void startComicInfoRequest(String comicId, String chapterId)
	{
		HashMap<String, String> params = new HashMap<String, String>();
        // The st parameter is always present: it holds the account ticket when logged in and null
        // otherwise.
        if(LoginManager.getInstance().isLogin())
        {
        	params.put("st", LoginManager.getInstance().getAccount().ticket);
        }
        else
        {
        	params.put("st", null);
        }
		params.put("comic_id", comicId);
		params.put("chapter_id", chapterId);

		//获取章节图片列表（漫画／章节id，和st）
		String url = RequestHelper.getRequestUrl("Comic/chapterPictureList", params);
		
		GsonRequest<ComicDetailResponse> request = new GsonRequest<ComicDetailResponse>(url,
				ComicDetailResponse.class, furture, furture);
		// Caching is off so that the picture list is always fetched fresh.
		request.setShouldCache(false);
		request.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(request);
        
        try
		{
			//同步等待请求结果
			ComicDetailResponse response = furture.get();
			onComicDetailResponse(response);
		} catch (InterruptedException e)
		{
			onComicDetailErrorResponse();
		} catch (ExecutionException e)
		{
			onComicDetailErrorResponse();
		}
	}

	public void onComicDetailResponse(ComicDetailResponse response)
	{
		// A null response, a missing detail and an empty picture list all count as failure.
		if(response == null || response.getComicDetail() == null)
		{
			onComicDetailErrorResponse();
			return;
		}
		imageInfoList = response.getComicDetail().getImageInfos();
		//如果 imageInfoList 集合不为空，则执行下载图片过程
		if(!CollectionUtil.isNullOrEmpty(imageInfoList))
		{
			// max is the page count that downloadAfterWork compares progress against; for 20
			// pages, the chapter completes when page index 19 is saved.
			max = imageInfoList.size();
			startDownloadImg(imageInfoList);
		}
		else
		{
			onComicDetailErrorResponse();
		}
	}

	/**
	 * Sends only the failure broadcast and onFinished; unlike onErrorResponse, it does not store
	 * status 1 or send a notification.
	 */
	public void onComicDetailErrorResponse()
	{
		BroadcastController.sendDownloadFailureBroadcast(detailId);
		listener.onFinished(detailId);
	}
	
	private void startDownloadImg(List<Picture> imageInfoList)
	{
		if(isCancel)
			listener.onCanceled(detailId);
		else
		{
			Picture imageInfo = null;
			// progress gives each page its zero-based position, stored on the Picture so that
			// downloadAfterWork can turn it into a count.
			int progress = 0;
			for (int j = 0; j < imageInfoList.size(); j++)
			{
				imageInfo = imageInfoList.get(j);
				imageInfo.setLocalIndex(progress);
				progress++;
				// Stops at the first image that fails or is cancelled.
				if(!startDownloadImageRequest(imageInfo))
					break;
			}
		}
	}
	
	private boolean startDownloadImageRequest(final Picture imageInfo)
	{
		// Returns true only when the page was written or was already on disk; a cancel or an error
		// returns false, which stops the page loop.
		boolean result = false;
		if(isCancel)
			listener.onCanceled(detailId);
		else
		{
			String url = imageInfo.getImageUrl();

			RequestFuture<DownloadResponseEntry> downFuture = RequestFuture.newFuture();
			DownloadRequest request = new DownloadRequest(url, downFuture, downFuture);

			// Image requests may be answered from the image queue's cache, and the file below is
			// written from whatever data comes back.
			request.setShouldCache(true);
			request.setShouldNetWorkAfterCache(false);
			ComicApplication.getImageRequestQueue().add(request);

			try {
				// Waits with no timeout; both exceptions lead to onErrorResponse and a false
				// result.
				DownloadResponseEntry response = downFuture.get();
				result = downloadOnResponse(response, imageInfo);
			} catch (InterruptedException e) {
				onErrorResponse();
			} catch (ExecutionException e) {
				onErrorResponse();
			}
		}
		return result;
	}
	
	/**
	 * Writes the image in DiskBasedCache layout: the cache header, then the body. The file is
	 * named by getFilenameForKey(url). Returns false when the header is not written or an
	 * exception is thrown.
	 */
	public boolean downloadOnResponse(DownloadResponseEntry response, final Picture imageInfo)
	{
		boolean result = true;
		BufferedOutputStream fos = null;
		try {
			File folderFile = new File(localChapterFolder);

			if (!folderFile.exists()) {
				// The folder is created when the first page arrives, if it does not exist yet.
				folderFile.mkdirs();
			}

			String key = imageInfo.getImageUrl();
			// The file name comes from DiskBasedCache's hashing of the URL, so the same URL always
			// maps to the same file and a rerun recognises pages it already saved.
			String fileName = DiskBasedCache.getFilenameForKey(key);
			File file = new File(folderFile, fileName);

			//如果该图片已经存在，则直接执行下载成功后的动作
			if (file.exists()) {
				// An existing page counts as done without being rewritten, and it still advances
				// progress.
				downloadAfterWork(imageInfo);
				return result;
			}

			//写file的流程
			fos = new BufferedOutputStream(new FileOutputStream(file));
			//缓存头信息
			DiskBasedCache.CacheHeader e = new DiskBasedCache.CacheHeader(key, response.getEntry());

			boolean success = e.writeHeader(fos);    //写入头信息
			if (success == true) {
				fos.write(response.getData());
				fos.flush();

				//将首次下载保存的info信息写入在localPath目录下新创建的info文件中
				String localInfoPath = localChapterFolder + fileName + "_" + "info";
				// The info file is written only when absent, named by the same hashed name plus an
				// _info suffix.
				saveImageInfo(imageInfo, localInfoPath);

				downloadAfterWork(imageInfo);
			} else {
				result = false;
				onErrorResponse();
			}
			// Reached only without an exception; on the exception path closeQuietly closes the
			// stream instead.
			fos.close();
		} catch (Exception e) {
			result = false;
			FileUtils.closeQuietly(fos);
			onErrorResponse();
		}
		return result;
	}
	
	public void onErrorResponse()
	{
		// onFinished runs first, so the slot is freed before status 1 is stored and the failure
		// broadcast and notification go out.
		listener.onFinished(detailId);
		boardCastDownloadError();
	}
	
	private void saveImageInfo(Picture imageInfo, String localPath)
	{
		String gsonString = gson.toJson(imageInfo);
		File file = new File(localPath);
		// An existing info file is kept, so the first saved copy stays.
		if(!file.exists())
		{
			ComicDownloadUtil.saveGson(file, gsonString);  //制作并新建图片对应的info文件
		}
	}
	
	private void boardCastDownloadError()
	{
		DownloadFacade.updateStatus(detailId, 1);
		BroadcastController.sendDownloadFailureBroadcast(detailId);
		NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance(), detailId.getComicId());
	}
	
	private void downloadAfterWork(Picture imageInfo)
	{
		// Turns the zero-based index into a count: page index 4 of 10 gives progress 5 of 10.
		int currentProgress = imageInfo.getLocalIndex() + 1;
		if(max >= currentProgress)
		{
			DownloadFacade.updateProgress(detailId, currentProgress, max);
			BroadcastController.sendDownloadProgressUpdateBroadcast(detailId, currentProgress, max);
		}
		// Reached by the page whose index is max - 1. Pages go in order and the loop stops at the
		// first failure, so this means every page was saved.
		if(max == currentProgress)
		{
			DownloadFacade.updateStatus(detailId, 2);
			// Completion writes cinfo, then bookinfo, then dinfo before the success broadcast.
			// onFinished comes last, so the slot is freed only after these files are written.
			saveChapter();
			saveComicBook();
			saveDownloadChapter();
			BroadcastController.sendDownloadSuccessBroadcast(detailId);
			NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance(), detailId.getComicId());
			listener.onFinished(detailId);
		}
	}

	/**
	 * 保存漫画章节信息(cinfo文件)
	 */
	private void saveChapter()
	{
		if(comicChapter !=null)
		{
			File folderFile = new File(localChapterFolder);
			if(!folderFile.exists())
				folderFile.mkdirs();
			
			String gsonString = gson.toJson(comicChapter);
			File file = new File(folderFile + File.separator + "cinfo");
			// cinfo is written once and never overwritten.
			if(!file.exists())
			{
				ComicDownloadUtil.saveGson(file, gsonString);
			}
		}
	}
	
	/**
	 * 保存下载的章节的下载信息(dinfo文件)
	 */
	private void saveDownloadChapter()
	{
		// dinfo is built from the stored download record and is written only when absent.
		DownloadChapter chapter = DownloadFacade.getDownloadedChapter(detailId);
		if(chapter!=null)
		{
			File folderFile = new File(localChapterFolder);
			if(!folderFile.exists())
				folderFile.mkdirs();
			
			String gsonString = gson.toJson(chapter);
			File file = new File(folderFile + File.separator + "dinfo");
			if(!file.exists())
			{
				ComicDownloadUtil.saveGson(file, gsonString);
			}
		}
	}

	/**
	 * 保存漫画的本地信息
	 */
	private void saveComicBook()
	{
		// The comic id must parse as an integer. Unlike cinfo and dinfo, bookinfo is rewritten
		// every time a chapter completes.
		Comic comic = ComicFacade.getComic(Integer.parseInt(detailId.getComicId()));
		if(comic!=null)
		{
			File folderFile = new File(localComicFolder);
			if(!folderFile.exists())
				folderFile.mkdirs();
			
			String gsonString = gson.toJson(comic);
			File file = new File(folderFile + File.separator + "bookinfo");
			ComicDownloadUtil.saveGson(file, gsonString);
		}
	}
	
	/**
	 * Both callbacks are invoked on the runner's pool thread.
	 */
	public interface OnComicDownloadListener
	{
		public void onFinished(DetailId contentId);
		public void onCanceled(DetailId contentId);

	}


}
