/*
 * Response holding a Comic list and an int count; count reads 0 until assigned, while the list
 * reads null.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;

import java.util.List;

public class PaidChapterResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private int count;

	private List<Comic> data;

	public List<Comic> getComicBooks() {
		return data;
	}
	
    public int getCount(){
        return count;
    }
	
	
}
