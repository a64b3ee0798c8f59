/*
 * Serializable message-list entry made of public fields; content nests a MessageDetail, which must
 * also be serializable for an entry to serialize.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class MsgListDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id; // 消息ID
	public int type; // 消息类型
	public long uin;
	public int icon_type;
	public String create_time_format; // 创建时间
	public int create_time_timestamp;
	public int read_state;// 是否已读
    public String jump_page_type;//跳转类型
	public MessageDetail content; // 消息内容
	
}
