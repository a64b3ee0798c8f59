/*
 * Resolves charsets once, when the class loads: the platform default, then SJIS and EUC_JP. Each
 * of these is left null when the runtime does not support it. Only sjisCharset is public, so
 * callers must null-check it before use.
 */
package app.text;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public final class Charsets {

    private static final Charset defaultCharset;
    public static final Charset sjisCharset;
    private static final Charset eucJpCharset;

    static {
        defaultCharset = Charset.defaultCharset();

        // Starting tmp at null lets a failed lookup leave the final field null instead of failing
        // class initialization.
        Charset tmp = null;
        try {
            tmp = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException ignored) {
        }
        sjisCharset = tmp;
        try {
            Charset.forName("GB2312");
        } catch (UnsupportedCharsetException ignored) {
        }
        tmp = null;
        try {
            tmp = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException ignored) {
        }
        eucJpCharset = tmp;
        if ((sjisCharset == null || !sjisCharset.equals(defaultCharset)) && eucJpCharset != null) {
            eucJpCharset.equals(defaultCharset);
        }
    }

}
