/*
 * Tracks seven daily user tasks by saving each one's completion time, in epoch seconds, under its
 * own SharedPreferences key; a task counts as done only while that time is at or after local
 * midnight. The post methods check login and today's state, stamp the task as done first, then
 * send a Volley POST through startTaskRequest with the task id and the VIP or regular experience
 * values. On success a reward dialog is shown on the caller's Activity if it is still alive; on
 * error the stored time is reset to 0 so the task can be posted again. The Activity reaches the
 * listener only through the static activity field, which must be set just before startTaskRequest
 * builds the request.
 */
package com.qq.ac.android.library.util;

import android.app.Activity;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ServerTimeResponse;
import com.qq.ac.android.http.api.UserTaskInfoResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.manager.LoginManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

public class UserTaskHelper
{

	/**
	 * SharedPreferences keys, one per task; each holds the completion time in epoch seconds, or 0
	 * when the task was never done or its state was cleared.
	 */
	public static final String USER_TASK_VIEW = "USER_TASK_VIEW";
	public static final String USER_TASK_SIGN = "USER_TASK_SIGN";
	public static final String USER_TASK_COMMENT = "USER_TASK_COMMENT";
	public static final String USER_TASK_SHARE = "USER_TASK_SHARE";
	public static final String USER_TASK_TOPIC = "USER_TASK_TOPIC";
	public static final String USER_TASK_PRPR = "USER_TASK_PRPR";
	public static final String USER_TASK_ACTIVITY = "USER_TASK_ACTIVITY";
	
	/**
	 * Hands the caller's Activity to the next TaskReturnResponseListener, which copies it into a
	 * weak reference; startTaskRequest sets it back to null once the listener exists.
	 */
	private static Activity activity;

	/**
	 * Experience for regular users, sent as both exp and bonus; these are public and not final, so
	 * any change affects later requests, totals and dialogs.
	 */
	public static int EXP_VIEW = 5;
	public static int EXP_SIGN = 4;
	public static int EXP_COMMENT = 4;
	public static int EXP_SHARE = 2;
	public static int EXP_TOPIC = 10;
	public static int EXP_PRPR = 4;
	public static int EXP_ACTIVITY = 3;

	/**
	 * VIP counterparts of the values above, chosen wherever LoginManager reports isVIP().
	 */
	public static int EXP_VIEW_VIP = 6;
	public static int EXP_SIGN_VIP = 5;
	public static int EXP_COMMENT_VIP = 6;
	public static int EXP_SHARE_VIP = 3;
	public static int EXP_TOPIC_VIP = 20;
	public static int EXP_PRPR_VIP = 6;
	public static int EXP_ACTIVITY_VIP = 4;

	/**
	 * Task ids sent to the server as the task parameter and used by both listeners to pick what to
	 * show or reset.
	 */
	private final static int VIEW_TASK = 1;
	private final static int SIGN_TASK = 2;
	private final static int COMMENT_TASK = 3;
	private final static int SHARE_TASK = 4;
	private final static int TOPIC_TASK = 5;
	private final static int PRPR_TASK = 6;
	private final static int ACTIVITY_TASK = 11;

	public static void setViewTaskComplete()
	{
		SharedPreferencesUtil.saveLong(USER_TASK_VIEW, System.currentTimeMillis() / 1000);
	}

	/**
	 * Returns true only when a nonzero stamp is at or after today's midnight; for example, a stamp
	 * saved at 23:59 yesterday is below today's start and returns false, so each task resets
	 * daily.
	 */
	public static boolean isViewTaskComleted()
	{
		long taskComplete = SharedPreferencesUtil.readLong(USER_TASK_VIEW, 0);
		if (taskComplete != 0 && taskComplete >= getTodayBeginTime())
		{
			return true;
		}
		return false;
	}

	public static void setSignTaskComplete()
	{
		SharedPreferencesUtil.saveLong(USER_TASK_SIGN, System.currentTimeMillis() / 1000);
	}

