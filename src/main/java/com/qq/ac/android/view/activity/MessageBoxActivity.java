/*
 * Shows a two-page message box. Page 0 lists system notices and page 1 lists comment and reply
 * messages, each in a CustomListView backed by an inner adapter. A MessagePresenter fetches data
 * and calls back through the IMessage and IMessageCount methods, which fill the adapters, switch
 * each page between its list, loading and error views, and update the unread badges. Type code 0
 * means system and 1 means comment in setRead, setAllRead, renderDataList, changePageState and
 * onShowMessageCount, so the codes must stay aligned with the pager order. Tapping an item marks
 * it read, both locally and through the presenter, then opens a detail screen or shows the
 * notice's full text on an overlay board.
 */
package com.qq.ac.android.view.activity;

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
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.MessagePresenter;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.interfacev.IMessage;
import com.qq.ac.android.view.interfacev.IMessageCount;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class MessageBoxActivity extends BaseActionBarActivity implements IMessage, IMessageCount {

    /**
     * Page states accepted by changePageState. Each state makes exactly one of a page's list,
     * error and loading views visible.
     */
    static final int PAGE_STATE_LOADING = 0;
    static final int PAGE_STATE_FAILURE = -1;
    static final int PAGE_STATE_SUCCESS = 2;

    private CustomListView msgSysListView;
    private CustomListView msgCmtListView;
    private SystemAdapter msgSysAdapter;
    private CommentAdapter msgCmtAdapter;
    /**
     * Both pages are inflated from the same layout. Their index in viewList equals both the pager
     * position and the message type code, so 0 is system and 1 is comment.
     */
    private View page1, page2;
    private List<View> viewList;
    /**
     * Created in loadData. The list listeners, the click handlers and onResume all call it without
     * a null check.
     */
    MessagePresenter mPresenter;
    @Bind(R.id.messagebox_viewpager)
    ViewPager viewpager;
    @Bind(R.id.messagebox_system_btn)
    ThemeTextView tabText1;
    @Bind(R.id.message_box_comment_btn)
    ThemeTextView tabText2;
    @Bind(R.id.tv_actionbar_allread)
    TextView mReadAllBtn;
    @Bind(R.id.btn_actionbar_back)
    LinearLayout mLin_Actionbar_back;
    @Bind(R.id.bottom_line_sys)
    View cursor1;
    @Bind(R.id.bottom_line_cmt)
    View cursor2;
    @Bind(R.id.cmt_msg_count)
    TextView mCmtCount;
    @Bind(R.id.sys_msg_count)
    TextView mSysCount;
    @Bind(R.id.white_board_text)
    TextView mWhiteBoardTxt;
    @Bind(R.id.white_board)
    View mWhiteBoard;
    @Bind(R.id.message_board)
    View mMessageBoard;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView uses the bound viewpager,
        // tabs and cursors. loadData must follow initView, because it reads the adapters that
        // initView creates.
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
        bindEvent();
        loadData();
        setDefaultPage();
    }

    @Override
    protected void onDestroy() {
        // The presenter is only non-null once loadData has run. Unsubscribing here stops callbacks
        // from reaching this activity after it is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    private void finishAction() {
        // When the activity count reported by ActivitiesManager is 1, the main screen is brought
        // forward first, so closing this page does not leave the app.
        if(ActivitiesManager.getActivityNum() == 1){
            // 如果关闭当前是消息页面 退回到主页面
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }

    private void initView() {
        viewList = new ArrayList<View>();
        LayoutInflater inflate = getLayoutInflater();
        // Both pages use the same layout, so each has its own message_list, empty_notification and
        // placeholder_loading views, found by the same ids.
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
        // 未登录用户看到的特殊消息箱页面
        if(!LoginManager.getInstance().isLogin()){
            // Logged-out users see a login button and a login prompt on the comment page in place
            // of the usual empty-list text.
            TextView loginBtn = (TextView)ButterKnife.findById(page2,R.id.login_btn);
            loginBtn.setVisibility(View.VISIBLE);
            TextView emptyTxt = (TextView)ButterKnife.findById(page2,R.id.empty_notification);
            emptyTxt.setText("登录后查看个人消息");
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the login screen and closes this one, so the message box is rebuilt,
                    // with the login check, the next time it is opened.
                    UIHelper.showActivity(MessageBoxActivity.this,LoginActivity.class);
                    finish();
                }
            });
        }else{
            TextView emptyTxt = (TextView)ButterKnife.findById(page2,R.id.empty_notification);
            emptyTxt.setText(getResources().getString(R.string.message_empty_tips));
        }
        // The pager shows the pages in viewList order, which sets page 0 as system and page 1 as
        // comment.
        viewpager.setAdapter(new MyPagerAdapter(viewList));
        // The same tabs and cursors are passed in, so swipes update the tab styling exactly as
        // setDefaultPage does.
        viewpager.setOnPageChangeListener(new MyPagerChange(tabText1, tabText2, cursor1, cursor2));
        msgCmtListView.setFooterGone();
        msgSysListView.setFooterGone();

    }

    protected void bindEvent() {
        // Load-more asks the presenter for older items, and pull-to-refresh asks for newer ones.
        // Each call passes the adapter's current list, which is null until the first non-empty
        // result is set. Results return through the onShow callbacks.
        msgSysListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getSystemHistoryList(msgSysAdapter.getData(), MessageBoxActivity.this);
            }
        });
        msgCmtListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getCommentNewList(msgCmtAdapter.getData(), MessageBoxActivity.this);
            }
        });
        msgCmtListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.getCommentHistoryList(msgCmtAdapter.getData(), MessageBoxActivity.this);
            }
        });
        msgSysListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getSystemNewList(msgSysAdapter.getData(), MessageBoxActivity.this);
            }
        });

        msgSysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<SystemMessage> list = msgSysAdapter.getData();
                // The code treats the list position as one past the data index, so position N
                // reads element N-1. A position past the list size is ignored.
                if (position > list.size()) {
                    return;
                }
                // A notice with at least one attachment runs its first attachment's action and is
                // marked read without showing the board. A notice without attachments opens its
                // full text on the white board.
                if(list.get(position-1).getAttach()!= null && list.get(position-1).getAttach().size() != 0){
                    attachClick(list.get(position-1).getAttach().get(0));
                    sysListItemClick(view,position-1,false);
                }else{
                    sysListItemClick(view,position-1,true);
                }
            }
        });

        msgCmtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MtaUtil.onMessageClick(MessageBoxActivity.this, "content", "@我");
                List<CommentMessage> list = msgCmtAdapter.getData();
                // The same one-off mapping applies here: for example, position 3 reads list
                // element 2.
                if (position <= list.size()) {
                    CommentMessage msg = list.get(position-1);
                    String tId = msg.getTopic_id() + "";
                    String cid = msg.getComic_id()+"";
                    String title = msg.getTitle();
                    String comment_id = msg.getComment_id();
                    // The item is marked read in the local list, the read state is sent through
                    // the presenter with type 1, the flag is hidden on the tapped row, and the
                    // badges are re-fetched.
                    list.get(position-1).setIsRead(true);
                    mPresenter.setRead(1, msg.getId());
                    TextView newFlagTv = (TextView) ButterKnife.findById(view, R.id.new_flag_tv);
                    newFlagTv.setVisibility(View.GONE);
                    mPresenter.getUnreadCount(MessageBoxActivity.this);
                    // Type 1 opens the prpr or topic detail page for the topic id. Type 2 opens
                    // the reply list. Any other type is only marked read.
                    if (msg.getType() == 1) {
                        if (msg.isPrpr()) {
                            MtaUtil.onMessageClick(MessageBoxActivity.this, "title", "PRPR评论");
                            UIHelper.showPrprDetailActivity(MessageBoxActivity.this, tId);
                        } else {
                            MtaUtil.onMessageClick(MessageBoxActivity.this, "title", "话题评论");
                            UIHelper.showTopicDetailActivity(MessageBoxActivity.this, tId);
                        }

                    } else if (msg.getType() == 2) {
                        /*
                        PRRP回复传递的参数说明
                        STR_MSG_TOPIC_ID            话题的ID
                        STR_MSG_COMMENT_ID          回复评论的ID
                        STR_MSG_PARENT_ID           父评论ID（二级评论ID）
                        */

                        Intent intent = new Intent();
                        // The ids are turned into strings by appending an empty string, so a
                        // numeric id such as 42 becomes "42" in the extras.
                        intent.putExtra("STR_MSG_TOPIC_ID", tId)
                                .putExtra("STR_MSG_COMIC_ID", cid)
                                .putExtra("STR_MSG_COMMENT_ID", comment_id)
                                .putExtra("STR_MSG_PARENT_ID", msg.getParent_id())
                                .putExtra("STR_TO_UIN_ID", msg.getUin())
                                .putExtra("STR_TO_NICK_ID", msg.getNick_name())
                                .putExtra("BOOL_IS_SECOND_REPLY", false)
                                .putExtra("BOOL_IS_SHOW_TOPIC_BTN", true);
                        // Prpr replies add a comment type of 2 and reuse the topic id as the prpr
                        // id. Topic replies add the title instead.
                        if (msg.isPrpr()) {
                            MtaUtil.onMessageClick(MessageBoxActivity.this, "title", "PRPR回复");
                            intent.putExtra("INT_COMMENT_TYPE", 2)
                                    .putExtra("STR_MSG_PRPR_ID", tId);
                        } else {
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

    @OnClick({R.id.btn_actionbar_back, R.id.tv_actionbar_allread
            , R.id.messagebox_system_btn, R.id.message_box_comment_btn
            , R.id.white_board})
    void OnClickBind(View clickView){
        // Cases match the five ids bound in the view binder. Any other id does nothing.
        switch (clickView.getId()) {
            case R.id.btn_actionbar_back:
                // backAndClean marks every message read and may bring the main screen forward
                // before this activity finishes.
                backAndClean();
                finish();
                break;

            case R.id.tv_actionbar_allread:
                MtaUtil.onMessageClick(this, "content", "全部已读");
                // Each list is marked read only if it has been set. The adapter is refreshed so
                // the new-message flags disappear.
                List<SystemMessage> sysMessage = msgSysAdapter.getData();
                List<CommentMessage> cmtMessage = msgCmtAdapter.getData();
                if (sysMessage != null) {
                    mPresenter.setAllRead(sysMessage, 0);
                    msgSysAdapter.notifyDataSetChanged();
                }
                if (cmtMessage != null) {
                    mPresenter.setAllRead(cmtMessage, 1);
                    msgCmtAdapter.notifyDataSetChanged();
                }
                // The button is greyed out and disabled, so a second tap cannot repeat the call.
                // The badges are then reloaded.
                mReadAllBtn.setTextColor(getResources().getColor(R.color.mobileqq_text_color));
                mReadAllBtn.setEnabled(false);
                mPresenter.getUnreadCount(this);
                MtaUtil.OnMyCenterClick(18);
                break;
            case R.id.messagebox_system_btn:
                viewpager.setCurrentItem(0);
                break;
            case R.id.message_box_comment_btn:
                viewpager.setCurrentItem(1);
                break;


            case R.id.white_board:
                mWhiteBoard.setVisibility(View.GONE);
                mMessageBoard.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Both pages ask for their newest items at once. At this point both adapters still hold null
     * lists.
     */
    private void loadData() {
        mPresenter = new MessagePresenter();
        mPresenter.getSystemNewList(msgSysAdapter.getData(), this);
        mPresenter.getCommentNewList(msgCmtAdapter.getData(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes both unread badges every time the screen returns to the foreground, which
        // relies on loadData having created the presenter.
        mPresenter.getUnreadCount(this);
    }

    private void setDefaultPage() {
        Intent intent = getIntent();
        // The page_type extra selects the starting page. A value of 0, or a missing extra, opens
        // the system page, and any other value opens the comment page. A null intent also opens
        // the comment page.
        if(intent!=null&&intent.getIntExtra("page_type",0)==0){
            viewpager.setCurrentItem(0);
            tabText1.setTextType(2);
            tabText2.setTextType(4);
            cursor1.setVisibility(View.VISIBLE);
            cursor2.setVisibility(View.INVISIBLE);
        }else{
            viewpager.setCurrentItem(1);
            tabText1.setTextType(4);
            tabText2.setTextType(2);
            cursor1.setVisibility(View.INVISIBLE);
            cursor2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // While the full-text board is showing, back only closes the board and restores the
        // message list instead of leaving the screen.
        if (mWhiteBoard.getVisibility() == View.VISIBLE) {
            mWhiteBoard.setVisibility(View.GONE);
            mMessageBoard.setVisibility(View.VISIBLE);

        }else {
            backAndClean();
            super.onBackPressed();
        }

    }

    private void backAndClean() {
        // Clearing unread state relies on the presenter existing. Each adapter's list is passed as
        // it stands, even when it is still null.
        finishAction();
        MtaUtil.onMessageClick(this, "content", "返回");
        // 返回即清空所有列表未读
        mPresenter.setAllRead(msgSysAdapter.getData(), 0);
        mPresenter.setAllRead(msgCmtAdapter.getData(), 1);
    }

    /**
     * 公告消息点击
     * @param view          公告所在的view
     * @param position      公告消息的位置
     * @param showBoard     是否全文显示该消息
     */
    private void sysListItemClick(View view,int position,boolean showBoard){
        MtaUtil.onMessageClick(this, "content", "公告通知");
        List<SystemMessage> list = msgSysAdapter.getData();
        // Guards the data index: with 5 notices, indexes 0 to 4 proceed and 5 is skipped.
        if (position <= list.size() - 1) {
            SystemMessage msg = list.get(position);
            // Full-text mode puts the content on the white board and hides the message board. The
            // board stays until it is tapped or back is pressed.
            if(showBoard){
                mWhiteBoardTxt.setText(msg.getContent());
                mWhiteBoard.setVisibility(View.VISIBLE);
                mMessageBoard.setVisibility(View.GONE);
            }
            // Read state is changed locally and sent through the presenter with type 0, and the
            // row's flag is hidden at once, without waiting for an adapter refresh.
            msg.setIsRead(true);
            mPresenter.setRead(0, msg.getId());
            TextView newFlagTv = (TextView) ButterKnife.findById(view, R.id.new_flag_tv);
            newFlagTv.setVisibility(View.GONE);
            mPresenter.getUnreadCount(this);
            MtaUtil.onSystemMessageClick(msg.getId() + "");
            // A notice with an empty title is tracked as "0_" followed by its content.
            if (msg.getTitle().length() > 0) {
                MtaUtil.onMessageClick(this, "title", msg.getTitle());
            } else {
                MtaUtil.onMessageClick(this, "title", 0 + "_" + msg.getContent());
            }
        }
    }


    @Override
    public void onShowSystemMessage(List<SystemMessage> list) {

        // A null result shows the error view only when nothing is displayed yet. A failed refresh
        // over an existing list keeps the list.
        if (list == null) {
            if (msgSysAdapter.getData() == null || msgSysAdapter.getData().isEmpty()) {
                changePageState(0, PAGE_STATE_FAILURE);
            }
        } else {
            renderDataList(0, list, false);
        }
        msgSysListView.onRefreshComplete();
    }

    @Override
    public void onShowMoreSystemMessage(List<SystemMessage> list) {
        // An empty page means the end of history: a toast is shown and further loading is marked
        // finished. A null page goes to renderDataList, which does not change the data for null.
        if (list!= null && list.size() == 0) {
            ToastUtil.showToast("已经到底了！");
            msgSysListView.showNoMore();
        } else {
            renderDataList(0, list, true);
        }
        msgSysListView.onLoadMoreComplete();

    }

    @Override
    public void onShowCommentMessage(List<CommentMessage> list) {
        if (list == null) {

            if (msgCmtAdapter.getData() == null || msgCmtAdapter.getData().isEmpty()) {
                changePageState(1, PAGE_STATE_FAILURE);
            }

        } else {
            renderDataList(1, list, false);

        }
        msgCmtListView.onRefreshComplete();
    }

    @Override
    public void onShowMoreCommentMessage(List<CommentMessage> list) {
        // A null result is ignored. The end of the comment history is reported separately through
        // onShowNoMore.
        if (list != null) {
            renderDataList(1, list, true);
        }
        msgCmtListView.onLoadMoreComplete();
    }

    @Override
    public void onShowNoMore() {
        ToastUtil.showToast("已经到底了！");
        msgCmtListView.showNoMore();
    }

    @Override
    public void onShowMessageCount(int message_type, int count) {
        // A count of zero or less hides the badge. For example, (1, 5) shows "5" on the comment
        // tab, and (0, 0) hides the system badge.
        if (message_type == 1) {
            if (count <= 0) {
                mCmtCount.setVisibility(View.GONE);

            } else {
                mCmtCount.setVisibility(View.VISIBLE);
                mCmtCount.setText("" + count);
            }
        }else if (message_type == 0) {
            if (count <= 0) {
                mSysCount.setVisibility(View.GONE);

            } else {
                mSysCount.setVisibility(View.VISIBLE);
                mSysCount.setText("" + count);
            }
        }
    }

    /**
     * The raw List is used because one method serves both message types. The type code picks the
     * adapter. Append adds to the existing list, so 10 shown plus 5 new gives 15. Otherwise the
     * given list replaces the data. A null or empty list changes nothing and only ends the refresh
     * animation.
     */
    private void renderDataList(int messageType, List newList, boolean isAppend) {
        if (newList != null && newList.size() > 0) {
            if (messageType == 0) {
                if (isAppend && msgSysAdapter.getData() != null) {
                    msgSysAdapter.getData().addAll(newList);
                } else {
                    msgSysAdapter.setData(newList);
                }
                msgSysAdapter.notifyDataSetChanged();
                changePageState(0, PAGE_STATE_SUCCESS);
            } else if (messageType == 1) {
                if (isAppend && msgCmtAdapter.getData() != null) {
                    msgCmtAdapter.getData().addAll(newList);
                } else {
                    msgCmtAdapter.setData(newList);
                }
                msgCmtAdapter.notifyDataSetChanged();
                changePageState(1, PAGE_STATE_SUCCESS);
            }
        } else {
            if (messageType == 1) {
                msgCmtListView.onRefreshComplete();
            } else if (messageType == 0) {
                msgSysListView.onRefreshComplete();
            }
        }
    }

    /**
     * Page 0 and page 1 have the same child ids. Any other page value leaves the views null, so
     * nothing changes.
     */
    private void changePageState(int page, int state) {
        View normalPage = null;
        View errorPage = null;
        View loadPage = null;
        if (page == 0) {
            normalPage = page1.findViewById(R.id.message_list);
            errorPage = page1.findViewById(R.id.empty_notification);
            loadPage = page1.findViewById(R.id.placeholder_loading);
        } else if (page == 1) {
            normalPage = page2.findViewById(R.id.message_list);
            errorPage = page2.findViewById(R.id.empty_notification);
            loadPage = page2.findViewById(R.id.placeholder_loading);
        }
        if (normalPage != null && errorPage != null) {
            if (state == PAGE_STATE_LOADING) {
                normalPage.setVisibility(View.GONE);
                errorPage.setVisibility(View.GONE);
                loadPage.setVisibility(View.VISIBLE);
            } else if (state == PAGE_STATE_FAILURE) {
                normalPage.setVisibility(View.GONE);
                loadPage.setVisibility(View.GONE);
                errorPage.setVisibility(View.VISIBLE);
            } else if (state == PAGE_STATE_SUCCESS) {
                errorPage.setVisibility(View.GONE);
                loadPage.setVisibility(View.GONE);
                normalPage.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Keeps a reference to whatever list setData receives, and starts with no list. getCount
     * reports 0 until a list is set.
     */
    private class SystemAdapter extends BaseAdapter {
        List<SystemMessage> list;
        Activity activity;

        public SystemAdapter(Activity OuterActivity) {
            activity = OuterActivity;
        }

        public void setData(List<SystemMessage> data) {
            list = data;
        }

        List<SystemMessage> getData() {
            return list;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null, not an exception, for a position at or past the end.
            return (list != null && position < list.size()) ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so each field below is set on every call to
            // clear values from the row's previous item.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_message_system, parent, false);
            }
            TextView name = (TextView) ButterKnife.findById(convertView, R.id.msg_title);
            TextView timeTxt = (TextView) ButterKnife.findById(convertView, R.id.time_text);
            TextView content = (TextView) ButterKnife.findById(convertView, R.id.msg_content);
            TextView newFlag = (TextView) ButterKnife.findById(convertView, R.id.new_flag_tv);
            final BlankAreaGridView picGridView = (BlankAreaGridView) ButterKnife.findById(convertView, R.id.pic_list);

            final SystemMessage sysMessage = list.get(position);

            String title = sysMessage.getTitle();
            // Titles longer than 20 by utf8Length are cut by subStr and given "...". An empty
            // title gets a fixed default. The result is wrapped in 【】.
            if (StringUtil.utf8Length(title) > 20) {
                title = StringUtil.subStr(title, 20) + "...";
            } else if (StringUtil.utf8Length(title) == 0) {
                title = "示例应用";
            }
            name.setText("【" + title + "】");
            timeTxt.setText(sysMessage.getTime());
            content.setText(sysMessage.getContent());
            if (sysMessage.isRead()) {
                newFlag.setVisibility(View.GONE);
            } else {
                newFlag.setVisibility(View.VISIBLE);
            }
            // 系统消息加入图片
            if (sysMessage.getAttach() != null && sysMessage.getAttach().size() > 0) {
                picGridView.setVisibility(View.VISIBLE);
                // Columns follow the attachment count up to 3. Two images give 2 columns, and five
                // images give 3 columns over two rows.
                if (sysMessage.getAttach().size() <= 3) {
                    picGridView.setNumColumns(sysMessage.getAttach().size());
                } else {
                    picGridView.setNumColumns(3);
                }
                MessageImageAdapter adapter = new MessageImageAdapter(activity);
                picGridView.setAdapter(adapter);
                adapter.setList(sysMessage.getAttach());
                // The row view is captured so a picture tap can hide the new flag on the right
                // row. The position is the adapter's own position and needs no one-off correction.
                final View parentView = convertView;
                picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int pic_position, long id) {
                        // Runs the tapped picture's action rather than always the first one, then
                        // marks the notice read without opening the board.
                        attachClick(sysMessage.getAttach().get(pic_position));
                        sysListItemClick(parentView,position,false);
                    }
                });
                adapter.notifyDataSetChanged();
            }else{
                picGridView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    private void attachClick(MessageImageInfo attach) {
        // The attachment type selects the target screen, and event info carries that screen's id
        // or URL. Type 2 does nothing. Unknown types only show a toast.
        switch (attach.getType()) {
            case 1:
                String comicId = attach.getEvent_info();
                UIHelper.showComicDetailActivity(MessageBoxActivity.this, comicId);
                break;
            case 2:
                break;
            case 3:
                UIHelper.showWebPage(MessageBoxActivity.this, attach.getEvent_info(), getString(R.string.app_name));
                break;
            case 4:
                UIHelper.showPrprDetailActivity(MessageBoxActivity.this, attach.getEvent_info());
                break;
            case 5:
                UIHelper.ShowAnimationActivity(MessageBoxActivity.this, attach.getEvent_info(), "");
                break;
            case 6:
                UIHelper.showTopicDetailActivity(MessageBoxActivity.this, attach.getEvent_info());
                break;
            case 10:
                // The event info must be a decimal number here, because Long.parseLong throws
                // NumberFormatException for any other text.
                UIHelper.showNowLiveActivity(MessageBoxActivity.this, Long.parseLong (attach.getEvent_info()));
                break;
            default:
                ToastUtil.showToast("暂不支持此类消息的点击");
                break;
        }
    }

    /**
     * Stores the list reference it is given, the same way SystemAdapter does. Rows use a comment
     * layout with an avatar, a referenced source and the content.
     */
    private class CommentAdapter extends BaseAdapter {
        List<CommentMessage> list;
        Activity activity;

        public CommentAdapter(Activity OuterActivity) {
            activity = OuterActivity;
        }

        public void setData(List<CommentMessage> data) {
            list = data;
        }

        List<CommentMessage> getData() {
            return list;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (list != null && position < list.size()) ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_message_comment, parent, false);
            }
            RoundImageView headImg = (RoundImageView) convertView.findViewById(R.id.head_img);
            TextView userName = (TextView) convertView.findViewById(R.id.user_name);
            TextView timeTx = (TextView) convertView.findViewById(R.id.time_text);
            TextView sourceCmt = (TextView) convertView.findViewById(R.id.msg_refer);
            TextView contentTx = (TextView) convertView.findViewById(R.id.msg_content);
            TextView sourceTx = (TextView) convertView.findViewById(R.id.msg_comic_source);
            TextView newflag = (TextView) ButterKnife.findById(convertView, R.id.new_flag_tv);
            // The data list is read directly, so getView assumes setData has been called with a
            // list at least as long as getCount.
            CommentMessage message = list.get(position);

            // 动漫评论和话题评论共用头像
            if (message.getCover_url() != null) {
                // A null cover falls back to the default drawable, so a recycled row never keeps
                // another message's avatar.
                ImageLoaderHelper.getLoader().loadImageWithDefalst(message.getCover_url(), headImg);
            } else {
                headImg.setImageResource(R.drawable.cover_default);
            }

            if (message.isRead()) {
                newflag.setVisibility(View.GONE);
            } else {
                newflag.setVisibility(View.VISIBLE);
            }

            userName.setText(message.getNick_name());
            timeTx.setText(message.getTime());

            // Only types 1 and 2 set the referenced source line. For other types, a recycled row
            // keeps its previous text there.
            if (message.getType() == 1) {
                String topic = StringUtil.subStr(message.getTopic(), 40);
                // For type 1, the target type picks the string: 0 and 1 are topic or prpr, 2 is
                // daren and 3 is league. The topic is cut to 40 by subStr first.
                if (message.getTargetType() == 0 || message.getTargetType() == 1) {
                    if (message.isPrpr()) {
                        String ustr = activity.getString(
                                R.string.message_topic_for_prpr_source, message.getTitle());
                        sourceCmt.setText(ustr);
                    } else {
                        String ustr = activity.getString(
                                R.string.message_topic_source, topic);
                        sourceCmt.setText(ustr);
                    }
                } else if (message.getTargetType() == 2) {
                    String ustr = activity.getString(
                            R.string.message_topic_for_daren_source, topic);
                    sourceCmt.setText(ustr);
                } else if (message.getTargetType() == 3) {
                    String ustr = activity.getString(
                            R.string.message_topic_for_league_source, topic);
                    sourceCmt.setText(ustr);
                }

            } else if (message.getType() == 2) {
                String topic = StringUtil.subStr(message.getTopic(), 40);
                String ustr = activity.getString(
                        R.string.message_comment_source, topic);
                sourceCmt.setText(ustr);

            }

            String content;
            // Null content becomes empty. HTML entities are then decoded before
            // StringUtil.getEmotionContent builds the shown text.
            if (message.getContent() == null) {
                content = "";
            } else {
                content = message.getContent();
            }
            contentTx.setText(StringUtil.getEmotionContent(activity,contentTx,
                    StringEscapeUtils.unescapeHtml4(content)));

            // 话题评论和动漫评论共用评论来源区域
            if (message.getTargetType() == 0 || message.getTargetType() == 1) {
                // This uses the same 0/1, 2 and 3 grouping of target types as the source line. Any
                // other target type leaves the text from the recycled row unchanged.
                if (message.isPrpr()) {
                    sourceTx.setText(getString(R.string.message_prpr_source));
                } else {
                    sourceTx.setText(getString(R.string.message_comic_source, message.getTitle()));
                }
            } else if (message.getTargetType() == 2) {
                sourceTx.setText(getString(R.string.message_daren_source));
            } else if (message.getTargetType() == 3) {
                sourceTx.setText(getString(R.string.message_league_source));
            }

            return convertView;
        }
    }

    /**
     * Only onPageSelected acts. The scroll callbacks are empty, so tab styles and cursors switch
     * once a page is settled, not while dragging.
     */
    public class MyPagerChange implements ViewPager.OnPageChangeListener {

        private ThemeTextView tab1;
        private ThemeTextView tab2;
        private View cur1;
        private View cur2;

        public MyPagerChange(ThemeTextView tabView1, ThemeTextView tabView2, View cursorView1, View cursorView2) {
            tab1 = tabView1;
            tab2 = tabView2;
            cur1 = cursorView1;
            cur2 = cursorView2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Text type 2 marks the selected tab and 4 the other, the same values setDefaultPage
            // uses. Each switch is also logged through MtaUtil.
            if (position == 0) {
                tab1.setTextType(2);
                tab2.setTextType(4);
                cur1.setVisibility(View.VISIBLE);
                cur2.setVisibility(View.INVISIBLE);
                MtaUtil.onMessageClick(MessageBoxActivity.this, "Slide", "公告通知");
            } else if (position == 1) {
                cur1.setVisibility(View.INVISIBLE);
                cur2.setVisibility(View.VISIBLE);
                tab1.setTextType(4);
                tab2.setTextType(2);
                MtaUtil.onMessageClick(MessageBoxActivity.this, "Slide", "@我");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
