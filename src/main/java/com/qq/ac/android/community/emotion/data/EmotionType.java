/*
 * Lists the emoticon sets, each with an id, a per-page row and column count, and a tab cover
 * drawable. Every constant owns a LinkedHashMap from emoticon name to drawable id, filled through
 * put and read through getRes, getMap and getPageSize. The map is enum state, so it is shared by
 * every user of that constant.
 */
package com.qq.ac.android.community.emotion.data;

import androidx.annotation.DrawableRes;

import com.qq.ac.android.R;

import java.util.LinkedHashMap;

public enum EmotionType {
    QQ("1", 4, 5, R.drawable.face_icon),
    BLACK("", 2, 5, R.drawable.face_icon),
    LOGO("", 2, 5, R.drawable.face_icon),
    FAT_GIRL("", 2, 5, R.drawable.face_icon),
    SPIRIT("", 2, 5, R.drawable.face_icon),
    Q_NIANG("", 2, 5, R.drawable.face_icon),
    AADB("3", 2, 5, R.drawable.ic_emoji_aadb_cover),
    SW("7", 2, 5, R.drawable.ic_emoji_sw_cover),
    XXSY("4", 2, 5, R.drawable.ic_emoji_xxsy_cover),
    BJQGX("6", 2, 5, R.drawable.ic_emoji_bjqgx_cover),
    ZCY("5", 2, 5, R.drawable.ic_emoji_zcy_cover),
    PENGUIN_GIRL("2", 2, 5, R.drawable.emotion_penguin_girl_icon);

    private final String id;
    private final int row;
    private final int column;
    private final int coverId;
    private final LinkedHashMap<String, Integer> map = new LinkedHashMap<>();

    EmotionType(String id, int row, int column, @DrawableRes int coverId) {
        this.id = id;
        this.row = row;
        this.column = column;
        this.coverId = coverId;
    }

    public final int getColumn() {
        return column;
    }

    public final int getCoverId() {
        return coverId;
    }

    public final String getId() {
        return id;
    }

    public final LinkedHashMap<String, Integer> getMap() {
        return map;
    }

    /**
     * 按每页行列数计算的页数
     */
    public final int getPageSize() {
        // Pages needed at row*column keys per page, rounded up: QQ holds 4*5=20 per page, so 45
        // entries give ceil(2.25)=3, and an empty map gives 0.
        return (int) Math.ceil((double) map.size() / (double) (row * column));
    }

    public final Integer getRes(String key) {
        return map.get(key);
    }

    public final int getRow() {
        return row;
    }

    public final void put(String name, int resId) {
        // LinkedHashMap keeps insertion order; putting an existing name replaces its id but keeps
        // its first position.
        map.put(name, resId);
    }
}
