/*
 * Converts AnimationHistory objects to and from ContentValues for AnimationDao. addAnimationInfo
 * builds the values and hands them to the DAO. getAnimationHistory fetches a record by comic id
 * and rebuilds the object, returning null when the DAO returns no values. The two methods must use
 * the same column names, such as last_vid and last_seq_no.
 */
package com.qq.ac.android.facade;

import android.content.ContentValues;

import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.library.db.tables.AnimationDao;

public class AnimationFacade {

    public static void addAnimationInfo(AnimationHistory ah) {
        ContentValues cv = getHistoryContentValues(ah);
        AnimationDao.getInstance().addAnimation(cv);
    }

    private static ContentValues getHistoryContentValues(AnimationHistory history) {
        ContentValues cv = new ContentValues();
        cv.put("comic_id", Integer.valueOf(history.comic_id));
        // Null string fields are omitted from the values rather than stored as null entries.
        if (history.animation_id != null) {
            cv.put("animation_id", history.animation_id);
        }
        if (history.animation_name != null) {
            cv.put("animation_name", history.animation_name);
        }
        if (history.vid != null) {
            cv.put("last_vid", history.vid);
        }
        // The episode number and playback position are stored under last_-prefixed keys, which
        // getAnimationHistory reads back.
        cv.put("last_seq_no", Integer.valueOf(history.seq_no));
        cv.put("last_position", Long.valueOf(history.position));
        return cv;
    }

    public static AnimationHistory getAnimationHistory(String comic_id) {
        ContentValues cv = AnimationDao.getInstance().getAnimation(comic_id);
        if (cv == null) {
            return null;
        }else {
            AnimationHistory history = new AnimationHistory();
            history.animation_id = cv.getAsString("animation_id");
            history.comic_id = cv.getAsInteger("comic_id");
            history.animation_name = cv.getAsString("animation_name");
            history.vid = cv.getAsString("last_vid");
            history.seq_no = cv.getAsInteger("last_seq_no");
            // The position is written as a Long but read back through getAsInteger and unboxed
            // into an int.
            history.position = cv.getAsInteger("last_position").intValue();
            return history;
        }
    }
}
