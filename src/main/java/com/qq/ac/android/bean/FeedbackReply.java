/*
 * Holds one feedback reply's text and timestamp plus a read flag that starts false and is changed
 * through setReaded.
 */
package com.qq.ac.android.bean;

public class FeedbackReply {
    private static final long serialVersionUID = 1L;

	public boolean isReaded = false;
	public String reply_content;

	public String getReply_content() {
		return reply_content;
	}

	public long reply_time;

	public long getReply_time() {
		return reply_time;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

}
