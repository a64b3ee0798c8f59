package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.ApiResponse;

public class UserLevelInfo extends ApiResponse {

    /**
     * Null until assigned, so check it before reading level or exp.
     */
    public LevelInfo data;

    public class LevelInfo {
        public int level;
        public int exp;
        public int pre_exp;
        public int next_exp;
    }


    /** The flat growth values the level screens read (current, level start, next level, still needed). */
    public int user_current_exp;
    public int user_current_level_start_exp;
    public int user_next_level_exp;
    public int user_next_level_need;
}
