/*
 * Shows the device's media as a four-column grid, lets the user pick images or a video or take a
 * new photo, and reports choices through the activity-scoped AlbumViewModel. The view model drives
 * the screen: its loading, current-bucket and refresh streams toggle the spinner, replace the
 * adapter's list and rebind the cells. Taps arrive from AlbumDelegate through the listener
 * methods, which either change the selection in the view model or start the camera, image preview
 * or video preview. Results from those screens come back through onActivityResult, which decodes,
 * rotates and stores camera photos or merges returned selections into the shared helper.
 */
package com.qq.ac.android.album.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.album.AlbumViewModel
import com.qq.ac.android.album.AlbumBusiness
import com.qq.ac.android.album.ImageSizeChecker
import com.qq.ac.android.album.AlbumViewIds
import com.qq.ac.android.album.AlbumLayoutRes
import com.qq.ac.android.album.data.AlbumItemCallback
import com.qq.ac.android.album.data.AlbumSelectResult
import com.qq.ac.android.album.ui.delegate.AlbumDelegate
import com.qq.ac.android.bean.BaseMediaEntity
import com.qq.ac.android.bean.ImageBucket
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.report.beacon.ReportBuilder
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.utils.ActivityUtils
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import toast.ToastHelper
import java.io.File
import kotlin.collections.toMutableList

/**
 * Must be created through newInstance so that initData finds its argument keys, and the hosting
 * activity must supply the AlbumViewModel it shares.
 */
class AlbumFragment : ComicBaseFragment(), AlbumDelegate.AlbumItemListener {
    private var recyclerView: RecyclerView? = null
    private var loadingCat: LoadingCat? = null
    private var adapter: ComicMultiAnyTypeAdapter? = null
    /**
     * Set in initData to the view model's own selectHelper, so counts read here and changes made
     * through the view model refer to the same selection.
     */
    private lateinit var mAlbumSelectHelper: AlbumSelectHelper
    private var singleChoice = false
    private var showCameraEntry = false
    private var itemSpacing = 0
    /**
     * Both photo fields are set when the camera starts and read again in handleCameraResult, so
     * they must keep their values until the camera result arrives.
     */
    private var photoFileName: String? = null
    private var photoPath: String? = null
    private var reportCamera = false
    private var checkHorizontalRatio = false
    private var checkSmallWidth = false
    private val viewModel: AlbumViewModel by activityViewModels()
    private var showAllMediaItem: Boolean = true
    /**
     * Default only; initData replaces it from the arguments, falling back to the same 9 when the
     * key is missing.
     */
    private var maxImageCount: Int = 9
    private var limitVideoSize: Boolean = true

