/*
 * Renders a comic's community topic posts as ListView rows, or, outside list mode, as one shared
 * panel for the loading, empty or error state. The public int type selects the mode through
 * showLoading, showEmpty, showError and showList, and getCount follows it, so rows appear only
 * after showList. Each row's praise flag and count are merged with a locally stored counter keyed
 * by topic id. Tapping praise updates the row and that counter at once and queues an add-good
 * POST. Tapping the avatar or nickname opens an author or user page depending on the poster.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * The adapter is its own click listener for the avatar area, nickname and praise area of every
 * row; getView tags each of those views with the row position, which onClick parses back to index
 * data.
 */
public class TopicInfoListAdapter extends BaseAdapter implements View.OnClickListener {

	private List<TopicInfo> data = new ArrayList<TopicInfo>();
	private Activity activity;
	private String comicId;
	/**
	 * Slides a view upward by its own full height (Y from 0 to -1 of self) over 500 ms; onClick
	 * plays it on the praise feedback text.
	 */
	private TranslateAnimation mHiddenAction;

	/**
	 * The list is held by reference, so the caller's later edits show after notifyDataSetChanged;
	 * comicId is sent with every praise request.
	 */
	public TopicInfoListAdapter(List<TopicInfo> data, Activity activity,
			String comicId) {
		this.activity = activity;
		this.data = data;
		this.comicId = comicId;
		mHiddenAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(500);
		// getView reads this per-topic praise store and onClick writes it, so a praise outlasts
		// row rebinding and reloads of the server list.
		counterModel = new CounterDBImpl();
	}

	public LinearLayout mLin_Loading;
	public LinearLayout mLin_Empty;
	public LinearLayout mLin_Error;
	public TextView mTv_Empty;
	/**
	 * Display mode: 0 loading, 1 empty, 2 error, 3 list; any other value is drawn like error by
	 * getView and counted as one row.
	 */
	public int type = 0;
	/**
	 * One view shared by all non-list states, inflated on first need and reused on every later
	 * non-list call.
	 */
	public View mView_Main;
	/**
	 * When non-null and non-empty, replaces the empty-state text each time the state panel is
	 * bound.
	 */
	public String emptyString;
	private ICounterData counterModel;
	/**
	 * Value 1 sets the image grid's source type to 6 and the praise analytics event to (4, 8); any
	 * other value uses 2 and (6, 2).
	 */
	public int form = 0;

	public void showLoading() {
		type = 0;
		notifyDataSetChanged();
	}

	public void showEmpty() {
		type = 1;
		notifyDataSetChanged();
	}

	public void showError() {
		type = 2;
		notifyDataSetChanged();
	}

	public void showList() {
		type = 3;
		notifyDataSetChanged();
	}

