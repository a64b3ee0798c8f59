/*
 * A FlutterFragment subclass that keeps the FlutterTextureView it renders into so it can snapshot
 * the frame as a scaled bitmap, reaches the delegate's inner FlutterView by reflection to set its
 * background, and turns off default back handling. The snapshot returns null until
 * onFlutterTextureViewCreated has supplied a texture view.
 */
package com.tencent.trouter.container.base

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.FrameLayout
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterTextureView

open class BaseFlutterFragment : FlutterFragment() {
    private var flutterTextureView: FlutterTextureView? = null
    /**
     * The delegate's FlutterView cast to FrameLayout, cached after the first successful reflective
     * lookup.
     */
    private var flutterView: FrameLayout? = null

    override fun onFlutterTextureViewCreated(flutterTextureView: FlutterTextureView) {
        super.onFlutterTextureViewCreated(flutterTextureView)
        this.flutterTextureView = flutterTextureView
    }

    /**
     * quality is a percentage clamped to 1..100; e.g. 50 on a 1080x1920 view gives a 540x960
     * RGB_565 bitmap, and 0 or less returns null at once.
     */
    fun getSplashBitmap(quality: Int): Bitmap? {
        var bitmap: Bitmap? = null
        if (quality <= 0) {
            return null
        }
        var scale = quality
        if (scale > 100) {
            scale = 100
        }
        if (null != flutterTextureView) {
            val width: Int = flutterTextureView!!.getWidth()
            val height: Int = flutterTextureView!!.getHeight()
            if (width > 0 && height > 0) {
                val targetWidth = width * scale / 100
                val targetHeight = height * scale / 100
                val oldBmp = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565)
                bitmap = flutterTextureView!!.getBitmap(oldBmp)
            } else {
                // With no laid-out size yet, falls back to the unscaled getBitmap() of the view.
                bitmap = flutterTextureView!!.getBitmap()
            }
        }
        return bitmap
    }

    /**
     * The lookup runs only while flutterView is null; on a caught reflection failure it logs,
     * leaves flutterView null so the next call retries, and sets no background.
     */
    fun setFlutterViewBackground(drawable: Drawable?) {
        if (flutterView == null) {
            try {
                // 通过反射取出FlutterFragment内部delegate持有的flutterView
                val delegate = Class.forName("io.flutter.embedding.android.FlutterFragment")
                    .getDeclaredField("delegate")
                delegate.isAccessible = true
                val delegateObj = delegate.get(this)
                val flutterViewFiled =
                    Class.forName("io.flutter.embedding.android.FlutterActivityAndFragmentDelegate")
                        .getDeclaredField("flutterView")
                flutterViewFiled.isAccessible = true
                val flutterView: Any? = flutterViewFiled.get(delegateObj)
                this.flutterView = flutterView as FrameLayout
            } catch (e: NoSuchFieldException) {
                Log.e(TAG, "setFlutterViewBackground: $e")
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "setFlutterViewBackground: $e")
            } catch (e: IllegalAccessException) {
                Log.e(TAG, "setFlutterViewBackground: $e")
            } catch (e: NullPointerException) {
                Log.e(TAG, "setFlutterViewBackground: $e")
            }
        }
        flutterView?.setBackground(drawable)
    }

    override fun onBackPressed() {
        // 屏蔽默认的返回处理
    }

    companion object {
        private const val TAG = "BaseFlutterFragment"
    }
}
