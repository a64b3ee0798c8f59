/*
 * Defines distinct int ids, 18 through 25, one for each kind of notification; as interface fields
 * they are all implicitly public, static and final.
 */
package com.qq.ac.android.bean;

public interface NotificationId {
    //新版本更新提醒id
    public static final int NEW_VERSION = 18;

    //收藏漫画有更新的提醒ID
    public static final int COMIC_UPDATE = 19;

    //获取的系统消息的提醒id
    public static final int COMIC_MESSAGE = 20;

    //每日推荐漫画
    public static final int COMIC_RECCOMEND = 21;

    //推荐活动的广告
    public static final int COMIC_EVENT = 22;

    public static final int COMIC_CLASS = 23;

    //默认Id
    public static final int COMIC_DEFAULT = 24;

    public static final int COMIC_MY = 25;

}
