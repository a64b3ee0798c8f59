/*
 * Shows one comment with its paged replies and lets the user post a reply either to the comment or
 * to the author of a single reply. onNewCreate reads the Intent extras into fields, then either
 * renders a passed-in CommentInfo and asks for the next reply page, or first requests the comment
 * detail and starts paging from that response. Every network call is a Volley GsonRequest added to
 * the application request queue, and its listener inner classes update the shared reply_List, the
 * adapter and the page counter. The reply target (isSecondReply, to_uin, to_nick) is written by
 * clickNameToEnter and read by startSendReplyRequest, and a successful post is broadcast. Delete
 * and report actions go through CommunityPresenter, which answers through the ICommunityView
 * callbacks.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ReplyAdapter;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.bean.httpresponse.CommentInfoResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;
import app.dialog2.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.CommunityPresenter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.EmotionEditView;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.qq.ac.android.view.fragment.dialog.NormalTwoBtnDialog;
import com.qq.ac.android.view.fragment.dialog.SystemMenuDialog;
import com.qq.ac.android.view.interfacev.ICommunityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 进入方式:
 * 1.信鸽推送进入(BOOL_XG)，只带topicId和commentId，通过startReplyParentRequest获取评论
 * 2.传入CommentInfo时直接setHeader并startReplyCommentRequest
 * 3.未传入CommentInfo时通过startReplyParentRequest获取评论
 */
public class ReplyListActivity extends BaseActionBarActivity implements View.OnClickListener,ICommunityView {
	
	/**
	 * Broadcast action sent after a successful reply when replyType is not 2; the extras carry the
	 * reply target and parent_id.
	 */
	public static final String SEND_COMMENT_SUCCESS = "com.qq.ac.android.sendcommentsuccess";
	/**
	 * Broadcast action used in place of SEND_COMMENT_SUCCESS when replyType is 2.
	 */
	public static final String SEND_REPLY_SUCCESS = "com.qq.ac.android.sendreplysuccess";
	
	private LinearLayout mLin_Back;
	private TextView mTv_Title;
	private LinearLayout mBtn_Topic;
	private EmotionEditView emotionEditor;
	/**
	 * Editor text captured in successEvent and forwarded as the "commentString" extra of the
	 * success broadcast.
	 */
	private String commentString;

	private CustomListView mList_Reply;
	
	private View mView_Header;
	private RoundImageView mIv_QQHead;
	private TextView mTv_Comment_Seq;
	private ImageView mIv_Top;
	private TextView mTv_Nickname;
	private ImageView mIv_isArtist;
	private VipIcon mTv_isVip;
	private LvIcon mTv_level;
    private TextView mTv_Date;
    private TextView mTv_Content;
    private ImageView mReportIcon;
    
    private View mView_Loading;
    private View mView_Error;
    private RelativeLayout mRel_Send_Comment_Loading;

    /**
     * Assigned at the end of onNewCreate; the report icon and the long-click listeners call it, so
     * they depend on onNewCreate having finished.
     */
    CommunityPresenter mPresenter;
	
	/**
	 * Number of the last reply page loaded; each list request asks for topicPageNum + 1. It starts
	 * at 1 because a passed-in CommentInfo already carries the first page, and
	 * ReplyDetailResponseListener resets it to 0 so that path asks for page 1.
	 */
	private int topicPageNum = 1;
	/**
	 * Page size, sent as "listcnt".
	 */
	private int topicPageCount = 15;
	/**
	 * Shared with ReplyAdapter; the click listeners look up items here by the position stored in
	 * each row view's tag.
	 */
	private List<ReplyInfo> reply_List = new ArrayList<ReplyInfo>();
	private ReplyAdapter replyAdapter;	
	/**
	 * Type 2 switches every request to the Prpr endpoints keyed by prpr_id; types 1 and 3 also
	 * decide which behavior record a sent reply is saved to.
	 */
	private int replyType = 1;//回复类型，2为Prpr评论的回复
	private String comic_id;
	private String comic_title;
	/**
	 * Id of the comment this screen was opened for; a reply sends it as comment_id when
	 * isSecondReply is false.
	 */
	private String comment_id;
	/**
	 * Id of the top-level comment whose replies are listed; reply list requests send it as
	 * comment_id.
	 */
	private String parent_id;
	/**
	 * Current reply target, set through clickNameToEnter and posted with every reply.
	 */
	private String to_uin;
	private String to_nick;
	/**
	 * When true a sent reply uses parent_id as its comment_id, otherwise comment_id.
	 */
	private boolean isSecondReply = true;
	private boolean isShowTopicBtn = false;
	private CommentInfo commentInfo;
	private String topicId;
	private String prpr_id;

