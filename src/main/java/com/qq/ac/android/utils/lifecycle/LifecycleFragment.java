/*
 * Each lifecycle callback runs the fragment's own super call first and then calls the listeners in
 * the order they were added. The copy-on-write list lets a listener add or remove listeners while
 * it is being called without breaking the loop in progress, and the change shows from the next
 * callback. After onDestroy the list is empty, so listeners must be added again to a new fragment.
 */
package com.qq.ac.android.utils.lifecycle;

import android.app.Fragment;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A headless fragment that hands its activity's lifecycle on to the listeners added through
 * LifecycleFragmentHelper.
 */
public class LifecycleFragment extends Fragment {
    private final CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(LifecycleListener listener) {
        // Null and an already added listener are skipped, so adding a listener twice still gives
        // it one call per callback.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifecycleListener listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifecycleListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : listeners) {
            listener.onDestroy();
        }
        listeners.clear();
    }

    public interface LifecycleListener {
        default void onStart() {
        }

        default void onResume() {
        }

        default void onPause() {
        }

        default void onStop() {
        }

        default void onDestroy() {
        }
    }
}
