/*
 * Shows a cancelable dialog with a title and two icons, of which at most one is visible, chosen by
 * an int privacy level. showDialog displays it through the FragmentManager given to the
 * constructor. After the view is set up, the listener receives it with the identifier and the
 * dialog so the caller can handle choices made in it.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;

/**
 * Lint check for fragment constructors is turned off because the class keeps arguments in fields
 * through a non-default constructor.
 */
@SuppressLint("ValidFragment")
public class PrivacyFragment extends DialogFragment {
	
	private FragmentManager fragmentManager = null;
	private int identifier = 0; // 标志码
	private String title_msg = "";
	/**
	 * Picks which icon is visible in onCreateView; the default 0 shows neither.
	 */
	private int privacyLevel = 0;
	
	private ViewDialogListener listener;
	
	private View view;
	private TextView mTv_title = null;
	
	public PrivacyFragment(){
	}
	
	/**
	 * Stores all caller values in fields; none are kept in fragment arguments.
	 */
	public PrivacyFragment(FragmentManager fragmentManager, String title_msg, ViewDialogListener listener, int identifier, int privacyLevel){
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		this.title_msg = title_msg;
		this.privacyLevel = privacyLevel;
	}

	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Always cancelable, unlike the Bundle-driven dialogs.
		setCancelable(true);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		view = inflater.inflate(R.layout.dialog_fragment_privacy, null);
		ImageView allshow = (ImageView)  view.findViewById(R.id.all_show_icon);
		ImageView allhide = (ImageView)  view.findViewById(R.id.all_hide_icon);

		// 2: 全部显示, 1: 全部隐藏
		if(privacyLevel == 2){
			allshow.setVisibility(View.VISIBLE);
			allhide.setVisibility(View.GONE);
		}else if(privacyLevel == 1){
			allshow.setVisibility(View.GONE);
			allhide.setVisibility(View.VISIBLE);
		}else {
			// Any other level, such as 0 or 3, hides both icons.
			allshow.setVisibility(View.GONE);
			allhide.setVisibility(View.GONE);
		}
		
		mTv_title = (TextView) view.findViewById(R.id.dialog_title);
		mTv_title.setText(title_msg);
		// Called last, so the listener sees the final icon visibility and title.
		if(listener!=null){
			listener.getView(identifier, view, getDialog());
		}
		
		return view;
	}
	
	/**
	 * Shows with an empty tag through the stored manager.
	 */
	public void showDialog(){
		show(fragmentManager, "");
	}

}
