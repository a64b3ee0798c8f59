/*
 * Shows the picture named in the launch intent inside a HeaderPicCropView. On confirm it crops the
 * picture, compresses it, writes it as a .jpg into the header picture directory and returns the
 * file path to the caller. launch is the entry point: it starts the screen for a result with the
 * picture path and an optional content URI. The caller gets RESULT_OK with key_header_pic_url,
 * RESULT_CANCELED on cancel or back, or 99 when cropping or saving produced nothing.
 */
package com.qq.ac.android.usercard.view.edit.headerclip

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.resource4.R
import app.usercard.UserCardDependencyHolder
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class HeaderPicCutActivity : BaseActionBarActivity(), View.OnClickListener {
    private lateinit var picCropView: HeaderPicCropView

    override val reportPageId: String get() {
        return ""
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_header_pic_cut)
        picCropView = findViewById(R.id.pic_crop_view) as HeaderPicCropView
        findViewById<View>(R.id.sure_btn).setOnClickListener(this)
        findViewById<View>(R.id.cancel_btn).setOnClickListener(this)

        // When decoding fails the screen closes without setting a result, so the caller receives
        // the default cancelled result.
        val src = decodeBitmap(intent)
        if (src == null) {
            LogUtil.error(TAG, "HeaderPicCutActivity exit: Bitmap is null")
            finish()
            return
        }

        picCropView.setBitmap(src)
    }

    /**
     * 从intent中解出bitmap
     */
    private fun decodeBitmap(intent: Intent): Bitmap? {

        val path = intent.getStringExtra("key_select_pic_url")
        val picUri = intent.getStringExtra("key_select_pic_uri_for_scope_storage")

        // The content URI is read through contentResolver only when MediaUtils.isFeatureDisabled()
        // is true and a URI was passed; otherwise the file path is decoded.
        if (MediaUtils.isFeatureDisabled() && picUri != null) {
            return BitmapUtils.decodeStreamToBitmap(contentResolver.openInputStream(Uri.parse(picUri)))
        } else {
            if (TextUtils.isEmpty(path)) {
                LogUtil.error(TAG, "decode bitmap failed: Url is empty")
                return null
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = 1    //from original size begining
            // Each OutOfMemoryError doubles inSampleSize and tries again (1, 2, 4, …), and each
            // step reduces the decoded pixel count to a quarter. decodeFile itself may return
            // null, and that null is returned as is.
            while (true) {
                try {
                    return BitmapFactory.decodeFile(path, options)
                } catch (e: OutOfMemoryError) {   //might out of memory, solve by reduce size
                    // Example: a failure at size 1 retries at 2, which reads every second pixel in
                    // each direction.
                    options.inSampleSize = options.inSampleSize * 2
                } catch (e: Exception) {
                    LogUtil.exception(TAG, e)
                    return null
                } catch (e: Error) {
                    LogUtil.exception(TAG, e)
                    return null
                }
            }
        }
    }

    private fun cropAndFinish() {
        val b = picCropView.getCroppedBitmap()
        if (b == null) {
            // 99 marks a failed crop, so the caller can tell it apart from a user cancel.
            setResult(99)
            finish()
        } else {
            val compressedByte = BitmapUtils.compressBitmapToSize(b, 5120, 10)
            // The file name comes from the current time in milliseconds, so each crop is written
            // to a new file.
            val filepath = FileUtils.saveBytesToFile(compressedByte, UserCardDependencyHolder.getDependence().getHeaderPicDir(), System.currentTimeMillis().toString() + "", ".jpg")
            if (TextUtils.isEmpty(filepath)) {
                setResult(99)
                finish()
            } else {
                val intent = Intent()
                intent.putExtra("key_header_pic_url", filepath)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sure_btn -> {
                cropAndFinish()
            }
            R.id.cancel_btn -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {
        private const val TAG = "HeaderPicCutActivity"

        fun launch(activity: Activity, picUrl: String?, picUri: String?, requestCode: Int) {
            // An empty path stops the launch even when picUri is set.
            if (TextUtils.isEmpty(picUrl)) {
                LogUtil.error(TAG, "HeaderPicCutActivity launch failed!! picUrl is null")
                return
            }
            val intent = Intent()
            intent.setClass(activity, HeaderPicCutActivity::class.java)
            intent.putExtra("key_select_pic_url", picUrl)
            intent.putExtra("key_select_pic_uri_for_scope_storage", picUri)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
