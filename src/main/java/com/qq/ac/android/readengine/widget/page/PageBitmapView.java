/*
 * Holds one page's rendered bitmap with its ID, position, title and layout areas: header, body and
 * footer rectangles plus line rectangles and texts. addLine creates both lists on demand and
 * appends to each, so index i in both describes the same line. clone copies the bitmap but shares
 * the lists and rectangles. reset sets those references to null instead of clearing the lists, so
 * clones keep their data.
 */
package com.qq.ac.android.readengine.widget.page;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PageBitmapView {
    public PageID pageId;

    public int position;

    public Bitmap bitmap;

    public String title;

    public List<RectF> lineRects;

    public List<String> lineTexts;

    public RectF headRect;

    public RectF bodyRect;

    public RectF footRect;

    /**
     * Set only by markDirty, cleared by reset and carried over by clone.
     */
    public boolean dirty;

    public void addLine(RectF lineRect, String lineText) {
        if (lineRects == null) {
            lineRects = new ArrayList<>();
        }
        if (lineTexts == null) {
            lineTexts = new ArrayList<>();
        }
        lineRects.add(lineRect);
        lineTexts.add(lineText);
    }

    public void reset() {
        if (lineRects != null) {
            lineRects = null;
        }
        if (lineTexts != null) {
            lineTexts = null;
        }
        headRect = null;
        bodyRect = null;
        footRect = null;
        dirty = false;
    }

    @Override
    public PageBitmapView clone() {
        PageBitmapView view = new PageBitmapView();
        // The copy is a mutable RGB_565 bitmap; a null bitmap makes this call throw.
        view.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        view.pageId = pageId;
        view.position = position;
        view.title = title;
        view.dirty = dirty;
        view.lineRects = lineRects;
        view.lineTexts = lineTexts;
        view.headRect = headRect;
        view.bodyRect = bodyRect;
        view.footRect = footRect;
        return view;
    }

    public void setPageId(PageID pageId) {
        this.pageId = pageId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRects(RectF headRect, RectF bodyRect, RectF footRect) {
        this.headRect = headRect;
        this.bodyRect = bodyRect;
        this.footRect = footRect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void markDirty() {
        this.dirty = true;
    }
}
