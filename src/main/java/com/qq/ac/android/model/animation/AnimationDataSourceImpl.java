/*
 * Supplies animation data: two Observables built with Observable.create fetch the cartoon list and
 * one cartoon's detail over HTTP only when subscribed, on whatever scheduler the subscriber chose.
 * The two history methods run synchronously on the caller's thread and map an AnimationHistory to
 * and from ContentValues passed through the AnimationDao singleton. The column names written by
 * addAnimationHistory are the same ones read back by getAnimationHistory, so the two must change
 * together.
 */
package com.qq.ac.android.model.animation;

import android.content.ContentValues;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationInfo;
import com.qq.ac.android.bean.AnimationItem;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.tables.AnimationDao;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AnimationDataSourceImpl implements IAnimationData {

    @Override
    public Observable<List<AnimationItem>> getCartoonList() {
        return Observable.create(new Observable.OnSubscribe<List<AnimationItem>>() {

            @Override
            public void call(Subscriber<? super List<AnimationItem>> subscriber) {
                // The list request takes no parameters; the anonymous TypeToken subclass keeps the
                // full generic type at runtime, which erasure would otherwise lose.
                String url = RequestHelper.getRequestUrl("Cartoon/cartoonList");
                try {
                    GenericListResponse<AnimationItem> response = RequestHelper.requestListHttpGet(url,
                            new TypeToken<GenericListResponse<AnimationItem>>() {
                            }.getType());
                    // A null parsed response is turned into an IOException, so subscribers handle
                    // it through the same onError path as a thrown IOException.
                    if (response == null) {
                        subscriber.onError(new IOException("null response"));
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
    public Observable<AnimationInfo> getCartoonDetail(final int comicId) {
        return Observable.create(new Observable.OnSubscribe<AnimationInfo>() {

            @Override
            public void call(Subscriber<? super AnimationInfo> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // The int id is sent as its decimal string, e.g. comicId 42 becomes cartoon_id=42.
                params.put("cartoon_id", "" + comicId);
                String url = RequestHelper.getRequestUrl("Cartoon/cartoonDetail", params);
                try {
                    GenericResponse<AnimationInfo> response = RequestHelper.requestHttpGet(url,
                            new TypeToken<GenericResponse<AnimationInfo>>() {
                            }.getType());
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

    @Override
    public void addAnimationHistory(AnimationHistory history) {
        // Nullable string fields are put only when present, so a null animation_id, animation_name
        // or vid leaves that column out of the values; comic_id, seq_no, position and season are
        // always written. vid, seq_no and position are stored under last_ prefixed keys.
        ContentValues contentValues = new ContentValues();
        contentValues.put("comic_id", history.comic_id);
        if (history.animation_id != null) {
            contentValues.put("animation_id", history.animation_id);
        }
        if (history.animation_name != null) {
            contentValues.put("animation_name", history.animation_name);
        }
        if (history.vid != null) {
            contentValues.put("last_vid", history.vid);
        }
        contentValues.put("last_seq_no", history.seq_no);
        // position is stored boxed as a Long; getAnimationHistory reads it back with getAsInteger
        // and narrows it to int.
        contentValues.put("last_position", Long.valueOf(history.position));
        contentValues.put("season", history.season);
        AnimationDao.getInstance().addAnimation(contentValues);
    }

    @Override
    public AnimationHistory getAnimationHistory(String comic_Id) {
        // A null from the DAO means no stored history, and null is passed on to the caller.
        ContentValues contentValues = AnimationDao.getInstance().getAnimation(comic_Id);
        AnimationHistory history = null;
        if (contentValues == null) {
            return null;
        } else {
            history = new AnimationHistory();
            // Keys mirror those written by addAnimationHistory, e.g. the vid field comes from the
            // last_vid column.
            history.animation_id = contentValues.getAsString("animation_id");
            history.comic_id = contentValues.getAsInteger("comic_id");
            history.animation_name = contentValues.getAsString("animation_name");
            history.vid = contentValues.getAsString("last_vid");
            history.seq_no = contentValues.getAsInteger("last_seq_no");
            history.position = contentValues.getAsInteger("last_position").intValue();
            history.season = contentValues.getAsInteger("season");
        }
        return history;
    }
}
