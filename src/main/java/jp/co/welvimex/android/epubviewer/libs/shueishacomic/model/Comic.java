/*
 * Presents an EPUB comic as an indexed list of pages and maps spread positions onto those pages.
 * When the book's OMF version is exactly omf.1.0, all pages are built up front from
 * OPS/content.js. Otherwise the list gets one null slot per single page, and getPage parses and
 * caches each slot on first use. The spread accessors turn a spread's left, right or single item
 * into a single-page index and go through getPage, so they share the same cache.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.model;

import java.io.File;
import java.util.ArrayList;

import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.EpubFile;
import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.Item;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.parser.BComicParser;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.parser.OMFParser;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;

public class Comic extends Book {

	/**
	 * Holds either fully parsed OMF pages or null placeholders that getPage replaces; its size is
	 * the page count.
	 */
	private ArrayList<Page> mPages;

	public Comic(EpubFile epub) {
		super(epub);


		LogUtil.v("Comic", "misadroid ifOMF=" + isOMF());
		if (isOMF()) {
			String str = new String(mEpub.getFileContentsWithFilename("OPS/content.js"));
			try {
				mPages = OMFParser.getInstance().parseContentJs(str);
				LogUtil.v("Comic", "misadroid mPages=" + mPages.size());
				for (Page page : mPages) {
					LogUtil.v("Comic", "PAGE " + page.getImageFullPath());
				}
			} catch (Exception e) {
				LogUtil.dumpStackTrace("OMFContentsJs", e);
			}
		}
		// mPages is still null here if the book is not OMF or parseContentJs threw, so those books
		// fall back to lazy parsing. An OMF parse that matched no lines leaves an empty, non-null
		// list, which gets no fallback.
		if (mPages == null) {
			// Pages are parsed lazily in getPage()
			mPages = new ArrayList<Page>();
			for (int i = 0; i < epub.getSinglePages().size(); i++) {
				mPages.add(null);
			}
			return;
		}
	}

	private boolean isOMF() {
		String version = mEpub.getEpubMeta().getOmfVersion();
		if (version != null && version.equals("omf.1.0")) {
			LogUtil.d("Comic", "misadroid isOMF=" + version + " ret true");
			return true;
		}
		LogUtil.d("Comic", "misadroid isOMF=" + version + " ret false");
		return false;
	}

	public int getPageCount() {
		return mPages.size();
	}

	public boolean isEmpty(int num) {
		return mPages.get(num) != null;
	}

	/**
	 * Out-of-range indexes and pages that do not parse give null. A null slot is parsed from its
	 * EPUB item once, cached, and reused on later calls.
	 */
	public Page getPage(int num) {
		if (num < 0 || num >= mPages.size()) {
			return null;
		}
		Page page = mPages.get(num);
		if (page == null) {
			Item item = mEpub.getSinglePages().get(num).getSingleItem();
			byte[] bytes = mEpub.getFileContents(item);
			String str = new String(bytes);
			page = BComicParser.getInstance().parseString(str);
			if (page == null) {
				return null;
			}
			// Builds a directory that starts with a separator from the item's filename, dropping
			// the fragment and the last segment; e.g. a/b/p.xhtml#f becomes /a/b.
			// Page.getImageFullPath later joins this with the image path.
			String referenceDirectory = "";
			String[] pathes = mEpub.getFilename(item).split("#")[0].split("\\/");
			for (int i = 0; i < pathes.length - 1; i++) {
				referenceDirectory += File.separator + pathes[i];
				LogUtil.v("Comic", pathes[i]);
			}
			page.setReferenceDirectory(referenceDirectory);
			LogUtil.v("Comic", referenceDirectory);
			mPages.set(num, page);
			return page;
		} else {
			return page;
		}
	}

	public boolean hasLeftPage(int num) {
		return mEpub.getSpreadPages().get(num).getLeftItem() != null;
	}

	public Page getLeftPageBySpread(int spreadNum) {
		Item item = mEpub.getSpreadPages().get(spreadNum).getLeftItem();
		// An index outside the list yields null through getPage's range check, as does a missing
		// item.
		return item != null ? getPage(mEpub.getSingleIndex(item)) : null;
	}

	public boolean hasRightPage(int num) {
		return mEpub.getSpreadPages().get(num).getRightItem() != null;
	}

	public Page getRightPageBySpread(int spreadNum) {
		Item item = mEpub.getSpreadPages().get(spreadNum).getRightItem();
		return item != null ? getPage(mEpub.getSingleIndex(item)) : null;
	}

	public Page getCenterPageBySpread(int spreadNum) {
		Item item = mEpub.getSpreadPages().get(spreadNum).getSingleItem();
		return item != null ? getPage(mEpub.getSingleIndex(item)) : null;
	}
}
