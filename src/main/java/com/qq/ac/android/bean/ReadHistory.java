/*
 * Extends ComicBook with the point where the user stopped reading: the chapter id and name, the
 * image index in that chapter, the time, and whether the chapter was read offline.
 */
package com.qq.ac.android.bean;

public class ReadHistory extends ComicBook {

	private static final long serialVersionUID = 1L;
	private String lastReadChapter;
    private String lastReadChapterName;
    private int lastReadImageIndex;
    /**
     * Shadows ComicBook's lastReadTime. Because both accessors are overridden, calls even through
     * a ComicBook reference read and write this field, and ComicBook's own copy is never touched
     * by them.
     */
    private long lastReadTime;
    private boolean isOffline;

    public void setIsOffline(boolean offline){
        this.isOffline = offline;
    }

    public boolean isOffline(){
        return isOffline;
    }
    
	public String getLastReadChapterName() {
		return lastReadChapterName;
	}

	public void setLastReadChapterName(String lastReadChapterName) {
		this.lastReadChapterName = lastReadChapterName;
	}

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
