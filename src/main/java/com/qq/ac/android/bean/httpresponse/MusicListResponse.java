/*
 * Unwraps a music list response. TeltaNixResponse supplies getData(), and getList returns its list
 * of ClassifyList groups, each pairing a module_name with its Music items.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Music;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicListResponse extends TeltaNixResponse<MusicListResponse.MusicListData> {
    private static final long SERIAL_VERSION_U_I_D = 1L;

    public ArrayList<ClassifyList> getList() {
        if (getData() != null) {
            return getData().list;
        }

        // The result is null, not an empty list, when no data was parsed, so callers must check
        // before iterating.
        return null;
    }

    public class ClassifyList implements Serializable{
        @SerializedName("module_name")
        private String moduleName;
        public ArrayList<Music> data;

        /**
         * Returns the value parsed from module_name. The getter keeps the underscore spelling even
         * though the field is camel case.
         */
        public String getModule_name() {
            return moduleName;
        }

        public ArrayList<Music> getData() {
            return data;
        }
    }

    class MusicListData {
        public ArrayList<ClassifyList> list;
    }
}
