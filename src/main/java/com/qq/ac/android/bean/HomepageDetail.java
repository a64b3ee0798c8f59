/*
 * Models the home page response as one object with a public field for each section: banner, ad,
 * notice, guess-you-like, the limit-free pick and the numbered comic lists, of which only
 * comicList3 has the LatestUpdate shape. Each section type is a non-static inner class, so every
 * instance needs an enclosing HomepageDetail, and serializing one also serializes that enclosing
 * object. Banner items, latest-update items and comic items sort ascending by their private
 * localIndex through compareTo.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomepageDetail implements Serializable {

    private static final long serialVersionUID = 1L;

	public Banner banner;

    public Advice ad;

	public Notice notice;

	public GuessULike guessYouLike;

	/**
	 * The Comic-typed lists, comicList1, 2 and 4 to 9 and manga, share one shape: a list id, a
	 * title, a count and ComicDetails items.
	 */
	public Comic comicList1;

    public LimitFree limitFree;
	
	public Comic manga;

	public Comic comicList2;

	public Comic comicList4;

	public Comic comicList5;

    public Comic comicList6;
	
	public Comic comicList7;

	public Comic comicList8;
	
	public Comic comicList9;
	
	
	/**
	 * The only list typed LatestUpdate; its items add friendly_time to the lastup text that
	 * ComicDetails carries.
	 */
	public LatestUpdate comicList3;
	

	public class Banner implements Serializable {
		/**
		 * count is its own field and is not computed from data, so the two may disagree.
		 */
		public int count;
		public ArrayList<BannerDetail> data;

		public class BannerDetail implements Comparable<BannerDetail>,
				Serializable {

			private static final long serialVersionUID = 1L;

			public String banner_url;
			public int banner_id;
			public int comic_id;
			public String banner_title;
			public int banner_type;
			public String special_event_url;

			private int localIndex;

			/**
			 * Subtracting gives ascending order: localIndex 1 against 4 returns -3, so the first
			 * banner sorts earlier; equal indexes return 0.
			 */
			@Override
			public int compareTo(BannerDetail another) {
				/* 结果小于0，则说明该对象小 */
				return this.localIndex - another.localIndex;
            }
		}
	}

    public class Advice implements Serializable {
        public String ad_img_url;
        public String ad_msg;
        public String special_event_url;
    }

	public class Notice implements Serializable {
		public int notice_id;
		public String content;
		public String special_event_url;
	}

	public class LimitFree implements Serializable {
		public String title;
		public LimitFreeDetail data;

		public class LimitFreeDetail implements Serializable {
			public int comic_id;

			public String title;

			public String cover_url;

			public String artist_name;

			public String brief_intrd;

			public int grade;// 漫画评分

			public String grade_ave;

		}

	}

	public class GuessULike implements Serializable {
		public String title;
		public int count;
		public ArrayList<ComicDetails> data;
	}

	public class Comic implements Serializable {
		public int comic_list_id;

		public String title;

		public int count;

		public ArrayList<ComicDetails> data;

	}
	
	public class LatestUpdate implements Serializable {
		public int comic_list_id;

		public String title;

		public int count;

		public ArrayList<LatestUpdateDetail> data;

		public class LatestUpdateDetail implements Comparable<LatestUpdateDetail>, Serializable {
			
			private static final long serialVersionUID = 1L;
			private int localIndex;
			public int comic_id;

			public String title;

			public String cover_url;

			public String lastup;
			
			public String friendly_time;

			/**
			 * Same ordering as the banner items: localIndex 5 against 2 returns 3, so this item
			 * sorts after the other.
			 */
			@Override
			public int compareTo(LatestUpdateDetail another) {
				/* 结果小于0，则说明该对象小 */
				return this.localIndex - another.localIndex;
			}
		}
	}

	public class ComicDetails implements Comparable<ComicDetails>, Serializable {
        private static final long serialVersionUID = 1L;

		private int localIndex;

		public int comic_id;
		public String cover_url;

		public String title;
		
		public String lastup;

		/**
		 * Ascending by localIndex, as in the other item types: 0 against 0 returns 0, so the two
		 * keep the same rank.
		 */
		@Override
		public int compareTo(ComicDetails another) {
			/* 结果小于0，则说明该对象小 */
			return this.localIndex - another.localIndex;
		}
	}

}
