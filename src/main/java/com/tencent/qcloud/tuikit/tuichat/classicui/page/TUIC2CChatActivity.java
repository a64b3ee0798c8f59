/*
 * Hosts a one-to-one chat as a two-page pager. Page 0 is the native chat fragment and page 1 is a
 * web detail page for the character. initChat asks the view model for chat data. When that data
 * arrives, the observer copies its ids into chatInfo, builds both pages and picks the starting
 * page from the c2c_page_type intent extra. TUICore notifications and an EventBus gift event then
 * drive restart, close, send, gift and page-switch actions, most of which forward to the chat
 * fragment or push a hash update into the web page. The adapter and pager made in initView must
 * exist before chat data arrives.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.fragment.CommonWebFragment;
import com.qq.ac.tuiacbase.dialog.CommonDialog;
import com.qq.ac.tuiacbase.dialog.TUIChatGiftDialog;
import com.qq.ac.tuiacbase.dialog.TUIReceiverChatGiftDialog;
import com.qq.ac.tuiacbase.request.TUIChatViewModel;
import com.qq.ac.tuiacbase.request.bean.TUICharacter;
import com.qq.ac.tuiacbase.request.bean.TUIChatData;
import com.qq.ac.tuiacbase.ui.page.adapter.ViewPagerFragmentAdapter;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.TUICustomViewPager;
import com.tencent.qcloud.tuikit.tuichat.manager.TUIC2CActivityManager;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.tui.DeviceUtil;
import app.chat.model.ChatGiftSuccess;
import com.qq.ac.android.eventbus.event.HybridePageEvent;
import app.keyboard.KeyboardChangeListener;
import app.log.LogsManager;
import app.report.facade.ReportDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements ITUINotification so that every TUICore registration made in initEvent delivers its
 * callback to onNotifyEvent.
 */
public class TUIC2CChatActivity extends TUIBaseChatActivity implements ITUINotification {
    private static final String TAG = "TUIC2CChatActivity";

    /**
     * Set only when initChat receives a C2CChatInfo and null until then, which is why the public
     * getters fall back to an empty string.
     */
    protected C2CChatInfo chatInfo;

    /**
     * Holds the chat data LiveData that the initChat observer watches and that the restart dialog
     * reads back at click time.
     */
    private final TUIChatViewModel tuiChatViewModel = new TUIChatViewModel();

    private ViewPagerFragmentAdapter fragmentAdapter;

    private CommonWebFragment commonWebFragment;

    private TUIC2CChatFragment chatFragment;

    /**
     * Pager positions follow the order in which setFragmentList adds fragments: chat first, web
     * detail second.
     */
    private static final int C2C_CHAT_FRAGMENT_CHAT_INDEX = 0;

    private static final int C2C_CHAT_FRAGMENT_DETAIL_INDEX = 1;

    private TUICustomViewPager viewPager;

