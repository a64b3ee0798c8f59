package app.mellara;

import java.util.Objects;
import java.util.concurrent.Callable;

import schedulers.Scheduler;

import functions.Function2;

/**
 * Central repository of scheduler hooks
 */
public final class SchedulerPlugins {
    /**
     * The hooks are volatile and read once into a local, so a concurrent reset cannot change them
     * in the middle of a call.
     */
    private static volatile Function2<Scheduler, Scheduler> schedulerHook;

    private static volatile Function2<Callable<Scheduler>, Scheduler> callableSchedulerHook;

    /**
     * Helper method that applies the hook function to the given value and returns the transformed value.
     *
     * @param <T> the value type
     * @param <R> the return type
     * @param f   the function to apply
     * @param value the value to transform
     * @return the transformed value
     */
    static <T, R> R applyHook(Function2<T, R> f, T value) {
        // Any Throwable from the hook, checked or unchecked, is passed through a_2.a and rethrown.
        try {
            return f.apply(value);
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.exceptions.a_2.a(e);
        }
    }

    /**
     * Helper method that calls the hook function with the provided scheduler callable to convert it into a scheduler instance.
     *
     * @param f the hook function
     * @param s the scheduler callable
     * @return the resulting scheduler
     * @throws NullPointerException if {@code f}'s result is {@code null}
     */
    static Scheduler applyCallableHook(Function2<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> s) {
        // A null from the hook is rejected here rather than handed on to callers.
        Scheduler scheduler = applyHook(f, s);
        Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
        return scheduler;
    }

    /**
     * Call the supplied Callable and return the Scheduler it produces.
     * @param s the callable that returns a Scheduler
     * @return the Scheduler returned by the Callable
     */
    static Scheduler callScheduler(Callable<Scheduler> s) {
        // The null check sits inside the try, so its NullPointerException also passes through
        // a_2.a.
        try {
            Scheduler scheduler = s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw io.reactivex.rxjava3.exceptions.a_2.a(ex);
        }
    }

    /**
     * Creates a scheduler instance from the given callable instance.
     * <p>If the callable scheduler hook is set, it is used to convert
     * the {@link Callable} to a {@link Scheduler} instance. Otherwise, the {@code Callable} itself is invoked.
     *
     * @param scheduler the callable instance
     * @return the created Scheduler
     * @throws NullPointerException if {@code scheduler} is {@code null} or the hook returns a {@code null} Scheduler
     */
    public static Scheduler createScheduler(Callable<Scheduler> scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        // Without a callable hook the callable is invoked directly. With one, the hook replaces
        // that call and the callable is not called here.
        Function2<Callable<Scheduler>, Scheduler> f = callableSchedulerHook;
        if (f == null) {
            return callScheduler(scheduler);
        }
        return applyCallableHook(f, scheduler);
    }

    /**
     * Passes the given Scheduler through the scheduler hook, if one is set.
     *
     * @param scheduler the scheduler to decorate
     * @return the decorated scheduler (or the same instance if no hook is set)
     * @throws NullPointerException if {@code scheduler} is {@code null}
     */
    public static Scheduler decorateScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        // The hook's result is returned unchecked, so unlike createScheduler a null from it is not
        // rejected.
        Function2<Scheduler, Scheduler> f = schedulerHook;
        if (f == null) {
            return scheduler;
        }
        return applyHook(f, scheduler);
    }

}
