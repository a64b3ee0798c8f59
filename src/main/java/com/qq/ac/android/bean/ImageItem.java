package com.qq.ac.android.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * A picture picked for a post: its id, its file, its thumbnail, the path of its compressed copy
 * for upload, and whether it is selected in the album.
 */
public class ImageItem implements Serializable {

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public String cacheImagePath;
    public boolean isSelected = false;

    private transient Bitmap bitmap;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        bitmap = null;
    }

    /**
     * The picture decoded from imagePath, decoded once and kept.
     */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        return bitmap;
    }
}
