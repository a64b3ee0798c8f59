/*
 * Holds the single process-wide screenshot rule and keeps a CurrentStrategy whose strategy field
 * mirrors it as "ban" or "normal". setRule is the only place the two are updated together, and the
 * query methods compare the stored rule against the three rule constants.
 */
package com.tencent.qmethod.pandoraex.core.ext.file;

import com.tencent.qmethod.pandoraex.api.CurrentStrategy;

public class ScreenshotMonitorConfig {

    private static final String TAG = "ScreenshotMonitorConfig";

    /**
     * 全局禁止截屏
     */
    public static final String BACK_BAN_AND_FRONT_BAN = "back_ban_and_front_ban";

    /**
     * 前台截屏，后台不截屏
     */
    public static final String BACK_BAN_AND_FRONT_NORMAL = "back_ban_and_front_normal";

    /**
     * 全局截屏，不拦截
     */
    public static final String BACK_NORMAL_AND_FRONT_NORMAL = "back_normal_and_front_normal";

    protected boolean enable = true;

    private String rule = BACK_BAN_AND_FRONT_NORMAL;
    /**
     * Starts as "ban" to match the default rule, which bans capture in the background.
     */
    private CurrentStrategy currentStrategy = new CurrentStrategy("ban");

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches Holder, and
     * class initialisation makes that creation happen once.
     */
    private static class Holder {
        private static final ScreenshotMonitorConfig screenshotMonitorConfig = new ScreenshotMonitorConfig();
    }

    private ScreenshotMonitorConfig() {

    }

    public static ScreenshotMonitorConfig getInstance() {
        return Holder.screenshotMonitorConfig;
    }

    public CurrentStrategy getCurrentStrategy() {
        return currentStrategy;
    }

    public String getRule() {
        return rule;
    }

    /**
     * 前台截屏，后台不截屏
     */
    public boolean isBackBanAndFrontNormal() {
        return rule.equals(BACK_BAN_AND_FRONT_NORMAL);
    }

    /**
     * 前台是否允许截屏
     */
    public boolean isFrontNormal() {
        // Compares with the constant first, so a null rule yields false here instead of throwing.
        return BACK_BAN_AND_FRONT_NORMAL.equals(rule) ||
                BACK_NORMAL_AND_FRONT_NORMAL.equals(rule);
    }

    public boolean isGlobalBan() {
        return rule.equals(BACK_BAN_AND_FRONT_BAN);
    }

    public boolean isGlobalNormal() {
        return rule.equals(BACK_NORMAL_AND_FRONT_NORMAL);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRule(String rule) {
        // The rule is stored before it is checked; a null rule is stored and then the equals call
        // throws NullPointerException.
        this.rule = rule;
        // Both rules that ban in the background map to "ban"; any other string, including
        // unrecognised ones, maps to "normal". Example: setRule(BACK_NORMAL_AND_FRONT_NORMAL) sets
        // "normal".
        if (rule.equals(ScreenshotMonitorConfig.BACK_BAN_AND_FRONT_BAN) || rule.equals(ScreenshotMonitorConfig.BACK_BAN_AND_FRONT_NORMAL)) {
            currentStrategy.strategy = "ban";
        } else {
            currentStrategy.strategy = "normal";
        }
    }
}
