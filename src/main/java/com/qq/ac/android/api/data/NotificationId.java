/*
 * Eight distinct int constants, 18 through 25, shared through the interface.
 */
package com.qq.ac.android.api.data;

public interface NotificationId {
	int NEW_VERSION = 18;
	int COMIC_UPDATE = 19;
	int COMIC_MESSAGE = 20;
	int COMIC_RECCOMEND = 21;
	int COMIC_EVENT = 22;
	int COMIC_CLASS = 23;
	int COMIC_DEFAULT = 24;
	int COMIC_MY = 25;

}
