/*
 * Two callbacks for a finished publish: showing a share dialog or a finish page.
 */
package com.qq.ac.android.view.interfacev;

public interface IScorePublishFinish extends IView {

    void showShareDialog();

    void showFinishPage();

}
