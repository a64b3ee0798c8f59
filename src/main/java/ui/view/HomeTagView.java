/*
 * Declares four methods; both display methods take a non-null HomeTagResponse, and the page
 * variant also takes a refresh flag.
 */
package ui.view;

import com.qq.ac.android.hometag.data.HomeTagResponse;

import org.jetbrains.annotations.NotNull;

public interface HomeTagView {
    void showHomeTags(@NotNull HomeTagResponse homeTag);

    void showHomeTagPage(@NotNull HomeTagResponse homeTag, boolean refresh);

    void onHomeTagEmpty();

    void onHomeTagRefresh();
}
