/*
 * Runs the video pre-authorization request for the current video and reports the outcome to a
 * listener and to InternalReport. loadData starts a timing point and fills a POST body with vid,
 * cid and lid from the provider, plus player platform and app version from AuthSDK. It then
 * registers itself as the response callback. onSuccess parses the body on the calling thread and
 * stores it in the shared mResultInfo. It then posts the choice between success, should-pay and
 * failure to the UI handler, and onFailed handles transport errors the same way. update supplies
 * the session id that reports carry.
 */
package com.tencent.paysdk.vipauth;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.tencent.paysdk.AuthSDK;
import com.tencent.paysdk.api.IAuthTaskProvider;
import com.tencent.paysdk.log.VipAuthSDKLog;
import com.tencent.paysdk.network.IResponseCallback;
import com.tencent.paysdk.network.RequestWrapper;
import com.tencent.paysdk.network.VipAuthRequestUtil;
import com.tencent.paysdk.report.InternalReport;
import com.tencent.paysdk.util.AuthSDKUIHandlerUtil;
import com.tencent.paysdk.util.GsonUtil;
import com.tencent.paysdk.vipauth.requestdata.VideoAuthRequestData;
import com.tencent.paysdk.vipauth.responsedata.VideoPreAuthResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 片源鉴权 Request callback
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VideoPreAuthInternal implements IResponseCallback {
    private static final String TAG = "VideoPreAuthInternal";
    /**
     * Shared by all callbacks; its request item is replaced in loadData and its response in
     * onSuccess, and the listener always receives this instance.
     */
    private final ResultInfo<VideoAuthRequestData, VideoPreAuthResponse> mResultInfo =
            new ResultInfo<>();
    private String mSession;
    private IPayVipAuthListener<VideoAuthRequestData, VideoPreAuthResponse>
            mPayVipAuthListener;
    /**
     * Source of vid, cid and lid when the request is built and again each time a report is built.
     */
    private @NonNull
    IAuthTaskProvider authTaskProvider;
    private int mPointId;

    public VideoPreAuthInternal(@NonNull IAuthTaskProvider authTask) {
        this.authTaskProvider = authTask;
    }

    /**
     * Codes used here: 0 for a pay-state answer or a should-pay answer with a pay view url, 510001
     * for transport failure, an empty body or an unparsable body, and 510002 for a should-pay
     * answer without a pay view url.
     */
    private Map<String, Object> makeReportData(final int code, long cost) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("module", "付费鉴权");
        dataMap.put("session_id", mSession);
        dataMap.put("url", VipAuthRequestUtil.VIDEO_AUTH_URL);
        dataMap.put("cost", cost);
        dataMap.put("code", code);
        dataMap.put("vid", authTaskProvider.getTVKCommunicator().getVideoInfo().getVid());
        dataMap.put("cid", authTaskProvider.getTVKCommunicator().getVideoInfo().getCid());
        return dataMap;
    }

    public void loadData(
            IPayVipAuthListener<VideoAuthRequestData, VideoPreAuthResponse> listener) {
        // Timing starts before the request body is built, so the reported cost includes building
        // it.
        mPointId = InternalReport.createPointId();
        InternalReport.startPoint(mPointId);
        mPayVipAuthListener = listener;
        RequestWrapper requestWrapper = new RequestWrapper();
        VideoAuthRequestData requestData = new VideoAuthRequestData();
        // Stored before sending so that failure callbacks also carry the request.
        mResultInfo.setPayItem(requestData);
        requestData.setVid(authTaskProvider.getTVKCommunicator().getVideoInfo().getVid());
        requestData.setCid(authTaskProvider.getTVKCommunicator().getVideoInfo().getCid());
        requestData.setLid(authTaskProvider.getTVKCommunicator().getVideoInfo().getLid());
        requestData.setPlayerPlatform(AuthSDK.get().getAppInfo().getPlayerPlatform());
        requestData.setAppVersion(AuthSDK.get().getAppInfo().getVersion());
        requestWrapper.setIRequestData(requestData);
        requestWrapper.setRequestType(RequestWrapper.RequestType.POST);
        requestWrapper.setUrl(VipAuthRequestUtil.VIDEO_AUTH_URL);
        VipAuthRequestUtil.Companion.request(requestWrapper, this);
    }

    @Override
    public void onFailed(int i) {
        // Logged at once on the calling thread; the listener call and the report wait for the UI
        // handler.
        VipAuthSDKLog.e(TAG, "Video auth failed:\n" + mResultInfo.toString());
        AuthSDKUIHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (mPayVipAuthListener != null) {
                    mPayVipAuthListener.onCheckPayStateFail(mResultInfo);
                    long cost = InternalReport.endPoint(mPointId);
                    InternalReport.report(makeReportData(510001, cost));
                }
            }
        });
    }

    @Override
    public void onSuccess(final int requestId, final String resultData) {

        VipAuthSDKLog.i(TAG, resultData);
        if (TextUtils.isEmpty(resultData)) {
            AuthSDKUIHandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (mPayVipAuthListener != null) {
                        mPayVipAuthListener.onCheckPayStateFail(mResultInfo);
                        long cost = InternalReport.endPoint(mPointId);
                        InternalReport.report(makeReportData(510001, cost));
                    }
                }
            });
            // Returns so the parsing below never sees an empty body.
            return;
        }
        // Parsed before posting; a null result is still stored and is routed to onFailed inside
        // the posted task.
        final VideoPreAuthResponse payVideoResponse =
                GsonUtil.fromJson(resultData, VideoPreAuthResponse.class);
        mResultInfo.setResponse(payVideoResponse);
        AuthSDKUIHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (payVideoResponse == null) {
                    // Calling onFailed from here posts a second task, so the failure callback runs
                    // one handler turn later and reports 510001.
                    VideoPreAuthInternal.this.onFailed(requestId);
                } else if (payVideoResponse.isPayState()) {
                    if (mPayVipAuthListener != null) {
                        mPayVipAuthListener.onCheckPayStateSuc(mResultInfo);
                        long cost = InternalReport.endPoint(mPointId);
                        Map<String, Object> reportData = makeReportData(0, cost);
                        reportData.put("data", resultData);
                        InternalReport.report(reportData);
                    }
                } else {
                    if (mPayVipAuthListener != null) {
                        mPayVipAuthListener.onCheckPayStateShouldPay(mResultInfo);
                        long cost = InternalReport.endPoint(mPointId);
                        Map<String, Object> reportData = null;
                        // An empty pay view url in the merged pay view info switches the report
                        // code to 510002, while the listener still receives should-pay.
                        if (TextUtils
                                .isEmpty(payVideoResponse.getPlayerPayViewMergeInfoBean()
                                        .getPlayerPayviewUrl())) {
                            reportData = makeReportData(510002, cost);
                        } else {
                            reportData = makeReportData(0, cost);
                        }
                        // The raw body is attached to the report in both branches.
                        reportData.put("data", resultData);
                        InternalReport.report(reportData);
                    }
                }
            }

        });
    }

    /**
     * Sets the session id copied into later reports; it must be set before the response arrives to
     * appear in that report.
     */
    public void update(String session) {
        mSession = session;
    }
}
