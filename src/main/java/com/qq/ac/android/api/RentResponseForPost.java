/*
 * Result of a rent submission, exposing only an int timestamp through its getter.
 */
package com.qq.ac.android.api;

public class RentResponseForPost extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private int timestamp;

    public int getTimestamp() {
        return timestamp;
    }
}
