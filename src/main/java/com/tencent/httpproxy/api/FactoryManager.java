/*
 * Static entry point that hands out download facades and getvinfo objects straight from
 * FacadeFactory and lazily creates at most one play, download and component manager each.
 */
package com.tencent.httpproxy.api;

import com.tencent.httpproxy.ComponentManager;
import com.tencent.httpproxy.DownloadManager;
import com.tencent.httpproxy.FacadeFactory;
import com.tencent.httpproxy.IDownloadFacade;
import com.tencent.httpproxy.PlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

/**
 * Factory class to get IDownloadManager interface instance. Thread safe.
 *
 */
public class FactoryManager
{
	/**
	 * Type codes; DEFAULT shares NONP2P's value 2, so the two cannot be told apart by value.
	 */
	public static final int P2P = 1;
	public static final int NONP2P = 2;
	public static final int DEFAULT = 2;
	public static final int JAVA_DW_LIB = 3;
	public static final int DRM_PROXY = 4;
	public static final int ALL = 5;
	/**
	 * PLAY and DOWNLOAD use 101 and 102, outside the 1 to 5 range of the type codes above.
	 */
	public static final int PLAY = 101;
    public static final int DOWNLOAD = 102;
    public static IGetvinfoCGI getvinfo(int type)
	{
		return FacadeFactory.getvinfo(type);
	}
    public static synchronized IDownloadFacade getFacade(int type)
    {
        return FacadeFactory.getFacade(type);
    }

	private static IPlayManager playManager = null;
	/**
	 * Created on the first call only when TVK_SDKMgr.isAuthorized() is true; otherwise null is
	 * returned and the check repeats on the next call. Class-level synchronization keeps a single
	 * instance.
	 */
	public static synchronized IPlayManager getPlayManager()
	{
	    if (playManager == null) {
            if (TVK_SDKMgr.isAuthorized())
            {
                playManager = new PlayManager();
            }
	    }
	    return playManager;
	}

	private static IDownloadManager downloadManager = null;
	/**
	 * Same lazy, authorization-gated creation as getPlayManager, so callers must handle null.
	 */
	public static synchronized IDownloadManager getDownloadManager()
	{
		if (downloadManager == null) {
            if (TVK_SDKMgr.isAuthorized())
            {
                downloadManager = new DownloadManager();
            }
		}
		return downloadManager;
	}
	
	private static IComponentManager componentManager = null;
	/**
	 * Same pattern; DownloadConfig.setServerConfig calls setServerConfig on the result.
	 */
	public static synchronized IComponentManager getComponentManager()
	{
		if (componentManager == null) {
            if (TVK_SDKMgr.isAuthorized())
            {
                componentManager = new ComponentManager();
            }
		}
		return componentManager;
	}
	
}
