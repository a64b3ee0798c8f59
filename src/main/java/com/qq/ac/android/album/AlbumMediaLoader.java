/*
 * Scans the device's external MediaStore Files table for images, GIFs and videos and keeps the
 * results in one shared loader instance. loadMedia runs the query newest-added first and sends
 * each row by MIME type to addVideoItem or addImageItem. Both of those fill mediaList and group
 * entries into ImageBucket objects keyed by bucket id. getAlbumBuckets, getImagesInBucket and
 * findMediaById only read that cached state, so loadMedia has to run before them. clear empties
 * everything; loading again without it appends every row a second time.
 */
package com.qq.ac.android.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.BaseMediaEntity;
import com.qq.ac.android.bean.ImageBucket;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.bean.VideoMediaEntity;
import com.qq.ac.android.utils.MediaUtils;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumMediaLoader {
    /**
     * Created lazily by getInstance and then kept in this static field, so every caller shares the
     * same lists and maps.
     */
    private static AlbumMediaLoader instance;
    /**
     * Still-image types that addImageItem accepts; a row whose type is in neither this list nor
     * GIF_MIME_TYPES, such as image/heic, is dropped.
     */
    private static final String[] IMAGE_MIME_TYPES = new String[]{
            "image/jpeg",
            "image/png",
            "image/webp"
    };
    /**
     * GIF rows get past addImageItem only when loadMedia was called with isLoadGif true.
     */
    private static final String[] GIF_MIME_TYPES = new String[]{
            "image/gif",
    };
    /**
     * Only these types go to addVideoItem; any other video type falls through to addImageItem,
     * which drops it because it matches neither image list.
     */
    private static final String[] VIDEO_MIME_TYPES = new String[]{
            "video/mp4",
    };
    private HashMap<String, String> thumbnailPaths = new HashMap<>();
    /**
     * Maps a MediaStore bucket id to its group; getAlbumBuckets also stores the synthetic
     * ALBUM_ALL_MEDIA group here, so getImagesInBucket can look it up by that id.
     */
    private HashMap<String, ImageBucket> buckets = new HashMap<>();
    /**
     * Images are appended in cursor order, newest added first; videos are inserted by modify time,
     * as addVideoItem describes.
     */
    private ArrayList<BaseMediaEntity> mediaList = new ArrayList<>();
    /**
     * Resolved once when the singleton is constructed and reused by every loadMedia call.
     */
    private ContentResolver resolver = FrameworkApplication.getInstance().getContentResolver();

    /**
     * 获取相册单例的对象
     *
     * @return instance
     */
    public synchronized static AlbumMediaLoader getInstance() {
        // The method is synchronized on the class, so two threads making the first call still end
        // up with one instance.
        if (instance == null) {
            instance = new AlbumMediaLoader();
        }
        return instance;
    }

    private void addImageItem(Cursor cursor, String mimeType, boolean isLoadGif) {
        // The filters run in order: a GIF is dropped when GIFs are not wanted, then anything
        // outside both image lists is dropped. For example, image/gif with isLoadGif false returns
        // here, while image/png continues.
        if (Arrays.asList(GIF_MIME_TYPES).contains(mimeType) && !isLoadGif) {
            return;
        }
        if (!Arrays.asList(IMAGE_MIME_TYPES).contains(mimeType)
                && !Arrays.asList(GIF_MIME_TYPES).contains(mimeType)) {
            return;
        }
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
        String path =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        long size =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
        // Rows reporting zero bytes are skipped before any bucket is created, so an album made
        // only of such rows never appears.
        if (size == 0) {
            return;
        }
        String title = cursor.getString(
                cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        long mCreationTime =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
        String bucketId = cursor.getString(
                cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
        String bendName = cursor.getString(
                cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        // The first row seen for a bucket creates it and fixes its display name; later rows of the
        // same bucket only add items to it.
        ImageBucket mBucket = buckets.get(bucketId);
        if (mBucket == null) {
            mBucket = new ImageBucket();
            mBucket.setBucketId(bucketId);
            mBucket.setBucketName(bendName);
            buckets.put(bucketId, mBucket);
        }
        int width =
                cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
        int height =
                cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
        // thumbnailPaths.get returns null for an id without an entry, and that null is handed to
        // the builder as it is.
        ImageMediaEntity imageItem = new ImageMediaEntity.Builder(id)
                .setName(title)
                .setPath(path)
                .setSize(size)
                .setWidth(width)
                .setHeight(height)
                .setModifyTime(mCreationTime)
                .setMimeType(mimeType)
                .setThumbnailPath(thumbnailPaths.get(id))
                .build();
        // The same entity object goes into both the flat list and its bucket.
        mediaList.add(imageItem);
        mBucket.addItem(imageItem);
    }

    private void addVideoItem(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
        String mimeType =
                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
        long mCreationTime =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        String bucketId =
                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        String bendName =
                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        // Checked only after all columns are read: videos with zero size or zero duration are
        // skipped and create no bucket.
        if (size == 0 || duration == 0) {
            return;
        }
        ImageBucket imageBucket = buckets.get(bucketId);
        if (imageBucket == null) {
            imageBucket = new ImageBucket();
            imageBucket.setBucketId(bucketId);
            imageBucket.setBucketName(bendName);
            buckets.put(bucketId, imageBucket);
        }
        BaseMediaEntity imageItem = new VideoMediaEntity.Builder(id)
                .setName(title)
                .setPath(path)
                .setSize(size)
                .setMimeType(mimeType)
                .setModifyTime(mCreationTime)
                .setDuration(duration)
                .build();
        // Inserts the video before the first non-null entry with an older modify time, and
        // otherwise appends it. For example, times [500, 300, 100] and a video at 400 give [500,
        // 400, 300, 100]. A video at 50, or at 100 because ties go after, ends up appended.
        boolean isInsert = false;
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i) == null) {
                continue;
            }
            if (imageItem.getModifyTime() > mediaList.get(i).getModifyTime()) {
                mediaList.add(i, imageItem);
                isInsert = true;
                break;
            }
        }
        if (!isInsert) {
            mediaList.add(imageItem);
        }
        // Videos enter the bucket through addVideoItem, whereas images use addItem.
        imageBucket.addVideoItem(imageItem);
    }

    /**
     * @return 多媒体文件
     */
    public ArrayList<BaseMediaEntity> getMediaList() {
        // Returns the loader's own list, not a copy, so changes made by the caller alter what
        // every other method sees.
        return mediaList;
    }

    /**
     * 获取图片分组和视频分组
     *
     * @param isLoadVideo 是否获取视频分组
     * @return 图片和视频分组
     */
    public List<ImageBucket> getAlbumBuckets(boolean isLoadVideo) {
        // Builds a fresh all-media group from mediaList on each call; only its label depends on
        // isLoadVideo.
        ImageBucket allBucket = new ImageBucket();
        allBucket.setBucketId("ALBUM_ALL_MEDIA");
        if (isLoadVideo) {
            allBucket.setBucketName("所有照片/视频");
        } else {
            allBucket.setBucketName("所有照片");
        }
        allBucket.addAll(getMediaList());
        List<ImageBucket> imageBuckets = new ArrayList<>();
        imageBuckets.add(allBucket);
        // Stored under ALBUM_ALL_MEDIA, replacing the group from any earlier call, so it is
        // reachable through getImagesInBucket.
        buckets.put("ALBUM_ALL_MEDIA", allBucket);
        // The other groups follow in HashMap iteration order, which is not tied to date or name.
        for (Map.Entry<String, ImageBucket> entry : buckets.entrySet()) {
            String boxId = entry.getKey();
            ImageBucket imgBox = entry.getValue();
            //将其他文件夹放置到所有图片后面
            if (boxId != null && !boxId.equals("ALBUM_ALL_MEDIA")) {
                imageBuckets.add(entry.getValue());
            }
            //对于空的文件夹名字 改成 存储盘
            if (imgBox != null && TextUtils.isEmpty(imgBox.getBucketName())) {
                imgBox.setBucketName("存储盘");
            }
        }
        return imageBuckets;
    }

    /**
     * 从相册选择图片的数据源
     *
     * @param bucketId bucketid
     * @return 选择相册后的相册中的所有图片数据
     */
    public ArrayList<ImageMediaEntity> getImagesInBucket(String bucketId) {
        // Collects only image entries for which MediaUtils.isHidden returns false; videos are
        // skipped, and an unknown bucket id yields an empty list.
        ArrayList<ImageMediaEntity> imageBuckets = new ArrayList<>();
        ImageBucket imageBucket = buckets.get(bucketId);
        if (imageBucket != null) {
            for (int i = 0; i < imageBucket.getMediaList().size(); i++) {
                if (imageBucket.getMediaList().get(i) instanceof ImageMediaEntity
                        && !MediaUtils.isHidden(imageBucket.getMediaList().get(i).getId())) {
                    imageBuckets.add((ImageMediaEntity) imageBucket.getMediaList().get(i));
                }
            }
        }
        return imageBuckets;
    }

    /**
     * 根据id查询数据
     *
     * @param id id
     * @return BaseMediaEntity
     */
    public BaseMediaEntity findMediaById(String id) {
        // Linear scan that returns the first match or null; id must not be null, since equals is
        // called on it.
        for (int i = 0; i < mediaList.size(); i++) {
            if (id.equals(mediaList.get(i).getId())) {
                return mediaList.get(i);
            }
        }
        return null;
    }

    /**
     * 清理数据
     */
    public void clear() {
        // Also drops the ALBUM_ALL_MEDIA group, so getAlbumBuckets has to run again before that id
        // resolves.
        mediaList.clear();
        buckets.clear();
        thumbnailPaths.clear();
    }

    /**
     * 扫描本地视频和图片
     * @param isLoadImage 是否加载图片
     * @param isLoadGif   是否加载gif图
     * @param isLoadVideo 是否加载视频
     */
    public void loadMedia(boolean isLoadImage, boolean isLoadGif, boolean isLoadVideo) {
        try {
            //查询指定条件，传递给媒体扫描器找到符合条件的文件集合
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.BUCKET_ID,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT,
            };
            // Builds an OR of media types: with both flags true it becomes media_type=1 OR
            // media_type=3, the values of MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO. GIF rows are
            // image rows, so isLoadGif only matters when isLoadImage is true.
            String selection = "";
            if (isLoadImage) {
                selection = selection + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            }
            if (isLoadVideo) {
                if (!TextUtils.isEmpty(selection)) {
                    selection = selection + " OR ";
                }
                selection = selection + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            }
            // Sorted by DATE_ADDED descending, which sets the order that images keep in mediaList.
            Cursor cursor = ContactsMonitor.query(resolver,
                    MediaStore.Files.getContentUri("external"),
                    projection,
                    selection,
                    null,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            // A null cursor leaves the loader's state untouched.
            if (cursor == null) {
                return;
            }
            try {
            while (cursor.moveToNext()) {
                //将文件的mime类型确定。
                String mimeType =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                // Routing uses only the MIME type; the media_type filter above decides which rows
                // arrive at all.
                if (Arrays.asList(VIDEO_MIME_TYPES).contains(mimeType)) {
                    addVideoItem(cursor);
                } else {
                    addImageItem(cursor, mimeType, isLoadGif);
                }
            }
            } finally {
                // Closed in finally so the cursor is released even if an add method throws.
                cursor.close();
            }
        } catch (Throwable throwable) {
            // Rethrows unchanged, so any query or cursor failure still reaches the caller.
            throw throwable;
        }
    }

}
