package com.tencent.avflow.data;

/**
 * Stand-in for the AV pipeline library's holder (outside SDK, not served): one object, set and
 * read back.
 */
public final class ObjectRef<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
