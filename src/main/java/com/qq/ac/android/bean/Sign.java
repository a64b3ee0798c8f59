package com.qq.ac.android.bean;

import java.io.Serializable;

/**
 * No field carries SerializedName, so the JSON keys match the Java names.
 */
public class Sign implements Serializable {
	private static final long SERIAL_VERSION_U_I_D = 1L;
	public String appid;
	public String sign;
	public String bucket;
}
