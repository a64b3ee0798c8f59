/*
 * Drives a one-to-one chat page: it binds a C2CChatPresenter and ChatView to the current chat
 * info, plays message audio through a lazily created TTSAudioPlayManager, and switches a panel
 * below the input bar between keyboard space and a whisper view. The constructor creates the
 * presenter and registers with EventBus, so main-thread event handlers run until onDestroy
 * unregisters. onCreateView calls initView, which enters the chat via onIntoChat only when the
 * chat view exists. Prologue messages queue in prologueAutoPlayAudioList, and the player listener
 * pops the next one each time a playback leaves the loading or playing state. The whisperOpen and
 * keyBoardPopup flags together decide the panel's visibility.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.PageParamsUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.tuiacbase.dialog.TUIChatClosenessBriefDialog;
import com.qq.ac.tuiacbase.request.TUIChatWhisperModel;
import com.qq.ac.tuiacbase.request.bean.TUIChatData;
import com.qq.ac.tuiacbase.ttsplay.PlayState;
import com.qq.ac.tuiacbase.ttsplay.TTSAudioPlayManager;
import com.qq.ac.tuiacbase.ttsstream.ChatTtsRequestFactory;
import com.qq.ac.tuiacbase.ttsstream.data.ChatTTSReq;
import com.qq.ac.tuiacbase.util.ChatPageUtil;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.config.classicui.TUIConfigClassic;
import com.tencent.qcloud.tuikit.timcommon.util.TUIResUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.dialog.TUIChatViewMoreDialog;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatViewTitleLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatWhisperView;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import app.chat.model.ChatGiftSuccess;
import app.chat.model.PlayTTSVideo;
import app.tui.DeviceUtil;
import event.ChatBackEvent;
import event.ChatLastMsgEvent;
import app.event3.KeyboardChangeEvent;
import app.event3.WhisperClickEvent;
import app.event3.WhisperOpenEvent;
import app.event3.WhisperOpenEvent2;
import app.log.LogsManager;
import app.report.facade.ReportDispatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * C2C聊天界面
 */
public class TUIC2CChatFragment extends TUIBaseChatFragment implements ChatViewTitleLayout.ChatViewTitleListener {
    private static final String TAG = "TUIC2CChatFragment";
    /**
     * Preference key recording that the first-use mask overlay has been shown; once it is true,
     * checkShowMaskView hides the overlay on later opens.
     */
    private static final String MASK_VIEW_HAVE_SHOW = "mask_view_have_show";
    public static final int GROUND_PAGE_INDEX = 1;
    /**
     * Created once in the constructor and kept for the fragment's whole life, so it outlives any
     * re-creation of the views.
     */
    private final C2CChatPresenter presenter;
    /**
     * Panel under the input bar; on keyboard popup its height is set to the keyboard height so the
     * whisper view can fill the same space.
     */
    protected ViewGroup softInputLayout;
    protected ChatWhisperView chatWhisperView;
    private TUIChatWhisperModel tuiChatWhisperModel;
    /**
     * True while the soft keyboard is reported up; set only by onKeyboardChangeEvent.
     */
    private Boolean keyBoardPopup = false;
    /**
     * True while the whisper panel is open; in setSoftInputLayoutVisibility it outranks
     * keyBoardPopup.
     */
    private Boolean whisperOpen = false;
    /**
     * Static, so the voice toggle from onVoiceClick carries over to every instance of this
     * fragment in the process; setTitleBarExtension copies it into chatInfo.
     */
    public static boolean enableAutoPlayAudio = true;

    /**
     * FIFO of prologue messages waiting for auto-play; playNextPrologueMsg removes from index 0,
     * and stopPrologueMsgAudioPlay empties it when other playback takes over.
     */
    private ArrayList<TUIMessageBean> prologueAutoPlayAudioList = new ArrayList<>();
    /**
     * Becomes true only once onIntoChat gets past its chatView check.
     */
    private boolean haveIntoChat = false;

    /**
     * Registering here rather than in onCreateView means events can arrive before any view exists,
     * which is why the handlers check isShowing and null views first.
     */
    public TUIC2CChatFragment() {
        presenter = new C2CChatPresenter();
        presenter.initListener();

        initEvent();
    }

