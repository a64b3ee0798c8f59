/*
 * Response carrying a list of SmaeNameNovel entries, each holding an id, picture, title and type
 * behind final getters and setters. The list is stored and handed back as the same reference, with
 * no copy or null check in either direction.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.ArrayList;

public final class SameNameSeriesResponse extends BaseResponse {

    private ArrayList<SmaeNameNovel> data;

    public final ArrayList<SmaeNameNovel> getData() {
        return data;
    }

    public final void setData(ArrayList<SmaeNameNovel> arrayList) {
        data = arrayList;
    }

    /**
     * Static nested class, so entries can be created without an enclosing SameNameSeriesResponse.
     */
    public static final class SmaeNameNovel {

        private String id;

        private String pic;

        private String title;

        private Integer type;

        public final String getId() {
            return id;
        }

        public final String getPic() {
            return pic;
        }

        public final String getTitle() {
            return title;
        }

        /**
         * Integer rather than int, so a missing type reads as null and unboxing it would throw a
         * NullPointerException.
         */
        public final Integer getType() {
            return type;
        }

        public final void setId(String string) {
            id = string;
        }

        public final void setPic(String string) {
            pic = string;
        }

        public final void setTitle(String string) {
            title = string;
        }

        public final void setType(Integer integer) {
            type = integer;
        }

    }

}
