/*
 * Shows a cancelable prize dialog with a count, a description, a cancel area and a pay button. It
 * is built only through its argument constructor, then shown with showDialog. The pay button opens
 * a charge dialog, with this fragment as the payment callback. Every dismissal reports 1 to the
 * caller's listener.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.PrizesInfo;
import com.qq.ac.android.library.util.TencentPayUtils;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;

public class PrizesDialogFragment extends DialogFragment implements View.OnClickListener, IAPMidasPayCallBack{
	private FragmentManager fragmentManager;
	/**
	 * Told with 1 on every dismissal, whether it comes from the cancel area, a back press or a
	 * touch outside.
	 */
	private OnPrizesDialogDismissListenter onDismissListener;
	private PrizesInfo prizesInfo;
	private Activity activity;
	private View view;
	private LinearLayout mLin_Cancel;
	private TextView mTv_Prizes_Count;
	private TextView mTv_Prizes_Msg;
	private TextView mTv_Go_Pay;
	
	/**
	 * A value of 1 hides the pay button.
	 */
	private int purchaseType;
	
	public PrizesDialogFragment(FragmentManager fragmentManager, OnPrizesDialogDismissListenter onDismissListener, Activity activity, PrizesInfo prizesInfo, int purchaseType){
		this.fragmentManager = fragmentManager;
		this.onDismissListener = onDismissListener;
		this.activity = activity;
		this.prizesInfo = prizesInfo;
		this.purchaseType = purchaseType;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setCancelable(true);
		
		// A kept view is detached from its old parent so it can be added to the new dialog.
		if(view != null && view.getParent() != null){
			((ViewGroup) view.getParent()).removeView(view);
		}
		if(view == null){
			view = inflater.inflate(R.layout.dialog_fragment_prizes, null);
			mLin_Cancel = (LinearLayout) view.findViewById(R.id.cancel);
			mTv_Prizes_Count = (TextView) view.findViewById(R.id.prizes_count);
			mTv_Prizes_Msg = (TextView) view.findViewById(R.id.prizes_msg);
			mTv_Go_Pay = (TextView) view.findViewById(R.id.get_prizes_btn);
			
			mLin_Cancel.setOnClickListener(this);
			mTv_Go_Pay.setOnClickListener(this);
			
			// The count is turned into text and the type is appended directly, with no separator.
			mTv_Prizes_Count.setText(String.valueOf(prizesInfo.count) + prizesInfo.type);
			mTv_Prizes_Msg.setText(prizesInfo.desc);
			
			if(purchaseType == 1){
				mTv_Go_Pay.setVisibility(View.GONE);
			}
		}
		
		return view;
	}
	
	public void showDialog(){
		show(fragmentManager, "");
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The superclass runs first so the fragment is removed before the listener is told.
		super.onDismiss(dialog);
		onDismissListener.onDismiss(1);
	}
	
	@Override
	public void MidasPayCallBack(APMidasResponse response) {
		
	}

	@Override
	public void MidasPayNeedLogin() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancel:
			dismiss();
			break;
		case R.id.get_prizes_btn:
			// This fragment is passed as the Midas callback, so payment results come back to the
			// two callback methods above.
			TencentPayUtils.getChargeDialog(activity, this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Callback for dismissal; the int result is always 1 in this class.
	 */
	public interface OnPrizesDialogDismissListenter{
		public void onDismiss(int result);
	}
}
