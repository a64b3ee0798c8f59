/*
 * Runs a camera screen that captures a face photo, saves it as a JPEG, uploads it and waits for a
 * feature result before opening FaceComposeActivity. Tapping the shutter grabs the preview frame
 * into capturedBitmap and triggers takePicture; savePhoto writes that bitmap and switches to
 * review mode through startPreview. Confirming starts the upload and animates the progress bar to
 * 80; handleFaceResponse either stores the bean or falls back to resetState. The bar's listener
 * moves a star marker and opens the compose screen once it reads 100 with a bean set. finish() is
 * overridden to show an exit dialog or to post a stored feature over RxBus, while
 * finishWithAnimation skips that path.
 */
package com.qq.ac.android.view.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.Gson
import com.qq.ac.android.R
import com.qq.ac.android.presenter.FacePhotoUploader
import com.qq.ac.android.bean.FaceFeatureBean
import app.rxbus.RxBus
import toast.ToastHelper
import com.qq.ac.android.library.dialog.AlertDialogUtils
import com.qq.ac.android.library.util.PageLoadTracker
import com.qq.ac.android.library.util.PreferenceUtils
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.FaceDetectCallback
import com.qq.ac.android.view.camera.AspectRatio
import com.qq.ac.android.view.camera.CameraView
import com.qq.ac.android.view.fragment.dialog.FaceExitDialog
import com.qq.ac.android.view.fragment.dialog.TipDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject

class FaceActivity : BaseActionBarActivity(), View.OnClickListener, FaceDetectCallback {
    /**
     * Created in onNewCreate, so the safe call on upload does nothing before the activity is set
     * up.
     */
    private var presenter: FacePhotoUploader? = null

    /**
     * 用户是否拒绝了相机权限
     */
    private var permissionDenied = false
        /**
         * Set by savePhoto before the file is written and then passed to the uploader when the
         * user confirms.
         */
        private var savedPath:String? = null
    /**
     * Blocks repeated shutter taps while a capture is in progress; resetState and the savePhoto
     * failure paths clear it.
     */
    private var capturing:Boolean = false
    /**
     * Assigned only by applyFeatureBean. The progress listener opens the compose screen at 100
     * only when this is non-null.
     */
    var featureBean: FaceFeatureBean? = null
        private set
    /**
     * Routes on the parsed retcode: "0" stores the result and finishes the bar, "1000" asks for a
     * retake, and any other code or a null parse shows the network toast.
     */
    override fun handleFaceResponse(ret: String) {

            val temp = Gson().fromJson(ret, FaceFeatureBean::class.java)
            if (temp != null) {
                if ("0" == temp!!.getRetcode()) {
                    applyFeatureBean(temp)
                }else if("1000" == temp!!.getRetcode()){
                    showNoFaceDialog()
                }else {
                    showNetworkError()
                }
            }else {
                showNetworkError()
            }

    }
    /**
     * Resets before showing the toast so the live camera comes back for another try.
     */
    private fun showNetworkError(){
        resetState()
        ToastHelper.showTitleToast(this,"提示","请确认网络是否通畅")
    }

    /**
     * Restarts the camera whenever the screen becomes visible. This is also how the first preview
     * starts after permission is already granted.
     */
    override fun onResume() {
        super.onResume()
        resetState()
        reportAction("view")
    }

    /**
     * Stops the camera in onPause; onResume starts it again through resetState.
     */
    override fun onPause() {
        super.onPause()
        faceCamera.stop()
    }

