/*
 * Small static helpers that check an InfoCallback, count CPU entries under sysfs and test a URL
 * for the https prefix.
 */
package com.tencent.FlowPackage.util;

import android.util.Log;

import com.tencent.FlowPackage.callback.InfoCallback;
import com.tencent.FlowPackage.model.CpuFilter;

import java.io.File;

public class Utils {
	public static final String TAG = "Utils";
	
	/**
	 * A null callback returns false without calling checkValid.
	 */
	public static boolean checkInfoValid(InfoCallback info) {
		return info != null && info.checkValid();
	}
	
	/**
	 * Counts the entries of /sys/devices/system/cpu/ that CpuFilter accepts. If listFiles returns
	 * null or an exception is thrown, the result stays 1, while zero matching entries give 0.
	 */
	public static int getCoreNum() {
		// Get directory containing the CPU files
		File dir = new File("/sys/devices/system/cpu/");
		int coreNum = 1;
		// Filter to only list the devices we care about
		try {
			File[] files2 = dir.listFiles(new CpuFilter());
			if (files2 != null) {
				Log.d(TAG, "CPU Count: " + files2.length);
				coreNum = files2.length;
			}
		} catch (Exception e) {
			coreNum = 1;
			Log.d(TAG, "CPU Count: Failed.");
		}

		return coreNum;
	}
	
	public static boolean isHttps(String url) {
		return url != null && url.startsWith("https://");
	}

}
