/*
 * Inflates views by reflection and hooks each created view's draw pass to record the bitmaps it
 * shows. The four-argument onCreateView builds the view and attaches an OnDrawListener. On each
 * draw, that listener calls traceBitmaps, which takes the bitmap from an ImageView's
 * BitmapDrawable or from another view's BitmapDrawable background. Each bitmap hash is recorded
 * once in the shared BitmapTracerHelper, so repeated draws add nothing new. Returning null from
 * either onCreateView leaves creation to the inflater.
 */
package com.garranor.tracer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.RequiresApi

class HookInflaterFactory : LayoutInflater.Factory2 {
    /**
     * Returning null means this factory never builds views through the three-argument path.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return null
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onCreateView(
        parent: View?,
        name: String?,
        context: Context?,
        attrs: AttributeSet?
    ): View? {
        Log.d("BitmapTracer", "name==$name")
        var view: View? = null
        // Instantiate the view by its class name, falling back to the android.widget package
        try {
            // A fully qualified name, such as a custom view class, resolves directly. A bare tag
            // like TextView throws ClassNotFoundException and falls through to the android.widget
            // retry. If both attempts fail, view stays null, no listener is attached and null is
            // returned.
            view = Class.forName(name ?: "").getConstructor(
                Context::class.java,
                AttributeSet::class.java
            ).newInstance(context, attrs) as? View
        } catch (e: Exception) {
            try {
                view = Class.forName("android.widget.$name").getConstructor(
                    Context::class.java,
                    AttributeSet::class.java
                ).newInstance(context, attrs) as? View
            } catch (e1: Exception) {
            }
        }
        if (view.toString().contains("id/bg")) {
            Log.d("BitmapTracer ndh---", "name=$name")
        }
        // The listener runs whenever the view tree is about to draw, so traceBitmaps is called
        // many times and depends on the hash set to avoid duplicates.
        view?.viewTreeObserver?.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                if (view.toString().contains("id/bg")) {
                    Log.d("BitmapTracer ndh---", "check=$view")
                }
                // view is a captured var, but it is non-null here because the listener is only
                // added through view?.
                traceBitmaps(view!!)
            }

        })
        return view
    }

    companion object {

        /**
        获取图片占用的字节数
         */
        fun byteSizeOf(bitmap: Bitmap): Int {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // allocationByteCount covers the whole allocation, which can exceed byteCount when
                // a bitmap is reused for a smaller image. On the oldest path, a 100x50 ARGB_8888
                // bitmap gives rowBytes 400 times height 50, or 20000 bytes.
                return bitmap.allocationByteCount
            }
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                bitmap.byteCount
            } else bitmap.rowBytes * bitmap.height
        }
    }

    @RequiresApi(Build.VERSION_CODES.ECLAIR)
    fun traceBitmaps(view: View) {
        // return@run leaves only this block, so the id/bg logging after it still runs for every
        // view.
        run {
            if (view is ImageView) {
                val drawable = view.drawable
                if (drawable == null) return@run
                if (drawable is BitmapDrawable) {
                    val bitmapDrawable = drawable
                    if (bitmapDrawable.bitmap == null)
                        return@run
                    val bitmap = bitmapDrawable.bitmap
                    val helper = BitmapTracerHelper
                    // Keyed by hashCode, so a bitmap shown by several views or drawn many times is
                    // recorded once. The last MiraTra argument is 0 for an ImageView source
                    // and 1 for a background.
                    if (helper.tracedHashes.contains(bitmap.hashCode()))
                        return@run
                    val location = view.context.javaClass.simpleName
                    val size = byteSizeOf(bitmap)
                    val bitmapSize = Pair(bitmap.width, bitmap.height)
                    val viewSize = Pair(view.width, view.height)
                    helper.addTrace(MiraTra(bitmap, location, size, bitmapSize, viewSize, 0))
                    helper.tracedHashes.add(bitmap.hashCode())
                    Log.d("BitmapTracer view--->", "$view,bitmap=$bitmap")
                }
            } else {
                // Backgrounds are traced only when the flag is absent or explicitly false
                val bgFlag = view.getTag(R.id.view_bg_flag)
                // A tag of a non-Boolean type, such as a String, becomes null under the safe cast,
                // and null is not false, so that view is skipped too.
                if (bgFlag != null && (bgFlag as? Boolean) != false) {
                    return@run
                }
                if (view.background == null)
                    return@run
                if (view.background is BitmapDrawable) {
                    val bitmapDrawable = view.background as BitmapDrawable
                    if (bitmapDrawable.bitmap == null)
                        return@run
                    val bitmap = bitmapDrawable.bitmap
                    val helper = BitmapTracerHelper
                    if (helper.tracedHashes.contains(bitmap.hashCode()))
                        return@run
                    val location = view.context.javaClass.simpleName
                    val size = byteSizeOf(bitmap)
                    val bitmapSize = Pair(bitmap.width, bitmap.height)
                    val viewSize = Pair(view.width, view.height)
                    helper.addTrace(MiraTra(bitmap, location, size, bitmapSize, viewSize, 1))
                    helper.tracedHashes.add(bitmap.hashCode())
                    Log.d("BitmapTracer bg--->", "$view,bitmap=$bitmap")
                }
            }
        }
        if (view.toString().contains("id/bg")) {
            // The cast throws when the background is not a BitmapDrawable or is null. Both cases
            // are caught here, so this logging cannot break the draw callback.
            try {
                Log.d("BitmapTracer ndh---", "bitmap=${(view.background as BitmapDrawable).bitmap}")
            } catch (e: Exception) {
            }
        }
    }
}
