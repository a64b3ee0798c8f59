/*
 * Prepares a chapter's picture list reply: each picture gets its position and the chapter's
 * DetailId, the chapter's downloaded state is recorded in ComicChapterManager, and the reply goes
 * to showPicList; a null reply goes to onChapterBought with code 0.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.reader.comic.data.bean.PicListDetailResponse;

import java.util.ArrayList;

import rx.functions.Action1;

public final class BaseReadingPresenter$getPictureList$subscribe$1<T> implements Action1<PicListDetailResponse> {
	@Override
	public final void call(final PicListDetailResponse picListDetailResponse) {
		if (picListDetailResponse != null) {
			PicDetail picDetail = picListDetailResponse.getPicDetail();
			ArrayList<Picture> pictureList = picDetail != null ? picDetail.getPictureList() : null;
			if (pictureList != null) {
				DetailId detailId = new DetailId(this.comicId, this.chapterId);
				int m = pictureList.size();
				for (int i = 0; i < m; i++) {
					// localIndex is the zero-based position, so 3 pictures get 0, 1 and 2; all of
					// them share the one DetailId instance.
					pictureList.get(i).setLocalIndex(i);
					pictureList.get(i).setDetailId(detailId);
				}
			}
			// Recorded even when the picture list is null, and before showPicList is called.
			boolean isCached = DownloadDbFacade.isChapterDownloaded(this.comicId, this.chapterId);
			ComicChapterManager.getInstance().putChapterState(new DetailId(this.comicId, this.chapterId), isCached);
			// A null chapterId is passed on as an empty string.
			BaseReadingPresenter.getReadingView(this.presenter).showPicList(picListDetailResponse, this.chapterId != null ? this.chapterId : "", this.index);
		} else {
			BaseReadingPresenter.getReadingView(this.presenter).onChapterBought(0, this.chapterId != null ? this.chapterId : "", this.index);
		}
	}
	
	public BaseReadingPresenter presenter;
	public String comicId;
	public String chapterId;
	public int index;
}
