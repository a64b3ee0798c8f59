/*
 * An RxJava source that hands the view to the subscriber each time the view is clicked. It never
 * completes.
 */
package com.qq.ac.android.view;

import android.view.View;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the view itself on every click.
 */
public class ViewSubscribe implements Observable.OnSubscribe<View> {
    public View view;

    public ViewSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(Subscriber<? super View> subscriber) {
        // Each subscription sets a new click listener, which replaces the previous one, so only
        // the latest subscriber receives clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscriber.onNext(view);
            }
        });
    }
}
