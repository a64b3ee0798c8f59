/*
 * Base for presenters that gathers RxJava subscriptions into one CompositeSubscription, so they
 * can all be cancelled in a single call. It also supplies the main and io schedulers and a shared
 * error action for subclasses. Subclasses register work with addSubscription and tear it down with
 * clearSubscriptions.
 */
package app.presenter;

import android.util.Log;

import rx.Scheduler;

import rx.Subscription;

import rx.schedulers.Schedulers;

import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类 方便Presenter控制订阅，解绑操作
 *
 */
public abstract class BasePresenter {

    /**
     * Null until the first addSubscription call creates it.
     */
    protected CompositeSubscription subscriptions;

    public void addSubscription(Subscription subscription) {
        // Created lazily; a null subscription is ignored rather than added.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Logs the throwable under the Presenter tag and does not rethrow it.
     */
    Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                //系统一般性异常做统一处理
                Log.e("Presenter", "RxJava Call Exception" + e.toString());
            }
        };
    }

    Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public void clearSubscriptions() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
            subscriptions.clear();
        }
    }

}
