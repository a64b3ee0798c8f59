/*
 * Syncs the locally stored comic's chapter count with the received chapter list, then shows the
 * list.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.ChapterListResponse;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;

import rx.functions.Action1;

public final class BaseReadingPresenter$getChapterList$subscribe$1<T> implements Action1<ChapterListResponse> {
	@Override
	public final void call(final ChapterListResponse it) {
		// parseInt throws NumberFormatException for a null or non-numeric comicId; comics missing
		// from local history are skipped.
		final Comic comic = ComicHistoryFacade.getComic(Integer.parseInt(comicId));
		if (comic != null) {
			int latedSeqno = comic.latedSeqno;
			// No data or no list counts as 0, so a stored count of 40 is saved back as 0.
			int chapterSize = it.getData() != null && it.getData().list != null ? it.getData().list.size() : 0;
			// 本地数量与线上不一致时，更新本地信息的章节数
			if (latedSeqno != chapterSize) {
				comic.latedSeqno = it.getData() != null && it.getData().list != null ? it.getData().list.size() : 0;
				ComicHistoryFacade.saveComic(comic);
			}
		}
		BaseReadingPresenter.getReadingView(this.presenter).showChapterList(it);
	}
	
	public BaseReadingPresenter presenter;
	public String comicId;
}
