/*
 * Binds a list of CommentInfo to rows of a topic's comment list. When the inherited type is not 3,
 * it instead shows one full-height placeholder for loading, empty or error. Each comment row shows
 * an avatar, badges, a floor number and content with emotions, plus a nested replyAdapter for the
 * comment's inline replies. Tapping a row, a reply or the "more replies" text opens
 * UIHelper.showReplyListActivity with the constructor's ids and target_type. getView stores
 * positions and user ids as view tags, and the shared click listeners read those tags back when a
 * click happens.
 */
package com.qq.ac.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.MyListView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class TopicDetailCommentListAdapter extends HeaderViewAdapter {

	/**
	 * Replaced by the caller's list in the constructor. Positions stored in view tags index into
	 * it at click time, so they only match if the list is unchanged since the row was bound.
	 */
	private List<CommentInfo> data = new ArrayList<CommentInfo>();

	private String comic_id,topic_id,comic_title;
	private Context context;
	/**
	 * Stays 0 until setTargetType is called. It is read when a click happens, not when a row is
	 * bound.
	 */
	private int target_type;

	public TopicDetailCommentListAdapter(List<CommentInfo> data,Context context, String comic_id,String topic_id,String comic_title) {
		super();
		this.data = data;
		this.context = context;
		this.topic_id = topic_id;
		this.comic_id = comic_id;
		this.comic_title = comic_title;
	}

	@Override
	public int getCount() {
		// Placeholder mode reports exactly one row, which getView fills with the shared
		// placeholder view.
		return type == 3 ? data.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		// In placeholder mode this returns the boxed Integer 0 instead of a CommentInfo.
		return type == 3 ? data.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With no context nothing can be inflated, so the recycled view is handed back unchanged,
		// and it may be null.
		if (context == null) {
			return convertView;
		} else {
			// 3: content rows; other values show the loading / empty / error placeholder
			if (type == 3) {
				CommentHolder holder = null;
				// A view without a tag cannot be cast to CommentHolder, so it is inflated afresh.
				// The placeholder view is one such view, because this method never tags it.
				if (convertView == null || convertView.getTag() == null) {
					holder = new CommentHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_detail_comment, null);

					holder.mIv_QQHead = (RoundImageView) convertView.findViewById(R.id.qqhead);
					holder.mView_Click_Head = convertView.findViewById(R.id.click_head);
					holder.mTv_Comment_Seq = (TextView) convertView.findViewById(R.id.comment_seq);
					holder.mIv_Top = (ImageView) convertView.findViewById(R.id.iv_top);
					holder.mTv_NickName = (TextView) convertView.findViewById(R.id.nickname);
					holder.mIv_isArtist = (ImageView) convertView.findViewById(R.id.imageType);
					holder.mTv_isVip = (VipIcon) convertView.findViewById(R.id.detailVip);
					holder.mTv_level = (LvIcon) convertView.findViewById(R.id.detailLevel);
					holder.mTv_Date = (TextView) convertView.findViewById(R.id.date);
					holder.mIv_Enter_Comment = (ImageView) convertView.findViewById(R.id.enter_comment);

					holder.mTv_Content = (TextView) convertView.findViewById(R.id.content);

					holder.mView_Line = convertView.findViewById(R.id.line);

					holder.mList_Reply = (MyListView) convertView.findViewById(R.id.reply_list);

					holder.mTv_Reply_Count = (TextView) convertView.findViewById(R.id.reply_count);
					// Attached once per inflated row. It reads the position tag that is rewritten
					// on every bind below, so a recycled row opens the comment it currently shows.
					holder.mTv_Reply_Count.setOnClickListener(gotoReplyListActiviyListener);

					convertView.setTag(holder);
				} else {
					holder = (CommentHolder) convertView.getTag();
				}

				final CommentInfo info = data.get(position);
				// Rebound on every call because a recycled row can move to a different position.
				holder.mIv_Enter_Comment.setTag(position);
				holder.mTv_Reply_Count.setTag(position);

				holder.mView_Click_Head.setTag(info.hostQq);
				holder.mTv_NickName.setTag(info.hostQq);

				// Talent comments send avatar and nickname taps to the daren screen, and all other
				// comments to the user screen. Both listeners read the hostQq tag set just above.
				if (info.isTalent()) {
					holder.mView_Click_Head.setOnClickListener(gotoDarenActivityListener);
					holder.mTv_NickName.setOnClickListener(gotoDarenActivityListener);
				} else {
					holder.mView_Click_Head.setOnClickListener(gotoVisitorCenterActivityListener);
					holder.mTv_NickName.setOnClickListener(gotoVisitorCenterActivityListener);
				}
				// A new listener is made on each bind and captures the final info, so a row tap
				// always opens the comment bound most recently.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelper.showReplyListActivity(context, topic_id, comic_id, comic_title, info.commentId, info.hostQq, info.nickName,true,info,target_type);
					}
				});
				if (info.getQqhead() != null) {
					// Only the size parameter in the avatar URL changes: a URL containing "s=640"
					// is requested with "s=100" instead. Other URLs pass through unchanged.
					ImageLoaderHelper.getLoader().loadImageWithDefalst(info.getQqhead().replace("s=640", "s=100"), holder.mIv_QQHead);
				} else {
					holder.mIv_QQHead.setImageResource(R.drawable.cover_default);
				}

			// 1 hides the badge and 2 shows the dav drawable. Any other value leaves the
			// visibility and image from the row's previous bind.
			if (info.isArtist == 1) {
				holder.mIv_isArtist.setVisibility(View.GONE);
			} else if (info.isArtist == 2) {
				holder.mIv_isArtist.setVisibility(View.VISIBLE);
				holder.mIv_isArtist.setImageResource(R.drawable.dav);
			}
				holder.mTv_level.setLv("" + info.level);
				// 1 and 2 switch the VIP icon off or on. Other values keep the recycled row's
				// previous state.
				if(info.isVip == 1) {
					holder.mTv_isVip.setNoVip();
				} else if(info.isVip == 2){
					holder.mTv_isVip.setIsVip();
				}

				if (info.isTopComment()) {
					holder.mIv_Top.setVisibility(View.VISIBLE);
				} else {
					holder.mIv_Top.setVisibility(View.GONE);
				}

				// Floor 12 renders as "12楼".
				holder.mTv_Comment_Seq.setText(info.floorSeq + "楼");
				if (info.nickName != null) {
					holder.mTv_NickName.setText(StringEscapeUtils.unescapeHtml4(info.nickName));
				} else {
					holder.mTv_NickName.setText("");
				}
				holder.mTv_Date.setText(info.date);
			// Null content is written back into the bean as "", so the unescape and emotion
			// parsing below always receive a string.
			if (info.content == null) {
				info.content = "";
			}
				holder.mTv_Content.setText(StringUtil.getEmotionContent(context, holder.mTv_Content, StringEscapeUtils.unescapeHtml4(info.content)));

				// Rows without replies hide the separator and the nested list. Any adapter left
				// from an earlier bind stays attached to the hidden list.
				if (info.replyList == null || info.replyList.size() == 0) {
					holder.mView_Line.setVisibility(View.GONE);
					holder.mList_Reply.setVisibility(View.GONE);
				} else {
					// A fresh replyAdapter is created on each bind, so the nested list always
					// reflects this comment's replyList.
					holder.adapter = new replyAdapter(info);
					holder.mList_Reply.setAdapter(holder.adapter);
					holder.mView_Line.setVisibility(View.VISIBLE);
					holder.mList_Reply.setVisibility(View.VISIBLE);
				}

				// The link appears only above 15 replies and counts those not shown inline. With
				// replyCount 20 and 3 inline replies it reads "更多17条回复>".
				if (info.replyCount > 15) {
					holder.mTv_Reply_Count.setVisibility(View.VISIBLE);
					holder.mTv_Reply_Count.setText("更多" + (info.replyCount-(info.replyList == null ? 0 : info.replyList.size())) + "条回复>");
				} else {
					holder.mTv_Reply_Count.setVisibility(View.GONE);
				}
			} else {
				// The placeholder view is inflated once and reused on every placeholder bind, with
				// its child views cached alongside it.
				if (mView_Main == null) {
					mView_Main = LayoutInflater.from(context).inflate(R.layout.layout_list_loading_errore_mpty, null);
					mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
					mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
					mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
					mTv_Empty = (TextView)mView_Main.findViewById(R.id.empty_tx);
				}
				convertView = mView_Main;
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				// The height is 80% of the screen, truncated by the cast, so a 1920-pixel screen
				// gives 1536.
				params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 0.8);
				mView_Main.setLayoutParams(params);

				// All three panels are hidden first so that exactly one shows. Type 0 shows
				// loading, 1 shows empty, and any other non-3 value shows error.
				mLin_Loading.setVisibility(View.GONE);
				mLin_Empty.setVisibility(View.GONE);
				mLin_Error.setVisibility(View.GONE);
				if (type == 0) {
					mLin_Loading.setVisibility(View.VISIBLE);
				} else if (type == 1) {
					mLin_Empty.setVisibility(View.VISIBLE);
				} else {
					mLin_Error.setVisibility(View.VISIBLE);
				}
				// The empty message is overridden only by a non-empty emptyString. Otherwise the
				// layout's own text stays, or the text set by an earlier call.
				if (emptyString != null && !emptyString.equals("")) {
					mTv_Empty.setText(emptyString);
				}
			}
			return convertView;
		}
	}

	private OnClickListener gotoReplyListActiviyListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the Integer position set in getView. It is read back through toString and
			// parseInt.
			int position = Integer.parseInt(v.getTag().toString());
			CommentInfo info = data.get(position);
				UIHelper.showReplyListActivity(context, topic_id, comic_id, comic_title, info.commentId, info.hostQq, info.nickName,true,info,target_type);
		}
	};

	public void setTargetType(int target_type) {
		this.target_type = target_type;
	}

	/**
	 * Cached in the row's tag so recycled rows skip findViewById.
	 */
	private static class CommentHolder {
		public RoundImageView mIv_QQHead;
		public View mView_Click_Head;
		public TextView mTv_Comment_Seq;
		public ImageView mIv_Top;
		public TextView mTv_NickName;
		public ImageView mIv_isArtist;
		public VipIcon mTv_isVip;
		public LvIcon mTv_level;
		public TextView mTv_Date;
		public ImageView mIv_Enter_Comment;
		public TextView mTv_Content;
		public View mView_Line;
		public MyListView mList_Reply;
		public TextView mTv_Reply_Count;
		public replyAdapter adapter;
	}

	/**
	 * Shows the replies embedded in one comment, reading topicInfo.replyList directly. getView
	 * only creates it when that list is non-null and non-empty, which getCount relies on.
	 */
	private class replyAdapter extends BaseAdapter {

		private CommentInfo topicInfo;

		private int nameColor;

		public replyAdapter(CommentInfo topicInfo) {
			this.topicInfo = topicInfo;
			// The nickname highlight colour is resolved once per adapter from the current theme's
			// product text colour.
			nameColor = ContextCompat.getColor(context, ThemeColorUtil.getTextColorProduct());
		}

		@Override
		public int getCount() {
			return topicInfo.replyList.size();
		}

		@Override
		public Object getItem(int position) {
			return topicInfo.replyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReplyHolder holder = null;
			// Listeners are attached only when a row is inflated. On reuse, only the tags and text
			// below are refreshed.
			if (convertView == null) {
				holder = new ReplyHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_reply, null);
				holder.mTv_Reply = (TextView) convertView.findViewById(R.id.reply);
				holder.mTv_From = (TextView) convertView.findViewById(R.id.from);
				holder.mTv_To = (TextView) convertView.findViewById(R.id.to);

				// Opens the reply list for the tapped reply's position, looked up from the tag set
				// on each bind.
				holder.mTv_Reply.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = Integer.parseInt(v.getTag().toString());
						ReplyInfo info = topicInfo.replyList.get(position);
						// Passes the reply's own commentId, fromUin and fromNick with false, and
						// keeps the parent comment as the info argument.
						UIHelper.showReplyListActivity(context, topic_id, comic_id, comic_title, info.commentId, info.fromUin, info.fromNick,false,topicInfo,target_type);
					}
				});

				// The daren/user choice is made from the parent comment at inflation time. Both
				// listeners read the uin tags set on each bind.
				if (topicInfo.isTalent()) {
					holder.mTv_From.setOnClickListener(gotoDarenActivityListener);
					holder.mTv_To.setOnClickListener(gotoDarenActivityListener);
				} else {
					holder.mTv_From.setOnClickListener(gotoVisitorCenterActivityListener);
					holder.mTv_To.setOnClickListener(gotoVisitorCenterActivityListener);
				}
				convertView.setTag(holder);
			} else {
				holder = (ReplyHolder) convertView.getTag();
			}

			ReplyInfo info = topicInfo.replyList.get(position);
			holder.mTv_Reply.setTag(position);
			holder.mTv_From.setTag(info.fromUin);
			holder.mTv_To.setTag(info.toUin);

			SpannableString spannableString;

			// Both the target nickname and target uin must be non-empty for the "from回复to:" form.
			// Otherwise only "from:" is shown.
			if (info.toNick != null && !info.toNick.equals("") && info.toUin != null && !info.toUin.equals("")) {
				String contentString = StringEscapeUtils.unescapeHtml4(info.fromNick + "回复" + info.toNick + ":");

				int index1Start = StringEscapeUtils.unescapeHtml4(info.fromNick).length();

				// Adding 2 skips the two characters of 回复. With fromNick "ab" and toNick "xyz",
				// the text is "ab回复xyz:…", and the coloured spans are 0–2 and 4–7.
				int index2Start = StringEscapeUtils.unescapeHtml4(info.fromNick).length() + 2;
				int index2End = index2Start + StringEscapeUtils.unescapeHtml4(info.toNick).length();

				spannableString = new SpannableString(StringUtil.getEmotionContent(context, holder.mTv_Reply, contentString + StringEscapeUtils.unescapeHtml4(info.content)));
				spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, index1Start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(nameColor), index2Start, index2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.mTv_To.setVisibility(View.VISIBLE);
				holder.mTv_From.setText(info.fromNick);
				holder.mTv_To.setText(info.toNick);
			} else {
				// With no reply target, only the sender's name is coloured and the To view is
				// hidden.
				String contentString = StringEscapeUtils.unescapeHtml4(info.fromNick + ":");

				int index1Start = StringEscapeUtils.unescapeHtml4(info.fromNick).length();

				spannableString = new SpannableString(StringUtil.getEmotionContent(context, holder.mTv_Reply, contentString + StringEscapeUtils.unescapeHtml4(info.content)));
				spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, index1Start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.mTv_To.setVisibility(View.GONE);
				holder.mTv_From.setText(info.fromNick);
			}
			holder.mTv_Reply.setText(spannableString);
			return convertView;
		}
	}

	private static class ReplyHolder {
		TextView mTv_Reply;
		TextView mTv_From;
		TextView mTv_To;
	}

	private OnClickListener gotoVisitorCenterActivityListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag holds the hostQq, fromUin or toUin set during binding, passed on as a string
			// user id.
			UIHelper.showUserActivity(context, v.getTag().toString());
		}
	};

	private OnClickListener gotoDarenActivityListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the same user-id tag as the user-screen listener, but opens the daren screen
			// for talent comments.
			UIHelper.showDarenActivity(context, v.getTag().toString());
		}
	};

}
