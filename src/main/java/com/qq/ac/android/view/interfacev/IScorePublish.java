/*
 * Score-publish callbacks: show a score or its absence, publishing progress, an error, clearing
 * input and finishing.
 */
package com.qq.ac.android.view.interfacev;

public interface IScorePublish extends IView {

    void showScore(int score);

    void onScoreEmpty();

    void showPublishing();

    void showPublishError(String message);

    void hidePublishing();

    void clearContent();

    void onPublishFinish();

}
