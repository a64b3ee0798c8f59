/*
 * Serializable set of values for one order: title, chapter, price and tips text, whether to show
 * the tips, and three flags.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;

public class OrderInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String title;
	private String chapter;
	/**
	 * price is text, so no arithmetic or rounding happens in this class.
	 */
	private String price;
	private boolean isShowTips;
	private String tips;
	/**
	 * needCancel, needChapter and needAuto start true and isShowTips starts false, so a new
	 * instance has all three flags on until a setter clears them.
	 */
	private boolean needCancel = true;
	private boolean needChapter = true;
	private boolean needAuto = true;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getChapter() {
		return chapter;
	}
	public void setChapter(String chapter) {
		this.chapter = chapter;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public boolean isShowTips() {
		return isShowTips;
	}
	public void setShowTips(boolean isShowTips) {
		this.isShowTips = isShowTips;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public boolean isNeedCancel() {
		return needCancel;
	}
	public void setNeedCancel(boolean needCancel) {
		this.needCancel = needCancel;
	}
	public boolean isNeedChapter() {
		return needChapter;
	}
	public void setNeedChapter(boolean needChapter) {
		this.needChapter = needChapter;
	}
	public boolean isNeedAuto() {
		return needAuto;
	}
	public void setNeedAuto(boolean needAuto) {
		this.needAuto = needAuto;
	}
}
