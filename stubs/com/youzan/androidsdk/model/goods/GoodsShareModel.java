package com.youzan.androidsdk.model.goods;

/** Stand-in for the shop SDK's share data (outside SDK): title, description, link and image. */
public class GoodsShareModel {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
