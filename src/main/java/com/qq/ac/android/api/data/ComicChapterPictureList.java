/*
 * Serializable holder for a comic's chapters, each pairing a chapter id with its
 * ComicDetail.ImageInfo list; comic_id has no getter.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;
import java.util.List;

public class ComicChapterPictureList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String comic_id;
	private List<ChapterPictureList> chapters;

	/**
	 * Returns the stored list itself, not a copy, so the result is null when chapters was never
	 * set.
	 */
	public List<ChapterPictureList> getChapterPictureList() {
		return chapters;
	}

	public static class ChapterPictureList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String chapter_id;
		private List<ComicDetail.ImageInfo> img_infos;

		public String getChapter_id() {
			return chapter_id;
		}

		public List<ComicDetail.ImageInfo> getImg_infos() {
			return img_infos;
		}
	}
}
