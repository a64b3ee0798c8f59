/*
 * Key made of a comic id and an optional chapter id, joined by ":" into a cached id string. That
 * string alone drives equality, hashing, ordering and toString. Because id is transient,
 * readObject rebuilds it from the two parts after deserialization.
 */
package com.qq.ac.android.api.data;

import com.google.common.base.Joiner;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class DetailId implements Comparable<DetailId>, WithId<String>, Serializable {
	private static final long serialVersionUID = 1L;
	private static final String SEPARATOR = ":";
	private transient String id;

	private String comicId;
	private String chapterId;

	/**
	 * Splits on ":", so "12:3" gives comicId 12 and chapterId 3, while "12" leaves chapterId null.
	 * The id keeps the input text as given, and a null input throws NullPointerException.
	 */
	public DetailId(String detailId) {
		String[] array = detailId.split(SEPARATOR);
		this.comicId = array[0];
		if (array.length > 1) {
			this.chapterId = array[1];
		}
		this.id = detailId;
	}

	public DetailId(String comicId, String chapterId) {
		this.comicId = comicId;
		this.chapterId = chapterId;

		this.id = parseId(comicId, chapterId);
	}

	/**
	 * skipNulls drops a null part, so ("12", null) gives "12" and ("12", "3") gives "12:3".
	 */
	private static String parseId(String comicId, String chapterId) {
		return Joiner.on(SEPARATOR).skipNulls().join(comicId, chapterId);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.id = parseId(comicId, chapterId);
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}
	
	public String getComicId() {
		return this.comicId;
	}

	public String getChapterId() {
		return this.chapterId;
	}

	public void setComicId(String id) {
		this.comicId = id;
		this.id = parseId(comicId, chapterId);
	}

	public void setChapterId(String id) {
		this.chapterId = id;
		this.id = parseId(comicId, chapterId);
	}

	@Override
	public int compareTo(DetailId another) {
		return getId().compareTo(another.getId());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DetailId ? getId().equals(((DetailId) o).getId()) : false;
	}

	/**
	 * The id changes with every setter, so don't mutate an instance while it is a key in a hashed
	 * collection.
	 */
	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		return getId();
	}
	
}
