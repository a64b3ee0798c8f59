/*
 * Builds the layout objects for the novel reader: empty pages, text lines, image lines,
 * per-character words and a pay-info block for a chapter. Each create method returns a new object
 * with its fields set. Pages and text lines start with an empty list for callers to fill, while
 * createImageLine sets no word list. A single shared instance comes from getInstance.
 */
package com.qq.ac.android.readengine.kernel;

import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.widget.page.NovelImage;
import com.qq.ac.android.readengine.widget.page.NovelPage;
import com.qq.ac.android.readengine.widget.page.PageLine;
import com.qq.ac.android.readengine.widget.page.PayInfo;
import com.qq.ac.android.readengine.widget.page.Word;

import java.util.ArrayList;

/**
 * 类功能：小说widget工厂
 */
public class WidgetFactory {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile WidgetFactory sInstance;

    public static WidgetFactory getInstance() {
        if (sInstance == null) {
            synchronized (WidgetFactory.class) {
                if (sInstance == null) {
                    sInstance = new WidgetFactory();
                }
            }
        }
        return sInstance;
    }

    public NovelPage createNovelPage(int pageStart) {
        NovelPage page = new NovelPage();
        // pageStart is stored exactly as given, with no range check.
        page.pageStart = pageStart;
        page.lines = new ArrayList<>();
        return page;
    }

    public PageLine createLine(int type) {
        PageLine line = new PageLine();
        line.type = type;
        line.words = new ArrayList<>();
        return line;
    }

    public PageLine createImageLine(NovelImage img) {
        PageLine line = new PageLine();
        // line type 4 holds an image
        line.type = 4;
        line.image = img;
        return line;
    }

    /**
     * Copies the prices, the first-pay state and the total-purchase tips from the chapter. The tip
     * and unit texts are fixed strings. leftPos and topPos are stored as the block's position.
     */
    public PayInfo createPayInfo(NovelChapter chapter, float leftPos, float topPos) {
        PayInfo info = new PayInfo();
        info.leftPos = leftPos;
        info.topPos = topPos;
        info.rechargePrice = chapter.rechargePrice;
        info.chapterPrice = chapter.chapterPrice;
        info.priceTip = "\u4ef7\u683c\uff1a";
        info.priceUnit = "\u70b9\u5238";
        info.firstPayState = chapter.firstPayState;
        info.topTip = "\u4f59\u989d\u5145\u8db3\u65f6\u81ea\u52a8\u8d2d\u4e70\u4e0b\u4e00\u7ae0";
        info.buyTotalTips = chapter.buyTotalTips;
        info.bottomTip = "\u611f\u8c22\u652f\u6301\u6b63\u7248\u9605\u8bfb";
        // coinEnough is true only when coinEnoughState equals 2. Any other value, including 0,
        // gives false.
        info.coinEnough = chapter.coinEnoughState == 2;
        return info;
    }

    /**
     * Stores the character as an int code together with its position and the line type passed in.
     */
    public Word createWord(int cha, float left, float top, int lineType) {
        Word w = new Word();
        w.cha = cha;
        w.left = left;
        w.top = top;
        w.lineType = lineType;
        return w;
    }
}
