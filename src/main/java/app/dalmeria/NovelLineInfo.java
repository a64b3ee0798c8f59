/*
 * Holds one laid-out text line's index, height, width and character count.
 */
package app.dalmeria;

/**
 * Title: NovelLineInfo
 */

public class NovelLineInfo {
    public int lineIndex;
    public float lineHeight;
    public float lineWidth;
    public int charCount;
}
