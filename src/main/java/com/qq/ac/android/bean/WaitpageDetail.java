/*
 * Groups the blocks of a page response: banners, named comic sections, ad blocks and a tips count,
 * with each section carrying a title, a count and its own item list. ComicContent items compare by
 * their private localIndex, so sorting a section's data puts the items in localIndex order.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitpageDetail implements Serializable{

	private static final long serialVersionUID = 1L;
		
	public ArrayList<BannerDetail> banner;
	public Comic suspense;
	public Comic passion;
	public Comic rise;
	public Comic hot;
	public Comic finish;
	public Comic love;
	public Comic fresh;
	/**
	 * Five spare sections with the same shape as the named ones.
	 */
	public Comic reserve1;
	public Comic reserve2;
	public Comic reserve3;
	public Comic reserve4;
	public Comic reserve5;
	public Comic update;
	public Comic monthTicket;
	public Tips tips;
	public Advice ad0;
	public Advice ad1;
	public Advice ad2;
	public Advice ad3;
	public Advice ad4;
	
	public class Comic extends Basic{
		public String m_img_url;
		public String f_img_url;
		/**
		 * Stored as its own value, not derived from data.size().
		 */
		public int count;
		public String title;
		public String home_more_flag;
		public ArrayList<ComicContent> data;
		
	}

	public class Advice extends Basic{
		public String title;
		public int count;
		public ArrayList<BannerDetail> data;
	}
	
	public class Tips implements Serializable{
		public int count;
	}
	
	public class ComicContent implements Serializable,Comparable<ComicContent>{
		private static final long serialVersionUID = 1L;
		public String comic_id;
		public String title;
		public String type;
		public String icon;
		public String artist_name;
		public String first_flag;
		public int lated_seqno;   //最近更新
		public String pgv_count;  //人气
		public String cover_url;
		public String adpos;  //广告位置
		public String desc;
		public int limit_free_state;
		public String brief_intrd;    //漫画简介
		public String short_desc;
		public int recommend_flag;
		public int icon_type;
		public int wait_state;
		public String trace_id;
		public int is_strip;
		public int is_japan;
		public int position;
		private int localIndex;   //漫画的索引
		@Override
		public int compareTo(ComicContent another) {
			// Smaller localIndex sorts first: 2 against 5 gives -3. This class never assigns
			// localIndex, so the order depends on whatever filled in the object.
			return this.localIndex - another.localIndex;
		}

	}
}
