/*
 * Empty marker interface that declares no result codes.
 */
package com.qq.ac.android.constant;

public interface ResultCode {
}
