/*
 * Performs one blocking OkHttp request for a HybridSessionConnection. connect builds the request
 * from the config URL, the stored request headers, and the runtime's cookie and user agent,
 * executes it and keeps the Response. Later status, header and body reads all come from that
 * Response. Failures come back as integer codes rather than exceptions, and cancel aborts the call
 * in flight.
 */
package app.miverix.http;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.qq.ac.miverix.core.MiveRix;
import com.qq.ac.miverix.core.MiveRixRuntime;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import logging.UrlUtils;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  包装后的okhttp
 */
public class HybridOkHttpSession extends HybridSessionConnection {
	/**
	 * Fetched once in the constructor; if the factory gives null, executeCall returns -1 without
	 * sending anything.
	 */
	private OkHttpClient client;
	/**
	 * Set just before execute. cancel is not synchronized, so it can abort this call while execute
	 * holds the lock.
	 */
	private Call activeCall;
	private Response response;

	public HybridOkHttpSession(SessionConfig config, Intent intent) {
		super(config, intent);
		client = MiveRix.getInstance().getRuntime().getSessionClientFactory().getClient();
	}

	private int executeCall() {
		if (client == null) {
			return -1;
		}
		// Result codes: 0 on success, -902 for a timeout, -901 for any other I/O failure, -903 for
		// a NullPointerException, and -1 for any other exception.
		int errType = -1;
		try {
			UrlUtils.log("MiveRixSdk_HybridOkHttpSessionConnection", Log.DEBUG,"call");

			// The cache policy is picked from the Cache-Control entry in requestHeaders;
			// applyHeaders later sends those same headers too.
			Request.Builder builder = new Request.Builder()
					.v(config.getUrl())
					.e()
					.cacheControl(CacheControlBuilder.buildCacheControl(requestHeaders))
					.a("accept-Encoding", "gzip")
					.a("accept-Language", "zh-CN,zh;")
					.a("accept-Charset", "utf-8");

			applyHeaders(builder);

			MiveRixRuntime appChannel = MiveRix.getInstance().getRuntime();
			String cookie = appChannel.getCookie(config.getUrl());
			if(!TextUtils.isEmpty(cookie)){
				builder.a("cookie", cookie);
			}else {
				// cookie没有需要记录
				UrlUtils.log("MiveRixSdk_HybridOkHttpSessionConnection", Log.INFO,"create UrlConnection cookie is empty");
			}

			// ua
			String ua = appChannel.getUserAgent();
			if(!TextUtils.isEmpty(ua)){
				// For example, "Mozilla/5.0" becomes "Mozilla/5.0 Miverix/1.0".
				ua = ua + " Miverix/1.0";
			}else{
				ua = "Miverix/1.0";
			}
			builder.a("User-Agent", ua);
			Request request = builder.build();

			// create a call
			activeCall = client.newCall(request);

			// execute the call.
			long start = System.currentTimeMillis();
			UrlUtils.log("MiveRixSdk_HybridOkHttpSessionConnection", Log.DEBUG,"call execute");
			response = activeCall.execute();
			UrlUtils.log("MiveRixSdk_HybridOkHttpSessionConnection", Log.DEBUG,"call execute end " + " code = " + response.code() + " , cost " + (System.currentTimeMillis() - start) +" ms url = " + request.url().toString());
			errType = 0;
			// Headers are cleared only after a successful execute, so after a failure they remain
			// and a later connect sends them again.
			requestHeaders.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
			String errMessage = ex.getMessage();
			UrlUtils.log("MiveRixSdk_HybridOkHttpSessionConnection", Log.ERROR,"connect error:" + errMessage);
			if (ex instanceof IOException) {
				if (ex instanceof SocketTimeoutException) {
					errType = -902;
				} else {
					// An IOException whose message contains the lowercase text "timeoutexception"
					// also counts as a timeout; the match is case-sensitive.
					if (!TextUtils.isEmpty(errMessage) && errMessage.contains("timeoutexception")) {
						errType = -902;
					} else {
						errType = -901;
					}
				}

			} else if (ex instanceof NullPointerException){
				errType = -903;
			}
		}
		return errType;
	}

	/**
	 * Passes each stored entry to the builder in HashMap iteration order, which is not fixed.
	 */
	private void applyHeaders(Request.Builder builder) {
		Set<Map.Entry<String, String>> es = requestHeaders.entrySet();
		for (Map.Entry<String, String> one : es) {
				builder.a(one.getKey(), one.getValue());
		}
	}

	@Override
	public void cancel() {
		if(activeCall != null) {
			activeCall.cancel();
		}
	}

	@Override
	public int getStatusCode() {
			if (response != null) {
				return response.code();
			} else {
				return 0;
			}
	}

	@Override
	public Map<String, List<String>> getResponseHeaders() {
		if (null != response) {
			return response.headers().toMultimap();
		}
		return null;
	}

	@Override
	protected int connect() {
		return executeCall();
	}

	@Override
	protected BufferedInputStream openResponseStream() {
		try {
			// With no response yet, response.body() throws; the catch logs it and the current
			// responseStream value is returned.
			InputStream stream = response.body().byteStream();
			// The gzip wrapper is used only when the response's content-encoding header equals
			// "gzip", ignoring case.
			if("gzip".equalsIgnoreCase(getHeader("content-encoding"))){
				responseStream = new BufferedInputStream(new GZIPInputStream(stream));
			}else{
				responseStream = new BufferedInputStream(stream);
			}
		} catch (Throwable e) {
			UrlUtils.log("MiveRixSdk_HybridOkHttpSessionConnection", Log.ERROR,"getResponseStream error:" + e.getMessage() + ".");
		}

		return responseStream;
	}

	public String getHeader(String name) {
		if (null != response) {
			return response.header(name);
		}
		return null;
	}
}
