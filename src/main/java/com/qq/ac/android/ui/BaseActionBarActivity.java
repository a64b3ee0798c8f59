/*
 * Base activity that the app's screens extend. onCreate drops the title bar, initialises app
 * config and, once per process, outside SplashActivity, checks for updates on Wi-Fi and loads the
 * patch service. It then registers the activity with ActivitiesManager and hands off to the
 * subclass's onNewCreate. onResume drives recurring work: stats, night brightness, starting
 * SpeedReportService when flagged, and refreshing task config and the comic white list once their
 * stored timestamps age past their intervals. Helpers hide the keyboard, detect repeated API
 * responses and show update dialogs handled by UpdateDialogListener.
 */
package com.qq.ac.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.toolbox.ProgressDispatcher;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.http.api.ApiResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.manager.UpdateManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.service.SpeedReportService;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.List;

/**
 * 所有Activity的基类
 */
public abstract class BaseActionBarActivity extends FragmentActivity {

	/**
	 * JSON of the last response given to isNetWorkSameCache; it stays null until the first call,
	 * so that first call never reports a match.
	 */
	public String responseString;

	protected FragmentManager mFragmentManager;
	
	XGPushClickedResult xgClick;
	
	/**
	 * 43,200,000 ms is 12 hours.
	 */
	private final long TASK_CONF_GET_TIME_INTERVAL = 43200000;//半天下发一次tsk_conf
	/**
	 * 86,400,000 ms.
	 */
	private final long COMIC_WHITE_LIST_TIME =  24 * 60 * 60 * 1000;  // 1天
	public Gson mGson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// The window feature must be requested before content is set, which is why this runs
		// before onNewCreate, where subclasses build their views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		
		AppConfig.initApp(this);
		
		// isCheckUpdate is a static flag set below, so only the first non-splash activity of the
		// process runs the update and patch checks.
		if ((!AppConfig.isCheckUpdate) && !(this instanceof SplashActivity)){
			if ((NetWorkManager.getInstance()).isWifiStatus()){
				(UpdateManager.getInstance()).checkAppUpdate(this, false);
			}
			
			//启动patch manager
			(UpdateManager.getInstance()).checkAndLoadPatchService();
			
			AppConfig.isCheckUpdate = true;
		}

		ActivitiesManager.pushActivity(this);

		mFragmentManager = getSupportFragmentManager();

