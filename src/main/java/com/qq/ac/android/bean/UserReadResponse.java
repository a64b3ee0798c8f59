package com.qq.ac.android.bean;

import com.google.gson.a.c;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.List;

public class UserReadResponse extends BaseResponse {

    public Data data;

    public static class Data {
        @c(a = "comic_list")
        public List<Comic> comicList;
        @c(a = "read_label")
        public List<String> readLabel;
    }

    public static class Comic {

        public String title;
        @c(a = "cover_url")
        public String coverUrl;
        /**
         * The adapter passes this id to both the click report and the comic detail screen.
         */
        @c(a = "comic_id")
        public String comicId;
    }
}
