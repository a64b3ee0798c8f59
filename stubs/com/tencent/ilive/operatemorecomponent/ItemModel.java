package com.tencent.ilive.operatemorecomponent;

/**
 * Stand-in for the live SDK's "more" panel item (outside SDK, not served): what it does, its
 * icon, its text, and whether it shows a red dot.
 */
public class ItemModel {
    public OnOperateClick.OperateType mType;
    public int mImageId;
    public String mText;
    public boolean mNeedShowRedDot;

    public ItemModel(OnOperateClick.OperateType type, int imageId, String text) {
        this.mType = type;
        this.mImageId = imageId;
        this.mText = text;
    }
}
