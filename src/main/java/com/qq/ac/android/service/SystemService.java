/*
 * Runs a started service with one background thread that calls
 * ComicDownloadUtil.checkComicLocalPathAndSetDB once and then ticks a shared static counter every
 * second. The counter advances only while it is non-zero, so setTime starts it from a value (or
 * freezes it with 0) and getTime reads it. onDestroy flags the thread to end and clears the
 * reference, so the next start command creates a fresh thread.
 */
package com.qq.ac.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qq.ac.android.library.util.ComicDownloadUtil;

/**
 * 系统计时器服务
 */
public class SystemService extends Service{

	private static TimerThread timerThread;

	/**计时值，非0时每秒递增*/
	private static long time = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startTimerThread();
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (timerThread != null) {
			timerThread.exit();
			timerThread = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * 获取计时值
	 */
	public static long getTime() {
		return time;
	}
	
	/**
	 * 设置计时值，非0时开始计时
	 * @param time_ 计时值
	 */
	public static synchronized void setTime(long time_) {
		time = time_;
	}

	private void startTimerThread() {
		if (timerThread == null) {
			timerThread = new TimerThread();
			timerThread.start();
		}
	}
	
	/**
	 * TimerThread, 计时器线程
	 */
	private static class TimerThread extends Thread {
		private volatile boolean isTimerRunning = true;
		private static final long CHECK_TIMER_INTERVAL = 1000;
		
		
		@Override
		public void run() {
			ComicDownloadUtil.checkComicLocalPathAndSetDB();
			while (isTimerRunning) {
				// Locks the same class monitor as the static synchronized setTime, so a value set
				// from another thread is not overwritten between the zero check and the increment.
				synchronized (SystemService.class) {
					if (time != 0) {
						time++;
					}
				}
				
				try {
					Thread.sleep(CHECK_TIMER_INTERVAL);
				} catch(InterruptedException e) {
				}
			}
		}
		
		public synchronized void exit() {
			isTimerRunning = false;
		}
	}
}
