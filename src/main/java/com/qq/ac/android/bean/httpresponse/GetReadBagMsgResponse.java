/*
 * Response that holds one ReadBagMsg object in a private field, read only through getData.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.ReadBagMsg;

public class GetReadBagMsgResponse extends ApiResponse {
	
	private static final long serialVersionUID = 1L;
	
	private ReadBagMsg data;

	public ReadBagMsg getData() {
		return data;
	}
}
