/*
 * Backs a chapter comment list whose single list can show one of three things, chosen by
 * contentState: a loading, empty or error row, one transparent mask row, or the loaded topics.
 * setData flattens the hot and new topic lists into one items list. The first entry is a spacer,
 * and a title row comes before each non-empty section. It then switches to the loaded state.
 * getCount, getItemViewType and getView all read contentState first, so any change to it must be
 * followed by notifyDataSetChanged, as setData, showMask and showError do. Topic rows are drawn by
 * TopicIndentationCardView and report their exposure through the owning activity.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.BaseBean;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.community.TopicIndentationCardView;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.activity.ChapterTopicListActivity;

import java.util.ArrayList;
import java.util.List;

public class ChapterTopicInfoListAdapter extends BaseAdapter {
	/**
	 * Built to move the view up by its own full height (from a Y offset of 0 to -1 times its
	 * height) over 500 ms.
	 */
	private TranslateAnimation slideAnimation;
	private OnCardActionListener itemClickListener;
	private TopicIndentationCardView.PraiseCallback cardCallback;

	/**
	 * Flattened rows in display order, each tagged with a local type: 0 spacer, 1 hot topic, 2 new
	 * topic, 3 section title.
	 */
	private List<BaseBean> items = new ArrayList<>();
	/**
	 * Passed unchanged to every card's setMsg; stays -1 until setCardStyle is called.
	 */
	private int cardStyle = -1;
	public int contentState = 0; // 页面状态 0:数据加载中 1:空数据 2:网络请求失败 3：数据加载完成 4：仅显示遮罩
	/**
	 * Size of items at the moment the new-topics title was added, so it counts the spacer, titles
	 * and hot topics, not hot topics alone.
	 */
	private int hotCount = 0;
	private boolean showTag;
	public View loadingView;
	public LinearLayout loadingLayout;
	public LinearLayout emptyLayout;
	public LinearLayout errorLayout;
	public TextView emptyText;
	public String hintText;
	private ChapterTopicListActivity activity;
	private String sourceTag;

	public ChapterTopicInfoListAdapter(ChapterTopicListActivity activity) {
		this.activity = activity;
		slideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F,Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F,Animation.RELATIVE_TO_SELF, -1.0F );
		slideAnimation.setDuration(500);
	}

	@Override
	public BaseBean getItem(int position) {
		// Outside the loaded state, and for out-of-range positions, a new BaseBean is returned, so
		// callers never receive null.
		if (this.contentState == 3) {
			if (position < items.size()) {
				return items.get(position);
			}
		}
		return new BaseBean();
	}

	public int getHotCount() {
		return hotCount;
	}

	public boolean isHotItem(int position) {
		// Depends on the local type that setData stamped on the topic; placeholder beans from
		// getItem never match.
		return getItem(position).getLocalType() == 1;
	}

	public boolean isNewItem(int position) {
		return getItem(position).getLocalType() == 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type per local type value: 0 mask, 1 hot, 2 new, 3 title.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		if (this.contentState == 3) {
			int type = getItem(position).getLocalType();
			return type;
		}
		// In every non-loaded state the single row reports BaseAdapter's default type.
		return super.getItemViewType(position);
	}

	@Override
	public int getCount() {
		if (this.contentState == 3) {
			return items.size();
		}
		// Loading, empty, error and mask states all render exactly one row.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (this.contentState == 3) {
			// 考虑滑动过程中convertView有值的情况
			int viewType = this.getItemViewType(position);
			BaseBean item = getItem(position);
			// Holders are reused through the view tag, so a recycled view is assumed to carry the
			// holder class that matches this view type.
			if (viewType == 1 || viewType == 2) {
				// 热门吐槽与最新吐槽视图
				TopicHolder holder;
				if (convertView != null && convertView.getTag() != null) {
					holder = (TopicHolder) convertView.getTag();
				} else {
					holder = new TopicHolder(activity);
					view = holder.cardView;
					view.setTag(holder);
				}
				if (item instanceof Topic) {
					Topic p = (Topic) item;
					TopicIndentationCardView h = holder.cardView;
					// position + 1 gives the card a one-based rank across the whole list, spacer
					// and titles included.
					h.setMsg(p, cardStyle, position + 1, sourceTag);
					if (isHotItem(position) ) {
						h.setMtaInfo(activity , "hot", p.topicId , "" , "");
					} else if (isNewItem(position) ) {
						h.setMtaInfo(activity , "new", p.topicId , "" , "");
					}
					h.setCallback(cardCallback);
					// Asks the activity whether this topic still needs reporting, and records the
					// id returned by bindPosition so that it is reported only once.
					if (activity.checkIsNeedReport(p.topicId)) {
						activity.addAlreadyReportId(h.bindPosition(p.getLocalIndex()));
					}
				}
			} else if (viewType == 3) {
				TitleHolder holder;
				if (convertView != null && convertView.getTag() != null) {
					holder = (TitleHolder) convertView.getTag();
				} else {
					holder = new TitleHolder();
					view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_chapter_topic_list_title, null);
					holder.view = view;
					holder.view.setBackgroundColor(
							parent.getResources().getColor(ColorRes2.background_color_default));
					holder.placeholder = holder.view.findViewById(ViewIds.placeholder);
					holder.titleView = view.findViewById(ViewIds.title);
					holder.divider = view.findViewById(ViewIds.divider);
					view.setTag(holder);
				}
				if (item instanceof TitleBean) {
					TitleBean title = (TitleBean) item;
					holder.titleView.setText(title.title);
					// The hot-section title appears directly under the spacer, so its divider and
					// top placeholder are hidden; the new-section title keeps both to separate it
					// from the hot topics above.
					if (TextUtils.equals(title.title, "最热章评")) {
						holder.divider.setVisibility(View.GONE);
						holder.placeholder.setVisibility(View.GONE);
					} else {
						holder.divider.setVisibility(View.VISIBLE);
						holder.placeholder.setVisibility(View.VISIBLE);
					}
				}
			} else if (viewType == 0) {
				// The spacer at position 0 is drawn as the transparent, clickable mask view.
				view = bindMaskView(convertView);
			}
		} else if (this.contentState == 4) {
			view = bindMaskView(convertView);
		}
		// 数据异常时显示加载、空、错误三种视图
		else {
			// The state view is inflated once and then shared by every non-loaded state, and its
			// subviews are cached in the public fields.
			if (loadingView == null) {
				loadingView = LayoutInflater.from(activity).inflate(
						LayoutRes2.layout_list_loading_errore_mpty, null);
				loadingLayout = (LinearLayout) loadingView.findViewById(ViewIds.loading);
				emptyLayout = (LinearLayout) loadingView.findViewById(ViewIds.empty);
				errorLayout = (LinearLayout) loadingView.findViewById(ViewIds.error);
				emptyText = (TextView) loadingView.findViewById(ViewIds.empty_tx);
			}
			view = loadingView;
			updateLoadingState();
		}
		return view;
	}

	private void updateLoadingState() {
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Fixes the state row at half the screen height, whatever the content.
		params.height = (int)(ScreenUtils.getScreenHeight() * 0.5);
		loadingView.setLayoutParams(params);
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		// All three panes are hidden first, so exactly one is visible afterwards: state 0 shows
		// loading, 1 shows empty, and any other value (normally 2) shows error.
		if (this.contentState == 0) {
			loadingLayout.setVisibility(View.VISIBLE);
		} else if (this.contentState == 1) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}
		// The default empty text is replaced only when hintText is non-null and non-empty.
		if (this.hintText != null && !this.hintText.equals("")) {
			emptyText.setText(this.hintText);
		}
	}
	private View bindMaskView(View convertView) {
		MaskHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (MaskHolder) convertView.getTag();
		} else {
			holder = new MaskHolder(activity);
			convertView = holder.view;
			convertView.setTag(holder);
		}
		// The height is recalculated on every bind, so a change to showTag takes effect on the
		// next redraw.
		holder.updateLayout(showTag);
		return convertView;
	}

	public void setCardCallback(TopicIndentationCardView.PraiseCallback cardCallback) {
		this.cardCallback = cardCallback;
	}

	/**
	 * Example: 2 hot and 3 new topics give [spacer, hot title, hot0, hot1, new title, new0, new1,
	 * new2], hotCount = 5 and local indices 0 to 4, running on across both lists. With both lists
	 * empty only the spacer remains and hotCount is 1.
	 */
	public void setData(List<Topic> hotTopics, List<Topic> newTopics, String sourceTag) {
		this.sourceTag = sourceTag;
		items.clear();
		items.add(new EmptyBean());
		int topicIndex = 0;
		if (!hotTopics.isEmpty()) {
			BaseBean hotTitle = new TitleBean("最热章评");
			hotTitle.setLocalType(3);
			items.add(hotTitle);
		}
		for (int i = 0; i < hotTopics.size(); i++) {
			Topic o = hotTopics.get(i);
			// Mutates the caller's Topic objects by setting their index and type in place.
			o.setLocalIndex(topicIndex++);
			o.setLocalType(1);
			items.add(o);
		}
		if (!newTopics.isEmpty()) {
			BaseBean hotTitle = new TitleBean("最新章评");
			hotTitle.setLocalType(3);
			items.add(hotTitle);
		}
		hotCount = items.size();
		for (int i = 0; i < newTopics.size(); i++) {
			Topic o = newTopics.get(i);
			o.setLocalIndex(topicIndex++);
			o.setLocalType(2);
			items.add(o);
		}
		LogUtil.info("ChapterTopicInfoListAdapter", "setData: " + hotTopics.size() + " " + newTopics.size() + " " + items.size());
		// Switching to the loaded state here means the notify call below rebuilds the list from
		// items.
		contentState = 3;
		notifyDataSetChanged();
	}

	public void setItemClickListener(OnCardActionListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setCardStyle(int cardStyle) {
		this.cardStyle = cardStyle;
	}

	public void setShowTag(boolean showTag) {
		this.showTag = showTag;
	}

	public void showMask() {
		// Hides all data rows and shows one mask row, while items itself is kept.
		contentState = 4;
		notifyDataSetChanged();
	}

	/**
	 * A transparent spacer as tall as the top margin plus the action bar height, and taller by the
	 * tag height when showTag is set; a tap on it goes to the OnCardActionListener.
	 */
	public class MaskHolder {
		public View view;

		public MaskHolder(Context context) {
			view = new View(context);
			view.setBackground(context.getResources().getDrawable(DrawableRes2.full_transparent));
			view.setOnClickListener(this::handleClick);
		}

		private void handleClick(View view) {
			if (itemClickListener != null) {
				itemClickListener.onCardAction();
			}
		}

		public void updateLayout(boolean showTag) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int paramsHeight = view.getResources().getDimensionPixelSize(DimenRes.chapter_topic_margin_top);
			paramsHeight += view.getResources().getDimensionPixelSize(DimenRes.chapter_topic_action_bar_height);
			params.height = showTag ? paramsHeight + view
					.getResources().getDimensionPixelSize(DimenRes.chapter_topic_list_tag_height) : paramsHeight;
			view.setLayoutParams(params);
		}
	}

	public interface OnCardActionListener {
		void onCardAction();
	}

	private static class TopicHolder {
		public TopicIndentationCardView cardView;

		TopicHolder(Context context) {
			cardView = new TopicIndentationCardView(context);
			cardView.setBackgroundColor(context.getResources().getColor(ColorRes2.background_color_default));
		}
	}

	private static class TitleBean extends BaseBean {
		public String title;

		public TitleBean(String title) {
			this.title = title;
		}
	}

	private static class TitleHolder {
		public View view;
		public TextView titleView;
		public View placeholder;
		public View divider;
	}

	/**
	 * Its local type 0 marks the spacer row that getView renders with bindMaskView.
	 */
	private static class EmptyBean extends BaseBean{
		public EmptyBean() {
			setLocalType(0);
		}
	}

	/**
	 * Shows the failed state (contentState 2) as the single state row.
	 */
	public void showError() {
		contentState = 2;
		notifyDataSetChanged();
	}
}
