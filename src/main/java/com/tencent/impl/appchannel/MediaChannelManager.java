/*
 * A process-wide singleton that fulfils the AV SDK's AVAppChannel contract by forwarding login and
 * command requests to an externally supplied RtcCoreMessageChannel adapter. Each request method
 * wraps the caller's CsCmdCallback in an RtcCsCmdCallback that logs the outcome with the current
 * tiny id, then passes the result bytes or the error code and text through unchanged. Until
 * setAppChannelAdapter installs a non-null adapter, requests are dropped: no callback fires, every
 * method still returns true, and getTinyId reports 0.
 */
package com.tencent.impl.appchannel;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.sdk.AVContext;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreMessageChannel;
import com.tencent.ilive.opensdk.callbacks.RtcCsCmdCallback;
import com.tencent.ilive.opensdk.params.RtcStartParam;

public class MediaChannelManager extends AVAppChannel {
    private static final String TAG = "OpenSdk|MediaChannelManager";
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final MediaChannelManager sInstance = new MediaChannelManager();
    /**
     * Read at call time by every method, so replacing it redirects later requests but not ones
     * already handed to the previous adapter.
     */
    public RtcCoreMessageChannel mAppChannelAdapter = null;

    public static MediaChannelManager getInstance() {
        return sInstance;
    }

    private MediaChannelManager() {

    }
    @Override
    public long getTinyId() {
        // With no adapter the id is 0, and that 0 also appears in callback log lines.
        if (null != mAppChannelAdapter) {
            return mAppChannelAdapter.getTinyId();
        }
        return 0;
    }

    @Override
    public boolean loginWithParam(AVContext.StartParam param) {
        if (null != mAppChannelAdapter) {
            // Only these five fields are copied into the adapter's parameter type; other fields of
            // param are not carried over.
            RtcStartParam startParam = new RtcStartParam();
            startParam.accountType = param.accountType;
            startParam.appIdAt3rd = param.appIdAt3rd;
            startParam.engineCtrlType = param.engineCtrlType;
            startParam.identifier = param.identifier;
            startParam.useSurfaceTexture = param.useSurfaceTexture;
            mAppChannelAdapter.loginWithParam(startParam);
        }
        // True whether or not an adapter was present, and without regard to the adapter's outcome.
        return true;
    }

    @Override
    public boolean requestAppCmd(final byte[] data, int imSubCode, final CsCmdCallback callback) {
        // The sub code is logged under the label roomId.
        LogUtils.getLogger().d(TAG, "requestAppCmd roomId:" + imSubCode);
        if (mAppChannelAdapter != null) {
            // The caller's callback is dereferenced only when the adapter answers, so a null
            // callback fails then, not at this call.
            mAppChannelAdapter.requestAppCmd(data, imSubCode, new RtcCsCmdCallback() {
                @Override
                public void onSuccess(byte[] extraData) {
                    // The tiny id is read when the response arrives, so it reflects whichever
                    // adapter is installed at that moment.
                    LogUtils.getLogger().i(TAG, "requestAppCmd2 OK  [" + getTinyId() + "]");
                    callback.onSuccess(extraData);
                }

                @Override
                public void onError(int code, String errinfo) {

                    LogUtils.getLogger().e(TAG, "requestAppCmd2 ERROR " + code + " info:" + errinfo
                            + " [" + getTinyId() + "]");
                    callback.onError(code, errinfo);
                }
            });
        }

        // Returning true means only that the call was made; success or failure arrives through the
        // callback.
        return true;
    }

    @Override
    public boolean requestAppCmd(final byte[] data, final CsCmdCallback callback) {
        LogUtils.getLogger().d(TAG, "requestAppCmd:");
        if (mAppChannelAdapter != null) {
            // The logs for this path use the suffix 1, while the three-argument overload uses 2,
            // so the two can be told apart in logs.
            mAppChannelAdapter.requestAppCmd(data, new RtcCsCmdCallback() {
                @Override
                public void onSuccess(byte[] extraData) {
                    LogUtils.getLogger().i(TAG, "requestAppCmd1 OK  [" + getTinyId() + "]");
                    callback.onSuccess(extraData);
                }

                @Override
                public void onError(int code, String errinfo) {

                    LogUtils.getLogger().e(TAG, "requestAppCmd1 ERROR " + code + " info:" + errinfo
                            + " [" + getTinyId() + "]");
                    callback.onError(code, errinfo);
                }
            });
        }

        return true;
    }

    @Override
    public boolean requestInfoCmd( final byte[] data,
                                   final CsCmdCallback callback) {
        LogUtils.getLogger().d(TAG, "requestInfoCmd ");
        if (mAppChannelAdapter != null) {
            // Its success and error logs use the suffix 3, matching the numbering of the other
            // request paths.
            mAppChannelAdapter.requestInfoCmd(data, new RtcCsCmdCallback() {
                @Override
                public void onSuccess(byte[] extraData) {
                    LogUtils.getLogger().i(TAG, "requestAppCmd3 OK  [" + getTinyId() + "]");
                    callback.onSuccess(extraData);
                }

                @Override
                public void onError(int code, String errinfo) {

                    LogUtils.getLogger().e(TAG, "requestAppCmd3 ERROR " + code + " info:" + errinfo
                            + " [" + getTinyId() + "]");
                    callback.onError(code, errinfo);
                }
            });
        }

        return true;
    }

    @Override
    public boolean requestReportCmd(final int type, final byte[] data,
                                    final CsCmdCallback callback) {
        LogUtils.getLogger().d(TAG, "requestReportCmd  type:" + type);
        if (mAppChannelAdapter != null) {
            // The report type is forwarded unchanged; this path logs with the suffix 4.
            mAppChannelAdapter.requestReportCmd(type, data, new RtcCsCmdCallback() {
                @Override
                public void onSuccess(byte[] extraData) {
                    LogUtils.getLogger().i(TAG, "requestAppCmd4 OK  [" + getTinyId() + "]");
                    callback.onSuccess(extraData);
                }

                @Override
                public void onError(int code, String errinfo) {

                    LogUtils.getLogger().e(TAG, "requestAppCmd4 ERROR " + code + " info:" + errinfo
                            + " [" + getTinyId() + "]");
                    callback.onError(code, errinfo);
                }
            });
        }

        return true;
    }

    @Override
    public boolean requestCmd(String queryCmd, byte[] buffer, final CsCmdCallback callback) {


        LogUtils.getLogger().d(TAG, "requestCmd  name:" + queryCmd);
        if (mAppChannelAdapter != null) {
            // The command name is passed to the adapter as given and also logged; its outcome logs
            // use the suffix 5.
            mAppChannelAdapter.requestCmd(queryCmd, buffer, new RtcCsCmdCallback() {
                @Override
                public void onSuccess(byte[] extraData) {
                    LogUtils.getLogger().i(TAG, "requestAppCmd5 OK  [" + getTinyId() + "]");
                    callback.onSuccess(extraData);
                }

                @Override
                public void onError(int code, String errinfo) {

                    LogUtils.getLogger().e(TAG, "requestAppCmd5 ERROR " + code + " info:" + errinfo
                            + " [" + getTinyId() + "]");
                    callback.onError(code, errinfo);
                }
            });
        }

        return true;
    }

    public void setAppChannelAdapter(RtcCoreMessageChannel appChannelAdapter) {
        // Passing null returns the manager to the state where requests are dropped and the tiny id
        // is 0.
        this.mAppChannelAdapter = appChannelAdapter;
    }
}
