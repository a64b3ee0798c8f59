/*
 * Models one page of a comic chapter, filled by Gson from its picture name, current image url and
 * image id, plus an optional ad action and a pixel width and height. Pictures sort by their
 * inherited local index and count as equal when their class, detail id and image id all match.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.reader.comic.data.ComicItem;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import java.util.Objects;

public class Picture extends ComicItem implements Comparable<Picture> {
    private static final long serialVersionUID = 1L;    // 代表序列化类的修改版本号,用于保持序列化版本的兼容性

    @SerializedName("pic_name")
    private String picName;
    /** 当前漫画显示的图片url **/
    @SerializedName("current_img_url")
    private String currentImgUrl;

    @SerializedName("img_id")
    public int imgId;

    public DySubViewActionBase readEvent; //阅读页插广告
    public int width;
    public int height;


    public boolean isImageInfo() {
        // True once an image url is present, whatever picName holds.
        return currentImgUrl != null;
    }

    public String getPicName() {
        return picName;
    }

    public String getImageUrl() {
        return currentImgUrl;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setImageUrl(String currentImgUrl) {
        this.currentImgUrl = currentImgUrl;
    }

    @Override
    public int compareTo(Picture another) {
        // Subtracts local indices, so index 3 against index 5 gives -2 and the first picture sorts
        // earlier.
        return this.getLocalIndex() - another.getLocalIndex();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Picture picture = (Picture) obj;
        if (getDetailId() != picture.getDetailId() || imgId != picture.imgId) {
            return false;
        }
        return true;
    }

    /**
     * 判断广告
     **/
    public boolean isAd() {
        return readEvent != null;
    }

    @Override
    public int hashCode() {
        // Hashes only the class name and imgId; pictures that are equal share both, so they always
        // hash alike.
        return Objects.hash(getClass().getSimpleName(), imgId);
    }
}
