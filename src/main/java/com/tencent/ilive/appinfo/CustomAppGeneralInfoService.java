/*
 * Version getters fall back to fixed SDK constants whenever the stored code is not positive or the
 * stored name is empty, and they cache the constant in the field.
 */
package com.tencent.ilive.appinfo;

import android.text.TextUtils;

import com.tencent.falco.base.appinfo.AppGeneralInfoServiceImpl;

public class CustomAppGeneralInfoService extends AppGeneralInfoServiceImpl {

	private String liveSdkVersionName;
	private int liveSdkVersionCode;

	@Override
	public int getVersionCode() {
		if (liveSdkVersionCode <= 0) {
			liveSdkVersionCode = 20600;
		}
		return liveSdkVersionCode;
	}

	@Override
	public String getVersionName() {
		if (TextUtils.isEmpty(liveSdkVersionName)) {
			liveSdkVersionName = "2.6.0.319";
		}
		return liveSdkVersionName;
	}
}
