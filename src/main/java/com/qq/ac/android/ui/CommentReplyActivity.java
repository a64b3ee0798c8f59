/*
 * Shows one comment and the replies to it. The parent comment, read from the launching intent, is
 * drawn by CommentAdapter as a fixed list header. Replies are fetched page by page from
 * Comment/replyList into subComments, which SimpleReplayAdapter renders. Posting a reply goes to
 * Community/addReply; on success the activity refetches with a large page and appends only replies
 * newer than the last one loaded. Praising sends Comment/addGood and updates the header counter
 * and the local CommentDao record at once. loadHeaderView must run before any request, because it
 * sets parentComment and comicId, which every request reads.
 */
package com.qq.ac.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.CommentAdapter;
import com.qq.ac.android.bean.Comment;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.db.CommentDao;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.CommentListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.view.NetworkRoundImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.LoginActivity;

public class CommentReplyActivity extends BaseActionBarActivity implements View.OnClickListener {

    PullToRefreshListView pullListView = null;
    LinearLayout backBtn = null;
    Button addReplyBtn = null;
    TextView actionTitleBtn = null;
    EditText replyTxt = null;
    View headerView = null;
    /**
     * Next page to request; starts at 1, is advanced by the success listeners and is reset to 1
     * after a reply is posted.
     */
    int pageIndex = 1;
    /**
     * The adapter is given this same list instance, so the listeners only mutate it and call
     * notifyDataSetChanged.
     */
    List<Comment> subComments = new ArrayList<Comment>();
    /**
     * Page size: 20 at start, set to 300 after a reply is posted and not reset, so later pull-up
     * loads also ask for 300 entries.
     */
    int listcnt = 20;
    SimpleReplayAdapter adapter = null;
    Comment parentComment = null;
    String comicId = null;
    TextView praiseTxt = null;
    LinearLayout praiseBtn = null;
    /**
     * Handles the confirmation dialog opened with id 23 from onClick and onKeyDown when the reply
     * box holds text: OK closes the activity and drops the draft, cancel only dismisses the
     * dialog.
     */
    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {
        @Override
        public void getView(int dialogId, View view, final Dialog dialog) {
            if (dialogId == 23) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    @Override
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.activity_sub_comment);
        initView();
    }

