/*
 * Holds one rendered page: its bitmap, chapter locator, page index, title, and the tap regions for
 * images and for the unlock, buy and share buttons, which PageView hit-tests when a finger lifts.
 * reset clears the tap regions and the loaded flag but keeps the bitmap, chapter, index and title.
 */
package com.qq.ac.android.readengine.widget.page;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.dalmeria.NovelLocator;

import java.util.ArrayList;
import java.util.List;

public class PageData {
    public Bitmap bitmap;
    public NovelLocator chapter;
    public int pageIndex;
    public String chapterTitle;
    public boolean loaded;
    public List<RectF> imageRects;
    public List<String> imageUrls;

    public RectF unlockArea;
    public RectF buyArea;
    public RectF shareArea;

    /**
     * imageRects and imageUrls are created on first use and grow together, so index i in one
     * matches index i in the other.
     */
    public void addImage(RectF area, String url) {
        if (imageRects == null) {
            imageRects = new ArrayList<RectF>();
        }

        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        imageRects.add(area);
        imageUrls.add(url);
    }

    public void reset() {
        imageRects = null;
        imageUrls = null;
        unlockArea = null;
        buyArea = null;
        shareArea = null;
        loaded = false;
    }

    @Override
    public PageData clone() {
        PageData dst = new PageData();
        // Requires a non-null bitmap. Only the bitmap is duplicated, as a mutable RGB_565 copy;
        // the lists, rectangles and locator are shared with the source.
        dst.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        dst.chapter = chapter;
        dst.pageIndex = pageIndex;
        dst.chapterTitle = chapterTitle;
        dst.loaded = loaded;
        dst.imageRects = imageRects;
        dst.imageUrls = imageUrls;
        dst.unlockArea = unlockArea;
        dst.buyArea = buyArea;
        dst.shareArea = shareArea;
        return dst;
    }

    public void setChapter(NovelLocator textID) {
        chapter = textID;
    }

    public void setPageIndex(int type) {
        pageIndex = type;
    }

    public void setBuyAreas(RectF unlock, RectF buy, RectF share) {
        unlockArea = unlock;
        buyArea = buy;
        shareArea = share;
    }

    public void setChapterTitle(String title) {
        chapterTitle = title;
    }

    public void markLoaded() {
        loaded = true;
    }
}
