/*
 * Logs a user in with account and password and adds a verify-code step when the login manager asks
 * for one. onInit registers this activity as the manager's auth listener, fills the account field
 * from stored preferences, and wires the submit and code-image clicks, which show a progress
 * dialog and run the manager call on a new thread. The manager answers through onAuthSuccess,
 * onAuthFailed or onVerifyCode; each dismisses the dialog, and success also sets RESULT_OK and
 * finishes. Whether the code row is visible decides if submit calls login or verifyCode.
 */
package com.qq.ac.android.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.R;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 自有账号登录
 * 
 * 
 */
public class LoginActivity extends BaseActivity implements
LoginManager.OnAccountAuthListener {

	private EditText etVerifyCode;
	private ImageView verifyCodeImage;
	private LinearLayout verifyCodeLayout;
	/**
	 * Shared by every request: shown before each background call and dismissed in each callback.
	 */
	private ProgressDialog progressDialog;

	public static LoginManager mLoginManager = null;
	public static boolean gLoginNow = false;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.account_login); // 设置布局内容

		final EditText etAccount = (EditText) findViewById(R.id.etNumber);
		final EditText etPassword = (EditText) findViewById(R.id.etPassword);
		etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);

		// The listener is set before any login call, since results come back only through these
		// callbacks.
		LoginManager.getInstance().setOnAccountAuthListener(this);
		LoginManager.getInstance().initLogin(getApplicationContext());

		progressDialog = RequestManager.getInstance().createProgressDialog(
		RequestProgressConfig.requestWaiting(this));

		// 主标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.setting_login);

		// 返回
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});

		verifyCodeLayout = (LinearLayout) findViewById(R.id.llVerifyCode);
		// The verify-code input starts hidden; onVerifyCode shows it when an image arrives.
		verifyCodeLayout.setVisibility(View.GONE);

		verifyCodeImage = (ImageView) findViewById(R.id.ivVerifyCode);
		verifyCodeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog.show();
				// Refreshing the code image runs off the main thread, and the new image comes back
				// through onVerifyCode.
				new Thread(new Runnable() {
					public void run() {
						String strAccount = etAccount.getText().toString()
						.trim();
						LoginManager.getInstance().refreshVerifyCode(strAccount);
					};
				}).start();

			}
		});

		Button button = (Button) findViewById(R.id.btnSubmit);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				final String userAccount = etAccount.getText().toString()
				.trim();
				// A blank or whitespace-only account stops here with a toast, before anything is
				// reported.
				if (userAccount.length() < 1) {
					Toast.makeText(LoginActivity.this, R.string.account_input_qq,
					Toast.LENGTH_SHORT).show();
				} else {
					// The account is reported to statistics once it is non-empty, even if the
					// password check below then fails.
					StatService.reportQQ(LoginActivity.this, userAccount);
					Properties prop = new Properties();
					prop.put("uid", userAccount); 
					StatService.trackCustomKVEvent(
					LoginActivity.this.getApplicationContext(), "OnLogin", prop);

					final String qqPassword = etPassword.getText().toString()
					.trim();
					if (qqPassword.length() < 1) {
						Toast.makeText(LoginActivity.this, R.string.account_input_pwd,
						Toast.LENGTH_SHORT).show();
					} else {
						// 当显示验证码的时候，输入一个验证码字符串
						if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
							String verifyCodeStr = etVerifyCode.getText()
							.toString().trim();
							if (verifyCodeStr.length() < 1) {
								Toast.makeText(LoginActivity.this,
								R.string.account_input_verifycode,
								Toast.LENGTH_SHORT).show();
								// Returns before the dialog is shown, so a missing code sends
								// nothing.
								return;
							}
						}

						progressDialog.show();
						// 执行登录请求

						new Thread(new Runnable() {
							public void run() {
								// Reads the row's visibility on the worker thread: GONE means a
								// plain login, otherwise the code is checked for the account
								// re-read from the field.
								if (verifyCodeLayout.getVisibility() == View.GONE) {
									LoginManager.getInstance().login(userAccount,
									qqPassword);
								} else {
									String verifyCodeStr = etVerifyCode.getText()
									.toString().trim();
									String strAccount = etAccount.getText().toString()
									.trim();
									LoginManager.getInstance().verifyCode(strAccount,
									verifyCodeStr);
								}
							};
						}).start();
					}
				}
			}
		});
		// Pre-filled from preferences, or an empty string when nothing is stored.
		etAccount.setText(this.getQQAcount());

	}

	/**
	 * 登录成功
	 */
	public void onAuthSuccess(LoginManager.Account acount) { 
		progressDialog.dismiss();
		// Hides the keyboard of the focused view before closing.
		hideInputKeyBoard(getCurrentFocus());
		setResult(RESULT_OK, null);
		finish();

	}

	/**
	 * 登录失败
	 */
	@Override
	public void onAuthFailed(String errorCode, String errorMessage) {
		// A null message only dismisses the dialog, with no toast.
		if (errorMessage != null) {
			Toast.makeText(getApplicationContext(), errorMessage,
			Toast.LENGTH_SHORT).show();

		}
		progressDialog.dismiss();
	}

	/**
	 * 显示验证码图片
	 */
	@Override
	public void onVerifyCode(Bitmap bm) {
		// Clears any earlier code; a null bitmap hides the code row, so the next submit falls back
		// to a plain login.
		etVerifyCode.setText("");
		verifyCodeImage.setImageBitmap(bm);
		if (bm == null)
			verifyCodeLayout.setVisibility(View.GONE);
		else 
			verifyCodeLayout.setVisibility(View.VISIBLE);
		progressDialog.dismiss();
	}

	/**
	 * 缓存中获取QQ账号
	 * 
	 * @return
	 */
	public String getQQAcount() {

		return SharedPreferencesManager.getSharedPreferences().getString(
		"LOGIN_MANAGER_STR_QQ_ACCOUNT", "");
	}

}
