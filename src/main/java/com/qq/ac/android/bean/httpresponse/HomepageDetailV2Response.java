/*
 * ApiResponse pairing a HomepageDetailV2 payload with a separate seq list of strings.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.HomepageDetailV2;

import java.util.ArrayList;

public class HomepageDetailV2Response extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public HomepageDetailV2 data;
    public ArrayList<String> seq;

}
