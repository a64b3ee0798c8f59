/*
 * Describes one local picture: id, name, path, size, mime type, uri, modify time and thumbnail
 * path set on BaseMediaEntity, plus width and height, all filled through the nested Builder. It
 * also keeps deprecated upload fields (state, remote url, error message) that copyFrom moves
 * between instances and isUploadSuccess checks. getRotatedDimensions asks MediaUtils whether the
 * image is rotated and swaps width and height to match.
 */
package com.qq.ac.android.bean;

import android.app.Application;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.MediaUtils;

/**
 * 图片类型的媒体信息
 */
public class ImageMediaEntity extends BaseMediaEntity {

    private static final int UPLOAD_SUCCESS = 2;

    @Deprecated
    private int uploadState;

    @Deprecated
    private String picUrl;

    @Deprecated
    private String uploadErrMsg;

    private int width;

    private int height;

    public ImageMediaEntity() {
    }

    /**
     * Copies each Builder value into the entity; the Uri is stored as its string form, and only
     * when set, so a builder without a uri leaves the inherited uri field as it was.
     */
    public ImageMediaEntity(Builder builder) {
        super(builder.id);
        this.name = builder.name;
        this.path = builder.path;
        this.size = builder.size;
        this.width = builder.width;
        this.height = builder.height;
        this.mimeType = builder.mimeType;
        if (builder.uri != null) {
            this.uri = builder.uri.toString();
        }
        this.modifyTime = builder.modifyTime;
        this.thumbnailPath = builder.thumbnailPath;
    }

    /**
     * Copies only upload state, remote url, error message and dimensions; this entity's id, path,
     * uri and mime type stay as they are.
     */
    public void copyFrom(ImageMediaEntity entity) {
        setUploadState(entity.getUploadState());
        setPicUrl(entity.getPicUrl());
        setWidth(entity.getWidth());
        setHeight(entity.getHeight());
        setUploadErrMsg(entity.getUploadErrMsg());
    }

    public int getHeight() {
        return height;
    }

    @Deprecated
    public String getPicUrl() {
        return picUrl;
    }

    public @NonNull
    Rect getRotatedDimensions() {
        Application instance = FrameworkApplication.getInstance();
        // A null path is passed as an empty string, so MediaUtils never receives null for it.
        boolean rotated = MediaUtils.isRotated(instance,
                                               path != null ? path : "",
                                               getUri(), supportScopeStorage());
        // When rotated, the sides swap: a 4000x3000 image gives Rect(0, 0, 3000, 4000), otherwise
        // Rect(0, 0, 4000, 3000).
        return (rotated ? new Rect(0, 0, height, width) : new Rect(0, 0, width, height));
    }

    @Deprecated
    public String getUploadErrMsg() {
        return uploadErrMsg;
    }

    @Deprecated
    public int getUploadState() {
        return uploadState;
    }

    public int getWidth() {
        return width;
    }

    public boolean isGif() {
        return MimeTypeGIF.equals(mimeType);
    }

    public boolean isUploadSuccess() {
        // Needs both state UPLOAD_SUCCESS (2) and a non-empty picUrl; a success state without a
        // url still counts as not uploaded.
        return (getUploadState() == UPLOAD_SUCCESS) && !TextUtils.isEmpty(getPicUrl());
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Deprecated
    public void setPicUrl(String url) {
        this.picUrl = url;
    }

    @Deprecated
    public void setUploadErrMsg(String errMsg) {
        this.uploadErrMsg = errMsg;
    }

    @Deprecated
    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class Builder {

        private String id;
        private String name;
        private String path;
        private long size;
        private int width;
        private int height;
        private String mimeType;
        private Uri uri;
        private long modifyTime;
        private String thumbnailPath;

        /**
         * The id is the only required value; every other field keeps its Java default, 0 or null,
         * unless its setter is called.
         */
        public Builder(@NonNull String id) {
            this.id = id;
        }

        /**
         * Each call makes a new entity from the builder's current values, so one builder can
         * produce several entities.
         */
        public ImageMediaEntity build() {
            return new ImageMediaEntity(this);
        }

        /**
         * Each setter returns the builder so calls can be chained before build.
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

    }

}
