/*
 * Abstract base that holds the EPUB file a book is built from and gets its reading direction from
 * that file.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.model;

import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.EpubFile;

public abstract class Book {
    protected final EpubFile mEpub;

    public Book(EpubFile epub) {
        mEpub = epub;
    }

    public EpubFile getEpub() {
        return mEpub;
    }

    /**
     * 右綴じかどうかを取得
     * @return
     */
    public boolean isRTL() {
        return mEpub.isRTL();
    }
}
