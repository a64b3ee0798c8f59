/*
 * Response with a private WaitpageDetail behind getWaitpageDetail and a public seq list of
 * strings.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.WaitpageDetail;

import java.util.ArrayList;

public class WaitpageDetailResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private WaitpageDetail data;
    /**
     * Has no getter, unlike data, so callers read the field directly.
     */
    public ArrayList<String> seq;
    
	public WaitpageDetail getWaitpageDetail() {
		return data;
	}
}
