/*
 * Routes host-app calls into the live-room plugin and chooses how a room is opened. init passes
 * the context, init data and a shared event notifier to the NowPlugin singleton and creates the
 * WebRoomDelegate, and setLoginData hands the login to both. openroom applies a throttle and
 * readiness, network and argument checks. It then runs an asynchronous config lookup and a
 * recording lookup to choose between a web page, a recording, the standalone app or the plugin.
 * doAction turns a URL-encoded query string into Intent extras and forwards "openroom" requests to
 * NowLive.openRoom. The setters and exit assume init has already run.
 */
package com.tencent.intervideo.nowproxy.proxyinner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.intervideo.nowproxy.CustomizedDownloader;
import com.tencent.intervideo.nowproxy.CustomizedInterface.ShareMenuList;
import com.tencent.intervideo.nowproxy.CustomizedLog;
import com.tencent.intervideo.nowproxy.CustomizedPayment;
import com.tencent.intervideo.nowproxy.CustomizedShare;
import com.tencent.intervideo.nowproxy.CustomizedWebView;
import com.tencent.intervideo.nowproxy.InitData;
import com.tencent.intervideo.nowproxy.ListNameData;
import com.tencent.intervideo.nowproxy.NowLive;
import com.tencent.intervideo.nowproxy.WnsChannel;
import com.tencent.intervideo.nowproxy.login.LoginData;
import com.tencent.intervideo.nowproxy.login.LoginObserver;
import com.tencent.intervideo.nowproxy.proxyinner.cgihelper.JumpConfigUpdater;
import com.tencent.intervideo.nowproxy.proxyinner.cgihelper.RecordingHelper;
import com.tencent.intervideo.nowproxy.proxyinner.util.NetworkUtil;
import com.tencent.proxyinner.log.XLog;
import com.tencent.proxyinner.utility.PerfUtil;

import java.util.ArrayList;

public class NowRoomEntry {
    protected static final String TAG = "NowSdk | NowRoomEntry";


    /**
     * Set in init; openroom treats a null value, together with a null mInitData, as not
     * initialized.
     */
    Context mGlobalContext;

    /**
     * Current login, cleared by logout; while it is null, config lookups are sent an empty uid.
     */
    LoginData mLoginData;

    /**
     * Assigned in init; preLogin, openroom and exit use null here to mean init has not run.
     */
    InitData mInitData;


    /**
     * Created in the constructor, handed to the plugin in init and cleared in exit.
     */
    NowEventNotifyer mEventNotifyer;

    NowPlugin mNowPlugin;

    WebRoomDelegate mWebDelegate;


    JumpConfigUpdater mJumpConfigUpdater;


    RecordingHelper mRecordingHelper;


    /**
     * Creates only the helpers that need no context; the plugin and web delegate wait for init.
     */
    public NowRoomEntry() {
        mEventNotifyer = new NowEventNotifyer();
        mJumpConfigUpdater = new JumpConfigUpdater();
        mRecordingHelper = new RecordingHelper();

    }

    public void init(Context context, InitData initData) {
        XLog.i(TAG, "init");


        mGlobalContext = context;


        mNowPlugin = NowPlugin.getInstance();
        mNowPlugin.init(context, initData, mEventNotifyer);
        mWebDelegate = new WebRoomDelegate();

        mInitData = initData;

    }

    public boolean preInstall() {
        return mNowPlugin.preinstall();
    }

    /**
     * Returns true as soon as the config request is issued, not when it finishes. The plugin's
     * prelogin runs only if the callback reports no H5 redirect, and room id 0 is sent because no
     * room is involved yet.
     */
    public boolean preLogin(final Bundle loginExtra) {
        XLog.i(TAG, "preLogin");


        if (mInitData == null) {
            XLog.i(TAG, "preLogin 还没有初始化，不处理");
            return false;
        }


        String uid = "";
        if (mLoginData != null) {
            uid = mLoginData.getUid();
        }
        mJumpConfigUpdater.getConfig(uid, mGlobalContext, 0, mInitData, new JumpConfigUpdater.Callback() {
            @Override
            public void onResult(boolean succ, String h5Url) {
                if (succ) {
                    XLog.i(TAG, "preLogin cgi返回应该跳h5，不处理");
                } else {
                    mNowPlugin.preloginNow(loginExtra);
                }
            }
        });

        return true;

    }

    /**
     * Before init, the plugin and web delegate are not reached and init does not pass the data on,
     * so call this again after init.
     */
    public void setLoginData(LoginData loginData) {
        mLoginData = loginData;
        if (mNowPlugin != null) {
            mNowPlugin.setLoginData(loginData);
        }
        if (mWebDelegate != null) {
            mWebDelegate.setLoginData(loginData);
        }
    }

