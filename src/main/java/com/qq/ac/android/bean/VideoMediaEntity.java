/*
 * Holds one video's media details and its play length. An entity is made either empty or through
 * Builder. Each Builder setter returns the builder itself, so calls can be chained, and build then
 * copies every value into a new entity.
 */
package com.qq.ac.android.bean;

import androidx.annotation.NonNull;

/**
 * 视频类型的媒体信息: a video found by the album loader, with its play length.
 */
public class VideoMediaEntity extends BaseMediaEntity {

    private long duration;

    public VideoMediaEntity() {
    }

    /**
     * The id goes through the super constructor, and the other values land in fields inherited
     * from BaseMediaEntity. Anything never set on the builder stays null or 0; a builder given
     * only an id yields duration 0.
     */
    public VideoMediaEntity(Builder builder) {
        super(builder.id);
        this.name = builder.name;
        this.path = builder.path;
        this.size = builder.size;
        this.mimeType = builder.mimeType;
        this.modifyTime = builder.modifyTime;
        this.duration = builder.duration;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {

        private String id;
        private String name;
        private String path;
        private long size;
        private String mimeType;
        private long modifyTime;
        private long duration;

        /**
         * The id is the only value the builder requires up front; every other setter is optional.
         */
        public Builder(@NonNull String id) {
            this.id = id;
        }

        /**
         * Each call makes a fresh entity from the builder's current values, so one builder can
         * produce several entities.
         */
        public VideoMediaEntity build() {
            return new VideoMediaEntity(this);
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

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }
    }
}
