/*
 * Delivers a topic's share info, or a failure when it cannot be fetched.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Topic;

public interface IShareInfo {

    void showShareInfo(Topic.ShareInfo shareInfo);

    void onGetFail();

}
