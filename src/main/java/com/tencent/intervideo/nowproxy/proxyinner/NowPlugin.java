/*
 * Acts as the host-side singleton that sets up an XPlugin instance for the live-room plugin,
 * passes login state to it, launches it, and routes the messages it sends back to implementations
 * the host supplies. init stores the InitData and context and obtains the plugin. On first use,
 * setInitData then runs one-time setup: init params, component map, message commands and the event
 * listener. Later calls to it only refresh the uid. The customization setters store host objects
 * and set bits in mCustomeFlag, which goes to the plugin on load and launch and decides which
 * message commands get registered. Plugin messages come in through mXEventListener, and
 * processPluginMsg routes them to the login observer, payment, share or data-report objects.
 */
package com.tencent.intervideo.nowproxy.proxyinner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.intervideo.nowproxy.BaseCustomziedShare;
import com.tencent.intervideo.nowproxy.CustomizedDownloader;
import com.tencent.intervideo.nowproxy.CustomizedInterface.ShareMenuList;
import com.tencent.intervideo.nowproxy.CustomizedLog;
import com.tencent.intervideo.nowproxy.CustomizedPayment;
import com.tencent.intervideo.nowproxy.CustomizedShare;
import com.tencent.intervideo.nowproxy.DownloadCallback;
import com.tencent.intervideo.nowproxy.InitData;
import com.tencent.intervideo.nowproxy.ListNameData;
import com.tencent.intervideo.nowproxy.PayCallback;
import com.tencent.intervideo.nowproxy.WnsChannel;
import com.tencent.intervideo.nowproxy.login.LoginData;
import com.tencent.intervideo.nowproxy.login.LoginObserver;
import com.tencent.intervideo.nowproxy.proxyinner.activity.NowLoadedApkActivity;
import com.tencent.intervideo.nowproxy.proxyinner.activity.NowLoadingActivity;
import com.tencent.intervideo.nowproxy.proxyinner.channel.ClientMsgProcesser;
import com.tencent.intervideo.nowproxy.proxyinner.report.NowPluginDataReport;
import com.tencent.intervideo.nowproxy.proxyinner.util.AccountUtil;
import com.tencent.intervideo.nowproxy.proxyinner.util.NetworkUtil;
import com.tencent.mobileqq.vas.LzmaUtils;
import com.tencent.proxyinner.log.XLog;
import com.tencent.txproxy.HostEventListener;
import com.tencent.txproxy.InitParam;
import com.tencent.txproxy.XEventListener;
import com.tencent.txproxy.XPlugin;

import java.util.HashMap;

/**
 * Almost every method dereferences mPlugin or mInitData, so init must run first; only getInstance
 * and the setters that touch neither can be called before it.
 */
public class NowPlugin {
    /**
     * Stays null until init, which obtains it from XPlugin.getPlugin using the id that getPluginId
     * derives from the app ID.
     */
    public XPlugin mPlugin;

    /**
     * Bit 0x01 marks custom payment, 0x02 custom share and 0x04 a custom channel. Bits 0x08, 0x10,
     * 0x20 and 0x40 are the share-menu bits. The default 0x78 is exactly those four menu bits
     * (0x08+0x10+0x20+0x40), with none of the three handler bits set.
     */
    int mCustomeFlag = 0x78; //默认没有定制

    /**
     * volatile is needed so the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    static volatile NowPlugin sNowPlugin;

    Context mApplicationContext;

    InitData mInitData;

    CustomizedPayment mCustomisedPayment;

    CustomizedShare mCustomziedShare;

    CustomizedLog mCustomizedLog;

    CustomizedDownloader mCustomizedDownloader;

    NowPluginDataReport mDataReport;

    /**
     * Sentinel for the logged-out state; logout and exit restore it, and logout tests for it by
     * reference, not by content.
     */
    private final LoginData mGuestLoginData = new LoginData();

    LoginData mLoginData = mGuestLoginData;

    LoginObserver mLoginObserver;

    /**
     * Carries messages to the client over the channel set by setmCustomisedChannel; it is used
     * only when flag bit 0x04 is set.
     */
    ClientMsgProcesser mClientMsgProcesser = new ClientMsgProcesser();

