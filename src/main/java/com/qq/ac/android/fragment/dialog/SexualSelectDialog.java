/*
 * Lets the user switch a stored gender preference between two values with two buttons. Each button
 * reads "USER_SEXUAL" and writes its own value only when the other value is stored. After that
 * write it sets "USER_SEXUAL_CHANGE", asks SkinManager to refresh skins and reports the choice
 * through MtaUtil. Every tap then dismisses the dialog, whether or not anything was written.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.manager.SkinManager;

public class SexualSelectDialog extends BaseDialog{

	private TextView btn_boy;
	private TextView btn_girl;

	public SexualSelectDialog(Activity context)
	{
		super(context);
		mContext=context;
		init();

	}

	private void init()
	{
		mDialogView=LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_sexual_select, null);
		baseInit();

		btn_boy=(TextView) mDialogView.findViewById(R.id.btn_boy);
		btn_girl=(TextView) mDialogView.findViewById(R.id.btn_girl);

		btn_boy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 1 = boy, 2 = girl
				if (SharedPreferencesUtil.readInt("USER_SEXUAL", 0)==2)
				{
					// Reached only when 2 is stored. With nothing stored, the read returns the
					// default 0, so neither button writes anything and the tap just closes the
					// dialog.
					SharedPreferencesUtil.saveInt("USER_SEXUAL", 1);
					SharedPreferencesUtil.saveBoolean("USER_SEXUAL_CHANGE", true);
					SkinManager.getInstance().notifySkinUpdate();
					MtaUtil.OnGenderSelection(null, null, "male");
				}
                SexualSelectDialog.this.dismiss();
			}
		});

		btn_girl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferencesUtil.readInt("USER_SEXUAL", 0)==1)
				{
					SharedPreferencesUtil.saveInt("USER_SEXUAL", 2);
					SharedPreferencesUtil.saveBoolean("USER_SEXUAL_CHANGE", true);
					SkinManager.getInstance().notifySkinUpdate();
					MtaUtil.OnGenderSelection(null, null, "female");
				}
                SexualSelectDialog.this.dismiss();
			}
		});
		start(type);
	}



}
