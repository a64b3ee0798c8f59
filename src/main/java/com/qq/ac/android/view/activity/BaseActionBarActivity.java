/*
 * Base activity that runs app-wide startup and periodic housekeeping whenever a subclass is
 * created or resumed, then hands its own creation over to the abstract onNewCreate. onCreate runs
 * a once-per-process update check gated by the shared AppConfig.isCheckUpdate flag and registers
 * the activity with ActivitiesManager, which onDestroy undoes. onResume compares timestamps stored
 * in SharedPreferences against fixed intervals to decide which remote fetches and cache cleanups
 * to trigger. onShowNewVersion builds update dialogs whose buttons are wired by the inner
 * UpdateDialogListener, and isNetWorkSameCache lets subclasses detect a response identical to the
 * previous one.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.toolbox.ProgressDispatcher;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.core.AppConfig;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.UpdateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.service.SpeedReportService;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.List;

/**
 * Subclasses implement onNewCreate instead of overriding onCreate, so the shared setup in onCreate
 * runs before their own.
 */
public abstract class BaseActionBarActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before onNewCreate is called, so subclasses can already use it there.
     */
    protected FragmentManager mFragmentManager;

    /**
     * Last JSON snapshot compared by isNetWorkSameCache; null until the first call.
     */
    public String responseString;

    /**
     * Minimum gap between URL config requests in onResume: 1000*60*60*12 = 43,200,000 ms.
     */
    private final long TASK_CONF_GET_TIME_INTERVAL = 1000 * 60 * 60 * 12;// milliseconds, 12 hours
    /**
     * Minimum gap between comic white-list requests: 86,400,000 ms, computed in int arithmetic and
     * still within int range before widening to long.
     */
    private final long COMIC_WHITE_LIST_TIME = 1000 * 60 * 60 * 24; // 1 day

    // 检查清空一次点赞列表间隔 milliseconds
    private final long CLEAN_CHAPTER_PRAISE_LIST_TIME = 1000 * 60 * 60 * 24; // 1 day


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first so the activity is initialised before the app config and
        // fragment manager are touched.
        super.onCreate(savedInstanceState);
        // 检查新版本
        AppConfig.initApp(this);
        // AppConfig.isCheckUpdate is process-wide, so only the first activity created in a process
        // runs the update and patch checks; later ones skip them.
        if (!AppConfig.isCheckUpdate) {
            // wifi环境下检查更新
            if (NetWorkManager.getInstance().isWifiStatus()) {
                UpdateManager.getInstance().checkAppUpdate(this, false);
            }
            // The patch service check runs on any network, unlike the app update check above,
            // which needs Wi-Fi.
            UpdateManager.getInstance().checkAndLoadPatchService();
            AppConfig.isCheckUpdate = true;
        }

        // Pushed before onNewCreate so the activity is already tracked while the subclass sets
        // itself up; onDestroy pops it.
        ActivitiesManager.pushActivity(BaseActionBarActivity.this);
        mFragmentManager = getSupportFragmentManager();
        // Called last so mFragmentManager and the activity registration are ready for the
        // subclass.
        onNewCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with StatService.onPause in onPause so the statistics library sees each visible
        // period.
        StatService.onResume(this);

        MtaUtil.OnAppNormalOpen();


        //启动service
        if (!isServiceWork() && StatConfig.getCustomProperty("speed_capture_flag", "1").equals("2")) {
            // Any failure to start the service is caught so the rest of onResume still runs.
            try {
                Intent intent = new Intent(BaseActionBarActivity.this, SpeedReportService.class);
                startService(intent);
            } catch (Exception e) {
            }
        }

        // readLong defaults to 0, so with no stored time the difference is the whole current time
        // and the request fires. Example: stored at T, resumed at T plus 11 hours gives 39,600,000
        // < 43,200,000, so nothing is requested.
        if (System.currentTimeMillis() - SharedPreferencesUtil.readLong("TASK_CONF_CACHE", 0L)
                >= TASK_CONF_GET_TIME_INTERVAL){
            // The config request runs on the shared executor so it stays off the main thread.
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // 获取更新接口的配置数据
                    UpdateManager.getInstance().requestUrlConfig();
                }
            });
        }
        // 检查登录态是否需要刷新
        LoginManager.getInstance().checkRefreshLogin();

        // Same timestamp-versus-interval check with a one-day gap; a missing timestamp reads as 0,
        // so the list is fetched.
        if (System.currentTimeMillis() - SharedPreferencesUtil.readLong("COMIC_WHITE_LIST_TIME", 0L)
                >= COMIC_WHITE_LIST_TIME) {
            PublicRequestUtil.getInstance().startGetComicWhiteList();
        }

        // 定期清理章节点赞缓存列表
        if (System.currentTimeMillis() - SharedPreferencesUtil.readLong("CLEAN_CHAPTER_PRAISE_LIST_TIME", 0L)
                >= CLEAN_CHAPTER_PRAISE_LIST_TIME) {
            // Clears cached chapter praise counters and then stamps the current time, so this
            // cleanup runs at most once per day across resumes.
            ICounterData counterModel = new CounterDBImpl();
            ((CounterDBImpl) counterModel).cleanByType(CounterBean.Type.CHAPTER);
            SharedPreferencesUtil.saveLong("CLEAN_CHAPTER_PRAISE_LIST_TIME", System.currentTimeMillis());
        }

        AppConfig.checkIsNewUser();

        MtaUtil.DevStartUp();

        PublicRequestUtil.startGetServiceMsg();

        // Re-evaluated on each resume, so the service is started or stopped to follow the current
        // result of checkCanRunService.
        if (PublicUtil.checkCanRunService()) {
            PublicUtil.startService();
        } else {
            PublicUtil.stopService();
        }
    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public boolean isServiceWork() {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only up to 40 running services are examined; if the target lies beyond them the method
        // reports false.
        List<ActivityManager.RunningServiceInfo> myList = myManager.getRunningServices(40);
        // No list or an empty one means the service cannot be running, so false is returned
        // without scanning.
        if (myList == null || myList.size() <= 0) {
            return false;
        }

        for (int i = 0; i < myList.size(); ++i) {
            String mName = myList.get(i).service.getClassName().toString();
            // Compares each running service's class name with SpeedReportService's canonical name
            // and stops at the first match.
            if (mName.equals(SpeedReportService.class.getCanonicalName())) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    /**
     * 当Activity处于系统管理所有Activity的顶端时，将执行该方法。
     */
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent replaces the stored intent, so later getIntent calls see the new extras rather
        // than those that first launched the activity.
        setIntent(newIntent);
    }

    @Override
    protected void onDestroy() {
        // Runs ProgressDispatcher's Destory and the activity stack removal before super.onDestroy,
        // while the activity is still fully alive.
        ProgressDispatcher.getInstance().Destory();
        // 从现有Activity堆栈中清除当前Activity
        ActivitiesManager.popActivity(this);
        super.onDestroy();
    }

    protected abstract void onNewCreate(Bundle savedInstanceState);

    /**
     * 隐藏键盘
     */
    public void hideInputKeyBoard(View view) {
        // A null view is ignored; the application's input method manager hides the keyboard for
        // the view's window token, with flag 0.
        if (view != null) {
            InputMethodManager inputMrg = (InputMethodManager) ComicApplication.getInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMrg.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideInputKeyBoard(int resId) {
        // Looks the view up by id in this activity's layout; an id that is not found gives null
        // and nothing happens.
        View view = findViewById(resId);
        if (view != null) {
            InputMethodManager inputMrg = (InputMethodManager) ComicApplication.getInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMrg.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @return 当前Activity
     */
    protected Activity getActivity() {
        return this;
    }

    /**
     * Used for both the stored snapshot and each new serialisation, so equal responses produce
     * equal strings.
     */
    public Gson mGson = new Gson();

    /**
     * 获取json，判斷是否和緩存中一樣
     */
    public boolean isNetWorkSameCache(ApiResponse response) {
        // The first call stores a snapshot and returns false. Later calls compare against the
        // last snapshot, which each different answer replaces. The response must be non-null
        // because its runtime class is used for serialization.
        if (responseString == null) {
            // 把网络请求的返回值转存到缓存中
            responseString = mGson.toJson(response, response.getClass());
        } else {
            // Example: a first call with A stores A's JSON and returns false; a second call with A
            // returns true; a call with B returns false and B becomes the snapshot.
            String cacheString = mGson.toJson(response, response.getClass());
            if (responseString.equals(cacheString)) {
                return true;
            }
            responseString = cacheString;
        }
        return false;
    }

    /**
     * Holds the update details for one dialog; identifier 0 wires confirm and cancel buttons,
     * identifier 15 wires only the OK button of the no-update dialog.
     */
    class UpdateDialogListener implements ViewDialogListener {
        String downloadVersion = null;
        String downloadUrl = null;
        int apkSize;
        String fileMd5;

        /**
         * 自定义构造函数
         */
        public UpdateDialogListener(String downloadVersion,
                                    String downloadUrl, int apkSize, String md5) {
            // Stored in fields because the confirm click handler reads them later, after the
            // dialog is shown.
            this.downloadVersion = downloadVersion;
            this.downloadUrl = downloadUrl;
            this.apkSize = apkSize;
            this.fileMd5 = md5;
        }

        @Override
        public void getView(int identifier, View view, final Dialog dialog) {
            if (identifier == 0) {
                view.findViewById(R.id.btn_ok).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The download starts only when both version and URL are non-null;
                                // cancel nulls them, so any later confirm on this listener only
                                // dismisses.
                                if (downloadVersion != null
                                        && downloadUrl != null) {
                                    // getActivity returns the enclosing activity, since this
                                    // non-static inner class holds a reference to it, giving the
                                    // download service a context.
                                    UIHelper.ShowDownloadService(getActivity(),
                                            downloadVersion, downloadUrl, apkSize, fileMd5);
                                }
                                dialog.dismiss();
                            }
                        });
                view.findViewById(R.id.btn_cancel).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                downloadVersion = null;
                                downloadUrl = null;
                                dialog.dismiss();
                            }
                        });
            } else if (15 == identifier) {
                // 已是最新版本
                view.findViewById(R.id.btn_ok).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View arg0) {

                                dialog.dismiss();

                            }
                        });
            }
        }
    }

    /**
     * 检查版本更新
     */
    public void onShowNewVersion(boolean hasNewVersion,
                                 String downloadVersion, String message, String downloadurl, int apkSize, boolean isUserCheck, String fileMd5) {
        // 版本更新提示
        String title = getString(R.string.app_name);
        // hasNewVersion takes priority; with no new version a dialog appears only when isUserCheck
        // is true, so an automatic check that finds nothing shows nothing.
        if (hasNewVersion) {
            DialogHelper.getNormalTwoBtnDialog(
                    BaseActionBarActivity.this,
                    title,
                    // 版本更新
                    message,
                    new UpdateDialogListener(downloadVersion, downloadurl,
                            apkSize, fileMd5), 0,
                    // 取消
                    getString(R.string.dialog_update_deny),
                    // 确定
                    getString(R.string.dialog_update_confirm));
        } else if (isUserCheck) {
            // 没有更新
            String noNewVersionMessage = getString(R.string.no_new_version);
            // Identifier 15 selects the listener branch that wires btn_ok only to dismiss; the
            // download values passed to the listener are not used there.
            DialogHelper.getNormalTwoBtnDialog(
                    BaseActionBarActivity.this,
                    title,
                    noNewVersionMessage,
                    new UpdateDialogListener(downloadVersion, downloadurl,
                            apkSize, fileMd5),
                    15);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
