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

}
