/*
 * Shows a bookshelf update tag from an inflated layout and hides the whole view when there is no
 * tag.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R

class BookShelfTagView : ConstraintLayout{
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bookshelf_tag, this)
        updateTagView = findViewById(R.id.update_tag)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bookshelf_tag, this)
        updateTagView = findViewById(R.id.update_tag)
    }

    /**
     * Both constructors fill this from the layout; if the id is absent it stays null and text
     * updates are skipped.
     */
    private var updateTagView : TextView ? = null

    fun setUpdateTag(tag: String?){
        if (tag.isNullOrEmpty()) {
            // The old text stays while hidden and is replaced when a non-empty tag next arrives.
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            updateTagView?.text = tag
        }
    }
}
