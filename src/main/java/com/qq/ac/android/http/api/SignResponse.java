/*
 * Holds sign-in results as public fields: a sign flag, a given comic, a reward, a prize list, and
 * counters for gift, serial_days and fresh_days. Each of the three nested payload classes is
 * non-static, implements Serializable and holds only public fields.
 */
package com.qq.ac.android.http.api;

import java.io.Serializable;
import java.util.ArrayList;

public class SignResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    /**
     * An int flag whose values are not interpreted anywhere in this class.
     */
    public int is_sign;
    public SignGiveComic comic_detail;
    public SignReward reward;
    public ArrayList<PrizeInfo> prize_info;
    public int gift;
    public int serial_days;
    public int fresh_days;

    public class PrizeInfo implements Serializable{
        public String name;
        public String type;
        public int count;
        public String url;
    }

    public class SignReward implements Serializable{
        public String lottery;
        public String prize;
        public String type;
        public String desc;
    }

    public class SignGiveComic implements Serializable{
        public String comic_id;
        public String pic_detail;
        public String pic_banner;
        public String pic_thumb;
        public String title;
        public String score;
        public String popularity;
        /**
         * roast and tag are lists of strings, while base_color holds boxed Integer values.
         */
        public ArrayList<String> roast;
        public ArrayList<String> tag;
        public ArrayList<Integer> base_color;
    }
}
