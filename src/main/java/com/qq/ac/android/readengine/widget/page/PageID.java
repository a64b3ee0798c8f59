/*
 * Identifies a page by chapter ID and page index and serves as a value key. equals and hashCode
 * both use these two fields, so equal IDs hash alike, and toString gives "chapter:index".
 */
package com.qq.ac.android.readengine.widget.page;

public class PageID {
    public String chapterId;
    public int pageIndex;

    public PageID(String chapterId, int pageIndex) {
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || ! (obj instanceof PageID)) {
            return false;
        }
        PageID pageID = (PageID) obj;
        return pageID.chapterId.equals(chapterId) && pageID.pageIndex == pageIndex;
    }

    @Override
    public int hashCode() {
        // A null chapter counts as 0, so a null chapter with index 3 hashes to 3.
        return 31 * (chapterId == null ? 0 : chapterId.hashCode()) + pageIndex;
    }

    @Override
    public String toString() {
        return chapterId + ":" + pageIndex;
    }
}
