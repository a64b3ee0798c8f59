package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

/**
 * A gift that V-club members claim: a Gift with the prize it stands for (comic, prize type and
 * receive type, as the claim request sends them) and the action its button jumps to.
 */
public class VCardGift extends Gift {
    private static final long serialVersionUID = 1L;

    @SerializedName("comic_id")
    public String comicId;
    @SerializedName("prize_type")
    public String prizeType;
    @SerializedName("receive_type")
    public String receiveType;
    @SerializedName("button_action")
    public ViewAction buttonAction;
}
