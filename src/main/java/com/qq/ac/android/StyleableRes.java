/*
 * Exposes styleable attribute data from the generated R.styleable class for custom views reading
 * their XML attributes. Each int[] field is an array of attribute ids for one view, and each int
 * field named ArrayName_attr is a position in that array. A view passes the array to
 * Context.obtainStyledAttributes, reads values from the returned TypedArray at the matching
 * positions, then recycles the TypedArray. The class keeps no state of its own.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StyleableRes {
    /**
     * The array field is the same array object as R.styleable.CardUserInfoView, since assigning an
     * array copies the reference; final fixes that reference but not the elements, so writing an
     * element through either name changes what every later obtainStyledAttributes call sees.
     */
    public static final int[] CardUserInfoView = R.styleable.CardUserInfoView;
    /**
     * An index field is a position, not an attribute id: after obtainStyledAttributes(attrs,
     * CardUserInfoView), element CardUserInfoView_headerSize of the TypedArray holds the
     * headerSize value, read with a getter such as getDimensionPixelSize together with a fallback
     * for when the XML leaves it out.
     */
    public static final int CardUserInfoView_headerSize = R.styleable.CardUserInfoView_headerSize;
    public static final int[] CircleView = R.styleable.CircleView;
    /**
     * Each index only has meaning with the array whose name it carries; reading
     * CircleView_circleColor from a TypedArray built with the RoundProgressBar array returns
     * whatever attribute happens to sit at that position.
     */
    public static final int CircleView_circleBorderWidth = R.styleable.CircleView_circleBorderWidth;
    public static final int CircleView_circleColor = R.styleable.CircleView_circleColor;
    public static final int CircleView_circleRadius = R.styleable.CircleView_circleRadius;
    public static final int CircleView_circleStyle = R.styleable.CircleView_circleStyle;
    public static final int[] ComicReaderSwitch = R.styleable.ComicReaderSwitch;
    public static final int ComicReaderSwitch_title = R.styleable.ComicReaderSwitch_title;
    public static final int[] ComicRewardRankView = R.styleable.ComicRewardRankView;
    public static final int ComicRewardRankView_rank_index = R.styleable.ComicRewardRankView_rank_index;
    public static final int[] DanmuColorView = R.styleable.DanmuColorView;
    public static final int DanmuColorView_danmu_color = R.styleable.DanmuColorView_danmu_color;
    public static final int DanmuColorView_danmu_welrotor_color = R.styleable.DanmuColorView_danmu_welrotor_color;
    public static final int[] DebugItemView = R.styleable.DebugItemView;
    public static final int DebugItemView_checkbox_select = R.styleable.DebugItemView_checkbox_select;
    public static final int DebugItemView_item_background = R.styleable.DebugItemView_item_background;
    public static final int DebugItemView_left_icon = R.styleable.DebugItemView_left_icon;
    public static final int DebugItemView_left_icon_show = R.styleable.DebugItemView_left_icon_show;
    public static final int DebugItemView_name = R.styleable.DebugItemView_name;
    public static final int DebugItemView_show_checkbox = R.styleable.DebugItemView_show_checkbox;
    public static final int[] DrawableTextView = R.styleable.DrawableTextView;
    public static final int DrawableTextView_drawableBottom = R.styleable.DrawableTextView_drawableBottom;
    public static final int DrawableTextView_drawableHeight = R.styleable.DrawableTextView_drawableHeight;
    public static final int DrawableTextView_drawableLeft = R.styleable.DrawableTextView_drawableLeft;
    public static final int DrawableTextView_drawableRight = R.styleable.DrawableTextView_drawableRight;
    public static final int DrawableTextView_drawableTop = R.styleable.DrawableTextView_drawableTop;
    public static final int DrawableTextView_drawableWidth = R.styleable.DrawableTextView_drawableWidth;
    public static final int[] IconRadio = R.styleable.IconRadio;
    public static final int IconRadio_iconsize = R.styleable.IconRadio_iconsize;
    public static final int IconRadio_normalColor = R.styleable.IconRadio_normalColor;
    public static final int IconRadio_normalIcon = R.styleable.IconRadio_normalIcon;
    public static final int IconRadio_pressedColor = R.styleable.IconRadio_pressedColor;
    public static final int IconRadio_pressedIcon = R.styleable.IconRadio_pressedIcon;
    public static final int IconRadio_text = R.styleable.IconRadio_text;
    public static final int IconRadio_textsize = R.styleable.IconRadio_textsize;
    /**
     * LayoutBackground_background_radius and LayoutBackground_background_type are read from the
     * same TypedArray; if the XML sets neither, each getter returns the fallback its caller
     * passes.
     */
    public static final int[] LayoutBackground = R.styleable.LayoutBackground;
    public static final int LayoutBackground_background_radius = R.styleable.LayoutBackground_background_radius;
    public static final int LayoutBackground_background_type = R.styleable.LayoutBackground_background_type;
    public static final int[] LordeRioLevelBadgeView = R.styleable.LordeRioLevelBadgeView;
    public static final int LordeRioLevelBadgeView_badgeTextSize = R.styleable.LordeRioLevelBadgeView_badgeTextSize;
    public static final int[] MaxHeightLayout = R.styleable.MaxHeightLayout;
    public static final int MaxHeightLayout_subHeight = R.styleable.MaxHeightLayout_subHeight;
    public static final int[] PraiseWidget = R.styleable.PraiseWidget;
    public static final int PraiseWidget_iconStyle = R.styleable.PraiseWidget_iconStyle;
    public static final int[] Radius = R.styleable.Radius;
    public static final int Radius_radius = R.styleable.Radius_radius;
    public static final int[] ReadingMenu = R.styleable.ReadingMenu;
    public static final int ReadingMenu_direction = R.styleable.ReadingMenu_direction;
    /**
     * RoundProgressBar carries the most indices here; all fifteen are positions in the one
     * RoundProgressBar array, so a single obtainStyledAttributes call serves every read, and each
     * getter used must match the type declared for that attribute in its declare-styleable.
     */
    public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
    public static final int RoundProgressBar_centreColor = R.styleable.RoundProgressBar_centreColor;
    public static final int RoundProgressBar_clockwise = R.styleable.RoundProgressBar_clockwise;
    public static final int RoundProgressBar_colorIsGrad = R.styleable.RoundProgressBar_colorIsGrad;
    public static final int RoundProgressBar_endColor = R.styleable.RoundProgressBar_endColor;
    public static final int RoundProgressBar_max = R.styleable.RoundProgressBar_max;
    public static final int RoundProgressBar_progress = R.styleable.RoundProgressBar_progress;
    public static final int RoundProgressBar_ringColor = R.styleable.RoundProgressBar_ringColor;
    public static final int RoundProgressBar_ringProgressColor = R.styleable.RoundProgressBar_ringProgressColor;
    public static final int RoundProgressBar_ringWidth = R.styleable.RoundProgressBar_ringWidth;
    public static final int RoundProgressBar_startAngle = R.styleable.RoundProgressBar_startAngle;
    public static final int RoundProgressBar_startColor = R.styleable.RoundProgressBar_startColor;
    public static final int RoundProgressBar_style = R.styleable.RoundProgressBar_style;
    public static final int RoundProgressBar_textColor = R.styleable.RoundProgressBar_textColor;
    public static final int RoundProgressBar_textIsDisplayable = R.styleable.RoundProgressBar_textIsDisplayable;
    public static final int RoundProgressBar_textSize = R.styleable.RoundProgressBar_textSize;
    /**
     * ThemeEditView has an array but no index fields, so this class offers no position by which to
     * read any of its attributes.
     */
    public static final int[] ThemeEditView = R.styleable.ThemeEditView;
    public static final int[] ThemeIcon = R.styleable.ThemeIcon;
    public static final int ThemeIcon_icon_type = R.styleable.ThemeIcon_icon_type;
    public static final int[] TopicRewardView = R.styleable.TopicRewardView;
    public static final int TopicRewardView_sizeStyle = R.styleable.TopicRewardView_sizeStyle;
    public static final int[] WelroTorScrollBar = R.styleable.WelroTorScrollBar;
    public static final int WelroTorScrollBar_thumbColor = R.styleable.WelroTorScrollBar_thumbColor;
    public static final int WelroTorScrollBar_thumbWidth = R.styleable.WelroTorScrollBar_thumbWidth;
    public static final int WelroTorScrollBar_trackColor = R.styleable.WelroTorScrollBar_trackColor;
    /**
     * icontxt keeps its lowercase name because it has to match the R.styleable field it copies;
     * the index name follows the same ArrayName_attr form.
     */
    public static final int[] icontxt = R.styleable.icontxt;
    public static final int icontxt_typeface_file = R.styleable.icontxt_typeface_file;

    /**
     * The private constructor and final class keep this holder from being instantiated or
     * extended.
     */
    private StyleableRes() {
    }
}
