/*
 * Callbacks for sending gifts to friends: a friend list or empty state, share info on success, and
 * a separate callback for each failure case.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.FriendListResponse;
import com.qq.ac.android.bean.httpresponse.FriendShareInfoResponse;

public interface IGiftSend extends IBaseView {
    void showList(FriendListResponse list);

    void onShowEmpty();

    void share(FriendShareInfoResponse response);

    /**
     * Each failure case has its own method, so the view can react differently to a needed chapter
     * purchase, an inactive event or exhausted share counts.
     */
    void NeedBuyChapter();

    void EventNotAlive();

    void EventShareCountNotEnough();

    void UserShareCountNotEnough();

    void shareFailue();
}
