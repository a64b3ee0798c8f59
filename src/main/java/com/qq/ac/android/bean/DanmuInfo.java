/*
 * Holds one danmu as Gson maps it, plus local fields for the lead item and the praise state.
 * iconType picks the sender kind from the TYPE_ constants, and that kind drives the avatar, color
 * and ownership checks; colorType picks one of the COLOR_ constants. setLeadDanmu turns an
 * instance into a summary item with a generated count message. initMsg attaches a danmu to a
 * comic, chapter and image.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.export.ILoginService;

import locator.ServiceLocator;

public class DanmuInfo {

    /**
     * 0-白；1蓝；2黄；3橙；4绿；5粉；6黄-金；7绿-蓝；8粉-紫；
     */
    // 弹幕颜色
    public static final int COLOR_WHITE = 0;
    public static final int COLOR_BLUE = 1;
    public static final int COLOR_YELLOW = 2;
    public static final int COLOR_ORANGE = 3;
    public static final int COLOR_GREEN = 4;
    public static final int COLOR_PINK = 5;
    public static final int COLOR_YELLOW_TO_GOLDEN = 6;
    public static final int COLOR_GREEN_TO_BLUE = 7;
    public static final int COLOR_PINK_TO_PURPLE = 8;


    public static final int TYPE_NORMAL = 1;// 普通用户
    public static final int TYPE_HOT = 2; // 热门
    public static final int TYPE_AUTHOR = 3;//作者
    public static final int TYPE_OFFICIAL = 4;//官方

    @SerializedName("danmu_id")
    public String danmuId;

    @SerializedName("role_nick")
    public String roleNick;


    @SerializedName("role_avatar_url")
    public String roleAvatarUrl;

    @SerializedName("color_type")
    public int colorType;

    @SerializedName("img_id")
    public String imgId;

    @SerializedName("good_count")
    public long goodCount;

    public String content;

    @SerializedName("host_qq")
    public String hostQq;

    @SerializedName("comic_id")
    public String comicId;

    @SerializedName("chapter_id")
    public String chapterId;

    @SerializedName("icon_type")
    public int iconType;

    public boolean isLead = false;

    /**
     * Stays 0 unless setLeadDanmu sets 1 or 2, the values isNormalLead and isHotLead test.
     */
    public int leadType = 0;

    public boolean isPraise = false;

    /**
     * An avatar shows only when roleAvatarUrl is non-empty and the sender is neither author nor
     * official.
     */
    public boolean showHeadPic() {
        return !TextUtils.isEmpty(roleAvatarUrl) && (iconType != TYPE_AUTHOR && iconType != TYPE_OFFICIAL);
    }

    public boolean isNormal() {
        return iconType == TYPE_NORMAL;
    }

    public boolean isHot() {
        return iconType == TYPE_HOT;
    }

    public boolean isAuthor() {
        return iconType == TYPE_AUTHOR;
    }

    public boolean isOfficial() {
        return iconType == TYPE_OFFICIAL;
    }

    public boolean isLead() {
        return isLead;
    }

    public boolean isNormalLead() {
        return leadType == 1;
    }

    public boolean isHotLead() {
        return leadType == 2;
    }

    /**
     * Counts as the user's own only for a normal-user danmu whose hostQq exactly equals the
     * logged-in session id; unlike CommentInfo, case matters here.
     */
    public boolean isMine() {
        return isNormal() && !TextUtils.isEmpty(hostQq) &&
            hostQq.equals(ServiceLocator.INSTANCE.getService(ILoginService.class).getSessionId());
    }

    public boolean hasRoleNick() {
        return !TextUtils.isEmpty(roleNick);
    }

    /**
     * Appends a full-width colon, so the result can sit directly before the content.
     */
    public String getRoleNick() {
        return roleNick + "：";
    }

    /**
     * Hot, author and official danmu always use COLOR_WHITE; any other iconType keeps its
     * colorType.
     */
    public int getDanmuColor() {
        if (iconType == TYPE_HOT || iconType == TYPE_AUTHOR || iconType == TYPE_OFFICIAL) {
            return COLOR_WHITE;
        } else {
            return colorType;
        }
    }

    /**
     * The content becomes the count followed by a fixed text. leadType becomes 2 from 1000 up and
     * 1 from 10 to 999; below 10 it keeps its earlier value, which is 0 on a fresh object. For
     * example, 999 gives 1 and 1000 gives 2.
     */
    public void setLeadDanmu(String comicId, String chapterId, int leadDanmuCount) {
        this.comicId = comicId;
        this.chapterId = chapterId;
        isLead = true;
		content = (leadDanmuCount + "条弹幕大军来了");
		if (leadDanmuCount >= 1000) {
            leadType = 2;
		} else if (leadDanmuCount >= 10) {
            leadType = 1;
        }
    }

    public void initMsg(String comicId, String chapterId, String picId) {
        this.comicId = comicId;
        this.chapterId = chapterId;
        this.imgId = picId;
    }

    public boolean isPraised() {
        return isPraise;
    }


}
