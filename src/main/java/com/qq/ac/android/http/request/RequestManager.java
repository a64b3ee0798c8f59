/*
 * Tracks running requests by id, starts their worker threads on a shared pool, and routes each
 * result back to the listener through a Handler. startRequest registers the listener, the request
 * and an optional progress dialog under the thread's id; the worker later posts a Message whose
 * Bundle carries that id and a RequestResult. handleMessage removes all three entries, dismisses
 * the dialog and calls the listener method matching the result type. While a request is in the
 * map, another request of the same class is not started and gets the running request's id.
 */
package com.qq.ac.android.http.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.RequestResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求管理器
 */
public class RequestManager {
	private Map<Long, OnRequestResponseListener> listeners = new HashMap<Long, OnRequestResponseListener>();

	private Map<Long, ProgressDialog> progressDialogs = new HashMap<Long, ProgressDialog>();

	private Map<Long, Request> requests = new HashMap<Long, Request>();

	private LogUtil logUtil = LogUtil.newLog(getClass());

	private RequestManager() {
	} // prevent any others to create an instance.

	public static RequestManager getInstance() {
		return RequestManagerContainer.instance;
	}

	private static class RequestManagerContainer {
		private static RequestManager instance = new RequestManager();
	}

	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that first calls
	 * getInstance; callbacks and dialog dismissal run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				Bundle bundle = (Bundle) msg.obj;

				// get the data which we passed through bundle.
				long requestId = bundle.getLong("BUNDLE_NAME_REQUEST_ID");
				RequestResult result = (RequestResult) bundle.get("BUNDLE_NAME_RESULT");

				// remove request, listener, progress dialog...
				Request request = requests.remove(requestId);
				OnRequestResponseListener listener = listeners.remove(requestId);
				ProgressDialog progressDialog = progressDialogs.remove(requestId);

				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				// call back upper level.
				if (listener != null) {
					// A result of any other type is dropped after cleanup without calling the
					// listener.
					if (result instanceof NetErrResult) {
						listener.onRequestNetError(requestId, request, (NetErrResult)result);
					} else if (result instanceof ApiErrResult) {
						listener.onRequestApiError(requestId, request, (ApiErrResult)result);
					} else if (result instanceof SuccessResult) {
						listener.onRequestSuccess(requestId, request, (SuccessResult)result);
					}
				}
			}
		}
	};
	
	public synchronized long startRequest(OnRequestResponseListener listener, Request request) {
		return startRequest(listener, request, null);
	}
	
	/**
     * <p>
     * 如果不需要等待视图存在 progressConfig可以 传null，否则传进度视图所需要的信息
     * </p>
     * @param listener 回调监听
     * @param request 请求
     * @param progressConfig 进度框配置(没有等待视图可以为空)
     * @return
     */
	public synchronized long startRequest(OnRequestResponseListener listener, Request request, RequestProgressConfig progressConfig) {
		long requestId = getDuplicatedRequest(request);
		
		// On a duplicate the new listener and progress config are ignored; only the first caller's
		// listener receives the result.
		if (requestId > -1) {
			logUtil.i("duplicated request:" + request.getClass().getSimpleName());
			return requestId;
		}
		
		logUtil.i("startRequest param: " + request.getClass().getSimpleName());
		
		/** 创建具体的request的处理线程 **/
		RequestThread thread = RequestFactory.createRequestThread(handler, request);
		
		if (thread != null) {
			/** 执行具体的流程线程 **/
			requestId = thread.getRequestId();
			
			RequestPool.execute(thread);
			
			listeners.put(requestId, listener);
			requests.put(requestId, request);
			
			if (progressConfig != null) {
				// Only one dialog is shown at a time: if another request already owns a dialog,
				// this request runs without one.
				if(progressDialogs.isEmpty()){
					ProgressDialog progressDialog = createProgressDialog(progressConfig);
					progressDialogs.put(requestId, progressDialog);
					progressDialog.show();
				}
			}
		} else {
			logUtil.e("create thread failed: " + request.getClass().getSimpleName());
			requestId = -1;
		}
		
		return requestId;
	}
	
	Map<Long, Request> getRequests() {
		return requests;
	}
	
	/**
	 * Linear scan that returns the first running request id whose request reports a duplicate, or
	 * -1 if none.
	 */
	long getDuplicatedRequest(Request request) {
		for(Map.Entry<Long, Request> entry: requests.entrySet()) {
			if (entry.getValue().isDuplicated(request)) {
				return entry.getKey();
			}
		}
		
		return -1;
	}
	
    public ProgressDialog createProgressDialog(RequestProgressConfig progressConfig) {
    	ProgressDialog proDialog = null;
    	// A null config yields a null dialog; the message text is loaded from the config's string
    	// resource id through its Context.
    	if(progressConfig != null) {
    		//TODO context可以改用一个WeakReference变量
    		Context context = progressConfig.getContext();
    		proDialog = new ProgressDialog(context);
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setIndeterminate(false);
            proDialog.setCancelable(progressConfig.getCancelable());
            proDialog.setMessage(context.getString(progressConfig.getContentTextId()));
    	}
        
        return proDialog;
    }
	
	
}
