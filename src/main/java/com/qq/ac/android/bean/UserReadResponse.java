/*
 * Gson response body holding a list of comics and a list of string labels, with snake_case JSON
 * keys mapped through SerializedName.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.List;

public class UserReadResponse extends BaseResponse {

    public Data data;

    public static class Data {
        @SerializedName("comic_list")
        public List<Comic> comicList;
        @SerializedName("read_label")
        public List<String> readLabel;
    }

    /**
     * Each entry supplies the title, cover URL and id that UserReadAdapter shows in one grid cell.
     */
    public static class Comic {

        public String title;
        @SerializedName("cover_url")
        public String coverUrl;
        @SerializedName("comic_id")
        public String comicId;
    }
}
