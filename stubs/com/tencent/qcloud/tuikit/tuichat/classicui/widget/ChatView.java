package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qq.ac.tuiacbase.request.bean.TUIChatLevelData;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

/**
 * Stand-in for the chat UI kit's classic chat view (outside code, not served): a frame holding
 * the chat's background image, the list of its local conversation and the input bar below it,
 * its chat and presenter, and the keyboard it hides. No messaging server is reached: a sent
 * message joins the local conversation through the presenter and shows in the list. The kit's
 * gift button and closeness animations are not here, so those calls show nothing.
 */
public class ChatView extends FrameLayout {
    public ChatPresenter.TypingListener mTypingListener = status -> {
    };
    private ImageView chatBackgroundView;
    private MessageRecyclerView messageListView;
    private final MessageAdapter messageAdapter = new MessageAdapter();
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private boolean whisperOpen;

    public ChatView(Context context) {
        super(context);
        init(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        chatBackgroundView = new ImageView(context);
        chatBackgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(chatBackgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        messageListView = new MessageRecyclerView(context);
        messageListView.setId(R.id.chat_message_layout);
        messageListView.setLayoutManager(new LinearLayoutManager(context));
        messageListView.setAdapter(messageAdapter);
        addView(messageListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        InputView inputView = new InputView(context);
        inputView.setId(R.id.chat_input_layout);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public ImageView getChatBackgroundView() {
        return chatBackgroundView;
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            messageAdapter.setDataSource(presenter.getLoadedMessageList());
            presenter.setMessageListAdapter(messageAdapter);
        }
    }

    public ChatPresenter getPresenter() {
        return presenter;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void changeWhisperStatus(boolean open) {
        whisperOpen = open;
    }

    public boolean isWhisperOpen() {
        return whisperOpen;
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
    }

    public void playGiftBtnPag(String pic) {
    }

    public void playClosenessAnim(int addNum) {
    }

    public void closenessLeveUp(TUIChatLevelData oldLevel, TUIChatLevelData newLevel) {
    }

    public void multiSelectMessage(TUIMessageBean messageBean) {
    }

    /**
     * The retry flag is ignored in this stub, unlike the kit's ChatView, which hands it to its
     * presenter when sending through the messaging SDK; here the message only joins the
     * presenter's local list, which then scrolls to its last row.
     */
    public void sendMessage(TUIMessageBean messageBean, boolean retry) {
        if (presenter == null || messageBean == null) {
            return;
        }
        presenter.sendMessage(messageBean);
        messageListView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }
}
