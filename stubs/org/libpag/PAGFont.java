package org.libpag;

import android.content.res.AssetManager;

/**
 * Stand-in for the animation library's font registry: registering a font file gives its family
 * and style, here taken from the file name ("Family-Style.otf"); no font is loaded.
 */
public class PAGFont {
    public String fontFamily = "";
    public String fontStyle = "";

    public static PAGFont RegisterFont(AssetManager manager, String fileName) {
        PAGFont font = new PAGFont();
        String name = fileName == null ? "" : fileName;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int dash = name.indexOf('-');
        font.fontFamily = dash > 0 ? name.substring(0, dash) : name;
        font.fontStyle = dash > 0 ? name.substring(dash + 1) : "";
        return font;
    }
}
