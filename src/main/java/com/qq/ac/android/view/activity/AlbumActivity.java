/*
 * Lets the user pick images from device albums, and videos too when the ALBUM_SHOW_VIDEO extra is
 * set, and returns the picks in the result intent. Media come from MediaEntityRepository grouped
 * into buckets, and a popup list under the action bar chooses which bucket the grid shows.
 * MediaSelectManager holds the selection, which is mirrored as thumbnails in selectContainer and
 * as a count on the bottom bar, and onImageSelected and onImageDeselected keep all three in step.
 * Preview screens hand back a changed selection through activity results, and a photo taken with
 * the camera is added to the current bucket and selected. Storage permission is checked on create,
 * resume and load, and the activity finishes when it is missing.
 */
package com.qq.ac.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.AlbumBucketAdapter;
import com.qq.ac.android.adapter.AlbumMediaAdapter;
import com.qq.ac.android.bean.BaseMediaEntity;
import com.qq.ac.android.bean.ImageBucket;
import com.qq.ac.android.bean.ImageMediaEntity;
import toast.ToastHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.common.MediaEntityRepository;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.FileConst;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.IdGenerator;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.MediaSelectManager;
import com.qq.ac.android.library.util.PermissionUtil;
import app.rxbus.RxBus;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.ThumbLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AlbumActivity extends BaseActionBarActivity {

    /**
     * These views are bound by ButterKnife.bind in onNewCreate and stay null when the activity
     * finishes early for lack of permission.
     */
    @BindView
    GridView gridView;
    @BindView
    TextView actionbarTitle;
    @BindView
    RelativeLayout actionBar;
    @BindView
    LinearLayout actionbarBack;

    @BindView
    LoadingCat placeholderLoading;
    @BindView
    ThemeRelativeLayout completeBtn;
    @BindView
    LinearLayout selectContainer;
    @BindView
    TextView completeText;
    @BindView
    protected RelativeLayout bottomLayout;

    protected ViewGroup contentView;

    private LinearLayout popupLayout;
    private ListView albumListView;
    private PopupWindow popupWindow = null;
    /**
     * Tracked by hand: title taps, bucket picks and finishWithResult set it, and the dismiss
     * listener clears it when the popup closes by an outside touch.
     */
    private boolean popupShowing = false;
    private AlbumBucketAdapter bucketAdapter;

    private AlbumMediaAdapter imageAdapter;

    /**
     * Index into both bucketAdapter and buckets, which loadAlbums fills from the same list.
     */
    private int currentBucketIndex = 0;
    private List<ImageBucket> buckets = new ArrayList<>();

    private boolean showVideo = false;

    /**
     * Upper bound compared against in updateBottomBar; changed through setMaxSelectCount.
     */
    protected int maxSelectCount = 1;

    protected MediaSelectManager selectedManager = new MediaSelectManager();

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Returning before setContentView leaves every view unbound; onResume repeats the check so
        // refreshSelected never runs in that case.
        if (!checkStoragePermission()) {
            return;
        }
        overridePendingTransition(R.anim.translate_dialog_in, 0);
        contentView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_album, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        showVideo = getIntent().getBooleanExtra("ALBUM_SHOW_VIDEO", false);
        // Order matters: initPopup creates the bucket list view and both adapters that
        // bindListeners and the first selectBucket call in loadAlbums rely on.
        initPopup();
        bindListeners();
        loadAlbums();
    }

    private boolean checkStoragePermission() {
        // Only the write permission is checked; finish is requested here, and each caller returns
        // early on false.
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            finish();
            LogUtil.info(AlbumActivity.class.getSimpleName(), "checkPermissionAndFinish: has no permission, finish");
        }
        return hasPermission;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkStoragePermission()) {
            // Runs after creation and after returning from preview screens, rebuilding thumbnails
            // and the bottom bar from the current selection.
            refreshSelected();
        }
    }

    private void initPopup() {
        popupLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.album_popupwindows, null);
        popupLayout.setFocusable(true);
        popupLayout.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // 在点外部时隐藏popWidow
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShowing = false;
            }
        });
        albumListView = (ListView) popupWindow.getContentView().findViewById(R.id.lv_album);
        bucketAdapter = new AlbumBucketAdapter(this);
        albumListView.setAdapter(bucketAdapter);

        // Picks passed in by the caller are loaded before the grid adapter is built around the
        // same manager.
        selectedManager.readFromIntent(getIntent());
        imageAdapter = new AlbumMediaAdapter(this, selectedManager);
        gridView.setAdapter(imageAdapter);
    }

    private void bindListeners() {
        actionbarBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        actionbarTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The title toggles the popup, showing it below the action bar.
                if (!popupShowing) {
                    popupShowing = true;
                    popupWindow.showAsDropDown(actionBar);
                } else {
                    popupShowing = false;
                    popupWindow.dismiss();
                }

            }
        });
        albumListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped position; picking the bucket already shown skips reloading
                // the grid.
                if (arg2 != currentBucketIndex) {
                    selectBucket(arg2);
                }
                popupShowing = false;
                popupWindow.dismiss();
            }
        });

        completeText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onComplete();
            }
        });

        // Event type 49 closes the activity without setting a result; onDestroy unsubscribes with
        // the same owner and type.
        RxBus.getDefault().register(this, 49, new Action1<Integer>() {

            @Override
            public void call(Integer integer) {
                onEvent(integer);
            }

            public void onEvent(Integer type) {
                finish();
            }
        });
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    private void loadAlbums() {
        if (!checkStoragePermission()) {
            return;
        }
        // Reset before loading so a repeated load starts from empty buckets.
        MediaEntityRepository.getInstance().reset();
        MediaEntityRepository.getInstance().loadImages();
        if (showVideo) {
            MediaEntityRepository.getInstance().loadVideos();
        }
        // Video entries are loaded and grouped only when showVideo is set.
        buckets = MediaEntityRepository.getInstance().getBuckets(showVideo);
        bucketAdapter.setData(buckets);
        selectBucket(0);
    }

    public void onImageSelected(ImageMediaEntity imageMediaEntity) {
        selectedManager.add(imageMediaEntity);
        addSelectedThumb(imageMediaEntity);
        updateBottomBar();
    }

    public void onImageDeselected(final ImageMediaEntity imageMediaEntity) {
        selectedManager.remove(imageMediaEntity);
        // addSelectedThumb tags each thumbnail with the media's thumbnail path, so the first child
        // with a matching tag is the one removed.
        int count = selectContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (selectContainer.getChildAt(i).getTag().equals(imageMediaEntity.getThumbnailPath())) {
                selectContainer.removeView(selectContainer.getChildAt(i));
                break;
            }
        }
        updateBottomBar();
    }


    /**
     * With maxSelectCount 9: 0 picks hide the bar, 3 picks show the count through finish_top_num
     * with background type 10, and 9 picks use type 6; with the default of 1, any pick uses type
     * 6.
     */
    protected void updateBottomBar() {
        int selectedCount = selectedManager.getCount();
        if (selectedCount == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else if (selectedCount < maxSelectCount) {
            bottomLayout.setVisibility(View.VISIBLE);
            completeText.setText(String.format(getResources().getString(R.string.finish_top_num), selectedCount));
            completeBtn.setBackgroundType(10);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            completeText.setText(String.format(getResources().getString(R.string.finish_top_num), selectedCount));
            completeBtn.setBackgroundType(6);
        }
    }

    private void addSelectedThumb(final ImageMediaEntity imageMediaEntity) {
        // Each thumbnail loads the local image, and a tap opens the selected-items preview at that
        // entity's id.
        ThumbLayout layout = new ThumbLayout(AlbumActivity.this);
        layout.setFocusable(true);
        layout.frameView.setBackgroundResource(R.color.white);
        layout.iconView.setVisibility(View.GONE);
        ImageLoader2.getInstance().loadLocalImage(AlbumActivity.this, imageMediaEntity.getThumbnailPath(), layout.thumbView);
        layout.setTag(imageMediaEntity.getThumbnailPath());
        selectContainer.addView(layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActivityJumper.startSelectedPreview(getActivity(), selectedManager, imageMediaEntity.getId(), 1);
            }
        });
    }

    public void openBucket(String filterType) {
        // Uses the bucket now shown; the filter type is passed to the bucket preview unchanged.
        ImageBucket currentBucket = (ImageBucket) bucketAdapter.getItem(currentBucketIndex);
        if (currentBucket != null) {
            ActivityJumper.startBucketPreview(getActivity(), selectedManager, currentBucket.getBucketId(),
                    filterType, 2);
        }
    }

    public void startPreview(String id, int mediaType) {
        // Request code 300 routes the preview's result to onActivityResult, which reads the
        // returned selection and finishes with RESULT_OK.
        ActivityJumper.startMediaPreview(this, id, mediaType, 300);
    }

    private void refreshSelected() {
        imageAdapter.notifyDataSetChanged();
        // Cleared first so thumbnails are rebuilt in selection order without duplicates.
        selectContainer.removeAllViews();
        if (selectedManager.getCount() > 0) {
            for (int i = 0; i < selectedManager.getCount(); ++i) {
                addSelectedThumb(selectedManager.get(i));
            }
        }
        updateBottomBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this, 49);
    }

    @Override
    public void onBackPressed() {
        // The action bar back button routes here as well.
        super.onBackPressed();

        finishWithResult(Activity.RESULT_CANCELED);
    }

    protected void onComplete() {
        finishWithResult(Activity.RESULT_OK);
    }

    /**
     * While the popup is open this only closes it and the activity stays; otherwise it sets the
     * exit animation and the result and finishes, writing the selection into the intent only for
     * RESULT_OK.
     */
    protected void finishWithResult(int resultCode) {
        if (popupShowing) {
            popupShowing = false;
            popupWindow.dismiss();
        } else {
            overridePendingTransition(0, R.anim.translate_dialog_out);

            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                selectedManager.writeToIntent(intent);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(resultCode);
            }

            finish();
        }
    }

    private void selectBucket(int pos) {
        currentBucketIndex = pos;
        ImageBucket bucket = (ImageBucket) bucketAdapter.getItem(pos);
        actionbarTitle.setText(bucket.getBucketName());
        imageAdapter.setData(bucket.getMediaList());
    }

    private void addCapturedImage(ImageMediaEntity mediaEntity) {
        ImageBucket bucket = buckets.get(currentBucketIndex);
        // The photo is inserted at position 1 of the current bucket's media list rather than
        // appended, then shown in the grid and selected.
        bucket.addItem(1, mediaEntity);
        imageAdapter.setData(bucket.getMediaList());
        onImageSelected(mediaEntity);
    }

    private static final int REQUESTCODE_TAKE_CAMERA = 1;
    private String photoFileName;
    private String photoFilePath;
    /**
     * Taken from IdGenerator at launch and later used as the captured entity's id.
     */
    private long captureStartTime = 0;

    public void checkCameraPermission() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Up to API 22 permissions are granted at install, so the camera starts directly; it also
        // starts directly when PermissionUtil.isPermissionDeclared returns false for CAMERA.
        if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            launchCamera();
        } else {
            if (!PermissionUtil.isPermissionDeclared(Manifest.permission.CAMERA)) {
                launchCamera();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 125 ties this request to its branch in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 125);
                } else {
                    launchCamera();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 125:
                // An empty result array, as on a cancelled request, counts as denied and shows the
                // toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    ToastHelper.showToast(this, "请在设置-应用-示例应用-权限中开启相机权限，以正常使用示例应用功能");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 启动相机拍照
     */
    public void launchCamera() {
        Intent intent = null;
        Uri fileUri = null;

        captureStartTime = IdGenerator.nextId();
        // The name is the current time in milliseconds plus ".jpg" in the camera directory; the
        // name and path stay in fields until the result arrives.
        photoFileName = System.currentTimeMillis() + ".jpg";
        photoFilePath = PathManager.getCameraDir() + photoFileName;
        File file = new File(photoFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = FileProvider.getUriForFile(AlbumActivity.this, getPackageName() + ".fileprovider", file);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = Uri.fromFile(file);
        }
        // A specific camera component is set when PermissionUtil returns one; otherwise the system
        // chooses.
        ComponentName componentName = PermissionUtil.getCameraComponent(this);
        if (componentName != null) {
            intent.setComponent(componentName);
        }
        // With EXTRA_OUTPUT the camera writes the full image to the file, so the result is read
        // from photoFilePath rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, REQUESTCODE_TAKE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUESTCODE_TAKE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {

                    Bitmap imgBitmap = null;
                    try {
                        imgBitmap = BitmapFactory.decodeFile(photoFilePath);
                        //旋转图片
                        if (imgBitmap != null) {
                            ExifInterface exif = new ExifInterface(photoFilePath);
                            // Orientations other than the three rotations, including normal and
                            // mirrored ones, leave degree at 0.
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            int degree = 0;
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    degree = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    degree = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    degree = 270;
                                    break;
                            }
                            if (degree > 0) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(degree);
                                // E.g. a 4000×3000 photo tagged ROTATE_90 becomes 3000×4000 and is
                                // saved back to photoFilePath, so the stored pixels are upright.
                                imgBitmap = Bitmap.createBitmap(imgBitmap, 0, 0, imgBitmap.getWidth(), imgBitmap.getHeight(), matrix, true);
                                BitmapUtil.saveBitmap(imgBitmap, photoFilePath);
                            }
                            // A file still larger than FileConst.MAX_IMAGE_SIZE is written again
                            // from the decoded bitmap.
                            if (FileUtil.getFileSize(new File(photoFilePath)) > FileConst.MAX_IMAGE_SIZE) {
                                BitmapUtil.saveBitmap(imgBitmap, photoFilePath);
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // Recycled in finally so the decoded bitmap's memory is released on every
                        // path, including when decoding or rewriting failed and the error was
                        // ignored.
                        if (imgBitmap != null) {
                            imgBitmap.recycle();
                            imgBitmap = null;
                        }
                    }
                    if (photoFilePath != null) {
                        // The id is captureStartTime as a string and the MIME type is JPG; the
                        // photo is added even if the rotation step failed.
                        ImageMediaEntity imageMediaEntity = new ImageMediaEntity.Builder(String.valueOf(captureStartTime)).setName(photoFileName)
                                .setPath(photoFilePath).setMimeType(BaseMediaEntity.MimeTypeJPG).build();
                        // Scanning registers the new file with the media store.
                        BitmapUtil.scanFile(getActivity(), new File(photoFilePath));
                        addCapturedImage(imageMediaEntity);
                    }
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned selection is read into selectedManager; onResume, which follows
                    // the result, rebuilds thumbnails from it.
                    selectedManager.readFromIntent(data);
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    selectedManager.readFromIntent(data);
                    // A confirmed preview ends the picker with RESULT_OK and the selection.
                    finishWithResult(Activity.RESULT_OK);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getMtaPageId() {
        return "PicVideoListPage";
    }
}
