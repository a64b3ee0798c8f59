/*
 * Performs one blocking GET per call. The request's class selects a URI and response type from
 * ApiConfig, and its @ApiField values become path segments followed by device and login segments.
 * The JSON body is then parsed with Gson. A fresh HttpClient with the caller's timeouts is built
 * for each call and shut down in a finally block. Transport errors and bad statuses surface as
 * exceptions, while a body Gson cannot parse comes back as null.
 */
package com.qq.ac.android.http.api;

import com.google.gson.Gson;
import com.qq.ac.android.library.util.ByteUtil;
import com.qq.ac.android.util.LogUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class ApiClient {

	private static ApiClient instance = new ApiClient();
	private static LogUtil logger = LogUtil.newLog(ApiClient.class);

	private static HttpRequestRetryHandler requestRetryHandler = new HttpRequestRetryHandler() {
		@Override
		public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
			boolean retryable = false;

			if (executionCount < 0) {
				// Within the executionCount check, a missing response is retryable, an SSL
				// handshake failure is not, and other errors are retryable only when the request
				// carries no entity.
				if (exception instanceof NoHttpResponseException) {
					retryable = true;
				} else if (exception instanceof SSLHandshakeException) {

				} else {
					// Only requests without an entity are retried
					final HttpRequest request = (HttpRequest) context.getAttribute("http.request");
					final boolean doNotRetry = !(request instanceof HttpEntityEnclosingRequest);

					if (doNotRetry) {
						retryable = true;
					}
				}
			}

			return retryable;
		}
	};

	/**
	 * Base address from the app.server system property, with a built-in default; each URI is
	 * appended directly to it, so it needs a trailing slash.
	 */
	private String serverUrl = System.getProperty("app.server", "http://api.comic.example/");

	private ApiClient() {
	}

	public static ApiClient getInstance() {
		return instance;
	}

	public <REQ extends ApiRequest, RES extends ApiResponse> RES execute(REQ request, int conn_time, int read_time) throws Exception {
		DefaultHttpClient httpClient = createHttpClient(conn_time, read_time);

		ApiConfig config = ApiConfig.getApiConfig(request.getClass());

		StringBuffer sb = new StringBuffer();
		sb.append(serverUrl);
		sb.append(config.getUri());
		// Example: an AddSolriNiaRequest with comic_id 5, st a and grade 8 yields User/addGrade
		// plus segments such as /comic_id/5/st/a/grade/8, in whatever order reflection lists the
		// fields.
		sb.append(convertRequestToString(request));
		//添加user参数
		sb.append("/user_imei/");
		sb.append(DeviceManager.getInstance().getDeviceId());
		
		sb.append("/user_qq/");
		sb.append(LoginManager.getInstance().getUin());
		
		sb.append("/user_local_version/");
		sb.append(DeviceManager.getInstance().getVersionName());
		
		sb.append("/user_channel/");
		sb.append(DeviceManager.getInstance().getChannel());
		
		String httpUrl = sb.toString();
		HttpGet httpGet = new HttpGet(httpUrl);
		
		logger.i("request: " + httpUrl);

		byte[] bytes;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);

			HttpEntity entity = httpResponse.getEntity();
			// A missing body, a zero length or any status but 200 is an error; an unknown length
			// (-1) passes. The entity is consumed before throwing so the connection is released.
			if (entity == null || entity.getContentLength() == 0 || (httpResponse.getStatusLine().getStatusCode() != 200)) {
				if (entity != null) {
					entity.consumeContent();
				}
				throw new IOException("status: " + String.valueOf(httpResponse.getStatusLine()));
			}
			bytes = EntityUtils.toByteArray(entity);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		String content = ByteUtil.toString(bytes);
		
		logger.i("response: " + content);

		RES response = fromJson(content, (Class<RES>) config.getResponseType());
		
		return response;
	}

	/**
	 * Logs and swallows Gson runtime errors, so a malformed body reaches callers as a null
	 * response.
	 */
	private <T> T fromJson(String content, Class<T> classType) {
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(content, classType);
		} catch (RuntimeException e) {
			logger.e("gson error: " + content, e);
		}
		return t;
	}

	private String convertRequestToString(ApiRequest request) {
		StringBuilder sbResult = new StringBuilder();
		// 依次处理本类及父类的 fields
		for (Class<?> classType = request.getClass(); true; classType = classType.getSuperclass()) {
			sbResult.append(convertFieldsToString(request, classType.getDeclaredFields()));
			if (classType.getGenericSuperclass() == null) {
				break;
			}
		}
		return sbResult.toString();
	}

	private String convertFieldsToString(ApiRequest request, Field[] fields) {
		StringBuilder sbResult = new StringBuilder();
		for (Field field : fields) {
			if (!field.isAnnotationPresent(ApiField.class)) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object value = field.get(request);
				// Null fields are omitted entirely, so an unset parameter produces no segment.
				if (value == null) {
					continue;
				}
				String paramName = field.getAnnotation(ApiField.class).paramName();
				sbResult.append("/");
				sbResult.append(paramName);
				sbResult.append("/");
				String encodeResult = URLEncoder.encode(String.valueOf(value), "UTF-8");
				// URLEncoder writes spaces as plus signs, so they are rewritten for use in a path;
				// "a b" becomes a%20b.
				encodeResult = encodeResult.replaceAll("\\+", "%20");
				sbResult.append(encodeResult);
			} catch (Exception e) {
				// A field that cannot be read or encoded is silently skipped.
				continue;
			}
		}
		return sbResult.toString();
	}

	private DefaultHttpClient createHttpClient(int connTime, int readTime) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, connTime);
		HttpConnectionParams.setSoTimeout(httpParameters, readTime);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		httpClient.setHttpRequestRetryHandler(requestRetryHandler);
		return httpClient;
	}

}
