/*
 * Joins up to four download back ends behind one IDownloadFacade. Most calls go to every back end
 * that initialised. Record calls go to whichever back end owns the record id, and per-play calls
 * go to whichever back end started that play id. init must run first, because it fills
 * mDownloadFacadeList, which most methods iterate. To find a record's owner, the code asks each
 * listed back end in turn for getDownloadRecord and uses the first that answers; batch methods
 * split the id list per back end. Storage queries and record creation go to one back end chosen by
 * getOfflineFacade.
 */
package com.tencent.httpproxy;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.httpproxy.api.IAdvDownloadListener;
import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.IGetvinfoResult;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IPlayListener;
import com.tencent.httpproxy.api.IPrepareListener;
import com.tencent.httpproxy.api.IQualityReport;
import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.httpproxy.api.ITimecostReport;
import com.tencent.httpproxy.api.UserDataClass;
import com.tencent.moduleupdate.n;
import com.tencent.nonp2pproxy.DownloadFacade;
import com.tencent.nonp2pproxy.DownloadRecord;
import com.tencent.nonp2pproxy.RecordSwitchHelper;
import com.tencent.p2pproxy.RecordSwitchHelperWrapper;
import com.tencent.qqlive.mediaplayer.b.h;
import com.tencent.qqlive.mediaplayer.d.f;
import com.tencent.qqlive.mediaplayer.vodcgi.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pi.android.FileSystem;

public class AutoFacade implements IDownloadFacade
{
	private static final String TAG = "AutoFacade";
	
	/**
	 * Filled by init in a fixed order: non-P2P, P2P, dw lib, DRM proxy. Lookups stop at the first
	 * match, so this order decides which back end wins when two hold the same record id. It stays
	 * null until init runs.
	 */
	private List<IDownloadFacade> mDownloadFacadeList = null;
	
	/**
	 * These references are set even when that back end's init throws and it is left out of the
	 * list. So methods that use a field directly, such as addDownloadRecord,
	 * convertVideoCacheMP4v1 and startPlayMutliPlay, can still reach it.
	 */
	private IDownloadFacade mNonP2PFacade = null;
	private IDownloadFacade mP2PFacade = null;
	private IDownloadFacade mdwLibFacade= null;
	private IDownloadFacade mdrmProxyFacade = null;
	/**
	 * Keyed by the value each back end's startPlayEx_V5 returns. Later per-play calls look it up
	 * by the play_id their caller passes, so an entry is found only when the two are equal.
	 */
	private Map<Integer,IDownloadFacade> playFacadeDownloadMap = new HashMap<Integer,IDownloadFacade>();
	/**
	 * deinit does not reset this flag, so init runs at most once per instance.
	 */
	private boolean haveInit = false;
	
	@Override
	public void setContext(Context context) {
	}

