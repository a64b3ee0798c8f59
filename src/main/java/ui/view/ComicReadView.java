/*
 * Declares thirteen methods that take nothing, a flag, a page number, a category and link pair, or
 * response data; it extends no other interface.
 */
package ui.view;

import com.qq.ac.android.bean.ComicAnimationInfo;
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadData;
import com.qq.ac.android.bean.httpresponse.PlotPointDetail;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComicReadView {
    void onSpeedToggle(boolean start);

    void onSpeedStart();

    /**
     * Both speed-read data methods take the same type and accept null, while plot point and
     * animation data are marked non-null.
     */
    void showSpeedDetail(@Nullable ComicSpeedReadData data);

    void showSpeedData(@Nullable ComicSpeedReadData data);

    void showPlotPoint(@NotNull PlotPointDetail data);

    void showAnimation(@NotNull ComicAnimationInfo data);

    void onSpeedRefresh();

    void onSpeedReset();

    void onSpeedEnd();

    void onSpeedLink(@NotNull String category, @NotNull String link);

    void onSpeedPageChange(int page);

    void onSpeedPage(int page);

    void onSpeedCleared();
}