    /**
     * Set to true at the end of the first setInitData and cleared by exit. The register methods
     * check it to decide whether to register their commands right away or leave that to
     * setInitData.
     */
    boolean mIsInited;

    static final int REQUEST_NO_ACTION = 0;

    static final int REQUEST_PRELOAD = 1;

    static final int REQUEST_PRELOGIN = 2;

    static final int REQUEST_OPENROOM = 3;

    /**
     * Holds the most recent request kind. Only REQUEST_PRELOGIN is ever tested, in onPluginLoaded,
     * so the last request made before the plugin finishes loading decides whether the login
     * broadcast is sent.
     */
    int mCurrentReq = 0;

    // TAG
    static final String TAG = "NowPlugin|NowRoomEntry|NowSdk|xproxy";

    private NowPlugin() {
    }

    /**
     * The first null check skips locking once the instance exists; the second, under the class
     * lock, stops two threads from both creating one.
     */
    public static NowPlugin getInstance() {
        if (sNowPlugin == null) {
            synchronized (NowPlugin.class) {
                if (sNowPlugin == null) {
                    sNowPlugin = new NowPlugin();
                }
            }
        }
        return sNowPlugin;
    }

    /**
     * 初始化插件
     *
     * @param context     上下文
     * @param initData    初始化所需初始数据
     * @param eventNotify 插件运行过程中的事件通知回调
     */
    public void init(Context context, InitData initData, NowEventNotifyer eventNotify) {
        // mInitData must be assigned before getPluginId runs, and mPlugin before setInitData,
        // which registers commands and the listener on it.
        mInitData = initData;
        mApplicationContext = context;
        mPlugin = XPlugin.getPlugin(getPluginId());
        setInitData();
        // The report object is created after setInitData, so it exists before any showloading or
        // roomactivity message that could reach processPluginMsg.
        mDataReport = new NowPluginDataReport(mApplicationContext, initData.mAppID);
    }

    /**
     * When the client on the custom channel connects, account info is pushed with force on, so it
     * goes out whenever login data exists and bit 0x04 is set.
     */
    ClientMsgProcesser.ClientEvent mClientEvent = new ClientMsgProcesser.ClientEvent() {

        @Override
        public void onClientConnected() {
            updateAccountInfo(true);
        }

    };

    /**
     * 设置登录数据
     */
    public void setLoginData(LoginData loginData) {
        XLog.i(TAG, "setLoginData uid = " + (loginData != null ? loginData.getUid() : null)
                + " loginType =  " + (loginData != null ? loginData.getLoginType() : null));
        // A null argument is stored as is and no message is sent; later code that checks
        // mLoginData for null then skips the uid.
        mLoginData = loginData;
        if (mLoginData != null) {
            mPlugin.sendMessage("action.now.set.logindata", mLoginData.getLoginBundle());
        }
    }

    public void logout() {
        XLog.i(TAG, "logout");
        // The reference check means a second logout, with guest data already in place, sends no
        // message.
        if (mLoginData != mGuestLoginData) {
            mLoginData = mGuestLoginData;
            mPlugin.sendMessage("action.now.logout", mLoginData.getLoginBundle());
        }
    }

    /**
     * 设置登录状态的观察者
     */
    public void setLoginObserver(LoginObserver loginObserver) {
        XLog.i(TAG, "setLoginObserver loginObserver = " + loginObserver);
        mLoginObserver = loginObserver;
    }

    /**
     * 插件是否初始化
     */
    public boolean isPluginInited() {
        // Only reports that init stored data; it does not tell whether the one-time setInitData
        // setup has run, which mIsInited tracks.
        return mInitData != null;
    }

    public String getPluginId() {
        // Three fixed app IDs map to fixed plugin ids, and any other ID is used unchanged: "1003"
        // gives "acnow", while "2001" gives "2001". mInitData must be non-null.
        return mInitData.mAppID.equals("1000") ? "qznow" : mInitData.mAppID.equals("1003") ? "acnow" : mInitData.mAppID.equals("1005") ? "demo" : mInitData.mAppID;
    }

