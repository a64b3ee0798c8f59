/*
 * Response carrying a Data block with a list of comics (id, cover, title) and a user_type, plus an
 * end_of_list int kept outside that block.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.List;

public class MoreVPworksResponse extends BaseResponse {

    public Data data;
    public int end_of_list;

    /**
     * Non-static inner class, so each Data instance is tied to an enclosing MoreVPworksResponse.
     */
    public class Data {

        public List<Comic> comic_list;
        public int user_type;
    }

    public static class Comic {

        public String comic_id;
        public String cover_url;
        public String title;
    }
}
