/*
 * Declares two methods: one takes a non-null list of tag infos, the other an int index.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface TagView2 {
    void showTags(@NotNull ArrayList<IndoorsyListResponse.TagInfo> tags);

    void onTagSelected(int i);
}
