/*
 * Provides a compact badge view that shows a number next to a comic title, label and icon,
 * inflated from a fixed layout into this ConstraintLayout. Each constructor inflates the layout,
 * binds the six child views into fields and gives the number text a layered background. Callers
 * then fill the text with setNumber and setComicName, and may call showArrow and setTypeSmall to
 * change the look. setTypeSmall resets the number text's padding, so it must run before showArrow
 * or the arrow's extra right padding is lost.
 */
package com.qq.ac.android.view.decoration

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.drawable.CornerDrawable
import app.resources4.IdResources
import resources.LayoutRes
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPx

class DecorationNumberView : ConstraintLayout {
    /**
     * All three constructors run the same inflate, bind and background steps, so a change to one
     * must be copied to the other two, or views built through different paths will differ.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_decoration_number, this)
        numberText = findViewById(IdResources.decoration_number)
        arrowRight = findViewById(IdResources.arrow_right)
        verticalLine = findViewById(IdResources.vertical_line)
        icon = findViewById(IdResources.decoration_icon)
        comicLabel = findViewById(IdResources.comic)
        comicName = findViewById(IdResources.decoration_title)
        // The background stacks two corner drawables: a filled layer at alpha 204 of 255
        // underneath, and a stroke of 1 converted to pixels on top, drawn in array order.
        numberText.background =
            LayerDrawable(
                arrayOf<Drawable>(
                    CornerDrawable().apply {
                        setColor(Color.parseColor("#FFE19E"))
                        alpha = 204
                    },
                    CornerDrawable().apply {
                        setStroke(1.toPx(), Color.parseColor("#FFF5DF"))
                    }
                )
            )
    }


    /**
     * Used when the view is inflated from XML, and applies the same setup as the plain
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_decoration_number, this)
        numberText = findViewById(IdResources.decoration_number)
        arrowRight = findViewById(IdResources.arrow_right)
        verticalLine = findViewById(IdResources.vertical_line)
        icon = findViewById(IdResources.decoration_icon)
        comicLabel = findViewById(IdResources.comic)
        comicName = findViewById(IdResources.decoration_title)
        numberText.background =
            LayerDrawable(
                arrayOf<Drawable>(
                    CornerDrawable().apply {
                        setColor(Color.parseColor("#FFE19E"))
                        alpha = 204
                    },
                    CornerDrawable().apply {
                        setStroke(1.toPx(), Color.parseColor("#FFF5DF"))
                    }
                )
            )
    }

    /**
     * Used when a style attribute is supplied, and applies the same setup as the other two
     * constructors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_decoration_number, this)
        numberText = findViewById(IdResources.decoration_number)
        arrowRight = findViewById(IdResources.arrow_right)
        verticalLine = findViewById(IdResources.vertical_line)
        icon = findViewById(IdResources.decoration_icon)
        comicLabel = findViewById(IdResources.comic)
        comicName = findViewById(IdResources.decoration_title)
        numberText.background =
            LayerDrawable(
                arrayOf<Drawable>(
                    CornerDrawable().apply {
                        setColor(Color.parseColor("#FFE19E"))
                        alpha = 204
                    },
                    CornerDrawable().apply {
                        setStroke(1.toPx(), Color.parseColor("#FFF5DF"))
                    }
                )
            )
    }

    /**
     * Assigned once in each constructor from the inflated layout, so every id looked up there must
     * exist in that layout.
     */
    private val numberText : TextView
    private val arrowRight : View
    private val verticalLine : View
    private val icon : ImageView
    private val comicLabel : TextView
    private val comicName : TextView

    /**
     * Adds to the current right padding instead of setting it, so each call widens it again: two
     * calls add 10 converted pixels, not 5.
     */
    fun showArrow() {
        numberText.setPadding(
            numberText.paddingLeft,
            numberText.paddingTop,
            numberText.paddingRight + 5.toPx(),
            numberText.paddingBottom
        )
        arrowRight.visibility = View.VISIBLE
    }

    fun setComicName(name: String) {
        comicName.text = name
    }

    fun setNumber(number: String) {
        numberText.text = number
    }

    fun setTypeSmall() {
        // The changed params are assigned back to the view, which asks for a new layout; changing
        // the height without assigning would not be picked up at once.
        verticalLine.layoutParams = verticalLine.layoutParams.apply {
            height = ScreenUtils.dpToPx(24f)
        }
        icon.layoutParams = icon.layoutParams.apply {
            height = ScreenUtils.dpToPx(11f)
        }
        numberText.layoutParams.height = icon.layoutParams.height
        numberText.layoutParams = numberText.layoutParams.apply{
            height = ScreenUtils.dpToPx(13f)
        }
        // Replaces all four paddings, wiping any extra right padding added earlier by showArrow.
        numberText.setPadding(ScreenUtils.dpToPx(32f),ScreenUtils.dpToPx(1.5f),ScreenUtils.dpToPx(5f),0)
        // The textSize setter takes scaled pixels, so 11f and 6f follow the user's font scale.
        numberText.textSize = 11f
        comicLabel.textSize = 6f
        comicName.textSize = 6f
    }
}