    private void initView() {
        pullListView = (PullToRefreshListView) findViewById(R.id.sub_comment_listview);
        backBtn = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        addReplyBtn = (Button) findViewById(R.id.add_reply_btn);
        replyTxt = (EditText) findViewById(R.id.add_reply_txt);
        actionTitleBtn = (TextView) findViewById(R.id.tv_actionbar_title);
        // Must come before the first request at the end of initView, since it fills parentComment
        // and comicId from the intent.
        headerView = loadHeaderView();
        adapter = new SimpleReplayAdapter(this, subComments);
        adapter.setDivider(getResources().getColor(R.color.background_grey), 20, 1);
        // Only pulling up at the end of the list triggers loading, which fetches the next page.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The header is added before setAdapter, which older ListView versions require; passing
        // false keeps the header from being selectable.
        pullListView.getRefreshableView().addHeaderView(headerView, null, false);
        pullListView.setAdapter(adapter);
        backBtn.setOnClickListener(this);
        addReplyBtn.setOnClickListener(this);
        actionTitleBtn.setOnClickListener(this);
        startGetCommentReplyRequest(pageIndex, listcnt);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Waits one second, then requests the current pageIndex; the response or error
                // listener ends the refresh animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startGetCommentReplyRequest(pageIndex, listcnt);
                    }
                }, 1000);
            }
        });
    }

    private View loadHeaderView() {

        parentComment = (Comment) getIntent().getSerializableExtra("comment");
        comicId = getIntent().getStringExtra("comic_id");
        if (parentComment == null)
            return null;
        // Reuses the comment list's adapter on a one-item list so the parent looks like a normal
        // comment; getView(0, null, null) builds a detached row that becomes the header.
        CommentAdapter cAdapter = new CommentAdapter(getActivity(), comicId);
        ArrayList<Comment> hList = new ArrayList<Comment>();
        hList.add(parentComment);
        cAdapter.setData(hList);
        cAdapter.setDivider(getResources().getColor(R.color.normal_orange), 1, 0);
        headerView = cAdapter.getView(0, null, null);
        headerView.setBackgroundColor(getResources().getColor(R.color.comment_reply_list_headerview));
        return headerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_actionbar_back:
            // The draft is compared untrimmed here, so a box holding only spaces still asks for
            // confirmation, while addReply would ignore it.
            if (!replyTxt.getText().toString().equals("")) {
                DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(),
                        new Bundle(),
                        getString(R.string.attention),
                        getString(R.string.cancel_add_comment),
                        onDialogClickListener, 23);
            } else {
                finish();
            }
            break;
        case R.id.tv_actionbar_title:
            // Tapping the title scrolls back to the top; position 0 is the header.
            pullListView.getRefreshableView().setSelection(0);
            break;
        case R.id.add_reply_btn:
            addReply();
            break;
        case R.id.praise_btn:
            addGood();
            break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key so the dialog stays up; an empty box finishes
            // and then still passes the event to super.
            if (!replyTxt.getText().toString().equals("")) {
                DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(),
                        new Bundle(),
                        getString(R.string.attention),
                        getString(R.string.cancel_add_comment),
                        onDialogClickListener, 23);
                return true;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点赞
     */
    public void addGood() {
        // Each comment can be praised once: an already praised parent only shows a toast.
        if (parentComment.getIsPraised()) {
            ToastHelper.show(getString(R.string.comment_good_history), 3000);
            return;
        }
        // The else branch runs both when logged out and when comicId is empty, and in both cases
        // it opens the login screen.
        if (LoginManager.getInstance().isLogin() && !comicId.equals("")) {
            praiseImg.setEnabled(false);
            praiseBtn.setEnabled(false);
            // The counter is updated before the server answers: a header showing "12" becomes
            // "13". parseInt throws if the text is not a number.
            String goodNum = praiseTxt.getText().toString();
            int num = Integer.parseInt(goodNum);
            praiseTxt.setText(String.valueOf(++num));
            startAddGoodRequest(parentComment.getComment_id());
            parentComment.addGood_count();
            // Stores the new good and reply counts for this comic and comment locally; the last
            // argument is true here and false after a reply.
            CommentDao.getInstance().updateOrInsert(comicId, parentComment.getComment_id(),
                    parentComment.getGood_count(), parentComment.getReply_count(),
                    true);
        } else {
            ToastHelper.show("请登录后再点赞", 1000);
            UIHelper.showActivity(this, LoginActivity.class);
        }
    }

    ImageView praiseImg = null;

    /**
     * 添加评论回复
     */
    public void addReply() {
        // Trimmed text that is empty does nothing, with no message.
        String replyContent = replyTxt.getText().toString();
        replyContent = replyContent.trim();
        if (!replyContent.equals("")) {
            if (!LoginManager.getInstance().isLogin()) {
                ToastHelper.show("请登录后再评论", 1000);
                UIHelper.showActivity(this, LoginActivity.class);
            } else
                startReplyAddRequest(replyContent);
        }

    }

    /**
     * 提交评论回复
     */
    private void startReplyAddRequest(String content) {

        HashMap<String, String> params = new HashMap<String, String>();
        // The session ticket goes out as st. The nickname and content pass through
        // StringUtil.convertEnter and then the one-argument URLEncoder.encode, which uses the
        // platform default charset.
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        params.put("nickName", URLEncoder.encode(StringUtil.convertEnter(LoginManager
                .getInstance().getAccount().nickName)));
        params.put("comic_id", comicId);
        params.put("content", URLEncoder.encode(StringUtil.convertEnter(content)));
        params.put("comment_id", parentComment.getComment_id());
        // RequestHelper folds the parameters into the request URL; Volley runs the request and
        // GsonRequest parses the body into BaseResponse.
        String url = RequestHelper.getRequestUrl("Community/addReply", params);
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(url,
                BaseResponse.class,
                new CommentAddResponseListener(), new CommentAddResponseErrorListener());
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 点赞请求
     */
    private void startAddGoodRequest(String parentId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        params.put("comic_id", comicId);
        params.put("comment_id", parentId);
        String url = RequestHelper.getRequestUrl("Comment/addGood", params);
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(url,
                BaseResponse.class,
                new AddGoodResponseListener(), new AddGoodResponseErrorListener());
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Both praise listeners are empty, so the counter already shown stays incremented whatever the
     * server returns.
     */
    private class AddGoodResponseListener implements Response.Listener<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {
        }
    }

    private class AddGoodResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * 请求回复评论所需的数据
     */
    private void startGetCommentReplyRequest(int page, int pageSize) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comicId);
        // Assumes parentComment is set; it is null when the intent carried no "comment" extra.
        params.put("comment_id", parentComment.getComment_id());
        params.put("page", String.valueOf(page));
        params.put("listcnt", String.valueOf(pageSize));
        String url = RequestHelper.getRequestUrl("Comment/replyList", params);
        GsonRequest<CommentListResponse> request = new GsonRequest<CommentListResponse>(url,
                CommentListResponse.class,
                new GetCommentReplyResponseListener(), new GetCommentReplyErrorListener());
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 请求全部回复评论所需的数据
     */
    private void startGetAllCommentReplyRequest(int page, int pageSize) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comicId);
        params.put("comment_id", parentComment.getComment_id());
        params.put("page", String.valueOf(page));
        params.put("listcnt", String.valueOf(pageSize));
        String url = RequestHelper.getRequestUrl("Comment/replyList", params);
        GsonRequest<CommentListResponse> request = new GsonRequest<CommentListResponse>(url,
                CommentListResponse.class,
                new GetAllCommentReplyResponseListener(), new GetCommentReplyErrorListener());
        ComicApplication.getRequestQueue().add(request);
    }

    // 提交评论返回response
    private class CommentAddResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using the window token of the view that currently has focus.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            ToastHelper.show("提交成功", 3000);
            // The box is cleared only on success, so the draft stays for a retry after an error.
            replyTxt.setText("");// 清空回复框

            // Refetches from page 1 with 300 entries; the listener appends only ids above the last
            // loaded one. Example: last loaded id 105 and ids 101 to 106 returned, so only 106 is
            // added.
            pageIndex = 1;
            listcnt = 300;
            startGetAllCommentReplyRequest(pageIndex, listcnt);

            // The header shows the R.string.comment_reply label when there are no replies; that
            // label counts as 0, so it becomes "1", and "4" becomes "5".
            TextView commentNumTxt = (TextView) headerView.findViewById(R.id.comment_num_txt);
            int commentNum = Integer.parseInt(commentNumTxt.getText().toString().equals(
                    getString(R.string.comment_reply)) ? "0" : commentNumTxt
                    .getText().toString());
            commentNumTxt.setText(String.valueOf(++commentNum));

            // Keeps the model in step with the header, then persists the counts with the flag
            // false.
            parentComment.addReply_count();
            CommentDao.getInstance().updateOrInsert(comicId, parentComment.getComment_id(),
                    parentComment.getGood_count(), parentComment.getReply_count(),
                    false);
        }
    }

    // 提交评论错误触发的ErrorListener
    private class CommentAddResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows a failure toast and hides the keyboard; the typed text stays in the box.
            ToastHelper.show(CommentReplyActivity.this,
                    getString(R.string.comment_publish_error), 0);
            hideInputKeyBoard(replyTxt);
        }

    }

    // 获取回复评论数据
    private class GetCommentReplyResponseListener implements Response.Listener<CommentListResponse> {

        @Override
        public void onResponse(CommentListResponse response) {
            List<Comment> comments = response.getComicComments();
            if (pageIndex == 0)
                subComments.clear();
            if (comments != null && comments.size() > 0) {

                // Avoids duplicates by numeric id: max is the id of the last loaded reply, or 0
                // when none is loaded, and only larger ids are appended. This relies on ids rising
                // along the list. Example: last id 57 and ids 55, 58, 60 returned, so 58 and 60
                // are added. A non-numeric id throws NumberFormatException.
                int max = Integer.parseInt(subComments.size() <= 0 ? "0" : subComments
                        .get(subComments.size() - 1)
                        .getComment_id());
                for (Comment co : comments) {
                    int cid = Integer.parseInt(co.getComment_id());
                    if (cid > max)
                        subComments.add(co);
                }
                // The page advances whenever the response is non-empty, even if every item was
                // filtered out as a duplicate.
                pageIndex++;
            } else if (comments != null && comments.size() == 0) {
                // 不允许上拉加载
                pullListView.setPullToRefreshOverScrollEnabled(false);
                pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            adapter.notifyDataSetChanged();
            // Ends the pull animation started by onPullUpToRefresh.
            pullListView.onRefreshComplete();
        }

    }
    // 获取全部回复评论数据
    private class GetAllCommentReplyResponseListener implements Response.Listener<CommentListResponse> {

        @Override
        public void onResponse(CommentListResponse response) {
            List<Comment> comments;
            // A null list counts as empty, so the code below needs no null check.
            if (response.getComicComments() == null)
                comments = new ArrayList<Comment>();
            else
                comments = response.getComicComments();
            int max = Integer.parseInt(subComments.size() <= 0 ? "0" : subComments
                    .get(subComments.size() - 1)
                    .getComment_id());
            for (Comment co : comments) {
                int cid = Integer.parseInt(co.getComment_id());
                if (cid > max)
                    subComments.add(co);
            }
            // Advances the page even when nothing new came back. After a post, pageIndex is 1 and
            // listcnt is 300, so the next pull-up asks for page 2 of size 300.
            pageIndex++;
            adapter.notifyDataSetChanged();
            pullListView.onRefreshComplete();
            pullListView.getRefreshableView().setSelection(pullListView.getRefreshableView().getBottom());
        }

    }

    private class GetCommentReplyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only stops the spinner; pageIndex is unchanged, so the next pull retries the same
            // page.
            pullListView.onRefreshComplete();
        }

    }

    /**
     * 回复评论的列表的适配器
     */
    class SimpleReplayAdapter extends BaseAdapter {
        /**
         * Divider settings applied to each row; isShow stays false until setDivider is called.
         */
        class DividerOption {
            boolean isShow = false;
            int color;
            int height;
            int padding;
        }

        Activity activity;
        List<Comment> commentDataList;
        DividerOption divider = new DividerOption();// 分割线配置
        /**
         * These fields are overwritten on each getView call and so refer only to the row bound
         * most recently.
         */
        View dividerView;
        TextView floorBtn;

        public SimpleReplayAdapter(Activity activity, List<Comment> list) {
            this.activity = activity;
            this.commentDataList = list;
        }

        @Override
        public int getCount() {
            return commentDataList.size();
        }

        @Override
        public Comment getItem(int position) {
            // getCount does not check for null, so a null list already fails there.
            return commentDataList == null ? null : commentDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids are not stable.
            return 0;
        }

        public void setData(List<Comment> data) {
            this.commentDataList = data;
        }

        /**
         * Note the argument order (color, padding, height): the call in initView passes padding 20
         * and height 1.
         */
        public void setDivider(int color, int padding, int height) {
            divider.isShow = true;
            divider.color = color;
            divider.padding = padding;
            divider.height = height;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are not clickable or selectable; reply rows are for display only.
            return false;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Recycled rows are reused and only inflated when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_comment_reply, parent, false);
            }
            TextView author = (TextView) convertView.findViewById(R.id.name_txt);
            TextView content = (TextView) convertView.findViewById(R.id.content_txt);
            TextView date = (TextView) convertView.findViewById(R.id.time_txt);

            NetworkRoundImageView qqhead = (NetworkRoundImageView) convertView
                    .findViewById(R.id.head_img);
            dividerView = convertView.findViewById(R.id.divider_view);
            floorBtn = (TextView) convertView.findViewById(R.id.top_comment_floor);
            // Floor numbers start at 1 (position 0 is "1楼"). Adapter positions do not include the
            // list header, so the parent comment is not counted.
            floorBtn.setText((position + 1) + "楼");
            Comment comment = getItem(position);
            author.setText(comment.getNickName());
            content.setText(comment.getContent());
            date.setText(activity.getString(R.string.comment_punish_time_prefix,
            		comment.getDate()));
            // A null avatar URL falls back to the default image. Otherwise the default image is
            // set as placeholder and "s=640" in the URL is replaced with "s=100" before loading.
            if (comment.getQqhead() != null) {
                qqhead.setDefaultImageResId(R.drawable.default_qqheader);
                qqhead.setImageUrl(comment.getQqhead().replace("s=640", "s=100"),
                        ComicApplication.getImageLoader());
            } else
                qqhead.setImageResource(R.drawable.default_qqheader);

            // 设置分割线
            if (divider.isShow) {
                // The divider is never hidden again, so once setDivider has been called every
                // bound row shows it with the configured side margins, padding and color.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dividerView
                        .getLayoutParams();
                lp.setMargins(divider.padding, 0, divider.padding, 0);
                dividerView.setBackgroundColor(divider.color);
                dividerView.setPadding(divider.padding, 0, divider.padding, 0);
                dividerView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

}
