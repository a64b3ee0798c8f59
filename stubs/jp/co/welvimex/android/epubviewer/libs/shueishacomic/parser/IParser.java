package jp.co.welvimex.android.epubviewer.libs.shueishacomic.parser;

import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page;

/**
 * Stand-in for the EPUB viewer library's page parser type (the library is not served by any
 * registry): turns one page document's text into a comic page.
 */
public interface IParser {
    Page parseString(String str);
}
