/*
 * Gson shape of a user's reading reply: a data object holding read labels and a list of comics,
 * each with cover URL, title and id. There is no logic, and every field stays null when its key is
 * missing from the JSON.
 */
package com.qq.ac.android.usercard.view.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.List;

public class UserReadResponse extends BaseResponse {

    public Data data;

    public static class Data {
        @SerializedName("read_label")
        public List<String> readLabel;

        @SerializedName("comic_list")
        public List<Comic> comicList;
    }

    public static class Comic {
        @SerializedName("cover_url")
        public String coverUrl;

        public String title;

        @SerializedName("comic_id")
        public String comicId;
    }
}
