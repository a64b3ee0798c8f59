/*
 * A mutable holder for one comic page's image path, size, numbering, colour and image id, filled
 * in by the parsers and by Comic.getPage.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page;

import android.graphics.Color;

import java.io.File;
import java.io.IOException;

import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Size;

public class Page {
	private String imagePath;
	private Color backgroundColor;
	private int pageNum;
	private Size size;
	private String imageID;

	private String referenceDirectory;
	/**
	 * -1 means unset, in which case getEpubPageNum falls back to pageNum.
	 */
	private int epubPageNum = -1;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Joins referenceDirectory and imagePath, lets getCanonicalPath resolve segments such as ..,
	 * then drops the first character; e.g. /OEBPS/text with ../img/1.jpg gives OEBPS/img/1.jpg.
	 * Returns null if canonicalisation throws.
	 */
	public String getImageFullPath() {
		File file = new File(referenceDirectory + File.separator + imagePath);
		try {
			return file.getCanonicalPath().substring(1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public Size getSize() {
		return size;
	}

	public void setSize(Size size) {
		this.size = size;
	}

	public String getReferenceDirectory() {
		return referenceDirectory;
	}

	public void setReferenceDirectory(String referenceDirectory) {
		this.referenceDirectory = referenceDirectory;
	}

	public int getEpubPageNum() {
		return epubPageNum != -1 ? epubPageNum : pageNum;
	}

	public void setEpubPageNum(int epubPageNum) {
		this.epubPageNum = epubPageNum;
	}

	@Override
	public String toString() {
		// Without a size, width and height print as -1.0 so the %f slots still receive floats.
		return String.format("imagePath=%s pageNum=%d width=%f height=%f", imagePath, pageNum,
				size == null ? -1.0F : size.getWidth(), size == null ? -1.0F : size.getHeight());
	}

	public String getImageID() {
		return imageID;
	}

	public void setImageID(String imageID) {
		this.imageID = imageID;
	}
}