    /**
     * Checks the dangerous permissions and requests them.
     */
    private fun checkPermissions(): Boolean {
        // Only CAMERA is checked, but CAMERA and WRITE_EXTERNAL_STORAGE are requested together.
        // onNewCreate ignores the return value.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_CAMERA_PERMISSION)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                // Only the first result is checked, which is CAMERA because it comes first in the
                // requested array. The storage grant is not looked at here.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //延迟 500ms 后在主线程重置相机
                    object : Thread() {
                        override fun run() {
                            Thread.sleep(500)
                            this@FaceActivity.runOnUiThread({ resetState() })
                        }
                    }.start()
                } else {
                    permissionDenied = true
                    ToastHelper.showToast(this, "需授予权限才能正常使用")
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Hides and zeroes the progress bar before the dialog appears. The dialog callback resets the
     * camera whatever the quit flag is.
     */
    private fun showNoFaceDialog() {
        prgContainer.visibility = View.GONE
        prgBar.progress = 0

        AlertDialogUtils.showDialog(this, "女主大人 请重拍", "未检测到人脸，重拍一张试试", object : TipDialog.RetakeDialogCallback {
            override fun onResult(quit: Boolean) {
                resetState()
            }
        }, 0)

    }
    private fun clearSavedPath(){

        File(savedPath)

    }

    /**
     * featureBean is set before the 80→100 animation starts, so when the bar reaches 100 the
     * SeekBar listener finds the bean and opens the compose screen. The running 0→80 animation is
     * cancelled so it stops writing to the bar.
     */
    private fun applyFeatureBean(ret: FaceFeatureBean) {
        clearSavedPath()
        featureBean = ret
        val anim: ValueAnimator = ObjectAnimator.ofInt(80, 100).setDuration(200)
        anim.addUpdateListener { animation ->
            val value = animation.animatedValue
            if (value is Int) {
                prgBar.progress = value
            }
        }
        anim.start()
        if (autoProgressAnim.isRunning) {
            autoProgressAnim.cancel()
        }
    }

    /**
     * Passes the bean as the "datas" extra and leaves through finishWithAnimation, so the exit
     * dialog in finish() is never shown on this path.
     */
    fun openComposeActivity(ret: FaceFeatureBean) {
        val intent = Intent(this, FaceComposeActivity::class.java)
        intent.putExtra("datas", ret)
        startActivity(intent)
        finishWithAnimation()
    }

    /**
     * Every error code is handled the same way, as a network failure.
     */
    override fun onFaceError(code: Int) {
        showNetworkError()
        clearSavedPath()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun onClick(v: View) {
        //关闭按钮会在没获得相机权限时起作用
        when (v.id) {
            // The preview frame is grabbed into capturedBitmap before takePicture. savePhoto later
            // writes this bitmap and does not use the picture bytes. Without camera permission, or
            // while capturing, the tap does nothing.
            R.id.take_photo -> if (hasCameraPermission() && !capturing ) {
                //拍照按钮会在没获得相机权限时无作用
                capturedBitmap = faceCamera.captureBitmap(faceCamera.getWidth(), faceCamera.getHeight())
                faceCamera.takePicture()
                capturing = true
                reportAction("take_picture")
            }
            // The upload animation goes to 80 over 500 ms and then waits there for the response.
            // Old update listeners are removed first so that repeated confirms do not stack extra
            // writers on the bar.
            R.id.photoe_ok -> {
                presenter?.upload(savedPath)
                prgContainer.visibility = View.VISIBLE
                autoProgressAnim.interpolator = AccelerateDecelerateInterpolator()
                autoProgressAnim.duration = 500
                autoProgressAnim.repeatCount = 0
                autoProgressAnim.removeAllUpdateListeners()
                autoProgressAnim.addUpdateListener {
                    prgBar.progress = it.animatedValue as Int
                }
                autoProgressAnim.start()

            }
            R.id.photo_back -> resetState()
            // With permission not denied, this goes through the overridden finish() and may show
            // the exit dialog. Otherwise it posts event 7 and exits directly.
            R.id.close -> if (!permissionDenied) {
                finish()
            } else {
                RxBus.getDefault().post(7,null)
                finishWithAnimation()
            }
        }

    }

    /**
     * Top-level folder under the external storage root. savePhoto creates it with a single-level
     * mkdir.
     */
    private val storageDir = Environment.getExternalStorageDirectory().toString() + File.separator + "示例应用"

    /**
     * One 0→80 int animator is reused for every upload and reconfigured on each confirm tap.
     */
    private var autoProgressAnim: ValueAnimator = ObjectAnimator.ofInt(0, 80)
    /**
     * Each view lookup is deferred until its first access through the delegates at the end of the
     * class, which must come after setContentView in onNewCreate.
     */
    private val takePhotoLazy = lazy { findViewById<ImageView>(R.id.take_photo) }

    private val photoOkLazy = lazy { findViewById<View>(R.id.photoe_ok) }
    private val photoBackLazy = lazy { findViewById<View>(R.id.photo_back) }
    private val faceCameraLazy = lazy { findViewById<CameraView>(R.id.face_camera) }
    private val faceIvLazy = lazy {  findViewById<ImageView>(R.id.face_iv) }
    private val photoBtnContainerLazy = lazy { findViewById<View>(R.id.photo_btn_container) }
    private val tipTvLazy = lazy { findViewById<TextView>(R.id.tip_tv) }
    private val photoFocusLazy = lazy { findViewById<View>(R.id.focus) }
    private val closeLazy = lazy { findViewById<View>(R.id.close) }
    private val prgContainerLazy = lazy { findViewById<View>(R.id.prg_container) }
    private val prgLazy = lazy { findViewById<SeekBar>(R.id.prg) }
    private val testLazy = lazy { findViewById<TextView>(R.id.test) }
    private val starContainerLazy = lazy { findViewById<RelativeLayout>(R.id.star_container) }
    private val star1Lazy = lazy { findViewById<View>(R.id.star1) }
    private val star2Lazy = lazy { findViewById<View>(R.id.star2) }
    private val screenWidth = ScreenUtil.getScreenWidth()
    private val screenHeight = ScreenUtil.getScreenHeight()
    /**
     * Goes 0→100→0 in one second. startPreview maps it to star alpha and makes it loop.
     */
    private val starAnimLazy = lazy {
        ObjectAnimator.ofFloat(0f, 100f, 0f).setDuration(1000)
    }
    private var capturedBitmap: Bitmap? = null

    /**
     * Consumes every touch so the user cannot drag the progress bar; only the animators move it.
     */
    private object TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }

    }

