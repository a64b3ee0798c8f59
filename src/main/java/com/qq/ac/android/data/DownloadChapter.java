/*
 * Describes one downloadable comic chapter. The chapter is identified by a DetailId, and that id
 * alone decides equality, hashing and ordering. It can turn itself into a
 * ComicChapterInfo.ComicChapter for reading, Base64-decoding the stored download URL on the way.
 */
package com.qq.ac.android.data;

import com.qq.ac.android.api.data.ComicChapterInfo;
import com.qq.ac.android.api.data.DetailId;
import com.qq.ac.android.api.data.WithId;
import com.qq.ac.android.util.Base64;

import java.io.Serializable;

public class DownloadChapter implements Comparable<DownloadChapter>, WithId<DetailId>, Serializable {

	/**
	 * These are integer codes kept in status. The full constructor sets DOWNLOADING, and the
	 * no-arg constructor leaves the default 0, which is also DOWNLOADING.
	 */
	public static interface Status {
		final int DOWNLOADING = 0;
		final int PAUSE = 1;
		final int DOWNLOADED = 2;
	}

	private static final long serialVersionUID = 1L;

	public DetailId detailId;
	public String comicName;
	public String chapterName;
	public int localIndex;
	public int status;
	public String downloadUrl;
	public int size; // 该章漫画的大小

	public int progress;

	public int total;

	public DownloadChapter(DetailId id, String comicName, String chapterName, int localIndex, String downloadUrl, int size) {
		this.detailId = id;
		this.comicName = comicName;
		this.chapterName = chapterName;
		this.localIndex = localIndex;
		status = Status.DOWNLOADING;
		this.downloadUrl = downloadUrl;
		this.size = size;
	}

	public DownloadChapter() {

	}

	@Override
	public void setId(DetailId id) {
		this.detailId = id;
	}

	@Override
	public DetailId getId() {
		return detailId;
	}

	/**
	 * Only detailId is compared, so two records for the same chapter are equal even when status or
	 * progress differ. detailId must be non-null here and in hashCode and compareTo, or a
	 * NullPointerException is thrown; after the no-arg constructor it stays null until setId.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof DownloadChapter) ? getId().equals(((DownloadChapter) o).getId()) : false;
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public int compareTo(DownloadChapter another) {
		return getId().compareTo(another.getId());
	}

	/**
	 * localIndex is copied over separately because the ComicChapter constructor call does not take
	 * it.
	 */
	public ComicChapterInfo.ComicChapter toComicChapter() {
		ComicChapterInfo.ComicChapter comicChapter = new ComicChapterInfo.ComicChapter(detailId.getChapterId(), size, chapterName,
				new String(Base64.decodeFast(downloadUrl)));
		comicChapter.setLocalIndex(localIndex);
		return comicChapter;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