	/**
	 * Holds the hasMore flag of the last page; a sent reply is appended to reply_List locally only
	 * when this is false, that is when the list already ends at the last page.
	 */
	private boolean isHasMore = true;
	/**
	 * Set once the detail request has supplied commentInfo; ReplyListResponseListener uses it to
	 * decide whether to jump to the top.
	 */
	private boolean isDetailFetched = false;

    private View parentView;
	/**
	 * The three entry paths differ only in which extras are read; all of them end by either
	 * rendering commentInfo or requesting it.
	 */
	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		// The inflated root is kept because emotionEditor.init needs it.
		parentView = getLayoutInflater().inflate(R.layout.activity_reply_list, null);
		setContentView(parentView);
		Intent intent = getIntent();
		// The push path gets only ids, so comment_id is set equal to parent_id and commentInfo
		// stays null, which forces the detail request below.
		if(intent.getBooleanExtra("BOOL_XG", false)){
			replyType = intent.getIntExtra("INT_COMMENT_TYPE", 1);
			topicId = intent.getStringExtra("STR_MSG_TOPIC_ID");
			parent_id = intent.getStringExtra("STR_MSG_COMMENT_ID");
			comment_id = parent_id;
			isSecondReply = true;
			isShowTopicBtn = true;
		} else {			
			replyType = intent.getIntExtra("INT_COMMENT_TYPE", 1);
			topicId = intent.getStringExtra("STR_MSG_TOPIC_ID");
			comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
			comic_title = intent.getStringExtra("STR_MSG_COMIC_TITLE_ID");
			comment_id = intent.getStringExtra("STR_MSG_COMMENT_ID");
			to_uin = intent.getStringExtra("STR_TO_UIN_ID");
			to_nick = intent.getStringExtra("STR_TO_NICK_ID");
			isSecondReply = intent.getBooleanExtra("BOOL_IS_SECOND_REPLY",true);
			commentInfo = (CommentInfo)intent.getSerializableExtra("INFO_COMMENT");
			parent_id = intent.getStringExtra("STR_MSG_PARENT_ID");
			isShowTopicBtn = intent.getBooleanExtra("BOOL_IS_SHOW_TOPIC_BTN", false);
			
			// For type 2 the prpr id is read and the parent_id fallback below is skipped.
			if(replyType==2){
				prpr_id = intent.getStringExtra("STR_MSG_PRPR_ID");
				commentInfo = (CommentInfo)intent.getSerializableExtra("INFO_COMMENT");
			} else {
				// A missing parent id falls back to the passed comment's id; with neither there is
				// nothing to load, so the activity finishes before initView runs.
				if (parent_id == null) {
					if(commentInfo == null) {
						finish();
						return ;
					} else {
						parent_id = commentInfo.comment_id;
					}
				}
			}
		}
		initView();
		// setHeader must run before addAll: it replaces a null reply_list with an empty list, and
		// addAll(null) would throw. The passed replies count as page 1, so the following request
		// fetches page 2.
		if(commentInfo != null){
			setHeader();
			reply_List.addAll(commentInfo.reply_list);
			setReplyList();
			startReplyCommentRequest();
            // This path never asks the server for the comment itself, so a separate request
            // reports when it no longer exists.
            startCommentAliveCheckRequest();
		}else{
			// The detail listener renders the header and then starts paging.
			startReplyParentRequest();
		}
        mPresenter = new CommunityPresenter().addManageListener(this);
	}
	/**
	 * 初始化View
	 */
	private void initView(){
		mLin_Back = (LinearLayout)findViewById(R.id.lin_back);
		mTv_Title = (TextView)findViewById(R.id.title);
		mBtn_Topic = (LinearLayout)findViewById(R.id.replylist_btn_topic);

		mList_Reply = (CustomListView)findViewById(R.id.reply_list);
		
		// The header is inflated on its own and added to the list before setReplyList sets the
		// adapter, so it scrolls together with the replies.
		mView_Header = LayoutInflater.from(this).inflate(R.layout.layout_reply_list_header, null);
		mIv_QQHead = (RoundImageView)mView_Header.findViewById(R.id.qqhead);
		mTv_Comment_Seq = (TextView)mView_Header.findViewById(R.id.comment_seq);
		mIv_Top = (ImageView)mView_Header.findViewById(R.id.iv_top);
		mTv_Nickname = (TextView)mView_Header.findViewById(R.id.nickname);
		mIv_isArtist = (ImageView)mView_Header.findViewById(R.id.imageType);
		mTv_isVip = (VipIcon)mView_Header.findViewById(R.id.detailVip);
		mTv_level = (LvIcon)mView_Header.findViewById(R.id.detailLevel);
		mTv_Date = (TextView)mView_Header.findViewById(R.id.date);
		mTv_Content = (TextView)mView_Header.findViewById(R.id.content);
		mReportIcon = (ImageView)mView_Header.findViewById(R.id.icon_police);
		mView_Loading = findViewById(R.id.placeholder_loading);
		mView_Error = findViewById(R.id.placeholder_error);
		mRel_Send_Comment_Loading = (RelativeLayout)findViewById(R.id.send_comment_loading);

		mList_Reply.addHeaderView(mView_Header);
		mList_Reply.setFooterDividersEnabled(false);
		mList_Reply.setHeaderDividersEnabled(false);
		
		mLin_Back.setOnClickListener(this);
		mIv_QQHead.setOnClickListener(this);
		mTv_Nickname.setOnClickListener(this);
		mTv_Content.setOnClickListener(this);

		emotionEditor = (EmotionEditView)findViewById(R.id.rel_send);
        emotionEditor.init(parentView);
		mList_Reply.setCanLoadMore(true);
		// Ignored while reply_List is empty, so scrolling cannot ask for pages before a first page
		// is in the list.
		mList_Reply.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (reply_List != null && reply_List.size() != 0) {
					startReplyCommentRequest();
				}
			}
		});
		
		// Touching the list while the editor has focus hides the keyboard and the emotion popup;
		// returning false lets the list still handle the touch.
		mList_Reply.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(emotionEditor.getEdit().isFocused()){
					ScreenUtils.hideInputKeyBoard(ReplyListActivity.this);
					emotionEditor.getPopUpWindow().dismiss();
				}
				return false;
			}			
		});

		// The topic button opens the Prpr detail for type 2, otherwise TopicDetailActivity with
		// the comic, topic and comment ids.
		if(isShowTopicBtn){
			mBtn_Topic.setVisibility(View.VISIBLE);
			mBtn_Topic.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					if(replyType==2){
						UIHelper.showPrprDetailActivity(ReplyListActivity.this,prpr_id);
					}else{
						Intent intent = new Intent();
						intent.putExtra("STR_MSG_COMIC_ID", comic_id);
						intent.putExtra("STR_MSG_TOPIC_ID", topicId);
						intent.putExtra("STR_MSG_COMIC_TITLE_ID", comic_title);
						intent.putExtra("STR_MSG_COMMENT_ID",comment_id);

						intent.setClass(ReplyListActivity.this, TopicDetailActivity.class);
						UIHelper.showActivityWithIntent(ReplyListActivity.this,intent);
					}
				}
			});
		}

        // The icon does not open a menu itself: the presenter checks management rights and answers
        // through onShowManagementPage or onShowReportPage.
        mReportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getManageAuthorityComment(topicId);
            }
        });

		// Only successEvent can lead to a network request; the other callbacks only show a toast
		// or open login.
		emotionEditor.setRichEditInputListener(new EmotionEditView.EmotionEditInputListener() {
			@Override
			public void overFlowEvent() {
				ToastUtil.showToast(R.string.comment_length_is_wrong);
			}

			@Override
			public void spaceEvent() {
				ToastUtil.showToast(R.string.comment_only_key_space);
			}

			@Override
			public void successEvent(String content) {
				// The editor text is read again here rather than using the content argument, then
				// run through two StringUtil checks, each with its own toast, before anything is
				// sent.
				commentString = emotionEditor.getEdit().getText().toString();
				if(commentString != null && !commentString.equals("")) {
					if (StringUtil.isGuanShui(commentString)) {
						ToastUtil.showToast(R.string.danmu_can_not_guan_shui);
					} else if (StringUtil.isZangZi(commentString)) {
						ToastUtil.showToast(R.string.danmu_can_not_zang_zi);
					} else {
						startSendReplyRequest();
					}
				} else {
					ToastUtil.showToast(R.string.danmu_can_not_empty);
				}
			}

			@Override
			public void emptyEvent() {
				ToastUtil.showToast(R.string.comment_publish_hint);
			}

			@Override
			public void unLoginEvent() {

				ToastUtil.showToast(R.string.do_after_login);
				UIHelper.showActivity(ReplyListActivity.this, LoginActivity.class);
			}
		});
	}
	/**
	 * Creates the adapter only on the first call, capturing commentInfo as it is at that moment
	 * and attaching the short-click and long-click listeners once; later calls only refresh the
	 * rows.
	 */
	private void setReplyList() {
		if(replyAdapter == null) {
			replyAdapter = new ReplyAdapter(this, commentInfo, reply_List, onThirdReplyClickListener);
			mList_Reply.setCanLoadMore(true);
			mList_Reply.setAdapter(replyAdapter);
            replyAdapter.addLongClickListener(onRequestManageReplyLongClickEvent);
		}
		replyAdapter.notifyDataSetChanged();
	}
	/**
	 * Requires commentInfo to be non-null; it fills every header view and resets the reply target
	 * from the comment.
	 */
	private void setHeader(){
		if (commentInfo.reply_list == null) {
			commentInfo.reply_list = new ArrayList<ReplyInfo>();
		}

		// The avatar URL's size parameter is swapped from "s=640" to "s=100" to load a smaller
		// image; a null URL shows the default cover.
		if (commentInfo.getQqhead() != null)
			ImageLoaderHelper.getLoader().loadImageWithDefalst(commentInfo.getQqhead().replace("s=640","s=100"), mIv_QQHead);
		else {
			mIv_QQHead.setImageResource(R.drawable.cover_default);
		}
        // is_artist 1 hides the badge and 2 shows it; any other value leaves the layout's
        // visibility. The VIP icon follows the same 1/2 rule.
        if(commentInfo.is_artist == 1) {
        	mIv_isArtist.setVisibility(View.GONE);
		}else if(commentInfo.is_artist == 2){
        	mIv_isArtist.setVisibility(View.VISIBLE);
			mIv_isArtist.setImageResource(R.drawable.dav);
        }
		mTv_level.setLv(""+commentInfo.level);
		if (commentInfo.getIs_vip() == 1)
			mTv_isVip.setNoVip();
		else if (commentInfo.getIs_vip() == 2) {
			mTv_isVip.setIsVip();
		}
		// floor_seq 0 means no floor number; for example floor_seq 12 shows "12楼" both in the
		// header and in the title.
		if (commentInfo.floor_seq != 0) {
			mTv_Comment_Seq.setText(commentInfo.floor_seq + "楼");
			mTv_Title.setText(commentInfo.floor_seq + "楼");
		} else {
			mTv_Comment_Seq.setVisibility(View.GONE);
			mTv_Title.setText("评论详情");

		}
		if (commentInfo.top_state == 2) {
			mIv_Top.setVisibility(View.VISIBLE);
		} else {
			mIv_Top.setVisibility(View.GONE);
		}
		mTv_Nickname.setText(commentInfo.nick_name);
		mTv_Date.setText(commentInfo.date);
		// A null content is stored back as an empty string before the HTML entities are unescaped,
		// turning text such as "&lt;" into "<".
		if (commentInfo.content == null) {
			commentInfo.content = "";
		}
		mTv_Content.setText(StringUtil.getEmotionContent(this, mTv_Content, StringEscapeUtils.unescapeHtml4(commentInfo.content)));

		// Re-applies the current reply target from the fields; when none is set, the comment
		// author becomes the target.
		clickNameToEnter(isSecondReply, commentInfo.nick_name, to_uin != null ? to_uin : commentInfo.host_qq, to_nick != null ? to_nick : commentInfo.nick_name);

	}

	
	
	/**
	 * The tag holds the reply's index in reply_List; that reply's author becomes the target with
	 * isSecondReply false, so the post sends comment_id.
	 */
	private View.OnClickListener onThirdReplyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			ReplyInfo info = reply_List.get(index);
			clickNameToEnter(false, commentInfo.nick_name, info.from_uin, info.from_nick);
		}
	};

	/**
	 * Installed only after onShowManagementPage has granted management rights; it opens the
	 * delete/report menu for the pressed reply's id.
	 */
	private View.OnLongClickListener onManageReplyLongClickEvent = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			ReplyInfo info = reply_List.get(index);
			createOperationMenu(info.comment_id);
			return false;
		}
	};

    /**
     * The default long click goes the same way as the report icon: ask the presenter first.
     */
    private View.OnLongClickListener onRequestManageReplyLongClickEvent = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            mPresenter.getManageAuthorityComment(topicId);
            return false;
        }
    };


	/**
	 * Stores the target in the fields that startSendReplyRequest reads and shows it as the hint;
	 * for example to_nick "abc" gives the hint "回复:abc".
	 */
	private void clickNameToEnter(boolean isSecondReply , String nickName ,String to_uin, String to_nick){
		this.isSecondReply = isSecondReply;
		this.to_uin = to_uin;
		this.to_nick = to_nick;
		emotionEditor.getEdit().setHint("回复:"+to_nick);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void showLoadingIndicator() {
		if(mView_Loading != null) {
			mView_Loading.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideLoadingIndicator() {
		if(mView_Loading != null) {
			mView_Loading.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Clicking the error view retries the detail request; the listener is set again on each call.
	 */
	public void showErrorIndicator() {
		if(mView_Loading != null) {
			mView_Loading.setVisibility(View.GONE);
		}
		if(mView_Error != null) {
			mView_Error.setVisibility(View.VISIBLE);
			mView_Error.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideErrorIndicator();
					showLoadingIndicator();
					startReplyParentRequest();
				}
			});
		}
	}
	
	public void hideErrorIndicator() {
		if(mView_Error != null) {
			mView_Error.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The keyboard and the emotion popup are closed so the sending overlay is visible while the
	 * request runs.
	 */
	public void showSendCommentLoading() {
		mRel_Send_Comment_Loading.setVisibility(View.VISIBLE);
        ScreenUtils.hideInputKeyBoard(this);
        emotionEditor.getPopUpWindow().dismiss();
	}

	public void hideSendCommentLoading() {
		mRel_Send_Comment_Loading.setVisibility(View.GONE);
	}
	
	/**
	 * 获取评论回复列表详情
	 */
	private void startReplyParentRequest(){
		// Both branches differ only in endpoint and first key (pid or topic_id); caching is off,
		// so every call hits the network, and the answer goes to ReplyDetailResponseListener.
		hideErrorIndicator();
		showLoadingIndicator();
		if (replyType == 2) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pid", prpr_id);
			params.put("comment_id", comment_id);
			params.put("parent_id", parent_id);
			String url = RequestHelper.getRequestUrl("Prpr/getCommentDetail",params);
			GsonRequest<CommentInfoResponse> request = new GsonRequest<CommentInfoResponse>(url,
					CommentInfoResponse.class,
					new ReplyDetailResponseListener(),
					new ReplyDetailResponseErrorListener());
			request.setShouldCache(false);
			ComicApplication.getRequestQueue().add(request);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("topic_id", topicId);
			params.put("comment_id", comment_id);
			params.put("parent_id", parent_id);
			String url = RequestHelper.getRequestUrl("Community/getCommentDetail",params);
			GsonRequest<CommentInfoResponse> request = new GsonRequest<CommentInfoResponse>(url,
					CommentInfoResponse.class,
					new ReplyDetailResponseListener(),
					new ReplyDetailResponseErrorListener());
			request.setShouldCache(false);
			ComicApplication.getRequestQueue().add(request);
		}
	}

    /**
     * The url argument is not used; the menu opens for this screen's comment_id and the adapter's
     * long click switches to the per-reply menu.
     */
    @Override
    public void onShowManagementPage(String url) {
		createOperationMenu(comment_id);
		replyAdapter.addLongClickListener(onManageReplyLongClickEvent);
		replyAdapter.notifyDataSetChanged();
    }

	/**
	 * The report targets this screen's comment_id within topicId.
	 */
	@Override
    public void onShowReportPage() {
        Intent intent = new Intent();
        intent.putExtra("REPORT_COMMENT_ID", comment_id);
        intent.setClass(this, ReportActivity.class);
				intent.putExtra("REPORT_SOURCE", "REPORT_SOURCE_TOPIC");
				intent.putExtra("REPORT_TOPIC_ID", topicId);
        UIHelper.showActivityWithIntent(this, intent);
    }

    /**
     * The toast is a prefix from the action plus 成功 or 失败; for example a successful DELETE_COMMENT
     * gives "删除评论成功", while other actions show only "成功" or "失败". A successful delete then
     * requests the next reply page.
     */
    @Override
    public void onShowManageResult(CommunityPresenter.Action action, boolean result, String message) {
        String msg = "";
        switch (action) {
            case DELETE_COMMENT:
                msg = "删除评论";
                break;
            default:
                break;
        }
        msg += (result ? "成功" : "失败");
        ToastUtil.showToast(msg);
        if (action.equals(CommunityPresenter.Action.DELETE_COMMENT) && result) {
            startReplyCommentRequest();
        }

    }

	/**
	 * Position 0 deletes after a confirmation dialog, position 1 opens the report page; the order
	 * of items must match the switch. Confirming calls the presenter and removes the item from the
	 * adapter right away, and the outcome comes back through onShowManageResult.
	 */
	private void createOperationMenu(final String deleteId) {
		List<String> items = new ArrayList<String>();
		items.add("删除");
		items.add("举报");
		final NormalTwoBtnDialog.OnButtonClickEvent event = new NormalTwoBtnDialog.OnButtonClickEvent() {
			@Override
			public void onPress(boolean isOk) {
				mPresenter.deleteComment(topicId, deleteId);
				replyAdapter.deleteItem(deleteId);
			}
		};
		SystemMenuDialog.DialogHandler handler = new SystemMenuDialog.DialogHandler() {
			@Override
			public void onPress(int position) {
				switch (position) {
					//删除评论
					case 0:
						DialogHelper.getNormalTwoBtnDialog(ReplyListActivity.this, "删除", "是否确定要删除此条评论 ?", "取消", "确定", event);
						break;
					case 1:
						Intent intent = new Intent();
						intent.setClass(ReplyListActivity.this, ReportActivity.class);
						intent.putExtra("REPORT_COMMENT_ID", deleteId);
						intent.putExtra("REPORT_SOURCE", "REPORT_SOURCE_TOPIC");
						intent.putExtra("REPORT_TOPIC_ID", topicId);
						UIHelper.showActivityWithIntent(ReplyListActivity.this, intent);
						break;
					default:
						break;
				}
			}
		};
		DialogHelper.getTopicManagerDialog(this, items, handler);
	}

    /**
     * 返回事件处理回调
     */
    @Override
    public void onBackPressed() {
        // Hardware back goes through finishAction so the main screen can be restored.
        finishAction();
    }

    /**
     * 检查评论是否仍存在的接口
     */
    private void startCommentAliveCheckRequest() {
        // Same detail endpoint as startReplyParentRequest but without parent_id; only error code
        // -1004 has an effect, a toast without finishing, and network errors are passed to
        // EmptyErrorResponse.
        String url = "";
        HashMap<String, String> params = new HashMap<String, String>();
        if (replyType == 2) {
            params.put("pid", prpr_id);
            params.put("comment_id", comment_id);
            url = RequestHelper.getRequestUrl("Prpr/getCommentDetail", params);
        } else {
            params.put("topic_id", topicId);
            params.put("comment_id", comment_id);
            url = RequestHelper.getRequestUrl("Community/getCommentDetail", params);
        }
        GsonRequest<CommentInfoResponse> request = new GsonRequest<CommentInfoResponse>(url,
                CommentInfoResponse.class,
                new CommentAliveCheckResponseListener(),
                new EmptyErrorResponse());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);


    }

    /**
     *获取评论回复
     */
    private void startReplyCommentRequest(){
		// The page sent is topicPageNum + 1: after the detail response (0) that is page 1, and on
		// the passed-in path (1) it is page 2. Non-Prpr requests also send comic_id.
		String url = "";
		if (replyType == 2) {
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("pid", prpr_id);
			params.put("comment_id", parent_id);
			params.put("page", "" + (topicPageNum+1));
			params.put("listcnt", ""+topicPageCount);
			url = RequestHelper.getRequestUrl("Prpr/replyList", params);
		} else {
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("comic_id", comic_id);
			params.put("topic_id", topicId);
			params.put("comment_id", parent_id);
			params.put("page", "" + (topicPageNum+1));
			params.put("listcnt", ""+topicPageCount);
			url = RequestHelper.getRequestUrl("Community/replyList", params);
		}
		GsonRequest<ReplyInfoListResponse> request = new GsonRequest<ReplyInfoListResponse>(url,
				ReplyInfoListResponse.class,
				new ReplyListResponseListener(),
				new ReplyListResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
	/**
	 *发送评论回复
	 */
	private void startSendReplyRequest(){
		// Two checks come before sending: CacheUtil compares comic_id and the trimmed text, and
		// UIHelper.isCanSendComment rate-limits. Only then is the overlay shown and a POST with
		// the params in the body queued.
		if(CacheUtil.isTheSameInTenMinute(comic_id, emotionEditor.getEdit().getText().toString().trim())){
			ToastUtil.showToast(R.string.can_not_send_same_content_in_time);
		} else if (!UIHelper.isCanSendComment()) {
			ToastUtil.showToast("提交过于频繁，请稍后重试");
		} else {
			showSendCommentLoading();
			String url = "";
			HashMap<String, String> params = new HashMap<String, String>();
			if (replyType == 2) {
				params.put("pid", prpr_id);
				params.put("nick_name", LoginManager.getInstance().getName());
				params.put("parent_id", parent_id);

				// isSecondReply picks parent_id or comment_id as the comment the reply attaches
				// to.
				if (isSecondReply) {
					params.put("comment_id", parent_id);
				} else {
					params.put("comment_id", comment_id);
				}

				params.put("content", emotionEditor.getEdit().getText().toString().trim());
				params.put("to_uin", to_uin);
				params.put("to_nick",StringUtil.convertEnter(to_nick));
				url = RequestHelper.getRequestUrl("Prpr/addReply");
			}else{
				params.put("nick_name", LoginManager.getInstance().getName());
				params.put("topic_id", topicId);
				// The comic id and title are optional and left out when null or empty.
				if(comic_id != null && !comic_id.equals(""))
					params.put("comic_id", comic_id);
				if(comic_title != null && !comic_title.equals(""))
					params.put("comic_title", StringUtil.convertString(comic_title));
				params.put("parent_id", parent_id);

				if(isSecondReply){
					params.put("comment_id", parent_id);
				}else{
					params.put("comment_id", comment_id);
				}

				params.put("to_uin", to_uin);
				params.put("to_nick", StringUtil.convertEnter(to_nick));
				params.put("content", emotionEditor.getEdit().getText().toString().trim());
				url = RequestHelper.getRequestUrl("Community/addReply");
			}
			GsonRequest<SendReplyResponse> request = new GsonRequest<SendReplyResponse>(Request.Method.POST,
					url,
					SendReplyResponse.class,
					new ReplyAddResponseListener(),
					new ReplyAddResponseErrorListener());
			
			request.setShouldCache(false);
			request.setParams(params);
	
			ComicApplication.getRequestQueue().add(request);
		}
	}

	/**
	 * Only the overlay is hidden; the editor text stays so the user can send again.
	 */
	private class ReplyAddResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			hideSendCommentLoading();
			ToastUtil.showToast(R.string.comment_send_fail);
		}
	}
	
	private class ReplyAddResponseListener implements Response.Listener<SendReplyResponse> {
		@Override
		public void onResponse(SendReplyResponse response) {
			hideSendCommentLoading();
			if(response.isSuccess()){
				// The content is read before the editor is cleared, and the same text is saved in
				// CacheUtil for the duplicate check of later sends.
				String content = emotionEditor.getEdit().getText().toString().trim();
				CacheUtil.saveMsgForContent(comic_id,emotionEditor.getEdit().getText().toString().trim());
				emotionEditor.getEdit().setText("");
				ToastUtil.showToast(R.string.comment_send_success);
				if (response.data != null) {
					ReplyInfo addReply = response.data;
					// The login uin is parsed as a long, XORed with the fixed constant and stored
					// as a decimal string; a non-numeric uin would throw NumberFormatException
					// here.
					addReply.from_uin = ""+(Long.parseLong(LoginManager.getInstance().getUin()) ^ 0x140ed8);
					addReply.from_nick = LoginManager.getInstance().getName();
					addReply. to_uin = to_uin;
					addReply.to_nick = to_nick;
					addReply.content = content;
					// Appended locally only when the last page has been reached; the adapter is
					// created if no page has been loaded yet.
					if (!ReplyListActivity.this.isHasMore) {
						reply_List.add(addReply);
					}
					if (replyAdapter == null) {
						setReplyList();
					} else {
						replyAdapter.notifyDataSetChanged();
					}
					// Type 1 saves a comic record and type 3 a league record; type 2 saves
					// nothing.
					if (replyType == 1) {
						BehaviorFacade.saveCommentInComicRecord(topicId, addReply.comment_id);
					} else if (replyType == 3) {
						BehaviorFacade.saveCommentInLeagueRecord(topicId, addReply.comment_id);
					}
				}
				// The broadcast is sent on every success, even when response.data is null.
				Intent intent = new Intent();

				if(replyType==2){
					intent.setAction(SEND_REPLY_SUCCESS);

				}else{
					intent.setAction(SEND_COMMENT_SUCCESS);
				}
		        intent.putExtra("commentString", commentString);
		        intent.putExtra("STR_TO_UIN_ID", to_uin);
		        intent.putExtra("STR_TO_NICK_ID", to_nick);
		        intent.putExtra("BOOL_IS_SECOND_REPLY", isSecondReply);
		        intent.putExtra("STR_MSG_COMMENT_ID", parent_id);
		        
		        BroadcastManager.sendCommentOrReplyReceiver(intent);

				UserTaskHelper.submitTask("NEW_USER_REPLY");
			}else{
				ToastUtil.showToast(R.string.comment_send_fail);
			}
		}
	}
	
	private class ReplyDetailResponseListener implements Response.Listener<CommentInfoResponse> {
		@Override
		public void onResponse(CommentInfoResponse response) {
			hideLoadingIndicator();
			// Error code -1004 closes the screen after a toast; a null response or null data shows
			// the retry view.
			if (response != null && response.getErrorCode() == -1004) {
				ToastUtil.showToast("评论不存在或已被删除");
				finish();
			} else if(response != null && response.getData()!=null){
				commentInfo = response.getData();
				setHeader();
				// Reset to 0 so the next request asks for page 1.
				topicPageNum = 0;
				isDetailFetched = true;
				startReplyCommentRequest();
			}else{
				showErrorIndicator();
			}
		}
	}

	private class CommentAliveCheckResponseListener implements Response.Listener<CommentInfoResponse> {
		@Override
		public void onResponse(CommentInfoResponse response) {
			if (response != null && response.getErrorCode() == -1004) {
				ToastUtil.showToast("回复不存在或已被删除");
			}
		}
	}

	private class ReplyDetailResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			showErrorIndicator();
		}
	}

	private class ReplyListResponseListener implements Response.Listener<ReplyInfoListResponse> {
		@Override
		public void onResponse(ReplyInfoListResponse response) {
			// The counter is increased before the response is checked.
			topicPageNum += 1;
			mList_Reply.onLoadMoreComplete();
			if(response != null && response.getData()!=null){
				if (response.isSuccess()) {
					// Saves the old size, the count of visible rows and the first child's top
					// offset so the scroll position can be restored after appending.
					int position = reply_List.size();
					int currentSize = (mList_Reply.getLastVisiblePosition() - mList_Reply.getFirstVisiblePosition());
					int offsetTop = 0;
					if(mList_Reply.getChildAt(0)!=null){
						offsetTop = mList_Reply.getChildAt(0).getTop();
					}
					List<ReplyInfo> list = response.getData();
					reply_List.addAll(list);
					setReplyList();

					isHasMore = response.hasMore();
					if(response.hasMore() && list!=null && list.size()!=0){
						mList_Reply.setCanLoadMore(true);
					}else{
						mList_Reply.showNoMore();
					}

					// Jumps to the top for the first fetched page on the passed-in path (page 2
					// without a detail fetch) or when the list was empty before this page.
					// Otherwise, with for example 15 replies before and last minus first visible
					// position 7, it selects position 9 at the old offset.
					if ((topicPageNum==2 && !isDetailFetched) || reply_List.size()==list.size() ) {
						mList_Reply.setSelection(0);
					} else {
						mList_Reply.setSelectionFromTop(position-currentSize+1, offsetTop);
					}
				}
			}
		}
	}
	
	private class ReplyListResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// The error path leaves topicPageNum unchanged, so try-again asks for the same page.
			mList_Reply.showTryAgain(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					startReplyCommentRequest();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * When ActivitiesManager counts only this activity, MainActivity is brought forward before
	 * finishing, so leaving this screen shows the main screen.
	 */
	private void finishAction() {
		if (ActivitiesManager.getActivityNum() == 1) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			this.finish();
		} else {
			this.finish();
		}
	}

	/**
	 * The toolbar back button calls finish directly, unlike hardware back, which goes through
	 * finishAction.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.lin_back:
            finish();
            break;
        case R.id.nickname:
        case R.id.qqhead:
            // host_qq is parsed as a long and turned back into a string, so for example "007"
            // becomes "7"; a non-numeric value throws NumberFormatException.
            UIHelper.showUserActivity(this, ""+ Long.parseLong(commentInfo.host_qq));
			break;
		case R.id.content:
			// Tapping the comment text makes its author the target again with isSecondReply true.
			clickNameToEnter(true, commentInfo.nick_name, commentInfo.host_qq, commentInfo.nick_name);
			break;
		}
	}

	/**
	 * 物理键点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A result of 2 from the editor consumes the key; -1 runs finishAction and the event still
		// goes on to the superclass.
		int retCode = emotionEditor.keyDown(keyCode);
		if (retCode == 2) {
			return true;
		}else if (retCode == -1) {
			finishAction();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
