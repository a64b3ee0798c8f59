/*
 * Extends BaseView; onGiftSent takes a list id, a response and a Throwable, each marked with the
 * AndroidX Nullable annotation.
 */
package ui.view;

import androidx.annotation.Nullable;

import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.view.ChannelWindowItem;

public interface GiftView extends BaseView {
    void onGiftSent(@Nullable String listId, @Nullable AddGiftResponse response, @Nullable Throwable throwable);

    void showChannelItem(int itemType, ChannelWindowItem item);
}
