/*
 * Declares what the teen mode feature needs from its host: login state and user id, the list of
 * teen codes, entering and leaving the mode and showing its dialog, a page delegate built around a
 * verification callback, storing and looking up reading history, and opening comic sharing. It
 * holds no state, so each behaviour depends on the implementation.
 */
package app.teen2;

import android.app.Activity;
import android.content.Context;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.TeenChapter;
import com.qq.ac.android.teen.activity.TeenPageDelegate;
import com.qq.ac.android.teen.activity.TeenVerifyCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 未成年模式（青少年模式）外部接口
 */
public interface TeenModeApi {

    /**
     * 判断是否已登录
     */
    boolean isLogin();

    /**
     * 获取用户id
     */
    @NotNull
    String getUserId();

    /**
     * 获取未成年模式列表
     *
     * @param roiId 上报用的逻辑id
     */
    @NotNull
    ArrayList<String> getTeenCodes(@Nullable String roiId);

    /**
     * 进入青少年模式
     */
    void enterTeenMode(@NotNull Context context);

    /**
     * 退出青少年模式
     */
    void exitTeenMode(@NotNull Context context);

    /**
     * 显示青少年模式弹窗
     */
    void showTeenModeDialog(@NotNull Context context);

    /**
     * 创建青少年模式代理类
     */
    @NotNull
    TeenPageDelegate createTeenPresenter(@NotNull TeenVerifyCallback callback);

    /**
     * 保存历史记录
     */
    void saveTeenChapters(@Nullable Comic comic, @Nullable List<? extends TeenChapter> list);

    /**
     * Annotated nullable, so callers must handle a null result, for example when no history exists
     * for the id.
     */
    @Nullable
    History getHistoryById(long id);

    /**
     * Only the activity is required; every string argument is nullable, so an implementation must
     * accept missing ids, title, cover, source or direction.
     */
    void openComicShare(@NotNull Activity activity, @Nullable String comicId, @Nullable String chapterId, @Nullable String comicTitle, @Nullable String coverUrl, @Nullable String source, @Nullable String direction);
}
