/*
 * Handles an error response as a Kotlin suspend function, given a suspending function yielding a
 * new Response and the callback, resuming with a Boolean.
 */
package com.qq.ac.android.network;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface RequestErrorHandler<T> {
    public Object handleError(Function1<? super Continuation<? super Response<T>>, ? extends Object> function, Response<T> response, Callback<T> callback, boolean hasDispatch, Continuation<? super Boolean> continuation);
}
