/*
 * Pairs a Bitmap with the inSampleSize it is tagged with.
 */
package com.qq.ac.android.bean;

import android.graphics.Bitmap;

public class ComicImage {
    public Bitmap bitmap;
    public int inSampleSize;
}
