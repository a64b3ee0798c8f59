/*
 * Tag with an id, a title and a hot flag, which can travel between Android components either as a
 * Parcel or through Java serialization.
 */
package com.qq.ac.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type Tag.
 * 标签
 */
public class Tag implements Parcelable,Serializable {

	/** 标签id */
	@SerializedName("tag_id")
	public String tagId;
	/** 标签名称 */
	@SerializedName("tag_title")
	public String tagTitle;

	@SerializedName("hot_state")
	private int hotState;

	/**
	 * Instantiates a new Tag.
	 *
	 * @param tagId    the tag id
	 * @param tagTitle the tag title
	 */
	public Tag(String tagId, String tagTitle) {
		this.tagId = tagId;
		this.tagTitle = tagTitle;

		// Tags built in code start as not hot, since isHot requires 2.
		this.hotState = 1;
	}

	public boolean isHot() {
		return hotState == 2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads in this same order: id, title, hot state. Changing one side
		// without the other scrambles the fields.
		dest.writeString(this.tagId);
		dest.writeString(this.tagTitle);
		dest.writeInt(this.hotState);
	}

	protected Tag(Parcel in) {
		this.tagId = in.readString();
		this.tagTitle = in.readString();
		this.hotState = in.readInt();
	}

	public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
		@Override
		public Tag createFromParcel(Parcel source) {
			return new Tag(source);
		}

		@Override
		public Tag[] newArray(int size) {
			return new Tag[size];
		}
	};
}
