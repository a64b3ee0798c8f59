/*
 * Loads the user's level progress and prize packages and claims prizes, through an ILevelData
 * source that can be injected via the second constructor. Each public method stores its listener
 * in levelView, and the private action factories read that shared field. As a result, results go
 * to whichever listener was set by the most recent call.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.UserLevelInfo;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.level.ILevelData;
import com.qq.ac.android.model.level.LevelDataSourceImpl;
import com.qq.ac.android.view.interfacev.ILevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class LevelPresenter extends BasePresenter {
    /**
     * Shared target for every callback. It is set at the start of each request, and a newer
     * request redirects the results of older ones still in flight.
     */
    ILevel levelView;
    ILevelData dataSource;

    public LevelPresenter() {
        dataSource = new LevelDataSourceImpl();
    }

    public LevelPresenter(ILevelData data) {
        dataSource = data;
    }

    public void getLevelInfo(final ILevel listener) {
        // When the user is not logged in the method returns before setting levelView, so no
        // request or callback happens.
        if(!LoginManager.getInstance().isLogin()) {
            return;
        }
        levelView = listener;

        Subscription subscription = dataSource.getUserLevelInfo()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onUserLevelShow(), defaultErrorAction());
        addSubscribes(subscription);
    }

    public void receivePrize(final int dianCount, String prize_id, final ILevel listener) {
        if(!LoginManager.getInstance().isLogin()) {
            return;
        }
        levelView = listener;

        Subscription subscription = dataSource.takeAwardAction(prize_id)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean levelBeen) {
                        dataSource.saveAwardInfoLocal(null);
                    }
                })
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(payYuedianShow(dianCount), defaultErrorAction());
        addSubscribes(subscription);
    }

    public void getLevelPrizeList(final ILevel listener) {
        levelView = listener;
        Subscription subscription = dataSource.getAwardInfoRemote()
                .map(new Func1<List<LevelBean>, List<LevelBean>>() {
                    @Override
                    public List<LevelBean> call(List<LevelBean> receivedList) {
                        // The raw remote list is saved locally before it is reshaped below.
                        dataSource.saveAwardInfoLocal(receivedList);

                        // Received entries are indexed by seq as a string. A duplicate seq keeps
                        // the last one, and entries whose seq falls outside 1 to 5 are dropped
                        // when the list is rebuilt.
                        HashMap<String, LevelBean> receivedMap = new HashMap<>();
                        if(receivedList != null) {
                            Iterator<LevelBean> iter = receivedList.iterator();
                            LevelBean it;
                            while(iter.hasNext()) {
                                it = iter.next();
                                receivedMap.put(it.seq + "", it.builder());
                            }
                        }

                        if(receivedList == null) receivedList = new ArrayList<>();
                        receivedList.clear();
                        // The same list object is cleared and refilled with exactly five slots for
                        // seq 1 to 5, using a placeholder LevelBean(i) where nothing was received.
                        // For example, received seqs 2 and 4 give [new 1, built 2, new 3, built 4,
                        // new 5].
                        for(int i = 1; i < 6; i++) {
                            if(receivedMap.containsKey(i + ""))
                                receivedList.add(receivedMap.get(i + ""));
                            else
                                receivedList.add(new LevelBean(i));
                        }
                        return receivedList;
                    }
                })
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(levelInfoShow(), defaultErrorAction());
        addSubscribes(subscription);
    }

    private Action1<Boolean> payYuedianShow(final int dianCount) {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                levelView.onShowPayPrizeResult(result, dianCount);
            }
        };
    }

    private Action1<List<LevelBean>> levelInfoShow() {
        return new Action1<List<LevelBean>>() {
            @Override
            public void call(List<LevelBean> result) {
                levelView.onShowPackage(result);
            }
        };
    }

    private Action1<UserLevelInfo> onUserLevelShow() {
        return new Action1<UserLevelInfo>() {
            @Override
            public void call(UserLevelInfo result) {
                // Progress is the percentage of the current level's experience range. For example,
                // start 100, next 200 and current 150 give (150-100)*100/(200-100) = 50.
                int dbcount = result.user_current_exp;
                int level = LoginManager.getInstance().getLevel();
                int next_count = result.user_next_level_exp;
                int start_count = result.user_current_level_start_exp;
                // Equal bounds would make the divisor zero, so next is bumped by one.
                if(next_count == start_count) next_count += 1;
                int progress = (dbcount - start_count) * 100 / (next_count - start_count);
                // A zero or negative result is shown as 1, so the bar is never empty.
                if(progress <= 0)
                    progress = 1;
                String nickName = LoginManager.getInstance().getName();
                levelView.onShowUserLevelInfo(level, dbcount, next_count, progress, nickName);
            }
        };
    }
}
