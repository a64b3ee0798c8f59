/*
 * One page's identifier, index and pixel size; width and height stay 0 until set.
 */
package com.qq.ac.android.view.slideimage;

import com.qq.ac.android.bean.DetailId;

public class ComicImageInfo {
	public int width = 0;
	public int height = 0;
	public DetailId detailId;
	public int index;

	
	public ComicImageInfo(DetailId detailId,int index){
		this.detailId = detailId;
		this.index = index;
	}
}
