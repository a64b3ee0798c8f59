/*
 * Declares a two-method cache-loading contract in the Java shape of Kotlin suspend functions. Each
 * method takes a trailing Continuation and returns Object, and its eventual result is a Boolean.
 */
package com.qq.ac.android.network;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestCacheHandler<T, E> {
    /**
     * Unlike loadAndCache, the request function here takes an argument of type E, which matches
     * the supplied Class<E>.
     */
    @Nullable
    Object loadWithCache(@NotNull Class<E> paramClass, @NotNull Function2<? super E, ? super Continuation<? super Response<T>>, ? extends Object> request, @NotNull Response<T> response, @Nullable ResponseCallback<T> callback, @NotNull RetrofitExecutor.CacheStrategy cacheStrategy, boolean flag, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object loadAndCache(@NotNull Function1<? super Continuation<? super Response<T>>, ? extends Object> request, @NotNull Response<T> response, @Nullable ResponseCallback<T> callback, boolean flag, @NotNull Continuation<? super Boolean> continuation);
}
