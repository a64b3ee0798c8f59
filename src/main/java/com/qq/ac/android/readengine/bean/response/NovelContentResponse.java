/*
 * Models the API reply that delivers a chapter's content. The data payload is made up of the
 * content info (md5, code, url), reading info giving the chapter's title, charge state,
 * neighbouring chapter ids, word counts and sequence number, and preview text with a read tip and
 * the tip's style.
 */
package com.qq.ac.android.readengine.bean.response;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.ApiResponse;

public class NovelContentResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null when the reply has no data key, and getData returns it without checking, so
     * callers must handle null.
     */
    private NovelContent data;

    public NovelContent getData() {
        return data;
    }

    public class NovelContent {
        @SerializedName("content_info")
        public Content contentInfo;
        @SerializedName("read_info")
        public ReadInfo readInfo;
        @SerializedName("preview_content")
        public String previewContent;
        @SerializedName("read_tips")
        public String readTips;
        @SerializedName("read_tips_style")
        public int readTipsStyle;  // 控制提示显示样式
    }

    public class Content {
        public String md5;
        public String code;
        public String url;
    }

    public class ReadInfo {
        @SerializedName("chapter_title")
        public String chapterTitle;
        @SerializedName("charge_state")
        public int chargeState;
        @SerializedName("prev_chapter_id")
        public String prevChapterId;
        @SerializedName("next_chapter_id")
        public String nextChapterId;
        /**
         * Here too totalWords is text while chapterWords and wordsOffset are ints, which matches
         * the field types in NovelChapter.
         */
        @SerializedName("total_words")
        public String totalWords;
        @SerializedName("chapter_words")
        public int chapterWords;
        @SerializedName("words_offset")
        public int wordsOffset;
        @SerializedName("valid_state")
        public int validState;
        public int seqno;
    }
}
