/*
 * An ApiResponse subtype that adds no fields beyond its serial version.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiResponse;

public class PackReportResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
}
