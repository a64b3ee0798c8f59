/*
 * Connects the host adapter to the media SDK and lazily creates the preview, record, beauty and
 * resource-loading components. Callers must call init with the adapter and onCreate with a context
 * before avInit, because initialization reads both. avInit copies account and environment values
 * into fields and into the shared Account singleton. It then installs an AVAppChannel that
 * forwards SDK network requests through MediaDataServer, and runs the beauty filter init, OpenSdk
 * init, the user-id to tiny-id lookup and the AV start context in turn, reporting the outcome to
 * the AvInitCallBack. onDestroy releases whichever components were created.
 */
package com.tencent.ilivesdk.avmediaservice;

import android.content.Context;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.report.AVReport;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.utils.SoUtil;
import com.tencent.base.Account;
import com.tencent.base.OpenSdk;
import com.tencent.config.AVConfig;
import com.tencent.data.MediaSdkInitInfo;
import com.tencent.falco.base.libapi.beautyfilter.BeautyFilterSDKInitInterface;
import com.tencent.ilivesdk.avmediaservice.logic.MediaDataServer;
import com.tencent.ilivesdk.avmediaservice.player.MediaPreviewPlayer;
import com.tencent.ilivesdk.avmediaservice.player.MediaRecordPlayer;
import com.tencent.ilivesdk.avmediaservice.proxy.PreviewPlayerInterface;
import com.tencent.ilivesdk.avmediaservice.proxy.RecordPlayerInterface;
import com.tencent.ilivesdk.avmediaservice.push.NetworkMonitor;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaPreviewInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AvInitCallBack;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBaseInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaResLoadServiceInterface;
import com.tencent.impl.AVStartContextCallback;

public class AVMediaService implements AVMediaServiceInterface
{
    private final String TAG = "AVMediaService";

    private AVMediaServiceAdapter mAdapter;
    private Context mContext;
    /**
     * Holds the result of isSvrTestEnv, read in initMediaSdk; it picks the account type and is
     * passed to MediaSdkInitInfo as 1 or 0.
     */
    private boolean mIsEnv;
    private int     mSdkAppID;
    private int     mSdkAccountType;
    private long    mSelfUin;
    /**
     * Created only at the end of initMediaSdk, so startMonitoringNetwork and stopMonitoringNetwork
     * do nothing before avInit has run.
     */
    private NetworkMonitor mNetworkMonitor;


    /**
     * The component fields below are created on first request by their getters and then reused;
     * onDestroy releases only the ones that exist.
     */
    private AVMediaRecordInterface    recordInterface;
    private AVMediaPreviewInterface   previewInterface;
    private MediaBeautyStatusInterface beautyStatusInterface;
    private PreviewPlayerInterface    previewPlayer;
    private RecordPlayerInterface     recordPlayer;
    private MediaResLoadServiceInterface mediaResLoadServiceInterface;


    @Override
    public void init(AVMediaServiceAdapter adapter)
    {
        // Stored for every later step; initMediaSdk and the channel callbacks dereference it, so
        // this call must come first.
        mAdapter = adapter;
    }

    @Override
    public void onCreate(Context context)
    {
        // The context is later used for the library path, report init, network monitor and beauty
        // status, so onCreate must come before avInit.
        mContext = context;
    }

    @Override
    public void onDestroy()
    {
        // Preview and record are closed first, then beauty status uninit writes the current beauty
        // and filter state to disk, and network monitoring stops last.
        if (previewInterface != null)
            previewInterface.close();

        if (recordInterface != null)
            recordInterface.close();

        if (beautyStatusInterface != null)
            beautyStatusInterface.uninit();

        if (mNetworkMonitor != null)
            mNetworkMonitor.stopMonitoringNetwork();
    }

    @Override
    public void startMonitoringNetwork() {
        if (mNetworkMonitor != null)
            mNetworkMonitor.startMonitoringNetwork();
    }

    @Override
    public void stopMonitoringNetwork() {
        if (mNetworkMonitor != null)
            mNetworkMonitor.stopMonitoringNetwork();
    }

    @Override
    public void avInit(AvInitCallBack avInitCallBack) {
        // The outcome is delivered through avInitCallBack (onAvInitCompleted or onAvInitErr), not
        // through a return value.
        initMediaSdk(avInitCallBack);
    }

