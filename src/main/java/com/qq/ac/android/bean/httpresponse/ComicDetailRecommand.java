/*
 * A Comic with two extra strings: confTag, read from the JSON key conf_tag, and tag, read from the
 * key tag. Each has a plain getter and setter.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Comic;

public final class ComicDetailRecommand extends Comic {
    @SerializedName("conf_tag")
    private String confTag;

    private String tag;

    public final String getConfTag() {
        return this.confTag;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setConfTag(String confTag) {
        this.confTag = confTag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }
}
