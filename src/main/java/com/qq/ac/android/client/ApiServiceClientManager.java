/*
 * Lazy holder singleton: the JVM creates the manager on the first getInstance call. getClient
 * builds one ApiServiceClient with a 15000 ms timeout on its first call and returns that same
 * client afterwards.
 */
package com.qq.ac.android.client;

import com.google.gson.Gson;

public class ApiServiceClientManager {
	private ApiServiceClient apiServiceClient;
	private static final String API_SERVER_URL = "http://api.service.example/";
	private static final int TIME_OUT_TIME = 15000;
	
	private static class ApiServiceClientManagerContainer {
		private static ApiServiceClientManager instance = new ApiServiceClientManager();
	}

	public static ApiServiceClientManager getInstance() {
		return ApiServiceClientManagerContainer.instance;
	}

	private ApiServiceClientManager() {

	}

	/**
	 * Synchronized so two threads cannot each create a client.
	 */
	public synchronized ApiServiceClient getClient() {
		if (apiServiceClient == null) {
			apiServiceClient = new ApiServiceClient(new Gson(), API_SERVER_URL, TIME_OUT_TIME);
		}
		return apiServiceClient;
	}
}
