/*
 * Runs RxJava work on an Android Handler's Looper. Each worker posts its actions as delayed
 * Messages that wrap a ScheduledAction, and sets itself as each Message's obj. Unsubscribing one
 * action removes only its callback. Unsubscribing the worker removes every message tagged with it
 * and makes later schedule calls post nothing. Actions pass through the RxAndroid schedulers hook
 * before they are posted. An error thrown by an action goes first to the RxJava error handler and
 * then to the thread's uncaught exception handler.
 */
package app.schedulers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import rx.Scheduler;
import rx.Subscription;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.functions.Action0;
import rx.plugins.RxJavaPlugins;
import rx.subscriptions.Subscriptions;

import java.util.concurrent.TimeUnit;

import rx.exceptions.OnErrorNotImplementedException;

/**
 * Scheduler that posts work to a Handler.
 */
class HandlerScheduler extends Scheduler {
    private final Handler handler;

    HandlerScheduler(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Every worker shares this scheduler's single Handler. The workers are told apart only by
        // the token set on their messages.
        return new HandlerWorker(handler);
    }

    static class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private final RxAndroidSchedulersHook hook;
        /**
         * Volatile, so an unsubscribe made on one thread is seen by schedule calls on any other
         * thread.
         */
        private volatile boolean unsubscribed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
            hook = RxAndroidPlugins.getInstance().getSchedulersHook();
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            // An unsubscribed worker posts nothing and returns Subscriptions.unsubscribed() instead.
            if (unsubscribed) {
                return Subscriptions.unsubscribed();
            }

            // The hook may wrap or replace the action; whatever it returns is what gets posted and
            // run.
            action = hook.onSchedule(action);

            ScheduledAction scheduledAction = new ScheduledAction(action, handler);
            Message message = Message.obtain(handler, scheduledAction);
            message.obj = this; // Used as token for batch unsubscription.

            // toMillis converts the delay to milliseconds, so 2 SECONDS is posted with a 2000 ms
            // delay. A zero delay still goes through the Looper's queue.
            handler.sendMessageDelayed(message, unit.toMillis(delayTime));

            // Checked again after posting. If unsubscribe ran between the first check and
            // sendMessageDelayed, its removal may have missed this message, so the message is
            // removed here.
            if (unsubscribed) {
                handler.removeCallbacks(scheduledAction);
                return Subscriptions.unsubscribed();
            }

            return scheduledAction;
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            // Removes every pending message whose obj is this worker, which is everything it
            // posted that has not yet run.
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }

    static final class ScheduledAction implements Runnable, Subscription {
        private final Action0 action;
        private final Handler handler;
        private volatile boolean unsubscribed;

        ScheduledAction(Action0 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                action.call();
            } catch (Throwable e) {
                IllegalStateException ie;
                // An OnErrorNotImplementedException gets a message pointing to the missing onError
                // handling; any other Throwable is reported as fatal.
                if (e instanceof OnErrorNotImplementedException) {
                    ie = new IllegalStateException(
                            "Exception thrown on Scheduler.Worker thread. Add `onError` handling.", e);
                } else {
                    ie = new IllegalStateException(
                            "Fatal Exception thrown on Scheduler.Worker thread.", e);
                }
                RxJavaPlugins.getInstance().getErrorHandler().handleError(ie);
                Thread thread = Thread.currentThread();
                // After the plugin error handler has been called, the wrapped error is also passed
                // to the current thread's uncaught exception handler.
                thread.getUncaughtExceptionHandler().uncaughtException(thread, ie);
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return unsubscribed;
        }

        @Override
        public void unsubscribe() {
            unsubscribed = true;
            // Removes this action's pending callback from the handler. run does not read the flag,
            // so an action that has already started still completes.
            handler.removeCallbacks(this);
        }
    }
}
