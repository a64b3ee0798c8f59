/*
 * Signals that a page is ready, and supplies the screen width and the PicDetail.Circle list for a
 * comic id and page index.
 */
package app.view.presenter;

import com.qq.ac.android.reader.comic.data.bean.PicDetail;

import java.util.List;

public interface ComicPicView {

  void onPageReady();

  int getScreenWidth();

  List<PicDetail.Circle> loadCircles(String comicId, int pageIndex);
}