    /**
     * Channel the media SDK uses for requests; each request method forwards to MediaDataServer
     * with the tiny id held in Account, returns true at once, and later calls cb.onSuccess with
     * the business buffer or cb.onError with the code and an empty message.
     */
    private AVAppChannel mAvAppChannel = new AVAppChannel() {
        @Override
        public boolean loginWithParam(AVContext.StartParam startInfo)
        {
            // Login through this channel is not supported, so it reports false.
            return false;
        }

        @Override
        public boolean requestCmd(String serviceCmd, byte[] reqData, final CsCmdCallback cb)
        {
            // Generic commands keep the caller's serviceCmd and go through requestMediaChannel,
            // while the requestAppCmd and requestInfoCmd methods use MediaDataServer.requestCmd
            // with a fixed command name.
            MediaDataServer.requestMediaChannel(mAdapter, Account.getInstance().getYunTinyId(), serviceCmd, reqData, new MediaDataServer.RequestMediaChannelCallback() {
                @Override
                public void onSuccess(int errorCode, byte[] businessBuf)
                {
                    cb.onSuccess(businessBuf);
                }

                @Override
                public void onFail(int errorCode)
                {
                    // The number after "fail" tells the methods apart in logs: 1 and 2 are the
                    // requestAppCmd overloads, 3 requestInfoCmd, 4 requestReportCmd and 5 this
                    // method.
                    mAdapter.getLogger().e(TAG, "AVAppChannel-requestCmd fail 5 errCode:" + errorCode);
                    cb.onError(errorCode, "");
                }
            });

            return true;
        }

        @Override
        public boolean requestAppCmd(byte[] reqData, CsCmdCallback cb)
        {
            MediaDataServer.requestCmd(mAdapter, Account.getInstance().getYunTinyId(), "openim.pbvideoapp", reqData, new MediaDataServer.RequestMediaChannelCallback() {
                @Override
                public void onSuccess(int errorCode, byte[] businessBuf)
                {
                    cb.onSuccess(businessBuf);
                }

                @Override
                public void onFail(int errorCode)
                {
                    mAdapter.getLogger().e(TAG, "AVAppChannel-requestAppCmd fail 1 errCode:" + errorCode);
                    cb.onError(errorCode, "");
                }
            });

            return true;
        }

        @Override
        public boolean requestAppCmd(byte[] reqData, int roomId, final CsCmdCallback cb)
        {
            // Behaves like the two-argument overload; roomId appears only in the failure log.
            MediaDataServer.requestCmd(mAdapter, Account.getInstance().getYunTinyId(), "openim.pbvideoapp", reqData, new MediaDataServer.RequestMediaChannelCallback() {
                @Override
                public void onSuccess(int errorCode, byte[] businessBuf)  {
                    cb.onSuccess(businessBuf);
                }

                @Override
                public void onFail(int errorCode) {
                    mAdapter.getLogger().e(TAG, "AVAppChannel-requestAppCmd fail 2 errCode:" + errorCode + ";roomId=" + roomId);
                    cb.onError(errorCode, "");
                }
            });

            return true;
        }

        @Override
        public boolean requestInfoCmd(byte[] reqData, final CsCmdCallback cb)
        {
            MediaDataServer.requestCmd(mAdapter, Account.getInstance().getYunTinyId(), "openim.pbvideoinfo", reqData, new MediaDataServer.RequestMediaChannelCallback() {
                @Override
                public void onSuccess(int errorCode, byte[] businessBuf) {
                    cb.onSuccess(businessBuf);
                }

                @Override
                public void onFail(int errorCode) {
                    mAdapter.getLogger().e(TAG, "AVAppChannel-requestInfoCmd fail 3 errCode:" + errorCode);
                    cb.onError(errorCode, "");
                }
            });

            return true;
        }

        @Override
        public boolean requestReportCmd(int cmdId, byte[] reqData, final CsCmdCallback cb)
        {
            // Quality reports go through requestMediaChannel under the fixed command
            // AVQualityReportSvc.C2S.
            MediaDataServer.requestMediaChannel(mAdapter, Account.getInstance().getYunTinyId(), "AVQualityReportSvc.C2S", reqData, new MediaDataServer.RequestMediaChannelCallback() {
                @Override
                public void onSuccess(int errorCode, byte[] businessBuf) {
                    cb.onSuccess(businessBuf);
                }

                @Override
                public void onFail(int errorCode) {
                    mAdapter.getLogger().e(TAG, "AVAppChannel-requestReportCmd fail 4 errCode:" + errorCode);
                    cb.onError(errorCode, "");
                }
            });
            return true;
        }

        @Override
        public long getTinyId()
        {
            // Returns the same Account value that every request method above sends, which
            // requestUserId2TinyId sets.
            return Account.getInstance().getYunTinyId();
        }
    };

