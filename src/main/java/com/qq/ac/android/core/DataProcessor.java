/*
 * Dispatches a request by its cache type to the network, an interval cache, or a realtime cache
 * followed by a network fetch, through one lazily created shared instance.
 */
package com.qq.ac.android.core;

import com.qq.ac.android.http.request.ApiCacheManager;
import com.qq.ac.android.http.request.ApiRequestManager;
import com.qq.ac.android.library.util.NetHandler;

public class DataProcessor {

	private static class DataProcessorContainer {
		private static DataProcessor instance = new DataProcessor();
	}

	public static DataProcessor getInstance() {
		return DataProcessorContainer.instance;
	}

	public DataProcessor() {

	}

	public void getData(NetHandler handler) {
		switch (handler.request.getCacheType()) {
		case 0:
			ApiRequestManager.getInstance().startRequest(handler);
			break;
		case 1:
			if (!ApiCacheManager.getInstance().getIntervalCachedData(
					handler.listener, handler.request)) {
				ApiRequestManager.getInstance().startRequest(handler);
			}
			break;
		// Type 2 always fetches; setUpdate records whether the cache lookup returned true, which
		// failure handlers read back through isUpdate.
		case 2:
			if (!ApiCacheManager.getInstance().getRealtimeCachedData(handler.listener, handler.request)) {
				handler.request.setUpdate(false);
			} else {
				handler.request.setUpdate(true);
			}
			ApiRequestManager.getInstance().startRequest(handler);
			break;
		// Unknown cache types start nothing, so the listener is never called.
		default:
			break;
		}
	}

	public void getLocalSqliteData() {

	}

	public void getLocalSharePreferenceData() {

	}

	public void getLocalFileData() {

	}

}
