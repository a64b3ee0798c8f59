/*
 * View contract receiving three kinds of wait response, for comics, a special and a list, each
 * through its own callback.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.WaitComicResponse;
import com.qq.ac.android.bean.httpresponse.WaitListResponse;
import com.qq.ac.android.bean.httpresponse.WaitSpecialResponse;

public interface IWait extends IBaseView {

    void showWaitComics(WaitComicResponse response);

    void showWaitSpecial(WaitSpecialResponse response);

    void showWaitList(WaitListResponse response);
}
