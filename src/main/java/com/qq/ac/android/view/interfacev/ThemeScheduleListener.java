package com.qq.ac.android.view.interfacev;

/**
 * Declared as start, then progress, then end. For example, progress might report current 3 of
 * total 10.
 */
public interface ThemeScheduleListener {
    /**
     * 换肤开始
     */
    void onThemeChangeStart();
    /**
     * 换肤过程 当进行换肤操作的时候回一次传入当前进度，和换肤的总资源数
     * @param current 当前进度
     * @param total 当前资源总数
     */
    void onThemeChangeProgress(int current, int total);

    /**
     * 换肤结束
     */
    void onThemeChangeEnd();
}
