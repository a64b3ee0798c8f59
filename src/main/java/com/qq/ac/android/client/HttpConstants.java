/*
 * User-agent text formatted from Build.VERSION.SDK and Build.MODEL at class load, plus a timeout
 * value of 15000.
 */
package com.qq.ac.android.client;

import android.os.Build;

public interface HttpConstants {

	String UA = String.format("QQCOMIC/%s/%s", Build.VERSION.SDK, Build.MODEL);

	int TIMEOUT = 15000;
}
