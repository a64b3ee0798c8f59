/*
 * A TextView that draws itself as a themed button. Integer style codes come from XML attributes or
 * setters, and each code maps to theme colors, a text size, a typeface and corner radii.
 * refreshStyle combines them into a two-state background, a StateListDrawable that holds a normal
 * and a pressed GradientDrawable. Setters only store codes: nothing on screen changes until
 * refreshStyle or refresh runs, and each constructor calls it once. An optional icon, given as a
 * Drawable or as a Bitmap loaded from a URL, is drawn as an IconSpan before or after the text.
 */
package com.qq.ac.android.view.themeview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import app.resources4.StyleableRes
import app.span.IconSpan
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ThemeColors

/**
 * Open for subclassing. Every style field below holds a code from the companion object, and only
 * refreshStyle turns those codes into view properties.
 */
open class ThemeButton2 : TextView {
    /**
     * SMALL, MEDIUM and LARGE force a text size, horizontal padding and height in refreshStyle.
     * DEFAULT, or any other value, leaves those untouched.
     */
    private var buttonType = BUTTON_TYPE_DEFAULT

    /**
     * 边框类型
     */
    private var strokeType = STROKE_TYPE_NONE

    /**
     * 边框宽度
     */
    private var strokeWidth = 1

    /**
     * 边框颜色
     */
    private var strokeColorType = COLOR_TYPE_7

    /**
     * 背景颜色
     */
    private var bgColorType = COLOR_TYPE_7

    /**
     * A raw ARGB color that, when nonzero, replaces bgColorType for both the normal and the
     * pressed state. Zero means "use bgColorType", so a fully transparent zero color cannot be
     * chosen through this field.
     */
    private var bgColor = 0

    /**
     * 文字颜色
     */
    private var textColorType = COLOR_TYPE_7

    /**
     * 文字样式
     */
    private var textStyle = TEXT_STYLE_NORMAL

    /**
     * 文字大小
     */
    private var textSizeType = TEXT_SIZE_TYPE_NONE

    /**
     * Corner radii in dp, where -1 means unset. If all four are negative, refreshStyle draws a
     * 100dp radius on every corner. Otherwise each of the four is converted from dp and applied to
     * its own corner.
     */
    private var radiusTopLeft = -1f
    private var radiusTopRight = -1f
    private var radiusBottomLeft = -1f
    private var radiusBottomRight = -1f

    /**
     * Filled by the URL-loading setIcon callback. It is used only while iconDrawable is null.
     */
    var iconBitmap: Bitmap? = null
    var iconDrawable: Drawable? = null
    /**
     * Icon bounds in pixels. With zero width or height the icon has an empty bounding box.
     */
    var iconWidth = 0
    var iconHeight = 0
    /**
     * Only LEFT (1) and RIGHT (3) change the text in applyIconSpan. NONE (0) skips the icon
     * entirely.
     */
    var iconLocation = ICON_LOCATION_NONE

