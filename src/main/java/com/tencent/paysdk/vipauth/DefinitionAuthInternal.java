/*
 * Runs one definition-level authorization request for the current video and turns its outcome into
 * listener callbacks and a timing report. loadData builds a POST body from the provider's current
 * vid and cid plus the requested definition key. It then starts a report timing point and hands
 * itself to VipAuthRequestUtil as the response callback. onSuccess and onFailed post their work to
 * the UI handler, which calls the stored listener with the shared mResultInfo and closes the
 * timing point. When the answer asks for payment, a pay listener is registered so that a later
 * successful payment also produces a success callback.
 */
package com.tencent.paysdk.vipauth;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.tencent.paysdk.api.IAuthTaskProvider;
import com.tencent.paysdk.api.VideoPayListener;
import com.tencent.paysdk.log.VipAuthSDKLog;
import com.tencent.paysdk.network.IResponseCallback;
import com.tencent.paysdk.network.RequestWrapper;
import com.tencent.paysdk.network.VipAuthRequestUtil;
import com.tencent.paysdk.report.InternalReport;
import com.tencent.paysdk.util.AuthSDKUIHandlerUtil;
import com.tencent.paysdk.util.GsonUtil;
import com.tencent.paysdk.util.PayPermissionHelper;
import com.tencent.paysdk.vipauth.requestdata.DefinitionAuthRequestData;
import com.tencent.paysdk.vipauth.responsedata.DefinitionAuthResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 清晰度鉴权内部接口
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DefinitionAuthInternal implements IResponseCallback {
    private static final String TAG = "DefinitionAuthInternal";
    /**
     * Reused across calls: loadData replaces its request item and onSuccess its response, so the
     * listener always receives this same instance.
     */
    private final ResultInfo<DefinitionAuthRequestData, DefinitionAuthResponse> mResultInfo =
            new ResultInfo<>();
    private IPayVipAuthListener<DefinitionAuthRequestData, DefinitionAuthResponse>
            mAuthListener;
    /**
     * Timing point id from InternalReport, opened in loadData and closed in whichever callback
     * reports; a second loadData before the first answer overwrites it.
     */
    private int mPointId;
    private String mSession;

    private IAuthTaskProvider mAuthTaskProvider;

    public DefinitionAuthInternal(@NonNull IAuthTaskProvider authTaskProvider) {
        mAuthTaskProvider = authTaskProvider;
    }

    /**
     * Builds the common report fields; code is 0 for a handled answer and nonzero on failure
     * paths, e.g. 510003 after onFailed. vid and cid are read from the provider when the report is
     * built, not taken from the request.
     */
    private Map<String, Object> makeReportData(final int code, long cost) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("module", "清晰度鉴权");
        dataMap.put("session_id", mSession);
        dataMap.put("url", VipAuthRequestUtil.DEFINITION_AUTH_URL);
        dataMap.put("cost", cost);
        dataMap.put("code", code);
        dataMap.put("vid", mAuthTaskProvider.getTVKCommunicator().getVideoInfo().getVid());
        dataMap.put("cid", mAuthTaskProvider.getTVKCommunicator().getVideoInfo().getCid());
        return dataMap;
    }

    public void loadData(String targetDefinition,
            IPayVipAuthListener<DefinitionAuthRequestData, DefinitionAuthResponse>
                    listener) {
        // Listener and point id are stored before the request is sent so the asynchronous
        // callbacks find them.
        mAuthListener = listener;
        mPointId = InternalReport.createPointId();
        InternalReport.startPoint(mPointId);
        DefinitionAuthRequestData requestData = new DefinitionAuthRequestData();
        // The request is put into the result before sending, so even a failure callback carries
        // what was asked.
        mResultInfo.setPayItem(requestData);
        requestData.setActionType(0);
        DefinitionAuthRequestData.VideoInfo videoInfo =
                new DefinitionAuthRequestData.VideoInfo();
        videoInfo.setCid(mAuthTaskProvider.getTVKCommunicator().getVideoInfo().getCid());
        videoInfo.setVid(mAuthTaskProvider.getTVKCommunicator().getVideoInfo().getVid());
        videoInfo.setDefinitionKey(targetDefinition);
        requestData.setVideoInfo(videoInfo);

        RequestWrapper requestWrapper = new RequestWrapper();
        requestWrapper.setIRequestData(requestData);
        requestWrapper.setRequestType(RequestWrapper.RequestType.POST);
        requestWrapper.setUrl(VipAuthRequestUtil.DEFINITION_AUTH_URL);
        // Passes this object as the callback; the answer comes back through onSuccess or onFailed.
        VipAuthRequestUtil.Companion.request(requestWrapper, this);
    }

    @Override
    public void onFailed(int i) {
        VipAuthSDKLog.e(TAG, "Definition auth failed:\n" + mResultInfo.toString());
        // The listener call and report run on the UI handler; with no listener set, nothing is
        // called and no report is sent.
        AuthSDKUIHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (mAuthListener != null) {
                    mAuthListener.onCheckPayStateFail(mResultInfo);
                    long cost = InternalReport.endPoint(mPointId);
                    InternalReport.report(makeReportData(510003, cost));
                }
            }
        });
    }

    @Override
    public void onSuccess(final int i, final String s) {
        VipAuthSDKLog.i(TAG, s);
        // An empty body goes to the failure callback like onFailed, but it is reported with 510001
        // instead of 510003.
        if (TextUtils.isEmpty(s)) {
            AuthSDKUIHandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (mAuthListener != null) {
                        mAuthListener.onCheckPayStateFail(mResultInfo);
                        long cost = InternalReport.endPoint(mPointId);
                        InternalReport.report(makeReportData(510001, cost));
                    }
                }
            });
        } else {
            AuthSDKUIHandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    // Parsing runs inside the posted task, so it happens on the UI handler thread.
                    DefinitionAuthResponse response =
                            GsonUtil.fromJson(s, DefinitionAuthResponse.class);
                    mResultInfo.setResponse(response);
                    // Status 1 leads to onCheckPayStateSuc and 2 to onCheckPayStateShouldPay; any
                    // other status calls no listener method but is still reported with code 0.
                    if (response.getPayInfoStatus() == 1) {
                        if (mAuthListener != null) {
                            mAuthListener.onCheckPayStateSuc(mResultInfo);
                        }
                    } else if (response.getPayInfoStatus() == 2) {
                        if (mAuthListener != null) {
                            mAuthListener.onCheckPayStateShouldPay(mResultInfo);
                            // Registered only on the should-pay path, so that finishing the
                            // payment can later be turned into a success callback.
                            PayPermissionHelper.register(mVideoPayListener);
                        }
                    }
                    long cost = InternalReport.endPoint(mPointId);
                    Map<String, Object> reportData = makeReportData(0, cost);
                    // The raw response body is attached to the report under the data key.
                    reportData.put("data", s);
                    InternalReport.report(reportData);
                }
            });
        }
    }

    /**
     * Waits for payment to finish; payStatus 0 with a listener present calls onCheckPayStateSuc
     * with the stored result and unregisters itself, so it fires at most once per registration,
     * while other statuses leave it registered.
     */
    VideoPayListener mVideoPayListener = new VideoPayListener() {
        @Override
        public void onVideoPayFinish(int payStatus, String vid,
                String targetDefinition,
                String errMsg, String errCode) {
            if (mAuthListener != null && payStatus == 0) {
                mAuthListener.onCheckPayStateSuc(mResultInfo);
                PayPermissionHelper.unregister(mVideoPayListener);
            }
        }
    };

    /**
     * Sets the session id that is copied into every report built afterwards.
     */
    public void update(String s) {
        mSession = s;
    }
}
