package imageloader

import android.widget.ImageView
import app.image.ImageLoader

/** Loads url into this view through app.image.ImageLoader's displayImage. */
fun ImageView.loadImage(url: String?) = ImageLoader.loadImage(this, url)
