/*
 * Runs API requests on a shared pool of five threads and refuses any request that duplicates one
 * already recorded in requests. startRequest is synchronized, so the duplicate check and recording
 * the new ID happen as one step. A refused request gets an immediate failure message on its own
 * NetHandler instead of running.
 */
package com.qq.ac.android.http.request;

import android.os.Bundle;
import android.os.Message;

import com.qq.ac.android.http.api.ApiError;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.library.util.NetHandler;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求管理类，主要发起请求和请求是否重复
 */

public class ApiRequestManager {

  private static final ExecutorService threadPool = Executors.newFixedThreadPool(5);

  public ConcurrentHashMap<Long, ApiRequest> requests = new ConcurrentHashMap<>();
  // 请求的RequestID和Request映射

  private ApiRequestManager() {
  }

  public static ApiRequestManager getInstance() {
    return ApiRequestManagerContainer.instance;
  }

  private static class ApiRequestManagerContainer {

    private static ApiRequestManager instance = new ApiRequestManager();
  }

  /**
   * @param handler 发起网络请求
   * @return 请求的ID
   */
  synchronized public long startRequest(NetHandler handler) {
    // On a match the earlier request's ID is returned instead of a new one.
    long requestId = this.getDuplicatedRequest(handler.request);
    if (requestId > -1) {
      sendErrorMsg(handler);
    } else {
      RequestThread thread = new RequestThread(handler);
      if (thread != null) {
        requestId = thread.getRequestId();
        threadPool.execute(thread);

        requests.put(requestId, handler.request);
      } else {
        requestId = -1;
      }
    }
    return requestId;
  }

  private long getDuplicatedRequest(ApiRequest request) {
    long requestId = -1;
    Set<Map.Entry<Long, ApiRequest>> set = requests.entrySet();
    for (Map.Entry<Long, ApiRequest> entry : set) {
      ApiRequest tmp = entry.getValue();
      // Each stored request judges the match with its own isDuplicated, and the first match in the
      // map's iteration order wins.
      if (tmp.isDuplicated(request)) {
        requestId = entry.getKey();
        break;
      }
    }
    return requestId;
  }

  public void sendErrorMsg(NetHandler handler) {
    Bundle bundle = new Bundle();

    ApiError error = new ApiError();
    // Flag 0 sends NetHandler down its failure branch, delivering this error code -1001 with
    // request ID 0.
    error.setErrorCode(-1001);
    bundle.putInt("BUNDLE_REQUEST_FLAG", 0);
    bundle.putSerializable("BUNDLE_REQUEST_RESULT", error);
    bundle.putLong("BUNDLE_REQUEST_ID", 0);

    Message msg = handler.obtainMessage();
    msg.obj = bundle;
    handler.sendMessage(msg);
  }
}
