/*
 * Models the search reply. Gson fills a type match from type_info and three result groups (comics,
 * cartoons and users), each a data list with an end_of_list int. isEmpty, onlyCartoons and
 * onlyComics classify the reply. The type match counts as present only when neither typeId nor
 * typeName is rejected by StringUtils.isNullOrNullString. A group counts only when its wrapper and
 * data list are non-null and the list is non-empty. The nested item classes add display fields to
 * JumpType and are what the three lists hold.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Entity;
import com.qq.ac.android.bean.JumpType;
import com.qq.ac.android.utils.StringUtils;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultResponse extends ApiResponse {
    private static final long SERIAL_VERSION_U_I_D = 1;

    @SerializedName("type_info")
    public TypeInfo typeInfo;
    @SerializedName("comic_list")
    public ComicList comicList; //漫画

    @SerializedName("cartoon_list")
    public CartoonList cartoonList;//动画
    @SerializedName("vuser_list")
    public VUserList vuserList; //用户

    /**
     * Returns false as soon as one part counts as present, checking type, comics, cartoons and
     * users in that order. It returns true only when none does. Example: a reply whose only
     * content is a one-element vuserList is not empty.
     */
    public boolean isEmpty() {
        if (typeInfo != null && !StringUtils.isNullOrNullString(typeInfo.typeId) && !StringUtils.isNullOrNullString(typeInfo.typeName)) {
            return false;
        } else if (comicList != null && comicList.data != null && !comicList.data.isEmpty()) {
            return false;
        } else if (cartoonList != null && cartoonList.data != null && !cartoonList.data.isEmpty()) {
            return false;
        } else if (vuserList != null && vuserList.data != null && !vuserList.data.isEmpty()) {
            return false;
        } else
            return true;
    }

    /**
     * True only when cartoons are present and the type match, users and comics are all absent. An
     * entirely empty reply gives false, so this is not the inverse of isEmpty.
     */
    public boolean onlyCartoons() {
        if ((typeInfo == null || StringUtils.isNullOrNullString(typeInfo.typeId) || StringUtils.isNullOrNullString(typeInfo.typeName))
                && cartoonList != null && cartoonList.data != null && !cartoonList.data.isEmpty()
                && (vuserList == null || vuserList.data == null || vuserList.data.isEmpty())
                && (comicList == null || comicList.data == null || comicList.data.isEmpty())) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors onlyCartoons with comics as the single present group. Example: comics plus one user
     * gives false.
     */
    public boolean onlyComics() {
        if ((typeInfo == null || StringUtils.isNullOrNullString(typeInfo.typeId) || StringUtils.isNullOrNullString(typeInfo.typeName))
                && (cartoonList == null || cartoonList.data == null || cartoonList.data.isEmpty())
                && (vuserList == null || vuserList.data == null || vuserList.data.isEmpty())
                && comicList != null && comicList.data != null && !comicList.data.isEmpty()) {
            return true;
        }
        return false;
    }

    public static class SearchComic extends JumpType {
        @SerializedName("comic_title")
        public String comicTitle;
        @SerializedName("cover_url")
        public String coverUrl;
        @SerializedName("artist_name")
        public String artistName;
        /**
         * Fields without SerializedName, such as action and type, are matched by Gson under their
         * exact Java names.
         */
        public ViewAction action;
        public String type;
        @SerializedName("title_alias")
        public String titleAlias;
        @SerializedName("wait_state")
        public int waitState;
        @SerializedName("lated_seqno")
        public int latedSeqno;
        @SerializedName("pgv_count")
        public String pgvCount;
        @SerializedName("tag")
        public String tag;
    }

    public static class Cartoon extends JumpType {
        @SerializedName("cover_url")
        public String coverUrl;
        public String title;
        @SerializedName("artist_name")
        public String artistName;
        @SerializedName("extra_info")
        public String extraInfo;
        @SerializedName("play_count")
        public String playCount;
        @SerializedName("forecast_vid")
        public String forecastVid;
        public String forecast;
        @SerializedName("extra_action")
        public ViewAction extraAction;

        /**
         * These four fields have no SerializedName, so Gson only fills them from JSON keys spelled
         * exactly like the field names.
         */
        public boolean showBottomSpace = true;
        public boolean showBottomLine = false;
        public ViewAction action;
        public int hideTopSpace;
        public int showMore;
    }


    public static class UserInfo extends JumpType {
        public String name;
        public String avatar;
        @SerializedName("avatar_box")
        public String avatarBox;
        public int type;
        @SerializedName("official_profile")
        public String officialProfile;
        @SerializedName("self_profile")
        public String selfProfile;
        public ViewAction action;
    }



    public static class TypeInfo implements Serializable {
        @SerializedName("type_id")
        public String typeId;
        @SerializedName("type_name")
        public String typeName;
    }

    /**
     * MoreButtonBean and ContainerTitleBean are inner, non-static classes, so creating one needs
     * an enclosing SearchResultResponse instance.
     */
    public class MoreButtonBean extends Entity implements Serializable{
        public int type;

        public void setType(int type) {
            this.type = type;
        }
    }

    public class ContainerTitleBean implements Serializable {
        public String title;
        public boolean neadMarginTop;

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The three list wrappers share one shape. The checks above read only data; endOfList is not
     * consulted in this class.
     */
    public static class ComicList implements Serializable {
        public ArrayList<SearchComic> data;
        @SerializedName("end_of_list")
        public int endOfList;
    }

    public static class CartoonList implements Serializable {
        public ArrayList<Cartoon> data;
        @SerializedName("end_of_list")
        public int endOfList;
    }

    public static class VUserList implements Serializable {
        public ArrayList<UserInfo> data;
        @SerializedName("end_of_list")
        public int endOfList;
    }
}
