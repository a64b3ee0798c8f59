/*
 * Detail callbacks: a user record or a record-empty signal, a detail that is loaded or later
 * updated, and two separate error callbacks, each taking a non-null Throwable.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse;

import org.jetbrains.annotations.NotNull;

public interface NovelDetailView {
    void onRecordLoaded(@NotNull NovelUserRecordResponse response);

    void onDetailError(@NotNull Throwable throwable);

    void onRecordEmpty();

    void onDetailLoaded(@NotNull NovelDetailResponse response);

    void onDetailRequestError(@NotNull Throwable error);

    void onDetailUpdated(@NotNull NovelDetailResponse response);
}
