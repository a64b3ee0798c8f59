/*
 * Lists the device's storage locations in up to three fixed rows, filled in order from
 * DeviceManager's storage path list. init() inflates the layout and calls baseInit(), then looks
 * up each row's label, free-space and path views and fills them. It then sets the title, hands the
 * inflated view to the listener and calls start(type). Each path view shows the root plus the
 * comics folder as text, but keeps the bare root as its tag.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.library.manager.DeviceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageDialog extends BaseDialog {

	/**
	 * Echoed back unchanged to the listener's getView call, together with the view and this
	 * dialog.
	 */
	private int identifier = 0;

	private String title_msg = "";
	private ViewDialogListener listener;

	/**
	 * Replaced in init() by the list from DeviceManager. Only its first three entries are ever
	 * shown.
	 */
	private List<String> storage_space_list = new ArrayList<String>();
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
	
	public StorageDialog(Activity context, String title_msg, ViewDialogListener listener, int identifier) {
		super(context);
		mContext = context;
		this.identifier = identifier;
		this.listener = listener;
		this.title_msg = title_msg;
		init();
	}

	private void init() {
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_storage, null);
		baseInit();

		mTv_title = (TextView) mDialogView.findViewById(R.id.dialog_title);

		mView_StorageSpace_One = mDialogView.findViewById(R.id.storage_space_one);
		mTv_StorageSpace_One = (TextView) mView_StorageSpace_One.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_One = (TextView) mView_StorageSpace_One.findViewById(R.id.free_space_percent);
		mTv_Path_One = (TextView) mView_StorageSpace_One.findViewById(R.id.path);

		mView_StorageSpace_Two = mDialogView.findViewById(R.id.storage_space_two);
		mTv_StorageSpace_Two = (TextView) mView_StorageSpace_Two.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_Two = (TextView) mView_StorageSpace_Two.findViewById(R.id.free_space_percent);
		mTv_Path_Two = (TextView) mView_StorageSpace_Two.findViewById(R.id.path);
		
		mView_StorageSpace_Three = mDialogView.findViewById(R.id.storage_space_three);
		mTv_StorageSpace_Three = (TextView) mView_StorageSpace_Three.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_Three = (TextView) mView_StorageSpace_Three.findViewById(R.id.free_space_percent);
		mTv_Path_Three = (TextView) mView_StorageSpace_Three.findViewById(R.id.path);

		storage_space_list = DeviceManager.getInstance().getStoragePath();
		// Index 0 fills the first row, whose visibility is left as the layout has it. Rows two and
		// three are made visible only when the list has a second or third entry, and a fourth
		// entry ends the loop. For example, a list of two roots fills rows one and two and leaves
		// row three as laid out; an empty list fills nothing.
		for (int i = 0; i < storage_space_list.size(); i++) {
			if(i == 0){
				mTv_StorageSpace_One.setText("储存空间一");
				// The free-space value from getFreeStoragePercent is shown in parentheses after
				// two spaces, followed by the word for "available".
				mTv_FreeSpacePercent_One.setText("  ("+ DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i)) + " 可用)");
				mTv_Path_One.setText(storage_space_list.get(i) + File.separator + ".qqcomic/comics/");
				// The tag holds the root without the appended folder, so anything reading the tag
				// gets the storage root itself rather than the displayed path.
				mTv_Path_One.setTag(storage_space_list.get(i));
			}else if(i == 1){
				mView_StorageSpace_Two.setVisibility(View.VISIBLE);
				mTv_StorageSpace_Two.setText("储存空间二");
				mTv_FreeSpacePercent_Two.setText("  ("+ DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i)) + " 可用)");
				mTv_Path_Two.setText(storage_space_list.get(i) + File.separator + ".qqcomic/comics/");
				mTv_Path_Two.setTag(storage_space_list.get(i));
			}else if(i == 2){
				mView_StorageSpace_Three.setVisibility(View.VISIBLE);
				mTv_StorageSpace_Three.setText("储存空间三");
				mTv_FreeSpacePercent_Three.setText("  ("+ DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i)) + " 可用)");
				mTv_Path_Three.setText(storage_space_list.get(i) + File.separator + ".qqcomic/comics/");
				mTv_Path_Three.setTag(storage_space_list.get(i));
			}else{
				break;
			}
		}

		mTv_title.setText(title_msg);
		// The listener receives the identifier, the whole inflated view and this dialog before
		// start(type) runs. With a null listener this step is skipped and the dialog still starts.
		if (listener != null)
			listener.getView(identifier, mDialogView, StorageDialog.this);
		start(type);
	}
}
