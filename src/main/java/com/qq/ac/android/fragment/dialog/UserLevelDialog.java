/*
 * Shows the user's level and a percentage string, with a share row. Tapping the share row opens
 * the share page, logs the click through MtaUtil and cancels the dialog; a tap elsewhere on the
 * dialog view only cancels it.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.FllowerAnimation;

public class UserLevelDialog extends BaseDialog{
	
	private int level;
	private String percent;
	
	public UserLevelDialog(Activity context, int level, String percent)
	{
		super(context);
		mContext=context;
		this.level=level;
		this.percent=percent;
		
		init();
	}

	private void init()
	{
		mDialogView=LayoutInflater.from(mContext).inflate(R.layout.dialog_user_level, null);
		baseInit();
		
		// The local TextView named level hides the int field, so this.level is needed to reach the
		// number; percent below works the same way.
		TextView level=(TextView)mDialogView.findViewById(R.id.level);
		// String.valueOf turns 12 into "12", because setText(int) would treat the number as a
		// resource id.
		level.setText(String.valueOf(this.level));
		
		TextView percent=(TextView)mDialogView.findViewById(R.id.percent);
		percent.setText(this.percent);
		
		RelativeLayout shareRL=(RelativeLayout)mDialogView.findViewById(R.id.layout3);
		shareRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showSharePage(mContext);
				MtaUtil.onTaskShareClick(mContext);
				UserLevelDialog.this.cancel();
			}
		});
		
		mDialogView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserLevelDialog.this.cancel();
			}
		});
		
		start(type);
	}
	
	private void startFlowerAnimation()
	{
		FllowerAnimation fllowerAnimation=new FllowerAnimation(mContext);
		mLin_Dialog.addView(fllowerAnimation);
		fllowerAnimation.startAnimation();
	}

}
