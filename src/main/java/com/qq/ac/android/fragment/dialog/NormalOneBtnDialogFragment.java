/*
 * Shows a dialog with a title, a message and one button that dismisses it. Callers pass a
 * FragmentManager, a Bundle of options, the texts, a listener and an identifier to a constructor,
 * then call showDialog. onCreateView reads the cancelable flag and an optional container id from
 * the Bundle and fills in the texts. It then hands the inflated view and the dialog to the
 * listener with the identifier, so the caller can change or wire up the view after the defaults
 * are set.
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

//正常 带一个按键的弹窗

@SuppressLint("ValidFragment")
public class NormalOneBtnDialogFragment extends DialogFragment {
	/**
	 * Bundle key for an int view id; when it is positive, an empty child Fragment is added into
	 * that container.
	 */
	private static final String MAP = "map";
	/**
	 * Bundle key for the cancelable flag; getBoolean returns false when the key is absent, so the
	 * dialog cannot be cancelled unless the caller stores true.
	 */
	private static final String CANCELABLE = "cancelable";
	private Bundle bundle = null;
	private FragmentManager fragmentManager = null;
	/**
	 * Passed back unchanged to ViewDialogListener.getView, so one listener can tell which dialog
	 * called it.
	 */
	private int identifier = 0; // 标志码
	/**
	 * Button label; when it is null or empty, the layout's own label stays.
	 */
	private String text = "";
	private String title_msg = "";
	private String dialog_msg = "";
	
	private ViewDialogListener listener;
	
	private View view;
	private TextView mTv_title = null;
	private TextView mTv_Dialog_Msg = null;
	private TextView mTv_Enter = null;

	/**
	 * Used by the framework when it recreates the fragment; the original arguments are not kept.
	 */
	public NormalOneBtnDialogFragment(){
		this.bundle = new Bundle();
	}
	
	/**
	 * Keeps the caller's Bundle as given; onCreateView reads it without a null check. This form
	 * leaves the button's layout label in place.
	 */
	public NormalOneBtnDialogFragment(FragmentManager fragmentManager, Bundle bundle, String title_msg, String msg, ViewDialogListener listener, int identifier){
		this.bundle = bundle;
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		this.title_msg = title_msg;
		this.dialog_msg = msg;
	}
	
	public NormalOneBtnDialogFragment(FragmentManager fragmentManager, Bundle bundle, String title_msg, String msg, ViewDialogListener listener, int identifier, String text){
		this.bundle = bundle;
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		this.title_msg = title_msg;
		this.dialog_msg = msg;
		this.text = text;
	}

	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before the dialog gets its content, which happens after onCreateView returns;
		// the transparent background lets the layout's own shape show.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		// A null parent is used because DialogFragment places the returned view into the dialog
		// itself.
		view = inflater.inflate(R.layout.dialog_fragment_normal_layout_for_one_btn, null);
		mTv_title = (TextView) view.findViewById(R.id.dialog_title);
		mTv_Dialog_Msg = (TextView) view.findViewById(R.id.dialog_msg);
		mTv_Enter = (TextView) view.findViewById(R.id.btn_ok);
		setCancelable(bundle.getBoolean(CANCELABLE));
		
		// An id of 0, which is what a missing key gives, skips the child fragment;
		// commitAllowingStateLoss lets the add go through even after state was saved.
		if(bundle.getInt(MAP)>0){
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.add(bundle.getInt(MAP), new Fragment()).commitAllowingStateLoss();
		}	
		
		if(text!=null && (!text.equals(""))){
			mTv_Enter.setText(text);
		}
		
		mTv_title.setText(title_msg);
		mTv_Dialog_Msg.setText(dialog_msg);
		// The listener runs after this line, so any click listener it sets on the same button
		// replaces this dismiss handler.
		mTv_Enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		if(listener!=null){
			listener.getView(identifier, view, getDialog());
		}
		
		return view;
	}
	
	/**
	 * Uses the manager given to the constructor with an empty tag.
	 */
	public void showDialog(){
		show(fragmentManager, "");
	}
}
