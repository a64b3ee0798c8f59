/*
 * Gson-mapped reply carrying the user's reading state for one comic: chapter, read number, offset,
 * collection state and grade. getReadNo and isFavorite both read straight through the nested data
 * object, so both need it to be non-null.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserComicInfoResponse extends ApiResponse {

    private static final long SERIAL_VERSION_U_I_D = 1L;

    private UserComicInfo data;

    public UserComicInfo getData() {
        return data;
    }

    public int getReadNo() {
        return data.readNo;
    }

    /**
     * Only a coll_state of exactly 2 counts as a favourite; any other value, including the 0 an
     * absent field leaves, reads as false.
     */
    public boolean isFavorite() {
        return data.collState == 2;
    }


    public static class UserComicInfo implements Serializable {

        @SerializedName("chapter_id")
        public String chapterId;
        @SerializedName("read_no")
        public int readNo;
        @SerializedName("sub_offset")
        public int subOffset;
        @SerializedName("coll_state")
        public int collState;
        @SerializedName("user_grade")
        public int userGrade;
    }
}
