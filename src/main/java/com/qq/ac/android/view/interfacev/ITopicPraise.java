/*
 * Praise callbacks keyed by topic id: show or cancel with an Integer praise, and success or
 * failure with an int state.
 */
package com.qq.ac.android.view.interfacev;

public interface ITopicPraise {

    void showPraiseResult(String topicId, Integer praise);

    void showPraiseCancel(String topicId, Integer praise);

    void onPraiseSuccess(String topicId, int state);

    void onPraiseFailed(String topicId, int state);

}
