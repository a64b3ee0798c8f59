/*
 * Callbacks for a guessing feature: show or hide a GuessBean question, refresh Doubi and options,
 * and report a bet's success with an error message.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.GuessBean;

public interface IGuessView {
    void onShowGuessQuestion(GuessBean guess);
    void onHideGuessQuestion();
    void onRefreshDoubi();
    void onRefreshOption(GuessBean guess);
    void onBettingResult(boolean bool, String errorMessage);
}
