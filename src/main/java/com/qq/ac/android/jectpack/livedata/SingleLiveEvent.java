/*
 * LiveData that delivers each set value at most once. setValue raises a pending flag, and the
 * wrapped observer forwards a change only when it clears that flag first.
 */
package com.qq.ac.android.jectpack.livedata;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T>
		extends
			MutableLiveData<T> {

	/**
	 * True from a setValue until the first observer callback consumes it.
	 */
	private final AtomicBoolean pending = new AtomicBoolean(false);

	/**
	 * 重置事件
	 */
	@MainThread
	public void resetValue() {
		pending.set(false);
		// Calls super directly, so the flag stays false and no observer receives this null.
		super.setValue(null);
	}

	/**
	 * 调用
	 */
	@MainThread
	public void call() {
		setValue(null);
	}

	@MainThread
	@Override
	public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
		if (hasActiveObservers()) {
			Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
		}

		// Observe the internal MutableLiveData
		super.observe(owner, new Observer<T>() {
			@Override
			public void onChanged(@Nullable T t) {
				// With several observers, only the first to run sees true; the rest skip the
				// value.
				if (pending.compareAndSet(true, false)) {
					observer.onChanged(t);
				}
			}
		});
	}

	@MainThread
	@Override
	public void setValue(@Nullable T t) {
		pending.set(true);
		super.setValue(t);
	}

}
