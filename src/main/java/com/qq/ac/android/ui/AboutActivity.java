/*
 * Shows the app's about screen and sends each of its four clickable views to the single onClick
 * switch. The back view closes the screen, the welcome row replays the guide animation over this
 * screen's root layout, and the version row opens AboutVersionActivity. The debug view counts taps
 * and opens UploadLogActivity on each sixth tap.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.GuideAnimationView;

public class AboutActivity extends BaseActionBarActivity implements View.OnClickListener{

	private TextView mTv_Actionbar_Title;
	private LinearLayout mLin_Actionbar_back;
	private RelativeLayout mRel_Main;
	LinearLayout setting_welcome;
	LinearLayout setting_version;
	/**
	 * Debug-button taps since the last reset. It lives only in this instance, so recreating the
	 * activity starts the count again at zero.
	 */
	int click_count = 0;
	private View mDebugBtn;
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		// The inflated root is kept in a field because the welcome case passes it to
		// GuideAnimationView, which draws over this screen.
		mRel_Main =  (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_about, null);
		setContentView(mRel_Main);
		setting_welcome = (LinearLayout) findViewById(R.id.setting_welcome);
		setting_version = (LinearLayout) findViewById(R.id.setting_version);
		mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
		mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		mDebugBtn = findViewById(R.id.debug_input_btn);
		mTv_Actionbar_Title.setText(getString(R.string.about_app));
		setting_welcome.setOnClickListener(this);
		setting_version.setOnClickListener(this);
		mLin_Actionbar_back.setOnClickListener(this);
		mDebugBtn.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_actionbar_back:
				finish();
				break;
			case R.id.setting_welcome:
				GuideAnimationView animationView = new GuideAnimationView(this,mRel_Main,null);
				animationView.start();
				break;
			case R.id.setting_version:
				UIHelper.showActivity(this, AboutVersionActivity.class);
				break;
			case R.id.debug_input_btn:
				// 连续点击6次进入调试模式
				click_count++;
				// The count is tested with equality and then reset to 0, so every sixth tap opens
				// the log screen: taps 1 to 5 do nothing, tap 6 opens it and resets, and tap 12
				// opens it again.
				if(click_count == 6){
					ToastUtil.showToast("进入调试模式");
					UIHelper.showActivityWithIntent(getActivity(), new Intent(getActivity(),UploadLogActivity.class));
					click_count = 0;
				}
				break;
			default:
				break;
		}
	}

}
