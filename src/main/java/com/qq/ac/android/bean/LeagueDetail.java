/*
 * Holds a league's detail as public fields: its info, top topics, members and a red bag event url.
 * The nested classes are inner, not static, so creating one needs an enclosing LeagueDetail
 * instance.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LeagueDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public LeagueInfo league_info;
	public ArrayList<TopTopic> top_topic;
	public ArrayList<MemberInfo> member_info;
	public RedBag redbag_info;
	
	public class TopTopic implements Serializable{
		public String title;
		public String topic_id;
		public String target_type;
	}
	
	public class MemberInfo implements Serializable{
		public String qq_head;
		public long host_qq;
		public String nick_name;
		public int level;
		/**
		 * is_artist, is_vip and is_talent are int flags, not booleans.
		 */
		public int is_artist;
		public int is_vip;
		public int is_talent;
	}
	
	public class RedBag implements Serializable{
		public String event_url;
	}

	public class GhostInfo{
		public String ghost_topic_id;
		public int ghost_current_blood;
		public int total_blood;
	}
	
}
