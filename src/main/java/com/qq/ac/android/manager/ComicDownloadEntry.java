/*
 * Carries one download request to ComicDownloadManager in one of two shapes: a whole comic with
 * its chapter list for a fresh download, or a detail id, a single chapter and a saved progress for
 * an existing chapter. isNewBook tells them apart by whether the comic is set, and the manager
 * reads only the fields of the matching shape.
 */
package com.qq.ac.android.manager;

import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.library.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 漫画下载项包装器
 * 1、当是新数据时，则有漫画对象，有章节对象列表。
 * 2、当是已存在缓存时，只有章节信息，以及进度
 */
public class ComicDownloadEntry implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Comic comicBook;
	private List<Chapter> comicChapters;
	private DetailId detailId;
	private int currentProgress;
	
	/**
	 * New-book form: detailId stays null and currentProgress stays 0.
	 */
	public ComicDownloadEntry(Comic comicBook, List<Chapter> comicChapters)
	{
		this.comicBook = comicBook;
		this.comicChapters = comicChapters;
	}

	/**
	 * The single chapter is wrapped in a one-element list so getComicChapter can read it back;
	 * comicBook stays null, so isNewBook returns false.
	 */
	public ComicDownloadEntry(DetailId detailId, Chapter comicChapter, int currentProgress)
	{
		this.detailId = detailId;
		List<Chapter> lists = new ArrayList<Chapter>();
		lists.add(comicChapter);
		this.comicChapters = lists;
		this.currentProgress = currentProgress;
	}
	
	public Comic getComicBook()
	{
		return comicBook;
	}

	public List<Chapter> getComicChapters()
	{
		return comicChapters;
	}

	public DetailId getDetailId()
	{
		return detailId;
	}

	/**
	 * Returns the first chapter, or null when the list is null or empty; in the single-chapter
	 * form this is the only chapter.
	 */
	public Chapter getComicChapter()
	{
		return CollectionUtil.isNullOrEmpty(comicChapters)?null:comicChapters.get(0);
	}

	public int getCurrentProgress()
	{
		return currentProgress;
	}

	public boolean isNewBook()
	{
		return comicBook !=null;
	}
}
