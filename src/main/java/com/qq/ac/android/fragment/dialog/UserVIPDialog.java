/*
 * Promotes VIP membership: non-VIP users see the layout's own texts, while VIPs get a member
 * title, a greeting and a renewal label. The button cancels the dialog, then opens the account
 * page for logged-in users or the login page otherwise. A tap elsewhere on the dialog only
 * cancels.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.ui.UserAccountActivity;

public class UserVIPDialog extends BaseDialog{
	
	public UserVIPDialog(Activity context)
	{
		super(context);
		mContext=context;
		init();
	}
	
	private void init()
	{
		mDialogView=LayoutInflater.from(mContext).inflate(R.layout.dialog_user_vip, null);
		baseInit();
		
		TextView tv1=(TextView)mDialogView.findViewById(R.id.dialog_title);
		TextView tv2=(TextView)mDialogView.findViewById(R.id.dialot_content_pre);
		TextView btn=(TextView)mDialogView.findViewById(R.id.btn_vip);
		
		if(LoginManager.getInstance().isVip())
		{
			tv1.setText("会员VIP专享");
			tv2.setText("尊贵的VIP大大，您正拥有");
			btn.setText("VIP续费");
		}
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserVIPDialog.this.cancel();
				// The VIP texts are chosen once when the dialog is built, but the login state is
				// read here at tap time.
				if(LoginManager.getInstance().isLogin())
				{
					Intent intent=new Intent();
					intent.setClass(mContext, UserAccountActivity.class);
					UIHelper.showActivityWithIntent(mContext, intent);
				}else
				{
					UIHelper.showActivity(mContext, LoginActivity.class);
				}
			}
		});
		
		mDialogView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserVIPDialog.this.cancel();
			}
		});
		
		start(type);
	}
	
}
