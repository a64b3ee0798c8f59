/*
 * Subclasses RxJava's Observable and only forwards its OnSubscribe function to the superclass
 * constructor.
 */
package app.rx;

import rx.Observable;

public abstract class BaseSubscriber<T> extends Observable<T> {
    protected BaseSubscriber(OnSubscribe<T> f) {
        super(f);
    }
}
