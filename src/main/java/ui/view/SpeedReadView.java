/*
 * Declares two methods: one takes a non-null speed-read response with nullable comic and chapter
 * ids, the other a nullable error message.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.ComicSpeedReadResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SpeedReadView {
    void showSpeedRead(@NotNull ComicSpeedReadResponse data, @Nullable String comicId, @Nullable String chapterId);

    void onSpeedError(@Nullable String errorMsg);
}
