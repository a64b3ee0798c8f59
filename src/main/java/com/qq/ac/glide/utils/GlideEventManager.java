/*
 * Keeps a process-wide, insertion-ordered set of image-load listeners that code registers once and
 * later notifies all together through forEachListener.
 */
package com.qq.ac.glide.utils;

import android.widget.ImageView;

import androidx.annotation.MainThread;

import com.bumptech.glide.request.target.Target;

import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GlideEventManager {
    /**
     * LinkedHashSet ignores a listener added twice and keeps registration order for notification.
     */
    public static final LinkedHashSet<GlideEventListener> listeners;

    static {
        new GlideEventManager();
        listeners = new LinkedHashSet<>();
    }

    private GlideEventManager() {
    }

    public interface GlideEventListener {
        void onImageViewLoad(String url, ImageView imageView);

        void onTargetLoad(String url, Target<?> target);
    }

    @MainThread
    public static final void addListener(GlideEventListener eventListener) {
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        listeners.add(eventListener);
    }

    /**
     * Calls the block for each listener in registration order; a block that adds a listener during
     * the loop makes the iterator throw ConcurrentModificationException.
     */
    public static final void forEachListener(Function1<? super GlideEventListener, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Iterator<GlideEventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            block.invoke(iterator.next());
        }
    }
}
