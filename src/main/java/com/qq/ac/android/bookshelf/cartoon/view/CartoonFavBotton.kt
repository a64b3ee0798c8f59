/*
 * A bookshelf favourite button that inflates its own layout and switches between two looks.
 * setCanFav and setFaved each change the heart icon, the container background and the label
 * together, so all three always match the state set last.
 */
package com.qq.ac.android.bookshelf.cartoon.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

class CartoonFavBotton : ConstraintLayout {
    private val heartView: ImageView
    private val titleView: TextView

    /**
     * Both constructors inflate the same layout with this as its root and then look up the two
     * child views. Both vals must be assigned in every constructor, so the lookups are repeated
     * rather than shared.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_cartoon_fav_button, this)
        heartView = findViewById(ViewIds.heart)
        titleView = findViewById(ViewIds.title)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_cartoon_fav_button, this)
        heartView = findViewById(ViewIds.heart)
        titleView = findViewById(ViewIds.title)
    }

    fun setCanFav() {
        heartView.setImageResource(DrawableRes2.fav_heart)
        setBackgroundResource(DrawableRes2.bookshelf_cartoon_fav_bg)
        titleView.text = "收藏"
    }

    fun setFaved() {
        heartView.setImageResource(DrawableRes2.faved_heart)
        setBackgroundResource(DrawableRes2.bookshelf_cartoon_faved_bg)
        titleView.text = "已收藏"
    }
}
