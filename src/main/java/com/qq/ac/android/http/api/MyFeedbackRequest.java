/*
 * Request with no parameters of its own, relying wholly on ApiRequest.
 */
package com.qq.ac.android.http.api;

public class MyFeedbackRequest extends ApiRequest {

    private static final long serialVersionUID = 1;

    public MyFeedbackRequest() {
    }
}
