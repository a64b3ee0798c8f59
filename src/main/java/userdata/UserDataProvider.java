/*
 * Gives shared code access to the current user's login state and uin, account and login events,
 * read history and chapter data, and teen-mode page controllers, without depending on their
 * implementations.
 */
package userdata;

import android.app.Activity;
import android.content.Context;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.TeenChapter;
import com.qq.ac.android.teen.activity.TeenPageController;
import com.qq.ac.android.teen.activity.TeenVerifyListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserDataProvider {

    boolean isLogin();

    @NotNull
    String getUin();

    void onAccountChanged(@NotNull Context context);

    void onLogout(@NotNull Context context);

    void onLoginRequired(@NotNull Context context);

    /**
     * Returns a non-null list even though cid may be null.
     */
    @NotNull
    ArrayList<String> getChapterIds(@Nullable String cid);

    /**
     * May return null when the comic id has no matching history.
     */
    @Nullable
    History findHistory(long cid);

    /**
     * Only the activity is required; every other argument may be null.
     */
    void reportReadHistory(@NotNull Activity activity, @Nullable String cid, @Nullable String chapterId,
                       @Nullable String title, @Nullable String extraTeenParams, @Nullable String refer, @Nullable String traceInfo);

    void saveComicChapters(@Nullable Comic comic, @Nullable List<? extends TeenChapter> chapters);

    /**
     * Builds a controller that reports verification results to the given listener.
     */
    @NotNull
    TeenPageController createTeenPageController(@NotNull TeenVerifyListener verifyListener);

}
