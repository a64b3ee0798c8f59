/*
 * Final, mutable two-slot holder; both values start null and change only through the setters.
 */
package com.qq.ac.android.bean;

public final class Pair<T, D> {

    private T first;

    private D seconde;

    public final T getFirst() {
        return this.first;
    }

    public final void setFirst(T t) {
        this.first = t;
    }

    public final D getSeconde() {
        return this.seconde;
    }

    public final void setSeconde(D d) {
        this.seconde = d;
    }
}