	/**
	 * A second call returns -1 and changes nothing. Otherwise init returns 0 even if every back
	 * end failed. Each back end is started in its own try, so one that throws does not stop the
	 * ones after it.
	 */
	@Override
	public int init(String guid, String version, String mac,ArrayList<UserDataClass> usrdata) {
		if (haveInit) {
			f.a(null, 31, 30, TAG, "重复初始化下载组件");
			return -1;
		}

		haveInit = true;
		// Set when initLogServer returns false. The P2P back end is then still initialised, but it
		// is not added to the list, so it misses fanned-out calls while staying reachable through
		// mP2PFacade.
		boolean fail_log = false;
		mDownloadFacadeList = new ArrayList<IDownloadFacade>();
		
		mNonP2PFacade = FacadeFactory.getFacade(2);
		if(mNonP2PFacade != null) {
			try {
				f.a(null, 40, 30, TAG, "非P2P下载组件实例存在");
				mNonP2PFacade.init(guid, version, mac,usrdata);
				// An empty string comes back when no context is available, and it is passed on as
				// is. The log calls go through DownloadFacade.instance() rather than through
				// mNonP2PFacade.
				String config = GetLogServerConfig();
				if (! DownloadFacade.instance().initLogServer(config) ) {
					f.a(null, 434, 50, TAG, "unable to initialize log server.");
					fail_log = true;
				}
				// A failure here is only logged; the non-P2P back end is still added. Port 10002
				// and the size 2*1024*1024 = 2097152 match the port and file_size written by
				// GetLogServerConfig.
				try {
						if (! DownloadFacade.instance().initLogClient(10002, 2*1024*1024) ) {
					        f.a(null, 434, 50, TAG, "unable to initialize log server.");
						}
					}
					catch(Throwable e) {
						f.a(null, 40, 30, TAG, "非P2P下载组件初始化日志失败");
					}
				// Reached when neither init nor initLogServer threw. A false from initLogServer
				// still lets the back end be added.
				mDownloadFacadeList.add(mNonP2PFacade);
			}catch(Throwable e){
				f.a(null, 40, 30, TAG, "非P2P下载组件初始化出现异常, 不添加到DownloadFacadeList");
			}			
		} 
		
		
		mP2PFacade = FacadeFactory.getFacade(1);
		if(mP2PFacade != null) {
			try {
				f.a(null, 47, 30, TAG, "P2P下载组件实例存在");
				mP2PFacade.init(guid, version, mac,usrdata);
			
				if (!fail_log) {
					mDownloadFacadeList.add(mP2PFacade);

				}
			}catch(Throwable e){
				f.a(null, 40, 30, TAG, "P2P下载组件初始化出现异常, 不添加到DownloadFacadeList");
			}
		}

		mdwLibFacade = FacadeFactory.getFacade(3);
		if(mdwLibFacade != null) {
			try{
				f.a(null, 47, 30, TAG, "JAVA_DW_LIB下载实例存在");
				mdwLibFacade.init(guid, version, mac,usrdata);
					mDownloadFacadeList.add(mdwLibFacade);
			} catch (Throwable e) {
				f.a(null, 40, 30, TAG, "JAVA_DW_LIB下载组件初始化出现异常, 不添加到DownloadFacadeList");
			}
		}
		
		
		mdrmProxyFacade = FacadeFactory.getFacade(4);
		if(mdrmProxyFacade != null) {
			// The DRM back end is initialised and listed only when n.b returns a non-empty string
			// for these two arguments; otherwise it keeps its field but stays out of the list.
			if(!TextUtils.isEmpty(n.b("wasabi", "libWasabiJni.so"))) {
				try{
					f.a(null, 47, 30, TAG, "DRM_PROXY下载实例存在");
					mdrmProxyFacade.init(guid, version, mac,usrdata);
						mDownloadFacadeList.add(mdrmProxyFacade);
				} catch (Throwable e) {
					f.a(null, 40, 30, TAG, "DRM_PROXY下载组件初始化出现异常, 不添加到DownloadFacadeList");
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Calls deinit on each listed back end. It leaves the list, the play map and haveInit as they
	 * are.
	 */
	@Override
	public void deinit() {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.deinit();
		}
	}

	@Override
	public String getVersion() {
		return null;
	}

	/**
	 * This and the other plain fan-outs have no try around each call, so an exception from one
	 * back end skips every back end after it in the list.
	 */
	@Override
	public void setVideoStorage(String name, String directory) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.setVideoStorage(name, directory);
		}
	}

	@Override
	public void setVideoStorageState(String name, int state) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.setVideoStorageState(name, state);
		}
	}

	@Override
	public void removeVideoStorage(String name) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.removeVideoStorage(name);
		}
	}

	@Override
	public void switchVideoStorage(String name) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.switchVideoStorage(name);
		}
	}

	/**
	 * Gives each back end a new helper holding only the records that back end owns. Only the two
	 * DownloadFacade classes get a helper; other back ends are skipped. Each map must have
	 * record_id and storage_id, and move_data must be a Boolean. Example: record A owned by
	 * non-P2P and B by P2P gives the non-P2P helper A and the P2P helper B. A record owned by both
	 * goes into both helpers.
	 */
	@Override
	public void switchRecordStorage(IRecordSwitchHelper switchHelper) {
		IRecordSwitchHelper newSwitchHelper = null;
		
		List<Map<String, Object>> list = switchHelper.getRecords();
		
		// An empty or null record list returns before any back end is called.
		if (list == null || list.size() == 0) {
			return;
		}
		for (IDownloadFacade facade : mDownloadFacadeList) {
			// Reset for each back end, so a back end of another class does not reuse the previous
			// helper.
			newSwitchHelper = null;
			if (facade instanceof DownloadFacade) {
				newSwitchHelper = new RecordSwitchHelper();
				System.out.println("brucefan switchRecord nonp2p");
			} else if (facade instanceof com.tencent.p2pproxy.DownloadFacade) {
				newSwitchHelper = new RecordSwitchHelperWrapper();
			}
			
			if (newSwitchHelper != null) {
				for (int i=0; i<list.size(); ++i) {
					String recordId = list.get(i).get("record_id").toString();
					if (facade.getDownloadRecord(recordId) != null) {
						newSwitchHelper.add(recordId, list.get(i).get("storage_id").toString(),
								(Boolean)list.get(i).get("move_data"));
					}	
				}
				facade.switchRecordStorage(newSwitchHelper);
			}
		}
	}

	@Override
	public void clearCache() {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.clearCache();
		}
	}

	@Override
	public void setUserData(List<UserDataClass> usrData) {
		// Null or empty user data is ignored, while setCookie forwards whatever it gets, null
		// included.
		if (usrData == null || usrData.size() == 0) {
			return;
		}
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.setUserData(usrData);
		}
	}

	@Override
	public void setCookie(String cookie) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.setCookie(cookie);
		}
	}

	@Override
	public void setPlayCapacity(int capacity) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.setPlayCapacity(capacity);
		}
	}

	/**
	 * Builds the record id video_id.video_format; for "abc" and "mp4" that is "abc.mp4". A back
	 * end holding that record locally starts the play; otherwise FacadeFactory.selectType picks
	 * one. Returns 0 when no back end is chosen. The select type set before starting is what
	 * getDWType reads later.
	 */
	@Override
	public int startPlayEx_V5(int play_id, String vodcgi_node, String video_id, String video_format, boolean enable_local, boolean enable_dirty, 
			String platform_specify, Map<String, String> standby_vid_info) {
		int iRet = 0;
		
		String recordId = makeRecordID(video_id, video_format);
		
		for (IDownloadFacade facade : mDownloadFacadeList) {
			if (facade.getDownloadRecord(recordId) != null) {
				//the corresponding record does exist in this facade
				if(facade instanceof com.tencent.p2pproxy.DownloadFacade){
					FacadeFactory.setCurrentSelectType(1) ;
				}
				else if(facade instanceof DownloadFacade){
					FacadeFactory.setCurrentSelectType(2);
				}
				iRet = facade.startPlayEx_V5(play_id, vodcgi_node, video_id, video_format, enable_local, enable_dirty, platform_specify, standby_vid_info);
				// The returned value becomes the key that later per-play calls use to reach this
				// back end.
				playFacadeDownloadMap.put(iRet, facade);
				return iRet;
			}
		}
		
		//no local record: let the factory choose the most suitable facade
		IDownloadFacade fit_facade = FacadeFactory.selectType("", video_id, "");
		
		// With no back end selected, nothing goes into the map and the method falls through to
		// return 0.
		if (fit_facade != null) {
			iRet = fit_facade.startPlayEx_V5(play_id, vodcgi_node, video_id, video_format, enable_local, enable_dirty, platform_specify, standby_vid_info);
			playFacadeDownloadMap.put(iRet, fit_facade);
			return iRet;
		}
		
		return iRet;
	}

	/**
	 * Handled only by the P2P back end, through its field, even if it was left out of the list;
	 * without one it returns an empty string.
	 */
	@Override
	public String startPlayMutliPlay(String nodeNetInfo) {
		String ipString;
		if (mP2PFacade != null) {
			ipString = mP2PFacade.startPlayMutliPlay(nodeNetInfo);
		} else {
			f.a(null, 30, 30, TAG, "无p2p组件实例，返回空字符串");
			ipString = "";
		}
		return ipString;
	}

	/**
	 * Returns 0 when the play id has no entry in the map.
	 */
	@Override
	public int setNextVid(int play_id, int unknown, String video_id, String video_format, boolean enable_local) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.setNextVid(play_id, unknown, video_id, video_format, enable_local);
		} else {
			return 0;
		}
	}

	/**
	 * Event 16 goes to every listed back end before the lookup. A mapped play is stopped and its
	 * entry removed. An unmapped id goes to getFacade(1), the type init stores as mP2PFacade.
	 */
	@Override
	public void stopPlay(int play_id) {
		pushEvent(16);
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			curFacade.stopPlay(play_id);
			playFacadeDownloadMap.remove(play_id);
		} else {
			IDownloadFacade facade = FacadeFactory.getFacade(1);
			if(facade != null)
			facade.stopPlay(play_id);
		}
		
	}

	/**
	 * This and the per-play methods below reach only the back end mapped to play_id. When there is
	 * none they do nothing, or return null, 0 or false.
	 */
	@Override
	public void prepareClipMP4(int play_id, int unknown) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			curFacade.prepareClipMP4(play_id, unknown);
		}
	}

	@Override
	public void prepareMP4(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			curFacade.prepareMP4(play_id);
		}
	}

	@Override
	public void prepareHLS(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			curFacade.prepareHLS(play_id);
		}
	}

	@Override
	public String buildPlayURLMP4(int play_id, boolean bLimitBandwith) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.buildPlayURLMP4(play_id, bLimitBandwith);
		} else {
			return null;
		}
	}

	@Override
	public String buildCaptureImageURLMP4(int play_id, boolean time) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.buildCaptureImageURLMP4(play_id, time);
		} else {
			return null;
		}
	}

	@Override
	public String buildPlayURLHLS(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.buildPlayURLHLS(play_id);
		} else {
			return null;
		}
	}


	@Override
	public int getErrorCode(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.getErrorCode(play_id);
		}
		return 0;
	}

	@Override
	public IGetvinfoResult getVideoInfo(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.getVideoInfo(play_id);
		}
		return null;
	}

	@Override
	public boolean isLocalVideo(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.isLocalVideo(play_id);
		}
		return false;
	}

	@Override
	public long getCurrentOffset(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.getCurrentOffset(play_id);
		}
		return 0;
	}
	@Override
	public long getTotalOffset(int play_id){
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.getTotalOffset(play_id);
		}
		return 0;
	}
	/**
	 * Sent to each listed back end in list order.
	 */
	@Override
	public void pushEvent(int event_id) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.pushEvent(event_id);
		}
	}

	/**
	 * Each call has its own catch, so one back end failing to load does not keep the others from
	 * loading, unlike the other fan-outs.
	 */
	@Override
	public void loadOfflineDownloads(boolean bLocalSDCard) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			try {
				facade.loadOfflineDownloads(bLocalSDCard);
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null id fails at once. Otherwise only the first back end that owns the record starts it,
	 * and false comes back when none owns it.
	 */
	@Override
	public boolean startDownload(String recordId) {
		if (recordId == null) {
			f.a(null, 683, 30, TAG, "recordId为空，开始下载失败");
			return false;
		}
		for (IDownloadFacade facade : mDownloadFacadeList) {
			if (facade.getDownloadRecord(recordId) != null) {
				return facade.startDownload(recordId);
			}
		}
		
		return false;
	}

	/**
	 * Splits the ids by owner. Example: with [A,B,C], non-P2P owning A and C and P2P owning B, the
	 * non-P2P back end gets [A,C] and then P2P gets [B]. Returns true if any back end got a
	 * non-empty batch; their own results are ignored. An id owned by two back ends goes to both.
	 */
	@Override
	public boolean startDownloads(List<String> recordIdList) {
		boolean bRes = false;
		
		if (recordIdList == null || recordIdList.size() == 0) {
			return bRes;
		}
		
		List<String> curFacadeRecordList = new ArrayList<String>();
		for (IDownloadFacade facade : mDownloadFacadeList) {
			for (int i=0; i<recordIdList.size(); ++i) {
				if (facade.getDownloadRecord(recordIdList.get(i)) != null) {
					curFacadeRecordList.add(recordIdList.get(i));
				}
			}
			
			if (!curFacadeRecordList.isEmpty()) {
				facade.startDownloads(curFacadeRecordList);
				// Emptied after each back end so the next batch holds only its own ids.
				curFacadeRecordList.clear();
				bRes = true;
			}
		}
		
		return bRes;
	}

	/**
	 * Only the first owning back end restarts the record; false when no back end owns it.
	 */
	@Override
	public boolean restartDownload(String recordId) {
		boolean bRes = false;
		for (IDownloadFacade facade : mDownloadFacadeList) {
			if (facade.getDownloadRecord(recordId) != null) {
				bRes = facade.restartDownload(recordId);
				break;
			}
		}
		return bRes;
	}

	/**
	 * A null list returns false. An empty list also ends with false, because no batch is ever
	 * formed.
	 */
	@Override
	public boolean restartDownloads(List<String> recordIdList) {
		boolean bRes = false;
		if (recordIdList == null) {
			return bRes;
		}
		List<String> curFacadeRecordList = new ArrayList<String>();
		for (IDownloadFacade facade : mDownloadFacadeList) {
			for (int i=0; i<recordIdList.size(); ++i) {
				if (facade.getDownloadRecord(recordIdList.get(i)) != null) {
					curFacadeRecordList.add(recordIdList.get(i));
				}
			}
			
			if (!curFacadeRecordList.isEmpty()) {
				facade.restartDownloads(curFacadeRecordList);
				curFacadeRecordList.clear();
				bRes = true;
			}
		}
		return bRes;
	}

	/**
	 * Same first-owner rule as restartDownload; bAutoNext is passed through unchanged.
	 */
	@Override
	public boolean stopDownload(String recordId, boolean bAutoNext) {
		boolean bRes = false;
		for (IDownloadFacade facade : mDownloadFacadeList) {
			if (facade.getDownloadRecord(recordId) != null) {
				bRes = facade.stopDownload(recordId, bAutoNext);
				break;
			}
		}
		
		return bRes;
	}

	/**
	 * Same per-owner split as startDownloads; the result says only whether any batch was sent.
	 */
	@Override
	public boolean stopDownloads(List<String> recordIdList, boolean bAutoNext) {
		boolean bRes = false;
		if (recordIdList == null) {
			return bRes;
		}
		
		List<String> curFacadeRecordList = new ArrayList<String>();
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			for (int i=0; i<recordIdList.size(); ++i) {
				if (facade.getDownloadRecord(recordIdList.get(i)) != null) {
					curFacadeRecordList.add(recordIdList.get(i));
				}
			}
			
			if (!curFacadeRecordList.isEmpty()) {
				facade.stopDownloads(curFacadeRecordList, bAutoNext);
				curFacadeRecordList.clear();
				bRes = true;
			}
		}
		
		return bRes;
	}

	@Override
	public boolean updateDownloadPosition(String recordId) {
		boolean bRes = false;
		for (IDownloadFacade facade : mDownloadFacadeList) {
			if (facade.getDownloadRecord(recordId) != null) {
				bRes = facade.updateDownloadPosition(recordId);
				break;
			}
		}
		return bRes;
	}

	/**
	 * Joins every listed back end's records in list order and skips null arrays. It never returns
	 * null; with no records it returns an empty array.
	 */
	@Override
	public IDownloadRecord[] getDownloadRecords() {
		List<IDownloadRecord> list = new ArrayList<IDownloadRecord>();
		
		for (IDownloadFacade facade : mDownloadFacadeList) {
			IDownloadRecord[] array = facade.getDownloadRecords();
			if (array != null) {
				for (IDownloadRecord downloadRecord : array) {
					list.add(downloadRecord);
				}
			}
		}
		
		IDownloadRecord[] array = new IDownloadRecord[list.size()];
		list.toArray(array);
		
		return array;
	}
	
	/**
	 * Returns the first back end's match, so a duplicate id in a later back end is hidden.
	 */
	@Override
	public IDownloadRecord getDownloadRecord(String recordId) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			IDownloadRecord downloadRecord = facade.getDownloadRecord(recordId);
			if (downloadRecord != null) {
				return downloadRecord;
			}
		}
		
		return null;
	}

	/**
	 * A new record has no owner yet, so it is routed by its own class and each back end must
	 * exist. For non-P2P records, a format of shd in any case is rewritten to mp4 before adding,
	 * so getFormat must not be null. No record class here reaches the DRM back end; null or
	 * unmatched records give false.
	 */
	@Override
	public boolean addDownloadRecord(IDownloadRecord downloadRecord) {
		boolean res=false;	
		if (downloadRecord != null) {
			if(mNonP2PFacade!=null &&(downloadRecord instanceof DownloadRecord)) {
				String formtStr=downloadRecord.getFormat();
				if (formtStr.toLowerCase().equals("shd")) {
					downloadRecord.setFormat("mp4");
				}
				res = mNonP2PFacade.addDownloadRecord(downloadRecord);
			} else
			if(mP2PFacade!=null && (downloadRecord instanceof com.tencent.p2pproxy.DownloadRecord)) {
				res = mP2PFacade.addDownloadRecord(downloadRecord);
			} else
			if(mdwLibFacade!=null && (downloadRecord instanceof d)) {
				res = mdwLibFacade.addDownloadRecord(downloadRecord);
			}
		      return res;
		}
		
		return false;
	}

	/**
	 * Routed by record class like addDownloadRecord, but with no format rewrite; false for null or
	 * unmatched records.
	 */
	@Override
	public boolean updateDownloadRecord(IDownloadRecord downloadRecord) {
		boolean bRes=false;
		if (downloadRecord!=null) {
			if(mNonP2PFacade!=null && (downloadRecord instanceof DownloadRecord)){
				bRes= mNonP2PFacade.updateDownloadRecord(downloadRecord);
			} else 
			if(mP2PFacade!=null && (downloadRecord instanceof com.tencent.p2pproxy.DownloadRecord)){
				bRes= mP2PFacade.updateDownloadRecord(downloadRecord);
			} else 
			if(mdwLibFacade!=null && (downloadRecord instanceof d)){
				bRes= mdwLibFacade.updateDownloadRecord(downloadRecord);
			} 
		}
		return bRes;
	}
	
	/**
	 * Removes from the first owning back end only; false when none owns the id.
	 */
	@Override
	public boolean removeDownloadRecord(String recordId) {
		boolean bRes = false;
		for (IDownloadFacade facade : mDownloadFacadeList) {
			if (facade.getDownloadRecord(recordId) != null) {
				bRes = facade.removeDownloadRecord(recordId);
				break;
			}
		}
		
		return bRes;
	}

	/**
	 * Same per-owner split as startDownloads; true if any back end got ids to remove.
	 */
	@Override
	public boolean removeDownloadRecords(List<String> recordIdList) {
		boolean bRes = false;
		if (recordIdList == null) {
			return bRes;
		}
		List<String> curFacadeRecordList = new ArrayList<String>();
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			for (int i=0; i<recordIdList.size(); ++i) {
				if (facade.getDownloadRecord(recordIdList.get(i)) != null) {
					curFacadeRecordList.add(recordIdList.get(i));
				}
			}
			
			if (!curFacadeRecordList.isEmpty()) {
				facade.removeDownloadRecords(curFacadeRecordList);
				curFacadeRecordList.clear();
				bRes = true;
			}
		}		
		return bRes;
	}

	/**
	 * Non-P2P only, reached through its field; false when it is absent.
	 */
	@Override
	public boolean convertVideoCacheMP4v1(String sourceDir, String targetDir,
			String targetFileName) {
		if (mNonP2PFacade == null) {
			return false;
		}
		return mNonP2PFacade.convertVideoCacheMP4v1(sourceDir, targetDir, targetFileName);
	}

	/**
	 * Also non-P2P only; false when that back end is absent.
	 */
	@Override
	public boolean addFakeVideoInfo(String vid, String definition,
			long totalLength) {
		if (mNonP2PFacade == null) {
			return false;
		}
		
		return mNonP2PFacade.addFakeVideoInfo(vid, definition, totalLength);
	}

	/**
	 * Listeners reach only back ends already in the list, so this and the setters below have
	 * effect only after init.
	 */
	@Override
	public void setAdvDownloadListener(IAdvDownloadListener listener) {
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			facade.setAdvDownloadListener(listener);
		}
	}

	@Override
	public void setPlayListener(IPlayListener listener) {
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			facade.setPlayListener(listener);
		}
	}

	@Override
	public void setPrepareListener(IPrepareListener listener) {
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			facade.setPrepareListener(listener);
		}
	}

	@Override
	public void setDownloadListener(IDownloadListener listener) {
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			facade.setDownloadListener(listener);
		}
	}

	@Override
	public void setSwitchVideoDirectoryListener(
			ISwitchVideoDirectoryListener listener) {
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			facade.setSwitchVideoDirectoryListener(listener);
		}
	}

	@Override
	public void setSwitchRecordDirectoryListener(
			ISwitchRecordDirectoryListener listener) {
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			facade.setSwitchRecordDirectoryListener(listener);
		}
	}

	@Override
	public void setLoadRecordsListener(ILoadRecordsListener listener) {
		for ( IDownloadFacade facade : mDownloadFacadeList) {
			facade.setLoadRecordsListener(listener);
		}
	}

	/**
	 * Reports come from the back end mapped to the play id, or null.
	 */
	@Override
	public ITimecostReport getTimecostReport(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.getTimecostReport(play_id);
		}
		return null;
	}

	@Override
	public IQualityReport getQualityReport(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.getQualityReport(play_id);
		}
		return null;
	}

	@Override
	public String getReportID(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.getReportID(play_id);
		}
		return null;
	}

	/**
	 * Storage queries go to getOfflineFacade's choice; with none, they return an empty string, -1,
	 * an empty list or an empty map.
	 */
	@Override
	public String getCurrentVideoStorage() {
		IDownloadFacade facade = getOfflineFacade();
		if (facade == null) {
			return "";
		}
		return facade.getCurrentVideoStorage();
	}

	@Override
	public String getVideoStorageDirectory(String name) {
		IDownloadFacade facade = getOfflineFacade();
		if (facade == null) {
			return "";
		}
		return facade.getVideoStorageDirectory(name);
	}

	@Override
	public int getVideoStorageState(String name) {
		IDownloadFacade facade = getOfflineFacade();
		if (facade == null) {
			return -1;
		}
		return facade.getVideoStorageState(name);
	}

	@Override
	public List<String> getVideoStoragesList() {
		IDownloadFacade facade = getOfflineFacade();
		List<String> strlist = null;
		if (facade == null) {
			strlist = new ArrayList<String>();
			f.a(null, 1326, 30, TAG, "获取离线下载组件实例为空，返回空ArrayList");
		} else {
			strlist = facade.getVideoStoragesList();
		}
		return strlist;
	}

	@Override
	public HashMap<String, String> getVideoStorages_new(){
		IDownloadFacade facade = getOfflineFacade();
		if (facade == null) {
			return new HashMap<String, String>();
		}
		return facade.getVideoStorages_new();
	}
	@Override
	public String getVideoPath() {
		String path;
		IDownloadFacade facade = getOfflineFacade();
		if (facade == null) {
			f.a(null, 1326, 30, TAG, "获取离线下载组件实例为空，返回空字符串");
			path = "";
		} else {
			path = facade.getVideoPath();
		}
		return path;
	}

	/**
	 * Returns true whatever back ends exist.
	 */
	@Override
	public boolean currentProxySupportOfflineDownload() {
			return true;
	}

	/**
	 * Always returns an empty string; no back end is asked.
	 */
	@Override
	public String getCurrentPlayCDNURL() {
		return "";
	}

	/**
	 * Returns null if either part is null; otherwise, for example, "abc" and "mp4" give "abc.mp4".
	 */
	private String makeRecordID(String video_id, String video_format) {
		if (video_id == null || video_format == null) {
			return null;
		} else {
			return video_id + "." + video_format;
		}
	}
	
	/**
	 * Chooses P2P when it exists, is the factory's offline choice and supports offline download.
	 * Otherwise it takes the first that exists among factory types 2, 1 and 3. It asks the
	 * factory, not the list, so the result may be a back end left out of the list, or null if type
	 * 3 is absent.
	 */
	private IDownloadFacade getOfflineFacade() {
		IDownloadFacade facade = null;
		
		if(mP2PFacade!=null && FacadeFactory.selectOfflineType() == mP2PFacade && mP2PFacade.currentProxySupportOfflineDownload()) {
			f.a(null, 57, 30, TAG, "QQLiveDownloader 使用p2p组件");
			facade = this.mP2PFacade;
		} else {
			f.a(null, 57, 30, TAG, "QQLiveDownloader 使用非p2p组件");
			if (FacadeFactory.isNonP2PExist()) {
				facade = FacadeFactory.getFacade(2);
			} else if (FacadeFactory.isP2PExist()) {
				facade = FacadeFactory.getFacade(1);
			} else {
				facade = FacadeFactory.getFacade(3);
			}
		}
		return facade;
	}

	/**
	 * The record comes from getOfflineFacade's back end, so its class later decides where
	 * addDownloadRecord sends it; null when no back end is found.
	 */
	@Override
	public IDownloadRecord createDownloadRecord() {
		IDownloadRecord record = null;
		IDownloadFacade facade = getOfflineFacade();
		if (facade == null) {
			f.a(null, 1408, 30, TAG, "获取离线下载组件实例为空，无法创建下载记录");
		} else {
			record = facade.createDownloadRecord();
		}
		return record;
	}

	@Override
	public void setOpenApi(String appid, String openid, String token, String platform) {
		for (IDownloadFacade facade : mDownloadFacadeList) {
			facade.setOpenApi(appid, openid, token, platform);
		}		
	}

	/**
	 * Reads the type last set by setCurrentSelectType, for example 1 or 2 after startPlayEx_V5
	 * found a local record. It returns -1 when the factory has no facade of that type.
	 */
	@Override
	public int getDWType() {
		int dwType;
		IDownloadFacade facade = FacadeFactory.getFacade(FacadeFactory.getCurrentSelectType());
		if (facade == null) {
			f.a(null, 1452, 30, TAG, "getOfflineFacade()返回为null");
			dwType = -1;
		} else {
			dwType = facade.getDWType();
		}
		return dwType;
	}
	
	/**
	 * Builds the JSON passed to initLogServer, for example
	 * {"memory_limit":1232896,"port":10002,"Console":{"level":60},"RobinFile":{"level":40,"file_size":2097152,"path":"<log
	 * dir>/","file_count":2}}. It returns an empty string when h.a() gives no context.
	 */
	private String GetLogServerConfig(){
		String config = "";
		Context c = h.a();
		if (c == null)
			return "";
		String path = FileSystem.getProperDirectory(c, "log").getAbsolutePath() + "/";
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		{
				
				sb.append("\"memory_limit\":1232896,");
				sb.append("\"port\":10002,");
				
				sb.append("\"Console\":{\"level\":60},");
				sb.append("\"RobinFile\":{\"level\":40,\"file_size\":2097152,");
				sb.append("\"path\":\"" + path + "\",");
				sb.append("\"file_count\":2}");
		
		}
		sb.append("}");

		config = sb.toString();
		return config;
	}

	/**
	 * Returns the array from the back end mapped to the play id, or null when none is mapped.
	 */
	@Override
	public String[] buildPlayURLHLSBack(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.buildPlayURLHLSBack(play_id);
		} else {
			return null;
		}
	}

	@Override
	public String[] buildPlayURLMP4Back(int play_id) {
		IDownloadFacade curFacade = playFacadeDownloadMap.get(play_id);
		if (curFacade != null) {
			return curFacade.buildPlayURLMP4Back(play_id);
		} else {
			return null;
		}
	}

	/**
	 * Passes the looper to factory types 1 and 2, the types init stores as mP2PFacade and
	 * mNonP2PFacade, whether or not they are in the list. Types 3 and 4 get none.
	 */
	@Override
	public void initHandler(Looper looper) {
		IDownloadFacade nonp2p = FacadeFactory.getFacade(1);
		if(nonp2p != null) {
			nonp2p.initHandler(looper);
		}
		
		IDownloadFacade nonp2p2 = FacadeFactory.getFacade(2);
		if(nonp2p2 != null) {
			nonp2p2.initHandler(looper);
		}
	}
}
