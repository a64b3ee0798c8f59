/*
 * Loads remote images by URL through three tiers: the in-memory BitmapCacheManager, then a file in
 * the app folder's cache/ directory, then a network download. requestImage answers synchronously
 * from the first two tiers. On a miss it starts one ImageDownloadTask for the URL, or attaches the
 * caller's listener to the task already running, and returns null. The task streams the response
 * into a temporary file, renames it into place, decodes it with the same disk loader, fills the
 * memory cache and calls each attached listener. downloadingTasks links requests to running tasks,
 * and each task removes its own entry when it finishes.
 */
package com.qq.ac.android.manager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.util.BitmapUtil;
import com.qq.ac.android.util.ComicImage;
import com.qq.ac.android.util.FileUtil;
import com.qq.ac.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;

public class RemoteImageManager {
	
	private static final String REMOTE_IMAGE_CACHE_ROOT = "cache/";
	/**
	 * Maps a URL to its running download. The entry lives from the first miss until that task's
	 * onPostExecute, so later requests for the same URL join it instead of starting a second
	 * download.
	 */
	private Map<String, ImageDownloadTask> downloadingTasks = Maps.newHashMap();
	private LogUtil logUtil = LogUtil.newLog(getClass()); 
	private BitmapCacheManager cacheManager = BitmapCacheManager.getInstance();
	
	public static RemoteImageManager getInstance() {
		return RemoteImageManagerContainer.instance;
	}
	
	private static class RemoteImageManagerContainer {
		private static RemoteImageManager instance = new RemoteImageManager();
	}
	
	private RemoteImageManager() {}
	
	/**
	 * Deletes the saved image files only; this method does not touch the memory cache in
	 * BitmapCacheManager.
	 */
	public void cleanCacheFolder() {
		FileUtil.deleteFolder(getCacheFolder());
	}
	
	private String getCacheFolder() {
		String appFolder = FileUtil.getAppFolderPath();
		if (appFolder != null)
			return appFolder + REMOTE_IMAGE_CACHE_ROOT;
		else
			return null;
	}
	
	/**
	 * A memory or disk hit is returned at once and no listener is called. A miss returns null, and
	 * the listener is called later. Example: two calls for one URL before its download ends both
	 * get null; the second only adds its listener, so the one task calls both. Listeners are kept
	 * in a set, so a listener added twice is called once.
	 */
	public Bitmap requestImage(OnRemoteImageListener remoteListener, String url, int roundflag) {
		Bitmap item = getBitmap(url);
		if (item == null) {
			ImageDownloadTask task = downloadingTasks.get(url);
			if (task == null){
				task = new ImageDownloadTask(remoteListener, url, roundflag);
				task.execute();
				downloadingTasks.put(url, task);
			} else {
				task.addListener(remoteListener);
			}
		}
		return item;
	}
	
	private Bitmap getBitmap(String url){
		Bitmap cacheBitmap = cacheManager.getCache(url);
		if (null != cacheBitmap) {
			return cacheBitmap;
		}
		
		// A disk hit is also put into the memory cache, so the next request for this URL stops at
		// the memory tier.
		Bitmap bitmap = getComicImageFromLocal(url);
		return bitmap;
	}
	
	private Bitmap getComicImageFromLocal(String downloadUrl){
		URL url; 
		Bitmap bitmap = null;
		try {
			// An invalid URL string counts as a disk miss; the download task then fails on the
			// same new URL and ends in onDownloadFailed.
			url = new URL(downloadUrl);
		} catch (MalformedURLException e) {
			return bitmap;
		}
		
		ComicImage comicImage = null;
		try {
			comicImage = loadLocalComicImage(url);
			if (comicImage != null) {
				bitmap = comicImage.bitmap;
			}
		} catch (OutOfMemoryError e) {
			// Running out of memory while decoding is reported to the application and treated as a
			// miss, so requestImage falls through to a download.
			FrameworkApplication.getInstance().handleOutOfMemory();
		}
		
		if (null != bitmap) {
			cacheManager.putCache(downloadUrl, bitmap);
		}
		
		return bitmap;
	}
	
	private ComicImage loadLocalComicImage(URL url) throws OutOfMemoryError {
        ComicImage result = null;
        if (FileUtil.isSDCardReady()) {
            // Uses the same getLocalFileName as saveLocalBitmap, which is how a finished download
            // is found here later.
            String localFile = getCacheFolder() + ComicDownloadUtil.getLocalFileName(url);
            File file = new File(localFile);
            if (file.exists()) {
            	logUtil.i("load from cache:" + localFile);
                result = BitmapUtil.loadComicImage(localFile);
            }
        }
        return result;
    }
	
