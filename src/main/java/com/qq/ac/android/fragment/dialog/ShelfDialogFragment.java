/*
 * Shows a shelf action dialog for one comic: a title, a back button that dismisses it, and options
 * for downloaded chapters, chapter catalog, download manager and delete. The delete option is made
 * visible only on request. After the title and back button are set, the root view, the dialog and
 * the caller's tag go to a ViewDialogListener, which can then set up or change the options.
 * Callers build it with the five-argument constructor and show it through showDialog.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class ShelfDialogFragment extends DialogFragment
{
	private FragmentManager fragmentManager = null;
	private int identifier = 0;					//TAG
	private String title_msg = "";				//标题
	private boolean isShowDelete = false;		//是否显示删除选项
	private View view;
	private TextView mTv_title = null;

	private ImageView mIv_back = null;


	private ViewDialogListener listener;

	private TextView mTv_Downloaded;
	private TextView mTv_Information;
	private TextView mTv_DownloadManager;
	private TextView mTv_Delete;



	/**
	 * Used by the framework when it recreates the fragment; the original arguments are not kept.
	 */
	public ShelfDialogFragment(){
	}

	/**
	 * Stores the values that onCreateView reads later; fragmentManager is used only by showDialog.
	 */
	public ShelfDialogFragment(FragmentManager manager, String title, ViewDialogListener listener, int tag, boolean isShowDelete){
		this.fragmentManager = manager;
		this.identifier = tag;
		this.listener = listener;
		this.title_msg = title;
		this.isShowDelete = isShowDelete;
	}


    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置dialog的标题不显示
		view = inflater.inflate(R.layout.dialog_fragment_shelf, null);

		mTv_title = (TextView) view.findViewById(R.id.dialog_title);
		mIv_back = (ImageView) view.findViewById(R.id.btn_back);

		mTv_Downloaded = (TextView)view.findViewById(R.id.bookshelf_popup_downloadedchapters);
		mTv_Information = (TextView)view.findViewById(R.id.bookshelf_popup_chaptercatalog);
		mTv_DownloadManager = (TextView)view.findViewById(R.id.bookshelf_popup_downloadedmanager);
		mTv_Delete = (TextView)view.findViewById(R.id.bookshelf_popup_deletecomic);

		// This only turns the option on; when false, the delete view keeps whatever visibility the
		// layout gives it.
		if (isShowDelete) {
			mTv_Delete.setVisibility(View.VISIBLE);
		}

        setCancelable(true);
		// After the no-argument constructor title_msg is still its initial value, so no passed-in
		// title is shown.
		mTv_title.setText(title_msg);
		// The back button closes the dialog the same way a cancel would, through dismiss.
		mIv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShelfDialogFragment.this.dismiss();
			}
		});

		// The listener runs last, so it sees the title, the delete visibility and the back handler
		// already set.
		if(listener != null){
			listener.getView(identifier, view, getDialog());
		}
        return view;
    }
    
    public void showDialog(){

    	// Needs the manager from the five-argument constructor; it is null after the no-argument
    	// one.
    	this.show(fragmentManager, "");
    }


}
