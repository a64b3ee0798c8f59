/*
 * Paged response with a UserInfo list and an int total, each read through its own getter; total
 * reads 0 if never set.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.UserInfo;

import java.util.List;

public class UserListResponse extends BasePageApiResponse{

	private static final long serialVersionUID = 1L;

	private List<UserInfo> data;
	private int total;


	public List<UserInfo> getList() {
		return data;
	}
	
	public int getTotal(){
		return total;
	}
}
