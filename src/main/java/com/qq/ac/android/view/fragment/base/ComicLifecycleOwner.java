package com.qq.ac.android.view.fragment.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The show/hide lifecycle of a ComicBaseFragment: the fragment moves this owner's registry as it
 * is shown and hidden, and observers bound to the owner follow that state.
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
