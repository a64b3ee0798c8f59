/*
 * Runs Scheduler tasks on an Android Handler by posting each one as a Message, marked asynchronous
 * when the async flag is set. Every task is wrapped in DisposableRunnable, which sends any
 * Throwable to PluginHooks.onError and can remove its own pending message. Workers tag their
 * messages with themselves, so disposing a worker drops all of its queued tasks in one call. Tasks
 * from the scheduler-level schedule carry no tag and can only be cancelled one by one through the
 * returned Disposable.
 */
package app.schedulers2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.b_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import to.Scheduler;
import yo.PluginHooks;

final class HandlerScheduler extends Scheduler {
    private final boolean async;
    private final Handler handler;

    private static final class DisposableRunnable implements Runnable, Disposable {
        /**
         * Volatile so a dispose on one thread is seen by isDisposed on another.
         */
        private volatile boolean disposed;
        private final Handler handler;
        private final Runnable runnable;

        DisposableRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removes the pending message whose callback is this instance; a run that has already
            // started is not interrupted.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void run() {
            // Errors from the task go to PluginHooks.onError instead of propagating out of the
            // Handler's message dispatch.
            try {
                this.runnable.run();
            } catch (Throwable error) {
                PluginHooks.onError(error);
            }
        }
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final boolean async;
        /**
         * Volatile because dispose and schedule may be called from different threads.
         */
        private volatile boolean disposed;
        private final Handler handler;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint({"NewApi"})
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");
            // A disposed worker posts nothing and returns the value from b_2.a().
            if (this.disposed) {
                return b_2.a();
            }
            // The runnable that actually runs is the one returned by PluginHooks.onSchedule, not
            // the caller's original.
            DisposableRunnable disposableRunnable = new DisposableRunnable(this.handler, PluginHooks.onSchedule(run));
            Message message = Message.obtain(this.handler, disposableRunnable);
            // Tag the message with this worker so dispose() can remove all of its pending messages
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }
            // The delay is converted to milliseconds, e.g. 2 SECONDS becomes 2000; Handler treats
            // a negative delay as 0.
            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            // Second check catches a dispose that ran between the first check and
            // sendMessageDelayed, which would have missed this message.
            if (!this.disposed) {
                return disposableRunnable;
            }
            // Undoes the post that raced with dispose.
            this.handler.removeCallbacks(disposableRunnable);
            return b_2.a();
        }

        @Override
        public void dispose() {
            // The flag is set before removal so a concurrent schedule that posts afterwards sees
            // it and removes its own message.
            this.disposed = true;
            // Removes every queued message whose obj is this worker, i.e. all tasks it posted.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    @SuppressLint({"NewApi"})
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");
        // Unlike the worker path, there is no disposed check and no obj tag.
        DisposableRunnable disposableRunnable = new DisposableRunnable(this.handler, PluginHooks.onSchedule(run));
        Message message = Message.obtain(this.handler, disposableRunnable);
        if (this.async) {
            message.setAsynchronous(true);
        }
        this.handler.sendMessageDelayed(message, unit.toMillis(delay));
        return disposableRunnable;
    }
}
