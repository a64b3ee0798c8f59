/*
 * Cloud set response extending the paged base, with only a serial version.
 */
package com.qq.ac.android.http.api;

/**
 * 云端删除、添加的返回
 *
 */
public class SetCloudResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

}
