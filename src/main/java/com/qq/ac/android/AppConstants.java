/*
 * Holds one constant, the client version name "0.1", for code that refers to it.
 */
package com.qq.ac.android;

public interface AppConstants {
	public static final String CLIENT_VERSION_NAME = "0.1";
}
