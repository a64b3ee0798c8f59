/*
 * Extends BaseView to receive history pages with a mode and a hasMore flag, and range changes
 * given as start and length.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.NovelHistory;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import ui.view.BaseView;

public interface NovelHistoryView extends BaseView {
    void onHistoryLoaded(@NotNull ArrayList<NovelHistory> data, int newMode, boolean hasMore);

    void onHistoryRangeChanged(int start, int length);
}
