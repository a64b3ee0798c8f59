/*
 * Static chat-message click handlers that ignore their listener, view and message and each return
 * false. No state is read or changed by any of them, so the only observable effect for a caller is
 * the false result.
 */
package chat.handlers;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.interfaces.ChatEventListener;

public final class ChatEventHandlers {

    /**
     * Same shape for all four handlers: arguments are unused and the result is always false.
     */
    public static boolean onMessageLongClick(ChatEventListener listener, View view,
                                             TUIMessageBean messageBean) {
        return false;
    }

    public static boolean onMessageSendFailedClick(ChatEventListener listener, View view,
                                                   TUIMessageBean messageBean) {
        return false;
    }

    public static boolean onMessageAvatarClick(ChatEventListener listener, View view,
                                               TUIMessageBean messageBean) {
        return false;
    }

    public static boolean onMessageReplyClick(ChatEventListener listener, View view,
                                              TUIMessageBean messageBean) {
        return false;
    }
}
