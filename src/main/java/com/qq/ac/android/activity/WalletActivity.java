/*
 * Shows the signed-in account's wallet balance and opens the payment SDK's top-up screen. onInit
 * builds the screen, initialises the SDK and puts placeholder text in the balance view. Each
 * onResume registers this activity with LoginManager and starts a signature exchange. Only
 * onExchangeSigSuccess then issues the balance request, and its response replaces that
 * placeholder. onPause clears the registration by passing null. The account is read once in onInit
 * and reused by both the pay button and the balance request.
 */
package com.qq.ac.android.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.AndroidPay;
import com.pay.api.APPayGameService;
import com.qq.ac.android.R;
import com.qq.ac.android.api.GetBalanceRequest;
import com.qq.ac.android.api.GetBalanceResponse;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.MtaUtil;
import com.qq.ac.android.util.StringUtil;

public class WalletActivity extends BaseActivity implements LoginManager.OnExchangeSigListener {
	private TextView account_balance;
	private LoginManager.Account account;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.wallet);
		// The SDK is initialised and configured here, before the pay button exists, because the
		// click handler calls straight into it.
		AndroidPay.Initialize(this);
		AndroidPay.setOfferId("YOUR_OFFER_ID");
		AndroidPay.setLogEnable(false);
		account = LoginManager.getInstance().getAccount();
		account_balance = (TextView) findViewById(R.id.account_balance);// 我的钱包
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.wallet);
		// This placeholder stays until a balance response arrives. A failed exchange, an empty
		// balance or a network error only shows a toast and leaves it in place.
		account_balance.setText(R.string.sending);
		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				WalletActivity.this.finish();
			}
		});
		ImageView pay = (ImageView) findViewById(R.id.my_pay);// 充值
		pay.setBackgroundResource(R.drawable.my_pay);
		pay.setVisibility(View.VISIBLE);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 充值对话框
				MtaUtil.onRecharge(getApplication(), String.valueOf(account.uid));
				String pf = DeviceManager.getInstance().getPf();
				String zoneId = "common";// 游戏分区
				String saveValue = "300";// 默认充值数额
				boolean isCanChange = true;// 数量可以改变
				int xlevel = R.drawable.weiman_coin;
				// Opens the SDK top-up view for this account. It passes uid and skey as
				// credentials, the "common" zone, a default amount of 300 that the user may
				// change, and the coin drawable.
				APPayGameService.LaunchSaveCurrencyView(String.valueOf(account.uid), account.skey,
						"uin", "skey", "1",
						pf, "pfKey", zoneId, saveValue, isCanChange, xlevel);
			}
		});
		TextView protocol = (TextView) findViewById(R.id.protocol);// 协议
		protocol.setVisibility(View.VISIBLE);
		protocol.setText(R.string.protocol);
	}

	@Override
	public void onExchangeSigSuccess() {
		// Runs only after the exchange started in onResume succeeds. The request carries uid,
		// skey, the current account's ticket, the device pf and the app version name.
		RequestManager.getInstance().startRequest(new OnRequestResponseListener() {
			@Override
			public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
				GetBalanceResponse response = (GetBalanceResponse) successResult.getResponse();
				// A null or empty balance is treated as a failed lookup, so only a toast is shown.
				if (StringUtil.isNullOrEmpty(response.getBalance())) {// 如果余额信息返回为空的话
					Toast.makeText(getApplicationContext(), "系统忙，请返回重新查询！", Toast.LENGTH_SHORT).show();
				} else {
					// Builds HTML so that Html.fromHtml renders both amounts in red and the two
					// notes in small grey text, separated by blank lines.
					StringBuffer myWallet = new StringBuffer();
					myWallet.append("点券：<font color=red>" + response.getBalance() + "</font>");
					myWallet.append("<br><br>代金券：<font color=red>" + response.getGiving_account() + "</font>");
					myWallet.append("<br><br><font color=#b6a996><small>代金券每月底清零</small></font>");
					myWallet.append("<br><font color=#b6a996><small>请及时使用哟~</small></font>");
					account_balance.setText(Html.fromHtml(myWallet.toString()));
				}
			}

			@Override
			public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
				Toast.makeText(getApplicationContext(), "网络不好，请返回重新查询！", Toast.LENGTH_SHORT).show();
			}
		}, new GetBalanceRequest(String.valueOf(account.uid), account.skey, LoginManager.getInstance().getAccount().ticket, DeviceManager.getInstance().getPf(), DeviceManager.getInstance()
				.getVersionName()));
	}

	@Override
	public void onExchangeSigFailed(String errorCode, String errorMessage) {
		Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered before exchangesig is called, so the success or failure
		// callback is delivered to this activity.
		LoginManager.getInstance().setOnExchangeSigListener(this);
		LoginManager.getInstance().exchangesig();
	}

	@Override
	protected void onPause() {
		LoginManager.getInstance().setOnExchangeSigListener(null);
		super.onPause();
	}
}
