/*
 * Chapter-click callback that carries the book, the chapter, a compound mask integer and a
 * page-end-button flag.
 */
package com.qq.ac.android.callback;

import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.ComicChapterInfo;

public interface OnChapterClickListener {
    void onChapterClick(ComicBook comicBook, ComicChapterInfo comicChapterInfo, int compoundMask, boolean isPageEndBtnText);
}
