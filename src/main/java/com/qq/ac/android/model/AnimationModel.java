/*
 * Fetches a cartoon's detail from the server as an RxJava Observable, and writes or reads back one
 * playback history row per comic through AnimationDao. The history writer and reader share column
 * names, so each field must be read under the key it was written with: vid is stored as last_vid,
 * seq_no as last_seq_no and position as last_position.
 */
package com.qq.ac.android.model;

import android.content.ContentValues;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationInfo;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.tables.AnimationDao;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class AnimationModel {
    public Observable<AnimationInfo> getCartoonDetail(final int comicId) {
        // Nothing is requested until something subscribes; each subscription issues its own HTTP
        // GET and runs it on whichever thread the subscription happens on.
        return Observable.create(new Observable.OnSubscribe<AnimationInfo>() {
            @Override
            public void call(Subscriber<? super AnimationInfo> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("cartoon_id", comicId + "");
                String url = RequestHelper.getRequestUrl("Cartoon/cartoonDetail", params);
                try {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson can
                    // parse the body into GenericResponse<AnimationInfo> rather than a raw type.
                    Type type = new TypeToken<GenericResponse<AnimationInfo>>() {
                    }.getType();
                    GenericResponse<AnimationInfo> response = RequestHelper.requestHttpGet(url, type);
                    // A null response becomes an IOException, so the subscriber sees a single
                    // error path for both failures; a non-null response emits getData() as it is
                    // and completes.
                    if (response == null) {
                        subscriber.onError(new IOException("null response"));
                    } else {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public void addAnimationHistory(AnimationHistory record) {
        ContentValues values = new ContentValues();
        values.put("comic_id", record.comic_id);
        // Only non-null strings are put, so a missing animation id, name or vid leaves that column
        // out of the values given to addAnimation; comic_id and the numeric fields are always
        // included.
        if (record.animation_id != null) {
            values.put("animation_id", record.animation_id);
        }
        if (record.animation_name != null) {
            values.put("animation_name", record.animation_name);
        }
        if (record.vid != null) {
            values.put("last_vid", record.vid);
        }
        values.put("last_seq_no", record.seq_no);
        values.put("last_position", record.position);
        values.put("season", record.season);
        AnimationDao.getInstance().addAnimation(values);
    }

    public AnimationHistory getAnimationHistory(String comic_Id) {
        ContentValues values = AnimationDao.getInstance().getAnimation(comic_Id);
        AnimationHistory animationHistory;
        // A null from the DAO means no history is stored for this comic, and the caller gets null
        // instead of an empty record.
        if (values == null) {
            animationHistory = null;
        } else {
            animationHistory = new AnimationHistory();
            animationHistory.animation_id = values.getAsString("animation_id");
            animationHistory.comic_id = values.getAsInteger("comic_id");
            animationHistory.animation_name = values.getAsString("animation_name");
            // These column names mirror the writes in addAnimationHistory; renaming one side alone
            // makes this read return null for that field.
            animationHistory.vid = values.getAsString("last_vid");
            animationHistory.seq_no = values.getAsInteger("last_seq_no");
            animationHistory.position = values.getAsInteger("last_position");
            animationHistory.season = values.getAsInteger("season");
        }
        return animationHistory;
    }
}
