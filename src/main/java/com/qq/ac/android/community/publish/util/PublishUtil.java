/*
 * Formats publish data into delimited strings and checks upload state. The two media joiners walk
 * a list, keep only items whose upload succeeded, and emit url-width-height triples separated by
 * "||". joinTagIds joins every tag id with a single "|". joinUploadInfo and isPublishCode are
 * static; the other methods are reached through INSTANCE.
 */
package com.qq.ac.android.community.publish.util;

import com.qq.ac.android.album.upload.data.UploadMediaWrapper;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PublishUtil {
    public static final PublishUtil INSTANCE = new PublishUtil();

    private PublishUtil() {
    }

    /**
     * Example: the entries (a, 100x200, ok), (b, failed) and (c, 50x60, ok) give
     * "a-100-200||c-50-60". An empty list, or one where no upload succeeded, yields "". A null
     * list fails the Kotlin null check.
     */
    public static final String joinUploadInfo(List<UploadMediaWrapper> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (!list.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            int size = list.size() - 1;
            if (0 <= size) {
                int i = 0;
                // Counts i from 0 to size inclusive and breaks after the last index, so it works
                // as an ordinary indexed for loop.
                while (true) {
                    UploadMediaWrapper uploadMediaWrapper = list.get(i);
                    if (uploadMediaWrapper.isUploadSuccess()) {
                        // The separator goes before every successful entry except the first one.
                        if (sb.length() > 0) {
                            sb.append("||");
                        }
                        sb.append(uploadMediaWrapper.getUploadUrl());
                        sb.append('-');
                        sb.append(uploadMediaWrapper.getMediaEntity().getWidth());
                        sb.append('-');
                        sb.append(uploadMediaWrapper.getMediaEntity().getHeight());
                    }
                    if (i == size) {
                        break;
                    }
                    i++;
                }
            }
            String joined = sb.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "sb.toString()");
            return joined;
        }
        return "";
    }

    /**
     * Same format and skipping rule as joinUploadInfo, but the URL comes from getPicUrl and the
     * size from the entity itself; it is an instance method, so it is called through INSTANCE.
     */
    public final String joinPicInfo(List<? extends ImageMediaEntity> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            int size = list.size() - 1;
            if (0 <= size) {
                int i = 0;
                while (true) {
                    ImageMediaEntity imageMediaEntity = list.get(i);
                    if (imageMediaEntity.isUploadSuccess()) {
                        if (sb.length() > 0) {
                            sb.append("||");
                        }
                        sb.append(imageMediaEntity.getPicUrl());
                        sb.append('-');
                        sb.append(imageMediaEntity.getWidth());
                        sb.append('-');
                        sb.append(imageMediaEntity.getHeight());
                    }
                    if (i == size) {
                        break;
                    }
                    i++;
                }
            }
            String joined = sb.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "sb.toString()");
            return joined;
        }
        return "";
    }

    /**
     * Unlike the media joiners, a null list is accepted and returns "", and no entry is skipped.
     * Example: ids 7, 8 and 9 give "7|8|9", and a single id gives just that id.
     */
    public final String joinTagIds(List<TagDetail> list) {
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int size = list.size() - 1;
            if (0 <= size) {
                int i = 0;
                while (true) {
                    // Every index except the last gets a trailing "|", so the result never starts
                    // or ends with a separator.
                    if (i < list.size() - 1) {
                        sb.append(list.get(i).getTagId());
                        sb.append("|");
                    } else {
                        sb.append(list.get(i).getTagId());
                    }
                    if (i == size) {
                        break;
                    }
                    i++;
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * True only when every entry has upload state 2, and an empty list returns true. The &= keeps
     * visiting all entries rather than stopping at the first miss.
     */
    public final boolean isAllUploaded(List<? extends ImageMediaEntity> list) {
        boolean allUploaded = true;
        Intrinsics.checkNotNullParameter(list, "list");
        for (ImageMediaEntity imageMediaEntity : list) {
            allUploaded &= imageMediaEntity.getUploadState() == 2;
        }
        return allUploaded;
    }

    /**
     * True for exactly 1000, 1001 and 1002; any other int, including 999 and 1003, gives false.
     */
    public static final boolean isPublishCode(int i) {
        return i == 1000 || i == 1001 || i == 1002;
    }
}
