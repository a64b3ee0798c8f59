/*
 * An ApiResponse subtype that adds nothing beyond its serial version.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiResponse;

public class PoiCountResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
}
