package jp.co.welvimex.android.epubviewer.libs.epubengine.epub;

/**
 * Stand-in for the EPUB viewer library's page side (the library is not served by any registry):
 * the side of a spread a spine item asks for, from its "page-spread-left" or "page-spread-right"
 * property; NONE for any other item.
 */
public enum PageSpread {
    LEFT,
    RIGHT,
    NONE;

    static PageSpread parse(String properties) {
        if (properties != null) {
            for (String p : properties.trim().split("\\s+")) {
                if (p.endsWith("page-spread-left")) {
                    return LEFT;
                }
                if (p.endsWith("page-spread-right")) {
                    return RIGHT;
                }
            }
        }
        return NONE;
    }
}
