/*
 * Serializable holder that Gson fills with a set id, plus an optional button string and action.
 */
package com.qq.ac.android.reader.comic.data.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;

public class CardGameInfo implements Serializable {

    /**
     * Read from JSON key set_id; stays 0 when absent.
     */
    @SerializedName(value = "set_id")
    public int setId;
    @Nullable
    public String button;
    @Nullable
    public ViewAction action;

}
