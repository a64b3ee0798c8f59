/*
 * Static factory that builds a new MidasModel bound to the given Activity on every call.
 */
package com.qq.ac.android.presenter;

import android.app.Activity;

import com.qq.ac.android.model.MidasModel;

/**
 * 调用米大师接口的presenter
 */
public class MidasPresenter {
    public static MidasModel createModel(Activity activity) {
        return new MidasModel(activity);
    }
}
