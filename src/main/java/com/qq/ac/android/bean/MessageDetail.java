/*
 * Holds one message's fields as public values, adding reply, picture, target and user head and
 * nickname data to JumpType.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class MessageDetail extends JumpType implements Serializable {

	public String reply_content;	//回复信息
	public String pic;	//图片
	public String target_id;	//目标ID
	public String title;	//标题
	public int target_type;	//目标类型：1漫画目录，2动漫目录，3话题，4活动
	public String target_name;	//目标名称
	public String detail;	//内容
	public long uin;	//用户UIN
	public int type;
	public String qq_head;
	public String nick_name;
}
