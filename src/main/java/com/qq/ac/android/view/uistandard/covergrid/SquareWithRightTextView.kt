/*
 * A RelativeLayout row that inflates its own layout and fills a cover image, title, description,
 * index label and button from a single setViewData call. The last item in a module shows a spacer
 * in place of a divider.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView

class SquareWithRightTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private var coverImage: RoundImageView
    private var titleText: TextView
    private var descText: TextView
    private var indexText: TextView
    private var readButton: TextView
    private var dividerLine: View
    private var spaceView: View

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * This runs inside the primary constructor, and both secondary constructors delegate to it, so
     * the layout is inflated once and every child is bound before setViewData can run. The child
     * fields are non-null, so these IDs must exist in the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_square_with_right_text, this)

        coverImage = findViewById(ViewIds.cover_img)
        titleText = findViewById(ViewIds.title_tv)
        descText = findViewById(ViewIds.desc_tv)
        indexText = findViewById(ViewIds.index_tv)
        readButton = findViewById(ViewIds.read_btn)
        dividerLine = findViewById(ViewIds.divider_line)
        spaceView = findViewById(ViewIds.space_view)

        coverImage.setBorderRadiusInDP(16)
    }

    fun setViewData(imageUrl: String?, titleText: String?, descText: String?,
                    btnText: String?, onClickListener: OnClickListener,
                    index: Int?, lastItemInModule: Boolean) {
        ImageLoader2.getInstance().load(context, imageUrl, coverImage)
        // The titleText and descText parameters shadow the fields of the same name, so `this.` is
        // needed to reach the TextViews.
        this.titleText.text = titleText
        this.descText.text = descText
        readButton.text = btnText
        readButton.setOnClickListener(onClickListener)
        // Both branches set both views, so each call fully overrides the spacer and divider state
        // left by an earlier call.
        if (lastItemInModule) {
            spaceView.visibility = View.VISIBLE
            dividerLine.visibility = View.GONE
        } else {
            spaceView.visibility = View.GONE
            dividerLine.visibility = View.VISIBLE
        }

        indexText.text = index.toString()
    }
}
