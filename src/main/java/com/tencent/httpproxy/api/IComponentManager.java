/*
 * Declares the component manager operations: event pushing, report access, server, VIP and open
 * API settings, app foreground and background hooks, 3G download pausing, battery level, cache,
 * user data, and init with deinit.
 */
package com.tencent.httpproxy.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供业务中可能用到功能的接口
 *
 */
public interface IComponentManager {
	 void pushEvent(int level, int eventID);
	 boolean isExistP2P();
	 String makeRecordID(String vid, String format);
	 boolean isExistNonP2P();
	 ITimecostReport getTimecostReport(int timeCostType);
	 IQualityReport getQualityReport(int qualityType);
	 /**
	  * DownloadConfig.setServerConfig calls this with the full config JSON string and null for
	  * conf4P2P.
	  */
	 void setServerConfig(String Conf, String conf4P2P, Context context);
	 void setQQIsVip(boolean isVip);
	 void setOpenApi(String openID, String openKey, String appID, String pf);
	 boolean getMPreferP2P();
	 int getDWType();
	 int getCurrentBatteryLevel();
	 boolean isDownloadFinishRecord(String recordID);
	 String getCurrentVersion();
	 String getCurrentP2PProxyVersion();
	 void appToFront();
	 void appToBack();
	 int getCkeyVer();
	 void setCookie(String cookie);
	 void pauseDownloadOn3G();
	 void resumeDownloadOn3G();
	 /**
	  * Returns an int status; it takes the two video paths, the server config, the context and the
	  * user data list together.
	  */
	 int init(String strDefaultVideoPath, String strCacheVideoPath, String strServerConfig, Context context, ArrayList<UserDataClass> userData);
	 void deinit();
	 void setCurrentSelectType(int selectType);
	 void setCurrentBatteryLevel(int remainPercent);
	 void clearCache();
	 void addStringTypeUserData(String key, String value);
	 void setUserData(List<UserDataClass> userData);
}