    /**
     * Starting page, which stays chat unless the intent carries a c2c_page_type extra; only the
     * value detail selects the web page.
     */
    private String jumpType = "chat";

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.info(TAG, "onCreate " + this + " taskId " + getTaskId());
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "onNewCreate " + this);
        // Reads the starting page before the views exist; the value is used only later, when
        // setFragmentList runs after data arrives.
        getIntentData();
        initView();
    }

    /**
     * 获取数据
     */
    private void getIntentData() {
        String jumpType = getIntent().getStringExtra("c2c_page_type");
        if (jumpType != null) {
            this.jumpType = jumpType;
        }
    }

    /**
     * 初始化 view
     */
    private void initView() {
        fragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.view_pager);
        // Turns off saved-state restore for the pager, so the current page comes only from the
        // explicit jump made in setFragmentList.
        viewPager.setSaveEnabled(false);
    }


    /**
     * 初始化chat
     */
    @Override
    public void initChat(ChatInfo info) {
        TUIChatLog.i(TAG, "inti chat " + info);
        // Any other ChatInfo type leaves chatInfo null, loads nothing and registers no observer or
        // events.
        if (!(info instanceof C2CChatInfo)) {
            TUIChatLog.e(TAG, "init C2C chat failed , chatInfo = " + info);
            ToastUtil.toastShortMessage("init c2c chat failed.");
            return;
        }
        chatInfo = (C2CChatInfo) info;
        //查询聊天相关数据
        loadChatData(info.getCharacterId(), info.getId(), info.getStoryId(), chatInfo.getPreSendMsg());

        // The observer is bound to this activity's lifecycle. A non-null value replaces the ids in
        // chatInfo with the returned ones, registers this activity with the manager under that
        // character and story, and builds the pages. A null value counts as a load failure and
        // closes the activity.
        tuiChatViewModel.getChatData().observe(this, tuiChatData -> {
            if (tuiChatData != null) {
                chatInfo.setChatCustomData(tuiChatData);
                chatInfo.setId(tuiChatData.getImCharacterId());
                chatInfo.setCharacterId(tuiChatData.getCharacterId());
                chatInfo.setStoryId(tuiChatData.getStoryId());
                chatInfo.setStoryName(tuiChatData.getCurrentStoryName());
                TUIC2CActivityManager.INSTANCE.setActivity(this, tuiChatData.getCharacterId(), tuiChatData.getStoryId());
                showChatFragment();
            } else {
                TUIChatLog.e(TAG, "load chat data failed ");
                finish();
            }
        });
        // Registers the EventBus and TUICore listeners that onDestroy removes again.
        initEvent();
        // Keyboard changes reach the chat fragment only once it exists, because that fragment is
        // created only after chat data arrives.
        ImmersionBar.with(this).transparentStatusBar().keyboardEnable(false).statusBarDarkFont(false).setOnKeyboardListener(new KeyboardChangeListener(this, (keyboardVisiable, keyboardHeight) -> {
            if (chatFragment != null) {
                chatFragment.onKeyboardChange(keyboardVisiable, keyboardHeight);
            }
        })).init();
    }

    private void loadChatData(@Nullable String characterId, @Nullable String imCharacterId, @Nullable String storyId, @Nullable String preSendMsg) {
        tuiChatViewModel.intoChat(characterId, imCharacterId, storyId, preSendMsg, "", "", null);
    }


    private void showChatFragment() {
        setFragmentList();
        // Runs after the pages are built and uses the character id from the stored chat data
        // rather than the one first passed in.
        tuiChatViewModel.getCharacterReply(chatInfo.getChatCustomData().getCharacterId());
    }


    private void setFragmentList() {

        List<Fragment> fragmentList = new ArrayList<>();
        //首页聊天列表
        chatFragment = TUIC2CChatFragment.newInstance(chatInfo);
        fragmentList.add(chatFragment);

        String characterId = chatInfo.getCharacterId();
        String storyId = chatInfo.getStoryId();

        StringBuilder pageUrlSb = new StringBuilder();
        // The detail path ends in the character id, and a story id adds offset 1 plus the story
        // after the hash path. For example, character 42 with story 7 gives the hash
        // /detail/42?offset=1&story_id=7, while an empty story gives just /detail/42.
        pageUrlSb.append("https://static.example/h5_hd/")
                .append("znt_2024/")
                .append("?forbid_pull_refresh=2")
                .append("&ac_preloadPage=2")
                .append("&mode=native")
                .append("#/detail/").append(characterId);
        if (!TextUtils.isEmpty(storyId)) {
            pageUrlSb.append("?offset=1")
                    .append("&story_id=").append(storyId);
        }

        commonWebFragment = CommonWebFragment.Companion.create(pageUrlSb.toString(), "TUIChatMainActivity", true, false);
        LogsManager.debug(TAG, "setFragmentList: storyPageUrl = " + pageUrlSb);
        fragmentList.add(commonWebFragment);

        fragmentAdapter.setFragments(fragmentList);
        // The listener is attached before the first jump, so the initial move to the detail page
        // also fires onPageSelected.
        viewPager.setAdapter(fragmentAdapter);
        addOnPagerChangeListener();
        // For jumpType detail, the offset sent is 0 when there is no story id and 1 otherwise; any
        // other jumpType opens the chat page.
        if ("detail".equals(jumpType)) {
            if (TextUtils.isEmpty(storyId)) {
                jumpToChatDetail("0");
            } else {
                jumpToChatDetail("1");
            }
        } else {
            jumpToChatPage();
        }
        fragmentAdapter.notifyDataSetChanged();
    }

    private void addOnPagerChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Landing on the detail page turns off pager sliding, tells the web page to use
                // offset 1 and reports the visit; any other page turns sliding back on.
                if (i == 1) {
                    viewPager.setSlidingEnabled(false);
                    // When the pager moves to the detail page, this update fires inside
                    // setCurrentItem, so the offset jumpToChatDetail sends afterwards is the last
                    // one the page receives.
                    updateOffsetHash("1");
                    reportOnPageClick("chat_mod", "role_main");
                } else {
                    viewPager.setSlidingEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Returns an empty string before initChat has accepted a C2C chat.
     */
    public String getCharacterId() {
        if (chatInfo == null) {
            return "";
        }
        return chatInfo.getCharacterId();
    }

    public String getStoryId() {
        if (chatInfo == null) {
            return "";
        }
        return chatInfo.getStoryId();
    }

    private void jumpToChatDetail(String offset) {
        // Guards calls that arrive before initView has created the pager.
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(C2C_CHAT_FRAGMENT_DETAIL_INDEX, true);
        updateOffsetHash(offset);
    }

    private void jumpToChatPage() {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(C2C_CHAT_FRAGMENT_CHAT_INDEX, true);
    }

    private void updateOffsetHash(String offset) {
        JSONObject params = new JSONObject();
        // Builds the hash the web page should switch to, for example /detail/42?offset=0; unlike
        // the first URL, it carries no story id.
        params.put("hash", "/detail/" + chatInfo.getCharacterId() + "?offset=" + offset);
        LogsManager.debug(TAG, "updateOffsetHash: " + params.toJSONString());
        // The update is dropped if the detail fragment has not been created yet.
        if (commonWebFragment != null) {
            commonWebFragment.sendHybridEvent(new HybridePageEvent("UpdateHash", params));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Theme state is restored on every resume, not only on first show.
        ThemeManager.INSTANCE.restoreActivity(this);
    }

    private void initEvent() {
        // The check prevents a second EventBus registration, which EventBus would reject with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each sub-key here is routed by onNotifyEvent, and the same list must be removed in
        // unRegisterEvent.
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageBarRestart", this);
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageBarClose", this);
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageSend", this);
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageSendGift", this);
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGift", this);
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGiftSuccess", this);
        TUICore.registerEvent("eventKeyMessageEvent", "eventSubKeyMessageStartC2CInternalPage", this);
    }

    private void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageBarRestart", this);
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageBarClose", this);
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageSend", this);
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageSendGift", this);
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGift", this);
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGiftSuccess", this);
        TUICore.unRegisterEvent("eventKeyMessageEvent", "eventSubKeyMessageStartC2CInternalPage", this);
    }

    /**
     * 重启聊天确认框
     */
    private void restartChat() {


        // Filled dark button background with rounded corners; the cancel button below uses only an
        // outline of the same color.
        final GradientDrawable sureBg = new GradientDrawable();
        {
            sureBg.setColor(Color.parseColor("#FF333333"));
            sureBg.setCornerRadius(ScreenUtil.dip2px(20f));
        }

        final GradientDrawable cancelBg = new GradientDrawable();
        {
            cancelBg.setCornerRadius(ScreenUtil.dip2px(20f));
            cancelBg.setStroke(ScreenUtil.dip2px(1), Color.parseColor("#FF333333"));
        }


        final CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setPositiveButton("确认", Color.parseColor("#FFFFFF"), v -> {
                    // Reads the latest chat data when the button is clicked and does nothing if
                    // none has loaded.
                    TUIChatData tuiChatData = tuiChatViewModel.getChatData().getValue();
                    if (tuiChatData == null) {
                        return;
                    }
                    List<TUICharacter> list = tuiChatData.getCharacterList();
                    TUICharacter character = null;
                    // Only the first character in the list is restarted; an empty or missing list
                    // shows the failure toast instead.
                    if (list != null && !list.isEmpty()) {
                        character = tuiChatData.getCharacterList().get(0);
                    }
                    reportOnPageClick("clear", "sure");
                    if (character != null) {
                        tuiChatViewModel.restartChat(character.getCharacterId(), tuiChatData.getRoomId(), success -> {
                            if (!success) {
                                ToastUtil.toastShortMessage("重启失败");
                            }
                            // The callback is a Kotlin function type, so from Java it must return
                            // Unit.INSTANCE.
                            return Unit.INSTANCE;
                        });
                    } else {
                        ToastUtil.toastShortMessage("重启失败");
                    }
                }, sureBg)
                .setNegativeButton("取消", Color.parseColor("#FF333333"), null, cancelBg)
                .setMainTitle("重启聊天")
                .setMainContent("重启后，Ta将遗忘与你的历史对话")
                .setDialogGravity(Gravity.BOTTOM)
                .build();

        commonDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftSuccess(ChatGiftSuccess result) {
        // Only results of type 2 reach the chat fragment; other types are ignored here.
        if (result.getType() == 2) {
            sendGiftSuccess();
        }
    }

    @Override
    @NotNull
    public String getReportPageId() {
        return "ChatPage";
    }

    private void reportOnPageClick(String content, String type) {
        ReportBuilder reportBuilder = new ReportBuilder();
        // Uses the same page id as getReportPageId.
        reportBuilder.withPageInfoIds("ChatPage", "", "");
        reportBuilder.setModuleId(content);
        reportBuilder.setButtonId(type);
        TUIChatData chatData = chatInfo.getChatCustomData();
        // Extras are added only once chat data has been stored, so clicks made earlier are
        // reported without them.
        if (chatData != null) {
            reportBuilder.withExts(chatData.getCharacterName(), chatData.getReportExtra(), DeviceUtil.getDeviceId());
        }
        ReportDispatcher.INSTANCE.reportClick(reportBuilder);
    }

    private void closeChat() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the presenter's chat listener before unregistering this activity's own
        // listeners; if the fragment was never created, only the latter runs.
        C2CChatPresenter presenter = chatFragment != null ? chatFragment.getPresenter() : null;
        if (presenter != null) {
            presenter.removeC2CChatEventListener();
        }
        unRegisterEvent();
        super.onDestroy();
    }

    /**
     * 发送礼物
     */
    private void sendGift() {
        // Opens the gift dialog with the current ids, the stored chat data and this page's report
        // id.
        TUIChatGiftDialog.show(this,
                chatInfo.getCharacterId(),
                chatInfo.getStoryId(),
                "special",
                chatInfo.getChatCustomData(),
                getReportPageId());
    }

    /**
     * 发送礼物成功
     */
    private void sendGiftSuccess() {
        if (chatFragment != null) {
            chatFragment.sendGiftSuccess();
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage(String message) {
        if (chatFragment != null) {
            chatFragment.sendMessage(message);
        }
    }

    /**
     * 接受赠送合法性，领取免费赠送
     */
    private void receiverChatFreeGift(int code) {
        // Passes the qualification code from the event, which is -1 when the event carried none.
        TUIReceiverChatGiftDialog.show(this,
                chatInfo.getChatCustomData().getCharacterId(),
                chatInfo.getChatCustomData().getStoryId(),
                chatInfo.getChatCustomData().getCharacterName(),
                chatInfo.getChatCustomData().getDailyGiftChatTimes(),
                code);
    }

    /**
     * 免费赠送领取成功
     */
    private void receiverChatFreeGiftSuccess() {
        if (chatFragment != null) {
            // Shares the same fragment call as a paid gift success, so both refresh the chat the
            // same way.
            chatFragment.sendGiftSuccess();
        }
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if ("eventKeyMessageEvent".equals(key)) {
            if ("eventSubKeyMessageBarRestart".equals(subKey)) {
                restartChat();
            } else if ("eventSubKeyMessageBarClose".equals(subKey)) {
                closeChat();
            } else if ("eventSubKeyMessageSend".equals(subKey)) {
                // A missing map or a non-String message is ignored silently.
                Object messageObject = param != null ? param.get("message") : null;
                if (messageObject instanceof String) {
                    sendMessage((String) messageObject);
                }
            } else if ("eventSubKeyMessageSendGift".equals(subKey)) {
                sendGift();
            } else if ("eventSubKeyMessageReceiverChatGift".equals(subKey)) {
                // The code defaults to -1 when the map or the QualificationCode entry is missing
                // or not an Integer.
                int code = -1;
                if (param != null) {
                    final Object codeObject = param.get("QualificationCode");
                    if (codeObject instanceof Integer) {
                        code = (int) codeObject;
                    }
                }
                receiverChatFreeGift(code);
            } else if ("eventSubKeyMessageReceiverChatGiftSuccess".equals(subKey)) {
                receiverChatFreeGiftSuccess();
            } else if ("eventSubKeyMessageStartC2CInternalPage".equals(subKey)) {
                Object pageTypeObject = param.get("c2c_page_type");
                // Only the String detail opens the web page, with an offset of 0 when
                // detail_offset is missing or not a String; any other value returns to chat.
                if (pageTypeObject instanceof String && pageTypeObject.equals("detail")) {
                    Object offsetObject = param.get("detail_offset");
                    jumpToChatDetail(offsetObject instanceof String ? (String) offsetObject : "0");
                } else {
                    jumpToChatPage();
                }
            }
        }
    }

    @Override
    public void onUserInteraction() {
        // The monitor is notified before the default interaction handling runs.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
