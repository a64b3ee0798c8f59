/*
 * ApiResponse with a single public Gachapon payload in data.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Gachapon;

public class GachaponConfResponse extends ApiResponse {

    public Gachapon data;
}
