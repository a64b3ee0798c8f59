/*
 * Switches the app between a default and a night colour theme and tells registered listeners about
 * it. changetheme starts a background task that updates ThemeColorUtil's colours and collects the
 * live listeners. It then calls each listener on the main thread while reporting progress to an
 * optional schedule listener, and finally saves the theme under AC_THEME. Listeners are held as
 * weak references, so registering does not keep them alive. Cleared references are dropped during
 * each theme change.
 */
package com.qq.ac.android.library.manager;

import android.os.AsyncTask;

import com.qq.ac.android.library.util.DateUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.view.interfacev.ThemeChangeListener;
import com.qq.ac.android.view.interfacev.ThemeScheduleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class ThemeManager {
    /**
     * Guarded by its own monitor in add, remove and the background notify loop.
     */
    private List<WeakReference<ThemeChangeListener>> listeners = new ArrayList<>();

    private static class ThemeManagerContainer {
        private static ThemeManager instance = new ThemeManager();
    }

    /**
     * The holder class creates the instance when first accessed; the null check recreates it only
     * if the field has been cleared.
     */
    public static ThemeManager getInstance() {
        if (ThemeManagerContainer.instance == null) {
            ThemeManagerContainer.instance = new ThemeManager();
        }
        return ThemeManagerContainer.instance;
    }

    /**
     * Loads colours from the previous theme only when the colour map is still empty.
     */
    public void init() {
        if (ThemeColorUtil.color_map.size() == 0) {
            ThemeColorUtil.backToPreTheme();
        }
    }

    public void addListener(ThemeChangeListener listener) {
        if (listener != null) {
            WeakReference<ThemeChangeListener> week_listener = new WeakReference<>(listener);
            synchronized (listeners) {
                listeners.add(week_listener);
            }
        }
    }

    public void removeListener(ThemeChangeListener listener) {
        // listeners holds weak references, so match on the referenced listener
        synchronized (listeners) {
            List<WeakReference<ThemeChangeListener>> delete_listener = new ArrayList<>();
            for (WeakReference<ThemeChangeListener> week_listener : listeners) {
                if (week_listener != null && week_listener.get() == listener) {
                    delete_listener.add(week_listener);
                }
            }
            listeners.removeAll(delete_listener);
        }
    }

    private ThemeChangeTask themeChangeTask;

    public void changetheme(String theme, ThemeScheduleListener themeScheduleListener) {
        // A change is started only when the requested theme differs from the stored one and no
        // task is currently mid-change. Otherwise the call is ignored and the schedule listener is
        // never called.
        if (!getCurrentTheme().equals(theme)) {
            // isChangingTheme becomes true in onPreExecute, which runs synchronously inside
            // executeOnExecutor on the calling thread. It becomes false again in onPostExecute, so
            // a second call during a change is dropped.
            if (themeChangeTask == null || !themeChangeTask.isChangingTheme) {
                if (ThemeColorUtil.color_map.size() == 0) {
                    ThemeColorUtil.backToPreTheme();
                }
                if (themeChangeTask != null) {
                    themeChangeTask.needCancel = true;
                    themeChangeTask.themeScheduleListener = null;
                }
                themeChangeTask = new ThemeChangeTask();
                themeChangeTask.themeScheduleListener = themeScheduleListener;
                themeChangeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, theme);
            }
        }
    }

    public static final String AC_THEME = "ac_theme";
    public static final String THEME_DEFAULT = "theme_default";
    public static final String THEME_NIGHT = "theme_night";
    public String current_theme;

    public String getCurrentTheme() {
        // Always reads from preferences, so current_theme reflects the last saved theme,
        // defaulting to THEME_DEFAULT.
        current_theme = SharedPreferencesUtil.readString(AC_THEME, THEME_DEFAULT);
        return current_theme;
    }

    public boolean needSwitch() {
        boolean needSwitch = false;
        String today = SharedPreferencesUtil.readString("today", "");
        // The check applies only when the stored "today" is missing or differs from
        // DateUtil.getDate(). This method never writes that key itself.
        if (today == null || !today.equals(DateUtil.getDate())) {
            if (THEME_NIGHT.equals(getCurrentTheme())) {
                int hour = DateUtil.getHour4Now();
                // Day hours are 6 through 20: at hour 6 a night theme needs a switch, at hour 21
                // it does not.
                if (hour >= 6 && hour < 21) {
                    needSwitch = true;
                }
            }
        }
        return needSwitch;
    }

    private class ThemeChangeTask extends AsyncTask<String, ThemeChangeListener, Integer> {
        private String theme;
        public ThemeScheduleListener themeScheduleListener;
        public boolean isChangingTheme = false;
        public boolean needCancel = false;
        /**
         * Counts listeners notified so far, reset in onPreExecute for each task.
         */
        private int current_count;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isChangingTheme = true;
            if (themeScheduleListener != null) {
                themeScheduleListener.onThemeChangeStart();
            }
            current_count = 0;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // theme is written here on the worker thread and read later in onProgressUpdate and
            // onPostExecute on the main thread.
            theme = params[0];
            if (theme != null && !theme.equals("")) {
                // A theme name that matches neither constant leaves the colours unchanged, yet
                // listeners are still notified and the result is 0.
                switch (theme) {
                    case THEME_DEFAULT:
                        ThemeColorUtil.changeThemeDefault();
                        break;
                    case THEME_NIGHT:
                        ThemeColorUtil.changeThemeNight();
                        break;
                }
                try {
                    synchronized (listeners) {
                        ThemeChangeListener listener;
                        List<WeakReference<ThemeChangeListener>> delete_listener = new ArrayList<>();
                        for (WeakReference<ThemeChangeListener> week_listener : listeners) {
                            listener = null;
                            if (week_listener != null) {
                                listener = week_listener.get();
                            }
                            if (listener != null) {
                                // publishProgress posts each listener to the main thread, so
                                // changeTheme runs there after this loop has released the lock.
                                publishProgress(listener);
                            } else {
                                delete_listener.add(week_listener);
                            }
                        }
                        listeners.removeAll(delete_listener);
                    }
                } catch (ConcurrentModificationException e) {
                }
                return 0;
            } else {
                // A null or empty theme reloads the previous theme's colours and skips listener
                // notification.
                ThemeColorUtil.backToPreTheme();
                return 1;
            }
        }

        @Override
        protected void onProgressUpdate(ThemeChangeListener... values) {
            super.onProgressUpdate(values);
            ThemeChangeListener listener = values[0];
            listener.changeTheme(theme);
            ++current_count;
            if (themeScheduleListener != null) {
                // The total is the list size when each update is delivered. With three live
                // listeners the progress reads 1/3, 2/3, then 3/3.
                themeScheduleListener.onThemeChangeProgress(current_count, listeners.size());
            }
        }


        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            isChangingTheme = false;
            // The theme is saved whatever doInBackground returned, so getCurrentTheme returns it
            // from now on.
            SharedPreferencesUtil.saveString(AC_THEME, theme);
            if (themeScheduleListener != null) {
                themeScheduleListener.onThemeChangeEnd();
            }
        }
    }

}
