/*
 * Lists up to three storage roots from DeviceManager.getStoragePath() under a caller-given title,
 * each with its free-space percentage and a comics folder path. Row one is filled in place, and
 * rows two and three are set visible only when that many roots exist. Each path view carries its
 * raw root as its tag. The finished view is handed to the listener with the identifier, so the
 * caller can attach choices and read those tags.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.library.manager.DeviceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageDialog extends BaseDialog{
	
	/**
	 * Passed back unchanged to the listener so one listener can tell several storage dialogs
	 * apart.
	 */
	private int identifier=0;
	private String title_msg="";
	private List<String> storage_space_list=new ArrayList<String>();
	private ViewDialogListener listener;
	
	/**标题*/
	private TextView mTv_title=null;
	/**储存空间一*/
	private View mView_StorageSpace_One=null;
	private TextView mTv_StorageSpace_One=null;
	private TextView mTv_FreeSpacePercent_One=null;
	private TextView mTv_Path_One=null;
	/**储存空间Two*/     
	private View mView_StorageSpace_Two=null;             
	private TextView mTv_StorageSpace_Two=null;           
	private TextView mTv_FreeSpacePercent_Two=null;       
	private TextView mTv_Path_Two=null;                   
	/**储存空间Three*/                                              
	private View mView_StorageSpace_Three=null;           
	private TextView mTv_StorageSpace_Three=null;         
	private TextView mTv_FreeSpacePercent_Three=null;     
	private TextView mTv_Path_Three=null;                 

	/**
	 * 使用这个构造必须传入进去一个整形的标识符
	 * @param context 上下文
	 * @param title_msg 标题
	 * @param listener 接口
	 * @param identifier 必须传入进去一个整形的标识符
	 */
	public StorageDialog(Activity context,String title_msg,ViewDialogListener listener,int identifier)
	{
		super(context);
		mContext=context;
		this.identifier=identifier;
		this.listener=listener;
		this.title_msg=title_msg;
		init();
	}
	
	private void init()
	{
		mDialogView=LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_storage, null);
		baseInit();
		mTv_title=(TextView)mDialogView.findViewById(R.id.dialog_title);
		mView_StorageSpace_One=mDialogView.findViewById(R.id.storage_space_one);
		mTv_StorageSpace_One=(TextView)mView_StorageSpace_One.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_One=(TextView)mView_StorageSpace_One.findViewById(R.id.free_space_percent);
		mTv_Path_One=(TextView)mView_StorageSpace_One.findViewById(R.id.path);

		mView_StorageSpace_Two=mDialogView.findViewById(R.id.storage_space_two);
		mTv_StorageSpace_Two=(TextView)mView_StorageSpace_Two.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_Two=(TextView)mView_StorageSpace_Two.findViewById(R.id.free_space_percent);
		mTv_Path_Two=(TextView)mView_StorageSpace_Two.findViewById(R.id.path);
		
		mView_StorageSpace_Three=mDialogView.findViewById(R.id.storage_space_three);
		mTv_StorageSpace_Three=(TextView)mView_StorageSpace_Three.findViewById(R.id.storage_space);
		mTv_FreeSpacePercent_Three=(TextView)mView_StorageSpace_Three.findViewById(R.id.free_space_percent);
		mTv_Path_Three=(TextView)mView_StorageSpace_Three.findViewById(R.id.path);
		DeviceManager.getInstance();
		// Replaces the empty list assigned at the field with DeviceManager's list; with an empty
		// list no row text is set.
		storage_space_list=DeviceManager.getStoragePath();

		// The index picks the row: 0 fills the first row, while 1 and 2 also set their rows
		// visible. A fourth or later root ends the loop and is never shown.
		for (int i=0;i<storage_space_list.size();i++){
			if (i==0){
				mTv_StorageSpace_One.setText("储存空间一");
				mTv_FreeSpacePercent_One.setText("  ("+DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i))+" 可用)");
				// Shown text is the root, the separator and ".qqcomic/comics/", so
				// "/storage/sdcard1" reads "/storage/sdcard1/.qqcomic/comics/". The tag keeps just
				// "/storage/sdcard1".
				mTv_Path_One.setText(storage_space_list.get(i)+ File.separator+".qqcomic/comics/");
				mTv_Path_One.setTag(storage_space_list.get(i));
			}else if (i==1){
				mView_StorageSpace_Two.setVisibility(View.VISIBLE);
				mTv_StorageSpace_Two.setText("储存空间二");
				mTv_FreeSpacePercent_Two.setText("  ("+DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i))+" 可用)");
				mTv_Path_Two.setText(storage_space_list.get(i)+File.separator+".qqcomic/comics/");
				mTv_Path_Two.setTag(storage_space_list.get(i));
			}else if (i==2){
				mView_StorageSpace_Three.setVisibility(View.VISIBLE);
				mTv_StorageSpace_Three.setText("储存空间三");
				mTv_FreeSpacePercent_Three.setText("  ("+DeviceManager.getInstance().getFreeStoragePercent(storage_space_list.get(i))+" 可用)");
				mTv_Path_Three.setText(storage_space_list.get(i)+File.separator+".qqcomic/comics/");
				mTv_Path_Three.setTag(storage_space_list.get(i));
			}else{
				break;
			}
		}
		mTv_title.setText(title_msg);
		// Runs only after every row and the title are set, so the listener sees the finished view.
		// With no listener the dialog just shows the paths.
		if (listener!=null)
			listener.getView(identifier, mDialogView, this);
		start(type);
	}

}
