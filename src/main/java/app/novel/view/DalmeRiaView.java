/*
 * View contract for loading a novel and its chapters. It covers load start, finish and error
 * messages, and the arrival of the detail, user record, book info and chapter list. It reports
 * chapter changes with a max and a hasDs flag. It also toggles the menu, full screen, navigation
 * button enabling, the loading indicator and night mode, and has a network error hook. None of the
 * parameters carry nullness annotations.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse;

import java.util.ArrayList;

public interface DalmeRiaView {


    void onLoadStart();

    void onErrorMessage(String message);

    void onLoadFinished();

    void onDetailLoaded(NovelDetailResponse response);

    void onBookInfoUpdated(String cid, String title, boolean isFollow, boolean isEnd, boolean isFree);

    void onUserRecordLoaded(NovelUserRecordResponse response);

    void onTitleChanged(String name);

    void onChapterListLoaded(ArrayList<NovelChapter> chapter);

    void onChapterChanged(NovelChapter currentChapter, int max, boolean hasDs);

    void onChapterSelectedInReader(NovelChapter current);

    void showMenu();

    void hideMenu();

    void setFullScreen(boolean isFullScreen);

    void setButtonsEnabled(boolean prevEnable, boolean nextEnable, boolean currentEnable);

    void setLoadingVisible(boolean visible);

    void setNightMode(boolean isNightMode);

    void onNetworkError();
}