    /**
     * Order matters: the layout is set before any lazy view is touched, and the picture callback
     * is registered before the camera can be started by onResume.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.face_take_thoto_activity)
        tipTv.typeface = Typeface.DEFAULT_BOLD
        val ratio = AspectRatio.of(16, 9)

        faceCamera.setAspectRatio(ratio)
        faceCamera.addCallback(object : CameraView.CameraCallback {
            override fun onPictureTaken(cameraView: CameraView, data: ByteArray) {
                savePhoto(data)
            }
        })
        takePhotoView.setOnClickListener(this)
        photoOkView.setOnClickListener(this)
        photoBackView.setOnClickListener(this)
        closeView.setOnClickListener(this)
        presenter = FacePhotoUploader(this)
        prgBar.setOnTouchListener(TouchBlocker)
        prgBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                // leftMargin = 260dp × progress/100 + (screenWidth − barWidth)/2 + 20dp, clamped
                // to screenWidth − 60dp. Example at 3 px/dp on a 1080 px screen with a 900 px bar:
                // progress 50 gives 390 + 90 + 60 = 540. Progress 100 gives 930, which is clamped
                // to 900.
                val canDrawWidth = ScreenUtil.dp2px(this@FaceActivity.applicationContext, 260f)
                val layoutParams = starContainer.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin = (canDrawWidth * (progress * 1f / 100)).toInt() + (ScreenUtil.getScreenWidth() - seekBar!!.width) / 2 +  ScreenUtil.dp2px(this@FaceActivity.applicationContext, 20f)
                if (layoutParams.leftMargin >= (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(this@FaceActivity.applicationContext, 60f))) {
                    layoutParams.leftMargin = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(this@FaceActivity.applicationContext, 60f)
                }
                starContainer.layoutParams = layoutParams

                // The upload animation stops at 80, so only applyFeatureBean's animation can reach
                // 100 here.
                if (progress == 100 && featureBean != null) {
                    openComposeActivity(featureBean!!)

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        prgContainer.visibility = View.GONE
        // If permission is already granted, nothing else is needed here because onResume starts
        // the camera.
        checkPermissions()
        overridePendingTransition(R.anim.in_from_bottom,0)

    }
    /**
     * Calls super.finish() directly, bypassing this class's finish() override, and plays the
     * slide-out animation.
     */
    fun finishWithAnimation(){
        if (starAnimator.isRunning){
            starAnimator.cancel()
        }
        super.finish()
        overridePendingTransition(0, R.anim.out_to_bottom)
    }

