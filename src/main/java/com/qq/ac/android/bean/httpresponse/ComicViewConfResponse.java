/*
 * Gson maps the JSON response onto data and its nested config classes through the @SerializedName
 * keys, and fields without the annotation use their own names as keys. The small helper methods
 * turn raw flags into booleans. String switches count as on only on an exact match with "enable"
 * or "new", and integer states are compared with fixed codes. Gson leaves a nested object null
 * when its key is absent, so callers check the object before calling its helper.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Gachapon;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.ArrayList;
import java.util.List;

public class ComicViewConfResponse extends ApiResponse {

    public ComicViewConfData data;

    public static class AuthorEventConf {

        @SerializedName("event_state")
        public int eventState;
        @SerializedName("author_state")
        public int authorState;
        @SerializedName("qq_head")
        public String qqHead;
        @SerializedName("qq_head_action")
        public ViewAction qqHeadAction;
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("event_content")
        public String eventContent;
        public String content;
        public ViewAction action;

        /**
         * The named codes are 1 and 2, and isEventEnd is true only for 2. A state of 1, the
         * default 0 when event_state is absent, or any other value all read as not ended.
         */
        private static final int EVENT_END = 2;
        private static final int EVENT_PROCESSING = 1;
        /**
         * isAuthor holds only for author_state 2, so a missing key, which leaves 0, means not the
         * author.
         */
        private static final int USER_AUTHOR = 2;

        public boolean isEventEnd() {
            return eventState == EVENT_END;
        }

        public boolean isAuthor() {
            return authorState == USER_AUTHOR;
        }
    }

    public static class ReaderConf {

        @SerializedName("mt_switch")
        public String mtSwitch;

        public boolean isMtSwitchEnable() {
            // Calling equals on the constant returns false for a null mtSwitch, so a missing
            // mt_switch reads as disabled. The match is case-sensitive, so "Enable" is also off.
            return "enable".equals(mtSwitch);
        }
    }

    public static class DanmuRoleConf {

        @SerializedName("author_danmu_switch")
        public String authorDanmuSwitch;
        @SerializedName("role_list")
        public List<RoleInfo> roleList;

        public boolean isAuthorDanmuEnable() {
            // As with mt_switch, a null or differently cased author_danmu_switch reads as
            // disabled.
            return "enable".equals(authorDanmuSwitch);
        }
    }

    public static class RoleInfo {

        public String id;
        public String nick;
        @SerializedName("avatar_url")
        public String avatarUrl;
    }

    public static class ComicRewardInfo {

        @SerializedName("top_user_avatar")
        public ArrayList<String> topUserAvatar;
        public String button;
        public ViewAction action;
    }

    public static class ComicViewConfData {

        @SerializedName("comic_reward_info")
        public ComicRewardInfo comicRewardInfo;
        @SerializedName("danmu_role_conf")
        public DanmuRoleConf danmuRoleConf;
        @SerializedName("is_show_top_button")
        public boolean isShowTopButton;
        @SerializedName("gachapon_conf")
        public Gachapon gachaponConf;
        @SerializedName("reader_conf")
        public ReaderConf readerConf;
        @SerializedName("chapter_topic_style")
        private String chapterTopicStyle;
        @SerializedName("author_event_conf")
        public AuthorEventConf authorEventConf;
        @SerializedName("popup_chapter_num")
        public int popupChapterNum;
        @SerializedName("float_layer_conf")
        public ArrayList<Integer> floatLayerConf;
        public Object report;

        public boolean isNewChapterTopicStyle() {
            return "new".equals(this.chapterTopicStyle);
        }
    }

}
