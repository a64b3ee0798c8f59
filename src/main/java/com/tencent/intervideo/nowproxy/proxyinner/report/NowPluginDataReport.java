/*
 * Reports timing and outcome events for entering a room, each as a key/value map passed to the
 * XPlugin looked up for the app id at construction. reportNowEntry marks the start time,
 * reportNowEnterRoomActivity the moment the room screen opens, and reportNowEnterRoom measures
 * both spans when the room API answers, so the three are expected in that order.
 */
package com.tencent.intervideo.nowproxy.proxyinner.report;

import android.content.Context;
import android.os.Bundle;

import com.tencent.intervideo.nowproxy.proxyinner.util.AccountUtil;
import com.tencent.txproxy.XPlugin;

import java.util.HashMap;

public class NowPluginDataReport {
	XPlugin mPlugin;
	long roomEntryTime = 0;
	long enterActivityTime = 0;
	
	Context mContext;
	String mAppID;
	
	public NowPluginDataReport(Context context, String appid) {
		mPlugin = XPlugin.getPlugin(appid);
		mAppID = appid;
		mContext = context;
	}
	
	public void reportNowEntry(long selfid, int enterltype, String enterlabel){
		roomEntryTime = System.currentTimeMillis();
		// Clears the previous activity mark so a new entry does not reuse the last session's
		// screen time.
		enterActivityTime = 0;	
		
		HashMap<String, Object> eventData = new HashMap<String, Object>();
		eventData.put("action", "nowentry");
		eventData.put("roomid", selfid);
		eventData.put("int1", enterltype);
		eventData.put("fromid", enterlabel);
		eventData.put("str1", mAppID);
		eventData.put("uuid", AccountUtil.getDeviceId(mContext));

		mPlugin.dataReport(eventData);
	}

	public void reportNowEnterRoomActivity(Bundle bundle){
		enterActivityTime = System.currentTimeMillis();
		
		HashMap<String, Object> eventData = new HashMap<String, Object>();
		eventData.put("action", "now_enter_activity");
		eventData.put("timeconsume", enterActivityTime - roomEntryTime);// 进入now的时耗
		
		mPlugin.dataReport(eventData);
	}

	public void reportNowEnterRoom(Bundle bundle){
		if(bundle != null){
			long roomid = bundle.getLong("roomid");
			// Missing keys read as Bundle defaults: 0 for roomid and errcode, null for errMsg; the
			// int error code is widened to long.
			long errcode = bundle.getInt("errcode");
			String errmsg = bundle.getString("errMsg");
			
			// Example: entry at 1000 ms, screen at 1400 ms and callback at 2100 ms give
			// timeconsume 1100 here and int2 700, while the screen report sent 400.
			long timeconsume = System.currentTimeMillis() - roomEntryTime;// 进入房间api的时耗
			long activityconsume = System.currentTimeMillis() - enterActivityTime;// 进入房间页面后到进房间api回调成功这个时间时耗
			
			HashMap<String, Object> eventData = new HashMap<String, Object>();
			eventData.put("action", "now_enter_room");
			eventData.put("roomid", roomid);
			eventData.put("int1", errcode);
			eventData.put("str1", errmsg);
			eventData.put("timeconsume", timeconsume);
			eventData.put("int2", activityconsume);
	
			mPlugin.dataReport(eventData);
		}
	}

	
	public void reportJumpWeb(long selfid, int enterltype, String enterlabel, String url) {
		HashMap<String, Object> eventData = new HashMap<String, Object>();
		eventData.put("action", "now_jump_web");
		eventData.put("roomid", selfid);
		eventData.put("int1", enterltype);
		eventData.put("fromid", enterlabel);
		eventData.put("str1", mAppID);
		eventData.put("str2", url);
		mPlugin.dataReport(eventData);
	}
	
}
