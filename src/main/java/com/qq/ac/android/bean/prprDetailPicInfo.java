/*
 * Serializable picture record that holds the large-image string together with the picture's
 * integer height and width.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class prprDetailPicInfo implements Serializable{
	
	public String img_big;
	public int img_height;
	public int img_width;
	
	
}
