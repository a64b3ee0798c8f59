/*
 * Abstract serializable model of a local media item known by its file path and its media-store id.
 * Identity rests on the path alone: equals compares paths for objects of exactly the same class,
 * and hashCode hashes the path. So two entries with different ids but the same path collide in
 * sets and maps. getUri builds a content URI once from the numeric id and the mime type and caches
 * it in the uri string. The type checks compare mimeType against the static constants.
 */
package com.qq.ac.android.bean;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.MediaUtils;
import com.qq.ac.android.utils.StringUtils3;

import java.io.Serializable;

public abstract class BaseMediaEntity implements Serializable {
    /**
     * These are mutable public statics, so reassigning one changes isImage, isVideo and getUri for
     * every instance.
     */
    public static String MimeTypeGIF = "image/gif";
    public static String MimeTypePNG = "image/png";
    public static String MimeTypeJPG = "image/jpeg";
    public static String MimeTypeWEBP = "image/webp";
    public static String MimeTypeMP4 = "video/mp4";

    protected String id;
    protected String name;
    protected String path;

    protected String mimeType;
    protected String thumbnailPath;
    protected String uri;
    protected long size;
    protected long modifyTime;
    protected int position;


    public BaseMediaEntity() {
    }

    public BaseMediaEntity(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // An exact class match, not instanceof, so instances of two different subclasses are never
        // equal, even with the same path.
        if (getClass() != o.getClass()) {
            return false;
        }

        BaseMediaEntity ma = (BaseMediaEntity) o;

        // TextUtils.equals returns true for two null paths, so two entries with no path are equal.
        return TextUtils.equals(path, ma.path);
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }


    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int postion) {
        this.position = postion;
    }

    public Uri getUri() {
        Uri uri = null;
        // Once cached, the string is reused even if id or mimeType changes later, because setId
        // and setMimeType do not clear it.
        if (this.uri == null) {
            long idL = StringUtils3.INSTANCE.parseLongSafe(id);
            // When the id parses to 0, the method returns null and stores nothing, so later calls
            // try again.
            if (idL != 0) {
                // MP4 goes under the video collection, and every other type, null included, goes
                // under images; for example, id "42" with video/mp4 gives the video external
                // content URI with /42 appended.
                if (MimeTypeMP4.equals(mimeType)) {
                    Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    this.uri = ContentUris.withAppendedId(baseUri, idL).toString();
                } else {
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    this.uri = ContentUris.withAppendedId(baseUri, idL).toString();
                }
                uri = Uri.parse(this.uri);
            }
        } else {
            uri = Uri.parse(this.uri);
        }

        return uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isImage() {
        return MimeTypePNG.equals(mimeType) || MimeTypeJPG.equals(mimeType) || MimeTypeGIF.equals(mimeType)
                || MimeTypeWEBP.equals(mimeType);
    }

    public boolean isVideo() {
        return MimeTypeMP4.equals(mimeType);
    }

    public boolean valid() {
        // Rejects a null, empty or "-1" id; isEmpty runs first, so id.equals never sees null.
        return !TextUtils.isEmpty(id) && !id.equals("-1");
    }

    public String getThumbnailPath() {
        // An image with no thumbnail falls back to its full path, while videos and other types
        // return the stored value even when it is empty or null.
        if (isImage() && StringUtils3.isEmptyOrNullString(thumbnailPath)) {
            return path;
        }
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }


    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }


    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long dateModified) {
        this.modifyTime = dateModified;
    }


    public boolean supportScopeStorage() {
        // Support holds for a public directory when scoped storage is supported; otherwise it
        // falls back to whether the path is not private.
        boolean supportScope = isPublicDir() && MediaUtils.isScopedStorageSupported();
        if (!supportScope) {
            supportScope = !FileUtils.isPrivatePath(path);
        }
        return supportScope;
    }

    public boolean isPublicDir() {
        return MediaUtils.isPublicDirectory(path);
    }

}
