package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatViewTitleLayout;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat UI kit's base chat page (outside code, not served): the app's fragment
 * base holding the chat it shows, the page's root view, its chat view and its title bar. Its view
 * is built in code with the views the chat page looks up (the chat view, the title bar, the
 * keyboard-height area holding the whisper panel, and the hint mask, hidden). The chat's
 * background image loads through Glide; switching to the character's detail page is the kit's
 * in-page event that the chat screens listen for. The kit's own view hooks (initView,
 * initChatViewBackground, the voice message click) do nothing of their own.
 */
public abstract class TUIBaseChatFragment extends ComicBaseFragment {
    private static final String TAG = "TUIBaseChatFragment";
    /** The app's whisper panel, which the page's layout holds in its keyboard-height area. */
    private static final String WHISPER_VIEW = "com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatWhisperView";
    protected View baseView;
    protected ChatInfo chatInfo;
    protected ChatViewTitleLayout titleBar;
    protected ChatView chatView;

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public ChatView getChatView() {
        return chatView;
    }

    public abstract ChatPresenter getPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        chatView = new ChatView(context);
        chatView.setId(R.id.chat_layout);
        root.addView(chatView, new FrameLayout.LayoutParams(match, match));
        titleBar = new ChatViewTitleLayout(context);
        titleBar.setId(R.id.chat_title_layout);
        root.addView(titleBar, new FrameLayout.LayoutParams(match, wrap, Gravity.TOP));
        FrameLayout softInputLayout = new FrameLayout(context);
        softInputLayout.setId(R.id.soft_input_layout);
        softInputLayout.setVisibility(View.GONE);
        View whisperView = createViewByName(inflater, WHISPER_VIEW);
        if (whisperView != null) {
            whisperView.setId(R.id.chat_whisper_layout);
            softInputLayout.addView(whisperView, new FrameLayout.LayoutParams(match, match));
        }
        root.addView(softInputLayout, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
        View maskView = new View(context);
        maskView.setId(R.id.cl_mask);
        maskView.setVisibility(View.GONE);
        root.addView(maskView, new FrameLayout.LayoutParams(match, match));
        baseView = root;
        return root;
    }

    /** A view of the page's layout, created by its class name as a layout inflater does. */
    private static View createViewByName(LayoutInflater inflater, String className) {
        try {
            return inflater.createView(className, null, null);
        } catch (ClassNotFoundException | RuntimeException e) {
            Log.e(TAG, "cannot create " + className, e);
            return null;
        }
    }

    /** The chat's background image, as the chat gives it. */
    public String getChatBackground() {
        return chatInfo == null ? null : chatInfo.getBackgroundImage();
    }

    public void setChatBackground(String uri) {
        if (chatView == null || TextUtils.isEmpty(uri)) {
            return;
        }
        Glide.with(chatView).load(uri).into(chatView.getChatBackgroundView());
    }

    /** Switches the chat screen to its page of this type (such as "detail") at the given offset. */
    protected void jumpToPageTadId(String pageType, String offset) {
        Map<String, Object> param = new HashMap<>();
        param.put("characterId", chatInfo == null ? null : chatInfo.getCharacterId());
        param.put("c2c_page_type", pageType);
        param.put("detail_offset", offset);
        TUICore.notifyEvent("eventKeyMessageEvent", "eventSubKeyMessageStartC2CInternalPage", param);
    }

    protected void initView() {
    }

    protected void initChatViewBackground() {
    }

    protected void onChatTTSAudioClick(View view, TUIMessageBean data) {
    }
}