    /**
     * Added to the plugin at the end of setInitData and removed by exit.
     */
    private XEventListener mXEventListener = new XEventListener() {
        @Override
        public void onOpenRoom(String roomId) {

        }

        @Override
        public void onPluginLoaded(String pluginName) {
            // The broadcast goes out only if the latest request was a pre-login; a runNowPlugin or
            // preinstall made before the load finishes suppresses it.
            if (mCurrentReq == REQUEST_PRELOGIN) {
                XLog.i(TAG, "插件加载完成，开始预登录");
                Intent intent = new Intent("qq.launch.login");
                // setPackage limits delivery of the broadcast to receivers in the host app's own
                // package.
                intent.setPackage(mApplicationContext.getPackageName());
                intent.putExtras(mLoginData.getLoginBundle());
                intent.putExtra("withlogin", true);
                intent.putExtra("pluginflag", true);
                intent.putExtra("pluginid", getPluginId());
                intent.putExtra("hosttype", String.valueOf(mInitData.mAppID));
                intent.putExtra("platform", AccountUtil.getAccountType(mLoginData.getLoginType()));
                mApplicationContext.sendBroadcast(intent);
            }
        }

        @Override
        public void onPluginRun(String pluginName) {

        }

        @Override
        public void onProgress(String pluginName, int progress) {

        }

        @Override
        public void onError(String pluginName, int errorCode, String msg) {

        }

        @Override
        public void onReceivePluginMsg(String pluginName, String msgCmd, Bundle data) {
            processPluginMsg(msgCmd, data);
        }

        @Override
        public int onUnZipSo(String zipSoPath, String unzipPath) {
            int code = 0;
            // Returns 0 when extraction succeeds and 1 when it fails; on failure the LzmaUtils
            // last error code and message are logged and reported as "unzipsofail".
            if (!LzmaUtils.unZipSoFile(mApplicationContext, zipSoPath, unzipPath)) {
                code = 1;
            }
            if (code == 1) {
                XLog.i(TAG, "onUnZipSo 出错 code = " + LzmaUtils.lastErrorCode + " msg =" + LzmaUtils.lastErrMsg);
                mPlugin.dataReport("unzipsofail", LzmaUtils.lastErrorCode, 0, 0, 0, 0, getPluginId(), LzmaUtils.lastErrMsg, "", "", "");
            }
            return code;
        }

        @Override
        public void onLog(String tag, String msg, int level) {
            // With no host logger set, plugin log lines are discarded here.
            if (mCustomizedLog != null) {
                mCustomizedLog.onLog(level, tag, msg);
            }
        }

        @Override
        public void onDownload(String path, String pkgName, final HostEventListener hostEventListener) {
            // Without a custom downloader this does nothing, and hostEventListener receives no
            // result or progress.
            if (mCustomizedDownloader != null) {
                XLog.i(TAG, "业务方定制了下载器，转到业务方实现下载");
                mCustomizedDownloader.onDownload(path, pkgName, new DownloadCallback() {
                    @Override
                    public void onDownloadSuccess() {
                        XLog.i(TAG, "业务方下载成功，通知xproxy");
                        // Success is reported as (0, 200, ""), and failure as (errorCode, 100,
                        // errorMsg) with the host's own code and message.
                        hostEventListener.onDownloadResult(0, 200, "");
                    }

                    @Override
                    public void onDownloadError(int errorCode, String errorMsg) {
                        XLog.i(TAG, "业务方下载失败，通知xproxy" + " code = " + errorCode + " errMsg = " + errorMsg);
                        hostEventListener.onDownloadResult(errorCode, 100, errorMsg);
                    }

                    @Override
                    public void onProgress(int percent, int fileSize) {
                        hostEventListener.onDownloadProgress(percent, fileSize);
                    }
                });
            }
        }

        @Override
        public void onGetPluginActivity(Activity activity) {

        }

        @Override
        public void onPreInstallFinish(String pluginName, boolean result, String oldPluginVersion, String newPluginVersion) {

        }

        @Override
        public void onDataReport(String actionName, Bundle args) {
        }

    };

