/*
 * Declares no members, so implementing or referencing it adds nothing.
 */
package com.qq.ac.android;

public interface ResultCode {
}
