/*
 * Shows the share layout in a dialog with no title bar and a transparent window background. It
 * then hands the inflated view, the dialog and the caller's integer tag to a ViewDialogListener so
 * the caller can fill in the content. Callers build it with the three-argument constructor and
 * call showDialog.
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

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;

@SuppressLint("ValidFragment")
public class ShareDialogFragment extends DialogFragment
{
	private FragmentManager fragmentManager = null;
	private int identifier = 0;					//TAG
	private View view;
	private ViewDialogListener listener;

	/**
	 * Used by the framework when it recreates the fragment; the original arguments are not kept.
	 */
	public ShareDialogFragment(){
	}

	/**
	 * The tag is not used here; it is only passed back unchanged to the listener in onCreateView.
	 */
	public ShareDialogFragment(FragmentManager manager, ViewDialogListener listener, int tag){
		this.fragmentManager = manager;
		this.identifier = tag;
		this.listener = listener;
	}

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置dialog的标题不显示
		view = inflater.inflate(R.layout.dialog_fragment_share, null);

        setCancelable(true);

        // A fully transparent color replaces the default window background, so only what the
        // layout draws is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		// With the no-argument constructor the listener stays null, and the bare layout is shown.
		if(listener != null){
			listener.getView(identifier, view, getDialog());
		}
        return view;
    }
    
    public void showDialog(){

    	// Uses the manager stored by the three-argument constructor; after the no-argument
    	// constructor fragmentManager is null.
    	this.show(fragmentManager, "");
    }
    
   
}
