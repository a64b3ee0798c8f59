/*
 * Turns a view's clicks into an RxJava Observable through ViewSubscribe. It forwards them with
 * throttleFirst, so only the first click in each window reaches the listener.
 */
package com.qq.ac.android.view;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class MultiClickHelper {
    public static void setClickListener(final  View mButton, final View.OnClickListener listener) {
        Observable<View> mClickStream = Observable.create(new ViewSubscribe(mButton));
        // With the 1 s window, taps at 0, 0.4 and 1.2 s call the listener at 0 and 1.2 s.
        mClickStream.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<View>() {
            @Override
            public void call(View clickView) {
                listener.onClick(clickView);
            }
        });
    }

    /**
     * Same behaviour, but the window is gapSecond seconds.
     */
    public static void setClickListener(final  View mButton, final View.OnClickListener listener, int gapSecond) {
        Observable<View> mClickStream = Observable.create(new ViewSubscribe(mButton));
        mClickStream.throttleFirst(gapSecond, TimeUnit.SECONDS).subscribe(new Action1<View>() {
            @Override
            public void call(View clickView) {
                listener.onClick(clickView);
            }
        });
    }
}
