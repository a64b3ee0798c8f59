/*
 * Declares the operations every play manager offers, so FactoryManager can hand out
 * PlayManagerImpl, PlayManagerRemote or PlayManagerVod behind one type. The calls cover starting
 * and stopping on-demand, URL-based and live playback, and querying offsets, durations, speed and
 * error codes for an int vid. Further calls pass configuration, cookies, user data and listeners,
 * and report the app moving to the background or foreground and the pausing or resuming of
 * downloads on 3G.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;
import android.os.RemoteException;

import java.util.Map;

public interface IPlayManager {

    public static final int TYPE_AUTO = 0;
    public static final int TYPE_HTTP = 1;
    public static final int TYPE_HLS = 3;

    // /////////////////////////////////////////play manager///////////////////////
    public String[] buildPlayURLMP4Back(int vid);

    void prepareMP4(int vid);

    /**
     * Declares throws Exception, so every caller has to handle a checked failure here.
     */
    public int startOnlineOrOfflinePlay(Context context, int vid, String sFileName, String sDefn, String sDtVodWxOpenId, boolean blisten, boolean isAutoDefn, int startPlayTime, Map<String, String> protocolParams) throws Exception;

    public int StartPlayByUrl(int type, int netType, int vid, String url, String sDefn, int startPlayTime, boolean blisten, String sDtVodWxOpenId, int rportVid, int rportDefn, String cookie);

    public int startLivePlay(String channelId, String sDefn, String cookie, int servicetype, String liveUrl);

    public void stopPlay(int vid);

    public void stopLivePlay(int vid);

    public long getCurrentOffset(int vid);

    public long getTotalOffset(int vid);

    public long getCurrentDuration(int vid);

    public int getRecordDuration(String sDtVodWxOpenId, String sFileName);

    public String buildPlayURLMP4(int vid, boolean video_ssl);

    public String buildCaptureImageURLMP4(int vid, boolean video_ssl);

    public void setOpenApi(String appKey, String appName, String openId, String token);

    public void setServerConfig(String config);

    public int setLiveLibraryPath(String path);

    public int setNextVid(Context ctx, String vid, String format, boolean useHttsp, boolean hasVData, long startPosS, long startPosMS);

    public void setUpc(String upc);

    public void setPlayCapacity(int capacity);

    public void setAdvDownloadListener(AdvDownloadListener listener);

    public void setPrepareListener(PrepareListener listener);

    public void setPlayListener(PlayListener listener);

    public int getDlnaUrl(int vid, String sDefn, String sFileName, String sDtVodWxOpenId, boolean blisten, boolean isAutoDefn, String cookie, Map<String, String> protocolParams);

    public void deinit();
    
    public void setUserData(Map<String,Object> data);

    public int getErrorCode(int vid);

    public int setErrorCode(int vid, int errorCode);
 
    public int GetDownloadSpeed(int vid, int offset);
    
    /**
     * FactoryManager calls setConfig(null) on each new remote wrapper, so implementations have to
     * accept a null config.
     */
    public void setConfig(String config);
    
    public void setCookie(String cookie);
    
    public void setIsVip(boolean isVip);
    
    public void appToBack();
    
    public void appToFront();
    
    public void pushEvent(int port);
    
    public void resumeDownloadOn3G();
    
    public void pauseDownloadOn3G();
    
    public String getCurrentPlayURL();
    
    public int getDWType();
    
    public int getCkeyVer();
    
    public void setModuleUpdateP2PVersion(String version);
    
    public int setNextVidByUrl(int vid, int format, String fileName, String defn, int width, boolean isAutoDefn, String cookie, String defnName);
    
    public boolean isLocalVideo(int vid);

    public boolean isExistP2P();
    
    public boolean isOfflineRecord(String dtVodWxOpenId, String fileName);
    
    public void setMaxUseMemory(int size);

    public boolean isPermitForceOnline(int vid);
    
    /**
     * Declares the binder RemoteException, so an implementation can forward this call across
     * processes and let transport failures reach the caller.
     */
    public String startAdvPlay(String param) throws RemoteException ;
    
    public TimecostReport getTimecostReport(int vid) ;

    /**
     * FactoryManager treats an empty result as unknown and skips the "p2p" update check. The exact
     * value DEFAULT_VERSION makes it fall back to PlayManagerVod.
     */
    public String getCurrentVersion();
}
