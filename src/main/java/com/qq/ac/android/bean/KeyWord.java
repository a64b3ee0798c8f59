/*
 * Holds one search keyword result filled by Gson from JSON and turns it into display text and a
 * navigation action. getDesc builds a subtitle from the author, tags and update info.
 * initViewAction picks a route from the numeric type, using the six TYPE_ constants as its switch
 * cases. For the two cartoon types it also reads local watch history through AnimationModel.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.model.AnimationModel;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;

import app.report.page.ViewActionFactory;

import org.jetbrains.annotations.Nullable;

public class KeyWord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Values of type. initViewAction handles exactly these six and returns null for any other
     * value.
     */
    public static final int TYPE_AUTHOR = 1;// 关键词为作者
    public static final int TYPE_COMIC = 2;// 关键词为漫画
    public static final int TYPE_CARTOON = 3;// 关键词为二次元动画
    public static final int TYPE_H5_COMIC = 4;// 关键词为H5动漫
    public static final int TYPE_SHORT_VIDEO = 5;// 关键词为动漫视频
    public static final int TYPE_NEW_CARTOON = 6;// 关键词为新动画

    public Boolean isLastItem = false;// 是否最后一个item
    public int type;// 关键词类型
    @SerializedName("comic_id")
    public String comicId;// 漫画id
    @SerializedName("cartoon_id")
    public String cartoonId;// 二次元id
    public String title;// 标题
    @SerializedName("artist_name")
    public String artistName;// 作者名称
    @SerializedName("update_info")
    public String updateInfo;// 更新信息
    @SerializedName("cover_v_url")
    public String coverUrl;// 封面图
    @SerializedName("cartoon_vid")
    public String cartoonVid;// 视频vid
    @SerializedName("tag")
    public String tag;
    /**
     * conf_tag maps to tags, which is separate from tag; getDesc reads only tags.
     */
    @SerializedName("conf_tag")
    public String tags;
    @SerializedName("extra_info")
    public String extraInfo;
    @SerializedName("stat_type")
    public int statType;
    @SerializedName("pgv_count")
    public String pgvCount;
    public String detail;
    public String url;// H5

    public ViewAction action;


    public String getComicId() {
        return comicId;
    }

    public String getDesc() {
        // Joins the parts with slashes. With artistName A, tags t and updateInfo u the result is
        // 作者：A/t/u. With tags empty it is 作者：A/u, and with both empty it ends in a bare slash,
        // 作者：A/. A null artistName is appended as the text null.
        StringBuilder desc = new StringBuilder();
        desc.append("作者：").append(artistName).append("/");
        if (!TextUtils.isEmpty(tags)) {
            desc.append(tags);
            if (!TextUtils.isEmpty(updateInfo)) {
                desc.append("/").append(updateInfo);
            }
        } else {
            if (!TextUtils.isEmpty(updateInfo)) {
                desc.append(updateInfo);
            }
        }

        return desc.toString();
    }

    public String getTitle() {
        return title;
    }

    @Nullable
    public ViewAction initViewAction() {
        ViewAction viewAction = null;
        switch (type) {
            case TYPE_AUTHOR:
                viewAction = ViewActionFactory.INSTANCE.createAction("user/card", artistName);
                break;
            case TYPE_COMIC:
                viewAction = ViewActionFactory.INSTANCE.createAction("comic/detail", comicId);
                break;
            case TYPE_CARTOON:
                AnimationModel animationModel = new AnimationModel();
                // Watch history for this cartoon supplies the last vid, and cartoonVid is used
                // when there is no history. That vid is written into the params of the existing
                // action field, and only when that field has params. The returned action is built
                // from cartoonId alone.
                AnimationHistory animationHistory = animationModel.getAnimationHistory(cartoonId);
                viewAction = ViewActionFactory.INSTANCE.createAction("animation/view/v_qq", cartoonId);
                if (action != null && action.getParams() != null) {
                    action.getParams().setVid(animationHistory != null ? animationHistory.vid : cartoonVid);
                }
                break;
            case TYPE_H5_COMIC:
                viewAction = ViewActionFactory.INSTANCE.createAction("webview/ac", url);
                break;
            case TYPE_SHORT_VIDEO:
                // Short videos put both the vid and the animation id into new params, with no
                // history lookup and a null third constructor argument.
                ActionParams actionParams = new ActionParams();
                actionParams.setVid(cartoonVid);
                actionParams.setAnimationId(cartoonId);
                viewAction = new ViewAction("animation/view/pgc",
                        actionParams, null);
                break;
            case TYPE_NEW_CARTOON:
                AnimationModel animationModel2 = new AnimationModel();
                // Same history lookup as TYPE_CARTOON, but the action uses the agc path.
                AnimationHistory animationHistory2 = animationModel2.getAnimationHistory(cartoonId);
                viewAction = ViewActionFactory.INSTANCE.createAction("animation/view/agc", cartoonId);
                if (action != null && action.getParams() != null) {
                    action.getParams().setVid(animationHistory2 != null ? animationHistory2.vid : cartoonVid);
                }
                break;
            default:
                break;
        }
        return viewAction;
    }
}
