/*
 * Carries a nullable RedPacketComics block on top of BaseResponse, whose only content is a list of
 * comic ids.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.ArrayList;

import kotlin.Metadata;
import org.jetbrains.annotations.Nullable;

@Metadata
public final class RedPacketComicResponse extends BaseResponse {

    @Nullable
    private RedPacketComics data;

    @Nullable
    public final RedPacketComics getData() {
        return this.data;
    }

    public final void setData(@Nullable RedPacketComics redPacketComics) {
        this.data = redPacketComics;
    }

    @Metadata
    public static final class RedPacketComics {

        /**
         * Ids are Strings, not numbers; the getter returns the stored list itself, and it stays
         * null until a list is set.
         */
        @Nullable
        private ArrayList<String> comic_ids;

        @Nullable
        public final ArrayList<String> getComic_ids() {
            return this.comic_ids;
        }

        public final void setComic_ids(@Nullable ArrayList<String> arrayList) {
            this.comic_ids = arrayList;
        }
    }
}
