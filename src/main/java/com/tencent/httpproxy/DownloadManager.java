/*
 * Implements IDownloadManager as a thin delegate over the auto download facade from FacadeFactory.
 * Its only state is that facade, fetched once in the constructor after DownloadConfig is
 * initialised if needed. Every record, storage and listener call reaches that instance.
 * Record-switch helpers and record ids come from FacadeFactory statics instead. Return values,
 * including null and false results, pass through unchanged.
 */
package com.tencent.httpproxy;

import com.tencent.httpproxy.api.DownloadConfig;
import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;

import java.util.HashMap;
import java.util.List;

public class DownloadManager implements IDownloadManager {
	private IDownloadFacade mAutoFacade = null;

	/**
	 * DownloadConfig must be initialised before the factory hands out the facade, so the check
	 * runs first; later instances skip the initialisation.
	 */
	public DownloadManager() {
		if (!DownloadConfig.IsInit()) {
			DownloadConfig.initDowload();
		}
		mAutoFacade = FacadeFactory.getAutoFacade();
	}

	@Override
	public void loadOfflineDownloads(boolean isOnlyLoadLocal) {
		mAutoFacade.loadOfflineDownloads(isOnlyLoadLocal);
	}

	@Override
	public boolean startDownload(String id) {

		return mAutoFacade.startDownload(id);
	}

	@Override
	public boolean startDownloads(List<String> idlist) {
		return mAutoFacade.startDownloads(idlist);
	}

	@Override
	public boolean restartDownload(String id) {
		return mAutoFacade.restartDownload(id);
	}

	@Override
	public boolean restartDownloads(List<String> idlist) {
		return mAutoFacade.restartDownloads(idlist);
	}

	/**
	 * isDelRecord is forwarded unchanged; the facade decides whether the record is removed.
	 */
	@Override
	public boolean stopDownload(String id, boolean isDelRecord) {
		return mAutoFacade.stopDownload(id, isDelRecord);
	}

	@Override
	public boolean stopDownloads(List<String> idlist, boolean isDelRecord) {
		return mAutoFacade.stopDownloads(idlist, isDelRecord);
	}

	@Override
	public boolean updateDownloadPosition(String id) {
		return mAutoFacade.updateDownloadPosition(id);
	}

	@Override
	public IDownloadRecord[] getDownloadRecords() {
		return mAutoFacade.getDownloadRecords();
	}

	@Override
	public IDownloadRecord getDownloadRecord(String id) {
		return mAutoFacade.getDownloadRecord(id);
	}

	@Override
	public boolean addDownloadRecord(IDownloadRecord record) {
		return mAutoFacade.addDownloadRecord(record);
	}

	@Override
	public boolean updateDownloadRecord(IDownloadRecord record) {
		return mAutoFacade.updateDownloadRecord(record);
	}

	@Override
	public boolean removeDownloadRecord(String id) {
		return mAutoFacade.removeDownloadRecord(id);
	}

	@Override
	public boolean removeDownloadRecords(List<String> idlist) {
		return mAutoFacade.removeDownloadRecords(idlist);
	}

	@Override
	public boolean convertVideoCacheMP4v1(String cacheid, String format,
			String filepath) {
		return mAutoFacade.convertVideoCacheMP4v1(cacheid, format, filepath);
	}

	@Override
	public boolean addFakeVideoInfo(String cacheid, String vid, long filesize) {
		return mAutoFacade.addFakeVideoInfo(cacheid, vid, filesize);
	}

	/**
	 * Listeners are handed to the facade; this class keeps no reference to them.
	 */
	@Override
	public void setDownloadListener(IDownloadListener listener) {
		mAutoFacade.setDownloadListener(listener);
	}

	/**
	 * Created by FacadeFactory from the type, independently of the cached facade; the result fits
	 * switchRecordStorage, which takes the same helper type.
	 */
	@Override
	public IRecordSwitchHelper createRecordSwitchHelper(int type) {
		return FacadeFactory.createRecordSwitchHelper(type);
	}

	@Override
	public void setSwitchVideoDirectoryListener(
			ISwitchVideoDirectoryListener listener) {
		mAutoFacade.setSwitchVideoDirectoryListener(listener);
	}

	@Override
	public void setSwitchRecordDirectoryListener(
			ISwitchRecordDirectoryListener listener) {
		mAutoFacade.setSwitchRecordDirectoryListener(listener);
	}

	@Override
	public void setLoadRecordsListener(ILoadRecordsListener listener) {
		mAutoFacade.setLoadRecordsListener(listener);
	}

	@Override
	public IDownloadRecord createDownloadRecord() {
		return mAutoFacade.createDownloadRecord();
	}

	@Override
	public void setVideoStorage(String sname, String path) {
		mAutoFacade.setVideoStorage(sname, path);
	}

	@Override
	public void setVideoStorageState(String sname, int state) {
		mAutoFacade.setVideoStorageState(sname, state);
	}

	@Override
	public void switchVideoStorage(String sname) {
		mAutoFacade.switchVideoStorage(sname);
	}

	@Override
	public String getVideoStorageDirectory(String sname) {
		return mAutoFacade.getVideoStorageDirectory(sname);
	}

	@Override
	public int getVideoStorageState(String sname) {
		return mAutoFacade.getVideoStorageState(sname);
	}

	@Override
	public List<String> getVideoStoragesList() {
		return mAutoFacade.getVideoStoragesList();
	}
	
	@Override
	public HashMap<String, String> getVideoStorages() {
		// Backed by the facade's getVideoStorages_new, not by the list that getVideoStoragesList
		// returns.
		return mAutoFacade.getVideoStorages_new();
	}
	
	@Override
	public String makeDownloadRecordId(int videoType, String vid, String format) {
		// These ids include the video type, unlike ComponentManager.makeRecordID, which joins only
		// the id and the format.
		return FacadeFactory.makeDownloadRecordId(videoType, vid, format);
	}

	@Override
	public String getVideoPath() {
		return mAutoFacade.getVideoPath();
	}

	@Override
	public void removeVideoStorage(String sname) {
		mAutoFacade.removeVideoStorage(sname);
	}

	@Override
	public void switchRecordStorage(IRecordSwitchHelper helper) {
		mAutoFacade.switchRecordStorage(helper);
	}
}