    public AVMediaService()
    {
    }
    private void initMediaSdk(AvInitCallBack avInitCallBack)
    {
        mAdapter.getLogger().i(TAG, "initMediaSdk  start");
        // 1、生成环境类型
        mIsEnv = mAdapter.getAppInfo().isSvrTestEnv();
        mSdkAppID = mAdapter.getAppInfo().getOpenSdkAppid();
        // The account type is chosen from two fixed values by the environment flag; the same flag
        // is later passed to MediaSdkInitInfo as 1 or 0.
        mSdkAccountType = (mIsEnv ? 7747 : 3256);
        mSelfUin = mAdapter.getAccount().getLoginInfo().uid;

        // Copies the login uid and tiny id into the Account singleton; the channel reads the
        // separate yun tiny id, which is set only by the later lookup.
        Account.getInstance().setSelfUin(mAdapter.getAccount().getLoginInfo().uid);
        Account.getInstance().setTinyId(mAdapter.getAccount().getLoginInfo().tinyid);

        // The library directory sits beside the files directory: a files dir of
        // /data/data/app/files gives /data/data/app/livesdk_lib.
        SoUtil.customLibPath = mContext.getFilesDir().getParentFile().getAbsolutePath() + "/livesdk_lib";

        // 2、初始化AVSdk
        OpenSdk.setLog(mAdapter.getLogger());
        // The log and the channel are registered before initOpenSdk, so both are in place when
        // OpenSdk.init runs.
        OpenSdk.setAVChannel(mAvAppChannel);
        initOpenSdk(avInitCallBack);

        // 初始化上报模块
        AVReport.init(mContext.getApplicationContext(), mAdapter.getHttp());
        // These run after initOpenSdk returns, including when it returned early because no beauty
        // filter service exists.
        mNetworkMonitor = new NetworkMonitor(mContext, mAdapter);
    }