    /**
     * With no attributes, every field keeps its initializer: no border, background and text code
     * 7, no forced size, and pill-shaped corners.
     */
    constructor(context: Context) : super(context) {
        refreshStyle("")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Each attribute default repeats its field initializer, so an attribute missing from XML
        // behaves the same as the code-only constructor.
        val typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.ButtonView)
        buttonType = typedArray.getInt(StyleableRes.ButtonView_button_state, BUTTON_TYPE_DEFAULT)
        strokeType = typedArray.getInt(StyleableRes.ButtonView_stroke_type, STROKE_TYPE_NONE)
        strokeWidth = typedArray.getInt(StyleableRes.ButtonView_stroke_width, 1)
        strokeColorType = typedArray.getInt(StyleableRes.ButtonView_stroke_color_type, COLOR_TYPE_7)
        bgColorType = typedArray.getInt(StyleableRes.ButtonView_bg_color_type, COLOR_TYPE_7)
        textColorType = typedArray.getInt(StyleableRes.ButtonView_text_color_type, COLOR_TYPE_7)
        textStyle = typedArray.getInt(StyleableRes.ButtonView_text_typeface, TEXT_STYLE_NORMAL)
        textSizeType = typedArray.getInt(StyleableRes.ButtonView_text_size_type, TEXT_SIZE_TYPE_NONE)
        radiusTopLeft = typedArray.getFloat(StyleableRes.ButtonView_radius_top_left, -1f)
        radiusTopRight = typedArray.getFloat(StyleableRes.ButtonView_radius_top_right, -1f)
        radiusBottomLeft = typedArray.getFloat(StyleableRes.ButtonView_radius_bottom_left, -1f)
        radiusBottomRight = typedArray.getFloat(StyleableRes.ButtonView_radius_bottom_right, -1f)
        // The icon size is read as a pixel dimension, while the radii are read as plain floats
        // that refreshStyle later treats as dp.
        iconWidth = typedArray.getDimensionPixelSize(StyleableRes.ButtonView_drawable_width, 0)
        iconHeight = typedArray.getDimensionPixelSize(StyleableRes.ButtonView_drawable_height, 0)
        iconDrawable = typedArray.getDrawable(StyleableRes.ButtonView_drawable_src)
        iconLocation = typedArray.getInt(StyleableRes.ButtonView_drawable_location, ICON_LOCATION_NONE)
        // The typed array is released before styling. refreshStyle comes last so it sees every
        // value read above.
        typedArray.recycle()
        refreshStyle("")
    }

    /**
     * Returns exactly two colors: index 0 for the normal state and index 1 for the pressed state.
     * Many codes add the same color twice, so pressing the button shows no change. For example,
     * code 1 gives the product default and product press colors, while code 8 gives text color 3
     * for both states.
     */
    private fun getBgColor(): ArrayList<Int> {
        val color = ArrayList<Int>()
        // A nonzero explicit color wins over every code.
        if (bgColor != 0) {
            color.add(bgColor)
            color.add(bgColor)
            return color
        }
        when {
            bgColorType == COLOR_TYPE_14 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getDividerColor()))
                color.add(ContextCompat.getColor(context, ThemeColors.getDividerColor()))
            }
            // TEXT_COLOR_TYPE_NONE is 0, so background code 0 is transparent, just like code 13.
            bgColorType == TEXT_COLOR_TYPE_NONE -> {
                color.add(Color.TRANSPARENT)
                color.add(Color.TRANSPARENT)
            }
            bgColorType == COLOR_TYPE_1 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getProductColorDefault()))
                color.add(ContextCompat.getColor(context, ThemeColors.getProductColorPress()))
            }
            bgColorType == COLOR_TYPE_2 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorRed()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorRedPress()))
            }
            bgColorType == COLOR_TYPE_3 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorBlue()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorBluePress()))
            }
            bgColorType == COLOR_TYPE_4 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorYellow()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorYellowPress()))
            }
            bgColorType == COLOR_TYPE_5 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGreen()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGreenPress()))
            }
            bgColorType == COLOR_TYPE_6 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorPink()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorPinkPress()))
            }
            bgColorType == COLOR_TYPE_7 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getBackgroundColor()))
                color.add(ContextCompat.getColor(context, ThemeColors.getBackgroundColorPress()))
            }
            bgColorType == COLOR_TYPE_8 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor3()))
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor3()))
            }
            bgColorType == COLOR_TYPE_9 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor6()))
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor6()))
            }
            bgColorType == COLOR_TYPE_10 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor9()))
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor9()))
            }
            bgColorType == COLOR_TYPE_11 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColorC()))
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColorC()))
            }
            bgColorType == COLOR_TYPE_12 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGrey()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGrey()))
            }
            bgColorType == COLOR_TYPE_13 -> {
                color.add(Color.TRANSPARENT)
                color.add(Color.TRANSPARENT)
            }
            bgColorType == COLOR_TYPE_18 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGreyF9()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGreyF9()))
            }
            bgColorType == COLOR_TYPE_17 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorRedFf8449()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorRedFf8449()))
            }
            bgColorType == COLOR_TYPE_16 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorYellowFfebe2()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorYellowFfebe2()))
            }
            bgColorType == COLOR_TYPE_19 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColor509ee2()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColor509ee2()))
            }
            bgColorType == COLOR_TYPE_20 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorEaf6ff()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorEaf6ff()))
            }
            bgColorType == COLOR_TYPE_22 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getWhite50Color()))
                color.add(ContextCompat.getColor(context, ThemeColors.getWhite50Color()))
            }
            bgColorType == COLOR_TYPE_16 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorYellowFfebe2()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorYellowFfebe2()))
            }
            else -> {
                // Unknown codes fall back to the same pair as code 7.
                color.add(ContextCompat.getColor(context, ThemeColors.getBackgroundColor()))
                color.add(ContextCompat.getColor(context, ThemeColors.getBackgroundColorPress()))
            }
        }
        return color
    }

    /**
     * Same two-entry [normal, pressed] format as getBgColor. refreshStyle reads it only when the
     * stroke type is bordered. Codes 0 and 13, among others, reach the fallback branch.
     */
    private fun getStrokeColor(): ArrayList<Int> {
        val color = ArrayList<Int>()
        when {
            strokeColorType == COLOR_TYPE_1 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getProductColorDefault()))
                color.add(ContextCompat.getColor(context, ThemeColors.getProductColorPress()))
            }
            strokeColorType == COLOR_TYPE_2 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorRed()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorRedPress()))
            }
            strokeColorType == COLOR_TYPE_3 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorBlue()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorBluePress()))
            }
            strokeColorType == COLOR_TYPE_4 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorYellow()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorYellowPress()))
            }
            strokeColorType == COLOR_TYPE_5 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGreen()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGreenPress()))
            }
            strokeColorType == COLOR_TYPE_6 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorPink()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorPinkPress()))
            }
            strokeColorType == COLOR_TYPE_7 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getBackgroundColor()))
                color.add(ContextCompat.getColor(context, ThemeColors.getBackgroundColorPress()))
            }
            strokeColorType == COLOR_TYPE_8 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor3()))
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor3()))
            }
            strokeColorType == COLOR_TYPE_9 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor6()))
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor6()))
            }
            strokeColorType == COLOR_TYPE_10 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor9()))
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColor9()))
            }
            strokeColorType == COLOR_TYPE_11 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColorC()))
                color.add(ContextCompat.getColor(context, ThemeColors.getTextColorC()))
            }
            strokeColorType == COLOR_TYPE_12 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGrey()))
                color.add(ContextCompat.getColor(context, ThemeColors.getSupportColorGrey()))
            }
            strokeColorType == COLOR_TYPE_14 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getDividerColor()))
                color.add(ContextCompat.getColor(context, ThemeColors.getDividerColor()))
            }
            // Code 21 is handled only for borders; the background and text lookups do not list it.
            strokeColorType == COLOR_TYPE_21 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getLineColor()))
                color.add(ContextCompat.getColor(context, ThemeColors.getLineColor()))
            }
            strokeColorType == COLOR_TYPE_22 -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getWhite50Color()))
                color.add(ContextCompat.getColor(context, ThemeColors.getWhite50Color()))
            }
            else -> {
                color.add(ContextCompat.getColor(context, ThemeColors.getBackgroundColor()))
                color.add(ContextCompat.getColor(context, ThemeColors.getBackgroundColorPress()))
            }
        }
        return color
    }

    /**
     * Returns a single color with no pressed variant, so the text color does not change on press.
     * Code 1 uses the plain product color rather than the product default color used for
     * backgrounds.
     */
    private fun getTextColor(): Int {
        return when (textColorType) {
            COLOR_TYPE_1 -> ContextCompat.getColor(context, ThemeColors.getProductColor())
            COLOR_TYPE_2 -> ContextCompat.getColor(context, ThemeColors.getSupportColorRed())
            COLOR_TYPE_3 -> ContextCompat.getColor(context, ThemeColors.getSupportColorBlue())
            COLOR_TYPE_4 -> ContextCompat.getColor(context, ThemeColors.getSupportColorYellow())
            COLOR_TYPE_5 -> ContextCompat.getColor(context, ThemeColors.getSupportColorGreen())
            COLOR_TYPE_6 -> ContextCompat.getColor(context, ThemeColors.getSupportColorPink())
            COLOR_TYPE_7 -> ContextCompat.getColor(context, ThemeColors.getTextAntiColor())
            COLOR_TYPE_8 -> ContextCompat.getColor(context, ThemeColors.getTextColor3())
            COLOR_TYPE_9 -> ContextCompat.getColor(context, ThemeColors.getTextColor6())
            COLOR_TYPE_10 -> ContextCompat.getColor(context, ThemeColors.getTextColor9())
            COLOR_TYPE_11 -> ContextCompat.getColor(context, ThemeColors.getTextColorC())
            COLOR_TYPE_12 -> ContextCompat.getColor(context, ThemeColors.getSupportColorGrey())
            COLOR_TYPE_15 -> ContextCompat.getColor(context, ThemeColors.getIconColor())
            COLOR_TYPE_17 -> ContextCompat.getColor(context, ThemeColors.getSupportColorRedFf8449())
            COLOR_TYPE_18 -> ContextCompat.getColor(context, ThemeColors.getSupportColorGreyF9())
            COLOR_TYPE_19 -> ContextCompat.getColor(context, ThemeColors.getSupportColor509ee2())
            COLOR_TYPE_20 -> ContextCompat.getColor(context, ThemeColors.getSupportColorEaf6ff())
            COLOR_TYPE_22 -> ContextCompat.getColor(context, ThemeColors.getWhite50Color())
            COLOR_TYPE_23 -> ContextCompat.getColor(context, ThemeColors.getSupportColorYellowFfcf25())
            else -> ContextCompat.getColor(context, ThemeColors.getTextAntiColor())
        }
    }

    /**
     * Maps a size code to a number that refreshStyle passes to setTextSize(float), which TextView
     * treats as scaled pixels. For example, code 3 gives 15. An unknown nonzero code gives 0.
     */
    private fun getTextSizeType(): Float {
        return when (textSizeType) {
            TEXT_SIZE_TYPE_11 -> 11f
            TEXT_SIZE_TYPE_13 -> 13f
            TEXT_SIZE_TYPE_15 -> 15f
            TEXT_SIZE_TYPE_17 -> 17f
            TEXT_SIZE_TYPE_20 -> 20f
            else -> 0f
        }
    }

    /**
     * Maps the style code to a Typeface style constant. Unknown codes are treated as normal.
     */
    private fun getTextType(): Int {
        return when (textStyle) {
            TEXT_STYLE_NORMAL -> Typeface.NORMAL
            TEXT_STYLE_BOLD -> Typeface.BOLD
            TEXT_STYLE_ITALIC -> Typeface.ITALIC
            TEXT_STYLE_BOLD_ITALIC -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }
    }

    /**
     * refreshStyle calls this only when iconDrawable or iconBitmap is set. A drawable takes
     * priority, and otherwise the bitmap is wrapped in a BitmapDrawable.
     */
    private fun applyIconSpan() {
        var icon = iconDrawable
        if (icon == null) {
            icon = BitmapDrawable(iconBitmap)
        }
        when (iconLocation) {
            ICON_LOCATION_LEFT -> {
                // Two spaces are added before the trimmed text, and the span replaces the first
                // one, leaving the second as a gap. "Go" becomes "  Go" with the icon over index
                // 0. On a later refresh the plain string "  Go" trims back to "Go", so the padding
                // does not pile up.
                val drawText = "  ${text.toString().trim()}"
                val spanString = SpannableStringBuilder(drawText)
                // ImageSpan draws the drawable at its bounds, so this sets the icon's on-screen
                // size.
                icon.setBounds(0, 0, iconWidth, iconHeight)
                spanString.setSpan(IconSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                text = spanString
            }
            ICON_LOCATION_TOP -> {
            }
            ICON_LOCATION_RIGHT -> {
                // Mirror of the left case: "Go" becomes "Go  ", and the span covers index 3, the
                // last character.
                val drawText = "${text.toString().trim()}  "
                val spanString = SpannableStringBuilder(drawText)
                icon.setBounds(0, 0, iconWidth, iconHeight)
                spanString.setSpan(IconSpan(icon, ImageSpan.ALIGN_BASELINE), spanString.length - 1, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                text = spanString
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Order matters. Colors, typeface and corners are built first, then size presets can overwrite
     * textSizeType before the size is applied, and the icon span is added last on the final text.
     * Call this again after any setter, because setters only store values.
     */
    fun refreshStyle(text: String?) {
        setGravity(Gravity.CENTER)
        // Despite the names, stroke is the normal-state drawable and roundShape is the
        // pressed-state drawable. Both get a border, fill and corners.
        val stroke = GradientDrawable()
        val roundShape = GradientDrawable()
        // The border width is used as raw pixels with no dp conversion. Index 0 borders the normal
        // state and index 1 the pressed state.
        if (strokeType == STROKE_TYPE_BORDERED) {
            val borderColor = getStrokeColor()
            stroke.setStroke(strokeWidth, borderColor[0])
            roundShape.setStroke(strokeWidth, borderColor[1])
        }
        // This local list shadows the bgColor field. getBgColor still reads the field.
        val bgColor = getBgColor()
        stroke.setColor(bgColor[0])
        roundShape.setColor(bgColor[1])
        // Code 0 leaves the current text color, for example one set in XML, unchanged.
        if (textColorType != TEXT_COLOR_TYPE_NONE) {
            setTextColor(getTextColor())
        }
        // A null base typeface with a style asks TextView for the default family in that style.
        setTypeface(null, getTextType())
        // When all four radii are unset, a 100dp radius gives a pill shape on ordinary button
        // heights.
        if (radiusTopLeft < 0 && radiusTopRight < 0 && radiusBottomLeft < 0 && radiusBottomRight < 0) {
            stroke.cornerRadius = ScreenUtils.dpToPx(100f).toFloat()
            roundShape.cornerRadius = ScreenUtils.dpToPx(100f).toFloat()
        } else {
            val tl = ScreenUtils.dpToPxWithContext(context, radiusTopLeft).toFloat()
            val tr = ScreenUtils.dpToPxWithContext(context, radiusTopRight).toFloat()
            val br = ScreenUtils.dpToPxWithContext(context, radiusBottomRight).toFloat()
            val bl = ScreenUtils.dpToPxWithContext(context, radiusBottomLeft).toFloat()
            // GradientDrawable expects x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. setRadius(4f, 4f, 0f, 0f) therefore rounds only the top corners by 4dp.
            stroke.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
            roundShape.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        }
        // Each preset overwrites the stored textSizeType. After that, setTextSizeType has no
        // lasting effect while a preset button type is set, because the next refresh overwrites it
        // again. SMALL gives 13sp text, 12dp side padding and a 22dp height.
        if (buttonType == BUTTON_TYPE_SMALL) {
            textSizeType = TEXT_SIZE_TYPE_13
            setPadding(ScreenUtils.dpToPxWithContext(context, 12f), 0, ScreenUtils.dpToPxWithContext(context, 12f), 0)
            setHeight(ScreenUtils.dpToPxWithContext(context, 22f))
        } else if (buttonType == BUTTON_TYPE_MEDIUM) {
            textSizeType = TEXT_SIZE_TYPE_15
            setPadding(ScreenUtils.dpToPxWithContext(context, 14f), 0, ScreenUtils.dpToPxWithContext(context, 14f), 0)
            setHeight(ScreenUtils.dpToPxWithContext(context, 30f))
        } else if (buttonType == BUTTON_TYPE_LARGE) {
            textSizeType = TEXT_SIZE_TYPE_17
            setPadding(ScreenUtils.dpToPxWithContext(context, 34f), 0, ScreenUtils.dpToPxWithContext(context, 34f), 0)
            setHeight(ScreenUtils.dpToPxWithContext(context, 45f))
        }
        // With no size code, the text size from XML or setTextSize stays as it is.
        if (textSizeType != TEXT_SIZE_TYPE_NONE) {
            setTextSize(getTextSizeType())
        }
        // A state list uses the first matching entry. The first entry matches only when the view
        // is not pressed, so a pressed view falls through to roundShape.
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(-android.R.attr.state_pressed), stroke)
        drawable.addState(intArrayOf(android.R.attr.state_pressed), roundShape)
        // setBackground exists only from API 16 (JELLY_BEAN); older versions use the equivalent
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable)
        } else {
            setBackground(drawable)
        }
        // Both conditions are needed: a location without an icon source would make applyIconSpan
        // wrap a null bitmap.
        if (iconLocation != ICON_LOCATION_NONE && (iconDrawable != null || iconBitmap != null)) {
            applyIconSpan()
        }
    }

    /**
     * Convenience for callers after a batch of setters, and for the async icon callback.
     */
    fun refresh() {
        refreshStyle("")
    }

    /**
     * Pass 0 to go back to the bgColorType lookup. Takes effect on the next refresh.
     */
    fun setBgColor(bgColor: Int) {
        this.bgColor = bgColor
    }

    /**
     * Takes effect on the next refresh, unless a nonzero bgColor is set.
     */
    fun setBgColorType(bgColorType: Int) {
        this.bgColorType = bgColorType
    }

    /**
     * Takes effect on the next refresh, where the preset also replaces textSizeType.
     */
    fun setButtonType(buttonType: Int) {
        this.buttonType = buttonType
    }

    /**
     * The location constants are private, so callers pass the raw values: 1 for left, 3 for right.
     * The drawable set here wins over any bitmap later loaded by URL.
     */
    fun setIcon(location: Int, iconWidth: Int, iconHeight: Int, iconDrawable: Drawable) {
        this.iconLocation = location
        this.iconWidth = iconWidth
        this.iconHeight = iconHeight
        this.iconDrawable = iconDrawable
    }

    /**
     * @param radiusTopLeft 设置左上角圆角
     * @param radiusTopRight 设置右上角圆角
     * @param radiusBottomLeft 设置左下角圆角
     * @param radiusBottomRight 设置右下角圆角
     *
     */
    fun setRadius(
            radiusTopLeft: Float,
            radiusTopRight: Float,
            radiusBottomLeft: Float,
            radiusBottomRight: Float
    ) {
        // Values are in dp. Setting all four to negative numbers goes back to the pill shape.
        this.radiusTopLeft = radiusTopLeft
        this.radiusTopRight = radiusTopRight
        this.radiusBottomLeft = radiusBottomLeft
        this.radiusBottomRight = radiusBottomRight
    }

    fun setStrokeColorType(strokeColorType: Int) {
        this.strokeColorType = strokeColorType
    }

    fun setStrokeType(strokeType: Int) {
        this.strokeType = strokeType
    }

    /**
     * Raw pixels. Used only when the stroke type is 1 (bordered).
     */
    fun setStrokeWidth(strokeWidth: Int) {
        this.strokeWidth = strokeWidth
    }

    fun setTextColorType(textColorType: Int) {
        this.textColorType = textColorType
    }

    /**
     * Codes 1 to 5 map to 11, 13, 15, 17 and 20. A preset button type overrides this on refresh.
     */
    fun setTextSizeType(textSizeType: Int) {
        this.textSizeType = textSizeType
    }

    /**
     * Takes a style code 0 to 3 (normal, bold, italic, bold italic), not a Typeface constant.
     */
    fun setTextType(textStyle: Int) {
        this.textStyle = textStyle
    }

    /**
     * Loads asynchronously and restyles when the bitmap arrives. The bitmap shows only if no
     * iconDrawable is set and iconLocation is already set to left or right.
     */
    fun setIcon(context: Context, iconUrl: String) {
        ImageLoader.getInstance().loadBitmapCallback(context, iconUrl, object : BitmapCallback {
            override fun onBitmapReady(bmp: Bitmap?) {
                // A null result clears any earlier bitmap. With no drawable either, the refresh
                // then skips the icon.
                iconBitmap = bmp
                refresh()
            }

            // A failed load changes nothing: the previous iconBitmap and text stay as they were.
            override fun onError(e: String?) {
            }
        })
    }

    /**
     * The same codes serve both XML attributes and setters. Private constants cannot be referenced
     * by callers, who must pass the raw numbers instead.
     */
    companion object {
        val BUTTON_TYPE_DEFAULT = 0
        val STROKE_TYPE_BORDERED = 1
        val STROKE_TYPE_NONE = 2
        val COLOR_TYPE_1 = 1
        val COLOR_TYPE_2 = 2
        private val COLOR_TYPE_3 = 3
        private val COLOR_TYPE_4 = 4
        val COLOR_TYPE_5 = 5
        private val COLOR_TYPE_6 = 6
        val COLOR_TYPE_7 = 7
        val COLOR_TYPE_8 = 8
        val COLOR_TYPE_9 = 9
        val COLOR_TYPE_10 = 10
        val COLOR_TYPE_11 = 11
        private val COLOR_TYPE_12 = 12
        val COLOR_TYPE_13 = 13 // transparent
        val COLOR_TYPE_14 = 14
        private val COLOR_TYPE_21 = 21
        private val COLOR_TYPE_15 = 15
        val COLOR_TYPE_16 = 16
        private val COLOR_TYPE_17 = 17
        private val COLOR_TYPE_18 = 18
        private val COLOR_TYPE_19 = 19
        private val COLOR_TYPE_20 = 20
        private val COLOR_TYPE_22 = 22
        val COLOR_TYPE_23 = 23
        /**
         * Also checked against bgColorType, where 0 gives a transparent background.
         */
        private val TEXT_COLOR_TYPE_NONE = 0
        private val TEXT_SIZE_TYPE_NONE = 0
        private val TEXT_SIZE_TYPE_11 = 1 // 11
        private val TEXT_SIZE_TYPE_13 = 2 // 13
        private val TEXT_SIZE_TYPE_15 = 3 // 15
        private val TEXT_SIZE_TYPE_17 = 4 // 17
        private val TEXT_SIZE_TYPE_20 = 5 // 20
        /**
         * Per refreshStyle, the numbers in these preset comments are height in dp, horizontal
         * padding in dp, and text size.
         */
        private val BUTTON_TYPE_SMALL = 1 // 22 12 13
        private val BUTTON_TYPE_MEDIUM = 2 // 30 14 15
        private val BUTTON_TYPE_LARGE = 3 // 45 34 17
        /**
         * TOP and BOTTOM are declared, but applyIconSpan changes the text only for LEFT and RIGHT.
         */
        private val ICON_LOCATION_NONE = 0
        private val ICON_LOCATION_LEFT = 1
        private val ICON_LOCATION_TOP = 2
        private val ICON_LOCATION_RIGHT = 3
        private val ICON_LOCATION_BOTTOM = 4
        /**
         * Mapped by getTextType onto the matching Typeface style constants.
         */
        private val TEXT_STYLE_NORMAL = 0
        private val TEXT_STYLE_BOLD = 1
        private val TEXT_STYLE_ITALIC = 2
        private val TEXT_STYLE_BOLD_ITALIC = 3
    }
}
