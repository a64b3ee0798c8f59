/*
 * Serializable holder of an app id, a signature and a bucket name.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class Sign implements Serializable {
	private static final long serialVersionUID = 1L;
	public String appid;
	public String sign;
	public String bucket;
}
