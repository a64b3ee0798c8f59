package com.qq.ac.android.view;

import android.view.View;

import q.c_2;
import q.g_2;

/**
 * Emits the view itself on every click. view must be set before subscribing.
 */
public class ViewSubscribe implements c_2.a<View> {
    public View view;

    @Override
    public void call(g_2<? super View> subscriber) {
        // Replaces any click listener already on the view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscriber.onNext(view);
            }
        });
    }
}
