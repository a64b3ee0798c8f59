/*
 * Renders each medal in the grid as a square `ImageView` built in code, with no layout inflation.
 * `onBindViewHolder` loads the item's picture into it, and the holder casts its item view, relying
 * on `onCreateViewHolder` creating an `ImageView`.
 */
package com.qq.ac.honormedal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.utils.toInt
import app.image.ImageLoader

class UserMedalItemDelegate : ItemViewDelegate<UserMedalListItemData, UserMedalItemDelegate.UserMedalItemVH>() {

    /**
     * Computed lazily once per delegate instance and reused as both width and height.
     */
    private val sideSize by lazy { toInt(65) }

    override fun onBindViewHolder(holder: UserMedalItemVH, item: UserMedalListItemData) {
        ImageLoader.forContext(holder.imageView.context).displayCover(item.pic, holder.imageView)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserMedalItemVH {
        val imageView = ImageView(context)
        imageView.layoutParams = RecyclerView.LayoutParams(sideSize, sideSize)
        return UserMedalItemVH(imageView)
    }

    class UserMedalItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This cast holds only because `onCreateViewHolder` always passes an `ImageView`.
         */
        val imageView: ImageView = itemView as ImageView

    }

}
