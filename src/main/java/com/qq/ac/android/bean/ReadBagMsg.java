/*
 * Holds read bag count, expiry and the bag list, which getBagList returns uncopied.
 */
package com.qq.ac.android.bean;

import java.util.List;

public class ReadBagMsg {
	public int remain_count;	//	随身卡数量
	public String expired_time;	//	过期时间
	public List<ReadBagInfo> bag_list;

	public List<ReadBagInfo> getBagList() {
		return bag_list;
	}
}