	public static boolean isSignTaskComleted()
	{
		long taskComplete = SharedPreferencesUtil.readLong(USER_TASK_SIGN, 0);
		if (taskComplete != 0 && taskComplete >= getTodayBeginTime())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Writing 0 makes isSignTaskComleted return false at once, whatever day it is.
	 */
	public static void clearSignTaskStatus()
	{
		SharedPreferencesUtil.saveLong(USER_TASK_SIGN, 0);
	}

	public static void setCommentTaskComplete()
	{
		SharedPreferencesUtil.saveLong(USER_TASK_COMMENT, System.currentTimeMillis() / 1000);
	}

	public static boolean isCommentTaskComleted()
	{
		long taskComplete = SharedPreferencesUtil.readLong(USER_TASK_COMMENT, 0);
		if (taskComplete != 0 && taskComplete >= getTodayBeginTime())
		{
			return true;
		}
		return false;
	}

	public static void setTopicTaskComplete()
	{
		SharedPreferencesUtil.saveLong(USER_TASK_TOPIC, System.currentTimeMillis() / 1000);
	}

	public static boolean isTopicTaskComleted()
	{
		long taskComplete = SharedPreferencesUtil.readLong(USER_TASK_TOPIC, 0);
		if (taskComplete != 0 && taskComplete >= getTodayBeginTime())
		{
			return true;
		}
		return false;
	}
	
	public static void setShareTaskComplete()
	{
		SharedPreferencesUtil.saveLong(USER_TASK_SHARE, System.currentTimeMillis() / 1000);
	}

	public static boolean isShareTaskComleted()
	{
		long taskComplete = SharedPreferencesUtil.readLong(USER_TASK_SHARE, 0);
		if (taskComplete != 0 && taskComplete >= getTodayBeginTime())
		{
			return true;
		}
		return false;
	}
	
	public static void setPrprTaskComplete()
	{
		SharedPreferencesUtil.saveLong(USER_TASK_PRPR, System.currentTimeMillis() / 1000);
	}

	public static boolean isPrprTaskComleted()
	{
		long taskComplete = SharedPreferencesUtil.readLong(USER_TASK_PRPR, 0);
		if (taskComplete != 0 && taskComplete >= getTodayBeginTime())
		{
			return true;
		}
		return false;
	}
	
	public static void setActivityTaskComplete()
	{
		SharedPreferencesUtil.saveLong(USER_TASK_ACTIVITY, System.currentTimeMillis() / 1000);
	}

	public static boolean isActivityTaskComleted()
	{
		long taskComplete = SharedPreferencesUtil.readLong(USER_TASK_ACTIVITY, 0);
		if (taskComplete != 0 && taskComplete >= getTodayBeginTime())
		{
			return true;
		}
		return false;
	}

	/**
	 * Counts only the view, sign, prpr and share tasks: 5+4+4+2 = 15 for regular users and 6+5+6+3
	 * = 20 for VIP.
	 */
	public static int getCurDayTotalValue()
	{
		if (LoginManager.getInstance().isVIP())
		{
			return EXP_VIEW_VIP + EXP_SIGN_VIP + EXP_PRPR_VIP + EXP_SHARE_VIP;
		}
		else
		{
			return EXP_VIEW + EXP_SIGN + EXP_PRPR + EXP_SHARE;
		}
	}
	
	/**
	 * Adds the value of each of the same four tasks done today; for example, a regular user who
	 * has done view and share gets 5+2 = 7.
	 */
	public static int getCurValue()
	{
		int curValue = 0;
		if (LoginManager.getInstance().isVIP())
		{
			if (isViewTaskComleted())
			{
				curValue += EXP_VIEW_VIP;
			}
			if (isSignTaskComleted())
			{
				curValue += EXP_SIGN_VIP;
			}
			if (isShareTaskComleted())
			{
				curValue += EXP_SHARE_VIP;
			}
			if (isPrprTaskComleted())
			{
				curValue += EXP_PRPR_VIP;
			}
		}
		else
		{
			if (isViewTaskComleted())
			{
				curValue += EXP_VIEW;
			}
			if (isSignTaskComleted())
			{
				curValue += EXP_SIGN;
			}
			if (isShareTaskComleted())
			{
				curValue += EXP_SHARE;
			}
			if (isPrprTaskComleted())
			{
				curValue += EXP_PRPR;
			}
		}
		return curValue;
	}

	/**
	 * Sets the current local time's hour, minute and second to zero but keeps its milliseconds;
	 * the division by 1000 then drops them, so 14:30:15.250 becomes the epoch second of 00:00:00
	 * today.
	 */
	public static long getTodayBeginTime()
	{
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0); // 0时
		c.set(Calendar.MINUTE, 0); // 0分
		c.set(Calendar.SECOND, 0); // 0秒
		return c.getTimeInMillis() / 1000;
	}

