/*
 * Declares three methods; loadCircles returns a list of PicDetail.Circle for a given id and page.
 */
package ui.view;

import com.qq.ac.android.reader.comic.data.bean.PicDetail;

import java.util.List;

public interface CircleView {
    void onCircleClosed();

    List<PicDetail.Circle> loadCircles(String haloId, int page);

    int getScreenWidth();
}
