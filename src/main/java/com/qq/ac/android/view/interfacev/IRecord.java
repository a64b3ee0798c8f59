/*
 * Twelve callbacks, one per record kind such as history, buys, comments or payments, each given
 * only a String key.
 */
package com.qq.ac.android.view.interfacev;

public interface IRecord {

    void showHistoryRecord(String key);

    void showBuyRecord(String key);

    void showRewardRecord(String key);

    void showTicketRecord(String key);

    void showLoginRecord(String key);

    void showDanmuRecord(String key);

    void showCommentRecord(String key);

    void showPraiseRecord(String key);

    void showFavRecord(String key);

    void showReadRecord(String key);

    void showFollowRecord(String key);

    void showPayRecord(String key);

}