    /**
     * Reads the beauty filter init mode from the resource-loading service (ASYNC by default). Both
     * modes then build MediaSdkInitInfo, push the beauty lists and AV config into OpenSdk, derive
     * the anchor role string and call OpenSdk.init, and init completion continues in
     * requestUserId2TinyId.
     */
    private void initOpenSdk(final AvInitCallBack callBack)
    {
        mAdapter.getLogger().i(TAG, "initOpenSdk  start");


        //美颜初始化，异步加载
        if (this.getMediaResLoadServiceInterface().getBeautyFilterInitType() == MediaResLoadServiceInterface.BeautyFilterInitType.ASYNC)
        {
            // Without a beauty filter service the method logs and returns, so OpenSdk.init is not
            // reached on this path.
            if(mAdapter.getBeautyFilterService() == null)
            {
                mAdapter.getLogger().i(TAG, "ASYNC getBeautyFilterService " + " is null");
                return;
            }
            // The listener drives what happens next: onFail reports an init error and sends a data
            // report, onSuccess continues the SDK setup, and onStart and onEnd do nothing.
            mAdapter.getBeautyFilterService().getBeautyFilterInit().asyncInitSdk(mContext, mAdapter.getDownLoader(), new BeautyFilterSDKInitInterface.ResLoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFail() {
                    mAdapter.getLogger().i(TAG, "asyncInitSdk  失败!!");
                    //回调初始化失败
                    callBack.onAvInitErr();
                    // 美颜初始化失败需要上报
                    mAdapter.getDataReporter().newTask()
                            .setPage("loading_page")
                            .setPageDesc("加载页面")
                            .setModule("loading")
                            .setModuleDesc("加载中")
                            .setActType("success").setActTypeDesc("开播准备页加载结果（后台）")
                            .addKeyValue("zt_str1", 2)
                            .send();
                }

                @Override
                public void onEnd() {
                }

                @Override
                public void onSuccess() {
                    mAdapter.getLogger().i(TAG, "initOpenSdk ASYNC onSuccess");

                    MediaSdkInitInfo sdkInitInfo = new MediaSdkInitInfo((mIsEnv ? 1 : 0), mSdkAppID, mSdkAccountType, mSelfUin);
                    // getMediaBeautyStatusInterface creates and loads the beauty status on first
                    // use, so these lists hold the configured items with their saved selection and
                    // progress.
                    OpenSdk.setBeautyData(getMediaBeautyStatusInterface().getBeautyData());
                    OpenSdk.setFilterData(getMediaBeautyStatusInterface().getFilterData());

                    AVConfig.sAVConfig = mAdapter.getAVConfig();
                    // Maps resolution to the anchor role string, ignoring case: "1" gives
                    // anchor|960, "2" anchor|1280 and "3" anchor|1080, while "0", null or any
                    // other value keeps plain anchor.
                    String resolution = mAdapter.getResolution();
                    String anchorParams = "anchor";
                    if (!"0".equalsIgnoreCase(resolution)) {
                        if ("1".equalsIgnoreCase(resolution)) {
                            anchorParams = "anchor|960";
                        } else if ("2".equalsIgnoreCase(resolution)) {
                            anchorParams = "anchor|1280";
                        } else if ("3".equalsIgnoreCase(resolution)) {
                            anchorParams = "anchor|1080";
                        }
                    }
                    AVConfig.setAnchorRolesConfig(anchorParams);
                    OpenSdk.init(mContext, new OpenSdk.MediaSdkInitCallBack() {
                        @Override
                        public void onInitCompleted() {
                            mAdapter.getLogger().i(TAG, "--onCreate--MediaSdk.init onInitCompleted");

                            // The beauty filter is attached only after OpenSdk reports completion;
                            // the tiny-id lookup then finishes the chain.
                            OpenSdk.setBeautyFilterInterface(mAdapter.getBeautyFilterService().getBeautyFilter());
                            //增调用AVSDK的initAVStartContext() api 成功之后才算完全初始化好AVSDK
                            requestUserId2TinyId(callBack);

                        }
                    }, sdkInitInfo);
                }
            });

        }else if (this.getMediaResLoadServiceInterface().getBeautyFilterInitType() == MediaResLoadServiceInterface.BeautyFilterInitType.SYNC){
            if(mAdapter.getBeautyFilterService() == null)
            {
                mAdapter.getLogger().i(TAG, "SYNC getBeautyFilterService " + " is null");
                return;
            }
            // Loads the filter from the lut, model and so paths in the resource config, and the
            // rest of this branch runs right after syncInitSDK returns.
            mAdapter.getBeautyFilterService().getBeautyFilterInit().syncInitSDK(mContext, getMediaResLoadServiceInterface().getBeautyFilterResConfig().lutPath, getMediaResLoadServiceInterface().getBeautyFilterResConfig().modelPath,getMediaResLoadServiceInterface().getBeautyFilterResConfig().soPath);

            mAdapter.getLogger().i(TAG, "initOpenSdk SYNC onSuccess");

            MediaSdkInitInfo sdkInitInfo = new MediaSdkInitInfo((mIsEnv ? 1 : 0), mSdkAppID, mSdkAccountType, mSelfUin);
            OpenSdk.setBeautyData(getMediaBeautyStatusInterface().getBeautyData());
            OpenSdk.setFilterData(getMediaBeautyStatusInterface().getFilterData());

            AVConfig.sAVConfig = mAdapter.getAVConfig();
            String resolution = mAdapter.getResolution();
            // Same resolution mapping as the async branch; change both together.
            String anchorParams = "anchor";
            if (!"0".equalsIgnoreCase(resolution)) {
                if ("1".equalsIgnoreCase(resolution)) {
                    anchorParams = "anchor|960";
                } else if ("2".equalsIgnoreCase(resolution)) {
                    anchorParams = "anchor|1280";
                } else if ("3".equalsIgnoreCase(resolution)) {
                    anchorParams = "anchor|1080";
                }
            }
            AVConfig.setAnchorRolesConfig(anchorParams);
            OpenSdk.init(mContext, new OpenSdk.MediaSdkInitCallBack() {
                @Override
                public void onInitCompleted() {
                    mAdapter.getLogger().i(TAG, "--onCreate--MediaSdk.init onInitCompleted");

                    OpenSdk.setBeautyFilterInterface(mAdapter.getBeautyFilterService().getBeautyFilter());// 设置美颜
                    //增调用AVSDK的initAVStartContext() api 成功之后才算完全初始化好AVSDK
                    requestUserId2TinyId(callBack);

                }
            }, sdkInitInfo);

        }
    }

    /**
     * Last step of avInit: maps the self uid to the tiny id the channel sends, then calls
     * initAVStartContext. Both onFail and a tiny id that is still zero end in onAvInitErr.
     */
    private void requestUserId2TinyId(final AvInitCallBack callBack){
        MediaDataServer.requestUserId2TinyId(mAdapter, new long[]{mSelfUin}, new MediaDataServer.RequestTinyId2UserIdCallback() {
            public void onSuccess(long[] uins, long[] tinyids) {
                for (long uin : uins) {
                    mAdapter.getLogger().i(TAG, "requestUserId2TinyId--suc--uid:" + uin);
                }
                for (long tinyid : tinyids) {
                    mAdapter.getLogger().i(TAG, "requestUserId2TinyId--suc--tinyId:" + tinyid);
                    // Zero entries are skipped, so tinyids [0, 55] leave 55 in Account; with
                    // several non-zero entries the last one wins.
                    if (tinyid != 0) Account.getInstance().setYunTinyId(tinyid);
                }
                if(Account.getInstance().getYunTinyId() == 0){//异常情况
                    mAdapter.getLogger().e(TAG, "requestUserId2TinyId--error--tinyId is 0");
                    //回调初始化失败
                    callBack.onAvInitErr();
                    return;
                }
                //调用AVSDK的initAVStartContext() api
                OpenSdk.initAVStartContext(new AVStartContextCallback() {
                    @Override
                    public void onSuccess() {
                        mAdapter.getLogger().i(TAG, "AVStartContextCallback--suc");
                        //回调初始化成功
                        callBack.onAvInitCompleted();
                    }
                });
            }

            public void onFail(int errorCode) {
                mAdapter.getLogger().i(TAG, "requestUserId2TinyId--onFail--errCode:" + errorCode);
                //回调初始化失败
                callBack.onAvInitErr();

            }
        });
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public MediaBeautyStatusInterface getMediaBeautyStatusInterface()
    {
        // Created with the context on first use, and init runs once to load the configured items
        // and saved state; onDestroy later calls uninit to save them.
        if (beautyStatusInterface == null)
        {
            beautyStatusInterface = new MediaBeautyStatusImpl(mContext);
            beautyStatusInterface.init();
        }

        return beautyStatusInterface;
    }

    @Override
    public MediaResLoadServiceInterface getMediaResLoadServiceInterface() {
        // Created lazily with ASYNC mode and a default resource config, so a caller who wants SYNC
        // must set it through this getter before avInit.
        if(mediaResLoadServiceInterface == null)
            mediaResLoadServiceInterface = new MediaResLoadServiceImpl();
        return mediaResLoadServiceInterface;
    }

    @Override
    public AVMediaPreviewInterface getPreviewInterface()
    {
        // The player is created first and passed to its wrapper; both are cached, so repeated
        // calls return the same preview interface.
        if (previewPlayer == null)
            previewPlayer = new MediaPreviewPlayer(mAdapter);

        if (this.previewInterface == null)
            this.previewInterface = new AVMediaPreviewImpl(mAdapter, previewPlayer);

        return this.previewInterface;
    }

    @Override
    public AVMediaRecordInterface getRecordInterface()
    {
        // Same caching as getPreviewInterface, using the record player.
        if (recordPlayer == null)
            recordPlayer = new MediaRecordPlayer(mAdapter);

        if (this.recordInterface == null)
            this.recordInterface = new AVMediaRecordImpl(mAdapter, recordPlayer);

        return this.recordInterface;
    }

}