    /**
     * An empty or missing "face_detect" preference shows the exit dialog: confirming keeps the
     * user shooting, and quitting posts event 7 with null and exits. Otherwise the stored feature
     * is posted, and any parse error is swallowed so the activity still exits.
     */
    override fun finish() {
        var hasLocal = PreferenceUtils.getString("face_detect",null)
        if (TextUtils.isEmpty(hasLocal)){
            val dialog = FaceExitDialog(this@FaceActivity,"女主大人 请留步","退出后将错过你的专属漫画形象","退出","接着拍",object :  FaceExitDialog.ConfirmListener{
                override fun onConfirm(confirm: Boolean) {
                    if (confirm){
                        resetState()
                        reportAction("then_take_photo")
                    }
                }
            },object : FaceExitDialog.QuitListener{
                override fun onQuit() {
                    RxBus.getDefault().post(7,null)
                    finishWithAnimation()
                    reportAction("quit")
                }
            })
            dialog.show();
        }else {
            try {
                uploadLocalFeature(hasLocal)
            }catch (e: Exception){

            }
            finishWithAnimation()

        }

    }

    /**
     * Keeps the text after the first "_" in each of the three fields, so "a_b_c" becomes "b_c". A
     * value without "_" gives indexOf −1 + 1 = 0 and is kept whole. getString throws on a missing
     * key, and finish() catches that.
     */
    private fun uploadLocalFeature(feature: String) {
        val json = JSONObject(feature)
        val eye = json.getString("eye")
        val hairFront = json.getString("hairFront")
        val hairBack = json.getString("hairBack")

        //每个字段只取 "_" 之后的部分
        val value = JSONObject()

        val eye_value = eye?.substring(eye!!.indexOf("_")+1)
        value.put("eye",eye_value)

        var front_value = hairFront?.substring(hairFront!!.indexOf("_")+1)
        value.put("hairFront",front_value)

        var back_value = hairBack?.substring(hairBack!!.indexOf("_")+1)
        value.put("hairBack",back_value)

        RxBus.getDefault().post(7,value)
    }

    /**
     * Returns the screen to live-camera mode and frees the previous capture. Without camera
     * permission it changes nothing, so the shutter also stays inert.
     */
    private fun resetState() {
        if (hasCameraPermission()) {
            faceCamera.visibility = View.VISIBLE
            faceCamera.setFacing(1)
            try {
                faceCamera.start()
            }catch (e: Exception){
                ToastHelper.showToast(this,"打开摄像头失败，是否拒绝了相机权限?")

            }
            takePhotoView.visibility = View.VISIBLE
            photoBtnContainer.visibility = View.GONE
            photoFocus.visibility = View.VISIBLE
            tipTv.visibility = View.VISIBLE
            faceIv.visibility = View.GONE
            // The image is cleared before the bitmap is recycled, so the ImageView never draws a
            // recycled bitmap.
            faceIv.setImageBitmap(null)
            capturedBitmap?.recycle()
            capturedBitmap = null
            prgContainer.visibility = View.GONE
            starAnimator.cancel()
            capturing = false
        }
    }