	/**
	 * Does nothing when logged out or when the task is already done today; otherwise it stamps the
	 * task and sends one request.
	 */
	public static void postViewTask(Activity _activity)
	{
		if(!LoginManager.getInstance().isLogin())
		{
			return;
		}
		if (!isViewTaskComleted())
		{
			activity = _activity;
			// Stamping before the request makes repeat calls on the same day return early;
			// ResponseErrorListener clears the stamp if the request fails.
			setViewTaskComplete();
			if (LoginManager.getInstance().isVIP())
			{
				startTaskRequest(VIEW_TASK, EXP_VIEW_VIP, EXP_VIEW_VIP);
			}
			else
			{
				startTaskRequest(VIEW_TASK, EXP_VIEW, EXP_VIEW);
			}
		}
	}

	public static void postShareTask(Activity _activity)
	{
		if(!LoginManager.getInstance().isLogin())
		{
			return;
		}
		if (!isShareTaskComleted())
		{
			activity = _activity;
			setShareTaskComplete();
			if (LoginManager.getInstance().isVIP())
			{
				startTaskRequest(SHARE_TASK, EXP_SHARE_VIP, EXP_SHARE_VIP);
			}
			else
			{
				startTaskRequest(SHARE_TASK, EXP_SHARE, EXP_SHARE);
			}
		}
	}
	
	public static void postPrprTask(Activity _activity)
	{
		if(!LoginManager.getInstance().isLogin())
		{
			return;
		}
		if (!isPrprTaskComleted())
		{
			activity = _activity;
			setPrprTaskComplete();
			if (LoginManager.getInstance().isVIP())
			{
				startTaskRequest(PRPR_TASK, EXP_PRPR_VIP, EXP_PRPR_VIP);
			}
			else
			{
				startTaskRequest(PRPR_TASK, EXP_PRPR, EXP_PRPR);
			}
		}
	}

	public static void postCommentTask(Activity _activity)
	{

	}
	
	public static void postTopicTask(Activity _activity)
	{

	}
	
	/**
	 * The caller's extra values are added to the base activity values; for example, a regular user
	 * with activityTaskExp 7 and activityTaskBonus 2 sends exp 10 and bonus 5.
	 */
	public static void postActivityTask(Activity _activity, int activityTaskExp, int activityTaskBonus)
	{
		if(!LoginManager.getInstance().isLogin())
		{
			return;
		}
		if (!isActivityTaskComleted())
		{
			activity = _activity;
			setActivityTaskComplete();
			if (LoginManager.getInstance().isVIP())
			{
				startTaskRequest(ACTIVITY_TASK, EXP_ACTIVITY_VIP + activityTaskExp, EXP_ACTIVITY_VIP + activityTaskBonus);
			}
			else
			{
				startTaskRequest(ACTIVITY_TASK, EXP_ACTIVITY + activityTaskExp, EXP_ACTIVITY + activityTaskBonus);
			}
		}
	}
	
