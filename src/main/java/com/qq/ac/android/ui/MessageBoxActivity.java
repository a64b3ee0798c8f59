/*
 * Shows the user's message box as a two-page pager: page 0 lists system notices and page 1 lists
 * comment and reply messages, each fed by its own inner adapter. onNewCreate binds the views,
 * builds both pages, wires the refresh, load-more and click listeners, and then asks a
 * MessagePresenter for the newest items of both lists. The presenter answers through the IMessage
 * and IMessageCount callbacks, which fill the adapters through renderDataList, switch page
 * visibility through changePageState, and update the unread badges. Clicking an item marks it
 * read, both locally and through the presenter, then opens a detail screen or a full-text board.
 * Push click data read at create and resume picks the starting page.
 */
package com.qq.ac.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.MessageImageAdapter;
import com.qq.ac.android.adapter.MyPagerAdapter;
import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.MessageImageInfo;
import com.qq.ac.android.bean.SystemMessage;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.MessagePresenter;
import com.qq.ac.android.view.interfacev.IMessage;
import com.qq.ac.android.view.interfacev.IMessageCount;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.RoundImageView;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.main.MainActivity;

/**
 * List results come back through the IMessage callbacks and unread badge counts through
 * IMessageCount; both kinds of callback use mPresenter, which exists only once loadData has run.
 */
public class MessageBoxActivity extends BaseActionBarActivity implements IMessage, IMessageCount
{

    /**
     * ButterKnife fills these in onNewCreate, so they are null until bind runs. mMessageBoard and
     * mWhiteBoard swap with each other: every place that shows one hides the other.
     */
    @Bind(R.id.message_board) View mMessageBoard;
    @Bind(R.id.white_board) View mWhiteBoard;
    @Bind(R.id.white_board_text) TextView mWhiteBoardTxt;
    @Bind(R.id.messagebox_viewpager) ViewPager viewpager;
    @Bind(R.id.btn_actionbar_back) LinearLayout mLin_Actionbar_back;
    /**
     * tabText1 and cursor1 belong to the system page (index 0), and tabText2 and cursor2 to the
     * comment page (index 1); MyPagerChange receives them in that order.
     */
    @Bind(R.id.messagebox_system_btn) TextView tabText1;
    @Bind(R.id.message_box_comment_btn) TextView tabText2;
    @Bind(R.id.tv_actionbar_allread) TextView mReadAllBtn;
    @Bind(R.id.sys_msg_count) TextView mSysCount;
    @Bind(R.id.cmt_msg_count) TextView mCmtCount;
    @Bind(R.id.bottom_line_cmt) View cursor2;
    @Bind(R.id.bottom_line_sys) View cursor1;

    /**
     * Index 0 holds page1 (system) and index 1 holds page2 (comments); this order matches the page
     * and message-type codes 0 and 1 used by renderDataList, changePageState and
     * onShowMessageCount.
     */
    private List<View> viewList;
    private View page1;
    private View page2;
    private CustomListView msgSysListView;
    private CustomListView msgCmtListView;
    private CommentAdapter msgCmtAdapter;
    private SystemAdapter msgSysAdapter;
    /**
     * Created in loadData, so it is null before onNewCreate has reached that step.
     */
    MessagePresenter mPresenter;
    /**
     * Only these three values are acted on by changePageState; any other state value leaves the
     * page's visibility as it was.
     */
    final static int PAGE_STATE_FAILURE = -1;
    final static int PAGE_STATE_LOADING = 0;
    final static int PAGE_STATE_SUCCESS = 2;

    @Override
    public String getReportPageId() {
    	return "";
    }

