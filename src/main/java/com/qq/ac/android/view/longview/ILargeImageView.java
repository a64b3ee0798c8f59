package com.qq.ac.android.view.longview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;

import com.qq.ac.android.view.longview.factory.BitmapDecoderFactory;

import java.io.InputStream;

/**
 * Contract for the long-image view. An image can arrive as a stream, path, bitmap, drawable,
 * resource id or BitmapDecoderFactory. getImageWidth and getImageHeight give the source size,
 * while getScale is the display ratio: a 1000 px wide image at scale 0.5 is drawn 500 px wide.
 */
interface ILargeImageView {

    /**
     * 设置图片
     *
     * @param inputStream 图片文件流
     */
    void setImage(InputStream inputStream);

    /**
     * 设置图片
     *
     * @param path 图片路径
     */
    void setImage(String path);

    /**
     * 设置图片
     *
     * @param bitmap 图片
     */
    void setImage(Bitmap bitmap);

    /**
     * 设置图片
     *
     * @param drawable 图片
     */
    void setImage(Drawable drawable);

    /**
     * 设置图片
     *
     * @param bitmapDecoderFactory 加载图片的工厂
     */
    void setImage(BitmapDecoderFactory bitmapDecoderFactory);

    /**
     * 设置图片
     *
     * @param bitmapDecoderFactory 加载图片的工厂
     * @param placeHolder          占位图
     */
    void setImage(BitmapDecoderFactory bitmapDecoderFactory, Drawable placeHolder);

    /**
     * 设置图片
     *
     * @param drawableId drawable资源id
     */
    void setImage(@DrawableRes int drawableId);

    /**
     * 设置显示的图片
     *
     * @param drawable 设置的图片
     */
    void setImageDrawable(Drawable drawable);

    /**
     * 获取图片原始的高度
     *
     * @return 图片高度
     */
    int getImageHeight();

    /**
     * 获取图片原始的宽度
     *
     * @return 图片宽度
     */
    int getImageWidth();

    /**
     * 设置显示的缩放比
     *
     * @param scale 缩放比例
     */
    void setScale(float scale);

    /**
     * 获取显示的缩放比
     *
     * @return 显示的缩放比例
     */
    float getScale();

    /**
     * 是否已加载
     */
    boolean hasLoad();

    /**
     * 设置图片的加载回调
     *
     * @param listener 加载回调
     */
    void setOnImageLoadListener(LargeImageListeners.OnImageLoadListener listener);

    /**
     * 获取图片的加载回调
     */
    LargeImageListeners.OnImageLoadListener getOnImageLoadListener();
}
