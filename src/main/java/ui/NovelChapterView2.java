package ui;

import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse;

import java.util.ArrayList;

/**
 * The novel reader's view as app.presenter.NovelChapterPresenter2 drives it: chapter content, the
 * chapter list, the book detail, purchases, auto-buy and the read record.
 */
public interface NovelChapterView2 {
    void onChapterLoaded(NovelChapter chapter);

    /** The chapter request was refused because the login key is no longer valid. */
    void onSkeyInvalid();

    void onReadRecordReported(boolean fromShelf);

    /** The server refused the record with error -115. */
    void onReadRecordRejected(boolean fromShelf);

    void onReadRecordReportFailed(boolean fromShelf);

    void showToast(String msg);

    /**
     * success: whether the request went through; fromSetting: true when the user changed the
     * setting, false after a purchase.
     */
    void onAutoBuyChanged(boolean success, boolean autoBuy, boolean fromSetting);

    /**
     * A purchase went through: the bought chapter is loaded again (opened now when finish is true);
     * the presenter passes false for both trailing flags.
     */
    void loadChapter(String novelId, String chapterId, boolean finish, boolean flag1, boolean flag2);

    /** A purchase failed: the loading state shown for it is taken down. */
    void hidePageState();

    /** The response is passed unchecked and may be null or unsuccessful. */
    void onUserRecordLoaded(NovelUserRecordResponse response);

    void onChapterListLoaded(ArrayList<NovelChapter> chapters);

    void onChapterListLoadFailed();

    /** null when the detail could not be loaded. */
    void onNovelDetailLoaded(NovelDetailResponse response);

    void onChapterOpened(NovelChapter chapter, int type, boolean isDiff);

    void onChapterOpenFailed(String chapterId);
}
