/*
 * Forwards each IRFixLog level call to the matching LogUtil method and puts a fixed prefix in
 * front of the tag, so every entry from this adapter starts with the same marker. The overloads
 * that take a Throwable pass it on unchanged.
 */
package app.mivitec;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.rfix.loader.log.IRFixLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 热更新日志打印
 */
public final class RFixLogAdapter implements IRFixLog {

    /** -- 成员变量 -- **/

    @NotNull
    private final String logPrefix = "RFixCustomLog:";

    /** -- 公共方法 -- **/

    @Override
    public void d(@Nullable String tag, @Nullable String msg) {
        // String concatenation turns a null tag into the prefix followed by "null"; for example,
        // the tag "Patch" becomes "RFixCustomLog:Patch".
        LogUtil.d(logPrefix + tag, msg);
    }

    @Override
    public void e(@Nullable String tag, @Nullable String msg) {
        LogUtil.e(logPrefix + tag, msg);
    }

    @Override
    public void i(@Nullable String tag, @Nullable String msg) {
        LogUtil.i(logPrefix + tag, msg);
    }

    @Override
    public void v(@Nullable String tag, @Nullable String msg) {
        LogUtil.v(logPrefix + tag, msg);
    }

    @Override
    public void w(@Nullable String tag, @Nullable String msg) {
        LogUtil.w(logPrefix + tag, msg);
    }

    @Override
    public void e(@Nullable String tag, @Nullable String msg, @Nullable Throwable e) {
        LogUtil.e(logPrefix + tag, msg, e);
    }

    @Override
    public void w(@Nullable String tag, @Nullable String msg, @Nullable Throwable e) {
        LogUtil.w(logPrefix + tag, msg, e);
    }
}
