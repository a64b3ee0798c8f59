package com.qq.ac.android.view.interfaces;

/**
 * A view that follows the app's theme: ThemeManager tells each registered listener the new
 * theme's name ("theme_default", "theme_night", ...).
 */
public interface ThemeListener {
    void applyTheme(String theme);
}
