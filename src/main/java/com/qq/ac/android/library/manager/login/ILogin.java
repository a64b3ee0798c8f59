package com.qq.ac.android.library.manager.login;

import android.app.Activity;

import com.qq.ac.android.bean.httpresponse.LoginResponse;

import kotlin.coroutines.Continuation;

/**
 * Login entry points: an interactive start from an activity, or a token exchange written as a
 * Kotlin suspend call.
 */
public interface ILogin {
    void startLogin(Activity activity, LoginImpl.IState state);

    Object loginWithToken(String token, Continuation<? super LoginResponse> continuation);
}