    /**
     * 检查相机权限，6.0以下的系统直接返回true
     */
    private fun hasCameraPermission(): Boolean {
        return Build.VERSION.SDK_INT <= 22 || ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    }

    /**
     * Switches to review mode: stops and hides the camera, shows the still image with confirm and
     * back buttons, and loops the star twinkle.
     */
    private fun startPreview() {
        if (hasCameraPermission()) {
            faceCamera.visibility = View.GONE
            faceCamera.stop()

            takePhotoView.visibility = View.GONE
            photoBtnContainer.visibility = View.VISIBLE
            photoFocus.visibility = View.GONE
            tipTv.visibility = View.GONE
            faceIv.visibility = View.VISIBLE
            // A value of -1 equals ValueAnimator.INFINITE, so the twinkle repeats until resetState
            // or finishWithAnimation cancels it.
            starAnimator.repeatCount = -1
            starAnimator.removeAllUpdateListeners()
            starAnimator.addUpdateListener {
                val value = it.animatedValue as? Float
                if (null != value) {
                    // Alpha runs from 0 to 1, and star2 copies star1 so both stars pulse together.
                    star1.setAlpha(value / 100f)
                    star2.setAlpha(star1.getAlpha())
                }
            }
            starAnimator.start()
        }

    }
    /**
     * The data bytes from the camera callback are not used. The JPEG is encoded from
     * capturedBitmap at quality 70 into a file named with the current time in milliseconds, and
     * the review image is sized to match the camera view.
     */
    private fun savePhoto(data: ByteArray) {
        try {
            // Throws if no frame was grabbed. The outer catch then writes no file, frees the
            // capture button and tells the user.
            val oldBitmap = capturedBitmap!!
            val dir = File(storageDir)
            if (!dir.exists()) {
                dir.mkdir()
            }
            val savedFile = File(dir, System.currentTimeMillis().toString() + ".jpg")
            savedPath = savedFile.path
            var os: FileOutputStream? = null
            var newBitmap: Bitmap? = oldBitmap
            try {
                os = FileOutputStream(savedFile)
                val matrix =  Matrix()
                // An identity matrix over the full bounds keeps the bitmap at its original size.
                // newBitmap is what gets compressed and is recycled in the finally block.
                newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.width, oldBitmap.height, matrix, true)
                newBitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, os)

                val layoutParams = faceIv.layoutParams
                layoutParams.width = faceCamera.width
                layoutParams.height = faceCamera.height
                faceIv.layoutParams = layoutParams
                // 开始预览
                faceIv.setImageBitmap(capturedBitmap)

                startPreview()
                os.close()
            } catch (e: IOException) {
                e.printStackTrace()
                capturing = false
                ToastHelper.showToast(this, "保存照片失败")
            } finally {
                os?.close()
                newBitmap?.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            capturing = false
            ToastHelper.showToast(this, "保存照片失败")
        }


    }
    /**
     * Every event uses the same page id, with actions such as "view", "take_picture",
     * "then_take_photo" and "quit".
     */
    private fun reportAction(action: String){
        val event = PageLoadTracker.ReportEvent()
        event.pageId = "60801"
        event.action = action
        PageLoadTracker.report(event)
    }
    /**
     * These delegates are resolved on first access, after setContentView has run.
     */
    private val starAnimator by starAnimLazy

    val takePhotoView by takePhotoLazy

    val photoOkView by photoOkLazy

    val photoBackView by photoBackLazy

    val faceCamera by faceCameraLazy

    val faceIv by faceIvLazy

    val photoBtnContainer by photoBtnContainerLazy

    val tipTv by tipTvLazy

    val photoFocus by photoFocusLazy

    val closeView by closeLazy

    val prgContainer by prgContainerLazy

    val prgBar by prgLazy


    val starContainer by starContainerLazy

    val star1 by star1Lazy

    val star2 by star2Lazy


}

private const val REQUEST_CODE_CAMERA_PERMISSION = 125
