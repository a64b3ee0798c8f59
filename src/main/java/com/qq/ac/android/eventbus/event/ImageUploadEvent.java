/*
 * Tracks one image upload under a final, non-null uploadId, with a mutable image id, url,
 * progress, code and local path set through setters. Equality and hashing use uploadId alone, so
 * copies of the same upload with different progress compare equal.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUploadEvent {
    public int code;
    public String imageId;
    public String localPath;
    public int progress;
    public String url;
    public final String uploadId;

    public ImageUploadEvent(String uploadId) {
        Intrinsics.checkNotNullParameter(uploadId, "uploadId");
        this.uploadId = uploadId;
        // code starts at -1 rather than 0, so an event whose code was never set stands apart from
        // one set to 0.
        this.code = -1;
    }

    public final String getImageId() {
        return this.imageId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final String getUploadId() {
        return this.uploadId;
    }

    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String toString() {
        // The uploadId leads without a label and localPath is left out, e.g. "u1 id=null code=-1
        // progress=0 url=null".
        return this.uploadId + " id=" + this.imageId + " code=" + this.code + " progress=" + this.progress + " url=" + this.url;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImageUploadEvent) {
                if (Intrinsics.areEqual(this.uploadId, ((ImageUploadEvent) obj).uploadId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Only the final uploadId is hashed, so the setters never change the hash and the event stays
     * findable in hash collections.
     */
    public int hashCode() {
        String str = this.uploadId;
        return str != null ? str.hashCode() : 0;
    }
}