    /**
     * 预安装插件，用于提前预加载业务插件
     *
     * @return false，表示由于无网络环境未进行预安装
     */
    public boolean preinstall() {
        // Returns false with no change of state when neither Wi-Fi nor 4G is available; otherwise
        // it marks a preload request and starts the update and preinstall.
        if (!NetworkUtil.isWifiOr4GAvailable(mApplicationContext)) {
            XLog.i(TAG, "preinstall NetworkInfo is not available！");
            return false;
        }
        mCurrentReq = REQUEST_PRELOAD;
        mPlugin.updatePluginAndPreInstall();
        return true;
    }

    /**
     * 预登录业务插件，方便之后载入房间
     *
     * @param tgl 用来区分来源的标记
     * @return false，表示由于无网络环境或登录数据为空导致预加载失败
     */
    public boolean preloginNow(Bundle tgl) {
        // Having no network is accepted when a local plugin already exists; only no network
        // together with no local plugin returns false here.
        if (!NetworkUtil.isWifiOr4GAvailable(mApplicationContext)) {
            if (!mPlugin.hasLocalPlugin()) {
                XLog.i(TAG, "preinstall NetworkInfo is not available！");
                return false;
            }
        }
        if (mLoginData == null) {
            XLog.i(TAG, "获取mLoginData为空！");
        } else {
            XLog.i(TAG, "开始预登录Now插件 time = " + System.currentTimeMillis());
            mCurrentReq = REQUEST_PRELOGIN;
            // setInitData runs before loadPlugin so the listener is registered and the uid is
            // current by the time onPluginLoaded checks for REQUEST_PRELOGIN.
            setInitData();
            Bundle loadBundle = new Bundle();
            loadBundle.putInt("customflag",mCustomeFlag);
            mPlugin.loadPlugin(loadBundle);
            return true;
        }
        return false;
    }

    /**
     * 载入业务插件，进入播放列表
     *
     * @param listNames    播放列表名称
     * @param autoPlayRoom 自动播放的房间id
     * @param fromId       调用来源的id
     * @param extraData    传给插件的额外数据
     */
    public boolean runNowPlugin(ListNameData listNames, long autoPlayRoom, String fromId, Bundle extraData) {
        // Always returns true; the plugin itself is loaded by NowLoadingActivity, which the URI
        // and extras set up here are passed to.
        mCurrentReq = REQUEST_OPENROOM;
        XLog.i(TAG, "runNowPlugin");
        setInitData();

        // The room, list and source details travel both in this URI and in extraData below.
        String nowUrl = buildScheme(listNames, autoPlayRoom, fromId);

        Intent intent = new Intent(mApplicationContext, NowLoadingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(nowUrl));

        // A Bundle supplied by the caller is filled in place rather than copied.
        if (extraData == null) {
            extraData = new Bundle();
        }

        if (listNames != null) {
            extraData.putSerializable("listnames", listNames.mListNames);
            extraData.putInt("listname_index", listNames.mCurIndex);
        }

        if (mLoginData != null) {
            extraData.putString("qquin", mLoginData.getUid());
            // The login bundle goes into the intent first, and extraData is merged after it, so
            // any key present in both takes its value from extraData.
            intent.putExtras(mLoginData.getLoginBundle());
        }
        extraData.putString("nowsdkversion", "1.1");
        extraData.putString("deviceid", AccountUtil.getDeviceId(mApplicationContext));
        extraData.putString("fromid", fromId);
        extraData.putString("appid", mInitData.mAppID);
        extraData.putString("host_pkg_name", mApplicationContext.getPackageName());
        extraData.putInt("platform", AccountUtil.getAccountType(mLoginData.getLoginType()));
        extraData.putInt("customflag",mCustomeFlag);
        // "isfirst" is set only when no local plugin exists yet; otherwise the key is absent.
        if(!mPlugin.hasLocalPlugin()) {
            extraData.putBoolean("isfirst",true);
        }
        intent.putExtras(extraData);
        mApplicationContext.startActivity(intent);

        return true;
    }

    public void sendMessage(String cmd, Bundle data) {
        mPlugin.sendMessage(cmd, data);
    }

    public void closeAudio() {
        mApplicationContext.sendBroadcast(new Intent("room.close.audio"));
    }

