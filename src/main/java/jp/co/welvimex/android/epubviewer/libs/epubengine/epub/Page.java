/*
 * Models one displayed page, either a single item or a left/right spread pair. The constructor
 * used fixes the mode, and the getters fall back across slots so that callers still get an item
 * when one side is empty.
 */
package jp.co.welvimex.android.epubviewer.libs.epubengine.epub;

public class Page {
    private Item mSingleItem;
    private Item mLeftItem;
    private Item mRightItem;

    Page(Item item) {
        if (item == null) {
            throw new IllegalArgumentException("Single page item must not be null");
        }
        mSingleItem = item;
    }

    /**
     * At least one side must be non-null, so a spread may have one empty half.
     */
    Page(Item left, Item right) {
        if (left == null && right == null) {
            throw new IllegalArgumentException("Both left and right is null");
        }
        mLeftItem = left;
        mRightItem = right;
    }

    public boolean isSingle() {
        return !this.isSpread();
    }

    /**
     * A page is a spread only when no single item was set, which the one-item constructor rules
     * out.
     */
    public boolean isSpread() {
        return mSingleItem == null;
    }

    public Item getSingleItem() {
        return mSingleItem;
    }

    public Item getLeftItem() {
        return mLeftItem;
    }

    public Item getRightItem() {
        return mRightItem;
    }

    public Item getItemPriorityToLeft() {
        return mLeftItem != null ? mLeftItem : mSingleItem != null ? mSingleItem : mRightItem != null ? mRightItem : null;
    }

    public Item getItemPriorityToRight() {
        return mRightItem != null ? mRightItem : mSingleItem != null ? mSingleItem : mLeftItem != null ? mLeftItem : null;
    }

    /**
     * Pageが持つアイテムのうち絶対優先度の最も高いItemを返却する.
     */
    public Item getPriorItem(boolean isRtl) {
        if (isSingle()) {
            return mSingleItem;
        }
        // For RTL the right item wins and the left is the fallback; otherwise left wins, then
        // right.
        return isRtl ? mRightItem != null ? mRightItem : mLeftItem : mLeftItem != null ? mLeftItem : mRightItem;
    }
}
