/*
 * Server response whose data holds a list of cache settings, each pairing an action name with its
 * cache_time value.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>缓存配置的实体类
 *
 */

public class CacheConfResponse extends TeltaNixResponse<CacheConfResponse.CacheList> {
    private static final long serialVersionUID = 1L;

    public ArrayList<CacheConf> getList() {
        // Reads through getData(), so this throws a NullPointerException if getData() returns
        // null, and it returns null when the list key is absent.
        return getData().list;
    }

    public static class CacheList {

        public ArrayList<CacheConf> list;
    }

    public static class CacheConf implements Serializable{

        public String action;
        @SerializedName("cache_time")
        public long cacheTime;

        public String getAction() {
            return action;
        }

        public long getCacheTime() {
            return cacheTime;
        }

    }
}
