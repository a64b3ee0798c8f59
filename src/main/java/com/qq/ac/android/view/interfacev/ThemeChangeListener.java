/*
 * Single callback whose string argument carries the data needed to apply a theme change.
 */
package com.qq.ac.android.view.interfacev;

public interface ThemeChangeListener {
    /**
     * 进行换肤操作
     */
    void changeTheme(String data);
}
