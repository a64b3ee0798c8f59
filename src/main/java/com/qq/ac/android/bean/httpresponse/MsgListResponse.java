/*
 * Paged response exposing its MsgListDetail list only through the public data field.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.MsgListDetail;

import java.util.ArrayList;

public class MsgListResponse extends BasePageApiResponse {
	private static final long serialVersionUID = 1L;

	public ArrayList<MsgListDetail> data;

}
