package com.qq.ac.android.view.fragment.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A lifecycle that a fragment drives by hand: ComicBaseFragment moves it with its show and hide
 * calls, so observers of getShowHideLifeCycleOwner() follow what the user sees.
 */
public class ComicLifecycleOwner implements LifecycleOwner {

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
