/*
 * Process-wide singleton in front of one lazily created ComicDownloadSDK. Only
 * checkYYBDownloadTask and initDownloadApp create that SDK. Until one of them has run, cancel,
 * pause, start and launch return false or do nothing, and getDownloadInfoList returns null.
 * GetDeviceInfo does not touch the SDK. It builds a JSON snapshot of the OS level, screen size,
 * network, memory and storage.
 */
package com.tencent.livetobsdk.module.apprecommend.comicjsbridge;

import android.content.Context;
import android.os.Build;

import com.tencent.livetobsdk.utils.APN;
import com.tencent.livetobsdk.utils.ExternalStorage;
import com.tencent.livetobsdk.utils.FileUtil;
import com.tencent.livetobsdk.utils.NetInfo;
import com.tencent.livetobsdk.utils.NetworkUtil;
import com.tencent.livetobsdk.utils.YYBDeviceUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tmdownloader.internal.downloadservice.DownloadInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 下载管理使用的manager 类
 */
public class ComicDownloadManager {
	
	private ComicDownloadSDK comicDownloadSDK;

	/**
	 * Set on the first getInstance call and then reused for the life of the process.
	 */
	private static ComicDownloadManager instance = null;
	
	private ComicDownloadManager() {
		super();
	}

	/**
	 * 获取单例
	 */
	public static ComicDownloadManager getInstance(){
		// The outer check skips locking once the instance exists. The inner check, under the class
		// lock, stops two threads that both saw null from each building one.
		if(instance == null){
			synchronized (ComicDownloadManager.class) {
				if(instance == null){
					instance = new ComicDownloadManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * 获取设备信息
	 * @param context
	 */
	public JSONObject GetDeviceInfo (Context context) {
		// If any step throws, the exception is printed and obj is returned holding only the keys
		// put before the failure.
		JSONObject obj = new JSONObject();
		try {
			NetInfo info;
			
			obj.put("osVer", Build.VERSION.SDK_INT);
			JSONObject resolution = new JSONObject();
			resolution.put("width", YYBDeviceUtils.currentDeviceWidth);
			resolution.put("height", YYBDeviceUtils.currentDeviceHeight);
			obj.put("resolution", resolution);

			JSONObject network = new JSONObject();
			info = NetworkUtil.getNetInfo(context);
			// An undetected APN triggers a network refresh before the network fields are written.
			if (info.apn == APN.UN_DETECT) {
				NetworkUtil.refreshNetwork(context);
			}
			network.put("apn", info.apn);
			// Booleans are sent as 1 or 0 rather than JSON true or false.
			network.put("isWap", info.isWap ? 1 : 0);
			network.put("networkOperator", info.networkOperator);
			network.put("networkType", info.networkType);
			network.put("wifiBssid", info.bssid);
			obj.put("network", network);
			
			JSONObject memory = new JSONObject();
			memory.put("freeMemory", YYBDeviceUtils.getFreeMemory());
			memory.put("totalMemory", YYBDeviceUtils.getTotalMemory());
			obj.put("memory", memory);
			
			JSONObject storage = new JSONObject();
			long internalStorageAvailableSize = YYBDeviceUtils.getAvailableInternalMemorySize();
			long internalStorageTotalSize = YYBDeviceUtils.getTotalInternalMemorySize();
			
			boolean isSDCardExistAndCanWrite = FileUtil.isSDCardExistAndCanWrite();
			boolean isExternalExist = ExternalStorage.getExternalSDCardPaths().size() > 0;
			
			storage.put("availableInternalStorage", internalStorageAvailableSize);
			storage.put("totalInternalStorage", internalStorageTotalSize);
			// External totals add the primary card when it is writable to any secondary cards
			// found. For example, 10 available on the primary and 5 on a secondary gives
			// availableExternalStorage 15. With neither present, both values are written as 0.
			if (isSDCardExistAndCanWrite || isExternalExist) {
				
				long externalStorageAvailableSize = 0;
				long externalStorageTotalSize = 0;
				
				if (isSDCardExistAndCanWrite) {
					
					externalStorageAvailableSize += YYBDeviceUtils.getAvailableExternalMemorySize();
					externalStorageTotalSize += YYBDeviceUtils.getTotalExternalMemorySize();
					}
					if (isExternalExist) {
					
					externalStorageAvailableSize += ExternalStorage.getAvailableExternalSdCardSize();
					externalStorageTotalSize += ExternalStorage.getTotalExternalSdCardSize();
					}
					
					storage.put("availableExternalStorage", externalStorageAvailableSize);
					storage.put("totalExternalStorage", externalStorageTotalSize);
			} else {
				
				storage.put("availableExternalStorage", 0);
				storage.put("totalExternalStorage", 0);
			}
			obj.put("storage", storage);
			// Reported apart from the storage sizes, again as 1 or 0.
			obj.put("extSDAvailable", ExternalStorage.isAvailable() ? 1 : 0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	/**
	 * 取消下载
	 * @param packageName
	 * @param cancelDownloadReportAct
	 */
	public boolean cancelDownload(String packageName, String cancelDownloadReportAct) {
		// True only means the request was handed to the SDK. It does not mean the cancel
		// succeeded. False means no SDK has been created yet.
		boolean result = false;
		if (null != comicDownloadSDK) {
			comicDownloadSDK.cancelDownload(packageName, cancelDownloadReportAct);
			result = true;
		}
		return result;
	}
	
	/**
	 * 重新启动未完成的下载任务
	 */
	public void checkYYBDownloadTask (Context context) {
		// Creating the SDK here makes this an entry point that enables the other operations. The
		// restart itself runs every call.
		if (comicDownloadSDK == null) {
			comicDownloadSDK = new ComicDownloadSDK(context);
		}
		comicDownloadSDK.reStartUnDownloadTask();
	}

	
	/**
	 * 获取yyb下载队列列表
	 */
	public JSONArray getDownloadInfoList() {
		JSONArray result = null;
		// Null means no SDK yet. That is distinct from the empty array returned when the SDK
		// exists but has no tasks.
		if (comicDownloadSDK == null)
			return null;
		
		result = new JSONArray();
		// A static list, read only after an SDK instance exists.
		List<DownloadInfo> downloadInfos = ComicDownloadSDK.getDownloadList();
		if (downloadInfos == null)
			return result;
		for (DownloadInfo info : downloadInfos) {
			// Only package names are exported; the rest of each DownloadInfo is dropped.
			result.put(info.mTaskPackageName); 
		}
		return result;
	}
	
	/**初始化下载信息*/
	public synchronized void initDownloadApp(Context context, WebView bs, List<String> packageNames, String reportAct, String installReportAct) {
		// Synchronized, unlike checkYYBDownloadTask. Every call reapplies config with the current
		// WebView and report acts before initialising the given packages, so the last caller's
		// config wins.
		if (null == comicDownloadSDK)
			comicDownloadSDK = new ComicDownloadSDK(context);
		comicDownloadSDK.setConfig(context, bs, reportAct, installReportAct);
		comicDownloadSDK.initDownloadApp(packageNames);
	}
	
	/**
	 * 用于调用JS开始下载
	 * @param uri
	 * @param packageName
	 * @param downloadReportAct
	 * @param installReportAct
	 */
	public boolean jsStartDownload(String uri, String packageName,
								   String downloadReportAct, String installReportAct) {
		boolean result = false;
		if (null != comicDownloadSDK)
			result = comicDownloadSDK.jsStartDownload(uri, packageName, downloadReportAct, installReportAct);
		return result;
	}
	
	/**
	 * 打开软件
	 * @param packageName
	 * @param openAppReportAct
	 * @return 是否合法调用
	 */
	public boolean launchApp(String packageName, String openAppReportAct) {
		boolean result = false;
		if (null != comicDownloadSDK) 
			result = comicDownloadSDK.launchApp(packageName, openAppReportAct);
		return result;
	}
	
	/**
	 * 暂停下载
	 * @param packageName
	 * @param pauseDownloadReportAct
	 * @return 是否合法调用
	 */
	public boolean pauseDownload(String packageName, String pauseDownloadReportAct) {
		boolean result = false;
		if (null != comicDownloadSDK) {
			// As with cancel, true only confirms the pause was delegated.
			comicDownloadSDK.pauseDownload(packageName, pauseDownloadReportAct);
			result = true;
		}
		return result;
	}
	
	/**
	 * 直接开始下载
	 * @param uri
	 * @param packageName
	 * @param downloadReportAct
	 * @param installReportAct
	 */
	public void reminderDownload(String uri, String packageName,
								 String downloadReportAct, String installReportAct) {
		// Without an SDK the request is dropped silently. There is no return value to tell the
		// caller.
		if (null == comicDownloadSDK) 
			return;
		
		comicDownloadSDK.startDownload(uri, packageName, downloadReportAct, installReportAct);
	}
}
