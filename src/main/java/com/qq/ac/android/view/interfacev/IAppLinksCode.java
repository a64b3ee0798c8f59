/*
 * Callbacks for a screen that either shows fetched AppLinksCodeData or handles the empty case.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.AppLinksCodeData;

public interface IAppLinksCode {
    void showAppLinksCode(AppLinksCodeData appLinksCodeData);

    void onAppLinksCodeEmpty();
}
