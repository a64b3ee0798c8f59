/*
 * Keeps a list of comic pages and the total height they span once each page is scaled to the
 * screen width. Setting or appending to the list recomputes the bottom over the whole list, adding
 * per page a 10-pixel divider plus either its scaled height or a fallback height when its height
 * is unknown; top stays at 0.
 */
package com.qq.ac.android.view.slideimage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.qq.ac.android.library.manager.DeviceManager;

import java.util.List;

public class BaseSlideImageView extends View{

	private List<ComicImageInfo> list;
	
	private int top;
	
	private int bottom;
	
	private int defaultImageHeight;
	
	private static final int DIVIDER_HEIGHT = 10;
	
	public BaseSlideImageView(Context context) {
		super(context);
	}
	
	public BaseSlideImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	protected int getDefaultImageHeight() {
		// A zero field means unset, so the fallback becomes 1000 on first use.
		if (defaultImageHeight == 0) {
			defaultImageHeight = 1000;
		}
		return defaultImageHeight;
	}

	public void initialize(){
		top = 0;
		bottom = 0;
	}
	
	public void setList(List<ComicImageInfo> list) {
		this.list = list;
		top = 0;
		bottom = 0;
		if (list != null) {
			bottom = getListImageHeight(list);
		}
	}

	/**
	 * 
	 * @return 列表顶部绝对位置
	 */
	public int getListTop() {
		return top;
	}
	
	/**
	 * 
	 * @return 列表低部绝对位置
	 */
	public int getListBottom() {
		return bottom;
	}
	
	public List<ComicImageInfo> getList() {
		return list;
	}
	
	public int getScaledHeight(int width, int height){
		int w = width;
		int h = height;
		int dstWidth = getScreenWidth();
		// Keeps the aspect ratio at screen width: a 600x900 page on a 1080-wide screen gives
		// 1080*900/600 = 1620.
		int dstHeight = dstWidth * h / w;
		return dstHeight;
	}
	
	public void  appendListAtTop(List<ComicImageInfo> data){
		// Needs a list set earlier through setList; top is not shifted, and only bottom is
		// recomputed over the whole list.
		list.addAll(0, data);
		bottom = getListImageHeight(list);
		Log.i("Comic", "bottom: " + bottom);
	}
	
	public void  appendListAtBottom(List<ComicImageInfo> data){
		list.addAll(data);
		bottom = getListImageHeight(list);
	}
	
	/**
	 * 计算列表中所有图片缩放后的总高度（含分隔）
	 */
	protected int getListImageHeight(List<ComicImageInfo> list) {
		int totalHeight = 0;
		for (ComicImageInfo imageInfo : list) {
			totalHeight += DIVIDER_HEIGHT;
			if(imageInfo.height > 0) {
				int dstHeight = getScaledHeight(imageInfo.width, imageInfo.height);
				totalHeight += dstHeight;
			} else {
				totalHeight += getDefaultImageHeight();
			}
		}
		return totalHeight;
	}

	protected void updateBottom() {
		bottom = getListImageHeight(list);
	}
	
	protected int getScreenWidth(){
		return DeviceManager.getInstance().getScreenWidth();
	}
}
