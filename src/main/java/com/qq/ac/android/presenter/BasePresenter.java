package com.qq.ac.android.presenter;

import android.util.Log;

import reactive.Scheduler;
import reactive.Subscription;

import iothread.IoScheduler;

import subscriptions.DisposableBag;

import callbacks.ResultCallback;

import app.schedulers.AndroidSchedulers;

/**
 * Collects every registered subscription so unSubscribe can cancel them together.
 */
public abstract class BasePresenter {
   protected DisposableBag subscribeList;

   /**
    * The bag is created lazily, including again after unSubscribe has nulled it. Null
    * subscriptions are ignored.
    */
   public void addSubscribes(Subscription subscription) {
      if(this.subscribeList == null) {
         this.subscribeList = new DisposableBag();
      }

      if(subscription != null) {
         this.subscribeList.add(subscription);
      }

   }

   public ResultCallback<Throwable> defaultErrorAction() {
      return new ResultCallback<Throwable>() {
         public void call(Throwable throwable) {
            Log.e("BasePresenter", "RxJava Call Exception" + throwable.toString());
            throwable.printStackTrace();
         }
      };
   }

   /**
    * Requests run on the IO scheduler, and results come back on the main thread so callbacks can
    * touch views.
    */
   protected Scheduler getIOThread() {
      return IoScheduler.io();
   }

   protected Scheduler getMainLooper() {
      return AndroidSchedulers.mainThread();
   }

   public void unSubscribe() {
      // An existing but empty bag is kept; only a bag with subscriptions is cancelled, cleared and
      // dropped.
      if(this.subscribeList != null && this.subscribeList.hasSubscriptions()) {
         this.subscribeList.unsubscribe();
         this.subscribeList.clear();
         this.subscribeList = null;
      }

   }
}
