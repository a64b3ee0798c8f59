package org.libpag;

/**
 * Stand-in for the animation library's text data: the text of a text layer and its font.
 */
public class PAGText {
    public String text = "";
    public String fontFamily = "";
    public String fontStyle = "";
}
