package com.qq.ac.glide.utils;

/**
 * A width and height in pixels for decoding an image: the bounded or sampled size the decoders
 * compute.
 */
public class ImageScale {
    private int width;
    private int height;

    public ImageScale(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
