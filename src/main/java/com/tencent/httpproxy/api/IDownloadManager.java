/*
 * Declares the contract for managing download records: records are added, created and looked up by
 * String id, and start, stop, restart and remove each have a single-id and a list form, the stop
 * forms taking a flag for waiting. Storage directories are keyed by uuid with an int state, and
 * listener setters receive download, directory switch and record load events.
 */
package com.tencent.httpproxy.api;

import java.util.HashMap;
import java.util.List;

/**
 * interface of download manager,include manage download tasks
 *
 */
public interface IDownloadManager
{
    // 添加下载记录
    boolean addDownloadRecord(IDownloadRecord downloadRecord);

    // 开始下载
    boolean startDownload(String id);

    // 开始下载
    boolean startDownloads(List<String> ids);

    // 更新正在下载文件时间戳
    boolean updateDownloadPosition(String id);

    // 停止下载
    boolean stopDownload(String id, boolean bWaitStop);

    // 停止下载任务
    boolean stopDownloads(List<String> ids, boolean bWaitStop);

    // 重启下载
    boolean restartDownload(String id);

    // 重启下载任务
    boolean restartDownloads(List<String> ids);

    // 更新下载记录
    boolean updateDownloadRecord(IDownloadRecord downloadRecord);

    // 删除下载记录
    boolean removeDownloadRecord(String id);

    // 删除下载记录
    boolean removeDownloadRecords(List<String> ids);

    // 获得下载记录
    IDownloadRecord[] getDownloadRecords();

    // 获得指定下载记录
    IDownloadRecord getDownloadRecord(String id);

    // 创建下载记录
    IDownloadRecord createDownloadRecord();

    /**
     * Unlike the other record methods, which take an existing id, this takes a type, vid and
     * definition and returns a String id.
     */
    String makeDownloadRecordId(int type, String vid, String definition);

    // 加载离线下载数据
    void loadOfflineDownloads(boolean bWaitEnd);

    //设置下载事件监听器
    void setDownloadListener(IDownloadListener listener);

    //设置切换视频目录事件通知器
    void setSwitchVideoDirectoryListener(
            ISwitchVideoDirectoryListener listener);

    //设置切换任务目录事件通知器
    void setSwitchRecordDirectoryListener(
            ISwitchRecordDirectoryListener listener);

    //设置加载全部任务事件通知器
    void setLoadRecordsListener(
            ILoadRecordsListener listener);

    //设置视频存储目录
    void setVideoStorage(String uuid, String vdir);

    //移除目录
    void removeVideoStorage(String uuid);

    //获得可用视频存储目录
    String getVideoStorageDirectory(String vfile);

    //设置指定目录状态
    void setVideoStorageState(String uuid, int state);

    //读指定目录状态
    int getVideoStorageState(String uuid);

    //切换任务目录
    void switchRecordStorage(IRecordSwitchHelper helper);

    //切换视频目录
    void switchVideoStorage(String vdir);

    //设置FakeVideoInfo
    boolean addFakeVideoInfo(String section, String itemName, long value);
    
    //获得视频存储目录
	HashMap<String, String> getVideoStorages();

	//获取视频目录
	String getVideoPath();

	/**
	 * Returns a plain list of strings, whereas getVideoStorages returns a map of string pairs.
	 */
	List<String> getVideoStoragesList();

	/**
	 * Takes an input path, an output path and a key, and reports the result as a boolean.
	 */
	boolean convertVideoCacheMP4v1(String in_path, String out_path, String key);

	/**
	 * Takes a size and returns an IRecordSwitchHelper, the type switchRecordStorage accepts.
	 */
	IRecordSwitchHelper createRecordSwitchHelper(int size);

}
