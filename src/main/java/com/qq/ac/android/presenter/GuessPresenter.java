/*
 * Fetches guess (prediction) questions for the league and reading pages and places bets, reporting
 * to an IGuessView. Whether a question is fetched depends on LoginManager's login and WX-login
 * state. Betting errors arrive as GuessException codes, and these are turned into result messages
 * and, in one case, a refresh of the answer options.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.GuessBean;
import com.qq.ac.android.bean.GuessBettingResult;
import com.qq.ac.android.core.exception.GuessException;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.model.guess.GuessDataImpl;
import com.qq.ac.android.model.guess.IGuessData;
import com.qq.ac.android.view.interfacev.IGuessView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GuessPresenter extends BasePresenter {
    IGuessData guessData = new GuessDataImpl();

    public void getGuessForLeague(final IGuessView viewListener) {
        // Users who are logged in through WX get the question hidden and no request. Everyone
        // else, including logged-out users, gets a fetched question.
        if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().isWXLogin()) {
            viewListener.onHideGuessQuestion();
        } else {
            Subscription subscription = guessData.getGuessForLeague()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GuessBean>() {
                        @Override
                        public void call(GuessBean guessBean) {
                            if (viewListener != null) {
                                viewListener.onShowGuessQuestion(guessBean);
                            }
                        }
                    }, defaultErrorAction());
            addSubscribes(subscription);
        }
    }

    public void getGuessForReading(final IGuessView viewListener) {
        // The opposite condition to the league entry: fetch only when not logged in or not
        // WX-logged-in. Otherwise the method does nothing at all, not even a hide call.
        if (!LoginManager.getInstance().isLogin() || !LoginManager.getInstance().isWXLogin()) {
            // The analytics event is recorded only on the path that actually fetches the
            // reading-page question.
            MtaUtil.onGuessV660("entrance", "阅读页尾页");
            Subscription subscription = guessData.getGuessForReading().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GuessBean>() {
                        @Override
                        public void call(GuessBean guessBean) {
                            if (viewListener != null) {
                                viewListener.onShowGuessQuestion(guessBean);
                            }
                        }
                    }, defaultErrorAction());
            addSubscribes(subscription);
        }
    }

    public void bettingAction(final String guessId, final String ansId, String coin, String bonus, final IGuessView viewListener) {
        Subscription subscription = guessData.bettingAction(guessId, ansId, coin, bonus).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GuessBettingResult>() {
                    @Override
                    public void call(GuessBettingResult guessBettingResult) {
                        // A null result produces no callback at all, so the view is not told of
                        // either success or failure.
                        if (viewListener == null || guessBettingResult == null) {
                            return;
                        }
                        viewListener.onBettingResult(true, "预测下单成功");
                        // After a successful bet the view refreshes the coin balance, since the
                        // stake has been spent.
                        viewListener.onRefreshDoubi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof GuessException) {
                            GuessException guessException = (GuessException) throwable;
                            // Only error codes -1005, -1006 and -1007 produce a callback. Any
                            // other GuessException code falls through the switch silently.
                            switch (guessException.getError_code()) {
                                case -1005:
                                    viewListener.onBettingResult(false, "下单失败，-1005");
                                    break;
                                case -1006:
                                    viewListener.onBettingResult(false, "余额不足");
                                    break;
                                case -1007:
                                    viewListener.onBettingResult(false, "赔率有变更，请重新下单");
                                    // For -1007 the exception carries new odds, and the view is
                                    // asked to redraw the options with them so the user can bet
                                    // again.
                                    viewListener.onRefreshOption(guessException.getNewOddsInfo());
                                    break;
                            }
                        } else {
                            // Any throwable that is not a GuessException is reported as a
                            // parameter error.
                            viewListener.onBettingResult(false, "无法下注，参数错误");
                        }
                    }
                });
        addSubscribes(subscription);
    }
}
