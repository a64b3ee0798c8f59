/*
 * Extends ComicBook with where the reader stopped (chapter id, chapter name, image index and time)
 * plus an offline flag; ComicBookDao.createReadHistory fills it from the book table.
 */
package com.qq.ac.android.data;

import com.qq.ac.android.api.data.ComicBook;

public class ReadHistory extends ComicBook {

	private static final long serialVersionUID = 1L;

	private long lastReadTime;
	private String lastReadChapter;
	private String lastReadChapterName;
	private int lastReadImageIndex;
	
	private boolean isOffline;

	public void setIsOffline(boolean offline) {
		isOffline = offline;
	}
	
	public boolean isOffline() {
		return isOffline;
	}
	
	public String getLastReadChapterName() {
		return lastReadChapterName;
	}

	public void setLastReadChapterName(String lastReadChapterName) {
		this.lastReadChapterName = lastReadChapterName;
	}
	
	/**
	 * Both accessors are overridden, so the time is kept in this class's own lastReadTime field
	 * rather than in whatever ComicBook stores.
	 */
	@Override
	public long getLastReadTime() {
		return lastReadTime;
	}

	@Override
	public void setLastReadTime(long lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	public int getLastReadImageIndex() {
		return lastReadImageIndex;
	}

	public void setLastReadImageIndex(int lastReadImageIndex) {
		this.lastReadImageIndex = lastReadImageIndex;
	}

	public String getLastReadChapter() {
		return lastReadChapter;
	}

	public void setLastReadChapter(String lastReadChapter) {
		this.lastReadChapter = lastReadChapter;
	}
}