    /**
     * The order matters: bind must come before initView because initView reads the bound pager and
     * tabs. initView must come before bindEvent and loadData because they use the list views and
     * adapters it creates. getXgClickInfo comes last because it calls setCurrentItem, which needs
     * the pager adapter.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        bindEvent();
        loadData();
        getXgClickInfo();
    }

    @Override
    protected void onDestroy()
    {
        // Skips the presenter cleanup when loadData never ran and mPresenter is still null.
        if (mPresenter != null)
        {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * When ActivitiesManager reports only this activity, MainActivity is brought to the front
     * before finishing, so closing the message box lands on the main screen instead of ending the
     * task; otherwise the screen just finishes.
     */
    private void finishAction()
    {
        if (ActivitiesManager.getActivityNum() == 1)
        {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        else
        {
            finish();
        }
    }

    /**
     * Both pages inflate the same layout, so each has its own message_list, empty_notification,
     * login_btn and placeholder_loading. Lookups must therefore go through page1 or page2 rather
     * than the activity.
     */
    private void initView()
    {
        viewList = new ArrayList<View>();
        LayoutInflater inflate = getLayoutInflater();
        page1 = inflate.inflate(R.layout.page_message_system, null);
        page2 = inflate.inflate(R.layout.page_message_system, null);
        viewList.add(page1);
        viewList.add(page2);

        msgSysListView = (CustomListView) ButterKnife.findById(page1, R.id.message_list);
        msgSysAdapter = new SystemAdapter(this);
        msgSysListView.setAdapter(msgSysAdapter);
        msgCmtListView = (CustomListView) ButterKnife.findById(page2, R.id.message_list);
        msgCmtAdapter = new CommentAdapter(this);
        msgCmtListView.setAdapter(msgCmtAdapter);
        // Only the comment page depends on login: a logged-out user sees a login button and a
        // login prompt in place of the empty text. Tapping the button opens LoginActivity and
        // closes this screen.
        if (!LoginManager.getInstance().isLogin())
        {
            TextView loginBtn = (TextView) ButterKnife.findById(page2, R.id.login_btn);
            loginBtn.setVisibility(View.VISIBLE);
            TextView emptyTxt = (TextView) ButterKnife.findById(page2, R.id.empty_notification);
            emptyTxt.setText("登录后查看个人消息");
            loginBtn.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    UIHelper.showActivity(MessageBoxActivity.this, LoginActivity.class);
                    finish();
                }
            });
        }
        else
        {
            TextView emptyTxt = (TextView) ButterKnife.findById(page2, R.id.empty_notification);
            emptyTxt.setText(getResources().getString(R.string.message_empty_tips));
        }
        // The pager shows viewList in order, so item 0 is the system page and item 1 is the
        // comment page.
        viewpager.setAdapter(new MyPagerAdapter(viewList));
        viewpager.setOnPageChangeListener(new MyPagerChange(tabText1, tabText2, cursor1,
                cursor2));
        // Both list footers start hidden; CustomListView's load-more and showNoMore calls manage
        // them afterwards.
        msgCmtListView.setFooterGone();
        msgSysListView.setFooterGone();
    }

    /**
     * Refresh asks for the newest messages and load-more asks for older ones. Each call passes the
     * adapter's current list, which is null before the first result, so the presenter can work
     * relative to what is already shown. Results arrive in the onShow* callbacks.
     */
    protected void bindEvent()
    {

        // System load-more; its reply goes to onShowMoreSystemMessage.
        msgSysListView.setOnLoadListener(new CustomListView.OnLoadMoreListener()
        {

            @Override
            public void onLoadMore()
            {
                mPresenter.getSystemHistoryList(msgSysAdapter.getData(), MessageBoxActivity.this);
            }
        });
        // Comment refresh; its reply goes to onShowCommentMessage.
        msgCmtListView.setOnRefreshListener(new CustomListView.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                mPresenter.getCommentNewList(msgCmtAdapter.getData(), MessageBoxActivity.this);
            }
        });
        // Comment load-more; its reply goes to onShowMoreCommentMessage, or to onShowNoMore at the
        // end of the history.
        msgCmtListView.setOnLoadListener(new CustomListView.OnLoadMoreListener()
        {

            @Override
            public void onLoadMore()
            {
                mPresenter.getCommentHistoryList(msgCmtAdapter.getData(), MessageBoxActivity.this);
            }
        });
        // System refresh; its reply goes to onShowSystemMessage.
        msgSysListView.setOnRefreshListener(new CustomListView.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                mPresenter.getSystemNewList(msgSysAdapter.getData(), MessageBoxActivity.this);
            }
        });
        // The list position is one higher than the data index (position 1 is item 0), so every
        // lookup uses position - 1. For example, position 3 reads list index 2.
        msgSysListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                List<SystemMessage> list = msgSysAdapter.getData();
                if (position > list.size())
                {
                    return;
                }
                // A notice with attachments runs its first attachment's action and is marked read
                // without the board. A notice without attachments opens the full-text board
                // instead.
                if (list.get(position - 1).getAttach() != null
                        && list.get(position - 1).getAttach().size() != 0)
                {
                    attachClick(list.get(position - 1).getAttach().get(0));   // 挂件处理
                    sysListItemClick(view, position - 1, false);
                }
                else
                {
                    sysListItemClick(view, position - 1, true);
                }

            }
        });
        // Uses the same one-based position mapping as the system list.
        msgCmtListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                MtaUtil.onMessageClick(MessageBoxActivity.this, "content", "@我");
                final List<CommentMessage> list = msgCmtAdapter.getData();
                if (position <= list.size())
                {
                    CommentMessage msg = list.get(position - 1);
                    // Numeric ids are turned into strings by appending an empty string, because
                    // the detail screens take string ids.
                    String tId = msg.getTopic_id() + "";
                    String cid = msg.getComic_id() + "";
                    String title = msg.getTitle();
                    String comment_id = msg.getComment_id();
                    // Marks the item read on the model and through the presenter, where type code
                    // 1 means comment and 0 means system. The clicked row's new flag is hidden
                    // directly instead of rebinding the list, and the unread badges are then
                    // requested again.
                    list.get(position - 1).setIsRead(true);
                    mPresenter.setRead(1, msg.getId());
                    TextView newFlag = ButterKnife.findById(view, R.id.new_flag_tv);
                    newFlag.setVisibility(View.GONE);
                    mPresenter.getUnreadCount(MessageBoxActivity.this);
                    // 跳转到话题详情
                    if (msg.getType() == 1)
                    {
                        if (msg.isPrpr())
                        {
                            MtaUtil.onMessageClick(MessageBoxActivity.this, "title", "PRPR评论");
                            UIHelper.showPrprDetailActivity(MessageBoxActivity.this, tId);
                        }
                        else
                        {
                            MtaUtil.onMessageClick(MessageBoxActivity.this, "title", "话题评论");
                            UIHelper.showTopicDetailActivity(MessageBoxActivity.this, tId);
                        }
                    }
                    // 跳转到回复详情
                    else if (msg.getType() == 2)
                    {
                        // Type 2 (a reply) opens ReplyListActivity with the thread ids and the
                        // author to reply to. A PRPR reply adds comment type 2 and reuses the
                        // topic id as the PRPR id; otherwise the comic title is passed. Messages
                        // of any other type are only marked read.
                        Intent intent = new Intent();
                        intent.putExtra("STR_MSG_TOPIC_ID", tId)
                                .putExtra("STR_MSG_COMIC_ID", cid)
                                .putExtra("STR_MSG_COMMENT_ID", comment_id)
                                .putExtra("STR_MSG_PARENT_ID", msg.getParent_id())
                                .putExtra("STR_TO_UIN_ID", msg.getUin())
                                .putExtra("STR_TO_NICK_ID", msg.getNick_name())
                                .putExtra("BOOL_IS_SECOND_REPLY", false)
                                .putExtra("BOOL_IS_SHOW_TOPIC_BTN", true);
                        if (msg.isPrpr())
                        {
                            MtaUtil.onMessageClick(MessageBoxActivity.this, "title", "PRPR回复");
                            intent.putExtra("INT_COMMENT_TYPE", 2)
                                    .putExtra("STR_MSG_PRPR_ID", tId);
                        }
                        else
                        {
                            MtaUtil.onMessageClick(MessageBoxActivity.this, "title", "话题回复");
                            intent.putExtra("STR_MSG_COMIC_TITLE_ID", title);
                        }
                        intent.setClass(MessageBoxActivity.this, ReplyListActivity.class);
                        UIHelper.showActivityWithIntent(MessageBoxActivity.this, intent);
                    }
                }
            }
        });

    }

    /**
     * Handles the back button, mark-all-read, the two tab labels and the full-text board.
     */
    @OnClick({
            R.id.btn_actionbar_back,
            R.id.tv_actionbar_allread,
            R.id.messagebox_system_btn,
            R.id.message_box_comment_btn,
            R.id.white_board
    })
    void OnClickBind(View clickView)
    {
        switch (clickView.getId())
        {
            case R.id.btn_actionbar_back:
                // backAndClean may already have finished the activity through finishAction; the
                // finish here then follows.
                backAndClean();
                finish();
                break;
            // Either list can still be null if no result has arrived, so each one is marked read
            // only when present, using type code 0 for system and 1 for comments. The button is
            // then greyed and disabled, and the badges are requested again.
            case R.id.tv_actionbar_allread:     // 全部已读
                MtaUtil.onMessageClick(this, "content", "全部已读");
                List<SystemMessage> sysMessage = msgSysAdapter.getData();
                List<CommentMessage> cmtMessage = msgCmtAdapter.getData();
                if (sysMessage != null)
                {
                    mPresenter.setAllRead(sysMessage, 0);
                    msgSysAdapter.notifyDataSetChanged();
                }
                if (cmtMessage != null)
                {
                    mPresenter.setAllRead(cmtMessage, 1);
                    msgCmtAdapter.notifyDataSetChanged();
                }
                mReadAllBtn.setTextColor(getResources().getColor(R.color.mobileqq_text_color));
                mReadAllBtn.setEnabled(false);
                mPresenter.getUnreadCount(this);
                MtaUtil.OnMyCenterClick(18);
                break;
            // Tapping a tab label moves the pager, which in turn triggers MyPagerChange to restyle
            // the tabs.
            case R.id.messagebox_system_btn:
                viewpager.setCurrentItem(0);
                break;
            case R.id.message_box_comment_btn:
                viewpager.setCurrentItem(1);
                break;
            // Tapping the open board closes it and shows the message lists again.
            case R.id.white_board:
                mWhiteBoard.setVisibility(View.GONE);
                mMessageBoard.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Holds the caller's list object as is. setData swaps in a new list and renderDataList appends
     * to it in place, so getData always returns the same list that the click handlers index.
     */
    private class CommentAdapter extends BaseAdapter
    {
        List<CommentMessage> list;
        Activity activity;

        public CommentAdapter(Activity OuterActivity)
        {
            activity = OuterActivity;
        }

        public void setData(List<CommentMessage> data)
        {
            list = data;
        }

        List<CommentMessage> getData()
        {
            return list;
        }

        @Override
        public int getCount()
        {
            // A null list counts as empty, so the ListView shows no rows before the first result.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return list != null && position < list.size() ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so clicks rely on position rather than id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            // Rows are recycled, which is why the avatar and the new flag are set in both branches
            // below.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_message_comment, parent, false);
            }
            RoundImageView headImg = (RoundImageView) convertView.findViewById(R.id.head_img);
            TextView userName = (TextView) convertView.findViewById(R.id.user_name);
            TextView timeTx = (TextView) convertView.findViewById(R.id.time_text);
            TextView sourceCmt = (TextView) convertView.findViewById(R.id.msg_refer);
            TextView contentTx = (TextView) convertView.findViewById(R.id.msg_content);
            TextView sourceTx = (TextView) convertView.findViewById(R.id.msg_comic_source);
            TextView newflag = ButterKnife.findById(convertView, R.id.new_flag_tv);
            CommentMessage message = list.get(position);
            if (message.getCover_url() != null)
            {
                ImageLoaderHelper.getLoader().loadImageWithDefalst(message.getCover_url(), headImg);
            }
            else
            {
                headImg.setImageResource(R.drawable.cover_default);
            }
            if (message.isRead())
            {
                newflag.setVisibility(View.GONE);
            }
            else
            {
                newflag.setVisibility(View.VISIBLE);
            }
            userName.setText(message.getNick_name());
            timeTx.setText(message.getTime());
            // For type 1, the first line names where the comment was made, picked by target type:
            // 0 or 1 is a topic, or the PRPR title for PRPR messages; 2 and 3 use their own
            // templates. The topic text is cut with subStr(topic, 40) first.
            if (message.getType() == 1)
            {
                String topic = StringUtil.subStr(message.getTopic(), 40);
                if (message.getTargetType() == 0 || message.getTargetType() == 1) {
                    if (message.isPrpr()) {
                        String ustr = activity.getString(R.string.message_topic_for_prpr_source, new String[]{message.getTitle()});
                        sourceCmt.setText(ustr);
                    } else {
                        String ustr = activity.getString(R.string.message_topic_source, new String[]{topic});
                        sourceCmt.setText(ustr);
                    }
                } else if (message.getTargetType() == 2) {  // 达人
                    String ustr = activity.getString(
                            R.string.message_topic_for_daren_source, new String[]{topic});
                    sourceCmt.setText(ustr);
                } else if (message.getTargetType() == 3) {  // 联赛
                    String ustr = activity.getString(
                            R.string.message_topic_for_league_source, new String[]{topic});
                    sourceCmt.setText(ustr);
                }
            }
            else if (message.getType() == 2)
            {
                // For type 2 (a reply), the first line quotes the original comment's topic,
                // shortened the same way.
                String topic = StringUtil.subStr(message.getTopic(), 40);
                String ustr = activity.getString(R.string.message_comment_source, new String[]{topic});
                sourceCmt.setText(ustr);
            }
            String content;
            // A null content becomes an empty string before it is unescaped and displayed.
            if (message.getContent() == null)
            {
                content = "";
            }
            else
            {
                content = message.getContent();
            }
            // HTML entities are unescaped first, then StringUtil turns the text into
            // emoticon-rendered content for contentTx.
            contentTx.setText(StringUtil.getEmotionContent(activity, contentTx, StringEscapeUtils.unescapeHtml4(content)));
            // The bottom source label follows the same target-type split as the first line: a
            // comic title or PRPR label for 0 and 1, and fixed labels for 2 and 3.
            if (message.getTargetType() == 0 || message.getTargetType() == 1)
            {
                if (message.isPrpr())
                {
                    // getString here is the outer activity's method, not the adapter's activity
                    // field.
                    sourceTx.setText(getString(R.string.message_prpr_source));
                }
                else
                {
                    sourceTx.setText(getString(R.string.message_comic_source,
                            new String[]{message.getTitle()}));
                }
            } else if (message.getTargetType() == 2) {    // 达人
                sourceTx.setText(getString(R.string.message_daren_source));
            } else if (message.getTargetType() == 3) {    // 联赛
                sourceTx.setText(getString(R.string.message_league_source));
            }
            return convertView;

        }
    }

    /**
     * Both adapters hold null at this point, so the presenter receives null lists for the first
     * load of each page.
     */
    private void loadData()
    {
        mPresenter = new MessagePresenter();
        mPresenter.getSystemNewList(msgSysAdapter.getData(), this);
        mPresenter.getCommentNewList(msgCmtAdapter.getData(), this);
    }

    /**
     * Restyles the tabs when the page changes: the selected tab turns orange, the other turns
     * grey, and only the selected tab's cursor stays visible. Each switch is also reported to
     * MtaUtil. Only positions 0 and 1 are handled.
     */
    public class MyPagerChange implements ViewPager.OnPageChangeListener
    {

        private TextView tab1;
        private TextView tab2;
        private View cur1;
        private View cur2;

        public MyPagerChange(TextView view1, TextView view2, View curser1, View curser2)
        {
            tab1 = view1;
            tab2 = view2;
            cur1 = curser1;
            cur2 = curser2;
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            int selectColor = getResources().getColor(R.color.normal_orange);
            int blackColor = getResources().getColor(R.color.normal_grey);
            if (position == 0)
            {
                tab1.setTextColor(selectColor);
                tab2.setTextColor(blackColor);
                cur1.setVisibility(View.VISIBLE);
                cur2.setVisibility(View.INVISIBLE);
                MtaUtil.onMessageClick(MessageBoxActivity.this, "Slide", "公告通知");
            }
            else if (position == 1)
            {
                cur1.setVisibility(View.INVISIBLE);
                cur2.setVisibility(View.VISIBLE);
                tab1.setTextColor(blackColor);
                tab2.setTextColor(selectColor);
                MtaUtil.onMessageClick(MessageBoxActivity.this, "Slide", "@我");
            }
        }
    }

    /**
     * On each resume, push click data is checked again and the unread badges are refreshed, so
     * counts changed elsewhere are picked up.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        getXgClickInfo();
        mPresenter.getUnreadCount(this);

    }

    /**
     * XGPushManager.onActivityStarted returns click data only when a push notification opened the
     * screen; otherwise nothing happens. Blank custom content, JSON that does not parse, or a
     * page_type other than 1 opens the comment page; page_type 1 opens the system page. For
     * example, {"page_type":1} gives page 0, {"page_type":3} gives page 1, and JSON without
     * page_type throws JSONException and gives page 1.
     */
    private void getXgClickInfo()
    {
        xgClick = XGPushManager.onActivityStarted(this);
        if (xgClick != null)
        {
            String customContent = xgClick.getCustomContent();
            if (customContent == null || customContent.length() == 0)
            {
                viewpager.setCurrentItem(1);
            }
            else
            {
                try
                {
                    JSONObject json = new JSONObject(customContent);
                    int xg_type = json.getInt("page_type");
                    if (xg_type == 1)
                    {
                        viewpager.setCurrentItem(0);
                    }
                    else
                    {
                        viewpager.setCurrentItem(1);
                    }
                }
                catch (JSONException e)
                {
                    viewpager.setCurrentItem(1);
                }
            }
        }
    }

    /**
     * Pairs with onActivityStarted in getXgClickInfo, so the push SDK sees the screen stop.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    /**
     * While the full-text board is open, back only closes the board; otherwise the screen is left
     * and both lists are marked read.
     */
    @Override
    public void onBackPressed()
    {
        if (mWhiteBoard.getVisibility() == View.VISIBLE)
        {
            mWhiteBoard.setVisibility(View.GONE);
            mMessageBoard.setVisibility(View.VISIBLE);
        }
        else
        {
            backAndClean();
            super.onBackPressed();
        }
    }

    /**
     * finishAction may start MainActivity and finish before the mark-read calls run. setAllRead
     * receives whatever each adapter holds, including null when no data has loaded.
     */
    private void backAndClean()
    {
        finishAction();
        MtaUtil.onMessageClick(this, "content", "返回");// MTA
        mPresenter.setAllRead(msgSysAdapter.getData(), 0);
        mPresenter.setAllRead(msgCmtAdapter.getData(), 1);
    }

    /**
     * Works like CommentAdapter: it keeps the caller's list by reference, and a null list counts
     * as empty.
     */
    private class SystemAdapter extends BaseAdapter
    {
        List<SystemMessage> list;
        Activity activity;

        public SystemAdapter(Activity OuterActivity)
        {
            activity = OuterActivity;
        }

        public void setData(List<SystemMessage> data)
        {
            list = data;
        }

        List<SystemMessage> getData()
        {
            return list;
        }

        @Override
        public int getCount()
        {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return list != null && position < list.size() ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_message_system, parent, false);
            }
            TextView name = ButterKnife.findById(convertView, R.id.msg_title);
            TextView timeTxt = ButterKnife.findById(convertView, R.id.time_text);
            TextView content = ButterKnife.findById(convertView, R.id.msg_content);
            TextView newFlag = ButterKnife.findById(convertView, R.id.new_flag_tv);
            BlankAreaGridView picGridView = ButterKnife.findById(convertView, R.id.pic_list);
            final SystemMessage sysMessage = list.get(position);
            String title = sysMessage.getTitle();
            // A title longer than 20 by utf8Length is cut to 20 with an ellipsis added; an empty
            // title is replaced by a fixed default. The result is always shown inside 【】 brackets.
            if (StringUtil.utf8Length(title) > 20)
            {
                title = StringUtil.subStr(title, 20) + "...";
            }
            else if (StringUtil.utf8Length(title) == 0)
            {
                title = "腾讯动漫";
            }
            name.setText("【" + title + "】");
            timeTxt.setText(sysMessage.getTime());
            content.setText(sysMessage.getContent());
            if (sysMessage.isRead())
            {
                newFlag.setVisibility(View.GONE);
            }
            else
            {
                newFlag.setVisibility(View.VISIBLE);

            }
            // Column count equals the number of attachments, capped at 3. For example, 2
            // attachments give 2 columns and 5 give 3 columns, in two rows.
            if (sysMessage.getAttach() != null && sysMessage.getAttach().size() > 0)
            {
                picGridView.setVisibility(View.VISIBLE);
                if (sysMessage.getAttach().size() <= 3)
                {
                    picGridView.setNumColumns(sysMessage.getAttach().size());
                }
                else
                {
                    picGridView.setNumColumns(3);
                }
                // A new image adapter is built on every bind, so a recycled row never keeps
                // another notice's pictures or click handler.
                final MessageImageAdapter adapter = new MessageImageAdapter(activity);
                picGridView.setAdapter(adapter);
                adapter.setList(sysMessage.getAttach());
                // The row view and the final position are captured so that tapping a picture runs
                // that attachment's action and then marks this row read without opening the board.
                final View parentView = convertView;
                picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pic_position, long id)
                    {
                        attachClick(sysMessage.getAttach().get(pic_position));
                        sysListItemClick(parentView, position, false);
                    }
                });
                adapter.notifyDataSetChanged();
            }
            else
            {
                picGridView.setVisibility(View.GONE);
            }
            return convertView;

        }
    }

    /**
     * Takes a zero-based data index; callers have already subtracted the list offset. Indexes past
     * the end are ignored. When showBoard is set, the notice's full text fills the board, which
     * replaces the message lists.
     */
    private void sysListItemClick(View view, int position, boolean showBoard)
    {
        MtaUtil.onMessageClick(MessageBoxActivity.this, "content", "公告通知");
        List<SystemMessage> list = msgSysAdapter.getData();
        if (position <= list.size() - 1)
        {
            final SystemMessage msg = list.get(position);
            if (showBoard)
            {
                mWhiteBoardTxt.setText(msg.getContent());
                mWhiteBoard.setVisibility(View.VISIBLE);
                mMessageBoard.setVisibility(View.GONE);
            }
            msg.setIsRead(true);
            // Type code 0 marks a system notice read; the new flag is then hidden on the given row
            // and the badges are requested again.
            mPresenter.setRead(0, msg.getId());
            final TextView newFlagTv = ButterKnife.findById(view, R.id.new_flag_tv);
            newFlagTv.setVisibility(View.GONE);
            mPresenter.getUnreadCount(this);
            MtaUtil.onSystemMessageClick(msg.getId() + "");
            // Analytics records the notice title, or "0_" followed by the content when the title
            // is empty.
            if (msg.getTitle().length() > 0)
            {
                MtaUtil.onMessageClick(MessageBoxActivity.this, "title", msg.getTitle());
            }
            else
            {
                MtaUtil.onMessageClick(MessageBoxActivity.this, "title", "0_" + msg.getContent());
            }
        }
    }

    /**
     * A null list means the request failed. The failure view appears only when nothing is shown
     * yet, so an earlier list stays visible after a failed refresh. The refresh indicator stops in
     * every case.
     */
    @Override
    public void onShowSystemMessage(List<SystemMessage> list)
    {
        if (list == null)
        {
            if (msgSysAdapter.getData() == null || msgSysAdapter.getData().isEmpty())
            {
                changePageState(0, PAGE_STATE_FAILURE);
            }
        }
        else
        {
            renderDataList(0, list, false);
        }
        msgSysListView.onRefreshComplete();

    }

    @Override
    public void onShowMoreSystemMessage(List<SystemMessage> list)
    {
        // A non-empty check here means an empty list marks the end of the history: a toast and the
        // no-more footer are shown. A null list goes to renderDataList, which ignores it.
        if (list != null && list.size() == 0)
        {
            ToastUtil.showToast("已经到底了！");
            msgSysListView.showNoMore();
        }
        else
        {
            renderDataList(0, list, true);
        }
        msgSysListView.onLoadMoreComplete();
    }

    /**
     * Mirrors onShowSystemMessage for the comment page.
     */
    @Override
    public void onShowCommentMessage(List<CommentMessage> list)
    {
        if (list == null)
        {
            if (msgCmtAdapter.getData() == null || msgCmtAdapter.getData().isEmpty())
            {
                changePageState(1, PAGE_STATE_FAILURE);
            }
        }
        else
        {
            renderDataList(1, list, false);
        }
        msgCmtListView.onRefreshComplete();
    }

    @Override
    public void onShowMoreCommentMessage(List<CommentMessage> list)
    {
        // The end of the comment history is reported through onShowNoMore instead.
        if (list != null)
        {
            renderDataList(1, list, true);
        }
        msgCmtListView.onLoadMoreComplete();

    }

    /**
     * Used only for the comment list: it shows the end-of-list toast and the no-more footer.
     */
    @Override
    public void onShowNoMore()
    {
        ToastUtil.showToast("已经到底了！");
        msgCmtListView.showNoMore();
    }

    /**
     * Type 1 updates the comment badge and type 0 the system badge. A count of 0 or less hides the
     * badge; for example, a count of 5 shows "5". Other types are ignored.
     */
    @Override
    public void onShowMessageCount(int message_type, int count)
    {
        if (message_type == 1)     //类型判断
        {
            if (count <= 0)
            {
                mCmtCount.setVisibility(View.GONE);
            }
            else
            {
                mCmtCount.setVisibility(View.VISIBLE);
                mCmtCount.setText(count + "");
            }
        }
        else if (message_type == 0)
        {
            if (count <= 0)
            {
                mSysCount.setVisibility(View.GONE);
            }
            else
            {
                mSysCount.setVisibility(View.VISIBLE);
                mSysCount.setText(count + "");
            }
        }
    }

    /**
     * Only a non-empty list changes data. With isAppend set and a list already held, the items are
     * appended in place, so 20 shown plus 10 older gives 30. Otherwise the new list replaces the
     * old one, as on a first load or refresh. A success also switches the page to its list view. A
     * null or empty list only stops the refresh indicator.
     */
    private void renderDataList(int messageType, List newList, boolean isAppend)
    {
        if (newList != null && newList.size() > 0)
        {
            if (messageType == 0)
            {
                if (isAppend && msgSysAdapter.getData() != null)
                {
                    msgSysAdapter.getData().addAll(newList);
                }
                else
                {
                    msgSysAdapter.setData(newList);
                }
                msgSysAdapter.notifyDataSetChanged();
                changePageState(0, PAGE_STATE_SUCCESS);
            }
            else if (messageType == 1)
            {
                if (isAppend && msgCmtAdapter.getData() != null)
                {
                    msgCmtAdapter.getData().addAll(newList);
                }
                else
                {
                    msgCmtAdapter.setData(newList);
                }
                msgCmtAdapter.notifyDataSetChanged();
                changePageState(1, PAGE_STATE_SUCCESS);
            }
        }
        else
        {
            if (messageType == 1)
            {
                msgCmtListView.onRefreshComplete();
            }
            else if (messageType == 0)
            {
                msgSysListView.onRefreshComplete();
            }
        }

    }

    /**
     * Each page holds a list, an empty or failure notice and a loading placeholder, and exactly
     * one of them is made visible per state. A page number other than 0 or 1 leaves all three
     * null, so nothing changes.
     */
    private void changePageState(int page, int state)
    {
        View normalPage = null, errorPage = null, loadPage = null;
        if (page == 0)
        {
            normalPage = page1.findViewById(R.id.message_list);
            errorPage = page1.findViewById(R.id.empty_notification);
            loadPage = page1.findViewById(R.id.placeholder_loading);
        }
        else if (page == 1)
        {
            normalPage = page2.findViewById(R.id.message_list);
            errorPage = page2.findViewById(R.id.empty_notification);
            loadPage = page2.findViewById(R.id.placeholder_loading);
        }
        if (normalPage != null && errorPage != null)
        {
            switch (state)
            {
                case PAGE_STATE_LOADING:
                    normalPage.setVisibility(View.GONE);
                    errorPage.setVisibility(View.GONE);
                    loadPage.setVisibility(View.VISIBLE);
                    break;
                case PAGE_STATE_FAILURE:
                    normalPage.setVisibility(View.GONE);
                    loadPage.setVisibility(View.GONE);
                    errorPage.setVisibility(View.VISIBLE);
                    break;
                case PAGE_STATE_SUCCESS:
                    errorPage.setVisibility(View.GONE);
                    loadPage.setVisibility(View.GONE);
                    normalPage.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    // 挂件点击
    private void attachClick(MessageImageInfo attach)
    {
        // Each attachment type reads event_info differently: a comic id for 1, a web address for
        // 3, a PRPR id for 4, an animation id for 5, a topic id for 6, and a live id for 10. Type
        // 2 does nothing, and any other type shows an "unsupported" toast.
        switch (attach.getType())
        {
            case 1:
                String comicId = attach.getEvent_info();
                UIHelper.showComicDetailActivity(this, comicId);
                break;
            case 2:
                break;
            case 6:
                UIHelper.showTopicDetailActivity(this, attach.getEvent_info());
                break;
            case 5:
                UIHelper.ShowAnimationActivity(this, attach.getEvent_info(), "");
                break;

            case 3:
                UIHelper.showWebPage(this, attach.getEvent_info(), getString(R.string.app_name));
                break;
            case 4:
                UIHelper.showPrprDetailActivity(this, attach.getEvent_info());
                break;
            case 10:
                // event_info must be a decimal number here; otherwise Long.parseLong throws
                // NumberFormatException.
                UIHelper.showNowLiveActivity(this, Long.parseLong(attach.getEvent_info()));
                break;
            default:
                ToastUtil.showToast("暂不支持此类消息的点击");
                break;
        }
    }

}
