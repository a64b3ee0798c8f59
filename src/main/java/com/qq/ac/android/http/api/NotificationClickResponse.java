/*
 * Notification-click response adding only a serial version to ApiResponse.
 */
package com.qq.ac.android.http.api;

/**
 * 通知点击的返回
 *
 */
public class NotificationClickResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

}
