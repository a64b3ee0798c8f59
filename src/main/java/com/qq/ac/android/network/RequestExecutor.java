/*
 * Declares how a Kotlin suspend network call is run from Java. The coroutine Continuation is the
 * last parameter, and the return type is Object, which holds either the result or the suspension
 * marker. executeWithStrategy receives a service class E and a RetrofitExecutor.CacheStrategy.
 * execute runs a bare suspend function. Both take the Response to work with, an optional
 * ResponseCallback and a refresh flag, and both resume with a Boolean.
 */
package com.qq.ac.android.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public interface RequestExecutor<T, E> {
    @Nullable
    Object executeWithStrategy(@NotNull Class<E> service, @NotNull Function2<? super E, ? super Continuation<? super Response<T>>, ? extends Object> execute,
                               @NotNull Response<T> result, @Nullable ResponseCallback<T> callback, @NotNull RetrofitExecutor.CacheStrategy strategy,
                               boolean refresh, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object execute(@NotNull Function1<? super Continuation<? super Response<T>>, ? extends Object> execute,
                   @NotNull Response<T> result, @Nullable ResponseCallback<T> callback,
                   boolean refresh, @NotNull Continuation<? super Boolean> continuation);
}
