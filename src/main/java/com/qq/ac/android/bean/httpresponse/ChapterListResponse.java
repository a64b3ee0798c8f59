/*
 * Models the paged chapter-list reply. Gson fills ChapterListData with the chapters, the bound
 * animation and the per-volume info, reading the last two from the snake_case keys in their
 * annotations.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.ComicAnimationInfo;
import com.qq.ac.android.reader.comic.data.ComicVolumeInfo;

import java.util.ArrayList;

public class ChapterListResponse extends TeltaNixPagingResponse<ChapterListResponse.ChapterListData> {
    private static final long SERIAL_VERSION_U_I_D = 1;

    public static class ChapterListData extends PagingData {
        /**
         * This field has no SerializedName, so Gson reads it from the JSON key "list".
         */
        public ArrayList<Chapter> list;
        @SerializedName("binding_animation")
        public ComicAnimationInfo bindingAnimation;
        @SerializedName("volume_info")
        public ArrayList<ComicVolumeInfo> volumeInfoList;
    }
}
