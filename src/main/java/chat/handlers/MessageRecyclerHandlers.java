/*
 * Holds one static setup method whose body leaves the recycler view unchanged.
 */
package chat.handlers;

import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageRecyclerView;

public final class MessageRecyclerHandlers {

    public static void setupMessageRecyclerView(IMessageRecyclerView view) {
    }
}
