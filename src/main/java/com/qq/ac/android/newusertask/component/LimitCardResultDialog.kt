/*
 * Builds a result dialog from an inflated layout. Each setter returns the same dialog, so callers
 * chain the setup and call show at the end. The subtitle and description views are only made
 * visible when they get non-empty text. The PAG view only appears when showPag(true) loads and
 * plays the bundled asset. The positive button runs the optional callback first and then dismisses
 * the dialog.
 */
package com.qq.ac.android.newusertask.component

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.pag.PAGImageView
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import org.libpag.PAGFile

class LimitCardResultDialog(activity: Activity) : LegacyFullScreenDialog(activity) {

    private val titleView: TextView
    private val subTitleView: TextView
    private val descriptionView: TextView
    private val imageView: ImageView
    private val positiveButton: TextView
    private val pagImageView: PAGImageView

    init {
        val layoutView = LayoutInflater.from(context).inflate(LayoutRes2.dialog_limit_card_result, null)
        titleView = layoutView.findViewById(ViewIds.title)
        subTitleView = layoutView.findViewById(ViewIds.sub_title)
        descriptionView = layoutView.findViewById(ViewIds.description)
        imageView = layoutView.findViewById(ViewIds.img)
        positiveButton = layoutView.findViewById(ViewIds.positive_btn)
        pagImageView = layoutView.findViewById(ViewIds.pag)
        setContentView(layoutView)
    }

    fun setTitleSingleLine(singleLine : Boolean) : LimitCardResultDialog {
        titleView.isSingleLine = singleLine
        return this
    }

    fun setTitleText(text: CharSequence) : LimitCardResultDialog {
        titleView.text = text
        return this
    }

    /**
     * Null or empty text leaves the view as the layout declared it, so this can reveal the
     * subtitle but never hide it. For example, passing "" changes nothing.
     */
    fun setSubTitleText(text: CharSequence?) : LimitCardResultDialog {
        if(!TextUtils.isEmpty(text)) {
            subTitleView.visibility = View.VISIBLE
            subTitleView.text = text
        }
        return this
    }

    /**
     * Same rule as the subtitle: null or empty text leaves visibility and text untouched.
     */
    fun setDescription(text: CharSequence?) : LimitCardResultDialog {
        if(!TextUtils.isEmpty(text)) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = text
        }
        return this
    }

    fun setImageResource(res: Int) : LimitCardResultDialog {
        imageView.setImageResource(res)
        return this
    }

    /**
     * showPag(false) does nothing, leaving the PAG view as the layout set it.
     */
    fun showPag(show : Boolean) : LimitCardResultDialog {
        if(show) {
            pagImageView.visibility = View.VISIBLE
            // The asset file is loaded again on each showPag(true) call, then handed to the view
            // with REPEAT_PLAY_TIME before play starts.
            val pagFile = PAGFile.Load(context.assets, PAG_ASSETS_NAME)
            pagImageView.setComposition(pagFile, REPEAT_PLAY_TIME)
            pagImageView.play()
        }
        return this
    }

    /**
     * Each call replaces the previous click listener. With a null callback the button still
     * dismisses.
     */
    fun setPositiveButton(text: String, callback: ClickCallback?) : LimitCardResultDialog {
        positiveButton.text = text
        positiveButton.setOnClickListener {
            callback?.onClick()
            dismiss()
        }
        return this
    }

    fun setPositiveTextColor(color: Int): LimitCardResultDialog {
        // color is a color resource id resolved through the context's resources, not a packed ARGB
        // value.
        positiveButton.setTextColor(context.resources.getColor(color))
        return this
    }


    /**
     * A single-method callback that NewUserTaskDialogManager passes in to hear about
     * positive-button clicks.
     */
    interface ClickCallback{
        fun onClick()
    }

    companion object{
        private const val PAG_ASSETS_NAME = "pag/limit_card/limit_card_receive_success.pag"
        const val REPEAT_PLAY_TIME = 10
    }

}
