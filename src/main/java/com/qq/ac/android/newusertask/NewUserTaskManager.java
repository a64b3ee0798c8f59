/*
 * Process-wide singleton that keeps a task-state flag and a cooldown timer in static fields; the
 * cooldown is counted in whole seconds from the call to setCooldown.
 */
package com.qq.ac.android.newusertask;

import org.jetbrains.annotations.NotNull;

public final class NewUserTaskManager {
    @NotNull
    public static final NewUserTaskManager instance = new NewUserTaskManager();
    /**
     * Starts at 1; only the value 2 makes isTaskEnabled return true.
     */
    private static int taskState = 1;
    private static long cooldownSeconds;
    private static long cooldownStartSeconds;

    private NewUserTaskManager() {}

    public final void setTaskState(int state) {
        taskState = state;
    }

    public final boolean isTaskEnabled() {
        return taskState == 2;
    }

    public final void setCooldown(long seconds) {
        cooldownSeconds = seconds;
        cooldownStartSeconds = System.currentTimeMillis() / 1000L;
    }

    public final long getRemainingCooldown() {
        // A zero or negative duration returns 0 without reading the clock.
        if (cooldownSeconds <= 0L) {
            return 0L;
        }
        long nowSeconds = System.currentTimeMillis() / 1000L;
        // Elapsed seconds are subtracted from the stored duration; e.g. setCooldown(60) at second
        // 1000 gives 15 at second 1045 and -10 at second 1070, which the return clamps to 0.
        long remain = cooldownSeconds - (nowSeconds - cooldownStartSeconds);
        return remain > 0L ? remain : 0L;
    }
}
