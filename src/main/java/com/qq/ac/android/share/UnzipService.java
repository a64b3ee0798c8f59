/*
 * Unpacks a downloaded chapter zip in the background when started with the UNZIPSERVICE action and
 * a chapter extra. Each request gets its own thread. That thread clears any old read folder,
 * unzips the archive, updates the chapter record through LocalDownLoadChapterDao, and broadcasts
 * success or failure with the chapter attached.
 */
package com.qq.ac.android.share;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qq.ac.android.FrameworkApplication;

import java.io.File;

public class UnzipService extends Service {

    @Override
	public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    	super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
    	super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try{
			// A null intent or action throws here and the exception is swallowed, so such a start
			// does nothing.
			if(intent.getAction().equals("com.qq.ac.android.service.UNZIPSERVICE")){
				final LocalDownloadChapter chapter = (LocalDownloadChapter)intent.getSerializableExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER");
				if(chapter != null){
					// Unzipping runs on a new thread per request, so it does not block the main
					// thread; several chapters can unzip at once.
					new Thread(new Runnable(){
						@Override
						public void run(){
							upzipFile(chapter);
						}
					}).start();
				}
			}
		}catch (Exception e) {
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 解压缩 
	 * @param chapter
	 */
	private void upzipFile(LocalDownloadChapter chapter) {
		// Returns nothing; the outcome is told to the rest of the app through the record status
		// and a broadcast.
		LocalDownDetailId detailId = chapter.getDetailId();
		long time = System.currentTimeMillis();
		boolean isUnzipSuccess = false;
		try 
		{
			File rootFolder = new File(LocalDownloadUtil.getReadSavePath());
			if (!rootFolder.exists()) 
				rootFolder.mkdir();
			//开始解压缩
			if(FileUtil.checkFileExists(LocalDownloadUtil.getReadFolder(chapter))){
				FileUtil.delete(new File(LocalDownloadUtil.getReadFolder(chapter)));
			}
			isUnzipSuccess = FileUtil.unZip2(LocalDownloadUtil.getChapterFolder(chapter),LocalDownloadUtil.getUnzipChapterFolder(chapter));
			// On success the zip is deleted and the status is set to 2. If unzipping fails, both
			// the database record and the zip are removed. If an exception is thrown, the status
			// is set to 6 and the files stay.
			if(isUnzipSuccess){//如果解压缩成功 删除zip包，数据库中的状态设置成2
				FileUtil.delete(new File(LocalDownloadUtil.getChapterFolder(chapter)));
				LocalDownLoadChapterDao.getInstance().updateStatus(detailId, 2);
				broadcastSuccessResult(chapter);
			}else{//如果解压缩失败，那么删除本地数据库数据和解压缩失败的文件
				LocalDownLoadChapterDao.getInstance().deleteChapter(chapter.getDetailId());
				FileUtil.delete(LocalDownloadUtil.getChapterFolder(chapter));
				broadcastUnzipFailedResult(chapter);
			}
		} catch (Exception e) {
			LocalDownLoadChapterDao.getInstance().updateStatus(detailId, 6);
			broadcastUnzipFailedResult(chapter);
		}
	}
	
	/**
	 * Puts the chapter under the same extra key that PoiPackListActivity's receiver reads.
	 */
	private Intent createIntent(LocalDownloadChapter chapter){  
        Intent intent = new Intent();  
        intent.putExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER", chapter);
        return intent;
	}
	
	private void broadcastSuccessResult(LocalDownloadChapter chapter) {
		Intent intent = createIntent(chapter);
		intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_UPZIP_SUCCESSED");
		FrameworkApplication.getInstance().sendBroadcast(intent);
	}
	
	private void broadcastUnzipFailedResult(LocalDownloadChapter chapter) {
		Intent intent = createIntent(chapter);
		intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_UPZIP_FAILED");
		FrameworkApplication.getInstance().sendBroadcast(intent);
	}
}
