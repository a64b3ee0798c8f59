/*
 * Lets the user pick among up to three storage locations reported by DeviceManager. onCreateView
 * binds three identical rows and fills one row per path, in list order, with a label, the free
 * space percentage and the comics folder under that path. The bare root is stored as the path
 * view's tag. Rows two and three are made visible only when a path exists for them. The listener
 * then gets the view, the dialog and the identifier so it can handle a choice.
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
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.library.manager.DeviceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StorageDialogFragment extends DialogFragment {
	
	private FragmentManager fragmentManager = null;
	private int identifier = 0; // 标志码
	private String title_msg = "";
	/**
	 * Replaced in onCreateView by the list from DeviceManager; the initial empty list is never
	 * read.
	 */
	private List<String> storage_space_list = new ArrayList<String>();
	
	private ViewDialogListener listener;
	
	private View view;
	private TextView mTv_title = null;
	private View mView_StorageSpace_One = null;
	private TextView mTv_StorageSpace_One = null;
	private TextView mTv_FreeSpacePercent_One = null;
	private TextView mTv_Path_One = null;
	
	private View mView_StorageSpace_Two = null;
	private TextView mTv_StorageSpace_Two = null;
	private TextView mTv_FreeSpacePercent_Two = null;
	private TextView mTv_Path_Two = null;
	
	private View mView_StorageSpace_Three = null;
	private TextView mTv_StorageSpace_Three = null;
	private TextView mTv_FreeSpacePercent_Three = null;
	private TextView mTv_Path_Three = null;
	
	/**
	 * Used by the framework when it recreates the fragment; the original arguments are not kept.
	 */
	public StorageDialogFragment(){
	}

	/**
	 * All values are kept in fields, not in fragment arguments.
	 */
	public StorageDialogFragment(FragmentManager fragmentManager, String title_msg, ViewDialogListener listener, int identifier){
		this.fragmentManager = fragmentManager;
		this.identifier = identifier;
		this.listener = listener;
		this.title_msg = title_msg;
	}

	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must precede content setup after onCreateView returns; the transparent drawable lets the
		// layout draw its own frame.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		view = inflater.inflate(R.layout.dialog_fragment_storage, null);
		mTv_title = (TextView) view.findViewById(R.id.dialog_title);
		// Each of the three rows reuses the same child ids, so children are looked up inside their
		// row view, not in the whole layout.
		mView_StorageSpace_One = view.findViewById(R.id.storage_space_one);
		mTv_StorageSpace_One = (TextView) mView_StorageSpace_One.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_One = (TextView) mView_StorageSpace_One.findViewById(R.id.free_space_percent);
		mTv_Path_One = (TextView) mView_StorageSpace_One.findViewById(R.id.path);
		
		mView_StorageSpace_Two = view.findViewById(R.id.storage_space_two);
		mTv_StorageSpace_Two = (TextView) mView_StorageSpace_Two.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_Two = (TextView) mView_StorageSpace_Two.findViewById(R.id.free_space_percent);
		mTv_Path_Two = (TextView) mView_StorageSpace_Two.findViewById(R.id.path);
		
		mView_StorageSpace_Three = view.findViewById(R.id.storage_space_three);
		mTv_StorageSpace_Three = (TextView) mView_StorageSpace_Three.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_Three = (TextView) mView_StorageSpace_Three.findViewById(R.id.free_space_percent);
		mTv_Path_Three = (TextView) mView_StorageSpace_Three.findViewById(R.id.path);
		
		setCancelable(true);
		
		// With an empty list the loop does nothing and row one keeps its layout texts.
		storage_space_list = DeviceManager.getInstance().getStoragePath();
		
		// With the paths "/a" and "/b", row one shows "/a/.qqcomic/comics/" with tag "/a", row two
		// is shown with "/b/.qqcomic/comics/", and row three keeps its layout visibility.
		for(int i = 0; i<storage_space_list.size(); i++){
			if(i == 0){
				mTv_StorageSpace_One.setText("储存空间一");
				mTv_FreeSpacePercent_One.setText("  (" + DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i)) + " 可用)");
				mTv_Path_One.setText(storage_space_list.get(i) + File.separator + ".qqcomic/" + "comics/");
				// The tag holds the root without the folder suffix, so code that gets the view can
				// read the bare path.
				mTv_Path_One.setTag(storage_space_list.get(i));
			}else if(i == 1){
				mView_StorageSpace_Two.setVisibility(View.VISIBLE);
				mTv_StorageSpace_Two.setText("储存空间二");
				mTv_FreeSpacePercent_Two.setText("  (" + DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i)) + " 可用)");
				mTv_Path_Two.setText(storage_space_list.get(i) + File.separator + ".qqcomic/" + "comics/");
				mTv_Path_Two.setTag(storage_space_list.get(i));
			}else if(i == 2){
				mView_StorageSpace_Three.setVisibility(View.VISIBLE);
				mTv_StorageSpace_Three.setText("储存空间三");
				mTv_FreeSpacePercent_Three.setText("  (" + DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i)) + " 可用)");
				mTv_Path_Three.setText(storage_space_list.get(i) + File.separator + ".qqcomic/" + "comics/");
				mTv_Path_Three.setTag(storage_space_list.get(i));
			}else{
				break;
			}
		}	
	
		mTv_title.setText(title_msg);
		
		// Runs after the rows are filled, so the listener can read each row's tag and attach click
		// handling.
		if(listener!=null){
			listener.getView(identifier, view, getDialog());
		}
		
		return view;
	}
	
	public void showDialog(){
		show(fragmentManager, "");
	}
}
