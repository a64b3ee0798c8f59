/*
 * Wraps LevelDataSource calls in observables that each emit one value on the io scheduler. The two
 * prize checks share a static check_time that throttles remote fetches of the claimed-prize list.
 * checkLevelPrize uses a 600-second window and getLevelPrizeInfo a 60-second window, and both
 * refresh the local cache after a fetch.
 */
package com.qq.ac.android.data.level;

import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.UserLevelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LevelRepository {

    LevelDataSource dataSource=new LevelDataSourceImpl();
    /**
     * Seconds of the last remote fetch, static so every instance shares it; starting at 0 makes
     * the first check fetch.
     */
    private static long check_time=0;

public LevelRepository test(){
    dataSource=new LevelDataSourceTestImpl();
    return this;
}

/**
 * 获取用户等级信息
 */
public Observable<UserLevelInfo> getUserLevelInfo(){
    return CreateObservable(Long.valueOf(0))
            .map(new Func1<Long, UserLevelInfo>() {
                @Override
                public UserLevelInfo call(Long key) {
                    return dataSource.getUserLevelInfo();
                }
            });
}

/**
 * 领取系列礼包
 * @param prize_id 领取的礼物key
 */
public Observable<Boolean> receiveLevelPrize(String prize_id) {
    // Saves null to the local cache before calling receivePrize, whatever the claim returns.
    return CreateObservable(prize_id)
            .map(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String prize_id) {
                    //更新本地信息
                    dataSource.saveReceivedPrizeLocal(null);
                    //领取
                    return dataSource.receivePrize(prize_id);
                }
            });
}

/**
 * 检查是否领取礼包
 */
public Observable<Boolean> checkLevelPrize(){

    return CreateObservable(0L)
            .map(new Func1<Long, Boolean>() {
                @Override
                public Boolean call(Long key) {
                    List<LevelBean> list=dataSource.getReceivedPrizeLocal();
                    // Fetches when the last fetch is over 600 seconds old or the cache is missing:
                    // a fetch 100 seconds ago serves the local list, while one 700 seconds ago
                    // triggers a refetch. check_time resets even if the fetch returns null.
                    if(System.currentTimeMillis()/1000-check_time>  10*60||list==null){
                        //网络请求更新
                        list = dataSource.getReceivedPrizeRemote();
                        check_time=System.currentTimeMillis()/1000;
                    }
                    // The list is saved back even when it came from the cache. The result is true
                    // as soon as any entry has state 1, and false otherwise or for a null list.
                    if(list!=null) {
                        //重设本地缓存
                        dataSource.saveReceivedPrizeLocal(list);
                        for (LevelBean bean : list) {
                            if (bean.getState() == 1) {
                                return true;
                            }
                        }
                        return false;
                    }else
                        return false;
                }
            });

}


/**
 * 获取礼包的信息
 */
public Observable<List<LevelBean>> getLevelPrizeInfo(){

    return CreateObservable(0L)
            .map(new Func1<Long, List<LevelBean>>() {
                @Override
                public List<LevelBean> call(Long key) {
                    List<LevelBean> receivedList= dataSource.getReceivedPrizeLocal();
                    // Uses a 60-second window, so a fetch that checkLevelPrize made 100 seconds
                    // ago still triggers a refetch here.
                    if(System.currentTimeMillis()/1000-check_time>60||receivedList==null){
                        //网络请求更新
                        receivedList=dataSource.getReceivedPrizeRemote();
                        check_time=System.currentTimeMillis()/1000;
                        if (receivedList != null) {
                            //重设本地缓存
                            dataSource.saveReceivedPrizeLocal(receivedList);
                        }
                    }

                    HashMap<String,LevelBean> map=new HashMap<>();
                    //转换
                    if(receivedList!=null) {
                        for (LevelBean bean : receivedList) {
                            // Keyed by the seq number as text; if a seq repeats, the last entry is
                            // kept.
                            map.put(bean.getSeq()+"",bean.builder());
                        }
                    }

                    //输出
                    List<LevelBean> values=new ArrayList<>();
                    // Always emits five entries, for seq 1 to 5: with received seqs 2 and 4, slots
                    // 1, 3 and 5 get new LevelBean(i). Seqs outside 1 to 5 are dropped.
                    for(int i=1;i<6;i++) {
                        if (map.containsKey(i + "")) {
                            values.add(map.get(i + ""));
                        } else {
                            values.add(new LevelBean(i));
                        }
                    }
                    return values;
                }
            });
}

/**
 * 在io线程上发出给定值的流
 */
 <T> Observable<T> CreateObservable(T t){
    return Observable.just(t).observeOn(Schedulers.io());
}

}
