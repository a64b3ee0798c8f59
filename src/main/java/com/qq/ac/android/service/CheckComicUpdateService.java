/*
 * Background service that tracks device state and update counts for favourite comics. onCreate
 * registers receivers that pass the network type and battery level to the DeviceManager.
 * onStartCommand starts at most one of each static worker thread. CheckThread runs storage and
 * local-path checks, then every 30 minutes asks the server which favourites have new chapters and
 * stores the counts in a shared synchronized map. TimerThread adds one to the server timestamp
 * each second once it has been set. Other code reads the counts and time through static methods
 * and clears an entry with markRead; onDestroy stops both threads and unregisters the receivers.
 */
package com.qq.ac.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.ComicUpdate;
import com.qq.ac.android.core.AppConfig;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.http.api.ApiException;
import com.qq.ac.android.http.api.CheckComicUpdateRequest;
import com.qq.ac.android.http.api.CheckComicUpdateResponse;
import com.qq.ac.android.http.client.ApiServiceClientManager;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.ComicDownloadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CheckComicUpdateService extends Service {

	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	/**
	 * Runs on each connectivity broadcast. With no active or available network the DeviceManager
	 * gets -1 as the type; otherwise it gets the active network's ConnectivityManager type
	 * constant.
	 */
	private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				connectivityManager = ServiceManager.getConnectivityManager();
				info = connectivityManager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					ServiceManager.getDeviceManager().setNetworkinfo(
							info.getType());
					ServiceManager.getDeviceManager().NetWorkChange(
							info.getType());

				} else {
					ServiceManager.getDeviceManager().setNetworkinfo(-1);
					ServiceManager.getDeviceManager().NetWorkChange(-1);

				}
				// Set in both branches, so the DeviceManager holds the latest ConnectivityManager
				// after every connectivity broadcast.
				ServiceManager.getDeviceManager().setConnMgr(connectivityManager);

			}
		}
	};
	private BroadcastReceiver mBatteryInfoReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				// The raw level extra, or 0 when it is absent, goes straight to the DeviceManager.
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				ServiceManager.getDeviceManager().setBatteryLevel(level);

			}

		}
	};

	/**
	 * Static, so repeated onStartCommand calls reuse the running threads. onDestroy clears these
	 * references so a later start creates new threads.
	 */
	private static CheckThread checkThread;
	/**
	 * Maps comic id to the update count from the latest server check. It is synchronized because
	 * CheckThread writes while other threads read; markRead also locks it explicitly around its
	 * check-then-remove.
	 */
	private static Map<String, Integer> comicUpdateCounts = Collections
			.synchronizedMap(new HashMap<String, Integer>());
	/**
	 * Server timestamp from the latest successful check. It is 0 until then, and TimerThread adds
	 * 1 per second afterwards, so it tracks server time in the response's unit.
	 */
	private static volatile long time = 0;
	private static TimerThread timerThread;

	/**
	 * Returns 0 for comics never reported as updated and for comics already marked read.
	 */
	public static int getUpdateCount(String comicId) {
		Integer count = comicUpdateCounts.get(comicId);
		return count != null ? count : 0;
	}

	public static long getTime() {
		return time;
	}

	/**
	 * Static synchronized, so it uses the same class monitor TimerThread holds for time++. A new
	 * value therefore cannot be lost to an increment running at the same moment.
	 */
	public static synchronized void setTime(long newTime) {
		time = newTime;
	}

	/**
	 * The entry is removed and updateDate is written to BookDao only when an entry exists, so a
	 * second call for the same id does nothing. Holding the map's lock stops CheckThread's put
	 * from re-adding the entry between the check and the removal.
	 */
	public static void markRead(String comicId, int updateDate) {
		synchronized (comicUpdateCounts) {
			if (comicUpdateCounts.containsKey(comicId)) {
				comicUpdateCounts.remove(comicId);
				BookDao.getInstance().addToUpdateCount(comicId, updateDate);
			}
		}
	}

	private void startCheckThread() {
		if (checkThread == null) {
			checkThread = new CheckThread(this);
			checkThread.start();
		}
	}

	private void startTimerThread() {
		if (timerThread == null) {
			timerThread = new TimerThread(this);
			timerThread.start();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both calls do nothing when their thread already exists, so repeated start commands never
		// create duplicate threads.
		startCheckThread();
		startTimerThread();
		return super.onStartCommand(intent, flags, startId);
	}

	public void onDestroy() {
		if (checkThread != null) {
			// exit only clears a flag. CheckThread stops after its current sleep ends, which can
			// take up to 30 minutes.
			checkThread.exit();
			checkThread = null;
		}
		if (timerThread != null) {
			timerThread.exit();
			timerThread = null;
		}
		// Receivers are set to null after unregistering, so a repeated onDestroy skips
		// unregisterReceiver, which throws for a receiver that is not registered.
		if (mNetworkReceiver != null) {
			unregisterReceiver(mNetworkReceiver);
			mNetworkReceiver = null;
		}
		if (mBatteryInfoReceiver != null) {
			unregisterReceiver(mBatteryInfoReceiver);
			mBatteryInfoReceiver = null;
		}
		super.onDestroy();
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery level arrives as soon
	 * as the receiver is registered.
	 */
	public void onCreate() {
		super.onCreate();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkReceiver, mFilter);
		registerReceiver(mBatteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// 发送日志
		ServiceManager.getUpdateManager().uploadCrashFiles();		
	}

	private static class CheckThread extends Thread {

		/**
		 * 30 × 60 × 1000 = 1,800,000 ms.
		 */
		private static final long CHECK_INTERVAL = 30 * 60 * 1000;

		private Context context;
		private volatile boolean isRunning = true;

		public CheckThread(Context context) {
			this.context = context;
		}

		public void run() {
			// 设置SharePref保存的几个现有储存空间的值
			ServiceManager.getDeviceManager().checkStorageSpaceAndSet();
			// 检查没有本地路径的缓存章节
			ComicDownloadUtil.checkComicLocalPath(DownloadChapterDao.getInstance()
					.getAllDownloadChaptersWithoutLocalPath());
			// 检查缓存漫画的本地路径并写回数据库
			ComicDownloadUtil.checkComicLocalPathAndSetDB();
			// The first update check runs right after the startup checks. isRunning is read only
			// between cycles, and an interrupt only cuts the sleep short.
			while (isRunning) {
				checkComicUpdate();
				try {
					Thread.sleep(CHECK_INTERVAL);
				} catch (InterruptedException e) {
				}
			}
		}

		private void checkComicUpdate() {
			List<ComicBook> favorites = BookDao
					.getInstance().getFavorite();
			ArrayList<String> toChecks = new ArrayList<String>();
			// Builds a flat list that alternates id and last update count; for example, two
			// favourites give [idA, countA, idB, countB].
			if (0 != favorites.size()) {
				for (ComicBook cb : favorites) {
					toChecks.add(cb.getId());
					toChecks.add(String.valueOf(cb.getLastUpdateCount()));
				}
			}
			if (!toChecks.isEmpty()) {
				// No request is sent when there are no favourites or when push is disabled in
				// AppConfig.
				boolean enablePush = AppConfig.getAppConfig(
						FrameworkApplication.getInstance()).isEnablePush();
				if (enablePush) {
					CheckComicUpdateRequest request = new CheckComicUpdateRequest(
							toChecks);
					try {
						CheckComicUpdateResponse response = (CheckComicUpdateResponse) ApiServiceClientManager
								.getInstance().getClient().execute(request);
						List<ComicUpdate> updateInfos = response
								.getComicUpdateInfos();
						// The timestamp is stored before the update list is examined, so time is
						// refreshed even when no comic changed.
						setTime(response.timestamp);
						if (!CollectionUtil.isNullOrEmpty(updateInfos)) {
							HashSet<String> updateComics = new HashSet<String>();
							for (ComicUpdate updateInfo : updateInfos) {
								String comicId = updateInfo.getComicId();
								updateComics.add(comicId);
								// Entries are only added or overwritten here. A comic leaves the
								// map only through markRead.
								comicUpdateCounts.put(comicId,
										updateInfo.getUpdateCount());
							}
						}
					} catch (ApiException e) {
					} catch (IOException e) {
					}
				}
			}
		}

		public synchronized void exit() {
			isRunning = false;
		}
	}

	private static class TimerThread extends Thread {

		private static final long CHECK_TIMER_INTERVAL = 1000;

		private Context context;
		private volatile boolean isTimerRunning = true;

		public TimerThread(Context context) {
			this.context = context;
		}

		public void run() {
			while (isTimerRunning) {
				// Holds the same class monitor as setTime. Because time stays 0 until the first
				// response, the clock never starts counting from zero.
				synchronized (CheckComicUpdateService.class) {
					if (time != 0) {
						time++;
					}
				}
				try {
					Thread.sleep(CHECK_TIMER_INTERVAL);
				} catch (InterruptedException e) {
				}
			}
		}

		public void exit() {
			isTimerRunning = false;
		}
	}
}
