/*
 * Handles level and prize data for the current user: claiming a level prize, fetching the prize
 * list, caching that list per user in SharedPreferences, and fetching growth info. The remote
 * methods wrap blocking HTTP requests in Observable.create, so the work runs on the subscribing
 * scheduler. The local prize list is keyed by the logged-in uin, so a list saved while logged out
 * is read back only while logged out. getUserLevelInfo also copies the experience figures into
 * CacheFacade each time it emits.
 */
package com.qq.ac.android.data.level;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.UserLevelInfo;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.UserTaskInfoResponse;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.manager.login.LoginManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LevelDataSourceImpl implements ILevelData {

    @Override
    public Observable<Boolean> takeAwardAction(final String prize_id) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("prize_id", prize_id);
                String url = RequestHelper.getRequestUrl("Task/getLevelPrize", params);
                try {
                    BaseResponse response = RequestHelper.requestHttpGet(url);
                    // A null response becomes an error, but a reply that is not successful is
                    // emitted as false. Callers read the Boolean to tell a refused claim apart
                    // from a transport failure.
                    if (response == null) {
                        subscriber.onError(new IOException("null response"));
                        return;
                    } else {
                        subscriber.onNext(response.isSuccess());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<LevelBean>> getAwardInfoRemote() {
        return Observable.create(new Observable.OnSubscribe<List<LevelBean>>() {
            @Override
            public void call(Subscriber<? super List<LevelBean>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = RequestHelper.getRequestUrl("Task/getUserLevelPacket", params);
                try {
                    TypeToken<GenericListResponse<LevelBean>> token = new TypeToken<GenericListResponse<LevelBean>>() {
                    };
                    GenericListResponse<LevelBean> response = RequestHelper.requestListHttpGet(url, token.getType());
                    // Null and unsuccessful responses both become an IOException, giving
                    // subscribers a single error path.
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("null or wrong response"));
                        return;
                    }
                    subscriber.onNext(response.getData());
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public List<LevelBean> getAwardInfoLocal() {
        Gson gson = new Gson();
        String uin;
        // Logged-out users share the fixed suffix 00000. saveAwardInfoLocal applies the same rule,
        // which keeps the read key and the write key matching.
        if(LoginManager.getInstance().isLogin()){
            uin = LoginManager.getInstance().getUin();
        } else {
            uin = "00000";
        }
        // The key is LEVEL_PRIZE followed by the uin, for example LEVEL_PRIZE12345 for uin 12345.
        String json = SharedPreferencesUtil.readString("LEVEL_PRIZE" + uin, "");
        // The anonymous TypeToken captures List<LevelBean>, so Gson builds LevelBean elements
        // rather than generic maps.
        return gson.fromJson(json, new TypeToken<List<LevelBean>>(){}.getType());
    }

    @Override
    public void saveAwardInfoLocal(List<LevelBean> list) {
        Gson gson = new Gson();
        String uin;
        if(LoginManager.getInstance().isLogin()){
            uin = LoginManager.getInstance().getUin();
        } else {
            uin = "00000";
        }
        // The whole list is serialized and overwrites any previous value stored under the same
        // per-user key.
        String str = gson.toJson(list);
        SharedPreferencesUtil.saveString("LEVEL_PRIZE" + uin, str);
    }

    @Override
    public Observable<UserLevelInfo> getUserLevelInfo() {
        return Observable.create(new Observable.OnSubscribe<UserTaskInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserTaskInfoResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = RequestHelper.getRequestUrl("Task/getGrowInfo", params);
                try {
                    // Sent through requestHttpCommon with a new, empty parameter map, and the
                    // reply is parsed directly into UserTaskInfoResponse.
                    UserTaskInfoResponse response = RequestHelper.requestHttpCommon(url, new HashMap<String, String>(), UserTaskInfoResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("null or wrong response"));
                        return;
                    }
                    subscriber.onNext(response);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<UserTaskInfoResponse, UserLevelInfo>() {
            @Override
            public UserLevelInfo call(UserTaskInfoResponse infoResponse) {
                // Runs once for each emitted response. The four experience values are written to
                // CacheFacade as strings before being copied onto a new UserLevelInfo, so the
                // cache keys are updated even if the subscriber ignores the result.
                UserLevelInfo infoLocal = new UserLevelInfo();
                // 同时把经验值信息写入本地缓存
                CacheFacade.setValue("USER_CURRENT_EXP", String.valueOf(infoResponse.getExp()));
                CacheFacade.setValue("USER_NEXT_LEVEL_EXP", String.valueOf(infoResponse.getNext_exp()));
                CacheFacade.setValue("USER_CURRENT_LEVEL_START_EXP", String.valueOf(infoResponse.getPre_exp()));
                CacheFacade.setValue("USER_NEXT_LEVEL_NEED", String.valueOf(infoResponse.getNeed()));
                // The server field names do not match the local ones: pre_exp becomes the start of
                // the current level, and need becomes user_next_level_need.
                infoLocal.user_current_exp = infoResponse.getExp();
                infoLocal.user_current_level_start_exp = infoResponse.getPre_exp();
                infoLocal.user_next_level_exp = infoResponse.getNext_exp();
                infoLocal.user_next_level_need = infoResponse.getNeed();

                return infoLocal;
            }
        });
    }
}