    public void logout() {
        mLoginData = null;
        if (mNowPlugin != null) {
            mNowPlugin.logout();
        }
    }


    public void setLoginObserver(LoginObserver observer) {
        if (mNowPlugin != null) {
            mNowPlugin.setLoginObserver(observer);
        }
    }

    /**
     * Time in ms of the last accepted openroom; it starts at 0, so the first call always passes
     * the throttle.
     */
    long lastOpenTime;

    /**
     * A true result means a path was started, not that a room opened; the final route is chosen
     * later in nested callbacks.
     */
    public boolean openroom(final ListNameData listNamesData, final long roomid, final String fromID, final int firstJump, final Bundle extras) {
        PerfUtil.start("------------------openroom------------------");
        XLog.i(TAG, "openroom roomid = " + roomid + " firstJump =" + firstJump);
        // Example: with lastOpenTime 10000, a call at 12500 gives 2500 < 3000 and is rejected,
        // while a call at 13000 is accepted.
        if (System.currentTimeMillis() - lastOpenTime < 3000) {
            XLog.i(TAG, "频率限制，点击太快了！");
            return false;
        }

        if (mGlobalContext == null || mInitData == null) {
            XLog.i(TAG, "还没有初始化，不处理");
            return false;
        }


        if (!NetworkUtil.isNetworkAvailable(mGlobalContext)) {
            Toast.makeText(mGlobalContext, "当前网络不可用，请稍候再试", Toast.LENGTH_SHORT).show();
            return false;
        }


        // A room id or a list name is required; either one alone is enough.
        if (listNamesData == null && roomid == 0) {
            XLog.i(TAG, "既没有填roomid也没有填listNamesData，不处理");
            Toast.makeText(mGlobalContext, "参数错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Set only after every check passes, so rejected calls do not restart the 3-second window.
        lastOpenTime = System.currentTimeMillis();


        mNowPlugin.mDataReport.reportNowEntry(roomid, firstJump, fromID);


        // Below API 16, or when firstJump is 3, both lookups are skipped and a null URL lets the
        // web delegate choose its default room or recommendation page.
        if (Build.VERSION.SDK_INT < 16 || firstJump == 3) {
            XLog.i(TAG, "API 16以下的系统，直接跳转H5");
            mNowPlugin.mDataReport.reportJumpWeb(roomid, firstJump, fromID, "low_android_version");
            mWebDelegate.jumpToWebPage(mGlobalContext, null, roomid, mInitData);
            return true;
        }

        // A bundle passed by the caller is reused and gains the entryTime key; otherwise a fresh
        // bundle is used.
        final Bundle extrasNew = extras == null ? new Bundle() : extras;
        extrasNew.putLong("entryTime", System.currentTimeMillis());
        PerfUtil.step("--------------start to get use_h5-----------------");
        String uid = "";
        if (mLoginData != null) {
            uid = mLoginData.getUid();
        }
        // Two-stage decision: config says H5 → open its URL; otherwise a recording is found → open
        // its URL; otherwise open the app or run the plugin.
        mJumpConfigUpdater.getConfig(uid, mGlobalContext, roomid, mInitData, new JumpConfigUpdater.Callback() {
            @Override
            public void onResult(boolean succ, String h5Url) {
                if (succ) {
                    XLog.i(TAG, "mJumpConfigUpdater 返回跳转h5,url = " + h5Url);
                    mNowPlugin.mPlugin.dataReport("jumph5", (int) roomid, firstJump, 2, 0, 0, mNowPlugin.getPluginId(), fromID, "", "", "");
                    mNowPlugin.mDataReport.reportJumpWeb(roomid, firstJump, fromID, "config_h5");
                    mWebDelegate.jumpToWebPage(mGlobalContext, h5Url, roomid, mInitData);
                } else {

                    PerfUtil.step("--------------start to get is recording-----------------");
                    mRecordingHelper.hasRecording(mGlobalContext, roomid, mInitData, new RecordingHelper.cigHelperCallback() {

                        @Override
                        public void onCgiCallback(boolean succ, String url) {
                            if (succ) {
                                XLog.i(TAG, "跳转录播,url = " + url);
                                mNowPlugin.mDataReport.reportJumpWeb(roomid, firstJump, fromID, "record");
                                mWebDelegate.jumpToWebPage(mGlobalContext, url, roomid, mInitData);
                            } else {
                                // With firstJump 1 the standalone app is tried first, and the
                                // plugin runs only when jumpToNowApp returns false.
                                if (firstJump == 1) {


                                    if (!NowAppDelegate.jumpToNowApp(mGlobalContext, roomid)) {
                                        if (mNowPlugin != null) {
                                            mNowPlugin.runNowPlugin(listNamesData, roomid, fromID, extrasNew);
                                        }
                                    }


                                } else {

                                    PerfUtil.step("--------------start to runplugin-----------------");
                                    if (mNowPlugin != null) {
                                        mNowPlugin.runNowPlugin(listNamesData, roomid, fromID, extrasNew);
                                    }
                                }
                            }

                        }

                    });


                }

            }

        });
        return true;
    }


    /**
     * Does nothing before init; event listeners are cleared before the plugin exits.
     */
    public void exit() {
        XLog.i(TAG, "exit");
        if (mInitData == null) {
            return;
        }
        mEventNotifyer.clearAll();
        mNowPlugin.exit();
    }


    /**
     * This and the setters below call mNowPlugin or mWebDelegate directly, so they must follow
     * init.
     */
    public void registerCustomisedPay(CustomizedPayment customisedPay) {
        mNowPlugin.registerCustomedPay(customisedPay);
    }

    public void setCustomisedChannel(Bundle extras, WnsChannel channel) {
        XLog.i(TAG, "setCustomisedChannel");
        mNowPlugin.setmCustomisedChannel(extras, channel);
    }

    public void setCustomisedWebview(CustomizedWebView customiziedWebview) {
        mWebDelegate.setCustomziedWebview(customiziedWebview);
    }


    public void setCustomisedDownloader(CustomizedDownloader customisedDownloader) {
        mNowPlugin.setCustomisedDownloader(customisedDownloader);
    }

    public void setCustomziedShare(ShareMenuList shareMenuList, CustomizedShare customiziedShare) {
        mNowPlugin.setCustomisedShare(shareMenuList, customiziedShare);
    }

    public void setCustomizedLog(CustomizedLog log) {
        mNowPlugin.setCustomizedLog(log);
    }


    public void pushMessage(Bundle extra) {
        XLog.i(TAG, "pushMessage");
        if (mNowPlugin != null) {
            // Pushes are forwarded with type 0.
            mNowPlugin.pushMessage(0, extra);
        } else {
            XLog.i(TAG, "pushMessage mNowPlugin == null");
        }
    }


    /**
     * Example: "action%3Dopenroom%26roomid%3D12" decodes to "action=openroom&roomid=12" and yields
     * extras action=openroom and roomid=12. The whole string is decoded before splitting, so an
     * encoded & or = inside a value also acts as a separator.
     */
    public void doAction(String params, Bundle extra) {
        PerfUtil.start("------------------start doAction------------------");
        if (mNowPlugin == null || !mNowPlugin.isPluginInited()) {
            XLog.i(TAG, "还没有init就调用入口 ，先不处理");
            return;
        }
        XLog.i(TAG, "doAction params = " + params);

        params = Uri.decode(params);
        Intent intent = new Intent();
        String[] kv = params.split("&");
        if (kv == null || kv.length == 0) {

            return;
        }
        for (String s : kv) {
            String[] ss = s.split("=");
            // Pairs without exactly one '=' are dropped, such as "flag" or "a=b=c"; all values
            // stay strings.
            if (ss.length == 2) {
                intent.putExtra(ss[0], ss[1]);
            }
        }
        doActionInner(intent, extra);
    }

    /**
     * Only "openroom" is handled, with case ignored; any other action is ignored.
     */
    private void doActionInner(Intent intent, Bundle extra) {
        String action = intent.getStringExtra("action");
        ListNameData listnameParam = null;
        if ("openroom".equalsIgnoreCase(action)) {
            String rid = intent.getStringExtra("roomid");
            long roomId = 0;
            String listName;
            String fromId = "";
            // A missing or non-numeric roomid throws before listname and fromid are read, so the
            // call goes ahead with roomId 0, a null list and fromId "".
            try {
                roomId = Long.parseLong(rid);
                listName = intent.getStringExtra("listname");
                fromId = intent.getStringExtra("fromid");
                if (!TextUtils.isEmpty(listName)) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(listName);
                    // The single list name is wrapped in a one-element list with index 0.
                    listnameParam = new ListNameData(list, 0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Entries from this path are tagged with firstJump 2.
            NowLive.openRoom(listnameParam, roomId, fromId, 2, extra);
            return;

        }

    }


}