	/**
	 * In list mode binds data.get(position) into a recycled or new row; otherwise returns the
	 * shared state panel whatever the position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (type == 3) {
			TopicHolder holder = null;
			// The state panel from the other mode carries no tag, so a tagless convertView is not
			// reused as a row.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_comic_detail_topic, null);
				holder = new TopicHolder();
				holder.mIv_qqhead = (RoundImageView) convertView
						.findViewById(R.id.qqhead);
				holder.mView_Click_Head = convertView
						.findViewById(R.id.click_head);
				holder.mTv_isArtist = (ImageView) convertView
						.findViewById(R.id.imageType);
				holder.mTv_isVip = (VipIcon) convertView
						.findViewById(R.id.detailVip);
				holder.mTv_level = (LvIcon) convertView
						.findViewById(R.id.detailLevel);
				holder.mTv_Date = (TextView) convertView.findViewById(R.id.date);
				holder.mTv_NickName = (TextView) convertView
						.findViewById(R.id.nickName);
				 holder.mTv_Title = (TextView)
				 convertView.findViewById(R.id.title);
				 holder.iv_grade = (ImageView)
				 convertView.findViewById(R.id.grade_icon);
				holder.mTv_Content = (TextView) convertView
						.findViewById(R.id.content);
				holder.mTv_From = (TextView) convertView.findViewById(R.id.from);
				holder.mTv_Chapter_Info = (TextView) convertView
						.findViewById(R.id.chapter_info);
				holder.mTv_Comment_Count = (TextView) convertView
						.findViewById(R.id.comment_count);
				holder.mLin_Good_Count = (LinearLayout) convertView
						.findViewById(R.id.lin_good_count);
				holder.mTv_Good_Count = (TextView) convertView
						.findViewById(R.id.good_count);
				holder.mIv_Good_Count = (ThemeIcon) convertView
						.findViewById(R.id.good_img);
				holder.vote_pic = (ImageView) convertView
						.findViewById(R.id.vote_pic);
				holder.mGrid_Attach = (GridView) convertView
						.findViewById(R.id.attach);
				holder.mView_Click_Head.setOnClickListener(this);
				holder.mTv_NickName.setOnClickListener(this);
				holder.mLin_Good_Count.setOnClickListener(this);
				convertView.setTag(holder);
			} else {
				holder = (TopicHolder) convertView.getTag();
			}
			final TopicInfo info = data.get(position);
			// Tags are reset on each bind because recycled views move between positions, and
			// onClick relies on them being current.
			holder.mView_Click_Head.setTag(position);
			holder.mTv_NickName.setTag(position);
			holder.mLin_Good_Count.setTag(position);

			if (info.qq_head != null) {
				// Replaces s=640 with s=100 in the avatar URL before loading; a null URL shows the
				// default cover instead.
				ImageLoaderHelper
						.getLoader()
						.loadImageWithDefalst(
								info.qq_head.replace("s=640", "s=100"),
								holder.mIv_qqhead);
			} else {
				holder.mIv_qqhead.setImageResource(R.drawable.cover_default);
			}
			if (!info.isArtist()) {
				holder.mTv_isArtist.setVisibility(View.GONE);
			} else if (info.isArtist()) {
				holder.mTv_isArtist.setVisibility(View.VISIBLE);
				holder.mTv_isArtist.setImageResource(R.drawable.dav);
			}

			// setLv takes a String, so the int level is concatenated with an empty string.
			holder.mTv_level.setLv(info.level + "");

			if (!info.isVip()) {
				holder.mTv_isVip.setNoVip();
			} else if (info.isVip()) {
				holder.mTv_isVip.setIsVip();
			}

			holder.mTv_Date.setText(info.date);
			if (info.nick_name != null) {
				holder.mTv_NickName.setText(StringEscapeUtils
						.unescapeHtml4(info.nick_name));
			} else {
				holder.mTv_NickName.setText("空");
			}
			if (info.extra_type == 2) {
				holder.vote_pic.setVisibility(View.VISIBLE);
			} else {
				holder.vote_pic.setVisibility(View.GONE);
			}
			// Hidden first so rows recycled from a graded post lose the icon; only the extra_type
			// 3 path below shows it again.
			holder.iv_grade.setVisibility(View.GONE);
			if (StringUtil.isNullOrEmpty(info.topic_title)) {
				holder.mTv_Title.setVisibility(View.GONE);
			} else {
				holder.mTv_Title.setVisibility(View.VISIBLE);
				// Vote posts (extra_type 2) get the vote_str resource text before the title, and
				// both are unescaped together.
				if (info.extra_type == 2) {
					String str = activity.getResources().getString(R.string.vote_str);
					String title = info.topic_title;
					holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(str+title));
				} else {
					holder.mTv_Title.setText(StringEscapeUtils
							.unescapeHtml4(info.topic_title));
					if (info.extra_type == 3) {
						holder.iv_grade.setVisibility(View.VISIBLE);
						// extra_info and its grade must be non-null here, since switching on a
						// null String throws; grades "10", "8", "6", "4" and "2" each pick an
						// icon, and any other value keeps the view's previous image.
						switch (info.extra_info.grade) {
						case "10":
							holder.iv_grade.setImageResource(R.drawable.best);
							break;
						case "8":
							holder.iv_grade.setImageResource(R.drawable.nice);
							break;
						case "6":
							holder.iv_grade.setImageResource(R.drawable.common);
							break;
						case "4":
							holder.iv_grade
									.setImageResource(R.drawable.disappoint);
							break;
						case "2":
							holder.iv_grade.setImageResource(R.drawable.bad);
							break;
						}
					} else {
						holder.iv_grade.setVisibility(View.GONE);
					}
				}
			}
			// Content is built as the string_top text if pinned, then the string_good text if
			// pink, then the content; a null content adds nothing.
			StringBuffer tempString = new StringBuffer();
			if (info.isTopState()) {
				tempString.append(activity.getResources().getString(R.string.string_top));
			}
			if (info.isPinkState()) {
				tempString.append(activity.getResources().getString(R.string.string_good));
			}
			tempString.append(info.content != null ? info.content : "");
			if (tempString.length() == 0) {
				tempString.append("");
			}
			// Literal backslash-n pairs are turned into real newlines before HTML unescaping, and
			// the result goes through getEmotionContent for display.
			holder.mTv_Content.setText(StringUtil.getEmotionContent(activity,
					holder.mTv_Content, StringEscapeUtils
							.unescapeHtml4(tempString.toString()
									.replace("\\n", "\n"))));

			// A showable chapter link replaces the from text; its listener is set on every bind so
			// it captures this row's info.
			if (info.chapter_info != null && info.chapter_info.isCanShow()) {
				holder.mTv_From.setVisibility(View.GONE);
				holder.mTv_Chapter_Info.setVisibility(View.VISIBLE);
				holder.mTv_Chapter_Info
						.setText(info.chapter_info.chapter_title);
				holder.mTv_Chapter_Info
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ComicBookUtil.startRead(activity,
										info.chapter_info.comic_id,
										info.chapter_info.chapter_id, null,
										false, null, 0);
							}
						});
			} else {
				holder.mTv_From.setVisibility(View.VISIBLE);
				holder.mTv_Chapter_Info.setVisibility(View.GONE);
				holder.mTv_From.setText(info.from);
			}

			 holder.mTv_Comment_Count.setText(info.comment_count + "");

			// The local praised flag wins, and the count becomes the larger of server and local
			// values: server 5, local 7 gives 7; server 9, local 7 keeps 9. The merged values are
			// written back into info.
			CounterBean bean = counterModel.getCounterInfo("1", info.topic_id,
					CounterBean.Type.TOPIC);
			if (bean != null) {
				info.isPraised = bean.isPraised();
				info.good_count = info.good_count > bean.getGoodCount() ? info.good_count
						: bean.getGoodCount();
			}
			// Icon type 1 pairs with the disabled praise image and 2 with the enabled one,
			// matching what onClick sets after a praise.
			if (info.isPraised) {
				holder.mIv_Good_Count.setImageResource(R.drawable.praise_disable);
				 holder.mIv_Good_Count.setIconType(1);
			} else {
				holder.mIv_Good_Count.setImageResource(R.drawable.praise_enable);
				 holder.mIv_Good_Count.setIconType(2);
			}
			holder.mTv_Good_Count.setText(info.good_count + "");

			if (info.attach != null && info.attach.size() != 0) {
				holder.adapter = new ImageAdapter(activity);
				if (form == 1) {
					holder.adapter.setFromType(6);
				} else {
					holder.adapter.setFromType(2);
				}
				holder.adapter.setList(info);
				holder.mGrid_Attach.setAdapter(holder.adapter);
				holder.mGrid_Attach.setVisibility(View.VISIBLE);
				// Columns equal the attachment count capped at 3: one image gives 1 column, two
				// give 2, five give 3.
				int i;
				if (info.attach.size() <= 3) {
					i = info.attach.size();
				} else {
					i = 3;
				}
				holder.mGrid_Attach.setNumColumns(i);
			} else {
				holder.mGrid_Attach.setVisibility(View.GONE);
			}

		} else {
			if (mView_Main == null) {
				mView_Main = LayoutInflater.from(activity).inflate(
						R.layout.layout_list_loading_errore_mpty, null);
				mLin_Loading = (LinearLayout) mView_Main
						.findViewById(R.id.loading);
				mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
				mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
				mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
			}
			convertView = mView_Main;
			// The state panel fills the width and half the screen height, e.g. a 1920 px screen
			// gives 960 px; all three sections are hidden, then the one for type is shown.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.height = (int) (DeviceManager.getInstance().getScreenHeight() * 0.5);
			mView_Main.setLayoutParams(lp);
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
			if (emptyString != null && !emptyString.equals("")) {
				mTv_Empty.setText(emptyString);
			}
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Non-list modes report one item so the list still asks for the single state panel.
		return type == 3 ? data.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class TopicHolder {
		public VipIcon mTv_isVip;
		public ImageView mTv_isArtist;
		public LvIcon mTv_level;
		public View mView_Click_Head;
		public RoundImageView mIv_qqhead;
		public TextView mTv_Date;
		public TextView mTv_NickName;
		public TextView mTv_Title;
		public TextView mTv_Content;
		public TextView mTv_From;
		public TextView mTv_Chapter_Info;
		public TextView mTv_Comment_Count;
		public TextView mTv_Good_Count;
		public LinearLayout mLin_Good_Count;
		public GridView mGrid_Attach;
		public ThemeIcon mIv_Good_Count;
		public ImageAdapter adapter;
		public ImageView iv_grade;
		public ImageView vote_pic;
	}

	/**
	 * Posts comicId, topic_id and the logged-in user's name to Community/addTopicGood with caching
	 * off, on the application's shared request queue.
	 */
	private void startComicInfoRequest(String topic_id, String nickName) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comicId);
		params.put("topic_id", topic_id);
		params.put("nick_name", LoginManager.getInstance().getName());

		String url = RequestHelper.getRequestUrl("Community/addTopicGood");
		GsonRequest<BaseResponse> mComicRequst = new GsonRequest<BaseResponse>(
				Request.Method.POST, url, BaseResponse.class,
				new AddTopicGoodResponseListener(),
				new AddTopicGoodResponseErrorListener());
		mComicRequst.setParams(params);
		mComicRequst.setShouldCache(false);
		RequestQueue requestQueue = ComicApplication.getRequestQueue();
		requestQueue.add(mComicRequst);
	}

	/**
	 * Neither listener changes any state, so the row update made in onClick stands whatever the
	 * server answers.
	 */
	private class AddTopicGoodResponseListener implements
			Response.Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse response) {

		}

	}

	private class AddTopicGoodResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	/**
	 * Avatar and nickname share one branch that chooses the author or user page by isArtist,
	 * passing host_qq.
	 */
	public void onClick(View v) {
		int index = Integer.parseInt(v.getTag().toString());
		switch (v.getId()) {
		case R.id.click_head:
		case R.id.nickName:
			if (data.get(index).isArtist()) {
				UIHelper.showAuthorActivity(activity, data.get(index).host_qq);
			} else {
				UIHelper.showUserActivity(activity, data.get(index).host_qq);
			}
			break;
		case R.id.lin_good_count:
			// The analytics event is sent on every praise tap, before the login check and even
			// when the row is already praised.
			if (form == 1) {
				MtaUtil.OnReadingTools(4, 8);
			} else {
				MtaUtil.OnReadingTools(6, 2);
			}
			if (LoginManager.getInstance().isLogin()) {
				// Already praised rows ignore the tap; otherwise the request is queued and the row
				// updated at once, not on response.
				if (!data.get(index).isPraised) {
					startComicInfoRequest(data.get(index).topic_id,
							data.get(index).nick_name);
					// v is the praise container, so these lookups find its child views within the
					// same row.
					TextView mTv_Good_Count = (TextView) v
							.findViewById(R.id.good_count);
					ThemeIcon mIv_Good_Count = (ThemeIcon) v
							.findViewById(R.id.good_img);
					TextView mTv_Praise_Animation = (TextView) v
							.findViewById(R.id.praise_animation);
					mTv_Praise_Animation.setVisibility(View.VISIBLE);
					mTv_Praise_Animation.startAnimation(mHiddenAction);
					mTv_Praise_Animation.setVisibility(View.INVISIBLE);
					// Pre-increment stores the new count in info before display: 12 becomes 13,
					// shown and then saved.
					mTv_Good_Count.setText((++data.get(index).good_count) + "");
					mIv_Good_Count.setImageResource(R.drawable.praise_disable);
					mIv_Good_Count.setIconType(1);
					data.get(index).isPraised = true;
					// Saving praised=true with the new count lets the merge in getView keep this
					// praise after the list reloads.
					counterModel.updateOrInsert("1", data.get(index).topic_id,
							data.get(index).good_count,
							data.get(index).comment_count, true,
							CounterBean.Type.TOPIC);
				}
			} else {
				// Logged-out users get a toast and are sent to LoginActivity; nothing is recorded
				// for the tap.
				ToastUtil.showToast(R.string.do_after_login);
				Intent intent = new Intent();
				intent.setClass(activity, LoginActivity.class);
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
