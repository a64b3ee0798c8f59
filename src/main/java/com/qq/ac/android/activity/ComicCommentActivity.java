/*
 * Shows the comments for one comic page by page and lets a signed-in user post a new one. onInit
 * reads the comic id and title from the intent, both required, and wires the back button, the
 * input box and the send button. It then sets up the pull-to-refresh list and requests page 1. A
 * pull on the header reloads page 1 and replaces the list, while the footer loads page pageIndex+1
 * and appends it. pageIndex moves only after a successful load. The comments list is shared by
 * this activity, the list view and the adapter, and processSuccessResult fills it for both kinds
 * of load.
 */
package com.qq.ac.android.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicCommentAdapter;
import com.qq.ac.android.api.CommentAddRequest;
import com.qq.ac.android.api.CommentListRequest;
import com.qq.ac.android.api.CommentListResponse;
import com.qq.ac.android.api.data.ComicComment;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.UpdatableListView;

import java.util.List;

public class ComicCommentActivity extends BaseActivity {
	/**
	 * The 1-based number of the last page loaded successfully. The footer requests the page after
	 * it.
	 */
	private int pageIndex = 1;

	private UpdatableListView commentList;
	private ComicCommentAdapter commentAdapter;
	private EditText etContent;

	private String comicId;
	private String comicTitle;
	/**
	 * Built once on the first empty submit and shown again on later empty taps.
	 */
	private Toast mToast;
	/**
	 * The same list instance is given to commentList and to the adapter, and it is only changed in
	 * place.
	 */
	private List<ComicComment> comments = Lists.newArrayList();

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.comic_comment);

		comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
		// Guava's checkNotNull throws a NullPointerException when the extra is absent, which stops
		// setup before any view is wired.
		Preconditions.checkNotNull(comicId);

		comicTitle = getIntent().getStringExtra("STR_MSG_COMIC_TITLE");
		Preconditions.checkNotNull(comicTitle);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(comicTitle);
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		etContent = (EditText) findViewById(R.id.et_comment_content);
		etContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a touch-down while logged out is caught. Returning true consumes the touch,
				// so the field does not handle it and the login screen opens instead.
				if (event.getAction() == MotionEvent.ACTION_DOWN && !LoginManager.getInstance().isLogin()) {
					startActivity(LoginActivity.class);
					return true;
				}else{
					return false;
				}
			}
		});
		Button btnSubmit = (Button) findViewById(R.id.btn_comment_send);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means an entry made only of spaces counts as empty and shows the hint
				// toast instead of sending.
				String content = etContent.getText().toString().trim();
				if (content.length() > 0) {
					LoginManager.Account account = LoginManager.getInstance().getAccount();
					// The request carries the account's uid, ticket and nickname together with the
					// comic id, and RequestProgressConfig.requestWaiting shows a waiting indicator
					// while it runs.
					RequestManager.getInstance().startRequest(sendResponseListener, new CommentAddRequest(
							account.uid, account.ticket, account.nickName, comicId, content),
							RequestProgressConfig.requestWaiting(ComicCommentActivity.this, true));
				} else {

					if (mToast == null) {
						mToast = Toast.makeText(getApplicationContext(),
								R.string.comment_publish_hint,
								Toast.LENGTH_SHORT);
					}
					mToast.show();

				}
			}
		});

		initListView();
		RequestManager.getInstance().startRequest(updateResponseListener, new CommentListRequest(comicId, 1));
	}

	/**
	 * Only success is handled here, and the list is not reloaded, so a posted comment appears only
	 * after a later refresh.
	 */
	private OnRequestResponseListener sendResponseListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
			//提示评论提交成功
			Toast.makeText(getApplicationContext(), R.string.comment_publish_ok, Toast.LENGTH_SHORT).show();
			//清空自己输入的布局,收起输入法
			etContent.setText("");
			hideInputKeyBoard(etContent);
		}
	};

	private OnRequestResponseListener updateResponseListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
			// A refresh always fetches page 1, so resetting pageIndex makes the next footer load
			// ask for page 2.
			pageIndex = 1;
			processSuccessResult(successResult, true);
		}

		@Override
		public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
			// On failure both loading indicators are closed and marked as failed, and pageIndex
			// stays unchanged.
			updateFinish(false);
		}

		@Override
		public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			updateFinish(false);
		}
	};

	private OnRequestResponseListener moreResponseListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
			// pageIndex advances only on success. If pageIndex is 3, the footer asks for page 4.
			// Success sets it to 4, while a failure leaves it at 3 so the next try asks for page 4
			// again.
			pageIndex++;
			processSuccessResult(successResult, false);
		}

		@Override
		public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
			updateFinish(false);
		}

		@Override
		public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			updateFinish(false);
		}
	};


	/**
	 * Both the header and the footer are closed, because either kind of load may be the one that
	 * just finished.
	 */
	private void updateFinish(boolean success) {
		commentList.headerFinished(success);
		commentList.footerFinished();
	}

	private void processSuccessResult(SuccessResult successResult, boolean isUpdate) {
		CommentListResponse response = (CommentListResponse) successResult.getResponse();
		List<ComicComment> comments = response.getComicComments();
		updateFinish(true);
		// The footer is shown only while the response reports more pages.
		commentList.showFooter(response.hasMore());
		// Clearing happens only inside this branch, so a refresh that returns no comments leaves
		// the earlier comments on screen.
		if (!CollectionUtil.isNullOrEmpty(comments)) {
			if (isUpdate) {
				this.comments.clear();
			}
			this.comments.addAll(comments);
			commentAdapter.notifyDataSetChanged();

		}
	}

	private void initListView() {
		commentList = (UpdatableListView) findViewById(R.id.comment_list);
		commentList.setList(comments);
		commentList.showHeader(true);
		commentList.setCallback(new UpdatableListView.Callback() {
			@Override
			public void onFooterTriggerd() {
				// Requests the page after the last one loaded. moreResponseListener then
				// increments pageIndex on success.
				RequestManager.getInstance().startRequest(moreResponseListener,
						new CommentListRequest(comicId, pageIndex + 1));
			}

			@Override
			public void onHeaderTriggerd() {
				RequestManager.getInstance().startRequest(updateResponseListener,
						new CommentListRequest(comicId, 1));
			}
		});

		commentAdapter = new ComicCommentAdapter(this, commentList);
		commentAdapter.setList(comments);
		commentList.setAdapter(commentAdapter);
		// The footer stays hidden until the first response reports through hasMore that there are
		// more pages.
		commentList.showFooter(false);
		commentList.setAddFooterViewWhenListIsEmpty(true);
	}
}
