/*
 * Renders the replies under one comment as indented rows of tappable text. Each row shows a sender
 * nickname and, when the reply targets a different user, a target nickname, colored and followed
 * by the reply text with emotions. Taps on a nickname open that user's page, using the uin stored
 * as the view's tag. Taps and long presses on the reply text go to listeners supplied by the
 * caller, who reads the row position from the tag.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ReplyAdapter extends BaseAdapter {
	private Activity activity;
	private CommentInfo topicInfo;
	private List<ReplyInfo> replyList;
	/**
	 * Chosen once from the theme at construction, so a theme change afterwards does not recolor
	 * existing rows.
	 */
	private int nameColor;

	private View.OnLongClickListener onThirdReplyLongClickListener;

	/** 点击进入用户主页 */
	private View.OnClickListener gotoVisitorCenterActivityListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag holds the sender or target uin set in getView, never null because getView
			// replaces null uins with "".
			UIHelper.showUserActivity(activity, v.getTag().toString());
		}
	};

	private View.OnClickListener onThirdReplyClickListener;

	public ReplyAdapter(Activity activity, CommentInfo topicInfo,
			List<ReplyInfo> replyList, View.OnClickListener onThirdReplyClickListener) {
		this.activity = activity;
		this.topicInfo = topicInfo;
		this.replyList = replyList;
		this.onThirdReplyClickListener = onThirdReplyClickListener;
		// Night theme uses the night product color; any other theme uses orange.
		if ("theme_night".equals(ThemeManager.getInstance().getCurrentTheme())){
			nameColor = ComicApplication.getInstance().getResources().getColor(R.color.product_color_night);
		}else {
			nameColor = ComicApplication.getInstance().getResources().getColor(R.color.orange);
		}
	}

	public void addLongClickListener(View.OnLongClickListener listener) {
		this.onThirdReplyLongClickListener = listener;
	}

	/**
	 * Removes only the first reply whose commentId matches, then refreshes. Each entry needs a
	 * non-null commentId for the comparison.
	 */
	public void deleteItem(String id) {
		if (replyList != null) {
			Iterator<ReplyInfo> iter = replyList.iterator();
			while (iter.hasNext()) {
				ReplyInfo replyInfo = iter.next();
				if (replyInfo.commentId.equals(id)) {
					iter.remove();
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	@Override
	public int getCount() {
		// The reply list must be non-null here, unlike in deleteItem, which checks for null.
		return replyList.size();
	}

	@Override
	public Object getItem(int position) {
		return replyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyHolder holder = null;
		// Click listeners are attached only when a row is first inflated. This works because they
		// read their target from view tags that are reset on each bind.
		if (convertView == null) {
			holder = new ReplyHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_reply, null);
			holder.mTv_Reply = (TextView) convertView.findViewById(R.id.reply);
			holder.mTv_From = (TextView) convertView.findViewById(R.id.from);
			holder.mTv_To = (TextView) convertView.findViewById(R.id.to);
			holder.mTv_Reply.setOnClickListener(onThirdReplyClickListener);
			holder.mTv_From.setOnClickListener(gotoVisitorCenterActivityListener);
			holder.mTv_To.setOnClickListener(gotoVisitorCenterActivityListener);
			// Indents every reply 69dp so that it sits under its parent comment.
			convertView.setPadding(ScreenUtils.dip2px(activity, 69), 0, 0, 0);
			convertView.setTag(holder);
		} else {
			holder = (ReplyHolder) convertView.getTag();
		}
		// Set on every bind, because a long-click listener may be added after some rows were
		// created.
		if (null != onThirdReplyLongClickListener)
			holder.mTv_Reply.setOnLongClickListener(onThirdReplyLongClickListener);
		ReplyInfo info = replyList.get(position);
		// Replaces null names and uins in the bean itself, so later code can concatenate and
		// compare without null checks.
		info.fromNick = null == info.fromNick ? "" : info.fromNick;
		info.toNick = null == info.toNick ? "" : info.toNick;
		info.fromUin = null == info.fromUin ? "" : info.fromUin;
		info.toUin = null == info.toUin ? "" : info.toUin;

		SpannableString word;
		// The row position, read by the caller's click listener to find the reply.
		holder.mTv_Reply.setTag(position);
		holder.mTv_From.setTag(info.fromUin);
		holder.mTv_To.setTag(info.toUin);
		// The "A回复B:" form is used only when a target exists and is a different user; a reply to
		// oneself uses the plain "A:" form.
		if (info.toNick != null && !info.toNick.equals("")
				&& info.toUin != null && !info.toUin.equals("")
				&& !info.toUin.equals(info.fromUin)) {
			String name = StringEscapeUtils.unescapeHtml4(info.fromNick
					+ "回复" + info.toNick + ":");
			int indxtail = StringEscapeUtils.unescapeHtml4(info.fromNick)
					.length();
			// Span ends are measured on the unescaped text. For fromNick "A&amp;B" (3 characters
			// once unescaped) and toNick "C", the first span is 0–3, "回复" takes 3–5, and the
			// second span is 5–6.
			int indxtail1 = indxtail + 2;
			int indxtail2 = indxtail1
					+ StringEscapeUtils.unescapeHtml4(info.toNick).length();

			String content = StringEscapeUtils.unescapeHtml4(info.content);
			word = new SpannableString(StringUtil.getEmotionContent(activity, holder.mTv_Reply,
					name + content));
			word.setSpan(new ForegroundColorSpan(nameColor), 0, indxtail,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			word.setSpan(new ForegroundColorSpan(nameColor), indxtail1,
					indxtail2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.mTv_To.setVisibility(View.VISIBLE);
			if (null != info.fromNick) {
				holder.mTv_From.setText(StringEscapeUtils
						.unescapeHtml4(info.fromNick));
			}
			if (null != info.toNick) {
				holder.mTv_To.setText(StringEscapeUtils
						.unescapeHtml4(info.toNick));
			}
		} else {
			// Plain form: only the sender is colored, and the target view is hidden so that a
			// recycled row drops its old target.
			String name = StringEscapeUtils.unescapeHtml4(info.fromNick + ":");
			int indxtail = StringEscapeUtils.unescapeHtml4(info.fromNick)
					.length();
			String content = StringEscapeUtils.unescapeHtml4(info.content);
			word = new SpannableString(StringUtil.getEmotionContent(activity, holder.mTv_Reply,
					name + content));
			word.setSpan(new ForegroundColorSpan(nameColor), 0, indxtail,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.mTv_To.setVisibility(View.GONE);
			if (null != info.fromNick) {
				holder.mTv_From.setText(StringEscapeUtils
						.unescapeHtml4(info.fromNick));
			}
		}
		// Set last, after both branches have built the spanned text.
		holder.mTv_Reply.setText(word);
		return convertView;
	}

	private static class ReplyHolder {
		/** 评论 */
		TextView mTv_Reply;
		/** 发表用户 */
		TextView mTv_From;
		/** 被评论用户 */
		TextView mTv_To;
	}

}
