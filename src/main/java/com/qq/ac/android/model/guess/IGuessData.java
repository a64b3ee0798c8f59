/*
 * Contract for the guess data source: two guess lookups, the user's guess list and placing a bet,
 * each returned as an RxJava Observable.
 */
package com.qq.ac.android.model.guess;

import com.qq.ac.android.bean.GuessBean;
import com.qq.ac.android.bean.GuessBettingResult;

import java.util.List;

import rx.Observable;

public interface IGuessData {
    Observable<GuessBean> getGuessForLeague();

    Observable<GuessBean> getGuessForReading();

    Observable<List<GuessBean>> getMyGuessList();

    Observable<GuessBettingResult> bettingAction(String id, String choose, String money, String odds);
}
