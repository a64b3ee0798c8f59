/*
 * Lists downloaded comics inside BookShelfActivity and runs the shelf's edit mode for them. The
 * activity drives the fragment through OnBookshelfDownloadListener, registered in onAttach. onEdit
 * shows the select-all/delete bar, and onDelete asks for confirmation in a dialog whose OK button
 * makes the adapter delete the selected items. The list is rebuilt from the adapter's download
 * query on every onStart. Broadcasts refresh it from the database when a download succeeds or
 * fails, or scroll it to the top when the shelf tab is tapped while this page is current. Leaving
 * edit mode, by cancel, delete or resume, resets the select-all toggle and hides the bar.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadComicAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.callback.OnBookshelfDownloadListener;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.ui.BookShelfActivity;
import com.qq.ac.android.view.FrontpageScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BookShelfDownloadFragment extends Fragment implements FrontpageScrollView.OnScrollListener,OnBookshelfDownloadListener {

    protected LinearLayout edit_layout;
    protected LinearLayout select_all_button;
    protected LinearLayout cancel_button;
    protected LinearLayout no_download_record_tips;
    protected ImageView select_all_button_img;
    protected ImageView cancel_button_img;
    protected TextView select_all_button_text;
    protected TextView cancel_button_text;
    protected ListView mListView;
    protected DownloadComicAdapter mAdapter;
    protected BookShelfActivity mActivity;
    protected boolean isSelectedAll = false;
    /**
     * Reused for each load: cleared, refilled from the adapter's query and handed back to the
     * adapter as its list.
     */
    List<Comic> list = new ArrayList<Comic>();
    
    /**
     * Wires the OK button only for dialog id 22, the id deleteClickEvent passes. After deleting it
     * shows the empty tips if nothing remains and leaves edit mode through cancelClickEvent; the
     * dialog is dismissed even when there is no adapter.
     */
    private ViewDialogListener onDeleteClickListener = new ViewDialogListener(){

		@Override
		public void getView(int id, View view,final Dialog dialog) {
			if (22 ==id)
			{
				view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if(mAdapter != null){
				        	mAdapter.onDelete();
				        	if(mAdapter.getList().size() == 0){
				        		no_download_record_tips.setVisibility(View.VISIBLE);
				        	}
				        	cancelClickEvent();						
						}						
						dialog.dismiss();						
					}					
				});								
			}				
		}
    	
    };
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BookShelfActivity; any other activity throws
        // ClassCastException here.
        mActivity = (BookShelfActivity) activity;
        mActivity.setOnBookshelfDownloadListener(this);
        BroadcastController.registerDownloadingComicsReceiver(activity, mDownloadingComicsReceiver);
        BroadcastController.registerShelfClickReceiver(activity, mTabClickReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf_download, null);
        no_download_record_tips = (LinearLayout)view.findViewById(R.id.download_default_blank_view);
        edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);
        select_all_button = (LinearLayout)view.findViewById(R.id.select_all_button);
        cancel_button = (LinearLayout)view.findViewById(R.id.delete_button);
        select_all_button_img = (ImageView)view.findViewById(R.id.select_img);
        cancel_button_img = (ImageView)view.findViewById(R.id.delete_img);
        select_all_button_text = (TextView)view.findViewById(R.id.select_text);
        cancel_button_text = (TextView)view.findViewById(R.id.delete_text);
        mListView = (ListView) view.findViewById(R.id.fragment_bookshelf_download_list);
        // Drawable alpha ranges over 0 to 255, so 220 leaves the bar and its buttons slightly
        // see-through.
        edit_layout.getBackground().setAlpha(220);
        select_all_button.getBackground().setAlpha(220);
        cancel_button.getBackground().setAlpha(220);
        // A new adapter is built for each new list view.
        mAdapter = new DownloadComicAdapter(mActivity, mListView);
        mListView.setAdapter(mAdapter);
        bindEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts out of edit mode: the toggle, the bar, the activity menu and the
        // adapter's delete state are all reset.
        reSetEditState();
        mActivity.resetBookshelfMenu();
        mAdapter.resetDeleteState();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts, so downloads that finished while it was hidden
        // appear.
        loadData();
    }
    /** 加载数据 */
    private void loadData(){
    	// The query result is used without a null check, so it must return a list, possibly empty.
    	List<Comic> cl = mAdapter.getdownloadComics();
    	list.clear();
    	if(!cl.isEmpty()){
    		list.addAll(cl);
    	}
		mAdapter.setList(list);
		mAdapter.notifyDataSetChanged();
		// The tips are toggled from the adapter's count after setList, not from the query result
		// directly.
		if(mAdapter.getCount()  > 0){
			no_download_record_tips.setVisibility(View.GONE);
		}
		else{
			no_download_record_tips.setVisibility(View.VISIBLE);
		}
    }

    private void bindEvent() {
    	// The bar's background, icon and label are each wired to the same handler, so a tap on any
    	// part of a button acts alike.
    	select_all_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	selectClickEvent();
            }
        });
    	select_all_button_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	selectClickEvent();
            }
        });
    	select_all_button_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	selectClickEvent();
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	cancelClickEvent();
            }
        });
        cancel_button_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	cancelClickEvent();
            }
        });
        cancel_button_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	cancelClickEvent();
            }
        });
    }
    
    private void selectClickEvent(){
    	if(mAdapter != null){
        	// Each tap flips the flag and passes it to the adapter: the first tap selects all and
        	// relabels the button as cancel_all, and the second tap clears the selection. The
        	// label changes even when there is no adapter.
        	isSelectedAll = !isSelectedAll;
    		mAdapter.setSelectAll(isSelectedAll);
    	}
    	if(isSelectedAll){
    		select_all_button_text.setText(mActivity.getString(R.string.cancel_all));
    		select_all_button_img.setBackgroundResource(R.drawable.deselect_all);
    	}
    	else{
    		select_all_button_text.setText(mActivity.getString(R.string.select_all));
    		select_all_button_img.setBackgroundResource(R.drawable.select_all);
    	}
    }
    
    private void reSetEditState(){
    	isSelectedAll = false;
    	select_all_button_text.setText(mActivity.getString(R.string.select_all));
		select_all_button_img.setBackgroundResource(R.drawable.select_all);
    	edit_layout.setVisibility(View.GONE);
    }
    
    private void deleteClickEvent(){
    	if(mAdapter != null){
        	// With nothing selected a toast is shown and no dialog opens.
        	if(mAdapter.getSelectedNumber() == 0){
        		ToastUtil.showToast(R.string.bookshelf_delete_no_selected);
        	}
        	else{
        		String title = getString(R.string.attention);
        		String btn1 = getString(R.string.delete_submit_bookshelf);
        		// Must equal the id checked in onDeleteClickListener, or the OK button gets no
        		// handler.
        		int id = 22;
        		DialogHelper.getNormalTwoBtnDialog( mActivity,title, btn1, onDeleteClickListener,id );
        	}
        }
    }
    
    private void cancelClickEvent(){
    	// The menu is reset and the adapter leaves edit mode first; the same toggle and bar reset
    	// as reSetEditState follows.
    	mActivity.resetBookshelfMenu();
    	if(mAdapter != null)
    		mAdapter.onCancel();
    	isSelectedAll = false;
    	select_all_button_text.setText(mActivity.getString(R.string.select_all));
		select_all_button_img.setBackgroundResource(R.drawable.select_all);
    	edit_layout.setVisibility(View.GONE);
    }
    
    /**
     * The scroll callbacks from FrontpageScrollView.OnScrollListener do nothing here.
     */
    @Override
    public void onBottom() {

    }

    @Override
    public void onTop() {

    }

    @Override
    public void onScrollStop(int l) {

    }

    @Override
    public void onEdit() {
        if(mAdapter != null)
        	mAdapter.onEdit(true);
        edit_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
       
    }

    @Override
    public void onDelete() {
        deleteClickEvent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistered against mActivity before it is cleared, matching the registration in
        // onAttach.
        BroadcastController.unregisterReceiver(mActivity, mDownloadingComicsReceiver);
        BroadcastController.unregisterReceiver(mActivity, mTabClickReceiver);
        mActivity = null;
    }
    
    private BroadcastReceiver mDownloadingComicsReceiver  = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the download success and failure actions make the adapter reload from the
			// database and redraw; other actions are ignored.
			if("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS".equals(action) 
					|| "com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED".equals(action)){
				if(mAdapter != null){
                    mAdapter.updateFromDB();
                    mAdapter.notifyDataSetChanged();
                }
			}
		}
	};
	
	private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver(){
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Scrolls to the top only when the activity reports the download page as current.
			if (mActivity.isNowDownload()){
				mListView.setSelection(0);
			}
		}
	}; 
}
