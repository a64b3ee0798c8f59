/*
 * Takes a non-null list of IndoorsyListResponse.TagInfo and, separately, a tag count.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface IndoorsyTagView {

   void showTags(@NotNull ArrayList<IndoorsyListResponse.TagInfo> tags);

   void onTagCount(int count);
}
