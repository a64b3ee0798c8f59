/*
 * Menu handler that builds a diagnostic text for the selected item and shows it in the activity's
 * viewText. Item 0 gives channel and login details, item 1 gives traffic figures, and item 2 gives
 * the log file's contents.
 */
package com.qq.ac.android.view.activity.debug;

import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.view.fragment.dialog.SystemMenuDialog;

public class DebugActivity$41 implements SystemMenuDialog.DialogHandler {
    public DebugActivity activity;
    
    @Override
    public void onItemSelected(final int n) {
        // Any index other than 0, 1 or 2 leaves the buffer empty, so viewText is cleared.
        final StringBuffer sb = new StringBuffer();
        if (n == 0) {
            sb.append("\n\u6e20\u9053\u53f7\u662f:");
            sb.append(DeviceManager.getInstance().getChannelId());
            sb.append("\n");
            sb.append("release\u7248\u672c");
            final LoginManager loginManager = LoginManager.INSTANCE;
            final boolean loggedIn = loginManager.isLogin();
            // The login line is appended only for a logged-in user. Otherwise item 0 shows just
            // the channel id and build label.
            if (loggedIn) {
                String s;
                if (loginManager.isLogin()) {
                    final String userId = loginManager.getUserId();
                    final String userName = loginManager.getUserName();
                    // The boolean is concatenated into the string, so the first joined field is
                    // the text true.
                    s = StringUtil.join("|", "" + loggedIn, userId, userName);
                }
                else {
                    s = "0";
                }
                sb.append("\n \u767b\u5f55\u6001\u60c5\u51b5" + s);
            }
        }
        else if (n == 1) {
            sb.append("\u672c\u6b21\u5468\u671f\u7edf\u8ba1\u6d4f\u89c8\u4e3a\uff1a");
            // The first figure is always the literal 0. Only the second comes from the activity,
            // through _access$3200.
            sb.append(0L);
            sb.append("Bytes");
            sb.append("\n");
            sb.append("\u7cfb\u7edf\u7edf\u8ba1\u6d41\u91cf\u4e3a\uff1a");
            sb.append(DebugActivity._access$3200(this.activity));
            sb.append("Bytes");
        }
        else if (n == 2) {
            sb.append(LogUtil.LOG_FILE_NAME + "\n ");
            // The path is the log directory path concatenated directly with the file name, so
            // getLogDirPath must end with a separator for this to resolve.
            sb.append(FileUtil.readText(PathManager.getLogDirPath() + LogUtil.LOG_FILE_NAME));
        }
        this.activity.viewText.setText(sb.toString());
    }
}
