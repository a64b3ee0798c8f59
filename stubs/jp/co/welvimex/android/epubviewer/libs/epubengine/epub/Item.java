package jp.co.welvimex.android.epubviewer.libs.epubengine.epub;

/**
 * Stand-in for the EPUB viewer library's spine item (the library is not served by any registry):
 * one page document of the publication, its path inside the archive and the side of a spread it
 * asks for.
 */
public class Item {
    private final String mPath;
    private final PageSpread mPageSpread;

    Item(String path, PageSpread pageSpread) {
        mPath = path;
        mPageSpread = pageSpread;
    }

    /** The path inside the archive, from its root, fragment included if the spine gave one. */
    String getPath() {
        return mPath;
    }

    public PageSpread getPageSpread() {
        return mPageSpread;
    }
}
