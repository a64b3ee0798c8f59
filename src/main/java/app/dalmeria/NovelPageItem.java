/*
 * One item on a page, carrying an index with text lines, chapter price info and an image.
 */
package app.dalmeria;

import com.qq.ac.android.readengine.widget.page.NovelImage;

import java.util.List;

/**
 * Title: NovelPageItem
 */

public class NovelPageItem {
    public int index;

    public List<NovelLineInfo> lines;

    public ChapterPriceInfo price;

    public NovelImage image;

}
