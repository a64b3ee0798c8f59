package com.qq.ac.android;

/**
 * Names the extra keys that components use to pass ids, titles, objects, version data and download
 * figures through intents. Most key strings equal their constant names, but some differ, and three
 * pairs of constants share one key string.
 */
public interface IntentExtra {
	/**
	 * Keys for a poi, chapter and comic identifier, a comic title, and stack and image indexes.
	 */
	public static final String STR_MSG_POI_ID = "STR_MSG_POI_ID";
	public static final String STR_MSG_CHAPTER_ID = "STR_MSG_CHAPTER_ID";
	public static final String STR_MSG_COMIC_ID = "STR_MSG_COMIC_ID";
	public static final String STR_MSG_COMIC_TITLE = "STR_MSG_COMIC_TITLE";
	public static final String INT_MSG_STACK_ID = "INT_MSG_STACK_ID";
	public static final String INT_MSG_IMAGE_INDEX = "INT_MSG_IMAGE_INDEX";
	public static final String INT_MSG_IMAGE_INDEX_ORDER = "INT_MSG_IMAGE_INDEX_ORDER";
	
	
	public static final String STR_MSG_POI_NAME = "STR_MSG_POI_NAME";
	public static final String STR_MSG_POI_IP = "STR_MSG_POI_IP";
	public static final String STR_MSG_PACK_ID = "STR_MSG_PACK_ID";
	public static final String BOOL_MSG_IS_OFFLINE = "BOOL_MSG_IS_OFFLINE";
	public static final String INT_MSG_DIALOG_CONTENT_TEXT_ID = "INT_MSG_DIALOG_CONTENT_TEXT_ID";
	/**
	 * Keys for a version update: the version name, its download url and the APK size.
	 */
	public static final String STR_MSG_NEW_VERSION = "STR_MSG_NEW_VERSION";
	public static final String STR_MSG_NEW_VERSION_URL = "STR_MSG_NEW_VERSION_URL";
	public static final String STR_MSG_APK_SIZE = "STR_MSG_APK_SIZE";
	public static final String NOTIFY_MSG_ID  = "NOTIFY_MSG_ID";
	public static final String NOTIFY_CLASSIFY_ID  = "NOTIFY_CLASSIFY_ID";
	
	public static final String NOTIFY_CLASSIFY_TITLE  = "NOTIFY_CLASSIFY_TITLE";
	public static final String NOTIFY_ABSTRACT_INDEX  = "NOTIFY_ABSTRACT_INDEX";
	
	public static final String NOTIFY_DETAIL_INDEX  = "NOTIFY_DETAIL_INDEX";
	public static final String LONG_MSG_NOTIFY_ID  = "LONG_MSG_NOTIFY_ID";
	
	
	
	public static final String STR_MSG_ZIP_NAME = "STR_MSG_ZIP_NAME";
	
	/**
	 * Object payload keys for a comic class, category, book, chapter and vendor.
	 */
	public static final String OBJ_MSG_COMIC_CLASS = "OBJ_MSG_COMIC_CLASS";
	public static final String OBJ_MSG_COMIC_CLASS_V2 = "OBJ_MSG_COMIC_CLASS_V2";
	public static final String OBJ_MSG_COMIC_CATEGORY = "OBJ_MSG_COMIC_CATEGORY";
	
	public static final String OBJ_MSG_COMIC_BOOK = "OBJ_MSG_COMIC_BOOK";
	public static final String OBJ_COMIC_CHAPTER_INFO = "OBJ_COMIC_CHAPTER_INFO";
	public static final String OBJ_MSG_VENDOR = "OBJ_MSG_VENDOR";
	/**
	 * These two OBJ_ constants hold STR_-prefixed key strings, so the sender and the reader both
	 * have to use the constant for the keys to match.
	 */
	public static final String OBJ_MSG_LOCAL_READ_FILE_CHAPTER = "STR_MSG_LOCAL_READ_FILE_CHAPTER";
	public static final String OBJ_MSG_LOCAL_READ_FILE_BUNDLE = "STR_MSG_LOCAL_READ_FILE_BUNDLE";
	public static final String STR_MSG_TOPIC_DETAIL = "STR_MSG_TOPIC_DETAIL";
	public static final String STR_MSG_IS_IN_BOOKSHLEF = "STR_MSG_IS_IN_BOOKSHLEF";
	public static final String INT_MSG_DOWNLOAD_PROGRESS = "INT_MSG_DOWNLOAD_PROGRESS";
	public static final String INT_MSG_DOWNLOAD_PROGRESS_MAX = "INT_MSG_DOWNLOAD_PROGRESS_MAX";
	public static final String INT_MSG_DOWNLOAD_ITEM_COUNT = "INT_MSG_DOWNLOAD_ITEM_COUNT";
	/**
	 * Each LONG_ key reuses the string of the INT_ key above it, so both constants address the
	 * same extra, and putting one replaces the other on the same Intent.
	 */
	public static final String LONG_MSG_LOCAL_DOWNLOAD_PROGRESS = "INT_MSG_DOWNLOAD_PROGRESS";
	public static final String LONG_MSG_LOCAL_DOWNLOAD_PROGRESS_MAX = "INT_MSG_DOWNLOAD_PROGRESS_MAX";
	public static final String LONG_MSG_LOCAL_DOWNLOAD_ITEM_COUNT = "INT_MSG_DOWNLOAD_ITEM_COUNT";
	
	public static final String OBJ_MSG_LOCAL_DOWN_CHAPTER = "OBJ_MSG_LOCAL_DOWN_CHAPTER";
	public static final String OBJ_MSG_COMIC_DOWNLOAD_TASK = "OBJ_MSG_COMIC_DOWNLOAD_TASK";
	
	/**
	 * Title and URL keys for an event.
	 */
	public static final String STR_MSG_EVENT_TITLE = "STR_MSG_EVENT_TITLE";
	public static final String STR_MSG_EVENT_URL = "STR_MSG_EVENT_URL";
}
