/*
 * Lets the user crop a local image and returns the saved file path to the caller. A caller starts
 * it through launch with a file path and a request code, and onNewCreate decodes that path and
 * hands the bitmap to HeaderPicCropView. The confirm button crops, compresses and saves the image,
 * then answers RESULT_OK with the path under key_header_pic_url. Cancel and back answer
 * RESULT_CANCELED, and save failures answer code 99.
 */
package com.qq.ac.android.user.edit.headerclip

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.qq.ac.android.AppResources
import com.qq.ac.android.report.CrashReporter
import com.qq.ac.android.library.manager.StorageChecker
import com.qq.ac.android.utils.BitmapCompressor
import com.qq.ac.android.utils.ImageFileSaver
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity

/**
 * 头像裁剪页面
 */
class HeaderPicCutActivity : BaseActionBarActivity(), View.OnClickListener {

    companion object {
        /**
         * An empty or null picUrl is only logged and no activity starts, so the caller's
         * onActivityResult is never called for that request.
         */
        fun launch(activity: Activity, picUrl: String?, requestCode: Int) {
            if (TextUtils.isEmpty(picUrl)) {
                LogUtil.error("HeaderPicCutActivity", "HeaderPicCutActivity launch failed!! picUrl is null")
                return
            }
            val i = Intent().apply {
                setClass(activity, HeaderPicCutActivity::class.java)
                putExtra("key_pic_url", picUrl)
            }
            activity.startActivityForResult(i, requestCode)
        }
    }

    private lateinit var picCropView: HeaderPicCropView

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(AppResources.LayoutIds.activity_header_pic_cut)
        picCropView = findViewById(AppResources.id.pic_crop_view)
        findViewById<View>(AppResources.id.sure_btn).setOnClickListener(this)
        findViewById<View>(AppResources.id.cancel_btn).setOnClickListener(this)
        // The extra holds a file path, which decodeBitmap reads straight from disk. A missing or
        // unreadable file closes the page without setting a result, so the caller gets the default
        // RESULT_CANCELED.
        val bitmap = decodeBitmap(intent.getStringExtra("key_pic_url"))
        if (bitmap == null) {
            LogUtil.error("HeaderPicCutActivity", "HeaderPicCutActivity exit: Bitmap is null")
            finish()
            return
        }
        picCropView.setBitmap(bitmap)
    }

    override val reportPageId: String get() {
        return ""
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            AppResources.id.sure_btn -> {
                saveHeaderPic()
            }
            AppResources.id.cancel_btn -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun decodeBitmap(url: String?): Bitmap? {
        if (TextUtils.isEmpty(url)) {
            LogUtil.error("HeaderPicCutActivity", "decode bitmap failed: Url is empty")
            return null
        }
        var scaleNum = 1
        val options = BitmapFactory.Options()
        options.inSampleSize = scaleNum
        // 内存不足时逐次加倍采样率重试
        while (true) {
            try {
                return BitmapFactory.decodeFile(url, options)
            } catch (e: OutOfMemoryError) {
                scaleNum *= 2
                options.inSampleSize = scaleNum
                continue
            } catch (e: Exception) {
                LogUtil.logThrowable("HeaderPicCutActivity", e)
                CrashReporter.report(e, "HeaderPicCutActivity")
                return null
            } catch (e: Error) {
                LogUtil.logThrowable("HeaderPicCutActivity", e)
                CrashReporter.report(e, "HeaderPicCutActivity")
                return null
            }
        }
    }

    private fun saveHeaderPic() {
        // A null crop and an empty saved path both end with result code 99, which the caller has
        // to tell apart from RESULT_CANCELED.
        val bitmap = picCropView.getCroppedBitmap()
        if (bitmap == null) {
            setResult(99)
            finish()
            return
        }
        // The current time in milliseconds names the file, and ImageFileSaver receives the .jpg
        // extension separately.
        val imageName = System.currentTimeMillis().toString() + ""
        val path = ImageFileSaver.saveToFile(BitmapCompressor.compress(bitmap, 5 * 1024, 10), StorageChecker.getSaveDirPath(),
                imageName, ".jpg")
        if (TextUtils.isEmpty(path)) {
            setResult(99)
            finish()
            return
        } else {
            val data = Intent().apply {
                putExtra("key_header_pic_url", path)
            }
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
