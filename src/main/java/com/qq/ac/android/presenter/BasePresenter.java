/*
 * Base for the presenters. It collects each request's Subscription in one shared
 * CompositeSubscription, so a single unSubscribe call cancels them all. It also supplies the I/O
 * scheduler that requests run on and the Android main-thread scheduler that results are observed
 * on.
 */
package com.qq.ac.android.presenter;

import android.util.Log;

import rx.Scheduler;
import rx.Subscription;

import rx.schedulers.Schedulers;

import rx.subscriptions.CompositeSubscription;

import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;

public abstract class BasePresenter {
   protected CompositeSubscription subscribeList;

   /**
    * Creates the composite lazily, so a new one exists again after unSubscribe has nulled it. A
    * null subscription is ignored.
    */
   public void addSubscribes(Subscription subscription) {
      if(this.subscribeList == null) {
         this.subscribeList = new CompositeSubscription();
      }

      if(subscription != null) {
         this.subscribeList.add(subscription);
      }

   }

   public Action1<Throwable> defaultErrorAction() {
      return new Action1<Throwable>() {
         public void call(Throwable throwable) {
            Log.e("BasePresenter", "RxJava Call Exception" + throwable.toString());
            throwable.printStackTrace();
         }
      };
   }

   protected Scheduler getIOThread() {
      return Schedulers.io();
   }

   protected Scheduler getMainLooper() {
      return AndroidSchedulers.mainThread();
   }

   /**
    * Does nothing while no subscriptions are held. Otherwise it cancels them all and drops the
    * composite, since an unsubscribed CompositeSubscription would cancel anything added to it
    * later at once.
    */
   public void unSubscribe() {
      if(this.subscribeList != null && this.subscribeList.hasSubscriptions()) {
         this.subscribeList.unsubscribe();
         this.subscribeList.clear();
         this.subscribeList = null;
      }

   }
}
