/*
 * Shows a cancelable dialog with four prize rule lines and a cancel area that dismisses it. When
 * rate is above 1, each line is filled by formatting the prize_rules string with a fixed amount
 * and that amount divided by rate; otherwise the layout's texts stay. The inflated view is kept in
 * a field and reused on later onCreateView calls.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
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

public class PrizeRulesDialogFragment extends DialogFragment implements View.OnClickListener{
	private FragmentManager fragmentManager;
	private Activity activity;
	private View view;
	private LinearLayout mLin_Cancel;
	private TextView mTv_Rule_One;
	private TextView mTv_Rule_Two;
	private TextView mTv_Rule_Three;
	private TextView mTv_Rule_Four;
	
	/**
	 * Divisor for the second number in each rule; values of 1 or less leave the layout's text.
	 */
	private int rate;
	
	public PrizeRulesDialogFragment(){
	}
	
	/**
	 * The Activity is used only to format strings when rate is above 1; with the no-argument
	 * constructor rate is 0, so the null activity is never touched.
	 */
	public PrizeRulesDialogFragment(FragmentManager fragmentManager, Activity activity, int rate){
		this.fragmentManager = fragmentManager;
		this.activity = activity;
		this.rate = rate;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setCancelable(true);
		
		// Only the first call inflates and fills the view; later calls return the same instance.
		if(view == null){
			view = inflater.inflate(R.layout.dialog_fragment_prize_rules, null);
			mLin_Cancel = (LinearLayout) view.findViewById(R.id.cancel);
			mTv_Rule_One = (TextView) view.findViewById(R.id.rule_one);
			mTv_Rule_Two = (TextView) view.findViewById(R.id.rule_two);
			mTv_Rule_Three = (TextView) view.findViewById(R.id.rule_three);
			mTv_Rule_Four = (TextView) view.findViewById(R.id.rule_four);
			
			mLin_Cancel.setOnClickListener(this);
			
			// Integer division: with rate 3 the lines get 20 and 6, 40 and 13, 60 and 20, and 100
			// and 33. Keeping rate above 1 also avoids dividing by zero.
			if(rate > 1){
				mTv_Rule_One.setText(activity.getString(R.string.prize_rules, 20, 20/rate));
				mTv_Rule_Two.setText(activity.getString(R.string.prize_rules, 40, 40/rate));
				mTv_Rule_Three.setText(activity.getString(R.string.prize_rules, 60, 60/rate));
				mTv_Rule_Four.setText(activity.getString(R.string.prize_rules, 100, 100/rate));
			}
		}
		// A reused view may still be attached to an earlier dialog; it is detached first because a
		// view can have only one parent.
		if(view.getParent() != null){
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}
	
	public void showDialog(){
		show(fragmentManager, "");
	}

	@Override
	public void onClick(View v) {
		// Only the cancel area is registered here; other ids fall through.
		switch(v.getId()){
		case R.id.cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
