/*
 * Declares one public static int constant named stat_sys_third_app_notify.
 */
package notification;

public final class NotificationIcons {
    public static final int stat_sys_third_app_notify = 2131233717;
}
