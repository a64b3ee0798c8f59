/*
 * A static factory that returns a new MidasModel on every call.
 */
package com.qq.ac.android.midas;

import android.app.Activity;

/*
    付费业务调用类
* */
public class MidasPresenter {

    public static MidasModel create(Activity activity) {
        return new MidasModel();
    }

}
