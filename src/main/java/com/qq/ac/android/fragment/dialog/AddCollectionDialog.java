/*
 * Shows a confirmation dialog asking whether to add an item to the collection. It inflates its
 * layout, lets BaseDialog wire the shared container and close handling, and then reports the
 * user's choice through AddCollectionCallBack before closing.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.ui.LoginActivity;

public class AddCollectionDialog extends BaseDialog {

	private TextView mTv_Enter = null,mTv_Cancel = null;
	
	private AddCollectionCallBack callBack = null;
	 
	public interface AddCollectionCallBack {
		void addCollection();
		void notCollection();
	}
	
	/**
	 * The callback may be null, in which case the buttons only close the dialog.
	 */
	public AddCollectionDialog(Activity context , AddCollectionCallBack callBack) {
		super(context);
		this.mContext = context;
		this.callBack = callBack;
		init();
	}

	private void init() {
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_collection , null	);
		//---init
		baseInit();
		mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
		mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
		mTv_Enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the user is logged out, the login screen opens and the dialog stays open
				// without calling back, so the user can confirm again after signing in.
				if(!LoginManager.getInstance().isLogin()) {

					UIHelper.showActivity(getContext(), LoginActivity.class);
				}else {
					if(callBack != null) {
						callBack.addCollection();
					}
					dismiss();
				}
			}
		});

		mTv_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callBack != null) {
					callBack.notCollection();
				}
				dismiss();
			}
		});
		

		start(type);
	}
	
	
}
