/*
 * Response that carries one FriendShareInfo object in its public data field.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.FriendShareInfo;

public class FriendShareInfoResponse extends ApiResponse {

	public FriendShareInfo data;

}
