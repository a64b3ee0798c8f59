/*
 * Reply whose data is a ServiceTimeInfo, kept in a public field.
 */
package com.qq.ac.android.bean.httpresponse;

public class GetServiceTimeResponse extends ApiResponse {
    public ServiceTimeInfo data;
}
