package com.qq.ac.android.network;

import k.w.c_2;
import k.z.b.l_2;

public interface RequestErrorHandler<T> {
    /**
     * Registered per error code through RetrofitConfig.registerErrorHandler, one handler per code.
     */
    public Object handleError(l_2<? super c_2<? super Response<T>>, ? extends Object> function, Response<T> response, Callback<T> callback, boolean hasDispatch, c_2<? super Boolean> continuation);
}
