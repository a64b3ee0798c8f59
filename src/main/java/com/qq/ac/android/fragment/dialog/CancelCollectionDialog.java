/*
 * Shows a confirmation dialog for removing an item from the collection. Both buttons record an
 * action through MtaUtil and close the dialog, and only the confirm button reports through
 * CancelCollectionCallBack.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.MtaUtil;

public class CancelCollectionDialog extends BaseDialog {
	
	private CancelCollectionCallBack callBack;
	private TextView mTv_Enter = null, mTv_Cancel = null;

	public CancelCollectionDialog(Activity context, CancelCollectionCallBack callBack) {
		super(context);
		this.mContext = context;
		this.callBack = callBack;
		init();
	}

	private void init() {
		mDialogView = LayoutInflater.from(mContext)
				.inflate(R.layout.dialog_cancel_collection, null);
		// ---init
		baseInit();
		mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
		mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
		mTv_Enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The second argument separates the outcomes: 1 here on confirm, 2 below on
				// cancel. The action is recorded even when no callback is set.
				MtaUtil.OnCollectAction(0, 1);
				if(callBack != null) {
					callBack.cancelCollection();
				}
				dismiss();
			}
		});

		mTv_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MtaUtil.OnCollectAction(0, 2);
				dismiss();
			}
		});

		start(type);
	}
	
	public interface CancelCollectionCallBack {
	   void cancelCollection();	
	}

}
