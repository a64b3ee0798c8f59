package reader.page;

import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.widget.page.NovelImage;

import java.util.ArrayList;

import app.dalmeria.ChapterPriceInfo;
import app.dalmeria.NovelLineInfo;
import app.dalmeria.NovelPage;
import app.dalmeria.NovelPageItem;

/**
 * Makes the pieces PageLoader lays a chapter out with: pages, their items (a line of a type, an
 * image, a pay block) and each character's place. The same steps as the other reader's
 * WidgetFactory, for this reader's page beans.
 */
public class LayoutFactory {

    private static volatile LayoutFactory instance;

    public static LayoutFactory getInstance() {
        if (instance == null) {
            synchronized (LayoutFactory.class) {
                if (instance == null) {
                    instance = new LayoutFactory();
                }
            }
        }
        return instance;
    }

    /** A page starting at this character of the chapter, with no items yet. */
    public NovelPage createPage(int startPosition) {
        NovelPage page = new NovelPage();
        page.startPosition = startPosition;
        page.items = new ArrayList<>();
        return page;
    }

    /** An item of this type (index) with no characters yet. */
    public NovelPageItem createItem(int type) {
        NovelPageItem item = new NovelPageItem();
        item.index = type;
        item.lines = new ArrayList<>();
        return item;
    }

    /** An image item: type 4. */
    public NovelPageItem createImageItem(NovelImage image) {
        NovelPageItem item = new NovelPageItem();
        item.index = 4;
        item.image = image;
        return item;
    }

    /**
     * The chapter's price block at (left, top); the chapter must be non-null. The tips are fixed,
     * and only coinEnoughState 2 counts as enough coin.
     */
    public ChapterPriceInfo createPriceInfo(NovelChapter chapter, float left, float top) {
        ChapterPriceInfo info = new ChapterPriceInfo();
        info.discountRate = left;
        info.rechargeDiscountRate = top;
        info.rechargePrice = chapter.rechargePrice;
        info.chapterPrice = chapter.chapterPrice;
        info.priceBefore = "\u4ef7\u683c\uff1a";
        info.priceAfter = "\u70b9\u5238";
        info.firstPayState = chapter.firstPayState;
        info.autoBuyTips = "\u4f59\u989d\u5145\u8db3\u65f6\u81ea\u52a8\u8d2d\u4e70\u4e0b\u4e00\u7ae0";
        info.buyTotalTips = chapter.buyTotalTips;
        info.thanksTips = "\u611f\u8c22\u652f\u6301\u6b63\u7248\u9605\u8bfb";
        info.isAccountEnough = chapter.coinEnoughState == 2;
        return info;
    }

    /** The character at this index of the text, drawn at (x, y), in an item of this type. */
    public NovelLineInfo createLineInfo(int charIndex, float x, float y, int type) {
        NovelLineInfo info = new NovelLineInfo();
        info.lineIndex = charIndex;
        info.lineWidth = x;
        info.lineHeight = y;
        info.charCount = type;
        return info;
    }
}