    public void exit() {
        // Unloads the plugin and detaches the listener. Clearing mIsInited makes the next prelogin
        // or run repeat the full setInitData, including adding the listener again.
        mPlugin.unload(true);
        mPlugin.removeListener(mXEventListener);
        mIsInited = false;
        mLoginData = mGuestLoginData;
    }

    public void registerCustomedPay(CustomizedPayment mCustomisedPayment) {
        XLog.i(TAG, "registerCustomedPay");
        // The bit is set even when the argument is null. Before setup, setInitData registers the
        // two commands from this bit; after setup they are registered here.
        mCustomeFlag |= 0x01;
        this.mCustomisedPayment = mCustomisedPayment;
        if (mIsInited) {
            mPlugin.registerPluginMsgCmd("action.now.recharge");
            mPlugin.registerPluginMsgCmd("action.now.pay.getkey");
        }
    }

    /**
     * 设置定制的业务通道
     */
    public void setmCustomisedChannel(Bundle accountInfo, WnsChannel wnsChannel) {
        XLog.i(TAG, "setmCustomisedChannel,accountInfo = " + accountInfo);
        // Setting bit 0x04 is what lets updateAccountInfo and pushMessage send anything. The
        // accountInfo bundle is only logged.
        mCustomeFlag |= 0x04;
        mClientMsgProcesser.setChannel(wnsChannel, mClientEvent);
    }

    /**
     * 设置定制的下载器
     */
    public void setCustomisedDownloader(CustomizedDownloader downloader) {
        mCustomizedDownloader = downloader;
    }

    public void setCustomisedShare(ShareMenuList channelList, CustomizedShare share) {
        // 分享相关
        if (channelList != null) {
            // All four menu bits are cleared before the list's value is ORed in, so the new value
            // replaces the old menu rather than adding to it. For example, 0x78 with a value of
            // 0x18 becomes 0x18, and bits 0x01 to 0x04 keep their state.
            mCustomeFlag &= ~(0x08);
            mCustomeFlag &= ~(0x10);
            mCustomeFlag &= ~(0x20);
            mCustomeFlag &= ~(0x40);
            mCustomeFlag |= channelList.getValue();
        }
        if (share != null) {
            // Like the payment setter, this registers "action.now.share" at once only when setup
            // has already run; otherwise setInitData registers it from bit 0x02.
            mCustomeFlag |= 0x02;
            mCustomziedShare = share;
            if (mIsInited) {
                mPlugin.registerPluginMsgCmd("action.now.share");
            }
        }
    }

    public void setCustomizedLog(CustomizedLog customizedLog) {
        mCustomizedLog = customizedLog;
        // Requires init() first, because mPlugin is used here. setInitData() sets isLogInHost
        // from the current logger, and this call switches it afterwards.
        mPlugin.setLogInHost(customizedLog != null);
    }

    /**
     * 用于更新插件用户信息
     *
     * @param isForce 是否强制更新信息
     */
    public void updateAccountInfo(boolean isForce) {
        // Sends only when all three hold: login data exists, the custom channel bit is set, and
        // isForce is true. A call with false never sends. Account info goes as message type 3.
        if (mLoginData != null && (mCustomeFlag & 0x04) == 0x04 && isForce) {
            XLog.i(TAG, "向now插件发送帐号信息,loginData = " + mLoginData);
            mClientMsgProcesser.sendMessageToClient(3, 0, mLoginData.getLoginBundle());
        }
    }

    public void pushMessage(int sId, Bundle data) {
        if ((mCustomeFlag & 0x04) != 0x04) {
            XLog.i(TAG, "pushMessage 都没有定制通道！");
            return;
        }
        // Pushed messages go as type 2, tagged with the caller's sId.
        mClientMsgProcesser.sendMessageToClient(2, sId, data);
    }

