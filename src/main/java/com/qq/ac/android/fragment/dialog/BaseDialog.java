/*
 * Shared base for full-screen dialogs that close on an outside tap. A subclass inflates
 * mDialogView and then calls baseInit, which finds the root and card views, sets the content, and
 * installs show, dismiss and outside-tap handling. The subclass then calls start to reveal the
 * card. The show and dismiss listeners keep the public isShowing flag in step, and onDialogShow
 * and onDialogDismiss are empty hooks for subclasses.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.view.fragment.dialogEffects.Effectstype;

public class BaseDialog extends Dialog implements DialogInterface{
	
	public View mDialogView;
	public LinearLayout mLin_Dialog ;
	public RelativeLayout mRel_main ;
	public Activity mContext = null;
	public Effectstype type = null;
	public int mDuration = 500;
	public boolean isCancelable = true;
	public boolean isShowing = false;

	public BaseDialog(Context context) {
		super(context, R.style.dialog_untran);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stretching the window to match its parent in both directions lets the main layout cover
		// the whole screen, so taps around the card land on it.
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		p.width =  WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
	}
	
	
	/**
	 * mDialogView must already be inflated before this is called. mRel_main may be absent, but
	 * mLin_Dialog is used later by start.
	 */
	public  void baseInit() {
		mRel_main = (RelativeLayout) mDialogView.findViewById(R.id.main);
		mLin_Dialog = (LinearLayout) mDialogView.findViewById(R.id.main_dialog);
		setContentView(mDialogView);
		withEffect(Effectstype.Slit);
		//自己处理显示消失事件
		isCancelableOnTouchOutside(true);
		isCancelable(true);
		setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				if(type == null)
					type = Effectstype.Slidetop;
				isShowing = true;
				onDialogShow();
			}
		});
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				isShowing = false;
				onDialogDismiss();
				
			}
		});
		if(mRel_main != null) {
			mRel_main.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The flag is read at tap time, so a later isCancelable(false) call also stops
					// taps around the card from closing the dialog.
					if(isCancelable) {
						BaseDialog.this.dismiss();
					}
				}
			});
		}
	}
	
	public BaseDialog withEffect(Effectstype type){
		this.type = type;
		return this;
	}
	
	public BaseDialog isCancelableOnTouchOutside(boolean cancelable) {
		this.isCancelable = cancelable;
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public BaseDialog isCancelable(boolean cancelable) {
		isCancelable = cancelable;
		setCancelable(cancelable);
		return this;
	}
	
	/**
	 * index becomes dimAmount, where 0 leaves the background undimmed and 1 makes it fully black.
	 */
	public void setBackNotBlack(float index) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = index; // 去背景遮盖  
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	@Override
	public void show() {
		super.show();
		
	}
	
	public void start(Effectstype type){
		mLin_Dialog.setVisibility(View.VISIBLE);
	}
	
	
	
	@Override
	public void dismiss() {
	   super.dismiss();
	}
	
	public void onDialogShow() {}
	public void onDialogDismiss() {}
}
