/*
 * Fetches guess data and places bets through RequestHelper. Each call is wrapped in an RxJava
 * Observable that runs its blocking request only when subscribed, on whatever thread the
 * subscriber uses. A successful response goes to onNext. A failure goes to onError as an
 * IOException or as a GuessException carrying the server error code. The bet call can also return
 * fresh odds inside its error when the server replies with the odds-change code. The "my guess"
 * list is built locally from fixed data instead of being requested.
 */
package com.qq.ac.android.model.guess;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.GuessBean;
import com.qq.ac.android.bean.GuessBettingResult;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.core.exception.GuessException;
import com.qq.ac.android.library.common.RequestHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GuessDataImpl implements IGuessData {
    @Override
    public Observable<GuessBean> getGuessForLeague() {
        // Observable.create is cold, so every subscription sends a new request and nothing is
        // cached between subscribers.
        return Observable.create(new Observable.OnSubscribe<GuessBean>() {
            @Override
            public void call(Subscriber<? super GuessBean> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // Only the from value separates this request from getGuessForReading, which sends
                // 1 instead of 2 to the same Guess/getGuess endpoint.
                params.put("from", "2");
                String url = RequestHelper.getRequestUrl("Guess/getGuess", params);
                GenericResponse<GuessBean> response;
                try {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // GenericResponse<GuessBean> at runtime, so Gson can deserialize the nested
                    // data field.
                    Type type = new TypeToken<GenericResponse<GuessBean>>() {
                    }.getType();
                    response = RequestHelper.requestHttpGet(url, type);
                } catch (IOException e) {
                    // The return stops the null and success checks below from running after the
                    // error has already been delivered.
                    subscriber.onError(e);
                    return;
                }
                if (response == null) {
                    subscriber.onError(new IOException("response is null"));
                } else {
                    // A non-null response whose success flag is false becomes an IOException
                    // naming the server code, e.g. code 5 gives the message "error code is:5".
                    if (response.isSuccess()) {
                        subscriber.onNext(response.getData());
                    } else {
                        subscriber.onError(new IOException("error code is:" + response.getErrorCode()));
                    }
                }
            }
        });
    }

    @Override
    public Observable<GuessBean> getGuessForReading() {
        // Same flow as getGuessForLeague, with from set to 1.
        return Observable.create(new Observable.OnSubscribe<GuessBean>() {
            @Override
            public void call(Subscriber<? super GuessBean> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "1");
                String url = RequestHelper.getRequestUrl("Guess/getGuess", params);
                GenericResponse<GuessBean> response;
                try {
                    Type type = new TypeToken<GenericResponse<GuessBean>>() {
                    }.getType();
                    response = RequestHelper.requestHttpGet(url, type);
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                if (response == null) {
                    subscriber.onError(new IOException("response is null"));
                } else {
                    if (response.isSuccess()) {
                        subscriber.onNext(response.getData());
                    } else {
                        subscriber.onError(new IOException("error code is:" + response.getErrorCode()));
                    }
                }
            }
        });
    }

    @Override
    public Observable<List<GuessBean>> getMyGuessList() {

        return Observable.create(new Observable.OnSubscribe<List<GuessBean>>() {
            @Override
            public void call(Subscriber<? super List<GuessBean>> subscriber) {
                // The list comes from getList, so subscribing needs no network and emits the same
                // two entries every time.
                subscriber.onNext(getList());
            }
        });
    }

    @Override
    public Observable<GuessBettingResult> bettingAction(final String guessId, final String choose, final String money, final String odds) {
        return Observable.create(new Observable.OnSubscribe<GuessBettingResult>() {
            @Override
            public void call(Subscriber<? super GuessBettingResult> subscriber) {
                // Each argument goes into the query string as given: choose is sent as option and
                // money as amount, alongside guess_id and odds, to Guess/guessOrder.
                HashMap<String, String> params = new HashMap<>();
                params.put("guess_id", guessId);
                params.put("amount", money);
                params.put("odds", odds);
                params.put("option", choose);
                String url = RequestHelper.getRequestUrl("Guess/guessOrder", params);
                // Declared raw because the data field may hold either a GuessBettingResult or a
                // GuessBean depending on the reply, so the branches below check its class with
                // instanceof.
                GenericResponse response = null;
                try {
                    Type type = new TypeToken<GenericResponse<GuessBettingResult>>() {
                    }.getType();
                    Type type2 = new TypeToken<GenericResponse<GuessBean>>() {
                    }.getType();
                    // Passes both types together with the -1007 code: a GuessBettingResult is
                    // expected on success and a GuessBean when that code comes back, as the
                    // branches below test.
                    response = RequestHelper.requestHttpGet(url, type, -1007, type2);
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                if (response == null) {
                    subscriber.onError(new IOException("betting failed on data layer"));
                    subscriber.onCompleted();
                } else {
                    if (response.isSuccess()) {
                        // A successful reply whose data is not a GuessBettingResult is still
                        // turned into an error, so onNext only ever receives a real betting
                        // result.
                        if (response.getData() instanceof GuessBettingResult) {
                            subscriber.onNext((GuessBettingResult) response.getData());
                        } else {
                            subscriber.onError(new GuessException("返回数据异常", response.getErrorCode()));
                        }
                    } else if (response.getErrorCode() == -1007) {
                        //赔率变化
                        if (response.getData() instanceof GuessBean) {
                            // The new odds travel inside the GuessException, so a caller can read
                            // the changed odds from the error it gets in onError.
                            GuessBean newGuessOdds = (GuessBean) response.getData();
                            subscriber.onError(new GuessException("odds change", response.getErrorCode(), newGuessOdds));
                        } else {
                            subscriber.onError(new GuessException("返回数据异常", response.getErrorCode()));
                        }
                    } else {
                        // Any other error code becomes a GuessException holding that code, letting
                        // callers tell failure reasons apart by the code.
                        subscriber.onError(new GuessException("返回数据异常", response.getErrorCode()));
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Builds a fixed list of two GuessBean entries, each with two options and their odds; for
     * example, the second has one option at 2 and the other at 200.
     */
    private List<GuessBean> getList() {
        List<GuessBean> list = new ArrayList<GuessBean>();
        GuessBean bean = new GuessBean("1213", "你觉得票房会突破1亿吗？", "http://i1.hdslb.com/bfs/archive/4891a09a3d06cf71b2c7f1a7288325ec5e341ff7.jpg", "日本票房冠军《你叫啥子》目前会在各大影院登录，你觉得《你叫啥子》会突破1亿元票房冠军吗？", 1485705600, 0, new String[]{"dfd", "dfd"});
        bean.addOption("A：不会", 3.99f);
        bean.addOption("B：会", 2.33f);
        GuessBean bean2 = new GuessBean("1214", "你觉得中国足球队能出线吗？", "http://upload.art.ifeng.com/2016/0926/1474860211108.jpg", "世界杯改制，将迎来48支球队，你觉得中国足球队能出线吗？", 1485705600, 0, new String[]{"dfd", "dfd"});
        bean2.addOption("不能", 2f);
        bean2.addOption("能", 200f);
        list.add(bean);
        list.add(bean2);
        return list;
    }
}
