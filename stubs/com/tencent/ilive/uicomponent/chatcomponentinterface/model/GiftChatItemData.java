package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's gift chat line (outside SDK, not served): its parts in order, texts
 * (with their colour) and images.
 */
public class GiftChatItemData {
    public List<Item> items = new ArrayList<>();

    public static class Item {
    }

    public static class TextItem extends Item {
        public String text;
        public int color;
    }

    public static class ImageItem extends Item {
        public Bitmap mBitmap;
    }
}
