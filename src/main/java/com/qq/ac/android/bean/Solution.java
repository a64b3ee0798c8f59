/*
 * Question and answer pair with a new flag that starts as true.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class Solution implements Serializable {
	private static final long SERIAL_VERSION_U_I_D = 1L;
	private String q;
	private String a;
	private boolean isNew = true;

	public String getA() {
		return a;
	}

	public String getQ() {
		return q;
	}

	/**
	 * Questions over 18 chars are cut to 18 and given "...", so a 20-char question shows as 21
	 * chars; q must be set before this is called.
	 */
	public String getShortQ() {
		String q = getQ();
		if (q.length() > 18) {
			return q.substring(0, 18) + "...";
		} else {
			return q;
		}
	}

	public boolean isNew() {
		return isNew;
	}

	public void setA(String a) {
		this.a = a;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setQ(String q) {
		this.q = q;
	}
}
