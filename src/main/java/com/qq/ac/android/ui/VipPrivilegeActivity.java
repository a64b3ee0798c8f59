/*
 * Shows the signed-in user's VIP status above six fixed privilege entries, and offers a button to
 * open or renew VIP. The status header is rebuilt by loadData from LoginManager: on create, on
 * every resume, on an account change broadcast of type 1, and after a successful pay result. The
 * renew button opens the pay page for a result, or opens login for a guest; that result comes back
 * through onActivityResult as the VIP_RESULT_CODE extra.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.manager.login.LoginManager;

@SuppressWarnings({"SetTextI18n", "ConstantConditions"})
public class VipPrivilegeActivity extends BaseActionBarActivity implements View.OnClickListener {

	private LinearLayout mLin_Back;

	private ImageView mIv_User_qqhead;
	private ImageView mIv_User_Crown;
	private TextView mTv_NickName;
	private TextView mTv_Expired_Time;
	private TextView mTv_Renew;

	private View mView_One;
	private ImageView mIv_One_Pic;
	private TextView mTv_One_name;
	private TextView mTv_One_Tips;

	private View mView_Two;
	private ImageView mIv_Two_Pic;
	private TextView mTv_Two_name;
	private TextView mTv_Two_Tips;

	private View mView_Three;
	private ImageView mIv_Three_Pic;
	private TextView mTv_Three_name;
	private TextView mTv_Three_Tips;

	private View mView_Four;
	private ImageView mIv_Four_Pic;
	private TextView mTv_Four_name;
	private TextView mTv_Four_Tips;

	private View mView_Five;
	private ImageView mIv_Five_Pic;
	private TextView mTv_Five_name;
	private TextView mTv_Five_Tips;

	private View mView_Six;
	private ImageView mIv_Six_Pic;
	private TextView mTv_Six_name;
	private TextView mTv_Six_Tips;

	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vip_privilege);
		initView();
		loadData();

		BroadcastController.registerAccountChangeReceiver(this, accountChangeReceiver);
	}

	private void initView() {
		mLin_Back = (LinearLayout) findViewById(R.id.lin_back);

		mIv_User_qqhead = (ImageView) findViewById(R.id.user_qqhead);
		mIv_User_Crown = (ImageView) findViewById(R.id.user_crown);
		mTv_NickName = (TextView) findViewById(R.id.nickname);
		mTv_Expired_Time = (TextView) findViewById(R.id.expired_time);
		mTv_Renew = (TextView) findViewById(R.id.renew);

		// Each privilege block reuses one item layout, so pic, name and tips are looked up inside
		// each block's own root view, not in the activity.
		mView_One = findViewById(R.id.type_one);
		mIv_One_Pic = (ImageView) mView_One.findViewById(R.id.pic);
		mTv_One_name = (TextView) mView_One.findViewById(R.id.name);
		mTv_One_Tips = (TextView) mView_One.findViewById(R.id.tips);

		mView_Two = findViewById(R.id.type_two);
		mIv_Two_Pic = (ImageView) mView_Two.findViewById(R.id.pic);
		mTv_Two_name = (TextView) mView_Two.findViewById(R.id.name);
		mTv_Two_Tips = (TextView) mView_Two.findViewById(R.id.tips);

		mView_Three = findViewById(R.id.type_three);
		mIv_Three_Pic = (ImageView) mView_Three.findViewById(R.id.pic);
		mTv_Three_name = (TextView) mView_Three.findViewById(R.id.name);
		mTv_Three_Tips = (TextView) mView_Three.findViewById(R.id.tips);

		mView_Four = findViewById(R.id.type_four);
		mIv_Four_Pic = (ImageView) mView_Four.findViewById(R.id.pic);
		mTv_Four_name = (TextView) mView_Four.findViewById(R.id.name);
		mTv_Four_Tips = (TextView) mView_Four.findViewById(R.id.tips);

		mView_Five = findViewById(R.id.type_five);
		mIv_Five_Pic = (ImageView) mView_Five.findViewById(R.id.pic);
		mTv_Five_name = (TextView) mView_Five.findViewById(R.id.name);
		mTv_Five_Tips = (TextView) mView_Five.findViewById(R.id.tips);

		mView_Six = findViewById(R.id.type_six);
		mIv_Six_Pic = (ImageView) mView_Six.findViewById(R.id.pic);
		mTv_Six_name = (TextView) mView_Six.findViewById(R.id.name);
		mTv_Six_Tips = (TextView) mView_Six.findViewById(R.id.tips);

		// The six entries are static resources and are set once here; loadData never touches them.
		mIv_One_Pic.setImageResource(R.drawable.vip_privilege_icon_one);
		mTv_One_name.setText(R.string.vip_privilege_type_one);
		mTv_One_Tips.setText(R.string.vip_privilege_tips_one);

		mIv_Two_Pic.setImageResource(R.drawable.vip_privilege_icon_two);
		mTv_Two_name.setText(R.string.vip_privilege_type_two);
		mTv_Two_Tips.setText(R.string.vip_privilege_tips_two);

		mIv_Three_Pic.setImageResource(R.drawable.vip_privilege_icon_three);
		mTv_Three_name.setText(R.string.vip_privilege_type_three);
		mTv_Three_Tips.setText(R.string.vip_privilege_tips_three);

		mIv_Four_Pic.setImageResource(R.drawable.vip_privilege_icon_four);
		mTv_Four_name.setText(R.string.vip_privilege_type_four);
		mTv_Four_Tips.setText(R.string.vip_privilege_tips_four);

		mIv_Five_Pic.setImageResource(R.drawable.vip_privilege_icon_five);
		mTv_Five_name.setText(R.string.vip_privilege_type_five);
		mTv_Five_Tips.setText(R.string.vip_privilege_tips_five);

		mIv_Six_Pic.setImageResource(R.drawable.vip_privilege_icon_six);
		mTv_Six_name.setText(R.string.vip_privilege_type_six);
		mTv_Six_Tips.setText(R.string.vip_privilege_tips_six);

		mLin_Back.setOnClickListener(this);
		mTv_Renew.setOnClickListener(this);
	}

	private void loadData() {
		// Three states are drawn: a VIP user with expiry date and renew text, a signed-in user
		// without VIP, and a guest with the default cover and a login prompt.
		if (LoginManager.getInstance().isLogin()) {
			mTv_NickName.setText(LoginManager.getInstance().getName());
			ImageLoaderHelper.getLoader().loadImageWithDefalst(LoginManager.getInstance().getHead(), mIv_User_qqhead);
			// The crown is made visible again here because the guest branch hides it, and loadData
			// runs repeatedly on the same views.
			mIv_User_Crown.setVisibility(View.VISIBLE);
			if (LoginManager.getInstance().isVip()) {
				mIv_User_Crown.setImageResource(R.drawable.user_crown_is_vip);
				// The expiry value from LoginManager is formatted by StringUtil.getUpdateTime.
				mTv_Expired_Time.setText("有效期至：" + StringUtil.getUpdateTime(LoginManager.getInstance().getVip_expired_time()));
				mTv_Renew.setText(getString(R.string.renew));
			} else {
				mIv_User_Crown.setImageResource(R.drawable.user_crown_no_vip);
				mTv_Expired_Time.setText(getString(R.string.vip_open_false));
				mTv_Renew.setText(getString(R.string.vip_dm_open));
			}
		} else {
			ImageLoaderHelper.getLoader().loadImageWithDefalst(R.drawable.cover_default, mIv_User_qqhead);
			mTv_NickName.setText(R.string.tourist);
			mTv_Expired_Time.setText(getString(R.string.login_to_get_privilege));
			mIv_User_Crown.setVisibility(View.GONE);
			mTv_Renew.setText(getString(R.string.vip_login));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on every resume, so coming back from the login page shows the new account
		// without waiting for a broadcast.
		loadData();
	}

	/**
	 * 账户变更广播
	 */
	private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")) {
				int accountChangeType = intent.getIntExtra("type", 0);
				switch (accountChangeType) {
					// Only type 1 refreshes this page; type 0 broadcasts are ignored here, unlike
					// on the pay page.
					case 1:
						loadData();
						break;
					default:
						break;
				}

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastController.unregisterReceiver(getActivity(), accountChangeReceiver);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for request code 10001 is handled; anything else, including a plain
		// back from another page, returns at once.
		if (resultCode != -1 || requestCode != 10001) {
			return;
		}

		// A missing extra defaults to 2, the cancel code, which falls to the no-op default branch.
		int result_open = data.getIntExtra("VIP_RESULT_CODE", 2);
		switch (result_open) {
			case -1:
				if (data.getStringExtra("RESULT_MSG") != null) {
					ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
				}
				break;
			case 0:
				try {
					// Pauses for one second before the status is reloaded after a successful
					// payment.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				loadData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lin_back:
				finish();
				break;
			case R.id.renew:

				if (LoginManager.getInstance().isLogin()) {
					// Reported with code 15, then the pay page opens with entry type 7, which
					// VipPayActivity maps to app_vipprivilege.
					MtaUtil.OnMyCenterClick(15);
					UIHelper.showVIPPayActivityForResult(this,null, true, 7);
				} else {
					// Guests go to login first; the status refreshes through onResume or the
					// account broadcast once they return.
					UIHelper.showActivity(this, LoginActivity.class);
				}
				break;
		}
	}
}
