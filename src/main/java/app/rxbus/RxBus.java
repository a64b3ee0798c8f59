/*
 * Process-wide event bus built on an RxJava 1 serialized publish subject. post wraps a code and
 * payload into an event and pushes it to every subscriber. register subscribes a listener that
 * sees only events with its code, delivered on the Android main thread. Subscriptions are grouped
 * by owner and code in a lazily created map, so unSubscribe can cancel them together. Because the
 * subject is a publish subject, listeners miss events posted before they registered.
 */
package app.rxbus;

import com.qq.ac.android.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

@Deprecated
public class RxBus {

    /**
     * volatile lets the double-checked locking in getDefault publish a fully built instance.
     */
    private static volatile RxBus single = null;
    private SerializedSubject<Object, Object> subject;
    private Map<Object, CompositeSubscription> subscriptionMap;

    private RxBus() {
        // The serialized wrapper lets post be called from several threads at once without breaking
        // the observable contract.
        subject = new SerializedSubject<>(PublishSubject.create());
    }

    private void addSubscription(Object object, int code, Subscription subscription) {
        if (subscriptionMap == null) {
            subscriptionMap = new ConcurrentHashMap<>();
        }
        // The key uses the owner's hashCode, not its identity, so two owners with equal hash codes
        // and the same code share one composite and are cancelled together.
        String key = object.hashCode() + ":" + code;
        LogUtil.print("RxBus", "addSubscription key = " + key);
        // Repeated registrations under the same key are added to one CompositeSubscription rather
        // than replacing it.
        if (subscriptionMap.get(key) != null) {
            subscriptionMap.get(key).add(subscription);
        } else {
            CompositeSubscription compositeSubscription = new CompositeSubscription();
            compositeSubscription.add(subscription);
            subscriptionMap.put(key, compositeSubscription);
        }
    }

    public static RxBus getDefault() {
        if (single == null) {
            synchronized (RxBus.class) {
                if (single == null) {
                    single = new RxBus();
                }
            }
        }
        return single;
    }

    public Observable<RxBusEvent> toObservable() {
        return subject.ofType(RxBusEvent.class);
    }

    public <T> void post(int code, T data) {
        RxBusEvent<T> event = new RxBusEvent<>();
        event.code = code;
        event.data = data;
        subject.onNext(event);
    }

    public <T> void register(Object who, final int code, final Action1<T> nextAction) {
        // Buffers up to 10000 pending events while waiting for main-thread delivery. The filter
        // keeps only matching codes, so the check inside map always passes and the unchecked cast
        // hands the payload on.
        Subscription subscription = toObservable().subscribeOn(Schedulers.io())
                .onBackpressureBuffer(10000L)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<RxBusEvent, Boolean>() {
                    @Override
                    public Boolean call(RxBusEvent event) {
                        return event.code == code;
                    }
                }).map(new Func1<RxBusEvent, T>() {
                    @Override
                    public T call(RxBusEvent event) {
                        if (code == event.code) {
                            return (T) event.data;

                        }
                        return null;
                    }
                })
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        // Catching runtime exceptions keeps a failing listener call, including a
                        // payload of the wrong type, from ending this subscription. Other errors
                        // reach the error action, which terminates it.
                        try {
                            nextAction.call(data);
                        } catch (RuntimeException e) {
                            LogUtil.print("RxBus", "listener error code = " + code + " : " + e);
                        }
                    }
                }, emptyErrorAction());
        addSubscription(who, code, subscription);
    }

    /**
     * Errors that end the stream are logged.
     */
    private Action1<Throwable> emptyErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.print("RxBus", "subscription terminated by error: " + throwable);
            }
        };
    }

    /**
     * 退订的时候必传目标和code，否则不退
     */
    public void unSubscribe(Object object, int code) {
        // Both early returns make unsubscribing an unknown owner or code a no-op.
        if (subscriptionMap == null) {
            return;
        }
        String key = object.hashCode() + ":" + code;
        if (!subscriptionMap.containsKey(key)) {
            return;
        }
        LogUtil.print("RxBus", "unSubscribe key = " + key + " mSubscriptionMap.size = " + subscriptionMap.size());
        if (subscriptionMap.get(key) != null) {
            subscriptionMap.get(key).unsubscribe();
        }
        // Removing the key means a later register for the same owner and code starts a fresh
        // composite.
        subscriptionMap.remove(key);
    }
}
