/*
 * Checks the device's active network through ConnectivityManager, treating a missing service or no
 * active network as unavailable.
 */
package com.tencent.intervideo.nowproxy.proxyinner.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null){
			return false;
		}
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Only the currently active network is checked, not any other connected one.
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	}

	public static boolean isWifiOr4GAvailable(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null){
			return false;
		}

		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

		// A null or unavailable active network returns false before the type is read, so Wi-Fi
		// that is active but not available yields false.
		if(netInfo == null || netInfo.isAvailable() == false){
			return false;
		}

		int netType = netInfo.getType();

		// Only Wi-Fi or mobile subtype 13 counts. Any other active type returns false.
		if(netType == ConnectivityManager.TYPE_WIFI || (netType == ConnectivityManager.TYPE_MOBILE && netInfo.getSubtype() == 13)){
			return true;
		}

		return false;
	}
}
