/*
 * Process-wide singleton that starts requests and routes their results back to listeners.
 * startRequest either returns the id of an equivalent in-flight request or builds a RequestThread
 * through RequestFactory, runs it on RequestPool and records listener, request and optional
 * progress dialog under the thread's id. The thread posts a Bundle to this manager's Handler. The
 * Handler removes all state for that id under the same lock, dismisses the dialog and calls the
 * listener method that matches the result type.
 */
package com.qq.ac.android.request;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.qq.ac.android.api.HomeComicListRequest;
import com.qq.ac.android.api.HomeTopicListRequest;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.RequestResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.LogUtil;

import java.util.Map;

/**
 * 这个类主要负责管理总的请求，比如开始请求，判断是否重复请求，以及请求进度对话框
 */
public class RequestManager {

	/**
	 * All three maps are keyed by RequestThread ids. Entries are added in startRequest and removed
	 * together when the result message arrives. progressDialogs never holds more than one entry.
	 */
	private Map<Long, OnRequestResponseListener> listeners = Maps.newHashMap();
	private Map<Long, ProgressDialog> progressDialogs = Maps.newHashMap();
	private Map<Long, Request> requests = Maps.newHashMap();


	private LogUtil logUtil = LogUtil.newLog(getClass());

	/**
	 * Holder idiom: the instance is built when getInstance first loads this class, with thread
	 * safety coming from class initialization.
	 */
	private static class RequestManagerContainer {
		private static RequestManager instance = new RequestManager();
	}

	public static RequestManager getInstance() {
		return RequestManagerContainer.instance;
	}

	private RequestManager() {

	}

	/**
	 * A Handler built without a Looper binds to the looper of the thread that first triggers the
	 * singleton's construction. On a thread with no looper this throws.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages without a Bundle in obj are ignored.
			if (msg.obj != null) {
				Bundle data = (Bundle) msg.obj;
				long requestId = data
						.getLong(RequestThread.BUNDLE_NAME_REQUEST_ID);
				RequestResult result = (RequestResult) data
						.get(RequestThread.BUNDLE_NAME_RESULT);
				Request request;
				OnRequestResponseListener listener;
				ProgressDialog progressDialog;
				// Same monitor as the synchronized startRequest methods. The removal therefore
				// cannot interleave with the puts that register a new request.
				synchronized (RequestManager.this) {
					request = requests.remove(requestId);
					listener = listeners.remove(requestId);
					progressDialog = progressDialogs.remove(requestId);
				}
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }

				// A null listener drops the result silently. If no result was stored, no branch
				// matches, but the maps were already cleared above.
				if (listener != null && result instanceof NetErrResult) {
					listener.onRequestNetError(requestId, request,
							(NetErrResult) result);
				} else if (listener != null && result instanceof ApiErrResult) {
					listener.onRequestApiError(requestId, request,
							(ApiErrResult) result);
				} else if (listener != null && result instanceof SuccessResult) {
					listener.onRequestSuccess(requestId, request,
							(SuccessResult) result);
				}
			}
		}
	};

	/**
	 * 执行一次请求 该方法由外部调用者调用。
	 * 
	 * @param listener
	 *            结果监听器
	 * @param request
	 *            请求
	 */
	public synchronized long startRequest(OnRequestResponseListener listener,
                                          Request request) {
		// Delegates with no progress configuration, so no dialog is shown.
		return startRequest(listener, request, null);
	}

	public synchronized long startRequest(OnRequestResponseListener listener,
                                          Request request, RequestProgressConfig progressConfig) {
		// 判断是否是重复请求
		long resultId = -1;
		long requestId = getDuplicatedRequest(request);
		if (requestId > -1) {
			logUtil.i("duplicated request:" + request.getClass().getSimpleName());
			// For a duplicate, the existing id is returned and this call's listener and
			// progressConfig are discarded. Only the first caller's listener receives the result.
			resultId = requestId;
		} else {
			logUtil.i("startRequest param: " + request.getClass().getSimpleName());
			RequestThread t = RequestFactory.createRequestThread(handler,
					request);
			// A null thread means RequestFactory failed; nothing is recorded and -1 is returned.
			if (t != null) {
				resultId = t.getRequestId();
				// The thread is submitted before its maps are filled. Because this method holds
				// the monitor until it returns, the Handler's synchronized removal cannot run
				// ahead of these puts.
				RequestPool.execute(t);
				listeners.put(resultId, listener);
				requests.put(resultId, request);
				// Only one dialog at a time: if request A already shows a dialog, a request B
				// started with a config shows none, and A's result dismisses A's dialog only.
				if(progressConfig != null && progressDialogs.isEmpty()) {
					ProgressDialog progressDialog = createProgressDialog(progressConfig);
					progressDialogs.put(resultId, progressDialog);
					progressDialog.show();
				}
			} else {
				logUtil.e("create thread failed: " + request.getClass().getSimpleName());
			}
		}
		return resultId;
	}

	@VisibleForTesting
	Map<Long,Request> getRequests(){
		return requests;
	}

	/**
	 * 判断是否是重复请求
	 * 
	 * @return 如果重复返回重复请求的id,否则返回-1;
	 */
	@VisibleForTesting
	long getDuplicatedRequest(Request request) {
		long requestId = -1;
		// Home topic and comic list requests are never treated as duplicates, so each start runs a
		// new thread.
		if(request instanceof HomeTopicListRequest || request instanceof HomeComicListRequest){
			return requestId;
		}
		// The first match in HashMap iteration order wins. isDuplicated is called on the tracked
		// request with the new one as argument. There is no locking here; startRequest's lock
		// covers normal calls.
		for (Map.Entry<Long, Request> entry : requests.entrySet()) {
			Request currentRequest = entry.getValue();
			if (currentRequest.isDuplicated(request)) {
				requestId = entry.getKey();
				break;
			}
		}
		return requestId;
	}



	/**
	 * 创建一个进度对话框
	 * 
	 * @param progressConfig
	 *            进度对话框配置信息
	 * @throws NullPointerException
	 *             progressConfig 为NULL时
	 * @return 进度对话框
	 */
	public ProgressDialog createProgressDialog(
			RequestProgressConfig progressConfig) {

		// Fails fast with NullPointerException before the context is touched.
		Preconditions.checkNotNull(progressConfig);

		ProgressDialog progressDialog = new ProgressDialog(
				progressConfig.getContext());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Spinner style with no progress value, so the dialog only signals that work is pending.
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(progressConfig.getCancelable());
		// The message text is resolved from the string resource id through the config's context.
		progressDialog.setMessage(progressConfig.getContext().getString(progressConfig.getContentTextId()));
		return progressDialog;
	}

}
