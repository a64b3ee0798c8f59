/*
 * Request with no parameters of its own; everything comes from ApiRequest.
 */
package com.qq.ac.android.http.api;

public class FeedbackHelperRequest extends ApiRequest {

    private static final long serialVersionUID = 1;

    public FeedbackHelperRequest() {
    }
}
