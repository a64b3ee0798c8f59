/*
 * Implements IComponentManager by forwarding calls to download facades from FacadeFactory. The
 * constructor initialises DownloadConfig if needed and caches the auto facade. That facade
 * receives init, user data, cookies, cache clearing and fixed event codes for app and network
 * transitions. Other calls go to FacadeFactory statics or look the auto facade up again, and
 * pushEvent picks a target facade by code. init may succeed only once per instance.
 */
package com.tencent.httpproxy;

import android.content.Context;

import com.tencent.httpproxy.api.DownloadConfig;
import com.tencent.httpproxy.api.IComponentManager;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.IQualityReport;
import com.tencent.httpproxy.api.ITimecostReport;
import com.tencent.httpproxy.api.UserDataClass;
import com.tencent.qqlive.mediaplayer.d.f;
import com.tencent.qqlive.mediaplayer.d.h;

import java.util.ArrayList;
import java.util.List;

public class ComponentManager implements IComponentManager {

	private final String TAG = "ComponentManager";
	private IDownloadFacade mAutoFacade = null;
	/**
	 * Set before the facade's init runs, so a second init call is refused even if the first one
	 * failed.
	 */
	private boolean haveInit = false;

	public ComponentManager() {
		if (!DownloadConfig.IsInit()) {
			DownloadConfig.initDowload();
		}
		mAutoFacade = FacadeFactory.getAutoFacade();
	}

	@Override
	public int init(String downloadDir, String cacheDir, String config,
			Context context, ArrayList<UserDataClass> userDatas) {
		int ret = -1;

		// A repeated call returns -1 without reaching the facade.
		if(haveInit){
			f.a(null, 31, 30, TAG, "重复初始化下载组件");
			return ret;
		}
		haveInit = true;
		
		f.a(null, 434, 30, TAG,
				"download-->QQLiveDownloader::initDownloadDir()" + downloadDir
						+ cacheDir + config);
		// Server config is applied to the factory before the facade initialises with the same
		// config string.
		FacadeFactory.setServerConfig(config, h.c(context), context);
		ret = mAutoFacade.init(downloadDir, cacheDir, config, userDatas);
		return ret;
	}

	@Override
	public void deinit() {
		mAutoFacade.deinit();
	}

	@Override
	public void setUserData(List<UserDataClass> userDatas) {
		mAutoFacade.setUserData(userDatas);
	}

	@Override
	public void setQQIsVip(boolean isVip) {
		// VIP status is sent as user data of type 1 under key qq_is_vip, with value "1" or "0".
		String isVipStr = isVip ? "1" : "0";
		UserDataClass u = new UserDataClass(1, "qq_is_vip", isVipStr);
		ArrayList<UserDataClass> list = new ArrayList<UserDataClass>();
		list.add(u);
		setUserData(list);
	}

	@Override
	public void setCookie(String cookie) {
		mAutoFacade.setCookie(cookie);
	}

	@Override
	public void clearCache() {
		mAutoFacade.clearCache();
	}

	@Override
	public String makeRecordID(String videoid, String format) {
		// Builds ids as videoid, a dot, then format; e.g. "abc" and "mp4" give "abc.mp4". Either
		// null yields null.
		if (videoid == null || format == null) {
			return null;
		}
		return videoid + '.' + format;
	}

	/**
	 * Synchronized methods lock this instance, so they are serialized only against each other, not
	 * against the unsynchronized ones.
	 */
	@Override
	public synchronized void appToBack() {
		mAutoFacade.pushEvent(13);
	}

	@Override
	public synchronized void appToFront() {
		mAutoFacade.pushEvent(14);
	}

	@Override
	public synchronized void addStringTypeUserData(String key, String value) {
		// 类型 0 为字符串类型的用户数据
		UserDataClass user = new UserDataClass(0, key, value);
		ArrayList<UserDataClass> list = new ArrayList<UserDataClass>();
		list.add(user);
		mAutoFacade.setUserData(list);
	}

	@Override
	public boolean isExistP2P() {
		return FacadeFactory.isP2PExist();
	}

	@Override
	public boolean isExistNonP2P() {
		return FacadeFactory.isNonP2PExist();
	}

	@Override
	public synchronized void setServerConfig(String serverip,
			String platformAndVersion, Context context) {
		FacadeFactory.setServerConfig(serverip, platformAndVersion, context);
	}

	@Override
	public synchronized String getCurrentP2PProxyVersion() {
		return FacadeFactory.getCurrentP2PProxyVersion();
	}

	@Override
	public int getCkeyVer() {
		return FacadeFactory.getCkeyVer();
	}

	@Override
	public synchronized void setCurrentSelectType(int type) {
		FacadeFactory.setCurrentSelectType(type);
	}

	@Override
	public void setCurrentBatteryLevel(int level) {
		FacadeFactory.setCurrentBatteryLevel(level);
	}
	
	@Override
	public int getCurrentBatteryLevel() {
		return FacadeFactory.getCurrentBatteryLevel();
	}

	@Override
	public synchronized String getCurrentVersion() {
		return FacadeFactory.getCurrentVersion();
	}

	@Override
	public synchronized boolean getMPreferP2P() {
		return FacadeFactory.getMPreferP2P();
	}

	@Override
	public void pushEvent(int eventTarget, int event) {
		// Target 5 uses the cached auto facade, 101 uses the facade for the current select type if
		// one exists, and 102 uses an auto facade fetched again. Any other target is ignored.
		switch (eventTarget) {
		case 5:
			mAutoFacade.pushEvent(event);
			break;
		case 101:
			// 当前选中的 facade
			IDownloadFacade facade = FacadeFactory.getFacade(FacadeFactory
					.getCurrentSelectType());
			if (facade != null) {
				facade.pushEvent(event);
			}
			break;
		case 102:
			FacadeFactory.getAutoFacade().pushEvent(event);
			break;
		default:
			break;
		}
	}

	@Override
	public int getDWType() {
		return FacadeFactory.getAutoFacade().getDWType();
	}
	
	@Override
	public ITimecostReport getTimecostReport(int facadeType) {
		return FacadeFactory.getAutoFacade().getTimecostReport(facadeType);
	}

	@Override
	public IQualityReport getQualityReport(int facadeType) {
		return FacadeFactory.getAutoFacade().getQualityReport(facadeType);
	}

	@Override
	public void setOpenApi(String appid, String openid, String qqdownpath,
			String cookie) {
		FacadeFactory.getAutoFacade().setOpenApi(appid, openid, qqdownpath,
				cookie);
	}

	@Override
	public boolean isDownloadFinishRecord(String videoid) {
		// A missing record counts as not finished.
		IDownloadRecord record = FacadeFactory.getAutoFacade()
				.getDownloadRecord(videoid);
		if (record != null) {
			int state = record.getCurrState();
			// 状态 3 表示下载完成
			if (state == 3) {
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized void pauseDownloadOn3G() {
		// Pause and resume are sent as event codes 11 and 12 to the cached facade.
		mAutoFacade.pushEvent(11);
	}

	@Override
	public synchronized void resumeDownloadOn3G() {
		mAutoFacade.pushEvent(12);
	}
}