    companion object {
        /**
         * Each key written here is read back under the same name in initData; a key that is
         * renamed in only one place falls back to its default.
         */
        fun newInstance(
            reportCamera: Boolean,
            maxSelect: Int,
            checkHorizontalRatio: Boolean,
            checkSmallWidth: Boolean
        ): AlbumFragment {
            val args = Bundle()
            args.putBoolean("ALBUM_REPORT_CAMERA", reportCamera)
            args.putInt("key_max_image_count", maxSelect)
            args.putBoolean("key_check_horizontal_ratio", checkHorizontalRatio)
            args.putBoolean("KEY_CHECK_SMALL_WIDTH", checkSmallWidth)

            val fragment = AlbumFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        // A null value counts as not loading, so the grid is shown.
        if (loading == true) {
            loadingCat?.show()
            recyclerView?.visibility = View.GONE
        } else {
            loadingCat?.hide()
            recyclerView?.visibility = View.VISIBLE
        }
    }

    private fun onBucketChanged(imageBucket: ImageBucket?) {
        // A null bucket clears the grid by handing the adapter a null list.
        if (null == imageBucket) {
            showMediaList(null)
        } else {
            showBucket(imageBucket)
        }
    }

    private fun onRefreshRequested(refresh: Boolean?) {
        if (refresh == true) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The optional callback is passed to the adapter with the list, and addCapturedImage uses it
     * to scroll only once the new list is in place.
     */
    fun showMediaList(mediaList: List<BaseMediaEntity>?, callback: Runnable? = null) {
        adapter?.submitListWithCallback(mediaList, callback)
    }

    fun showBucket(bucket: ImageBucket, callback: Runnable? = null) {
        // Requires the bucket to have a media list, since the !! throws otherwise; the list is
        // copied so that the inserted entry never reaches the bucket itself.
        val imageItems = bucket.mediaList!!.toMutableList()
        // Only the all-media bucket gets the extra blank ImageMediaEntity at position 0, and only
        // when showAllMediaItem is on; onMediaItemClick treats an item without an id as the camera
        // entry.
        if (showAllMediaItem && bucket.bucketId == "ALBUM_ALL_MEDIA") {
            imageItems.add(0, ImageMediaEntity())
        }
        showMediaList(imageItems, callback)
    }

    /**
     * Returns the cell side length worked out in initData, not a gap between cells.
     */
    override fun getItemSize(): Int {
        return itemSpacing
    }

    override fun onMediaItemClick(adapterPosition: Int, item: BaseMediaEntity) {
        // An item with no id stands for the camera entry; the camera stays closed once the image
        // limit is reached, so a capture can never push the selection past maxImageCount.
        if (MediaUtils.isNullOrEmpty(item.id)) {
            if (mAlbumSelectHelper.getImageCount() >= maxImageCount) {
                ToastHelper.showErrorToast("最多选择${maxImageCount}张图片")
                return
            }
            openCamera()
            if (reportCamera) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(parentFragment as ReportTarget)
                        .withEventType("camera")
                        .withCategoryName("camera")
                )
            }
        } else if (item is ImageMediaEntity) {
            // At the limit only images that are already selected go on to preview, and the tap
            // does nothing else, with no toast.
            if (mAlbumSelectHelper.getImageCount() >= maxImageCount && !mAlbumSelectHelper.containsImage(item)) {
                return
            }
            handleImageSelection(item.id, item.path, item.uri?.toString(), item)
        } else if (item is VideoMediaEntity) {
            // Videos cannot be mixed with images: any selected image makes video taps do nothing.
            if (mAlbumSelectHelper.getImageCount() != 0) {
                return
            }
            val path = item.path
            val videoUri = item.uri
            // The video must be reachable through its path or uri before the size check runs,
            // otherwise an error toast is shown.
            if (!MediaUtils.isMediaAccessible(context, path, videoUri, item.supportScopeStorage())) {
                ToastHelper.showErrorToast("选择的视频文件不存在！")
            } else if (limitVideoSize) {
                val duration = MediaUtils.getVideoDuration(context, item.path, item.uri, item.supportScopeStorage()) / 8
                if (duration > 3 * 1024 * 1024) {
                    AlbumBusiness.openAlbum(activity)
                } else {
                    openVideoEditor(item.id, 2)
                }
            } else {
                openVideoEditor(item.id, 2)
            }
        }
    }

    private fun handleImageSelection(id: String, path: String?, uri: String?, item: ImageMediaEntity) {
        // In single-choice mode a tap returns the image at once; otherwise it opens the preview
        // over the current bucket, and nothing happens while no bucket has been posted.
        if (singleChoice) {
            returnSelectedResult(path, uri, item)
        } else {
            val imageBucket = viewModel.currentBucketLive.value ?: return
            ActivityUtils.startImagePreview(
                this,
                mAlbumSelectHelper,
                imageBucket.bucketId,
                id,
                2,
                maxImageCount,
                checkHorizontalRatio,
                checkSmallWidth
            )
        }
    }

    private fun openVideoEditor(path: String, requestCode: Int) {
        ActivityUtils.startVideoPreview(this, path, requestCode, 300, limitVideoSize)
    }

