/*
 * Loads and claims level prizes and fetches the user's growth info over HTTP through
 * RequestHelper, each wrapped in a cold RxJava Observable. It keeps a per-user copy of the prize
 * list in SharedPreferences as JSON. The key is LEVEL_PRIZE followed by the logged-in uin, or
 * 00000 when no one is logged in, so getAwardInfoLocal only finds what saveAwardInfoLocal wrote
 * under the same login state. getUserLevelInfo also copies the experience figures into CacheFacade
 * as strings before handing them to the subscriber in a UserLevelInfo.
 */
package com.qq.ac.android.model.level;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.LevelBean;
import com.qq.ac.android.bean.UserLevelInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.UserTaskInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.io.IOException;
import java.lang.reflect.Type;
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
                BaseResponse response;
                try {
                    // Only a null response counts as a failure here. A non-null reply emits its
                    // success flag, so a refused claim arrives as onNext(false) rather than
                    // onError.
                    response = RequestHelper.requestHttpGet(url);
                    if (response == null) {
                        subscriber.onError(new IOException("null response"));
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
                // The params map stays empty, so the endpoint is called with no extra query
                // values.
                String url = RequestHelper.getRequestUrl("Task/getUserLevelPacket", params);
                GenericListResponse<LevelBean> response;
                try {
                    Type type = new TypeToken<GenericListResponse<LevelBean>>() {
                    }.getType();
                    response = RequestHelper.requestListHttpGet(url, type);
                    // A failed reply and a missing one are merged into one IOException, so the
                    // subscriber cannot tell them apart from the error.
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("null or wrong response"));
                    } else {
                        subscriber.onNext(response.getData());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public List<LevelBean> getAwardInfoLocal() {
        Gson gson = new Gson();
        // 00000 is the key suffix used when no user is logged in, which keeps prize lists of
        // different users and of the logged-out state in separate entries.
        String uin = "00000";
        if (LoginManager.getInstance().isLogin()) {
            uin = LoginManager.getInstance().getUin();
        }

        // Reads the JSON that saveAwardInfoLocal wrote under the same key. Both methods must build
        // the key the same way, or the stored list is never found.
        String pkg = SharedPreferencesUtil.readString("LEVEL_PRIZE" + uin, "");
        return gson.fromJson(pkg, new TypeToken<List<LevelBean>>() {
        }.getType());
    }

    @Override
    public void saveAwardInfoLocal(List<LevelBean> list) {
        Gson gson = new Gson();
        String uin = "00000";
        if (LoginManager.getInstance().isLogin()) {
            uin = LoginManager.getInstance().getUin();
        }
        // The whole list is serialized to one JSON string, replacing any earlier value under that
        // key.
        String json = gson.toJson(list);

        SharedPreferencesUtil.saveString("LEVEL_PRIZE" + uin, json);
    }

    @Override
    public Observable<UserLevelInfo> getUserLevelInfo() {
        // The inner Observable emits the raw UserTaskInfoResponse and the map below converts it.
        // Errors skip the map and reach the subscriber directly.
        return Observable.create(new Observable.OnSubscribe<UserTaskInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserTaskInfoResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = RequestHelper.getRequestUrl("Task/getGrowInfo", params);
                UserTaskInfoResponse response;
                try {
                    // Sent through requestHttpCommon with an empty parameter map and parsed
                    // straight into UserTaskInfoResponse.class instead of through a TypeToken.
                    response = RequestHelper.requestHttpCommon(url, new HashMap<String, String>(), UserTaskInfoResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("null or wrong response"));
                    } else {
                        subscriber.onNext(response);
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<UserTaskInfoResponse, UserLevelInfo>() {
            @Override
            public UserLevelInfo call(UserTaskInfoResponse response) {
                UserLevelInfo info = new UserLevelInfo();
                // Every successful fetch overwrites these four string values in CacheFacade, so
                // other code reading these keys sees the figures from the latest call.
                CacheFacade.setValue("USER_CURRENT_EXP", String.valueOf(response.getExp()));
                CacheFacade.setValue("USER_NEXT_LEVEL_EXP", String.valueOf(response.getNext_exp()));
                CacheFacade.setValue("USER_CURRENT_LEVEL_START_EXP", String.valueOf(response.getPre_exp()));
                CacheFacade.setValue("USER_NEXT_LEVEL_NEED", String.valueOf(response.getNeed()));

                // The field mapping mirrors the cache keys above: exp to current, pre_exp to level
                // start, next_exp to next level, and need to the amount still needed.
                info.user_current_exp = response.getExp();
                info.user_current_level_start_exp = response.getPre_exp();
                info.user_next_level_exp = response.getNext_exp();
                info.user_next_level_need = response.getNeed();
                return info;
            }
        });
    }

}
