/*
 * Shows one comment floor with its replies and lets the user reply to it, using either the Prpr or
 * the Community endpoints depending on replyType. Start-up takes the ids either from the push
 * click's JSON payload or from intent extras. With a CommentInfo already in hand, the header and
 * its replies are shown at once; otherwise the detail request fetches the comment and then chains
 * into the paged reply-list request. Reply pages are appended to reply_List, which the
 * ReplyAdapter shares, while topicPageNum tracks the last page loaded. Management and reporting go
 * through CommunityPresenter, which has this activity registered as its listener and reaches it
 * through the ICommunityView callbacks.
 */
package com.qq.ac.android.ui;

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

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ReplyAdapter;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.fragment.dialog.NormalTwoBtnDialog;
import com.qq.ac.android.fragment.dialog.SystemMenuDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.ReplyDetailResponse;
import com.qq.ac.android.http.api.ReplyInfoListResponse;
import com.qq.ac.android.http.api.SendReplyResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.CommunityPresenter;
import com.qq.ac.android.view.interfacev.ICommunityView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.EmotionEditView;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * @name 回复列表
 * @description 显示某一楼层的所有回复
 */
public class ReplyListActivity extends BaseActionBarActivity implements
		View.OnClickListener, ICommunityView {
    /**
     * Broadcast action sent after a successful reply outside the Prpr path, carrying the reply
     * target and the floor id.
     */
    public static final String SEND_COMMENT_SUCCESS = "com.qq.ac.android.sendcommentsuccess";
    /**
     * Broadcast action sent after a successful reply on the Prpr path (replyType 2).
     */
    public static final String SEND_REPLY_SUCCESS = "com.qq.ac.android.sendreplysuccess";
	private String topicId;
	private String to_uin;
	private String to_nick;
	private String comic_id;
	private String comic_title;
	private String comment_id;
	/**
	 * Id of the floor comment whose replies are listed. Replies are sent under it, and the list
	 * request uses it as comment_id.
	 */
	private String parent_id;
	private String commentString;
	/**
	 * Backing list handed to ReplyAdapter, so appending here and then calling notifyDataSetChanged
	 * is what refreshes the rows.
	 */
	private List<ReplyInfo> reply_List = new ArrayList<ReplyInfo>();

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
	private View mView_Loading;
	private View mView_Error;
	private LinearLayout mLin_Back;
	private TextView mTv_Title;
	private LinearLayout mBtn_Topic;
    private RelativeLayout mRel_Send_Comment_Loading;
    private ImageView mReportIcon;
	private String prpr_id;
	private int replyType = 1;  // 2时走Prpr接口
	/**
	 * When true, a sent reply targets the floor itself (comment_id = parent_id). When false, it
	 * goes under comment_id.
	 */
	private boolean isSecondReply = true;
	private boolean isShowTopicBtn = false;
	private ReplyAdapter replyAdapter;
	private EmotionEditView emotionEditor;
	private CommentInfo commentInfo;
	/**
	 * Number of the last reply page loaded. Requests ask for topicPageNum + 1, so the starting
	 * value 1 means the first list request asks for page 2.
	 */
	private int topicPageNum = 1;
	/**
	 * Page size, sent as listcnt.
	 */
	private int topicPageCount = 15;
	private View parentView;
	/**
	 * Updated from every successful list response, and read when sending to decide whether the new
	 * reply is appended locally.
	 */
	private boolean isHasMore=true;
	/**
	 * Set once the detail request has succeeded. The list response uses it to decide whether to
	 * jump to the top.
	 */
	private boolean isDetailFetched = false;

	private View.OnClickListener onThirdReplyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row tag must be a decimal index into reply_List; any other text makes parseInt
			// throw.
			int index = Integer.parseInt(v.getTag().toString());
			ReplyInfo replyInfo = reply_List.get(index);

			// Switches the reply target to this reply's sender and clears isSecondReply, so the
			// next send goes under comment_id instead of the floor.
			clickNameToEnter(false, commentInfo.nick_name,replyInfo.from_uin,replyInfo.from_nick);
		}
	};
	
	private View.OnLongClickListener onManageReplyLongClickEvent = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			ReplyInfo replyInfo = reply_List.get(index);

			// Opens the delete/report menu for this reply's own comment_id. Returning false leaves
			// the long click unconsumed.
			createOperationMenu(replyInfo.comment_id);
			return false;
		}
	};

    private View.OnLongClickListener onRequestManageReplyLongClickEvent = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Asks the presenter whether the user may manage comments in this topic. The
            // long-press menu only opens later, once onShowManagementPage swaps in
            // onManageReplyLongClickEvent.
            mPresenter.getManageAuthorityComment(topicId);
            return false;
        }
    };
	
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		parentView = getLayoutInflater().inflate(R.layout.activity_reply_list,
				null);
		setContentView(parentView);

		// A non-null result means the screen was opened from a push notification. In that case the
		// JSON payload supplies the ids and always shows the topic button.
		xgClick = XGPushManager.onActivityStarted(this);
		if (xgClick != null) {
			try {
				String GetMess = xgClick.getCustomContent();
				// 获得信息数据
				JSONObject json = new JSONObject(GetMess);
				// Any missing key or malformed JSON lands in the catch block, which closes the
				// screen before initView runs.
				replyType = json.getInt("is_prpr");
				topicId = json.getString("topic_id");
				parent_id = json.getString("comment_id");
				// From a push, the floor and the target comment are the same id.
				comment_id = parent_id;
				isSecondReply = true;
				isShowTopicBtn = true;
			} catch (Exception e) {
				finish();
				return;
			}
		} else {
			Intent intent = getIntent();
			replyType = intent.getIntExtra("INT_COMMENT_TYPE", 1);
			topicId = intent.getStringExtra("STR_MSG_TOPIC_ID");
			comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
			comic_title = intent.getStringExtra("STR_MSG_COMIC_TITLE_ID");
			comment_id = intent.getStringExtra("STR_MSG_COMMENT_ID");
			to_uin = intent.getStringExtra("STR_TO_UIN_ID");
			to_nick = intent.getStringExtra("STR_TO_NICK_ID");
			isSecondReply = intent.getBooleanExtra(
					"BOOL_IS_SECOND_REPLY", true);
			commentInfo = (CommentInfo) intent
					.getSerializableExtra("INFO_TOPIC");
			parent_id = intent.getStringExtra("STR_MSG_PARENT_ID");
			isShowTopicBtn = intent.getBooleanExtra(
					"BOOL_IS_SHOW_TOPIC_BTN", false);
			// The Prpr path keeps parent_id as given, even if null. The other path needs a floor
			// id, taken from the CommentInfo extra when the parent extra is absent; with neither,
			// the screen closes.
			if (replyType == 2) {
				prpr_id = intent.getStringExtra("STR_MSG_PRPR_ID");
				commentInfo = (CommentInfo) intent
						.getSerializableExtra("INFO_TOPIC");
			} else {
				if (parent_id == null) {
					if (commentInfo != null) {
						parent_id = commentInfo.comment_id;
					} else {
						finish();
						return;
					}
				}
			}
		}

		initView();

		// With CommentInfo preloaded, its embedded replies fill the list at once. The list request
		// then continues from page 2, and a separate check warns if the comment was deleted.
		// Without it, the detail request must load the header first.
		if (commentInfo != null) {
			setHeader();
			reply_List.addAll(commentInfo.reply_list);
			setReplyList();
			startReplyCommentRequest();
			startCommentAliveCheckRequest();
		} else {
			startReplyParentRequest();
		}
		// Created last, so the presenter exists only after the requests above have been queued.
		// Any click that uses it comes after onNewCreate returns.
		mPresenter = new CommunityPresenter().addManageListener(this);
	}

	CommunityPresenter mPresenter;

	private void initView() {
		mLin_Back = (LinearLayout) findViewById(R.id.lin_back);
		mTv_Title = (TextView) findViewById(R.id.title);
		mBtn_Topic = (LinearLayout) findViewById(R.id.replylist_btn_topic);
		mList_Reply = (CustomListView) findViewById(R.id.reply_list);
		// The header row is inflated separately and added as a list header, so it scrolls with the
		// replies.
		mView_Header = LayoutInflater.from(this).inflate(
				R.layout.layout_reply_list_header, null);
		mIv_QQHead = (RoundImageView) mView_Header.findViewById(R.id.qqhead);
		mTv_Comment_Seq = (TextView) mView_Header
				.findViewById(R.id.comment_seq);
		mIv_Top = (ImageView) mView_Header.findViewById(R.id.iv_top);
		mTv_Nickname = (TextView) mView_Header.findViewById(R.id.nickname);
		mIv_isArtist = (ImageView) mView_Header.findViewById(R.id.imageType);
		mTv_isVip = (VipIcon) mView_Header.findViewById(R.id.detailVip);
		mTv_level = (LvIcon) mView_Header.findViewById(R.id.detailLevel);
		mTv_Date = (TextView) mView_Header.findViewById(R.id.date);
		mTv_Content = (TextView) mView_Header.findViewById(R.id.content);
		mReportIcon = (ImageView) mView_Header.findViewById(R.id.icon_police);
		mView_Loading = findViewById(R.id.placeholder_loading);
		mView_Error = findViewById(R.id.placeholder_error);
        mRel_Send_Comment_Loading = (RelativeLayout) findViewById(R.id.send_comment_loading);

		mList_Reply.addHeaderView(mView_Header);
		mList_Reply.setFooterDividersEnabled(false);
		mList_Reply.setHeaderDividersEnabled(false);

		mLin_Back.setOnClickListener(this);
		mIv_QQHead.setOnClickListener(this);
		mTv_Nickname.setOnClickListener(this);
		mTv_Content.setOnClickListener(this);
		

		emotionEditor = (EmotionEditView) findViewById(R.id.rel_send);
		emotionEditor.init(parentView);
		mList_Reply.setCanLoadMore(true);
		mList_Reply.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more is ignored until at least one reply is in the list, so it cannot race
				// the first load.
				if (reply_List==null||reply_List.size()==0 ) {
					return;
				}
				
				startReplyCommentRequest();
			}
		});

		mList_Reply.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list while the editor has focus hides the keyboard and the emotion
				// popup. Returning false lets the list still scroll.
				if (emotionEditor.getEdit().isFocused()) {
					ScreenUtils.hideInputKeyBoard(ReplyListActivity.this);
					emotionEditor.getPopUpWindow().dismiss();
				}
				return false;
			}
		});
		if (isShowTopicBtn) {
			mBtn_Topic.setVisibility(View.VISIBLE);
			mBtn_Topic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Prpr replies open the Prpr detail page by prpr_id. Others open
					// TopicDetailActivity with the same extras this screen was started with.
					if (replyType == 2) {
						UIHelper.showPrprDetailActivity(ReplyListActivity.this,
								prpr_id);
					} else {
						Intent intent = new Intent();
						intent.putExtra("STR_MSG_COMIC_ID", comic_id);
						intent.putExtra("STR_MSG_TOPIC_ID", topicId);
						intent.putExtra("STR_MSG_COMIC_TITLE_ID", comic_title);
						intent.putExtra("STR_MSG_COMMENT_ID", comment_id);
						intent.setClass(ReplyListActivity.this,
								TopicDetailActivity.class);
						UIHelper.showActivityWithIntent(ReplyListActivity.this,
								intent);
					}
				}
			});
		}
        mReportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report icon starts the same authority check as the long press. The outcome
                // decides between the management menu and the report page.
                mPresenter.getManageAuthorityComment(topicId);
            }
        });

		emotionEditor
				.setRichEditInputListener(new EmotionEditView.EmotionEditInputListener() {
					@Override
					public void emptyEvent() {
						ToastUtil.showToast(R.string.comment_publish_hint);
					}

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
						// Reads the raw editor text, untrimmed, and keeps it in commentString for
						// the success broadcast. It must be non-empty and pass both StringUtil
						// checks before a send starts.
						commentString = emotionEditor.getEdit().getText()
								.toString();
						if (commentString == null
								|| commentString.equals("")) {
							ToastUtil
									.showToast(R.string.danmu_can_not_empty);
						} else {
							if (StringUtil.isGuanShui(commentString)) {
								ToastUtil
										.showToast(R.string.danmu_can_not_guan_shui);
							} else {
								if (StringUtil.isZangZi(commentString)) {
									ToastUtil
											.showToast(R.string.danmu_can_not_zang_zi);
								} else {
									startSendReplyRequest();
								}
							}
						}
					}

					@Override
					public void unLoginEvent() {
						ToastUtil.showToast(R.string.do_after_login);
						UIHelper.showActivity(ReplyListActivity.this,
								LoginActivity.class);
					}
				});

	}

	private void getXgClickInfo() {
		// Runs on every resume and re-applies a push payload if one is present, overwriting the
		// ids set in onNewCreate. A bad payload closes the screen.
		xgClick = XGPushManager.onActivityStarted(this);
		if (xgClick != null) {
			try {
				String GetMess = xgClick.getCustomContent();
				// 获得信息数据
				JSONObject json = new JSONObject(GetMess);
				replyType = json.getInt("is_prpr");
				topicId = json.getString("topic_id");
				parent_id = json.getString("comment_id");
				comment_id = parent_id;
				isSecondReply = true;
				isShowTopicBtn = true;
			} catch (Exception e) {
				finish();
			}
		}
	}

	private void setReplyList() {
		// The adapter is built once with the shared list and the third-level reply listener. Later
		// calls only notify it of changes.
		if (replyAdapter == null) {
			replyAdapter = new ReplyAdapter(this, commentInfo, reply_List,
					onThirdReplyClickListener);
			mList_Reply.setCanLoadMore(true);
			mList_Reply.setAdapter(replyAdapter);
            // The first long-click handler only requests authority. onShowManagementPage later
            // adds the direct menu handler.
            replyAdapter.addLongClickListener(onRequestManageReplyLongClickEvent);
		}
		replyAdapter.notifyDataSetChanged();
	}

	private void setHeader() {
		// A null reply_list becomes empty so that onNewCreate's addAll does not fail.
		if (commentInfo.reply_list == null) {
			commentInfo.reply_list = new ArrayList<ReplyInfo>();
		}
		if (commentInfo.getQqhead() != null) {
			// Swaps the s=640 parameter in the avatar URL for s=100 before loading.
			ImageLoaderHelper.getLoader().loadImageWithDefalst(
					commentInfo.getQqhead().replace("s=640",
							"s=100"), mIv_QQHead);
		} else {
			mIv_QQHead.setImageResource(R.drawable.cover_default);
		}

		// Only 1 and 2 change the artist badge; any other value leaves it as the layout set it.
		// The VIP icon below follows the same rule.
		if (commentInfo.is_artist == 1) {
			mIv_isArtist.setVisibility(View.GONE);
		} else if (commentInfo.is_artist == 2) {
			mIv_isArtist.setVisibility(View.VISIBLE);
			mIv_isArtist.setImageResource(R.drawable.dav);
		}

		mTv_level.setLv(commentInfo.level + "");

		if (commentInfo.getIs_vip() == 1) {
			mTv_isVip.setNoVip();
		} else if (commentInfo.getIs_vip() == 2) {
			mTv_isVip.setIsVip();
		}
		// A non-zero floor number is shown as "N楼" in both the header and the title. For example,
		// floor_seq 12 gives "12楼". Zero hides the number and titles the page "评论详情".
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
		if (commentInfo.content == null) {
			commentInfo.content = "";
		}
		// The content is HTML-unescaped first and then turned into emotion-rendered text for the
		// TextView.
		mTv_Content.setText(StringUtil.getEmotionContent(this, mTv_Content,
				StringEscapeUtils.unescapeHtml4(commentInfo.content)));

		// Sets the reply target back to the values taken from the intent; when none is set, the
		// comment author becomes the target.
		clickNameToEnter(isSecondReply, commentInfo.nick_name, to_uin != null ? to_uin : commentInfo.host_qq,
				to_nick != null ? to_nick : commentInfo.nick_name);
	}

	/**
	 * Stores the reply target read by startSendReplyRequest and shows it as the editor hint "回复:"
	 * plus the nickname.
	 */
	private void clickNameToEnter(boolean isSecondReply, final String nickName,
			final String to_uin, final String to_nick) {
		this.isSecondReply = isSecondReply;
		this.to_uin = to_uin;
		this.to_nick = to_nick;
		emotionEditor.getEdit().setHint("回复:"+to_nick);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onActivityStarted calls made in onNewCreate and onResume.
		XGPushManager.onActivityStoped(this);
	}

	public void showLoadingIndicator() {
		if (mView_Loading != null) {
			mView_Loading.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoadingIndicator() {
		if (mView_Loading != null) {
			mView_Loading.setVisibility(View.GONE);
		}
	}

	public void showErrorIndicator() {
		if (mView_Loading != null) {
			mView_Loading.setVisibility(View.GONE);
		}
		if (mView_Error != null) {
			mView_Error.setVisibility(View.VISIBLE);
			// Tapping the error view retries the detail request, which itself resets both
			// indicators.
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
		if (mView_Error != null) {
			mView_Error.setVisibility(View.GONE);
		}
	}

    /**
     * Covers the screen while a reply is posting and closes the keyboard and the emotion popup.
     */
    public void showSendCommentLoading(){
        mRel_Send_Comment_Loading.setVisibility(View.VISIBLE);
        ScreenUtils.hideInputKeyBoard(this);
        emotionEditor.getPopUpWindow().dismiss();
    }

    public void hideSendCommentLoading(){
        mRel_Send_Comment_Loading.setVisibility(View.GONE);
    }
	/**
	 * 请求当前评论的详细信息
	 */
	private void startReplyParentRequest() {
		// Used both for the first load without CommentInfo and for retries. It sends comment_id
		// and parent_id to the endpoint that matches replyType.
		hideErrorIndicator();
		showLoadingIndicator();
		String url;
		if (replyType == 2) {
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("pid", prpr_id);
			parameters.put("comment_id", comment_id);
			parameters.put("parent_id", parent_id);
			url = RequestHelper.getRequestUrl("Prpr/getCommentDetail",
					parameters);
		} else {
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("topic_id", topicId);
			parameters.put("comment_id", comment_id);
			parameters.put("parent_id", parent_id);
			url = RequestHelper.getRequestUrl("Community/getCommentDetail",
					parameters);
		}
		GsonRequest<ReplyDetailResponse> mRequest = new GsonRequest<ReplyDetailResponse>(
				url, ReplyDetailResponse.class,
				new ReplyDetailResponseListener(),
				new ReplyDetailResponseErrorListener());
		mRequest.setShouldCache(false);
		ComicApplication.getRequestQueue().add(mRequest);
	}

    @Override
    public void onShowManagementPage(String from) {
        // Authority was granted. This opens the menu for the floor comment and also makes later
        // long presses on replies open their own menu directly.
        createOperationMenu(comment_id);
        replyAdapter.addLongClickListener(onManageReplyLongClickEvent);
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShowReportPage() {
        Intent intent = new Intent();
        intent.putExtra("REPORT_COMMENT_ID", comment_id);
        intent.setClass(ReplyListActivity.this, ReportActivity.class);
        intent.putExtra("REPORT_SOURCE", "REPORT_SOURCE_TOPIC");
        intent.putExtra("REPORT_TOPIC_ID", topicId);
        UIHelper.showActivityWithIntent(ReplyListActivity.this, intent);
    }

    @Override
    public void onShowManageResult(CommunityPresenter.Action action, boolean success, String errorString) {
        // Only DELETE_COMMENT gets a label; any other action shows just "成功" or "失败".
        String costomString = "";
        switch (action) {
            case DELETE_COMMENT:
                costomString = "删除评论";
                break;
        }
        ToastUtil.showToast(costomString + (success ? "成功" : "失败"));
        if (action.equals(CommunityPresenter.Action.DELETE_COMMENT) && success) {
            // After a successful delete, the next page of replies is requested (topicPageNum + 1).
            startReplyCommentRequest();
        }
    }
	
	private void createOperationMenu(final String deleteId){
		final List<String> items = new ArrayList<String>();
		items.add("删除");
		items.add("举报");
		
		// Confirming calls the presenter delete and removes the row from the adapter at once,
		// without waiting for the server result.
		final NormalTwoBtnDialog.OnButtonClickEvent event=new NormalTwoBtnDialog.OnButtonClickEvent() {
			
			@Override
			public void onPress(boolean isOk) {
				
				mPresenter.deleteComment(topicId, deleteId);
				replyAdapter.deleteItem(deleteId);
			}
		};
		
		SystemMenuDialog.DialogHandler handler = new SystemMenuDialog.DialogHandler() {
			
			@Override
			public void onPress(int position) {
				// Position 0 is "删除", which asks for confirmation. Position 1 is "举报", which opens
				// ReportActivity for the same comment id.
				switch(position){
				case 0:{
					DialogHelper.getNormalTwoBtnDialog(ReplyListActivity.this,
							"删除", "是否确定要删除此条评论 ?", "取消", "确定",event);
				}break;
				case 1:{
					Intent intent = new Intent();
					intent.setClass(ReplyListActivity.this,ReportActivity.class);
					intent.putExtra("REPORT_COMMENT_ID", deleteId);
					intent.putExtra("REPORT_SOURCE", "REPORT_SOURCE_TOPIC");
					intent.putExtra("REPORT_TOPIC_ID", topicId);
					UIHelper.showActivityWithIntent(ReplyListActivity.this, intent);
				}break;
				}
			}
		};
		
		DialogHelper.getTopicManagerDialog(this, items, handler);
	}
	
	/**
	 * 请求当前评论的详细信息, 检查评论是否已被删除
	 */
	private void startCommentAliveCheckRequest() {
		// Unlike the detail request, this sends no parent_id. Errors are ignored, and a -1004
		// response only shows a toast while the screen stays open.
		HashMap<String, String> parameters = new HashMap<String, String>();
		String url;
		if (replyType == 2) {
			parameters.put("pid", prpr_id);
			parameters.put("comment_id", comment_id);
			url = RequestHelper.getRequestUrl("Prpr/getCommentDetail",
					parameters);
		} else {
			parameters.put("topic_id", topicId);
			parameters.put("comment_id", comment_id);
			url = RequestHelper.getRequestUrl("Community/getCommentDetail",
					parameters);
		}
		GsonRequest<ReplyDetailResponse> mRequest = new GsonRequest<ReplyDetailResponse>(
				url, ReplyDetailResponse.class,
				new CommentAliveCheckResponseListener(),
				new EmptyErrorResponse());
		mRequest.setShouldCache(false);
		ComicApplication.getRequestQueue().add(mRequest);
	}

	/**
	 * 请求该楼的回复列表(分页)
	 */
	private void startReplyCommentRequest() {
		// Asks for page topicPageNum + 1 of the replies under parent_id. Both the first load and
		// every load-more go through here.
		String url;
		if (replyType == 2) {
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("pid", prpr_id);
			parameters.put("comment_id", parent_id);
			parameters.put("page", (topicPageNum + 1) + "");
			parameters.put("listcnt", topicPageCount + "");
			url = RequestHelper.getRequestUrl("Prpr/replyList", parameters);
		} else {
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("comic_id", comic_id);
			parameters.put("topic_id", topicId);
			parameters.put("comment_id", parent_id);
			parameters.put("page", (topicPageNum + 1) + "");
			parameters.put("listcnt", topicPageCount + "");
			url = RequestHelper.getRequestUrl("Community/replyList", parameters);
		}
		GsonRequest<ReplyInfoListResponse> mRequest = new GsonRequest<ReplyInfoListResponse>(
				url, ReplyInfoListResponse.class,
				new ReplyListResponseListener(),
				new ReplyListResponseErrorListener());
		mRequest.setShouldCache(false);
		ComicApplication.getRequestQueue().add(mRequest);
	}

	private class ReplyDetailResponseListener implements
			Response.Listener<ReplyDetailResponse> {
		@Override
		public void onResponse(ReplyDetailResponse response) {
			hideLoadingIndicator();
			// Error code -1004 is treated as the comment being gone, so the screen closes. A
			// response with no data shows the error view.
			if (response != null
					&& response.getErrorCode() == -1004) {
				ToastUtil.showToast("评论不存在或已被删除");
				finish();
			} else {
				if (response != null && response.getData() != null) {
					commentInfo = response.getData();
					setHeader();
					// Resets paging so the list request that follows asks for page 1. The Prpr
					// branch does not send listcnt here but does in the list request.
					topicPageNum = 0;
					isDetailFetched = true;
					startReplyCommentRequest();
				} else {
					showErrorIndicator();
				}
			}
		}
	}

	private class ReplyDetailResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			showErrorIndicator();
		}
	}

	private class ReplyListResponseListener implements
			Response.Listener<ReplyInfoListResponse> {
		@Override
		public void onResponse(ReplyInfoListResponse response) {
			// The page counter advances and the load-more footer stops before the response is
			// checked.
			topicPageNum++;
			mList_Reply.onLoadMoreComplete();

			if (response == null || response.getData() == null
					|| !response.isSuccess()) {
				return;
			}
			// 记录刷新前的位置, 用于刷新后恢复listview的位置
			int count = reply_List.size();
			// Saves the count, the visible span and the first child's offset before appending, so
			// the scroll position can be restored afterwards.
			int headcount = mList_Reply.getLastVisiblePosition()
					- mList_Reply.getFirstVisiblePosition();
			int top = 0;
			if (mList_Reply.getChildAt(0) != null) {
				top = mList_Reply.getChildAt(0).getTop();
			}

			List<ReplyInfo> list = response.getData();
			reply_List.addAll(list);
			setReplyList();

			isHasMore=response.hasMore();
			
			// Further loading stays enabled only if the server reports more and this page was
			// non-empty. Otherwise the footer shows that there is nothing more.
			if (response.hasMore() && list != null && list.size() != 0) {
				mList_Reply.setCanLoadMore(true);
			}else{
				mList_Reply.showNoMore();
			}

			// Jumps to the top on the first list page of a preloaded comment (topicPageNum 2 with
			// no detail fetch), or when this page is the whole list. Otherwise it restores the
			// position: with 15 rows before, first visible 10 and last visible 15, the span is 5
			// and the selection becomes 11 at the saved offset.
			if ((topicPageNum == 2 && !isDetailFetched) || reply_List.size() == list.size()) {
				mList_Reply.setSelection(0);
			} else {
				mList_Reply.setSelectionFromTop(count - headcount + 1, top);
			}
		}
	}

	private class ReplyListResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed page shows a retry footer that requests the same next page again.
			mList_Reply.showTryAgain(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startReplyCommentRequest();
				}
			});
		}
	}

	private class CommentAliveCheckResponseListener implements
			Response.Listener<ReplyDetailResponse> {
		@Override
		public void onResponse(ReplyDetailResponse response) {
			if (response != null
					&& response.getErrorCode() == -1004) {
				ToastUtil.showToast("回复不存在或已被删除");
			}
		}
	}

	private void startSendReplyRequest() {
		// Refuses text equal to what was cached for this comic_id within ten minutes, then applies
		// UIHelper's send-rate limit. Both checks happen before the loading overlay is shown.
		if (CacheUtil.isTheSameInTenMinute(comic_id, emotionEditor.getEdit()
				.getText().toString().trim())) {
			ToastUtil
					.showToast(R.string.can_not_send_same_content_in_time);
			return;
		} else {
			if (!UIHelper.isCanSendComment()) {
				ToastUtil.showToast("提交过于频繁，请稍后重试");
				return;
			}
		}
        showSendCommentLoading();

		String url;
		HashMap<String, String> parameters = new HashMap<String, String>();
		// Field names differ between the endpoints (nick_name versus nickName). comic_id and
		// comic_title are sent only when non-empty.
		if (replyType == 2) {
			parameters.put("pid", prpr_id);
			parameters.put("nick_name", LoginManager.getInstance()
					.getName());
			parameters.put("parent_id", parent_id);
			// isSecondReply picks the target: the floor when true, or comment_id when a reply was
			// chosen as the target.
			if (isSecondReply) {
				parameters.put("comment_id", parent_id);
			} else {
				parameters.put("comment_id", comment_id);
			}
			parameters.put("content", emotionEditor.getEdit()
					.getText().toString().trim());
			parameters.put("to_uin", to_uin);
			parameters.put("to_nick",
					StringUtil.convertEnter(to_nick));

			url = RequestHelper.getRequestUrl("Prpr/addReply");
		} else {
			parameters.put("nickName", LoginManager.getInstance()
					.getName());
			parameters.put("topic_id", topicId);
			if (comic_id != null && !comic_id.equals("")) {
				parameters.put("comic_id", comic_id);
			}
			if (comic_title != null
					&& !comic_title.equals("")) {
				parameters.put("comic_title",
						StringUtil.convertString(comic_title));
			}
			parameters.put("parent_id", parent_id);
			if (isSecondReply) {
				parameters.put("comment_id", parent_id);
			} else {
				parameters.put("comment_id", comment_id);
			}
			parameters.put("to_uin", to_uin);
			parameters.put("to_nick",
					StringUtil.convertEnter(to_nick));
			parameters.put("content", emotionEditor.getEdit()
					.getText().toString().trim());

			url = RequestHelper.getRequestUrl("Community/addReply");
		}
		GsonRequest<SendReplyResponse> mRequest = new GsonRequest<SendReplyResponse>(
				Method.POST, url, SendReplyResponse.class,
				new ReplyAddResponseListener(),
				new ReplyAddResponseErrorListener());
		mRequest.setShouldCache(false);
		mRequest.setParams(parameters);
		ComicApplication.getRequestQueue().add(mRequest);
	}

	private class ReplyAddResponseListener implements
			Response.Listener<SendReplyResponse> {
		@Override
		public void onResponse(SendReplyResponse response) {
            hideSendCommentLoading();
			// A null response would fail here, since isSuccess is called without a check.
			if (response.isSuccess()) {

				// The text is captured and cached before the editor is cleared. Without that
				// order, both the new row and the ten-minute duplicate cache would get an empty
				// string.
				String content = emotionEditor.getEdit().getText().toString()
						.trim();
				CacheUtil
						.saveMsgForContent(
								comic_id,
								emotionEditor.getEdit().getText().toString()
										.trim());
				emotionEditor.getEdit().setText("");
				ToastUtil.showToast(R.string.comment_send_success);

				if (response.data != null) {
					ReplyInfo item = response.data;
					// Fills the sender, target and content fields locally from the login data and
					// the current target, then builds the row.
					item.from_uin = ((Long.parseLong(LoginManager
							.getInstance().getUin()) ^ 0x140ed8L)) + "";
					item.from_nick = LoginManager.getInstance().getName();
					item.to_uin = to_uin;
					item.to_nick = to_nick;
					item.content = content;
					// The reply is appended locally only after the last page has loaded. Otherwise
					// a later load-more would bring it in with its page.
					if(!isHasMore){
						reply_List.add(item);
					}

					if (replyAdapter == null) {
						setReplyList();
					} else {
						replyAdapter.notifyDataSetChanged();
					}
				}
				Intent intent = new Intent();
				if (replyType == 2) {
                    intent.setAction(SEND_REPLY_SUCCESS);
				} else {
                    intent.setAction(SEND_COMMENT_SUCCESS);
				}
				intent.putExtra("commentString", commentString);
				intent.putExtra("STR_TO_UIN_ID", to_uin);
				intent.putExtra("STR_TO_NICK_ID", to_nick);
				intent.putExtra("BOOL_IS_SECOND_REPLY", isSecondReply);
				// Receivers get the floor id, not the reply id, under STR_MSG_COMMENT_ID.
				intent.putExtra("STR_MSG_COMMENT_ID", parent_id);
				sendBroadcast(intent);
				// 提交新人任务
				UserTaskHelper.submitTask("NEW_USER_REPLY");
			} else {
                ToastUtil.showToast(R.string.comment_send_fail);
			}
		}
	}

	private class ReplyAddResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
            hideSendCommentLoading();
            ToastUtil.showToast(R.string.comment_send_fail);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		getXgClickInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finishAction();
	}

	private void finishAction() {
		// When this is the only tracked activity, MainActivity is brought forward first, so
		// leaving does not exit the app.
		if (ActivitiesManager.getActivityNum() == 1) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.lin_back:
			finish();
			break;
		case R.id.nickname:
		case R.id.qqhead:
			// Parsing host_qq as a long throws if it is not numeric.
			UIHelper.showUserActivity(this, Long.parseLong(commentInfo.host_qq) + "");
			break;
		case R.id.content:
			// Tapping the comment text sets the reply target back to the floor author.
			clickNameToEnter(true, commentInfo.nick_name, commentInfo.host_qq,
					commentInfo.nick_name);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Return code 2 means the editor consumed the key. Return code -1 ends the screen, though
		// the key is still passed to the superclass.
		int retCode = emotionEditor.keyDown(keyCode);
		if (retCode == 2) {
			return true;
		}
		if (retCode == -1) {
			finishAction();
		}
		return super.onKeyDown(keyCode, event);
	}
}
