/*
 * Turns incoming ChatMessageData into PublicScreenItem rows for the chat list. Each row draws its
 * own view through getViewEx. A custom item adapter from ChatComponentImpl gets the first chance
 * to build a row; otherwise messageType 1 to 5 picks a built-in row type. The built-in builders
 * skip an item that the list already contains, and a user-enter message replaces a user-enter row
 * that is last in the list instead of adding a new row. Each parsed message triggers one change
 * notice. Trimming the list is done by calling removeFirstMessage.
 */
package com.tencent.ilive.uicomponent.chatcomponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.falco.utils.ArraySetList;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.chatcomponent.datastruct.FollowAnchorMessageItem;
import com.tencent.ilive.uicomponent.chatcomponent.datastruct.MessageItem;
import com.tencent.ilive.uicomponent.chatcomponent.datastruct.SystemMessageItem;
import com.tencent.ilive.uicomponent.chatcomponent.datastruct.UserEnterMessageItem;
import com.tencent.ilive.uicomponent.chatcomponent.model.GiftChatItem;
import com.tencent.ilive.uicomponent.chatcomponent.model.LandScapeFlexibleChatItem;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ChatAdapter extends BaseAdapter implements ThreadCenter.HandlerKeyable{
    private static final String TAG = "ChatAdapter";
    public static final int MAX_ITEM_COUNT = 120;
    private static final int ITEM_TYPE_COUNT = 12;

    private Context mContext;
    private final ArraySetList<PublicScreenItem> mItems;

    private int mRefreshTime = 3000;
    private ChatComponentAdapter chatComponentAdapter;
    private ChatComponentImpl mChatComponentImpl;

    public long mAnchorId;
    /**
     * Holds every messageType value seen so far; its size feeds getViewTypeCount.
     */
    private Set<Integer> mItemViewTypes = new HashSet<>();

    public ChatAdapter(Context context, ChatComponentAdapter AInterfaceAdapter, ChatComponentImpl chatComponent) {
        mContext = context;
        chatComponentAdapter = AInterfaceAdapter;
        mItems = new ArraySetList<>();
        mChatComponentImpl = chatComponent;
    }

    public void addMessages(Collection<ChatMessageData> chatMessageData) {

        // A null entry is logged and skipped, while a null collection throws here.
        for(ChatMessageData data : chatMessageData) {
            if(data == null){
                chatComponentAdapter.getLogger().d(MessageItem.class.getSimpleName(), "message = null");
                continue;
            }
            parseMessage(data);
        }

    }

    private void parseMessage(ChatMessageData data) {
        if(data == null){
            return;
        }
        PublicScreenItem screenItem = null;
        // A non-null custom item is appended directly, without the duplicate check that the
        // built-in builders do.
        if(mChatComponentImpl.getCustomItemAdapter() != null) {
            screenItem = mChatComponentImpl.getCustomItemAdapter().getCustomItem(data, mChatComponentImpl);
        }
        if (screenItem != null) {
            mItems.add(screenItem);
        } else {
            switch (data.messageType) {
                case 1:
                    screenItem = addTextMessage(data);
                    break;
                case 2:
                    screenItem = addFlexibleMessage(data);
                    break;
                case 3:
                    screenItem = addUserEnterMessage(data);
                    break;
                case 4:
                    screenItem = addSystemMessage(data);
                    break;
                case 5:
                    screenItem = addFollowAnchorMessage(data);
                    break;
                // An unknown type returns before its type is recorded or any notice is sent.
                default:
                    return;
            }
        }


        // The type is recorded even when the builder returned null, for example a user-enter
        // message with no name or a flexible message in landscape when landscape is not allowed.
        mItemViewTypes.add(data.messageType);

        if(screenItem != null && data.speakerInfo != null && data.speakerInfo.speakId != null){
            screenItem.setMsgSendUid(data.speakerInfo.speakId.uid);
        }

        // Notifies once per parsed message, so a batch of n messages causes n refreshes.
        notifyDataSetChanged();

    }

    private PublicScreenItem addFlexibleMessage(ChatMessageData ChatMessageData) {
        PublicScreenItem item;
        // Portrait always builds a GiftChatItem. Landscape builds a LandScapeFlexibleChatItem only
        // when the host allows it; otherwise it returns null and nothing is added.
        if (UIUtil.isScreenPortrait(mContext)) {
            item = new GiftChatItem(ChatMessageData, mChatComponentImpl);
        } else {
            if (!chatComponentAdapter.isShowLandFlexibleChatItem()) {
                return null;
            }
            item = new LandScapeFlexibleChatItem(ChatMessageData, mChatComponentImpl);
        }
        if (mItems.contains(item)) {
            return item;
        }

        mItems.add(item);
        return item;
    }

    private PublicScreenItem addTextMessage(ChatMessageData ChatMessageData) {
        // speakerInfo must be non-null here. An empty speaker name is replaced with "-" on the
        // incoming data itself, before the item is built.
        if (StringUtil.isEmpty(ChatMessageData.speakerInfo.speakerName)) {
            ChatMessageData.speakerInfo.speakerName = "-";
        }

        MessageItem item = new MessageItem(ChatMessageData, mChatComponentImpl);

        if (mItems.contains(item)) {
            return item;
        }

        mItems.add(item);
        return item;
    }

    private PublicScreenItem addSystemMessage(ChatMessageData ChatMessageData) {
        SystemMessageItem item = new SystemMessageItem(ChatMessageData, mChatComponentImpl);
        if (mItems.contains(item)) {
            return item;
        }
        mItems.add(item);
        return item;
    }

    private PublicScreenItem addUserEnterMessage(ChatMessageData chatMessageData) {
        // A user-enter message without a name is logged and dropped.
        if (TextUtils.isEmpty(chatMessageData.speakerInfo.speakerName)) {
            chatComponentAdapter.getLogger().e(TAG, "addUserEnterMessage: name is null");
            return null;
        }

        UserEnterMessageItem item = new UserEnterMessageItem(chatMessageData, mChatComponentImpl);
        if (mItems.contains(item)) {
            return item;
        }

        // Runs of arrivals collapse into one row: if A enters and then B enters, the last row is
        // updated to show B instead of a second row being appended.
        if (mItems.size() > 0) {
            PublicScreenItem last = mItems.get(mItems.size() - 1);
            if (last instanceof UserEnterMessageItem) {
                last.setChatMessageData(chatMessageData);
            } else {
                mItems.add(item);
            }
        } else {
            mItems.add(item);
        }
        return item;
    }

    private PublicScreenItem addFollowAnchorMessage(ChatMessageData chatMessageData) {
        chatComponentAdapter.getLogger().i(TAG, "FOLLOW_ANCHOR_MESSAGE " + chatMessageData.rawStrContent);

        FollowAnchorMessageItem item = new FollowAnchorMessageItem(chatMessageData, mChatComponentImpl);
        if (mItems.contains(item)) {
            return item;
        }
        mItems.add(item);
        return item;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so 1 is returned before any message arrives.
        // After that the count is the number of distinct messageType values seen.
        return mItemViewTypes != null && mItemViewTypes.size() == 0 ? 1 : mItemViewTypes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicScreenItem item = (PublicScreenItem) getItem(position);

        return item.getViewEx(mContext, convertView, parent);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item's own getType, not from the recorded messageType
        // values.
        PublicScreenItem item = mItems.get(position);
        return item.getType();
    }

    public void setRefreshTime(int refreshTime) {
        mRefreshTime = refreshTime;
    }

    /**
     * Removes count items from the front of the list and then notifies once.
     */
    public void removeFirstMessage(int count) {
        for(int i = 0; i < count; i++) {
            mItems.removeFirst();
        }
        notifyDataSetChanged();
    }

    /**
     * Cancels tasks posted to ThreadCenter under this adapter as the key.
     */
    public void unInt() {
        ThreadCenter.clear(this);
    }
}
