/*
 * Glide bitmap target that hands each loaded bitmap to SmoothImageView.setImageThumbBitmap instead
 * of the default setter; clearing only runs the parent's behaviour.
 */
package app.event

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.qq.ac.android.view.preimageview.SmoothImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

class SmoothImageTarget(private val imageView: SmoothImageView) : BitmapImageViewTarget(imageView) {

	override fun setResource(bitmap: Bitmap?) {
		imageView.setImageThumbBitmap(bitmap)
	}

	override fun onLoadCleared(placeholder: Drawable?) {
		super.onLoadCleared(placeholder)
	}
}
