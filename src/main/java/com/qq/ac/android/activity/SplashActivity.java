/*
 * Shows the launch screen while an InitRequest runs, then moves to the next activity whatever the
 * request's outcome. The INTRUDUCTION_BOOLEAN_PRESENT preference controls both steps. When it is
 * set, the splash layout is shown, with splash.jpg from the app files as an optional background,
 * and exit goes to ComicActivity. When it is unset, no layout is set, and exit saves login state
 * and opens the introduction screen. Cache cleanup starts right after the request is sent.
 */
package com.qq.ac.android.activity;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.manager.ComicDownloadImageManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.local.InitRequest;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.FileUtil;

import java.io.File;

public class SplashActivity extends BaseActivity {

	/**
	 * All three outcomes end in exit, so even a failed init moves past the splash.
	 */
	private OnRequestResponseListener onRequestResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long reqId
				, Request request, ApiErrResult apiErrResult) {
			super.onRequestApiError(reqId, request, apiErrResult);
			exit();
		}
		
		@Override
		public void onRequestNetError(long reqId
				, Request request, NetErrResult netErrResult) {
			super.onRequestNetError(reqId, request, netErrResult);
			exit();
		}
		
		@Override
		public void onRequestSuccess(
				long reqId, Request request, SuccessResult successResult) {
			exit();
		}
	};

	@Override
	protected void onInit(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.RGBA_8888); 

		if (SharedPreferencesManager.getSharedPreferences().getBoolean("INTRUDUCTION_BOOLEAN_PRESENT", false) == true){
			setContentView(R.layout.splash);
	
			Drawable drawable = FileUtil.readFromSD2Output(
					getFilesDir().toString() + File.separator + "splash.jpg");
			// When no drawable comes back, the layout keeps its own background.
			if (drawable != null){
		        RelativeLayout splash = (RelativeLayout) findViewById(R.id.splash);
		        splash.setBackgroundDrawable(drawable);
			}
		}
        
		RequestManager.getInstance().startRequest(onRequestResponseListener
				, new InitRequest());		
        ComicDownloadImageManager.getInstance().cleanCacheFolderIfNeed();
	}
	
	private void exit(){
		// Skips routing when the activity is already finishing, so a late callback does not route
		// a second time.
		if (isFinishing() == false){			
			if (SharedPreferencesManager.getSharedPreferences().getBoolean("INTRUDUCTION_BOOLEAN_PRESENT", false) == true){
				// Login is restored only when a QQ account string has been saved.
				if (SharedPreferencesManager.getSharedPreferences().getString("ACCOUNT_MANAGER_STR_QQ_ACCOUNT", null) != null) {
					LoginManager.getInstance().initLogin(getApplicationContext());
				}
				exitActivityTo(ComicActivity.class);
			}else{
				LoginManager.getInstance().save();
				exitActivityTo(IntroductionhActivity.class);
			}
		}
	}
}
