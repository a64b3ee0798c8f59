/*
 * Maps exactly "rtl" or "ltr" to a direction; any other value, including null or other casing,
 * gives DEFAULT.
 */
package jp.co.welvimex.android.epubviewer.libs.epubengine.epub;

public enum PageDirection {
    RTL,
    LTR,
    DEFAULT;

    public static PageDirection parse(String val) {
        return "rtl".equals(val) ? RTL : "ltr".equals(val) ? LTR : DEFAULT;
    }
}
