/*
 * Shows a dialog with a title, a message and two buttons, set up from a Bundle of options in the
 * same way as the one-button dialog. onCreateView applies the cancelable flag, adds an empty child
 * Fragment into the container stored in the Bundle, and sets optional labels for both buttons.
 * Only the left button gets a dismiss handler here. The inflated view and the dialog are then
 * passed to the listener with the identifier, so the caller can attach the right button's action
 * or change anything else.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;

//正常 带二个按键的弹窗

@SuppressLint("ValidFragment")
public class NormalTwoBtnDialogFragment extends DialogFragment {
	/**
	 * Bundle key for the int id of the container that receives an empty child Fragment.
	 */
	private static final String MAP = "map";
	/**
	 * Bundle key for the cancelable flag; an absent key reads as false.
	 */
	private static final String CANCELABLE = "cancelable";
	private Bundle bundle = null;
	private FragmentManager fragmentManager = null;
	private int identifier = 0; // 标志码
	/**
	 * Left and right button labels; null or empty keeps the layout's text for that button.
	 */
	private String left_text = "";
	private String right_text = "";
	private String title_msg = "";
	private String dialog_msg = "";
	
	private ViewDialogListener listener;
	
	private View view;
	private TextView mTv_title = null;
	private TextView mTv_Dialog_Msg = null;
	private TextView mTv_Enter = null;
	private TextView mTv_Cancel = null;

	/**
	 * Used by the framework when it recreates the fragment; the original arguments are not kept.
	 */
	public NormalTwoBtnDialogFragment(){
		this.bundle = new Bundle();
	}
	
	public NormalTwoBtnDialogFragment(FragmentManager fragmentManager, Bundle bundle, String title_msg, String msg, ViewDialogListener listener, int identifier){
		this.bundle = bundle;
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		this.title_msg = title_msg;
		this.dialog_msg = msg;
	}
	
	/**
	 * Same as the shorter constructor but also takes the two button labels; the Bundle must not be
	 * null, because onCreateView reads it unchecked.
	 */
	public NormalTwoBtnDialogFragment(FragmentManager fragmentManager, Bundle bundle, String title_msg, String msg, ViewDialogListener listener, int identifier, String left_text, String right_text){
		this.bundle = bundle;
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		this.left_text = left_text;
		this.right_text = right_text;
		this.title_msg = title_msg;
		this.dialog_msg = msg;
	}

	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must come before the dialog's content is set after onCreateView returns; the transparent
		// drawable lets the layout draw its own background.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		view = inflater.inflate(R.layout.dialog_fragment_normal_layout_for_two_btn, null);
		mTv_title = (TextView) view.findViewById(R.id.dialog_title);
		mTv_Dialog_Msg = (TextView) view.findViewById(R.id.dialog_msg);
		mTv_Cancel = (TextView) view.findViewById(R.id.btn_cancel);
		mTv_Enter = (TextView) view.findViewById(R.id.btn_ok);
		setCancelable(bundle.getBoolean(CANCELABLE));
		
		// Adds the child without checking the id read under MAP; commitAllowingStateLoss lets it
		// run after state has been saved.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.add(bundle.getInt(MAP), new Fragment()).commitAllowingStateLoss();		
		
		if(left_text!=null && (!left_text.equals(""))){
			mTv_Cancel.setText(left_text);
		}
		
		if(right_text!=null && (!right_text.equals(""))){
			mTv_Enter.setText(right_text);
		}
		
		mTv_title.setText(title_msg);
		mTv_Dialog_Msg.setText(dialog_msg);
				
		// Only the left button dismisses; the right button has no handler until the listener gives
		// it one through the view it receives.
		mTv_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// Runs after all defaults are applied, so changes the listener makes to the texts or
		// handlers win.
		if(listener!=null){
			listener.getView(identifier, view, getDialog());
		}
		
		return view;
	}
	
	public void showDialog(){
		show(fragmentManager, "");
	}
}
