/*
 * Gson-mapped payment screen data: the user's account counts, a list of selectable pay options, a
 * cumulative prize packet, a dynamic banner and a mobile-pay entry. SerializedName maps snake_case
 * JSON keys to the Java fields; fields without it are read from a key with the Java name.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.io.Serializable;
import java.util.ArrayList;

public class DqPayInfo implements Serializable{
	@SerializedName("my_account")public MyAccount myAccount;
	@SerializedName("pay_type_list")public ArrayList<DqTypeInfo> payTypeList;
	@SerializedName("pay_packet")public Cumulative payPacket;
	@SerializedName("pay_banner")public DynamicViewData payBanner;
	@SerializedName("pay_qqmobile")public PayQQmobile payQqmobile;


	public class PayQQmobile implements Serializable {
		public String icon;
		public String text;
		@SerializedName("special_event_url")public String specialEventUrl;
		/**
		 * is_online arrives as an int flag, not a boolean.
		 */
		@SerializedName("is_online")public int isOnline;
	}

	public class MyAccount implements Serializable{
		@SerializedName("dq_count")public int dqCount;
		@SerializedName("yd_count")public int ydCount;
	}

	public class DqTypeInfo implements Serializable{
		public String price;
		/**
		 * isSelected has no SerializedName, so Gson reads it only from a JSON key spelled
		 * isSelected.
		 */
		public boolean isSelected;
		public String tips;
		public String name;
		public int count;
		public String gift;
	}

	/**
	 * current, start and end are separate ints; nothing here keeps current between start and end.
	 */
	public class Cumulative implements Serializable {
		@SerializedName("event_name")public String eventName;
		public int current;
		@SerializedName("prize_id")public int prizeId;
		public int start;
		public int end;
		@SerializedName("prize_tips")public String prizeTips;
	}
}