    /**
     * The ext list order (character name, report extra, device info) matches the withExts calls in
     * onPageModReport and reportOnPageClick; nothing is set without chat info or custom data.
     */
    private void addPageExtInfo() {
        if (chatInfo == null) {
            return;
        }
        TUIChatData tuiChatData = chatInfo.getChatCustomData();
        if (tuiChatData == null) {
            return;
        }
        List<String> ext = new ArrayList<>();
        ext.add(tuiChatData.getCharacterName());
        ext.add(tuiChatData.getReportExtra());
        ext.add(DeviceUtil.getDeviceInfo());
        PageParamsUtil.setPageExt(this, ext);
    }

    /**
     * Shows the mask once: chats with a story skip it entirely, and on the first call the overlay
     * is shown and the flag is stored at once, not on dismissal. So a first open shows it, and a
     * second open hides it even if it was never tapped.
     */
    private void checkShowMaskView() {
        if (chatInfo == null) {
            return;
        }
        if (chatInfo.getChatCustomData() == null) {
            return;
        }
        if (chatInfo.getChatCustomData().checkHasStory()) return;
        boolean hasShow = EasySharedPreferences.get(MASK_VIEW_HAVE_SHOW, false);
        if (hasShow) {
            View maskView = baseView.findViewById(R.id.cl_mask);
            maskView.setVisibility(View.GONE);
            return;
        }
        View maskView = baseView.findViewById(R.id.cl_mask);
        maskView.setVisibility(View.VISIBLE);
        maskView.setOnClickListener(v -> {
            maskView.setVisibility(View.GONE);
        });
        EasySharedPreferences.put(MASK_VIEW_HAVE_SHOW, true);
    }


    private int getKeyBoardHeight() {
        // Falls back to the default_keyboard_height dimension when AppPreferences has no stored
        // height.
        return AppPreferences.getKeyBoardHeight(getResources().getDimensionPixelSize(R.dimen.default_keyboard_height));
    }

    /**
     * Only clears the flag and the chat view's whisper state; callers must still update the panel
     * through setSoftInputLayoutVisibility or onKeyboardChange.
     */
    private void hideWhisperView() {
        if (chatView != null) {
            chatView.changeWhisperStatus(false);
        }
        whisperOpen = false;
    }

    /**
     * Must run after initView has created tuiChatWhisperModel, since the model and chatInfo are
     * handed to the whisper view here.
     */
    private void initChatView() {
        if (baseView == null) {
            LogUtil.error(TAG, "initChatView baseView is null");
            return;
        }
        softInputLayout = baseView.findViewById(R.id.soft_input_layout);
        chatWhisperView = softInputLayout.findViewById(R.id.chat_whisper_layout);
        chatWhisperView.setTUIChatWhisperModel(tuiChatWhisperModel, chatInfo);
        LogUtil.debug(TAG, "initChatView chatWhisperView: " + chatWhisperView.hashCode() + " fragment: " + this.hashCode());
    }

