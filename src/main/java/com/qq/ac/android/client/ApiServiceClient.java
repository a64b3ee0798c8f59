/*
 * Sends API requests as HTTP GET and decodes the JSON reply into the response class named by
 * ApiServiceMeta. execute builds the URL from serverUrl, the meta URI, a name/value path pair for
 * each non-null @ApiField field, and the device id and uin. It then opens a new DefaultHttpClient,
 * shuts it down afterwards, and hands the body to Gson.
 */
package com.qq.ac.android.client;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.qq.ac.android.api.ApiErrorCode;
import com.qq.ac.android.api.ApiException;
import com.qq.ac.android.api.ApiField;
import com.qq.ac.android.api.ApiRequest;
import com.qq.ac.android.api.ApiResponse;
import com.qq.ac.android.api.ApiServiceMeta;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ByteUtil;
import com.qq.ac.android.util.LogUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ApiServiceClient {

	private static LogUtil logger = LogUtil.newLog(ApiServiceClient.class);

	/**
	 * Zero or less means createHttpClient sets no connect or read timeout; otherwise it sets both.
	 */
	private int timeout; // milliseconds

	private Gson gson;
	private String serverUrl = "http://localhost:8080/api";

	public ApiServiceClient(Gson gson, String serverUrl, int timeout) {

		this.gson = gson;
		this.serverUrl = serverUrl;
		this.timeout = timeout;
	}

	public ApiServiceClient(Gson gson, String serverUrl) {
		this(gson, serverUrl, 0); // disable timeout
	}

	/**
	 * Synchronized, so calls on one instance run one at a time. The shared client from
	 * ApiServiceClientManager therefore serializes every request sent through it.
	 */
	public synchronized <REQ extends ApiRequest, RES extends ApiResponse> RES execute(REQ request) throws IOException, ApiException {
		ApiServiceMeta meta = ApiServiceMeta.getApiServiceMeta(request.getClass());
		String url = serverUrl + meta.getUri();

		Preconditions.checkNotNull(url, "do u forget define this API in ApiServiceMeta?");
		
		String mCommonParams = "/user_imei/"+ DeviceManager.getInstance().getDeviceId()//IMEI标示应该传递过来
			+ "/user_qq/" + LoginManager.getInstance().getUin();
		// Request fields come before the common segments. A field id=5 gives serverUrl + uri +
		// "/id/5/user_imei/<device id>/user_qq/<uin>".
		String getUrl = url + convertRequestToString(request)+mCommonParams;

		HttpGet httpGet = new HttpGet(getUrl);

		logger.i("request: " + getUrl);

		DefaultHttpClient client = createHttpClient();
		byte[] content;
		try {
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			// getContentLength returns -1 when the length is unknown, so only an explicit zero
			// length is rejected here.
			if (entity == null || entity.getContentLength() == 0 || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (entity != null) {
					entity.consumeContent();
				}
				throw new IOException("status: " + response.getStatusLine());
			}

			content = EntityUtils.toByteArray(entity);
		} finally {
			// Runs on success and on any exception, releasing this one-off client's connections.
			client.getConnectionManager().shutdown();
		}
		String value = ByteUtil.toString(content);

		logger.i("response: " + value);

		// Unchecked cast: if meta's response type does not match RES, a ClassCastException
		// surfaces in the caller.
		return (RES) fromJson(value, meta.getResponseType());
	}

	private <T> T fromJson(String value, Class<T> type) {
		try {
			return gson.fromJson(value, type);
		} catch (RuntimeException e) {
			logger.e("gson error: " + value, e);
			throw new ApiException(ApiErrorCode.GSON_ERROR, e.getMessage());
		}
	}

	private String convertRequestToString(ApiRequest request) {
		StringBuilder sbResult = new StringBuilder();

		Class<?> superClass = request.getClass();
		// Walks up the superclass chain from the request's class, so subclass fields are appended
		// before inherited ones. The loop ends after Object, whose superclass is null.
		do {
			sbResult.append(convertFieldsToString(request, superClass.getDeclaredFields()));
			if (superClass.getGenericSuperclass() == null) {
				break;
			}
			superClass = superClass.getSuperclass();
		} while (true);

		return sbResult.toString();
	}

	private String convertFieldsToString(ApiRequest request, Field[] fields) {
		StringBuilder sbResult = new StringBuilder();

		// 遍历成员变量
		for (Field field : fields) {
			if (field.isAnnotationPresent(ApiField.class)) {
				try {
					field.setAccessible(true);
					Object value = field.get(request);
					// 如果成员变量的值非空,则进行加入到字符串中
					if (value != null) {
						ApiField annotation = field.getAnnotation(ApiField.class);
						String nameValue = annotation.paramName();
						sbResult.append("/");
						sbResult.append(nameValue);
						sbResult.append("/");
						// URLEncoder uses form encoding, which turns spaces into "+". A literal
						// "+" is already "%2B", so this replaces only spaces: "one piece" becomes
						// "one%20piece".
						sbResult.append(URLEncoder.encode(String.valueOf(value), Charsets.UTF_8.name()).replaceAll("\\+", "%20"));
					}
				} catch (Exception e) {
					logger.e("convert request string failed.", e);
				}
			}
		}
		return sbResult.toString();
	}

	private DefaultHttpClient createHttpClient() {
		DefaultHttpClient client;
		if (timeout > 0) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, timeout);
			client = new DefaultHttpClient(params);
		} else {
			client = new DefaultHttpClient();
		}
		return client;
	}

}
