/*
 * Serializable description of one download job, in one of two shapes: a ComicBook with one or more
 * chapters, or a single chapter keyed by a DetailId with a saved progress value and URL. isNewBook
 * tells the shapes apart by whether a ComicBook was given, and getComicChapter returns the first
 * chapter either way.
 */
package com.qq.ac.android.manager;

import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.api.data.ComicChapterInfo.ComicChapter;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.library.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComicDownloadTask implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private ComicBook comicBook;
	
	private List<ComicChapter> comicChapters;

	private DetailId detailId;
	
	public ComicDownloadTask(ComicBook comicBook, List<ComicChapter> comicChapters) {
		this.comicBook = comicBook;
		this.comicChapters = comicChapters;
	}
	
	/**
	 * Wraps the single chapter in a one-element list, so getComicChapters and getComicChapter
	 * behave as they do for the list constructor.
	 */
	public ComicDownloadTask(ComicBook comicBook, ComicChapter comicChapter) {
		List<ComicChapter> lists = new ArrayList<ComicChapter>();
		lists.add(comicChapter);
		
		this.comicBook = comicBook;
		this.comicChapters = lists;
	}
	
	/**
	 * comicBook stays null here, so isNewBook returns false. Only this constructor sets
	 * currentProgress and downloadUrl; the others leave them at 0 and null.
	 */
	public ComicDownloadTask(DetailId detailId, ComicChapter comicChapter, int currentProgress, String downloadUrl) {
		this.detailId = detailId;
		List<ComicChapter> lists = new ArrayList<ComicChapter>();
		lists.add(comicChapter);
		this.comicChapters = lists;
		
		this.currentProgress = currentProgress;
		this.downloadUrl = downloadUrl;
	}

	public ComicBook getComicBook() {
		return comicBook;
	}

	public List<ComicChapter> getComicChapters() {
		return comicChapters;
	}

	public DetailId getDetailId() {
		return detailId;
	}
	
	public ComicChapter getComicChapter(){
		// A null or empty list gives null instead of an IndexOutOfBoundsException. Otherwise only
		// the first chapter is returned, even when several were passed in.
		return CollectionUtil.isNullOrEmpty(comicChapters) ? null : comicChapters.get(0);
	}
	
	public boolean isNewBook(){
		return comicBook != null;
	}
	
	private int currentProgress;
	public int getCurrentProgress(){
		return this.currentProgress;
	}
	
	private String downloadUrl;
	public String getDownloadUrl(){
		return this.downloadUrl;
	}
}
