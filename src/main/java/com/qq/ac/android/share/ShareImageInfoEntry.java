package com.qq.ac.android.share;

import android.graphics.Bitmap;

/**
 * One page of a locally shared chapter as the reader shows it: the chapter's page count, the
 * page's decoded bitmap and its file name and path. An entry made with the page count alone stands for a page not loaded.
 */
public class ShareImageInfoEntry {

    private final int imageCount;
    private Bitmap bitmap;
    private String imageName;
    private String filePath;

    public ShareImageInfoEntry(int imageCount) {
        this.imageCount = imageCount;
    }

    public ShareImageInfoEntry(int imageCount, Bitmap bitmap, String imageName, String filePath) {
        this.imageCount = imageCount;
        this.bitmap = bitmap;
        this.imageName = imageName;
        this.filePath = filePath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