	/**
	 * Returns the final file path, or null when storage is not ready, free space as FileUtil
	 * reports it is at or below 10 * 1024, writing fails, or the data is short.
	 */
	private String saveLocalBitmap(InputStream inputStream, int contentLength, URL url) {
        String localFile = null;
        if (FileUtil.isSDCardReady() && FileUtil.getSDCardFreeSize() > 10 * 1024) {
            String directory = getCacheFolder();
            File dir = new File(directory);
            dir.mkdirs();

            localFile = directory + ComicDownloadUtil.getLocalFileName(url);
            // Data goes to a name ending in _dl first, so the final name only appears for a
            // complete copy and loadLocalComicImage never reads a partial file.
            File tmpFile = new File(localFile + "_dl");
            OutputStream outputStream = null;
            boolean success = false;
            try {
                // If a _dl file already exists, createNewFile returns false and nothing is
                // written; the cleanup below deletes it and returns null.
                if (tmpFile.createNewFile()) {
                	outputStream = new FileOutputStream(tmpFile);
                    byte[] buf = new byte[4096];
                    int length;
                    int downloadedSize = 0;
                    while ((length = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, length);
                        outputStream.flush();
                        downloadedSize += length;
                    }
                    // validate the downloaded data, according to the Content-Length
                    // field
                    if(contentLength > 0 && downloadedSize < contentLength) {
                        // delete the broken file
                        tmpFile.delete();
                    } else {
                        // Reached when the byte count meets Content-Length or no length was sent
                        // (-1). Example: a length of 10000 with 10000 bytes read lands here, while
                        // 8192 bytes read would have deleted the file above.
                        File file = new File(localFile);
                        success = tmpFile.renameTo(file);
                        if(success)
                        	logUtil.i("cache saved:" + file.getName());
                    }
                }
            } catch (IOException e) {
                logUtil.e(localFile, e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    	logUtil.e(localFile, e);
                    }
                }
            }

            // delete temporary file
            if (!success) {
                // Every failed path ends here, including an IOException mid-copy, so no _dl file
                // remains and the null return tells the task not to decode.
                tmpFile.delete();
                localFile = null;
            }
        } else {
            localFile = null;
        }
        return localFile;
    }
	
	private class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap>{
		private String downLoadUrl;
		private int roundFlag;
		private Set<OnRemoteImageListener> listeners = Sets.newHashSet();
		public ImageDownloadTask(OnRemoteImageListener listener, String url, int roundflag){
			this.downLoadUrl = url;
			this.roundFlag = roundflag;
			listeners.add(listener);
		}
		
		@Override
		protected Bitmap doInBackground(Void... value) {
			URLConnection connection = null;
			InputStream inputStream = null;
	        try {
	        	URL url = new URL(downLoadUrl);
	            connection = url.openConnection();
	            // Connecting and each read wait at most 15 seconds; a timeout raises an
	            // IOException, which ends in onDownloadFailed.
	            connection.setConnectTimeout(15000);
	            connection.setReadTimeout(15000);
	            connection.connect();
	
	            inputStream = connection.getInputStream();
	
	            int contentLength = connection.getContentLength();
	            String localFile = saveLocalBitmap(inputStream, contentLength, url);
	            if (localFile != null) {
	            	Bitmap bitmap = null;
	            	ComicImage comicImage = null;
					// Decodes from the saved file rather than the stream, so a download goes
					// through the same BitmapUtil.loadComicImage path as a disk hit.
					comicImage = loadLocalComicImage(url);
					if (comicImage != null) {
						bitmap = comicImage.bitmap;
						cacheManager.putCache(downLoadUrl, bitmap);
					}
					
	                return bitmap;
	            } else {
	                return null;
	            }
	        } catch (IOException e) {
	            return null;
	        } catch (OutOfMemoryError e) {
	        	FrameworkApplication.getInstance().handleOutOfMemory();
	            return null;
	        } finally {
	        	if (inputStream != null) {
	        		try {
	        			inputStream.close();
					} catch (IOException e) {
					}
	        	}
	        }
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			// Runs on the main thread. A null result, from any failure in doInBackground, becomes
			// onDownloadFailed for each listener.
			for (OnRemoteImageListener listener : listeners) {
				if(result == null){
					listener.onDownloadFailed(downLoadUrl);
				} else{
					listener.onDownloadComplete(downLoadUrl, result, roundFlag);
				}
			}
			listeners.clear();
			// Once the entry is removed, a later request for this URL starts a new task if the
			// image is in neither cache.
			downloadingTasks.remove(downLoadUrl);
		}
		
		public void addListener(OnRemoteImageListener listener){
			listeners.add(listener);
		}
	}
}
