/*
 * Base for presenters: tracks Rx subscriptions in a lazily created CompositeSubscription, supplies
 * the IO and Android main-thread schedulers plus a logging error handler, and cancels all tracked
 * work in unsubscribe.
 */
package app.novel.presenter;

import android.util.Log;

import rx.Scheduler;
import rx.Subscription;
import app.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter {
    protected CompositeSubscription subscriptions;

    /**
     * Creates the container on first use; a null subscription is ignored.
     */
    public void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        if (s !=null){
            this.subscriptions.add(s);
        }
    }

    Action1<Throwable> createErrorAction(){
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("Presenter", "RxJava Call Exception"+throwable.toString());
            }
        };
    }

    Scheduler ioScheduler(){
        return Schedulers.io();
    }

    Scheduler mainScheduler(){
        return AndroidSchedulers.mainThread();
    }

    /*
    * 所有的presenter要对外提供解除订阅的接口
    * */
    public void unsubscribe(){
        // Does nothing when the container is absent or empty; otherwise every tracked subscription
        // is cancelled and removed.
        CompositeSubscription current = subscriptions;
        if (current != null && current.hasSubscriptions()){
            subscriptions.unsubscribe();
            subscriptions.clear();
        }
    }
}
