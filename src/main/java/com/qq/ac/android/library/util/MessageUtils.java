package com.qq.ac.android.library.util;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.Message;
import com.qq.ac.android.bean.SystemMessage;
import com.qq.ac.android.db.MessageReadableDao;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BasePageApiResponse;
import com.qq.ac.android.http.api.CommentMessageResponse;
import com.qq.ac.android.http.api.MessageNoticeResponse;
import com.qq.ac.android.http.api.SystemMessageResponse;
import com.qq.ac.android.library.manager.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageUtils {

	public static List<MessageNoticeInterface> listenList = new ArrayList<MessageNoticeInterface>();

	public interface MessageNoticeInterface {
		public void getUnReadFlag(int i);
	}

	/**
	 * Elements must be Message. A message counts as read if its id is at or below the max id that
	 * setAllRead stored for this uin and type. Otherwise the per-message record in
	 * MessageReadableDao decides.
	 */
	public static void markIsRead(List messageList, int type, String uin) {
		if (messageList != null) {
			String maxIdKey = "message_" + uin + "_" + type;
			// The default of 0 means no id passes this check until setAllRead has run for this
			// key.
			Long maxId = SharedPreferencesUtil.readLong(maxIdKey, (long) 0);
			for (Object o : messageList) {
				Message message = (Message) o;
				long messId = message.getId();
				if (messId <= maxId) {
					message.setIsRead(true);
					continue;
				}
				boolean isReaded = MessageReadableDao.getInstance().isExist(uin, type, message.getId());
				if (isReaded) {
					message.setIsRead(true);
				} else {
					message.setIsRead(false);
				}
			}
		}
	}

	/**
	 * The key format must match markIsRead's. If every id is 0 or less, maxId stays 0 and nothing
	 * is stored.
	 */
	public static void setAllRead(List messageList, int type, String uin) {
		if (messageList == null || messageList.size() < 1) {
			return;
		}
		long maxId = 0;
		for (Object obj : messageList) {
			Message message = (Message) obj;
			if (message.getId() > maxId) {
				maxId = message.getId();
			}
			message.setIsRead(true);
		}
		if (maxId != 0) {
			String key = "message_" + uin + "_" + type;
			SharedPreferencesUtil.saveLong(key, maxId);
		}
	}

	public static void setReaded(String uin, int type, String msgID) {
		MessageReadableDao.getInstance().setIsRead(uin, type, Long.parseLong(msgID));
	}

	/**
	 * 根据消息类型来读取响应的消息列表
	 * 
	 * @param uin
	 * @param msgTag
	 * @return
	 */
	public static List getCacheMsg(String uin, int msgTag) {
		// The key is tag then uin, as in "1_12345". An empty stored string makes Gson return null,
		// so the method returns null.
		String msg_string = SharedPreferencesUtil.readString(msgTag + "_" + uin, "");
		List cacheMessageList = null;
		Gson gson = new Gson();
		// Tag 0 is parsed as system messages; any other tag is parsed as comment messages.
		if (msgTag == 0) {

			SystemMessageResponse cacheMessage = gson.fromJson(msg_string, SystemMessageResponse.class);
			if (cacheMessage != null) {
				markIsRead(cacheMessage.getData(), msgTag, uin);
				cacheMessageList = cacheMessage.getData();
			}
		} else {
			CommentMessageResponse cacheMessage = gson.fromJson(msg_string, CommentMessageResponse.class);
			if (cacheMessage != null) {
				markIsRead(cacheMessage.getData(), msgTag, uin);
				cacheMessageList = cacheMessage.getData();
			}
		}

		return cacheMessageList;
	}

	public static void writeCacheMsg(List messageList, String uin, int msgTag) {
		if (messageList == null || messageList.size() == 0) {
			return;
		}
		Gson gson = new Gson();
		BasePageApiResponse cacheMessage = null;
		// Only tags 0 and 1 build a wrapper. Any other tag leaves cacheMessage null, and that
		// null's JSON is stored.
		if (msgTag == 0) {
			cacheMessage = new SystemMessageResponse();
			((SystemMessageResponse) cacheMessage).setData(messageList);
		} else if (msgTag == 1) {
			cacheMessage = new CommentMessageResponse();
			((CommentMessageResponse) cacheMessage).setData(messageList);
		}
		String data = gson.toJson(cacheMessage);
		SharedPreferencesUtil.saveString(msgTag + "_" + uin, data);
	}

	public static long getMaxTimeFromMessage(List messageList) {
		// Starting at 1 means a null or empty list, or one with no positive timestamp, returns 1.
		long maxtime = 1;
		if (messageList != null) {
			for (Object obj : messageList) {
				Message mes = (Message) obj;
				if (mes.getTimestamp() > maxtime && mes.getTimestamp() > 0) {
					maxtime = mes.getTimestamp();
				}

			}
		}
		return maxtime;
	}

	public static long getMinTimeFromMessage(List messageList) {
		// Non-positive timestamps are skipped, and a null or empty list returns the current time
		// in ms.
		long mintime = System.currentTimeMillis();
		if (messageList != null) {
			for (Object obj : messageList) {
				Message mes = (Message) obj;
				if (mes.getTimestamp() < mintime && mes.getTimestamp() > 0) {
					mintime = mes.getTimestamp();
				}

			}
		}
		return mintime;
	}

	public static void setPulledMessageId(String uin, long maxId, int msgTag) {
		SharedPreferencesUtil.saveLong(uin + "mes" + msgTag, maxId);
	}

	public static long getPulledMessageId(String uin, int msgTag) {
		// Defaults to 1 when nothing was stored for this uin and tag.
		long ret = SharedPreferencesUtil.readLong(uin + "mes" + msgTag, (long) 1);
		return ret;
	}

	
	/**
	 * When logged out, listeners get flag 1. When logged in, every listener gets flag 2 once for
	 * each unread cached comment and flag 3 once for each unread cached system message. Then, if
	 * isGetCloud is set, the server is asked at most once per minute.
	 */
	public static void unreadMessageNotice(boolean isGetCloud) {

		if (!LoginManager.getInstance().isLogin()) {
			for(MessageNoticeInterface messageNoticeInterface : listenList)
			{
				if(messageNoticeInterface != null)
				{
					messageNoticeInterface.getUnReadFlag(1);
				}
			}
			return;
		}
		String uin = LoginManager.getInstance().getUin();
		List<CommentMessage> cmtList = (List<CommentMessage>) getCacheMsg(uin, 1);
		if (cmtList != null) {
			for (CommentMessage mes : cmtList) {

				if (!mes.isRead()) {

					for(MessageNoticeInterface messageNoticeInterface : listenList)
					{
						if(messageNoticeInterface != null)
						{
							messageNoticeInterface.getUnReadFlag(2);
						}
					}
				}
			}
		}

		List<SystemMessage> sysList = (List<SystemMessage>) getCacheMsg(uin, 0);
		if (sysList != null) {
			for (SystemMessage mes : sysList) {
				if (!mes.isRead()) {
					
					for(MessageNoticeInterface messageNoticeInterface : listenList)
					{
						if(messageNoticeInterface != null)
						{
							messageNoticeInterface.getUnReadFlag(3);
						}
					}
				}
			}
		}

		// 距上次检查超过一分钟才向服务器查询
		if (System.currentTimeMillis() - last_check_time >= 60 * 1000L && isGetCloud) {
			// The stored pulled ids are sent as the latest system and comment message times.
			long sysMaxTime = getPulledMessageId(LoginManager.getInstance().getUin(), 0);
			long cmtMaxTime = getPulledMessageId(LoginManager.getInstance().getUin(), 1);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("st", LoginManager.getInstance().getAccount().ticket);
			params.put("user_qq", LoginManager.getInstance().getAccount().uid + "");
			params.put("lated_system_msg_time", sysMaxTime+"");
			params.put("lated_comment_msg_time", cmtMaxTime+"");

			String url = RequestHelper.getRequestUrl("Msg/checkNotify", params);

			GsonRequest<MessageNoticeResponse> updateReq = new GsonRequest<MessageNoticeResponse>(url,MessageNoticeResponse.class, new Response.Listener<MessageNoticeResponse>() {
						@Override
						public void onResponse(MessageNoticeResponse response) {

							if (response != null && response.getData() != null) {
								for(MessageNoticeInterface messageNoticeInterface : listenList)
								{
									if(messageNoticeInterface != null)
									{
										messageNoticeInterface.getUnReadFlag(response.getData().getNew_flat());
									}
								}
								// This is set only after a reply with data, so a failed or empty
								// request lets the next call query again.
								last_check_time = System.currentTimeMillis();
							}

						}
					}, null);
			updateReq.setShouldCache(false);
			ComicApplication.getRequestQueue().add(updateReq);
		}

	}
	
	public static void addMsgListener(MessageNoticeInterface messageNoticeInterface )
	{
		// Duplicates are ignored, so each listener is called once per notification.
		if(!listenList.contains(messageNoticeInterface))
		{
			listenList.add(messageNoticeInterface);
		}
	}
	
	public static void removeMsgListener(MessageNoticeInterface messageNoticeInterface )
	{
		if(listenList.contains(messageNoticeInterface))
		{
			listenList.remove(messageNoticeInterface);
		}
	}

	public static long last_check_time = 0;
}
