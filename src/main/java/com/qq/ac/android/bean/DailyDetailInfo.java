/*
 * Models one page of a daily update list as Gson reads it: a module id, an end-of-list flag and a
 * list of items. Each item pairs click actions with an ItemView of text, picture, comment and
 * video data. String getters turn null into an empty string so views can bind them directly, while
 * list, object and action getters pass null through. isSame lets callers match a new item against
 * one already held, first by item id and then by the comic id in the action parameters.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.TYVideoInfo;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;
import java.util.List;

public class DailyDetailInfo implements Serializable{
    @SerializedName("module_id")
    private String moduleId;
    @SerializedName("end_of_list")
    private int endOfList;
    private List<UpdateItemData> children;

    public List<UpdateItemData> getChildren() {
        return children;
    }

    public String getModuleId() {
        return moduleId == null ? "" : moduleId;
    }

    public boolean isEndOfList() {
        // Only the value 2 marks the last page; 0, 1 or any other number means more may follow.
        return endOfList == 2;
    }

    public class Comment implements Serializable {
        @SerializedName("nick_name")
        private String nickName;
        private String content;

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }
    }

    public class ItemView implements Serializable {
        private String title;
        private String description;
        private String tag;
        private List<String> tags;
        @SerializedName("is_ad")
        private boolean isAd;
        @SerializedName("pic_tag")
        private String picTag;
        private List<String> descriptions;
        private String pic;
        @SerializedName("chapter_id")
        private String chapterId;
        private String button;
        private Comment comment;
        private DailyTYVideoInf video;

        public boolean isAd() {
            return isAd;
        }

        public String getButton() {
            return button == null ? "" : button;
        }

        public String getChapterId() {
            return chapterId == null ? "" : chapterId;
        }

        /**
         * Returns null when the item has no comment object, but an empty string when the comment
         * exists with no content, so callers must treat both as blank.
         */
        public String getCommonContent() {
            if (comment != null) {
                return comment.getContent();
            }
            return null;
        }

        /**
         * Follows the same null-versus-empty rule as getCommonContent, here for the nickname.
         */
        public String getCommonNicKName() {
            if (comment != null) {
                return comment.getNickName();
            }
            return null;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public List<String> getDescriptions() {
            return descriptions;
        }

        public String getPic() {
            return pic == null ? "" : pic;
        }

        public String getPicTag() {
            return picTag == null ? "" : picTag;
        }

        public String getTag() {
            return tag == null ? "" : tag;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public DailyTYVideoInf getVideo() {
            return video;
        }
    }

    /**
     * Adds the video id and the level_p value to the fields it inherits from TYVideoInfo.
     */
    public class DailyTYVideoInf extends TYVideoInfo {
        private String vid;
        @SerializedName("level_p")
        private String levelP;

        public String getLevelP() {
            return levelP;
        }

        public String getVid() {
            return vid;
        }

        public void setLevelP(String levelP) {
            this.levelP = levelP;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }

    public class UpdateItemData implements Serializable {
        @SerializedName("item_id")
        private String itemId;
        private ViewAction action;
        private ViewAction button;
        private Object report;
        private ItemView view;

        public ViewAction getAction() {
            return action;
        }

        public ViewAction getButton() {
            return button;
        }

        public String getItemId() {
            return itemId;
        }

        public Object getReport() {
            return report;
        }

        public ItemView getView() {
            return view;
        }

        /**
         * Two items match when this item has a non-empty itemId equal to the other's. Otherwise,
         * even if the ids differ, they still match when both have action params and this item's
         * non-empty comic id equals the other's. For example, ids "a" and "b" with comic id "100"
         * on both sides return true, while a null argument or a missing action on either side
         * returns false.
         */
        public boolean isSame(UpdateItemData data) {
            if (data == null) {
                return false;
            }
            if (!TextUtils.isEmpty(itemId) && itemId.equals(data.itemId)) {
                return true;
            } else if (action != null && action.getParams() != null
                    && !TextUtils.isEmpty(action.getParams().getComicId()) &&
                    data.action != null && data.action.getParams() != null
                    && action.getParams().getComicId().equals(data.action.getParams().getComicId())) {
                return true;
            }
            return false;
        }
    }
}
