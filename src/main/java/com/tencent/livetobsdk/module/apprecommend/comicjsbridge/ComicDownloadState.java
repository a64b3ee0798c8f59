/*
 * Mutable holder for one package's download progress: status code, percentage, total and
 * downloaded byte counts. The int constants define the status codes. No setter validates its
 * input, so any int or long is accepted as given.
 */
package com.tencent.livetobsdk.module.apprecommend.comicjsbridge;

/** 
 * Description:下载状态 
 */
public class ComicDownloadState {

	public static final int DOWNLOAD_STATUS_INIT = 0;// 初始化状态
	public static final int DOWNLOAD_STATUS_WAITING = 1;// 等待下载
	public static final int DOWNLOAD_STATUS_DOWNLOADING = 2;// 正在下载
	public static final int DOWNLOAD_STATUS_PAUSED = 3;// 暂停下载
	public static final int DOWNLOAD_STATUS_SUCCEED = 4;// 下载成功
	public static final int DOWNLOAD_STATUS_FAILED = 5;// 下载失败
	/**
	 * No constant uses 6; the codes jump from FAILED (5) to this one.
	 */
	public static final int DOWNLOAD_STATUS_START_FAILED_ONLY_FOR_WIFI = 7;// 由于非wifi网络无法启动下载	
	public static final int DOWNLOAD_STATUS_INSTALLED = 8;// 已经安装
	public static final int DOWNLOAD_STATUS_ILLEGAL = 9;//非法packageName或下载地址

	 /**
	  * Stored as given; nothing keeps it within 0 to 100 or ties it to the byte counts.
	  */
	 private int downPercent;
	 /**
	  * Expected to hold one of the DOWNLOAD_STATUS constants, but setDownloadStatus accepts any
	  * int.
	  */
	 private int status;
	 private String packageName;
	 private long fileSize;
	 /**
	  * No rule keeps this at or below fileSize.
	  */
	 private long downloadedFileSize;
	
	 public int getDownloadPercent() {
		
		 return downPercent;
	 }
	 public int getDownloadStatus() {
		
		 return status;
	 }

	public long getDownloadedFileSize() {
		
		return downloadedFileSize;
	}
	 public long getFileSize() {
		 
		return fileSize;
	}
	 
	 public String getPackageName() {
	
		return packageName;
	}

	 public void setDownloadPercent(int downPercent) {
	
		this.downPercent = downPercent;
	}

	 public void setDownloadStatus(int status) {

		this.status = status;
	}
	 public void setDownloadedFileSize(long downloadedFileSize) {
	
		 this.downloadedFileSize = downloadedFileSize;
	}
	 public void setFileSize(long fileSize) {
	
		this.fileSize = fileSize;
	}
	 public void setPackageName(String packageName) {
	
		this.packageName = packageName;
	}
}
