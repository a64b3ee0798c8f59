/*
 * Builds a modal dialog with a title, a scrollable description, either a mood icon or a remotely
 * loaded avatar, an optional PAG animation and one or two buttons, all set through chained setters
 * that return the same instance. The constructor inflates the layout and then resolves every child
 * view, and each lookup is force-unwrapped. The mood and avatar setters each hide the other view,
 * so whichever is called last decides what shows. A button click runs its listener and then
 * dismisses the dialog, while back-press and outside-touch cancelling are turned off at
 * construction.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.IntDef
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import app.image.ImageLoader2
import org.libpag.PAGFile
import org.libpag.PAGView

open class CommonDialog(activity: Activity) : AnimatedDialog(activity) {
    private var titleView: TextView
    private var descView: TextView
    private var descScrollView: ScrollView
    private var moodView: ImageView
    private var headView: RoundImageView
    private var positiveButton: TextView
    private var negativeButton: TextView
    private var buttonDivider: View
    private var pagView: PAGView

    init {
        // The layout is inflated and assigned first so the findViewById calls below have views to
        // resolve; any `!!` throws during construction if an id is absent from the layout.
        contentView = LayoutInflater.from(context).inflate(LayoutRes.dialog_common_view, null)
        setupDialog()
        titleView = findViewById(ViewIds.title)!!
        descScrollView = findViewById(ViewIds.desc_layout)!!
        descView = findViewById(ViewIds.desc)!!
        moodView = findViewById(ViewIds.dialog_mood)!!
        headView = findViewById(ViewIds.dialog_head)!!
        positiveButton = findViewById(ViewIds.positive_btn)!!
        negativeButton = findViewById(ViewIds.negative_btn)!!
        buttonDivider = findViewById(ViewIds.operate_divide)!!
        pagView = findViewById(ViewIds.pag_view)!!
        // With both cancel paths disabled, the dialog closes through a button click or an explicit
        // dismiss by the caller.
        enableCancel(false)
        enableOutsideCancel(false)
    }

    fun getDescView(): TextView {
        return descView
    }

    fun getTitleView(): TextView {
        return titleView
    }

    /**
     * Any value other than the three constants matches no branch and leaves the gravity unchanged;
     * note that CENTER is 1 and RIGHT is 2.
     */
    fun setDescGravity(@GravityType gravity: Int): CommonDialog {
        when (gravity) {
            TYPE_GRAVITY_LEFT -> descView.gravity = Gravity.LEFT
            TYPE_GRAVITY_RIGHT -> descView.gravity = Gravity.RIGHT
            TYPE_GRAVITY_CENTER -> descView.gravity = Gravity.CENTER
        }
        return this
    }

    /**
     * The scroll container is fixed at 160dp in pixels, so a longer description scrolls inside it;
     * this only edits the existing layout params.
     */
    fun setDescHeight(): CommonDialog {
        descScrollView.layoutParams.height = ScreenUtils.dpToPx(160f)
        return this
    }

    /**
     * Null or empty text is ignored and leaves the current text and visibility as they were, so
     * the description appears only after non-empty text is given.
     */
    fun setDesc(sequence: CharSequence?): CommonDialog {
        sequence?.let {
            if (!TextUtils.isEmpty(sequence)) {
                descView.visibility = View.VISIBLE
                descView.text = sequence
            }
        }
        return this
    }

    /**
     * A null URL changes nothing, but any non-null string, even an empty one, starts a load and
     * swaps the mood icon out for the avatar.
     */
    fun setHeadImage(s: String?): CommonDialog {
        if (s != null) {
            ImageLoader2.getInstance().loadInto(context, s, headView)
            headView.visibility = View.VISIBLE
            moodView.visibility = View.GONE
        }
        return this
    }

    /**
     * An unknown mood value sets no image but still shows moodView, which keeps whatever drawable
     * it already had.
     */
    fun setMood(@MoodType mood: Int): CommonDialog {
        when (mood) {
            TYPE_MOOD_NORMAL -> moodView.setImageResource(DrawableRes.dialog_mood_normal)
            TYPE_MOOD_SAD -> moodView.setImageResource(DrawableRes.dialog_mood_sad)
            TYPE_MOOD_HAPPY -> moodView.setImageResource(DrawableRes.dialog_mood_happy)
        }
        headView.visibility = View.GONE
        moodView.visibility = View.VISIBLE
        return this
    }

    /**
     * Null or empty text leaves the button and the divider in their layout state, which gives a
     * single-button dialog when this is not called.
     */
    fun setNegativeButton(s: String?, listener: NegativeClickListener?): CommonDialog {
        if (!TextUtils.isEmpty(s)) {
            negativeButton.visibility = View.VISIBLE
            buttonDivider.visibility = View.VISIBLE
            negativeButton.text = s
            negativeButton.setOnClickListener { onNegativeClick(listener, it) }
        }
        return this
    }

    /**
     * PAGFile.Load reads from the app's assets, so assetPath is relative to the assets root;
     * playback begins at once, even before the dialog is shown.
     */
    fun playPag(assetPath: String): CommonDialog {
        pagView.visibility = View.VISIBLE
        pagView.composition = PAGFile.Load(context.assets, assetPath)
        pagView.repeatCount = -1
        pagView.play()

        return this
    }

    /**
     * Unlike the negative button, this sets the text and listener unconditionally and changes no
     * visibility, so it relies on the visibility the layout gives the button.
     */
    fun setPositiveButton(text: String, listener: PositiveClickListener?): CommonDialog {
        positiveButton.text = text
        positiveButton.setOnClickListener { onPositiveClick(listener, it) }
        return this
    }

    fun setTitleSingleLine(isSinSingleLine: Boolean): CommonDialog {
        titleView.isSingleLine = isSinSingleLine
        return this
    }

    fun setTitleText(text: CharSequence): CommonDialog {
        titleView.text = text
        return this
    }

    fun setTitleBold(bold: Boolean): CommonDialog {
        titleView.paint.isFakeBoldText = bold
        return this
    }

    fun setTitleVisibility(visibility: Int): CommonDialog {
        titleView.visibility = visibility
        return this
    }

    /**
     * These IntDef annotations let lint flag ints passed to setMood and setDescGravity that are
     * not among the private constants.
     */
    @IntDef(TYPE_MOOD_NORMAL, TYPE_MOOD_SAD, TYPE_MOOD_HAPPY)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MoodType

    @IntDef(TYPE_GRAVITY_LEFT, TYPE_GRAVITY_RIGHT, TYPE_GRAVITY_CENTER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class GravityType

    /**
     * The listener runs first, while the dialog is still showing, and the dialog is dismissed even
     * when no listener was given.
     */
    private fun onPositiveClick(listener: PositiveClickListener?, view: View) {
        listener?.onClick()
        dismiss()
    }

    private fun onNegativeClick(listener: NegativeClickListener?, view: View) {
        listener?.onClick()
        dismiss()
    }

    interface PositiveClickListener {
        fun onClick()
    }

    interface NegativeClickListener {
        fun onClick()
    }

    /**
     * The mood and gravity sets reuse the values 0 to 2 independently, so their values must not be
     * mixed across the two setters.
     */
    companion object {
        private const val TYPE_MOOD_NORMAL = 0
        private const val TYPE_MOOD_SAD = 1
        private const val TYPE_MOOD_HAPPY = 2

        private const val TYPE_GRAVITY_LEFT = 0
        private const val TYPE_GRAVITY_RIGHT = 2
        private const val TYPE_GRAVITY_CENTER = 1
    }
}
