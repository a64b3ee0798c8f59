package ui.view;

import com.qq.ac.android.bean.httpresponse.ComicResponse;
import com.qq.ac.android.bean.httpresponse.DownloadChapterListResponse;

/**
 * The chapter download screen that DownloadPresenter reports to: the comic, its download list,
 * the used space, the added downloads and the batch purchase.
 */
public interface ChapterDownloadView {

   void onShowLoading();

   void onComicLoaded(ComicResponse comicResponse);

   void onChapterListLoaded(DownloadChapterListResponse response);

   void updateSpaceInfo(Long usedSpace);

   void onDownloadSuccess();

   void onBuySuccess();

   void onBuyFail();

   void showError();
}
