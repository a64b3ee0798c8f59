/*
 * Shows a grid of image tiles, one per map in the list, each loading the "url" image and showing
 * the "title" text. The setters change state that getView reads on its next call. When column is
 * above zero, getView sizes each image from the screen width.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description  动漫列表 恋番推荐 gridview 适配器 
 *
 */
public class ComicDetailImageAdapter  extends BaseAdapter{
	
    /**
     * Each map needs the "url" and "title" keys that getView reads; the list is held by reference.
     */
    ArrayList<HashMap<String,String>> data;//数据集	
    Activity activity;//界面
    Boolean needPlay=true;//需要显示播放标记
    /**
     * Only acts as an on/off switch; the per-row count comes from vertical, not from this value.
     */
    int column=0;//大于0时，需要固定宽高比
    boolean vertical=true;//竖直的
    
	public ComicDetailImageAdapter(ArrayList<HashMap<String,String>> data,Activity activity){
		this.activity = activity;
    	this.data=data;
	}
	
	public ComicDetailImageAdapter(ArrayList<HashMap<String,String>> data,Activity activity,int column){
		this.activity = activity;
    	this.data=data;
    	this.column=column;
	}
	
	public void setPlayIcon(Boolean needPlay){
		this.needPlay=needPlay;
	}
	
	public void setVertical(boolean vertical){
		this.vertical=vertical;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports the same id, 0.
		return 0;
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}  
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
       // Recycled views are reused and only re-bound below.
       if(convertView==null){
            convertView=LayoutInflater.from(activity).inflate(R.layout.item_detail_image_gridview, null);
        }
		ImageView image=(ImageView)convertView.findViewById(R.id.cartoon_img);
		TextView text=(TextView)convertView.findViewById(R.id.cartoon_text);
		ImageLoaderHelper.getLoader().loadImageWithDefalst(data.get(position).get("url"),image); 
		text.setText(data.get(position).get("title"));
		ImageView background=(ImageView)convertView.findViewById(R.id.cartoon_background);;
		if(needPlay){
			background.setVisibility(View.VISIBLE);;
		}
		if(column>0){
			ViewGroup.LayoutParams lp=image.getLayoutParams();
			// Example: vertical, screen 1080 px, spacing 16 px gives (1080−16×4)/3 = 338 px wide
			// and (int)(338×1.33) = 449 px high; horizontal uses 2 per row and 0.7.
			int count=vertical?3:2;
			double ratio=vertical?1.33:0.7;
			lp.width=(int) ((DeviceManager.getInstance().getScreenWidth()-activity.getResources().getDimension(R.dimen.normal_pacing)*(count+1))/count);
			lp.height=(int)(lp.width*ratio);
			image.setLayoutParams(lp);
		}
		return convertView;
	}	
}
