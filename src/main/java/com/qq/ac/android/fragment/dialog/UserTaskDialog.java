/*
 * Shows a finished task's name, exp and bonus from params. It closes itself after 1500 ms and
 * then, when params marks a level-up, opens the level-up dialog.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.DialogHelper;

import java.util.HashMap;

public class UserTaskDialog extends BaseDialog{
	
	private HashMap<String, String> params;
	
	public UserTaskDialog(Activity context, HashMap<String, String> params)
	{
		super(context);
		mContext=context;
		this.params=params;
		init();
	}
	
	private void init()
	{
		mDialogView=LayoutInflater.from(mContext).inflate(R.layout.dialog_user_task, null);
		baseInit();
		
		TextView taskName=(TextView)mDialogView.findViewById(R.id.task_name);
		taskName.setText(params.get("taskName"));
		
		TextView value1=(TextView)mDialogView.findViewById(R.id.value1);
		value1.setText(params.get("exp"));
		
		TextView value2=(TextView)mDialogView.findViewById(R.id.value2);
		value2.setText(params.get("bonus"));
		
		mDialogView.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				UserTaskDialog.this.cancel();
				// Calling equals on the literal means a missing "levelup" key just skips the
				// level-up dialog. When it is "2", "level" must hold a decimal integer string for
				// Integer.parseInt.
				if("2".equals(params.get("levelup")))
				{
					DialogHelper.showUserLevelUpdateDialog(mContext, Integer.parseInt(params.get("level")), params.get("rank"));
				}
			}
		}, 1500L);
		
		start(type);
	}

}
