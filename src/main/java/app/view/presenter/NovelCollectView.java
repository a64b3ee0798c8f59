/*
 * Extends LoadingView to take a whole collect list response, a plain NovelCollect list, a title
 * string and an empty notice.
 */
package app.view.presenter;

import com.qq.ac.android.bean.NovelCollect;
import com.qq.ac.android.bean.httpresponse.NovelCollectListResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface NovelCollectView extends LoadingView {

   void showCollectList(@NotNull NovelCollectListResponse response);

   void onCollectEmpty();

   void showCollects(@NotNull List<NovelCollect> collect);

   void onCollectTitle(@NotNull String title);
}
