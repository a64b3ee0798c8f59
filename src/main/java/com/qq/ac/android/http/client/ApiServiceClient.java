/*
 * Builds a GET URL from a request object and sends it to the comic API server, then turns the JSON
 * body into the response type registered for that request class. ApiServiceMeta supplies the path
 * and response class, reflection over ApiField-annotated fields supplies the path parameters, and
 * device and login data are appended to every call. Each execute call creates a fresh
 * DefaultHttpClient and shuts its connection manager down in the finally block. Because execute is
 * synchronized and stores the client in a field, calls on one instance run one at a time.
 */
package com.qq.ac.android.http.client;

import com.google.gson.Gson;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.http.api.ApiErrorCode;
import com.qq.ac.android.http.api.ApiException;
import com.qq.ac.android.http.api.ApiField;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.http.api.ApiResponse;
import com.qq.ac.android.http.api.ApiServiceMeta;
import com.qq.ac.android.library.util.ByteUtil;
import com.qq.ac.android.util.LogUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class ApiServiceClient {
	
	
	private static LogUtil logger = LogUtil.newLog(ApiServiceClient.class);
	
	private Gson gson;
	
	/**
	 * Socket read timeout in milliseconds passed to HttpConnectionParams.setSoTimeout; 0, as used
	 * by the two-argument constructor, means no read timeout.
	 */
	private int timeout;
	
	/**
	 * Holds the client of the current execute call so the finally block can shut it down; it is
	 * replaced on every call.
	 */
	private DefaultHttpClient httpClient;
	
	/**
	 * Both constructors overwrite this default, so it only shows the expected form: a base URL to
	 * which the service path is appended directly.
	 */
	private String serverUrl = "http://localhost:8080/api";
	
	public ApiServiceClient(Gson gson, String serverUrl, int timeout) {
		this.gson = gson;
		this.serverUrl = serverUrl;
		this.timeout = timeout;
	}
	
	public ApiServiceClient(Gson gson, String serverUrl) {
		this(gson, serverUrl, 0);
	}
	
	
	
	/**
	 * execute the request from client and return response
	 * 
	 * @param request
	 * @return response
	 * @throws IOException
	 * @throws ApiException 
	 */
	@SuppressWarnings({ "unchecked", "cast" })
	public synchronized <REQ extends ApiRequest, RES extends ApiResponse>  RES execute(REQ request) throws IOException, ApiException {
		
		// Meta lookup is keyed by the request's runtime class, so each request class needs its own
		// service metadata.
		ApiServiceMeta meta = ApiServiceMeta.getApiServiceMeta(request.getClass());
		
		try {
			// The URL is base + service path + "/name/value" pairs + four fixed device pairs; for
			// example a field named "id" holding 12 adds "/id/12" before "/user_imei/<device id>".
			StringBuffer sb = new StringBuffer();
			sb.append(serverUrl);
			sb.append(meta.getUri());
			sb.append(convertRequestToString(request));
			sb.append("/user_imei/");
			sb.append(DeviceManager.getInstance().getDeviceId());
			sb.append("/user_qq/");
			sb.append(LoginManager.getInstance().getUin());
			sb.append("/user_local_version/");
			sb.append(DeviceManager.getInstance().getVersionName());
			sb.append("/user_channel/");
			sb.append(DeviceManager.getInstance().getChannel());
			String uri = sb.toString();
			HttpGet httpGet = new HttpGet(uri);
			logger.i("request: " + uri);
			// A new client per call means no connections are reused between requests; the finally
			// block releases this one.
			httpClient = createHttpClient();
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			// A missing body, a declared length of 0 or any status other than 200 is treated as a
			// transport failure; an unknown length (-1) still passes.
			if (entity == null || entity.getContentLength() == 0 || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (entity != null) {
					// Consuming the entity releases its connection before the exception leaves the
					// method.
					entity.consumeContent();
				}
				throw new IOException("status: " + response.getStatusLine());
			}
			
			
			byte[] bs = EntityUtils.toByteArray(entity);
			String resJsonString = ByteUtil.toString(bs);
			logger.i("response: " + resJsonString);
			// The cast to RES is unchecked: a caller that expects a type other than meta's
			// response type fails only when it uses the result.
			RES res =(RES) fromJson(resJsonString, meta.getResponseType());
			
			
			return res;
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Any runtime failure from Gson, such as malformed JSON, is logged with the raw text and
	 * rethrown as ApiException with GSON_ERROR, so callers see one error type for bad bodies.
	 */
	private <T> T fromJson(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (RuntimeException e) {
			logger.e("gson error: " + json, e);
			throw new ApiException(ApiErrorCode.GSON_ERROR, e.getMessage());
		}
	}
	
	/**
	 * Walks from the runtime class up through every superclass, including Object, so annotated
	 * fields declared in base request classes are sent too; subclass fields come first in the URL.
	 */
	private String convertRequestToString(ApiRequest request) {
		StringBuilder sbResult = new StringBuilder();
		Class<?> clazz = request.getClass();
		
		do {
			sbResult.append(convertFieldsToString(request, clazz.getDeclaredFields()));
			
			// Only Object has a null generic superclass here, which ends the walk after its fields
			// are read.
			if (clazz.getGenericSuperclass() == null) {
				break;
			}
			
			clazz = clazz.getSuperclass();
		} while(true);
		
		return sbResult.toString();
	}
	
	
	/**
	 * Appends every non-null field annotated with ApiField as "/paramName/value",
	 * with the value URL-encoded.
	 * 
	 * @param fields
	 */
	private String convertFieldsToString(ApiRequest request, Field[] fields) {
		StringBuilder sbResult = new StringBuilder();
		
		// Fields without ApiField, or holding null, add nothing; a field that cannot be read is
		// logged and skipped without stopping the others.
		for(Field field: fields) {
			if (field.isAnnotationPresent(ApiField.class)) {
				try {
					field.setAccessible(true);
					Object value = field.get(request);
					
					if (value != null) {
						String paramName = field.getAnnotation(ApiField.class).paramName();
						sbResult.append("/").append(paramName);
						// URLEncoder turns spaces into "+", which is rewritten as "%20" for a path
						// segment; "a b" becomes "a%20b".
						sbResult.append("/").append(URLEncoder.encode(String.valueOf(value), "UTF-8").replaceAll("\\+", "%20"));
					}
					
				} catch (Exception e) {
					logger.e("convert request string failed.", e);
				}
			}
		}
		
		return sbResult.toString();
	}
	
	
	private DefaultHttpClient createHttpClient() {
        final HttpParams httpParams = new BasicHttpParams();

        // Connect timeout is fixed at 5 seconds, while the read timeout comes from the
        // constructor.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, this.timeout);

        final DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        httpClient.setHttpRequestRetryHandler(requestRetryHandler);

        return httpClient;
    }
	
	private static HttpRequestRetryHandler requestRetryHandler = new HttpRequestRetryHandler() {
        public boolean retryRequest(
                final IOException exception,
                final int executionCount,
                final HttpContext context) {
            // Retry at most once: when the server gave no response,
            // or when the request carries no entity; never after an SSL handshake failure.
            if ( executionCount > 1) {
                // Do not retry if over max retry count
                return false;
            }
            if (exception instanceof NoHttpResponseException) {
                return true;
            }
            if (exception instanceof SSLHandshakeException) {
                // SSL handshake exception
                return false;
            }
            // The GETs built by execute carry no entity, so any IO failure on them other than an
            // SSL handshake error is retried once.
            HttpRequest request = (HttpRequest) context.getAttribute( ExecutionContext.HTTP_REQUEST);
            boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
            if (idempotent) {
                // Retry if the request is considered idempotent
                return true;
            }
            return false;
        }
    };
	
	
}
