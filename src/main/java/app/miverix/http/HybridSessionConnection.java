/*
 * Template for a session request. Callers add headers and call execute, which runs the subclass's
 * connect. They then read the body through getResponseStream or readResponseData, which open the
 * subclass's stream once and reuse it. execute, readResponseData and getResponseStream synchronize
 * on the connection and share requestHeaders and responseStream with subclasses.
 */
package app.miverix.http;

import android.content.Intent;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.UrlUtils;

public abstract class HybridSessionConnection {

	/* =====================================  自定义配置  ======================================== */
	public static class SessionConfig {
		private String url;
		/**
		 * Chunk size for each read in readResponseData: 1024 * 10 = 10,240 bytes.
		 */
		private int bufferSize = 1024 * 10;

		public String getUrl() {
			return url;
		}

		/**
		 * build returns the very SessionConfig the setters change, so setter calls after build
		 * still affect it.
		 */
		public static class SessionConfigBuilder {
			private final SessionConfig config;

			public SessionConfigBuilder() {
				config = new SessionConfig();
			}

			public SessionConfig build() {
				return config;
			}

			public SessionConfigBuilder setUrl(String url){
				config.url = url;
				return this;
			}
		}
	}

	// 自定义配置
	protected final SessionConfig config;

	// 请求头设置
	protected Map<String, String> requestHeaders = new HashMap<String, String>();

	public HybridSessionConnection(SessionConfig config, Intent i) {
		this.config = config;
		if(i == null){
			i = new Intent();
		}
	}

	/**
	 * Kept until the subclass's connect uses them; a repeated name replaces the earlier value.
	 */
	public void addHeader(String name, String value) {
		requestHeaders.put(name, value);
	}

	public synchronized int execute() {
		return connect();
	}

	// 返回自定义的响应数据
	public class ResponseData {
		public boolean complete;
		public ByteArrayOutputStream body;
	}

	/**
	 * Drains the whole stream into buff, creating one when it is null, and closes the stream in
	 * every case. Returns null when no stream opens or a read fails.
	 */
	public synchronized ResponseData readResponseData(ByteArrayOutputStream buff) {
		BufferedInputStream inputStream = getResponseStream();
		if (inputStream != null) {
			if (buff == null) {
				buff = new ByteArrayOutputStream();
			}
			int count = 0;
			byte[] bytes = new byte[config.bufferSize];
			try {
				while (-1 != (count = inputStream.read(bytes))) {
					buff.write(bytes, 0, count);
				}
				ResponseData data = new ResponseData();
				data.body = buff;
				data.complete = -1 == count ? true : false;
				return data;
			} catch (Throwable t) {
				UrlUtils.log("MiveRixSdk_HybridSessionConnection", Log.ERROR,"getResponseData error:" + t.getMessage() + ".");
				return null;
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			return null;
		}
	}

	// 获取状态码
	abstract public int getStatusCode();

	// 获取response头部
	abstract public Map<String, List<String>> getResponseHeaders();

	abstract public void cancel();

	/*  获取网络数据流 */
	public synchronized BufferedInputStream getResponseStream() {
		if (null == responseStream) {
			responseStream = openResponseStream();
		}
		return responseStream;
	}

	/* ====================================  需要子类实现的方法  ================================== */
	protected BufferedInputStream responseStream;

	//  连接网络服务器.
	abstract protected int connect();

	/* 打开输入流. */
	abstract protected BufferedInputStream openResponseStream();
	/* =====================================================================================*/


}
