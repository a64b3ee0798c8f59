/*
 * Extends DynamicViewCallback to take channel item selections by index, and gift-add results whose
 * id, response and throwable may each be null.
 */
package app.view.presenter;

import androidx.annotation.Nullable;

import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.view.ChannelWindowItem;

public interface GiftView extends DynamicViewCallback {

  void onChannelItemSelected(int index, ChannelWindowItem channelItem);

  void onGiftAdded(@Nullable String id, @Nullable AddGiftResponse response, @Nullable Throwable throwable);
}
