package layout;

/**
 * One laid-out character: its type (TextLayoutUtils.CHAR_TYPE_LATIN, _HAN or _OTHER) and its
 * horizontal shift on the line.
 */
public class TextChar {
    public int charType;
    public float offsetX;
}
