/*
 * Text field for typing a tag search, with a fixed look: text and hint colours, hint text, 12sp
 * size, a square tag icon on the left and a rounded background. An input filter rejects any
 * inserted text outside a letter, digit and ideograph set with a warning toast, and a length
 * filter caps the input. All three constructors repeat the same setup line for line, so a change
 * must be made in each of them.
 */
package com.qq.ac.android.community.publish.tag.customview

import android.content.Context
import android.os.Build
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.utils.ScreenUtils
import java.util.regex.Pattern
import toast.ToastHelper

class PostTagSearchEditText : AppCompatEditText {
    /**
     * Pixel sizes are converted once per instance; the icon is drawn as a BOUNDS_SIZE square.
     */
    val BOUNDS_SIZE = ScreenUtils.dpToPx(20f)
    val DRWABLE_PADDING = ScreenUtils.dpToPx(4f)

    constructor(context: Context) : super(context) {
        // From API 23 the theme-aware getColor overload is used; older versions fall back to the
        // single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(resources.getColor(ColorRes2.text_color_3, null))
        } else {
            setTextColor(resources.getColor(ColorRes2.text_color_3))
        }

        setHint(resources.getString(StringResourceIds.tag_search_tip))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHintTextColor(resources.getColor(ColorRes2.text_color_9, null))
        } else {
            setHintTextColor(resources.getColor(ColorRes2.text_color_9))
        }

        setTextSize(12f)

        // Bounds must be set explicitly, because setCompoundDrawables draws the drawable at its
        // current bounds rather than its intrinsic size.
        val tag = resources.getDrawable(DrawableRes2.tag_tip)
        tag.setBounds(0, 0, BOUNDS_SIZE, BOUNDS_SIZE)
        setCompoundDrawables(tag, null, null, null)
        compoundDrawablePadding = DRWABLE_PADDING


        setBackgroundResource(DrawableRes2.rect_solid_f4f4f4_corner_18)


        // The first filter trims each inserted chunk and checks it against the pattern. Example:
        // pasting " ab1 " inserts "ab1", while an emoji matches nothing, so a toast appears and ""
        // is returned, which drops the insertion. The length cap uses maxEms, which is already
        // read from XML because super ran first; a negative value means no cap.
        filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val str = source?.trim() ?: return@InputFilter ""

            // The pattern is compiled again on every edit, and the anchored * lets an empty or
            // all-whitespace chunk pass as "".
            val matcher = Pattern.compile("^([\\u4E00-\\u9FA5|0-9|a-z|A-Z])*\$", Pattern.CASE_INSENSITIVE).matcher(str)

            if (!matcher.find() || source.contains("\\")) {
                ToastHelper.showWarningToast(this@PostTagSearchEditText.context.getString(StringResourceIds.not_support_emoj))
                return@InputFilter ""
            }
            str
        },
            InputFilter.LengthFilter(if (maxEms >= 0) maxEms else Int.MAX_VALUE))
    }

    /**
     * Same setup as the one-argument constructor; these calls run after super has applied the XML
     * attributes, so they override any text colour, hint, size or background set there.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(resources.getColor(ColorRes2.text_color_3, null))
        } else {
            setTextColor(resources.getColor(ColorRes2.text_color_3))
        }

        setHint(resources.getString(StringResourceIds.tag_search_tip))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHintTextColor(resources.getColor(ColorRes2.text_color_9, null))
        } else {
            setHintTextColor(resources.getColor(ColorRes2.text_color_9))
        }

        setTextSize(12f)

        val tag = resources.getDrawable(DrawableRes2.tag_tip)
        tag.setBounds(0, 0, BOUNDS_SIZE, BOUNDS_SIZE)
        setCompoundDrawables(tag, null, null, null)
        compoundDrawablePadding = DRWABLE_PADDING


        setBackgroundResource(DrawableRes2.rect_solid_f4f4f4_corner_18)


        filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val str = source?.trim() ?: return@InputFilter ""

            val matcher = Pattern.compile("^([\\u4E00-\\u9FA5|0-9|a-z|A-Z])*\$", Pattern.CASE_INSENSITIVE).matcher(str)

            if (!matcher.find() || source.contains("\\")) {
                ToastHelper.showWarningToast(this@PostTagSearchEditText.context.getString(StringResourceIds.not_support_emoj))
                return@InputFilter ""
            }
            str
        },
            InputFilter.LengthFilter(if (maxEms >= 0) maxEms else Int.MAX_VALUE))
    }

    /**
     * Same setup again, also overriding XML and style values applied by super.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(resources.getColor(ColorRes2.text_color_3, null))
        } else {
            setTextColor(resources.getColor(ColorRes2.text_color_3))
        }

        setHint(resources.getString(StringResourceIds.tag_search_tip))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setHintTextColor(resources.getColor(ColorRes2.text_color_9, null))
        } else {
            setHintTextColor(resources.getColor(ColorRes2.text_color_9))
        }

        setTextSize(12f)

        val tag = resources.getDrawable(DrawableRes2.tag_tip)
        tag.setBounds(0, 0, BOUNDS_SIZE, BOUNDS_SIZE)
        setCompoundDrawables(tag, null, null, null)
        compoundDrawablePadding = DRWABLE_PADDING


        setBackgroundResource(DrawableRes2.rect_solid_f4f4f4_corner_18)


        filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val str = source?.trim() ?: return@InputFilter ""

            val matcher = Pattern.compile("^([\\u4E00-\\u9FA5|0-9|a-z|A-Z])*\$", Pattern.CASE_INSENSITIVE).matcher(str)

            if (!matcher.find() || source.contains("\\")) {
                ToastHelper.showWarningToast(this@PostTagSearchEditText.context.getString(StringResourceIds.not_support_emoj))
                return@InputFilter ""
            }
            str
        },
            InputFilter.LengthFilter(if (maxEms >= 0) maxEms else Int.MAX_VALUE))
    }
}
