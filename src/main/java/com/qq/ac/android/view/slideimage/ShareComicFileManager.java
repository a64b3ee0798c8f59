/*
 * Decodes an image file into a bitmap bounded by the screen size and pairs it with its path. On
 * FileNotFoundException the trace is printed and an entry with a null bitmap is still returned.
 */
package com.qq.ac.android.view.slideimage;

import android.graphics.Bitmap;

import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.share.ShareImageInfoEntry;
import com.qq.ac.android.util.BitmapTool;

import java.io.FileNotFoundException;

public class ShareComicFileManager {
    public static ShareImageInfoEntry getImageInfoEntry(String imagePath) {
        Bitmap image = null;
        try {
            image = BitmapTool.getBitmap(imagePath, DeviceManager.getInstance().getScreenWidth(), DeviceManager.getInstance().getScreenHeight());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ShareImageInfoEntry entry = new ShareImageInfoEntry(image, imagePath);
        return entry;
    }
}
