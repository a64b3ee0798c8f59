/*
 * Pager adapter that shows zoomable full-screen previews, one page per story image in the given
 * list. Each page loads the entity's path with Glide, as a GIF when the path ends in .gif. Tapping
 * the image finishes the hosting activity.
 */
package com.qq.ac.ac.tuiugc.create.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.bumptech.glide.Glide
import com.qq.ac.ac.tuiugc.create.model.data.bean.StoryImageEntity
import com.qq.ac.android.library.photoview.PhotoView

class StoryImagePreviewAdapter(val activity: Activity, private val items: ArrayList<StoryImageEntity>) : PagerAdapter() {

    fun getItem(position: Int): StoryImageEntity? {
        // A position outside the list returns null instead of throwing.
        return if (position in items.indices) {
            items[position]
        } else {
            null
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun getCount(): Int {
        return items.size
    }



    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(activity, LayoutIds.adapter_story_image_preview, null)
        val photoView = view.findViewById<PhotoView>(ViewIds.photoView)
        photoView.enable()
        val info = getItem(position)
        val imgUrl = info?.path
        // A null or empty path falls to the else branch and loads an empty string.
        if (!imgUrl.isNullOrEmpty() && imgUrl.endsWith(".gif")) {
            Glide.with(view.context).asGif().load(imgUrl).into(photoView)
        } else {
            Glide.with(activity).load(imgUrl.orEmpty()).into(photoView)
        }
        photoView.setOnClickListener {
            activity.finish()
        }

        container.addView(view)
        return view
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping existing
        // ones.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
