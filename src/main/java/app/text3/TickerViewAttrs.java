/*
 * Attribute index constants for the TickerView styleable array. Each TickerView_* int is the
 * position of its attribute's resource id in the TickerView array, and is used to read values from
 * a TypedArray obtained with that array.
 */
package app.text3;

public final class TickerViewAttrs {
    public static final int TickerView_android_gravity = 4;
    public static final int TickerView_android_shadowColor = 6;
    public static final int TickerView_android_shadowDx = 7;
    public static final int TickerView_android_shadowDy = 8;
    public static final int TickerView_android_shadowRadius = 9;
    public static final int TickerView_android_text = 5;
    public static final int TickerView_android_textAppearance = 0;
    public static final int TickerView_android_textColor = 3;
    public static final int TickerView_android_textSize = 1;
    public static final int TickerView_android_textStyle = 2;
    public static final int TickerView_ticker_animateMeasurementChange = 10;
    public static final int TickerView_ticker_animationDuration = 11;
    public static final int TickerView_ticker_defaultCharacterList = 12;
    /**
     * The ids are in ascending order and the index constants follow that order, so reordering or
     * inserting entries shifts every index that follows.
     */
    public static final int[] TickerView = {
            16842804, 16842901, 16842903, 16842904,
            16842927, 16843087, 16843105, 16843106,
            16843107, 16843108, 2130970097, 2130970098,
            2130970099
    };
}
