/*
 * Lets the user bind or unbind QQ and Sina weibo accounts used for sharing. Each button's label
 * follows whether OauthManager lists that vendor as bound. Tapping a bound vendor opens a confirm
 * dialog, and its text id comes back to onConfirm; tapping an unbound one opens
 * OAuthBrowserActivity with request code 6. onResult relabels both buttons when that activity
 * returns RESULT_OK, and shows a failure toast for any code other than OK or cancel.
 */
package com.qq.ac.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.R;
import com.qq.ac.android.data.VendorAccount.Vendor;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.manager.OauthManager;

public class ShareSettingActivity extends BaseActivity implements
		OnConfirmDialogListener {

	/**
	 * Kept as fields so onResult and onConfirm can relabel them after the binding changes.
	 */
	private Button btnBindQq;
	private Button btnBindSina;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.share_setting);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.setting_share);

		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		btnBindQq = (Button) findViewById(R.id.btn_qqweibo_bind);
		setButtonText(btnBindQq, Vendor.QQ);

		// The bound state is read again on each click instead of being cached, so the choice
		// follows any change made since the label was set.
		btnBindQq.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (OauthManager.getInstance().getBindedVendor()
						.contains(Vendor.QQ)) {
					// This string id is the key onConfirm uses to find the vendor, so each vendor
					// needs its own distinct id.
					showDialog(
							ShareSettingActivity.this,
							new ConfirmDialogConfig(
									R.string.setting_share_unbind_qq_confirm));
				} else {
					startBindActivity(Vendor.QQ);
				}
			}
		});

		btnBindSina = (Button) findViewById(R.id.btn_sinaweibo_bind);
		setButtonText(btnBindSina, Vendor.SINA);

		btnBindSina.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (OauthManager.getInstance().getBindedVendor()
						.contains(Vendor.SINA)) {
					showDialog(
							ShareSettingActivity.this,
							new ConfirmDialogConfig(
									R.string.setting_share_unbind_sina_confirm));
				} else {
					startBindActivity(Vendor.SINA);
				}
			}
		});
	}

	/**
	 * Sends the vendor under the OBJ_MSG_VENDOR extra key; request code 6 has to match the check
	 * in onResult.
	 */
	private void startBindActivity(Vendor vendor) {
		Intent intent = new Intent(this, OAuthBrowserActivity.class);
		intent.putExtra("OBJ_MSG_VENDOR", vendor);
		startActivityForResult(intent, 6);
	}

	/**
	 * Bound vendors get the unbind label and the others get the bind label; for example, with QQ
	 * bound and Sina not, the QQ button reads unbind and the Sina button reads bind.
	 */
	private void setButtonText(Button button, Vendor vendor) {
		button.setText(OauthManager.getInstance().getBindedVendor()
				.contains(vendor) ? R.string.setting_share_unbind
				: R.string.setting_share_bind);
	}

	@Override
	protected void onResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 6) {
			if (resultCode == Activity.RESULT_OK) {
				// Both buttons are refreshed because the result does not say which vendor was
				// bound.
				setButtonText(btnBindQq, Vendor.QQ);
				setButtonText(btnBindSina, Vendor.SINA);
			} else if (resultCode != Activity.RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(),
						R.string.setting_share_bind_failed, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Finds the vendor from the confirmed dialog's text id, switches that button to the bind label
	 * at once, then asks OauthManager to unbind it.
	 */
	public void onConfirm(int contentTextId) {
		Vendor vendor = null;

		if (R.string.setting_share_unbind_qq_confirm == contentTextId) {
			vendor = Vendor.QQ;
			btnBindQq.setText(R.string.setting_share_bind);

		} else if (R.string.setting_share_unbind_sina_confirm == contentTextId) {
			vendor = Vendor.SINA;
			btnBindSina.setText(R.string.setting_share_bind);
		}

		OauthManager.getInstance().unbindVendor(vendor);
	}

	/**
	 * Declining keeps both the binding and the label as they were.
	 */
	public void onCancel(int contentTextId) {
	}
}
