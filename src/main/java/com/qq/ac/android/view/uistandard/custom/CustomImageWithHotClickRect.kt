/*
 * Operation card made of an image and a separate tap area. setData loads the item's pic into the
 * image. It gives only the click_rect view an ActionClickListener built from the item's action and
 * title, so that view alone carries the item's action.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

open class CustomImageWithHotClickRect : HomeItemOperationView {
    /**
     * Both views are non-null vals assigned in each constructor right after inflation.
     */
    public val image: ImageView
    val click: TextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_image_with_hot_click, this)
        image = findViewById(ViewIds.image)
        click = findViewById(ViewIds.click_rect)
    }

    override fun setData(dyViewData: DynamicViewData) {
        super.setData(dyViewData)
        click.setOnClickListener(
            ActionClickListener(
                clickListener,
                dyViewData,
                dyViewData.action,
                dyViewData.view?.title,
                null
            )
        )
        ImageLoader2.getInstance().load(context, dyViewData.view?.pic, image)
    }

    /**
     * AttributeSet is non-null here; the setup repeats the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_image_with_hot_click, this)
        image = findViewById(ViewIds.image)
        click = findViewById(ViewIds.click_rect)
    }
}
