/*
 * Tracks one chapter in the download queue: which chapter it is through a DetailId, where it comes
 * from and is stored, and how far it has got, with status taking one of the Status codes. Gson
 * fills the fields that carry SerializedName keys, while the constructors and setters fill the
 * local state. Equality, hash and order all delegate to the DetailId, so two records for the same
 * comic and chapter count as one in sets and maps.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadChapter implements Comparable<DownloadChapter>, WithId<DetailId>, Serializable {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    private String chapterName;
    private String localPath;
    private String downloadUrl;
    private int status;
    private int progress;
    private int total;
    private int size;
    private int localIndex;
    @SerializedName("seq_no")
    private int seqNo;
    /**
     * This field has no SerializedName, unlike the others, so Gson reads it under the key
     * welroTorState.
     */
    private int welroTorState;
    @SerializedName("valid_time")
    private long validTime;
    private long downloadTime;
    private DetailId detailId;

    public DownloadChapter() {}

    public DownloadChapter(DetailId detailId) {
        this.detailId = detailId;
    }

    /**
     * Compares only the DetailId. A record built with the no-argument constructor has a null id
     * until setId is called, and calling equals, hashCode or compareTo on it then throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadChapter) {
            return this.getId().equals(((DownloadChapter) o).getId());
        }
        return false;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public int getLocalIndex() {
        return localIndex;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getProgress() {
        return progress;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public int getWelroTorState() {
        return welroTorState;
    }

    public long getValidTime() {
        return validTime;
    }

    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }

    /**
     * A welroTorState of 2 is the only value that returns true.
     */
    public boolean isWelroTor() {
        return welroTorState == 2;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWelroTorState(int state) {
        this.welroTorState = state;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    /**
     * Delegates to DetailId ordering, which compares the comicId:chapterId strings.
     */
    @Override
    public int compareTo(DownloadChapter downloadChapter) {
        return this.getId().compareTo(downloadChapter.getId());
    }

    @Override
    public DetailId getId() {
        return detailId;
    }

    @Override
    public void setId(DetailId id) {
        this.detailId = id;
    }

    /**
     * Like welroTorState, these two fields have no SerializedName, so Gson maps them under the
     * keys comicName and isDownloading.
     */
    private String comicName;
    private int isDownloading;

    /**
     * Leaves status, progress, total and the time fields at zero; status 0 matches none of the
     * Status codes until setStatus is called.
     */
    public DownloadChapter(DetailId detailId, String comicName, String chapterName, int localIndex, String downloadUrl,
            int size, String localPath) {
        this.detailId = detailId;
        this.comicName = comicName;
        this.chapterName = chapterName;
        this.localIndex = localIndex;
        this.downloadUrl = downloadUrl;
        this.size = size;
        this.localPath = localPath;
    }

    public String getComicName() {
        return comicName;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public int getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    /**
     * These are the codes stored in status through setStatus; they start at 1, so the default 0 is
     * none of them.
     */
    public interface Status {
        int PAUSE = 1; // 暂停
        int DOWNLOADED = 2; // 下载完成
        int DOWNLOADING = 3; // 下载中
        int WAITING = 4; // 等待中
    }
}
