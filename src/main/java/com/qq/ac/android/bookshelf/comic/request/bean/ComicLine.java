/*
 * Holds up to three collected comics shown side by side in one bookshelf row, in left, center and
 * right slots, each of which may be null until it is set.
 */
package com.qq.ac.android.bookshelf.comic.request.bean;

public final class ComicLine implements BookShelfItem {
    private CollectionDetailInfo centerComic;
    private CollectionDetailInfo leftComic;
    private CollectionDetailInfo rightComic;

    /**
     * Returns true when at least one of the three slots is still null, so a row with any gap still
     * has room. Only a row with all three slots set returns false.
     */
    public final boolean isNeedFill() {
        return this.leftComic == null || this.centerComic == null || this.rightComic == null;
    }

    public final CollectionDetailInfo getLeftComic() {
        return this.leftComic;
    }

    public final void setLeftComic(CollectionDetailInfo collectionDetailInfo) {
        this.leftComic = collectionDetailInfo;
    }

    public final CollectionDetailInfo getCenterComic() {
        return this.centerComic;
    }

    public final void setCenterComic(CollectionDetailInfo collectionDetailInfo) {
        this.centerComic = collectionDetailInfo;
    }

    public final CollectionDetailInfo getRightComic() {
        return this.rightComic;
    }

    public final void setRightComic(CollectionDetailInfo collectionDetailInfo) {
        this.rightComic = collectionDetailInfo;
    }
}
