/*
 * Sync response extending the paged base with only a serial version.
 */
package com.qq.ac.android.http.api;

/**
 * 云端同步返回
 *
 */
public class SyncCloudResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

}
