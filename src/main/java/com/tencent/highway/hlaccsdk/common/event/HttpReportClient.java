/*
 * Uploads a report payload in a DirectHttpTask posted to the SDK handler 50 ms later, and returns
 * true at once, before anything is sent. When the task finishes, doOnAck passes the success flag
 * and the stored tag to the stored callback. These are instance fields, so a later doUpload call
 * replaces the callback and tag that an earlier pending task reports to.
 */
package com.tencent.highway.hlaccsdk.common.event;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.http.DirectHttpTask;
import com.tencent.highway.hlaccsdk.common.http.HttpResponseData;

import java.util.HashMap;
import java.util.Map;

public class HttpReportClient extends AbsReportClient {

    private final String URL_REPORT = "https://upload-report.example/sdkupreport";

    @Override
    public boolean doUpload(byte[] data, int size, boolean iscompress, boolean isencrypt, Object tag, IReportUploadCallback callback, int action_type) {
        mUploadCallback = callback;
        this.tag = tag;
        Map<String, String> header = new HashMap<>();
        // The length header carries the caller's size argument, not the array length.
        header.put("B-Length", "" + size);
        header.put("HLReportCmd", "hllog");

        final DirectHttpTask task = new DirectHttpTask(URL_REPORT, false, header, data, 15000);
        task.setReportServiceid("event");

        Runnable task_run = new Runnable() {
            @Override
            public void run() {
                boolean ret = false;
                try {
                    HttpResponseData responseData = task.execute();
                    // Only error code 0 together with HTTP 200 counts as success. Any throwable
                    // leaves ret false, and the callback is still called.
                    if (responseData.errorCode == 0 && responseData.httpStatus == 200) {
                        ret = true;
                    }
                    task.report(responseData);
                } catch (Throwable e) {
                }
                doOnAck(ret);
            }
        };
        SDKBaseInfo.getSDKHandler().postDelayed(task_run, 50);
        return true;
    }

    private boolean doOnAck(boolean success) {
        mUploadCallback.onReportFinish(success, tag);
        return success;
    }
}
