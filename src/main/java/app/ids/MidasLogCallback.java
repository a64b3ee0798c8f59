/*
 * Sends Midas SDK log lines to the app's loggers by Android log level. DEBUG goes to
 * LogUtil.debug, ERROR to LogsManager.error, and every other level, WARN and VERBOSE included, to
 * LogUtil.info. Each tag is prefixed with "MidasLog-", so a null tag becomes "MidasLog-null".
 */
package app.ids;

import android.util.Log;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.midas.api.IMidasLogCallback;

import app.log.LogsManager;

import org.jetbrains.annotations.Nullable;

public final class MidasLogCallback implements IMidasLogCallback {
    @Override
    public void onLogging(int type, @Nullable String tag, @Nullable String msg) {
        switch (type) {
            case Log.DEBUG:
                LogUtil.debug("MidasLog-" + tag, msg);
                break;
            case Log.ERROR:
                LogsManager.error("MidasLog-" + tag, msg);
                break;
            default:
                LogUtil.info("MidasLog-" + tag, msg);
                break;
        }
    }
}