    private void initEvent() {
        // Guards against registering the same subscriber twice when initEvent is reached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * chatInfo must be non-null, because the log line dereferences it right after it is stored.
     */
    public static TUIC2CChatFragment newInstance(C2CChatInfo chatInfo) {
        TUIC2CChatFragment fragment = new TUIC2CChatFragment();
        fragment.setChatInfo(chatInfo);
        LogsManager.debug(TAG, "newInstance chatInfo: " + chatInfo.getChatName() + " id = " + chatInfo.getCharacterId());
        return fragment;
    }

    /**
     * Used on hide so the overlay does not reappear when the page is shown again.
     */
    private void onHideMaskView() {
        if (baseView == null) {
            return;
        }
        View maskView = baseView.findViewById(R.id.cl_mask);
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    private void onPageModReport() {
        // The key makes this a once-only exposure report: it is skipped while already recorded and
        // recorded after dispatch, so repeated onShow calls do not resend it.
        if (!checkIsNeedReport("ChatPage_chat_mod")) return;
        ReportBuilder reportBuilder = new ReportBuilder();
        reportBuilder.withPageInfoIds("ChatPage", "", "");
        reportBuilder.withEventType("chat_mod");
        if (chatInfo != null) {
            TUIChatData tuiChatData = chatInfo.getChatCustomData();
            if (tuiChatData != null) {
                reportBuilder.withExts(tuiChatData.getCharacterName(), tuiChatData.getReportExtra(), DeviceUtil.getDeviceInfo());
            }
        }
        ReportDispatcher.INSTANCE.reportPageView(reportBuilder);
        addAlreadyReportId("ChatPage_chat_mod");
    }

    private void onStopTTSPlay() {
        if (ttsAudioPlayManager != null) {
            ttsAudioPlayManager.stop();
        }
    }

    /**
     * Plays the gift button animation with the closeness week user avatar after 500 ms; the posted
     * task checks chatView again because the view may be gone by then.
     */
    private void playGiftBtnPag() {
        if (chatInfo == null || chatView == null) {
            LogsManager.debug(TAG, "playGiftBtnPag chatInfo or chatView is null");
            return;
        }
        String pic = chatInfo.getChatCustomData().getClosenessWeekUserAvatar();
        if (!TextUtils.isEmpty(pic)) {
            LogsManager.debug(TAG, "playGiftBtnPag pic " + pic);
            chatView.postDelayed(() -> {
                if (chatView != null) {
                    chatView.playGiftBtnPag(pic);
                }
            }, 500);
        } else {
            LogsManager.debug(TAG, "playGiftBtnPag pic is empty");
        }
    }

    /**
     * Appends every history prologue held by the presenter to the queue and starts only its head;
     * the rest follow through the listener's state callback.
     */
    private void playHistoryPrologueMsgAudio(TUIMessageBean event) {
        List<TUIMessageBean> historyPrologueMessageList = presenter.getHistoryPrologueMessageList();
        prologueAutoPlayAudioList.addAll(historyPrologueMessageList);
        LogsManager.debug(TAG, "playHistoryPrologueMsgAudio "
                + " prologueAutoPlayAudioList size: " + prologueAutoPlayAudioList.size());
        playNextPrologueMsg();
    }

    private void playMsgAudio(TUIMessageBean messageBean) {
        // The request is built from the message plus the chat's character id and chat id, so
        // chatInfo must already be set.
        ChatTTSReq chatTTSReq = ChatTtsRequestFactory.INSTANCE.buildChatTtsReq(messageBean, chatInfo.getCharacterId(), chatInfo.getId());
        LogsManager.debug(TAG, "playMsgAudio onPlayTTSVideo: msgId " + chatTTSReq.getMsgId()
                + " event msgId " + messageBean.getId() + " characterId " + chatTTSReq.getCharacterId()
                + " roomId " + chatTTSReq.getRoomId() + " nickName " + messageBean.getNickName());
        playTTSVideo(chatTTSReq);
    }

    /**
     * Plays one queued message per call and marks it auto-played. Example: with [A, B] queued, A
     * plays and [B] remains; when A leaves the loading or playing state, onTTSStateChanged calls
     * this again and B plays; then the queue is empty and the call does nothing.
     */
    private void playNextPrologueMsg() {
        LogsManager.debug(TAG, "playNextPrologueMsg prologueAutoPlayAudioList size: " + prologueAutoPlayAudioList.size());
        if (prologueAutoPlayAudioList.isEmpty()) return;
        // Removing before playing makes sure the same message is never started twice by later
        // state callbacks.
        TUIMessageBean messageBean = prologueAutoPlayAudioList.remove(0);
        if (messageBean == null) return;
        playMsgAudio(messageBean);
        messageBean.setHasAutoPlayedPrologue(true);
        // One autoplay click report is sent for each prologue message actually started.
        reportOnPageClick("chat_mod", "autoplay");
    }

    /**
     * Holds prologues until the one flagged as last arrives, then starts the chain. Example: P1
     * queues silently; P2 (last) makes the queue [P1, P2] and P1 starts playing.
     */
    private void playPrologueMsgAudio(TUIMessageBean event) {
        prologueAutoPlayAudioList.add(event);

        if (event.isLastPrologue()) {
            playNextPrologueMsg();
        }
    }

    /**
     * Created on first playback in playTTSVideo and released in onDestroy.
     */
    private TTSAudioPlayManager ttsAudioPlayManager;
    /**
     * Each callback key is used as the message lookup key in setAudioPlay, so these callbacks
     * toggle the matching bubble's playing indicator.
     */
    private TTSAudioPlayManager.TTSPlayListener listener = new TTSAudioPlayManager.TTSPlayListener() {
        @Override
        public void onTTSStart(@NonNull String key) {
            setAudioPlay(key, true);
        }

        @Override
        public void onTTSStop(@NonNull String key) {
            LogsManager.debug(TAG, "onTTSStop key: " + key);
            setAudioPlay(key, false);
        }

        @Override
        public void onTTSComplete(@NonNull String key) {
            LogsManager.debug(TAG, "onTTSComplete key: " + key);
            setAudioPlay(key, false);
        }

        @Override
        public void onTTSRelease(@NonNull String key) {

        }

        @Override
        public void onTTSPlayError(@NonNull String uri, @NonNull String playKey, @NonNull String desc) {
            LogsManager.debug(TAG, "onTTSPlayError uri: " + uri + ", playKey: " + playKey + ", desc: " + desc);
            setAudioPlay(playKey, false);
        }

        @Override
        public void onTTSStateChanged(@NonNull String key, int playState) {
            LogsManager.debug(TAG, "onTTSStateChanged ttsKey: " + key + ", state: " + playState);
            // The state arrives as an int, so it is compared with enum ordinals; any other value
            // clears the indicator and advances the prologue queue.
            if (playState == PlayState.LOADING.ordinal() || playState == PlayState.PLAYING.ordinal()) {
                setAudioPlay(key, true);
            } else {
                setAudioPlay(key, false);
                playNextPrologueMsg();
            }
        }
    };

    /**
     * The listener is added only when the manager is first created, so it is attached once however
     * many requests follow.
     */
    private void playTTSVideo(ChatTTSReq chatTTSReq) {
        if (ttsAudioPlayManager == null) {
            ttsAudioPlayManager = new TTSAudioPlayManager();
            ttsAudioPlayManager.addListener(listener);
        }

        // The result callback only logs; it returns Unit.INSTANCE because the player expects a
        // Kotlin function that returns Unit.
        ttsAudioPlayManager.playTTSAudio(chatTTSReq, (required, msg) -> {
            LogsManager.debug(TAG, "playTTSAudio result: " + required + ", desc: " + msg);
            return Unit.INSTANCE;
        });
    }

    /**
     * Sent as a page view with the character id as the only ext, after the chat view has shown the
     * level-up.
     */
    private void reportClosenessLevelUp() {
        ReportBuilder reportBuilder = new ReportBuilder();
        reportBuilder.withPageInfo(this);
        reportBuilder.withEventType("intimacy_tips");

        if (chatInfo != null) {
            TUIChatData chatData = chatInfo.getChatCustomData();
            if (chatData != null) {
                //1.角色id
                reportBuilder.withExts(chatData.getCharacterId());
            }
        }

        ReportDispatcher.INSTANCE.reportPageView(reportBuilder);
    }

    /**
     * Click reports share the ChatPage page id and the same three ext values used for the page
     * exposure.
     */
    private void reportOnPageClick(String eventType, String categoryName) {
        ReportBuilder builder = new ReportBuilder();
        builder.withPageInfoIds("ChatPage", "", "");
        builder.withEventType(eventType);
        builder.withCategoryName(categoryName);
        TUIChatData chatData = chatInfo.getChatCustomData();
        if (chatData != null) {
            builder.withExts(chatData.getCharacterName(), chatData.getReportExtra(), DeviceUtil.getDeviceInfo());
        }

        ReportDispatcher.INSTANCE.reportClick(builder);
    }

    /**
     * Messages the presenter has not loaded come back null, and non-text messages are ignored;
     * only a TextMessageBean gets its flag set and is refreshed.
     */
    private void setAudioPlay(String key, Boolean play) {
        if (presenter == null) {
            return;
        }

        TUIMessageBean messageBean = presenter.getLoadedMessage(key);
        if (messageBean instanceof TextMessageBean) {
            ((TextMessageBean) messageBean).setPlayingTTSAudio(play);
        } else {
            return;
        }
        // Uses the same update code, 4, as the 1004 branch in onPlayTTSVideo when a bubble's
        // playing flag changes.
        presenter.updateMessageInfo(messageBean, 4);
    }

    /**
     * The height changes only on popup, and a height of zero or less falls back to
     * getKeyBoardHeight; on hide the old height stays, so the whisper panel reopens at the last
     * keyboard size.
     */
    private void setSoftInputLayoutView(boolean isPopup, int keyboardHeight) {
        if (softInputLayout == null) {
            LogUtil.error(TAG, "setSoftInputLayoutView softInputLayout is null");
            return;
        }

        if (isPopup) {
            softInputLayout.getLayoutParams().height = (keyboardHeight <= 0) ? getKeyBoardHeight() : keyboardHeight;
        }
        setSoftInputLayoutVisibility();
    }

    /**
     * Precedence: whisper open shows the panel with the whisper view; otherwise keyboard up shows
     * the empty panel as keyboard space; otherwise both are gone. Both views must exist, which
     * initChatView sets up.
     */
    private void setSoftInputLayoutVisibility() {
        if (whisperOpen) {
            softInputLayout.setVisibility(View.VISIBLE);
            chatWhisperView.setVisibility(View.VISIBLE);
        } else if (keyBoardPopup) {
            softInputLayout.setVisibility(View.VISIBLE);
            chatWhisperView.setVisibility(View.GONE);
        } else { // (!keyBoardPopup)
            softInputLayout.setVisibility(View.GONE);
            chatWhisperView.setVisibility(View.GONE);
        }
    }

    /**
     * The static voice flag is copied into chatInfo before the title bar is bound, so its voice
     * switch shows the current state.
     */
    private void setTitleBarExtension() {
        chatInfo.setEnableAutoPlayAudio(enableAutoPlayAudio);
        titleBar.setData(chatInfo, this);
    }

    /**
     * An empty background URI with a chat view gives a plain white background; every other case
     * goes to setChatBackground. The send and receive bubble drawables are then set on
     * TUIConfigClassic in either case.
     */
    private void setViewBackground() {
        String backgroundUri = getChatBackground();
        if (TextUtils.isEmpty(backgroundUri) && chatView != null) { //背景色为 #FFFFFF
            chatView.getChatBackgroundView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            setChatBackground(backgroundUri);
        }
        TUIConfigClassic.setSendBubbleBackground(TUIResUtil.getDrawable(getContext(), R.drawable.tui_chat_bubble_send_bg));
        TUIConfigClassic.setReceiveBubbleBackground(TUIResUtil.getDrawable(getContext(), R.drawable.tui_chat_bubble_receive_bg));
    }

    /**
     * Needs a context; the dialog gets the character id, story id, custom data and this page's
     * report id.
     */
    private void showClosenessDialog() {
        if (getContext() == null) return;
        TUIChatClosenessBriefDialog.Companion.show(getActivity(), chatInfo.getCharacterId(),
                chatInfo.getStoryId(), chatInfo.getChatCustomData(), getReportPageId());
    }

    /**
     * Only empties the pending queue; audio already playing is not stopped here.
     */
    private void stopPrologueMsgAudioPlay() {
        prologueAutoPlayAudioList.clear();
    }

    private void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Prefers the bitmap inside the background drawable; otherwise it snapshots the view through
     * its drawing cache. It returns null when there is no chat view or background view.
     */
    public Bitmap getChatBackgroundBitmap() {
        if (chatView == null) {
            return null;
        }
        ImageView backgroundView = chatView.getChatBackgroundView();
        if (backgroundView == null) {
            return null;
        }
        Drawable background = backgroundView.getDrawable();
        Bitmap bitmap = null;
        if (background instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) background).getBitmap();
        }
        if (bitmap == null) {
            backgroundView.setDrawingCacheEnabled(true);
            backgroundView.buildDrawingCache();
            // The copy is taken before the cache is disabled, since disabling it lets the cached
            // bitmap be discarded.
            bitmap = Bitmap.createBitmap(backgroundView.getDrawingCache());
            backgroundView.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    public boolean getHaveIntoChat() {
        return haveIntoChat;
    }

    public void hideSoftInput() {
        if (chatView != null) {
            chatView.hideSoftInput();
        }
    }

    @Override
    protected void initChatViewBackground() {
        super.initChatViewBackground();
        setViewBackground();
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtil.debug(TAG, "initView chatInfo: ");

        // The whisper model is scoped to this fragment through ViewModelProvider(this), so it
        // lives as long as the fragment.
        tuiChatWhisperModel = new ViewModelProvider(this).get(TUIChatWhisperModel.class);
        tuiChatWhisperModel.bindOwner(this);
        setCustomSetting();
        // The presenter and typing listener are wired before onIntoChat, which then hands chat
        // info to both.
        chatView.setPresenter(presenter);
        presenter.setTypingListener(chatView.mTypingListener);
        if (TUIChatUtils.checkIntoChatValid(chatInfo)) {
            onIntoChat((C2CChatInfo) chatInfo);
        }
        // Runs after the model exists so the whisper view receives it.
        initChatView();
        setViewBackground();
    }

    /**
     * Hides the keyboard using the title bar's window token, then posts ChatBackEvent for whoever
     * subscribes to handle leaving.
     */
    @Override
    public void onBackClick() {
        InputMethodManager manager = (InputMethodManager) Pandora.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(titleBar.getWindowToken(), 0);
        EventBus.getDefault().post(new ChatBackEvent());
    }

    @Override
    public void onChatAdClick(ViewAction action) {
        // Jumps only while attached to an activity.
        if (getActivity() != null) {
            PubJumpType.INSTANCE.startToJump(getActivity(), action, "", "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatLastMsgEvent(ChatLastMsgEvent event) {
        // Plays the gift button animation only for messages not sent by the user, and not while
        // the whisper panel is open.
        if (!event.isSelf() && !whisperOpen) playGiftBtnPag();
    }

    @Override
    protected void onChatTTSAudioClick(View view, TUIMessageBean data) {
        super.onChatTTSAudioClick(view, data);
        stopPrologueMsgAudioPlay();
        playMsgAudio(data);
        reportOnPageClick("chat_mod", "voice");
    }

    @Override
    public void onClosenessClick() {
        showClosenessDialog();

        ReportBuilder reportBuilder = new ReportBuilder();
        reportBuilder.withPageInfo(this);
        reportBuilder.withEventType("intimacy");
        reportBuilder.withCategoryName("intimacy");

        TUIChatData chatData = chatInfo.getChatCustomData();
        if (chatData != null) {
            //1.角色id
            reportBuilder.withExts(chatData.getCharacterId());
        }

        ReportDispatcher.INSTANCE.reportClick(reportBuilder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        baseView = super.onCreateView(inflater, container, savedInstanceState);
        if (!(chatInfo instanceof C2CChatInfo)) {
            LogUtil.error(TAG, "onCreateView chatInfo is not C2CChatInfo");
            return baseView;
        }
        initView();
        checkShowMaskView();
        return baseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
        presenter.removeC2CChatEventListener();
        if (ttsAudioPlayManager != null) {
            ttsAudioPlayManager.stop();
            ttsAudioPlayManager.onDestroy();
            ttsAudioPlayManager.removeListener(listener);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        LogUtil.debug(TAG, "onHide hashCode: " + this.hashCode() + this.getClass().getSimpleName());
        presenter.setChatPageHide(true);
        onStopTTSPlay();
        onHideMaskView();
        hideSoftInput();
        if (titleBar != null) {
            titleBar.onHide();
        }
    }

    /**
     * May be called again with new chat info; nothing changes if chatView does not exist yet. The
     * presenter gets the info before the chat view, and the reply request and report ext follow.
     */
    public void onIntoChat(C2CChatInfo chatInfo) {
        LogsManager.debug(TAG, "onIntoChat chatInfo: " + chatInfo.getChatName() + " id = " + chatInfo.getCharacterId());
        if (chatView == null) {
            LogsManager.debug(TAG, "onIntoChat chatView is null");
            return;
        }
        this.chatInfo = chatInfo;
        haveIntoChat = true;
        presenter.setChatInfo((C2CChatInfo) this.chatInfo);

        chatView.setChatInfo(this.chatInfo);
        presenter.setChatPageHide(false);
        presenter.getCharacterReply();
        addPageExtInfo();
        setTitleBarExtension();
    }

    /**
     * Forwards the change to the chat view first, then resizes and shows or hides the panel.
     */
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
        LogUtil.debug(TAG, "onKeyboardChange isPopup: " + isPopup
                + ", keyboardHeight: " + keyboardHeight + " getKeyBoardHeight: " + getKeyBoardHeight());

        if (chatView != null) {
            chatView.onKeyboardChange(isPopup, keyboardHeight);
        }
        setSoftInputLayoutView(isPopup, keyboardHeight);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardChangeEvent(KeyboardChangeEvent event) {
        LogsManager.debug(TAG, "onKeyboardChangeEvent isPopup: " + event.isPopup()
                + ", keyboardHeight: " + event.getKeyboardHeight());

        keyBoardPopup = event.isPopup();
        if (whisperOpen) {
            if (keyBoardPopup) {
                hideWhisperView();
                ChatPageUtil.setChatPageUserInputEnabled(true);
                EventBus.getDefault().post(new WhisperOpenEvent(true));
                onKeyboardChange(true, event.getKeyboardHeight());
            }
            return;
        }
        onKeyboardChange(event.isPopup(), event.getKeyboardHeight());
    }

    @Override
    public void onMoreClick() {
        TUIChatViewMoreDialog.show(mActivity, chatInfo, (clear) -> {
            if (clear) {
                reportOnPageClick("clear", "clear");
            }
            return Unit.INSTANCE;
        });
        reportOnPageClick("more", "more");
    }

    @Override
    public void onPause() {
        super.onPause();
        onStopTTSPlay();
    }

    /**
     * 播放AdapterItem中消息气泡的TTS音频
     *
     * @param event 需要播放的TTS音频文本消息Bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayTTSVideo(PlayTTSVideo event) {
        if (event == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(chatInfo.getId())) {
            return;
        }

        TUIMessageBean messageBean = event.getMessageBean();
        // Dispatch by event type: 1003 queues the presenter's history prologues, 1002 queues one
        // prologue, 1004 flashes the playing flag for 500 ms without audio, and any other type
        // cancels the queue and plays the message right away.
        if (event.getType() == 1003) {
            playHistoryPrologueMsgAudio(messageBean);
        } else if (event.getType() == 1002) {
            playPrologueMsgAudio(messageBean);
            reportOnPageClick("chat_mod", "autoplay");
        } else if (event.getType() == 1004) {
            messageBean.setPlayingTTSAudio(true);
            presenter.updateMessageInfo(messageBean, 4);
            // Clears the flag and refreshes the bubble again after 500 ms.
            getView().postDelayed(() -> {
                messageBean.setPlayingTTSAudio(false);
                presenter.updateMessageInfo(messageBean, 4);
            }, 500);
        } else {
            LogsManager.debug(TAG, "onPlayLastTTSVideo event type: " + event.getType()
                    + ", messageBean: " + messageBean.getId());
            stopPrologueMsgAudioPlay();
            playMsgAudio(messageBean);
            reportOnPageClick("chat_mod", "autoplay");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftSuccess(ChatGiftSuccess event) throws InterruptedException {
        if (event == null || chatView == null || chatInfo.getCharacterId() == null) return;
        if (!chatInfo.getCharacterId().equals(event.getCharacterId()) && event.getType() != 4) {
            LogsManager.debug(TAG, "onSendGiftSuccess characterId not match: " + event.getCharacterId()
                    + ", chatInfo id: " + chatInfo.getId());
            return;
        }
        LogsManager.debug(TAG, "onSendGiftSuccess event: " + event.getCharacterId() + ", chatInfo id: " + chatInfo.getId());
        int addNum = event.getClosenessAddNum();
        // Example: an add number of 10 plays the closeness animation; zero or less only logs.
        if (addNum > 0) {
            chatView.playClosenessAnim(addNum);
        } else {
            LogsManager.debug(TAG, "onSendGiftSuccess addNum <= 0: " + addNum);
        }
        // A level-up animation and its report follow only when the gift has level-up info and its
        // checkUpLevel returns true.
        if (event.getTuiChatGift() == null || event.getTuiChatGift().getLevelUpInfo() == null || !event.getTuiChatGift().getLevelUpInfo().checkUpLevel()) {
            LogsManager.debug(TAG, "onSendGiftSuccess not level up");
            return;
        }
        chatView.closenessLeveUp(event.getTuiChatGift().getLevelUpInfo().getOldLevel(), event.getTuiChatGift().getLevelUpInfo().getNewLevel());
        reportClosenessLevelUp();
    }

    @Override
    public void onShareClick() {
        chatView.multiSelectMessage(null);
        reportOnPageClick("tag_mod", "tag_share");
    }

    @Override
    public void onShow() {
        super.onShow();
        LogUtil.debug(TAG, "onShow hashCode: " + this.hashCode() + this.getClass().getSimpleName());
        onPageModReport();
        if (titleBar != null) {
            titleBar.onShow();
        }
    }

    @Override
    public void onStoryClick() {
        // The story button and the tree-hole button both jump to the detail page, with arguments
        // "1" and "2" respectively.
        jumpToPageTadId("detail", "1");
        reportOnPageClick("story_details", "story_details");
    }

    @Override
    public void onTreeHoldClick() {
        //人物树洞点击
        jumpToPageTadId("detail", "2");
        reportOnPageClick("tag_mod", "tag");
    }

    @Override
    public void onVoiceClick(boolean newStatus) {
        if (chatInfo == null) return;
        enableAutoPlayAudio = newStatus;
        chatInfo.setEnableAutoPlayAudio(newStatus);

        reportOnPageClick("chat_mod", "voice_switch");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhisperClickEvent(WhisperClickEvent event) {
        if (event == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }

        if (chatInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getMsg())) {
            return;
        }
        sendMessage(event.getMsg());
        hideWhisperView();
        ChatPageUtil.setChatPageUserInputEnabled(true);
        if (chatView != null) {
            chatView.onKeyboardChange(false, getKeyBoardHeight());
        }
        EventBus.getDefault().post(new WhisperOpenEvent(true));
        setSoftInputLayoutVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhisperOpenEvent(WhisperOpenEvent2 event) {
        if (!isShowing()) return;
        if (event == null) return;
        if (chatInfo == null) return;
        LogsManager.debug(TAG, "onWhisperOpenEvent whisperOpen: " + event.isOpen() + ", autoShow: " + event.isAutoShow());
        whisperOpen = event.isOpen();
        if (chatView != null) {
            chatView.changeWhisperStatus(whisperOpen);
        }
        if (event.isOpen()) {
            ChatPageUtil.setChatPageUserInputEnabled(false);
            hideSoftInput();
            onKeyboardChange(true, getKeyBoardHeight());
            tuiChatWhisperModel.loadWhisper(chatInfo.getChatCustomData().getRoomId(), event.isAutoShow());
            EventBus.getDefault().post(new WhisperOpenEvent(false));
        } else {
            ChatPageUtil.setChatPageUserInputEnabled(true);
            if (chatView != null) {
                chatView.onKeyboardChange(false, getKeyBoardHeight());
            }
            EventBus.getDefault().post(new WhisperOpenEvent(true));
        }
        tuiChatWhisperModel.updateWhisperOpen(event.isOpen());
        setSoftInputLayoutVisibility();
    }

    /**
     * After a relayout the background is applied again; nothing happens without a chat view.
     */
    public void requestLayout() {
        if (chatView == null) {
            return;
        }
        chatView.requestLayout();
        setViewBackground();
    }

    public void sendGiftSuccess() {
        // Passes the gift success on to the presenter's onFakeGiftMessageListDeleted.
        if (presenter != null) {
            presenter.onFakeGiftMessageListDeleted();
        }
    }

    public void sendMessage(String msg) {
        // The message carries this chat's cloud custom data, so chatInfo must be set before
        // sending.
        TextMessageBean messageBean = ChatMessageBuilder.buildTextMessage(msg, chatInfo.getCloudCustomData());

        ChatView chatView = getChatView();
        if (chatView != null) {
            chatView.sendMessage(messageBean, false);
        }
    }

    public void setChatInfo(C2CChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
        LogUtil.debug(TAG, "setInitialSavedState " + this.hashCode());
        super.setInitialSavedState(state);
    }

    @Override
    public C2CChatInfo getChatInfo() {
        // The cast assumes chatInfo is a C2CChatInfo or null; onCreateView only initializes views
        // when it is a C2CChatInfo.
        return (C2CChatInfo) chatInfo;
    }

    @Override
    public C2CChatPresenter getPresenter() {
        return presenter;
    }

    private void setCustomSetting() {
    }

    @NonNull
    @Override
    public String getReportPageId() {
        // Matches the ChatPage id passed to withPageInfoIds in the click and exposure reports.
        return "ChatPage";
    }

}
