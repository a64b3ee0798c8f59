package com.qq.ac.android.library.util;

import com.qq.ac.android.bean.ImageItem;

import java.util.ArrayList;

/**
 * The pictures chosen for the post being written, shared by the album, the preview and the
 * publish screens, and max, the count of them the publish grid shows so far.
 */
public class Bimp {

    public static int max = 0;

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
