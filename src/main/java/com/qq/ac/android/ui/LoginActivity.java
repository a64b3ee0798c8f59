/*
 * Shows a login screen with QQ and WX buttons, hands the chosen LoginType to LoginManager, then
 * waits for the result by broadcast. onNewCreate registers loginStateReceiver, wires the buttons
 * and hides either option when the launching intent asks for it; onDestroy unregisters the
 * receiver. A click checks the network, shows the shared progress dialog and calls doLogin. The QQ
 * quick-login result comes back through onActivityResult, which passes the returned data to
 * QQLoginManager's helper. The receiver closes the dialog on success or failure and finishes the
 * screen on success, and onResume closes it whenever no user is logged in.
 */
package com.qq.ac.android.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.manager.login.QQLoginManager;
import com.qq.ac.android.manager.login.WXLoginManager;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActionBarActivity {

	private ImageView mLin_Actionbar_back;
	private ImageView mIv_QQ_Login;
	private ImageView mIv_WX_Login;
	/**
	 * Created on the first showProgressDialog call and reused after that; it stays null until
	 * then, which hideProgressDialog allows for.
	 */
	private ProgressDialog proDialog;

	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		// Paired with unregisterReceiver in onDestroy, so the receiver listens for the whole life
		// of the screen.
		BroadcastController.registerLoginReceiver(this, loginStateReceiver);
		
		// Both extras default to true, so a caller that passes neither gets both buttons; passing
		// false hides that container at the end of this method.
		boolean hasWeixin = getIntent().getBooleanExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", true);
		boolean hasQQ = getIntent().getBooleanExtra("BOOLEAN_CONTAIN_QQ_LOGIN", true);
		setContentView(R.layout.activity_login_new);
		mLin_Actionbar_back = (ImageView)findViewById(R.id.back_btn);
		mLin_Actionbar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mIv_QQ_Login = (ImageView)findViewById(R.id.qq_login);
		mIv_QQ_Login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no network the click only shows a toast and starts no login, so no progress
				// dialog appears.
				if (!NetWorkManager.getInstance().isNetworkAvailable()) {
					ToastUtil.showToast(R.string.over_loading_time_msg);
				} else {
					QQLogin();
				}
			}
		});
		
		mIv_WX_Login = (ImageView)findViewById(R.id.wx_login);
		mIv_WX_Login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!NetWorkManager.getInstance().isNetworkAvailable()) {
					ToastUtil.showToast(R.string.over_loading_time_msg);
				} else {
					WXLogin();
				}
			}
		});
		
		if (!hasWeixin) {
			findViewById(R.id.weixin_container).setVisibility(View.GONE);
		}
		
		if (!hasQQ) {
			findViewById(R.id.qq_container).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The dialog is shown before doLogin so it is already up while the QQ flow runs; the broadcast
	 * receiver or onResume closes it.
	 */
	private void QQLogin() {
		showProgressDialog();
		LoginManager.getInstance().doLogin(LoginType.QQ, this);
	}
	
	/**
	 * WX login is tried only when WXLoginManager reports the app installed; otherwise a toast is
	 * shown and the dialog is never opened.
	 */
	private void WXLogin() {
		if (WXLoginManager.getInstance().isInstalledWX()) {
			showProgressDialog();
			LoginManager.getInstance().doLogin(LoginType.WX, this);
		}else{
			ToastUtil.showToast("尚未安装微信");
		}
	}
	
	private WtloginHelper.QuickLoginParam getQuickLoginParam() {
		WtloginHelper.QuickLoginParam qlp = new WtloginHelper.QuickLoginParam();
		qlp.sigMap = QQLoginManager.mMainSigMap;
		qlp.appid = QQLoginManager.qqAppid;
		return qlp;
	}

	/**
	 * Acts only on the two quick-login request codes with resultCode -1 (Activity.RESULT_OK); any
	 * other code or result goes straight to super. For example, requestCode 1201 with -1 reopens
	 * the dialog and hands data to the QQ helper.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1201 / 1202: QQ quick login request codes
		if (requestCode != 1201
				&& requestCode != 1202) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (-1 != resultCode) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		} else {
			showProgressDialog();
		}
		// The listener is set on the helper before the data is passed in, so the outcome of
		// onQuickLoginActivityResultData reaches login_listener.
		QQLoginManager.getInstance().qqLoginHelper
				.SetListener(QQLoginManager.getInstance().login_listener);
		QQLoginManager.getInstance().qqLoginHelper
				.onQuickLoginActivityResultData(
						QQLoginManager.getInstance().getQuickLoginParam(),
						data);

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When the user comes back and no one is logged in, a leftover dialog is dropped, for
		// example after leaving the login app without finishing; a logged-in user keeps the dialog
		// until the receiver finishes the screen.
		if (!LoginManager.getInstance().isLogin()) {
			hideProgressDialog();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginStateReceiver);
		ScreenUtils.hideInputKeyBoard(this);
	}

	private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the user-login action is handled; the state extra picks the reaction, and a
			// null or other state changes nothing.
			if (intent.getAction().equals(
					"com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
				LoginBroadcastState state = (LoginBroadcastState) intent
						.getSerializableExtra("state");
				if (state != null) {
					switch (state) {
					case LOGIN_SUCCESS:
						// On success the keyboard is hidden and the dialog closed before finish()
						// closes the screen.
						hideInputKeyBoard(getCurrentFocus());
						hideProgressDialog();
						finish();
						break;
					case LOGIN_FAIL:
						hideProgressDialog();
						break;
					default:
						break;
					}
				}
			}
		}
	};
	
	private void showProgressDialog() {
		if (proDialog == null) {
			proDialog = ProgressDialog.show(this, "",
					getResources().getString(R.string.loading), true);
		} else {
			proDialog.show();
		}
	}
	
	/**
	 * A dialog that was never created is skipped.
	 */
	private void hideProgressDialog() {
		if (proDialog != null) {
			proDialog.cancel();
		}
	}
}