	/**
	 * Builds the st, task, exp and bonus parameters, uses them both to form the URL and as the
	 * POST body, and queues the request on the application's shared Volley queue.
	 */
	public static void startTaskRequest(int task, int exp, int bonus)
	{
		HashMap<String, String> request = new HashMap<String, String>();
		// Reads the account ticket directly; the post methods above only call this after isLogin()
		// has passed.
		request.put("st", LoginManager.getInstance().getAccount().ticket);
		request.put("task", String.valueOf(task));
		request.put("exp", String.valueOf(exp));
		request.put("bonus", String.valueOf(bonus));

		String requestUrl = RequestHelper.getRequestUrl("User/postTaskComplete",
				RequestHelper.formCheckParams(request));
		GsonRequest<UserTaskInfoResponse> userTaskRequest = new GsonRequest<UserTaskInfoResponse>(Request.Method.POST,
				requestUrl, UserTaskInfoResponse.class, new TaskReturnResponseListener(task),
				new ResponseErrorListener(task));
		// Must come after the listener is constructed, because its field initializer reads the
		// static activity; clearing it earlier would give the listener a null reference, and
		// leaving it set would keep the Activity in a static field.
		activity = null;
		userTaskRequest.setParams(request);
		// Turns off Volley's response cache for this request, so each post reaches the server.
		userTaskRequest.setShouldCache(false);
		// 添加至请求队列
		ComicApplication.getRequestQueue().add(userTaskRequest);
	}
	

	/**
	 * Shows the reward dialog for a successful response; the weak reference lets the Activity be
	 * collected while the request is pending.
	 */
	private static class TaskReturnResponseListener implements Response.Listener<UserTaskInfoResponse>
	{
		private final int curTask;
		private final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);

		TaskReturnResponseListener(int task)
		{
			curTask = task;
		}