		// Called last, so the subclass already sees mFragmentManager set and the activity
		// registered.
		onNewCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);

		// 调整夜间模式亮度
		ScreenUtils.setNightBright(this);
		
		// The service starts only if it is not already running and the custom property is "2"; the
		// default "1" keeps it off when the property is absent. Any exception from startService is
		// swallowed.
		if((!isServiceWork()) && (StatConfig.getCustomProperty("speed_capture_flag", "1").equals("2")))	{
			try {
				Intent intent = new Intent(this, SpeedReportService.class);
				startService(intent);
			}
			catch(Exception e){}
		}

		// A missing timestamp reads as 0, so the request always runs the first time. Otherwise,
		// with a timestamp stored 12 hours ago, the difference is 43,200,000, which meets the
		// interval. The request runs on the ThreadManager executor, not the main thread.
		if (System.currentTimeMillis() - SharedPreferencesUtil.readLong("TASK_CONF_CACHE", 0) >= TASK_CONF_GET_TIME_INTERVAL) {
			ThreadManager.getExecutor().execute(new Runnable() {

				@Override
				public void run() {
					(UpdateManager.getInstance()).requestUrlConfig();
				}
			});
		}
		
		LoginManager.getInstance().checkRefreshLogin();
		
		if (System.currentTimeMillis() - SharedPreferencesUtil.readLong("COMIC_WHITE_LIST_TIME", 0) >= COMIC_WHITE_LIST_TIME) {
		    PublicRequestUtil.getInstance().startGetComicWhiteList();
		}
	}

	/**
	 * Looks through at most 40 running services for SpeedReportService by class name; a null or
	 * empty list gives false.
	 */
	public boolean isServiceWork() {
		boolean isWork = false;
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = am.getRunningServices(40);
		if (myList != null && myList.size() > 0) {
			for (int i = 0; i < myList.size(); i++) {
				String mName = myList.get(i).service.getClassName().toString();
				if (mName.equals(SpeedReportService.class.getCanonicalName())) {
					isWork = true;
					break;
				}
			}
		} else {
			return false;
		}
		return isWork;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected abstract void onNewCreate(Bundle savedInstanceState);

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		setIntent(newIntent);
	}

	@Override
	protected void onDestroy() {
		// Runs before unregistering and before super.onDestroy.
		ProgressDispatcher.getInstance().Destory();
		ActivitiesManager.popActivity(this);
		super.onDestroy();
	}

	/**
	 * 通过View 来关闭键盘
	 * 
	 * @param view
	 */
	public void hideInputKeyBoard(View view) {
		if (view != null) {
			InputMethodManager inputMrg = (InputMethodManager) ComicApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMrg.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 通过VIEW的id 来关闭键盘
	 * 
	 * @param viewId
	 */
	public void hideInputKeyBoard(int viewId) {
		View view = findViewById(viewId);
		if (view != null) {
			InputMethodManager inputMrg = (InputMethodManager) ComicApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMrg.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Does not call super, so the framework's view and fragment state is not written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected Activity getActivity() {
		return this;
	}

	/**
	 * 对比两个ApiResponse是否相同
	 * @param response
	 * @return true 是相同的 ;false 是不同的
	 */
	public boolean isNetWorkSameCache(ApiResponse response) {

		// Compares by JSON of the response's runtime class. Passing equal responses twice gives
		// false, storing the JSON, then true without changing it.
		String json = mGson.toJson(response, response.getClass());
		if (json.equals(responseString)) {
			return true;
		}
		responseString = json;
		return false;
	}

	/**
	 * A new version shows a deny/confirm dialog with identifier 0. With no new version, a dialog
	 * with identifier 15 appears only when the user started the check; an automatic check shows
	 * nothing.
	 */
	public void  onShowNewVersion(boolean hasNewVersion,String downloadVersion, String message, String downloadurl, int apkSize, boolean  isUserCheck, String fileMd5){
		String title = getString(R.string.app_name);

		if (hasNewVersion){
			int identifier=0;
			DialogHelper.getNormalTwoBtnDialog(this,
					title, message, new UpdateDialogListener(downloadVersion, downloadurl, apkSize, fileMd5), identifier, getString(R.string.dialog_update_deny), getString(R.string.dialog_update_confirm));
		}
		else if (isUserCheck){
			String cancel = getString(R.string.no_new_version);
			int identifier=15;
			DialogHelper.getNormalTwoBtnDialog(this,
					title, cancel, new UpdateDialogListener(downloadVersion, downloadurl, apkSize, fileMd5), identifier);
		}
	}
	
	class UpdateDialogListener implements ViewDialogListener{
		String downloadVersion;
		String downloadUrl;
		int apkSize;
		String fileMd5;
		
		public UpdateDialogListener(String downloadVersion, String downloadUrl, int apkSize, String md5){
			this.downloadVersion = downloadVersion;
			this.downloadUrl = downloadUrl;
			this.apkSize = apkSize;
			this.fileMd5 = md5;
		}
		
		@Override
		public void getView(int identifier, View view, final Dialog dialog) {
			// The identifier picks the button wiring and must match the value passed in
			// onShowNewVersion.
			if(identifier == 0){
				view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The download starts only when both version and URL are non-null; cancel
						// clears them.
						if ((UpdateDialogListener.this.downloadVersion != null) && (UpdateDialogListener.this.downloadUrl != null)){
							UIHelper.ShowDownloadService(getActivity(), UpdateDialogListener.this.downloadVersion, UpdateDialogListener.this.downloadUrl, UpdateDialogListener.this.apkSize, UpdateDialogListener.this.fileMd5);
						}
						dialog.dismiss();
					}
				});

				view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UpdateDialogListener.this.downloadVersion = null;
						UpdateDialogListener.this.downloadUrl = null;
						dialog.dismiss();
					}
				});
			}
			else if(15 == identifier){
				// The "no new version" dialog only needs its OK button to dismiss it.
				view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}
	}
	
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
