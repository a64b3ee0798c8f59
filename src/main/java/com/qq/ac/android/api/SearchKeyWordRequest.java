/*
 * Search keyword request that adds no parameters of its own beyond ApiRequest.
 */
package com.qq.ac.android.api;

public class SearchKeyWordRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

}