    private void setInitData() {
        // The uid refresh runs on every call, including after setup, so prelogin and run always
        // pass the current user's uid.
        if (mPlugin != null && mLoginData != null) {
            mPlugin.setUid(mLoginData.getUid());
        }

        if (mIsInited) {
            return;
        }
        XLog.i(TAG, "setInitData");
        InitParam initParam = new InitParam();
        initParam.mPluginName = "now";
        // A non-numeric app ID only prints a stack trace, and mChannelId keeps the value InitParam
        // gave it.
        try {
            initParam.mChannelId = Integer.parseInt(mInitData.mAppID);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        initParam.mSourceVersion = mInitData.mSourceVersion;
        // Both host flags are captured once, here; afterwards only setCustomizedLog changes the
        // log flag, through setLogInHost.
        initParam.isLogInHost = mCustomizedLog != null;
        initParam.isDownloadInHost = mCustomizedDownloader != null;
        initParam.mDefaultLoadApkActivity = "com.tencent.intervideo.nowproxy.proxyinner.activity.NowLoadedApkActivity";
        initParam.mLoadApkActivityClazz = NowLoadedApkActivity.class;
        initParam.mSoFileFormat = "7z";
        initParam.mMoveSoFileInHost = true;
        if (mLoginData != null) {
            initParam.mSourceId = mLoginData.getUid();
        }

        // Maps the plugin's component class names to the host container components that stand in
        // for them.
        HashMap<String, String> componentNameMap = new HashMap<String, String>();
        componentNameMap.put("com.tencent.lcs.service.CoreService",
                "com.tencent.intervideo.nowproxy.proxyinner.container.NowQTContainerService");
        componentNameMap.put("com.tencent.component.account.impl.push.PushService",
                "com.tencent.intervideo.nowproxy.proxyinner.container.WnsPushContainerService");
        componentNameMap.put("com.tencent.wns.service.WnsMain",
                "com.tencent.intervideo.nowproxy.proxyinner.container.WnsContainerService");
        componentNameMap.put("com.tencent.tmdownloader.TMAssistantDownloadService",
                "com.tencent.intervideo.nowproxy.proxyinner.container.DownloadContianerService");
        componentNameMap.put("com.wns.daemon.foreservice.FakeForeGroundService",
                "com.tencent.intervideo.nowproxy.proxyinner.container.FakaForgroundContainerService");
        componentNameMap.put("com.tencent.litelive.module.videoroom.RoomActivity",
                "com.tencent.intervideo.nowproxy.proxyinner.container.RoomContainerActivity");
        componentNameMap.put("com.tencent.now.app.web.WebActivity",
                "com.tencent.intervideo.nowproxy.proxyinner.container.WebProxyActivity");
        initParam.mDefaultContainerActivity = "com.tencent.intervideo.nowproxy.proxyinner.container.DefaultContainerActivity";
        initParam.mDefaultContainerService = "com.tencent.intervideo.nowproxy.proxyinner.container.DownloadContianerService";
        initParam.mComponentMap = componentNameMap;
        XLog.i(TAG, "setInitData  sourceid = " + initParam.mSourceId + "sourceVersion = " + mInitData.mSourceVersion);
        mPlugin.setInitData(mApplicationContext, initParam);
        mPlugin.registerPluginMsgCmd("login.qq.kickout");
        mPlugin.registerPluginMsgCmd("now.room.destroy");
        mPlugin.registerPluginMsgCmd("action.now.showloading");
        mPlugin.registerPluginMsgCmd("action.now.roomactivity.create");
        mPlugin.registerPluginMsgCmd("action.now.nologin");
        // Payment and share commands are registered only if their bits are already set;
        // customizations set after setup register their own commands in their setters.
        if ((mCustomeFlag & 0x01) == 0x01) {
            mPlugin.registerPluginMsgCmd("action.now.recharge");
            mPlugin.registerPluginMsgCmd("action.now.pay.getkey");
        }
        if ((mCustomeFlag & 0x02) == 0x02) {
            mPlugin.registerPluginMsgCmd("action.now.share");
        }
        // The listener is added only after init data and commands are in place, and mIsInited is
        // set last, so later calls skip this block.
        mPlugin.addEventListener(mXEventListener);
        mIsInited = true;
    }

    private String buildScheme(ListNameData listNames, long autoPlayRoom, String fromId) {
        String listName = "";

        try {
            // Any failure, such as null listNames or an index out of range, is caught and leaves
            // listName empty.
            listName = listNames.mListNames.get(listNames.mCurIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder("roomnow://openpage/anchor?");
        sb.append("roomid=").append(autoPlayRoom);
        sb.append("&listname=").append(listName);
        sb.append("&topicname=").append(listName);
        sb.append("&from=").append(fromId);
        sb.append("&bizfrom=").append(fromId);
        sb.append("&qqversion=").append(mInitData.mSourceVersion);
        sb.append("&hostversion=").append(mInitData.mSourceVersion);
        sb.append("&qquin=").append(mLoginData != null ? mLoginData.getUid() : "");

        return sb.toString();
    }

    private void notifyCustomizedShare(Bundle bundle) {
        // Does nothing when the bundle or the share handler is null. A sharetype that matches none
        // of the five strings is ignored, and a missing "roomid" reads as 0.
        if (bundle != null && mCustomziedShare != null) {
            String sharetype = bundle.getString("sharetype");
            BaseCustomziedShare.ShareData shareData = new BaseCustomziedShare.ShareData();
            shareData.title = bundle.getString("title");
            shareData.summary = bundle.getString("summary");
            shareData.targetUrl = bundle.getString("targeturl");
            shareData.imageUrl = bundle.getString("imageurl");
            shareData.anchorname = bundle.getString("anchorname");
            shareData.roomName = bundle.getString("roomname");
            shareData.roomId = bundle.getLong("roomid");
            shareData.anchorAvatarUrl = bundle.getString("anchorAvatar");
            XLog.i(TAG, "收到Now中分享的广播，type =" + sharetype);
            if (sharetype.equals("qq")) {
                mCustomziedShare.onShareToQQ(shareData);
            } else if (sharetype.equals("qzone")) {
                mCustomziedShare.onShareToQzone(shareData);
            } else if (sharetype.equals("wx")) {
                mCustomziedShare.onShareToWx(shareData);
            } else if (sharetype.equals("pyq")) {
                mCustomziedShare.onShareToPYQ(shareData);
            } else if (sharetype.equals("sina")) {
                mCustomziedShare.onShareToSina(shareData);
            }
        }
    }

    private void processPluginMsg(String cmd, final Bundle bundle) {
        // Each command is compared in turn, and a command that matches no branch is ignored.
        if (cmd.equals("login.qq.kickout")) {
            XLog.i(TAG, "收到Now被踢下线的广播");
            if (mLoginObserver != null) {
                mLoginObserver.onLoginDataInvalid();
            }
        } else if (cmd.equals("action.now.recharge")) {
            XLog.i(TAG, "收到Now中跳转充值的广播");
            if (mCustomisedPayment != null) {
                // The reply is sent as a message named "callback_" plus the original command; it
                // carries a copy of the handler's extras, or an empty bundle when they are null.
                mCustomisedPayment.recharge(bundle, new PayCallback() {
                    @Override
                    public void onCallBack(Bundle extra) {
                        Bundle data = new Bundle();
                        if (extra != null) {
                            data.putAll(extra);
                        }
                        sendMessage("callback_action.now.recharge", data);
                    }
                });
            }

        } else if (cmd.equals("action.now.pay.getkey")) {
            if (mCustomisedPayment != null) {
                mCustomisedPayment.getKey(new PayCallback() {
                    @Override
                    public void onCallBack(Bundle extra) {
                        Bundle data = new Bundle();
                        if (extra != null) {
                            data.putAll(extra);
                        }
                        sendMessage("callback_action.now.pay.getkey", data);
                    }
                });
            }

        } else if (cmd.equals("action.now.share")) {
            notifyCustomizedShare(bundle);
        } else if (cmd.equals("action.now.showloading")) {
            XLog.i(TAG, "收到进入now房间的广播");
            // Relies on mDataReport, which init created, to record room entry from the plugin's
            // bundle.
            mDataReport.reportNowEnterRoom(bundle);
        } else if (cmd.equals("action.now.roomactivity.create")) {
            XLog.i(TAG, "收到进入now roomActivity的广播");
            mDataReport.reportNowEnterRoomActivity(bundle);
        } else if (cmd.equals("action.now.nologin")) {
            XLog.i(TAG, "收到进入Now中需要登录的广播");
            if (mLoginObserver != null) {
                mLoginObserver.onNoLogin();
            }
        }

    }

}