		@Override
		public void onResponse(UserTaskInfoResponse response)
		{
			// A null here means the Activity was collected, so no dialog can be shown.
			Activity activity = activityRef.get();
			if (activity == null)
			{
				return;
			}
			// isDestroyed() exists only from API 17, so older devices check isFinishing() alone;
			// on newer ones both checks must pass.
			if((Build.VERSION.SDK_INT < 17) ? !activity.isFinishing() : !activity.isDestroyed() && !activity.isFinishing())
			{
				if(response != null && response.isSuccess())
				{
					// Only view, sign, share and prpr show a dialog; any other id, including
					// ACTIVITY_TASK, shows nothing on success.
					switch (curTask)
					{
						case VIEW_TASK:
							HashMap<String, String> viewMap = new HashMap<String, String>();
							viewMap.put("taskName", activity.getResources().getString(R.string.user_task_read));
							if (LoginManager.getInstance().isVIP())
							{
								// exp and bonus are read again from the constants and the VIP
								// state at response time, not taken from the values sent in the
								// request.
								viewMap.put("exp",String.valueOf(EXP_VIEW_VIP));
								viewMap.put("bonus", String.valueOf(EXP_VIEW_VIP));
							}
							else
							{
								viewMap.put("exp", String.valueOf(EXP_VIEW));
								viewMap.put("bonus", String.valueOf(EXP_VIEW));
							}
							// levelup, level and rank come from the server response and are passed
							// to the dialog as strings.
							viewMap.put("levelup", String.valueOf(response.getLevelup()));
							viewMap.put("level", String.valueOf(response.getLevel()));
							viewMap.put("rank", response.getRank());
							DialogHelper.showUserTaskDialog(activity, viewMap);
							break;
						case SIGN_TASK:
							HashMap<String, String> signMap = new HashMap<String, String>();
							signMap.put("taskName",activity.getResources().getString(R.string.user_task_sign));
							if (LoginManager.getInstance().isVIP())
							{
								signMap.put("exp", String.valueOf(EXP_SIGN_VIP));
								signMap.put("bonus", String.valueOf(EXP_SIGN_VIP));
							}
							else
							{
								signMap.put("exp", String.valueOf(EXP_SIGN));
								signMap.put("bonus", String.valueOf(EXP_SIGN));
							}
							signMap.put("levelup", String.valueOf(response.getLevelup()));
							signMap.put("level", String.valueOf(response.getLevel()));
							signMap.put("rank", response.getRank());
							DialogHelper.showUserTaskDialog(activity, signMap);
							break;
						case SHARE_TASK:
							HashMap<String, String> shareMap = new HashMap<String, String>();
							shareMap.put("taskName", activity.getResources().getString(R.string.user_task_share));
							if (LoginManager.getInstance().isVIP())
							{
								shareMap.put("exp", String.valueOf(EXP_SHARE_VIP));
								shareMap.put("bonus",String.valueOf(EXP_SHARE_VIP));
							}
							else
							{
								shareMap.put("exp", String.valueOf(EXP_SHARE));
								shareMap.put("bonus", String.valueOf(EXP_SHARE));
							}
							shareMap.put("levelup", String.valueOf(response.getLevelup()));
							shareMap.put("level", String.valueOf(response.getLevel()));
							shareMap.put("rank", response.getRank());
							DialogHelper.showUserTaskDialog(activity, shareMap);
							break;
						case PRPR_TASK:
							HashMap<String, String> prprMap = new HashMap<String, String>();
							prprMap.put("taskName",activity.getResources().getString(R.string.user_task_prpr));
							if (LoginManager.getInstance().isVIP())
							{
								prprMap.put("exp",String.valueOf(EXP_PRPR_VIP));
								prprMap.put("bonus",String.valueOf(EXP_PRPR_VIP));
							}
							else
							{
								prprMap.put("exp", String.valueOf(EXP_PRPR));
								prprMap.put("bonus", String.valueOf(EXP_PRPR));
							}
							prprMap.put("levelup", String.valueOf(response.getLevelup()));
							prprMap.put("level", String.valueOf(response.getLevel()));
							prprMap.put("rank", response.getRank());
							DialogHelper.showUserTaskDialog(activity, prprMap);
							break;
					}
				}
			}
		}

	}

	private static class ServerTimeResponseListener implements Response.Listener<ServerTimeResponse>
	{
		@Override
		public void onResponse(ServerTimeResponse response)
		{
		}
	}

	/**
	 * On a failed request, resets the matching task's stamp to 0 so its check returns false and a
	 * later post call sends it again.
	 */
	private static class ResponseErrorListener implements Response.ErrorListener
	{
		private final int task;

		ResponseErrorListener(int task)
		{
			this.task = task;
		}

		@Override
		public void onErrorResponse(VolleyError error)
		{
			// SIGN_TASK goes through clearSignTaskStatus, which writes the same 0 that the other
			// cases write directly.
			switch (task)
			{
				case VIEW_TASK:
					SharedPreferencesUtil.saveLong(USER_TASK_VIEW, 0);
					break;
				case SIGN_TASK:
					clearSignTaskStatus();
					break;
				case COMMENT_TASK:
					SharedPreferencesUtil.saveLong(USER_TASK_COMMENT, 0);
					break;
				case SHARE_TASK:
					SharedPreferencesUtil.saveLong(USER_TASK_SHARE, 0);
					break;
				case TOPIC_TASK:
					SharedPreferencesUtil.saveLong(USER_TASK_TOPIC, 0);
					break;
				case PRPR_TASK:
					SharedPreferencesUtil.saveLong(USER_TASK_PRPR, 0);
					break;
				case ACTIVITY_TASK:
					SharedPreferencesUtil.saveLong(USER_TASK_ACTIVITY, 0);
					break;
			}
		}
	}

}
