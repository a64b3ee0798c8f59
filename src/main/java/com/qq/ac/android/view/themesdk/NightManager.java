/*
 * Process-wide holder of the current theme model, seeded from ThemeManager on first use.
 * applyTheme stores the model and posts it as RxBus event 6, which the Night widgets subscribe to
 * while attached; installFactory puts NightInflatorFactory on an activity's inflater so that
 * layouts create those widgets.
 */
package com.qq.ac.android.view.themesdk;

import android.app.Activity;
import androidx.core.view.LayoutInflaterCompat;
import android.view.LayoutInflater;

import app.rxbus.RxBus;
import com.qq.ac.android.library.manager.ThemeManager;

public class NightManager {

    public enum ThemeModel {
        Night,
        Daynight
    }

    ThemeModel theme;

    private NightManager() {
        String currentTheme = ThemeManager.getInstance().getCurrentTheme();
        // Only the string theme_night means night; any other value, null included, gives Daynight.
        if ("theme_night".equals(currentTheme)) {
            setTheme(ThemeModel.Night);
        } else {
            setTheme(ThemeModel.Daynight);
        }
    }

    public static NightManager getInstance() {
        // Holder-class idiom: INSTANCE is built when InstanceHolder is first loaded, and class
        // initialization runs once per process.
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final NightManager INSTANCE = new NightManager();
    }

    public void installFactory(Activity activity) {

        try {
            // An inflater accepts a single factory; if one is already set this throws, and the
            // catch leaves the existing factory in place.
            LayoutInflaterCompat.setFactory(LayoutInflater.from(activity), new NightInflatorFactory(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void applyTheme(ThemeModel theme) {
        setTheme(theme);
        RxBus.getDefault().post(6, theme);
    }

    public boolean isNight() {
        return ThemeModel.Night.equals(theme);
    }

    public void setTheme(ThemeModel theme) {
        this.theme = theme;
    }

}