    override fun onImageSelectChanged(adapterPosition: Int, item: ImageMediaEntity) {
        // Adding must first pass ImageSizeChecker with this fragment's ratio and width flags and
        // stay under maxImageCount, while removing an image is always allowed; the whole grid is
        // then rebound so every cell shows its new state.
        if (!mAlbumSelectHelper.containsImage(item)) {
            if (!ImageSizeChecker.isImageValid(item, checkHorizontalRatio, checkSmallWidth)) {
                return
            }
            if (mAlbumSelectHelper.getImageCount() >= maxImageCount) {
                ToastHelper.showErrorToast("最多选择${maxImageCount}张图片")
                return
            }
            viewModel.addImage(item)
        } else {
            viewModel.removeImage(item)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onVideoSelectChanged(adapterPosition: Int, item: VideoMediaEntity) {
        // Videos are capped by the same maxImageCount, but they are counted on their own through
        // getVideoCount.
        if (!mAlbumSelectHelper.containsImage(item)) {
            if (mAlbumSelectHelper.getVideoCount() >= maxImageCount) {
                ToastHelper.showErrorToast("最多选择${maxImageCount}个视频")
                return
            }
            viewModel.addVideo(item)
        } else {
            viewModel.removeVideo(item)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun returnSelectedResult(path: String?, uri: String?, imageEntity: ImageMediaEntity) {
        // The -1 argument and selected = true are passed in the same way both when an image is
        // tapped and when a single-choice photo is taken.
        val result = AlbumSelectResult(-1)
        result.path = path
        result.uri = uri
        result.selected = true
        result.image = imageEntity
        viewModel.postResult(result)
    }

    private fun openCamera() {
        launchCamera()
    }

    private fun launchCamera() {
        // The file name comes from the current time in milliseconds, and the directory is the
        // camera cache when MediaUtils.isFeatureDisabled() is true and the pictures directory
        // otherwise.
        TimeUtils2.recordTime()
        photoFileName = "${System.currentTimeMillis()}.jpg"
        photoPath = if (MediaUtils.isFeatureDisabled()) {
            PathManager.getCameraCacheDir() + photoFileName
        } else {
            PathManager.getPicturesDir() + photoFileName
        }
        val photoFile = File(photoPath)
        var uri: Uri?
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also {
                uri = FileProvider.getUriForFile(
                    mActivity,
                    mActivity.packageName + ".fileprovider",
                    photoFile
                )
            }
        } else {
            @Suppress("DEPRECATION")
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also {
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                uri = Uri.fromFile(photoFile)
            }
        }
        // With no camera app installed, startActivityForResult throws ActivityNotFoundException;
        // it is only printed, so the tap does nothing visible.
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(intent, 1)
        } catch (exception: ActivityNotFoundException) {
            exception.printStackTrace()
        }
    }

    private fun initData() {
        // Each read uses the same key and default as newInstance, so a fragment created without
        // arguments gets report off, nine images and both checks off.
        reportCamera = arguments?.getBoolean("ALBUM_REPORT_CAMERA") ?: false
        maxImageCount = arguments?.getInt("key_max_image_count", 9) ?: 9
        checkHorizontalRatio = arguments?.getBoolean("key_check_horizontal_ratio", false) ?: false
        checkSmallWidth = arguments?.getBoolean("KEY_CHECK_SMALL_WIDTH", false) ?: false
        val margin = ScreenUtils.dpToPx(5f)
        val width = ScreenUtils.getScreenWidth() / 4
        // Worked example: a 1080-pixel screen with a 15-pixel margin gives width 270 and
        // itemSpacing (1080 - 45) / 4 = 258.
        itemSpacing = (ScreenUtils.getScreenWidth() - margin * 3) / 4
        mAlbumSelectHelper = viewModel.selectHelper
        // These view-model flags are read only once, when the view is created; a later change to
        // them in the view model does not reach this fragment until its view is built again.
        singleChoice = viewModel.gifEnabled
        showAllMediaItem = viewModel.imageEnabled
        showCameraEntry = viewModel.multiSelect
        limitVideoSize = viewModel.autoSelect
        val albumItemCallback = AlbumItemCallback()
        adapter = ComicMultiAnyTypeAdapter(albumItemCallback)
        val albumDelegate = AlbumDelegate(mActivity, viewModel, maxImageCount, this, showCameraEntry)
        adapter?.register(BaseMediaEntity::class.java, albumDelegate)
        // Stable ids let RecyclerView match cells across the full notifyDataSetChanged calls made
        // after each selection change.
        adapter?.setHasStableIds(true)

        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                outRect.top = margin
                // Shifts every column after the first so the four cells keep equal gaps
                val column = position % 4
                if (column != 0) {
                    // With the example numbers width - itemSpacing is 12, so columns 1, 2 and 3
                    // get left offsets of 3, 6 and 9, and the step from column to column, 270 -
                    // 258 + 3 = 15, equals the margin.
                    outRect.left = margin - (width - itemSpacing) * column + (column - 1) * margin
                }
            }
        })
        // Removing the item animator stops the cells from flashing when notifyDataSetChanged
        // rebinds the whole grid after every selection change.
        recyclerView?.itemAnimator = null
        recyclerView?.layoutManager = GridLayoutManager(context, 4)
        recyclerView?.adapter = adapter
    }

    private fun addCapturedImage(imageEntity: ImageMediaEntity) {
        // Requires a current bucket, since the !! throws otherwise; the photo is added to that
        // bucket at index 0 and to the selection, and the grid scrolls to the top once the new
        // list is shown.
        val bucket = viewModel.currentBucketLive.value!!
        bucket.addItem(0, imageEntity)
        showBucket(bucket) { scrollToTop() }
        viewModel.addImage(imageEntity)
    }

    private fun scrollToTop() {
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager
        layoutManager?.scrollToPositionWithOffset(0, 0)
    }

    private fun handleCameraResult() {
        var compressedBitmap: Bitmap? = null
        try {
            // A photo that cannot be decoded, for example because the camera wrote nothing, ends
            // the handling here and no result is sent.
            compressedBitmap = BitmapFactory.decodeFile(photoPath)
            if (compressedBitmap == null) {
                return
            }
            val fileUri: Uri?
            val exifInterface = ExifInterface(photoPath ?: "")
            // EXIF orientations 6, 3 and 8 mean the picture must turn 90, 180 or 270 degrees; any
            // other value, including the default 1, leaves it as it is.
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            var rotationDegree = 0
            when (orientation) {
                6 -> rotationDegree = 90
                3 -> rotationDegree = 180
                8 -> rotationDegree = 270
            }
            if (rotationDegree > 0) {
                val matrix = Matrix()
                matrix.postRotate(rotationDegree.toFloat())
                compressedBitmap = Bitmap.createBitmap(
                    compressedBitmap, 0, 0, compressedBitmap.width, compressedBitmap.height, matrix, true
                )
                // The rotated bitmap replaces the file on disk, so later size checks and the
                // gallery copy match what is shown.
                MediaUtils.compressBitmapToFile(compressedBitmap, photoPath, AlbumBusiness.getMaxFileSize())
            }
            val fileSize = FileUtils.getFileSize(File(photoPath))
            // A file still larger than AlbumBusiness.getMaxFileSize() is compressed again.
            if (fileSize > AlbumBusiness.getMaxFileSize()) {
                MediaUtils.compressBitmapToFile(compressedBitmap, photoPath, AlbumBusiness.getMaxFileSize())
            }
            if (photoPath != null) {
                // In the feature-disabled mode the cache copy is deleted, the bitmap is saved to
                // the gallery under the same name and photoPath is moved to the pictures
                // directory; otherwise the file already in the pictures directory is added to the
                // MediaStore.
                fileUri = if (MediaUtils.isFeatureDisabled()) {
                    val photoFile = File(photoPath)
                    photoFile.delete()
                    photoPath = PathManager.getPicturesDir() + photoFile.name
                    MediaUtils.saveBitmapToGallery(mActivity, compressedBitmap, photoFile.name)
                } else {
                    MediaUtils.insertImageToMediaStore(
                        mActivity,
                        File(photoPath),
                        compressedBitmap.width,
                        compressedBitmap.height
                    )
                }
                if (singleChoice) {
                    // The MediaStore row id of the inserted image, when there is one, becomes the entity id.
                    val imageEntity = ImageMediaEntity.Builder(fileUri?.let { ContentUris.parseId(it).toString() } ?: "")
                        .setName(photoFileName)
                        .setPath(photoPath)
                        .setMimeType(BaseMediaEntity.MimeTypeJPG)
                        .setWidth(compressedBitmap.width)
                        .setHeight(compressedBitmap.height)
                        .build()
                    returnSelectedResult(photoPath, fileUri?.toString(), imageEntity)
                } else if (fileUri != null) {
                    val imageEntity = ImageMediaEntity.Builder(ContentUris.parseId(fileUri).toString())
                        .setName(photoFileName)
                        .setPath(photoPath)
                        .setMimeType(BaseMediaEntity.MimeTypeJPG)
                        .setWidth(compressedBitmap.width)
                        .setHeight(compressedBitmap.height)
                        .build()
                    addCapturedImage(imageEntity)
                    viewModel.gifEnabled = true
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            // Runs on every exit, including the early return and any exception; the entities built
            // above keep only the bitmap's width and height.
            compressedBitmap?.recycle()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 1 is the camera request from launchCamera; cancelled captures are ignored.
            1 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                handleCameraResult()
            }
            // Codes 200 and 300 both merge the returned intent into the shared selection helper;
            // 200 then only refreshes the grid, while 300 also posts a result.
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mAlbumSelectHelper.obtainResult(data!!)
                    viewModel.requestRefresh()
                }
            }
            300 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mAlbumSelectHelper.obtainResult(data!!)
                    viewModel.postResult(AlbumSelectResult(-1))
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.loadingLive.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }
        viewModel.currentBucketLive.observe(viewLifecycleOwner) {
            onBucketChanged(it)
        }
        viewModel.refreshLive.observe(viewLifecycleOwner) {
            onRefreshRequested(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The views must be found before initData, which adds the decoration and adapter to the
        // RecyclerView, and the observers are added after it so their first values reach a ready
        // adapter.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(AlbumLayoutRes.fragment_album, container, false)
        recyclerView = view.findViewById(AlbumViewIds.recyclerview)
        loadingCat = view.findViewById(AlbumViewIds.loading_cat)
        initData()
        observeViewModel()
        return view
    }

    override val reportPageId: String get() {
        return ""
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 125 is handled, and only the first grant result is checked; a grant
        // starts the camera at once.
        if (requestCode == 125) {
            ToastHelper.ToastQueue.getInstance().cancelForActivity(mActivity)

            val permissionGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

            if (permissionGranted) {
                launchCamera()
            } else {
                ToastHelper.showErrorToast("请在设置-应用-示例应用-权限中开启相机权限，以正常使用示例应用功能")
            }
        }
    }
}
