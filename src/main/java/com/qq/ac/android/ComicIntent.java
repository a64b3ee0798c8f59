/*
 * Defines the action strings that components put on intents to signal exit, view switches,
 * notification taps, book and topic navigation, and remote and local download events. Every value
 * starts with the same action prefix and no two values are equal, so a receiver can tell actions
 * apart by comparing the string exactly against these constants.
 */
package com.qq.ac.android;

public interface ComicIntent {	
	
	public static final String ACTION_APP_EXIT = "com.qq.ac.intent.action.APP_EXIT";
	/**
	 * Each view-switch action names one destination. The _TO_RESTART variant is a separate string,
	 * so code that matches only the plain download-view action does not receive it.
	 */
	public static final String ACTION_SWITCH_TO_DEFAULT_VIEW = "com.qq.ac.intent.action.ACTION_SWITCH_TO_DEFAULT_VIEW";
	public static final String ACTION_SWITCH_TO_SEARCH_VIEW = "com.qq.ac.intent.action.ACTION_SWITCH_TO_SEARCH_VIEW";
	public static final String ACTION_SWITCH_TO_FAVORITE_VIEW = "com.qq.ac.intent.action.ACTION_SWITCH_TO_FAVORITE_VIEW";
	public static final String ACTION_SWITCH_TO_DOWNLOAD_VIEW = "com.qq.ac.intent.action.ACTION_SWITCH_TO_DOWNLOAD_VIEW";
	public static final String ACTION_SWITCH_TO_DOWNLOAD_VIEW_TO_RESTART = "com.qq.ac.intent.action.ACTION_SWITCH_TO_DOWNLOAD_VIEW_TO_RESTART";
	public static final String ACTION_SWITCH_TO_UPDATE_VIEW = "com.qq.ac.intent.action.ACTION_SWITCH_TO_UPDATE_VIEW";
	public static final String ACTION_SWITCH_TO_DETAIL_VIEW = "com.qq.ac.intent.action.ACTION_SWITCH_TO_DETAIL_VIEW";
	public static final String ACTION_SWITCH_TO_BOOKSHELF_VIEW = "com.qq.ac.intent.action.ACTION_SWITCH_TO_BOOKSHELF_VIEW";
	public static final String ACTION_SWITCH_TO_CLASS_VIEW = "com.qq.ac.intent.action.ACTION_SWITCH_TO_CLASS_VIEW";

	public static final String ACTION_STACK_VIEW_POPUP = "com.qq.ac.intent.action.ACTION_STACK_VIEW_POPUP";
	
	/**
	 * Notification actions are distinct strings from the ACTION_SWITCH_TO_ family, so a receiver
	 * has to match each family it handles.
	 */
	public static final String ACTION_NOTIFICATION_INVIDATE_MY_VIEW = "com.qq.ac.intent.action.ACTION_NOTIFICATION_INVIDATE_MY_VIEW";
	public static final String ACTION_NOTIFICATION_SWITCH_TO_DEFAULT_VIEW = "com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_DEFAULT_VIEW";
	public static final String ACTION_NOTIFICATION_SWITCH_TO_COMIC_CLASS = "com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_COMIC_CLASS";
	public static final String ACTION_NOTIFICATION_SWITCH_TO_MY_VIEW = "com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_MY_VIEW";
	public static final String ACTION_NOTIFICATION_SWITCH_TO_DETAIL_VIEW = "com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_DETAIL_VIEW";
	public static final String ACTION_NOTIFICATION_SWITCH_TO_DEFAULT_VIEW_EVENT = "com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_DEFAULT_VIEW_EVENT";
	public static final String ACTION_NOTIFICATION_DISMISS_SHARED_CARTOON_TIPS = "com.qq.ac.intent.action.ACTION_NOTIFICATION_DISMISS_SHARED_CARTOON_TIPS";

	/**
	 * Navigation actions for the book class, category, chapter and topic detail screens.
	 */
	public static final String ACTION_BOOK_CLASS = "com.qq.ac.intent.action.ACTION_BOOK_CLASS";
	public static final String ACTION_BOOK_CATEGORY = "com.qq.ac.intent.action.ACTION_BOOK_CATEGORY";
	public static final String ACTION_BOOK_CHAPTER = "com.qq.ac.intent.action.ACTION_BOOK_CHAPTER";
	public static final String ACTION_TOPIC_DETAIL = "com.qq.ac.intent.action.ACTION_TOPIC_DETAIL";

	/**
	 * One action for each remote download event: new task, progress, success and failure.
	 */
	public static final String ACTION_DOWNLOAD_NEW_TASK = "com.qq.ac.intent.action.ACTION_DOWNLOAD_NEW_TASK";

	public static final String ACTION_DOWNLOAD_PROGRESS = "com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS";
	
	public static final String ACTION_DOWNLOAD_SUCCESS = "com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS";

	public static final String ACTION_DOWNLOAD_FAILED = "com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED";


	/**
	 * Local downloads add a paused event alongside new task, progress, success and failure.
	 */
	public static final String ACTION_LOCAL_DOWNLOAD_NEW_TASK = "com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_NEW_TASK";

	public static final String ACTION_LOCAL_DOWNLOAD_PROGRESS = "com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PROGRESS";
	public static final String ACTION_LOCAL_DOWNLOAD_PAUSED = "com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PAUSED";	
	public static final String ACTION_LOCAL_DOWNLOAD_SUCCESS = "com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_SUCCESS";
	public static final String ACTION_LOCAL_DOWNLOAD_FAILED = "com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_FAILED";
	/**
	 * Count actions for download items, and list actions for downloaded and favorite books; the
	 * local item count has its own separate action.
	 */
	public static final String ACTION_DOWNLOAD_ITEM_COUNT = "com.qq.ac.intent.action.ACTION_DOWNLOAD_ITEM_COUNT";
	public static final String ACTION_DOWNLOADED_BOOK = "com.qq.ac.intent.action.ACTION_DOWNLOADED_BOOK";
	public static final String ACTION_FAVORITE_BOOK = "com.qq.ac.intent.action.ACTION_FAVORITE_BOOK";
	public static final String ACTION_LOCAL_DOWNLOAD_ITEM_COUNT = "com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_ITEM_COUNT";

	/**
	 * Here the value leaves out the DOWNLOAD word used in the constant name, and the upzip success
	 * and timeout values below do the same. Matching therefore has to go through the constant, not
	 * through a string rebuilt from its name.
	 */
	public static final String ACTION_LOCAL_DOWNLOAD_UPZIP_FAILED = "com.qq.ac.intent.action.ACTION_LOCAL_UPZIP_FAILED";
	public static final String ACTION_LOCAL_DOWNLOAD_CAN_NOT_CONNECT = "com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_CAN_NOT_CONNECT";
	public static final String ACTION_LOCAL_DOWNLOAD_UPZIP_SUCCESSED = "com.qq.ac.intent.action.ACTION_LOCAL_UPZIP_SUCCESSED";
	public static final String ACTION_LOCAL_DOWNLOAD_NET_TIMEOUT = "com.qq.ac.intent.action.ACTION_LOCAL_NET_TIMEOUT";
}
