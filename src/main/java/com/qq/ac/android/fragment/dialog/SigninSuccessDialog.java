/*
 * Shows the result of a sign-in: the prize in tv1 and desc in tv_desc. The two lottery views tv2
 * and tv3 are shown only when a lottery string is given, with that string in tv3. A tap anywhere
 * on the dialog view cancels it.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.StringUtil;

/**
 *	签到成功对话框
 */
public class SigninSuccessDialog extends BaseDialog{

	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv_desc;
	private String prize;
	private String desc;
	private String lottery;
	
	public SigninSuccessDialog(Activity context,String prize,String desc,String lottery)
	{
		super(context);
		mContext=context;
		this.prize=prize;
		this.desc=desc;
		this.lottery=lottery;
		init();
	}
	
	private void init()
	{
		mDialogView=LayoutInflater.from(mContext).inflate(R.layout.dialog_signin_success, null);
		tv1=(TextView) mDialogView.findViewById(R.id.tv1);
		tv2=(TextView)mDialogView.findViewById(R.id.tv2);
		tv3=(TextView)mDialogView.findViewById(R.id.tv3);
		tv_desc=(TextView)mDialogView.findViewById(R.id.tv_desc);
		// Null or empty values leave the layout's own text, so callers may pass null for any of
		// the three strings.
		if (!StringUtil.isNullOrEmpty(prize))
		{
			tv1.setText(prize);
		}
		if (!StringUtil.isNullOrEmpty(desc))
		{
			tv_desc.setText(desc);
		}
		if (!StringUtil.isNullOrEmpty(lottery))
		{
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
			tv3.setText(lottery);
		}
		baseInit();
		mDialogView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SigninSuccessDialog.this.cancel();
			}
		});
		start(type);
	}

}
