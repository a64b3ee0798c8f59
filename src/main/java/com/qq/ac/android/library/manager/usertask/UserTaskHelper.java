package com.qq.ac.android.library.manager.usertask;

import com.qq.ac.android.library.manager.TaskManager;

/**
 * The user-task step the pay presenter takes after a ticket purchase: the task list is fetched
 * again from the server (TaskManager's Task/getGrowInfo), since a purchase may finish a task.
 */
public final class UserTaskHelper {
    private UserTaskHelper() {
    }

    public static void refreshUserTask() {
        TaskManager.getInstance().fetchGrowInfo();
    }

    /** The user tasks' first fetch: the same step as a refresh. */
    public static void init() {
        refreshUserTask();
    }

    /** A chapter's pictures came in: reading may finish a task, so the task list is fetched again, as after a purchase. */
    public static void onPictureListLoaded() {
        refreshUserTask();
    }
}
