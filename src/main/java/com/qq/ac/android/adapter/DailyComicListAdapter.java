/*
 * Feeds a RecyclerView with a list of daily update cards. Row 0 is a fixed-height spacer of
 * headerHeight, followed by an optional header, the items and an optional footer. getItemViewType,
 * getItemId and getItemData share the same position offsets, so changing the row order means
 * changing all three together. Clicks on a card's title or cover are forwarded to
 * OnDailyItemListener with the item's action and report data. The adapter also serves as a Glide
 * preload provider that supplies each card's cover URL.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.qq.ac.android.bean.DailyDetailInfo;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.uistandard.covergrid.DailyListItemView;

import java.util.ArrayList;
import java.util.List;

public class DailyComicListAdapter extends HeaderAndFooterAdapter implements ListPreloader.PreloadModelProvider<String> {

	private OnDailyItemListener listener;

	public Activity activity;
	private List<DailyDetailInfo.UpdateItemData> items = new ArrayList<>();
	private List<String> tagColors = new ArrayList<>();
	private int headerHeight = 0;
	/**
	 * Screen width minus 30 dp; ItemHolder computes it again and applies it to every card it
	 * creates.
	 */
	private int itemWidth;
	/**
	 * -1 turns off video binding; any other value is passed to cards that carry a playable video.
	 */
	private int videoPosition = -1;

	public DailyComicListAdapter(Activity activity,int headerHeight) {
		this.activity = activity;
		itemWidth=ScreenUtils.getScreenWidth()-ScreenUtils.dpToPxWithContext(this.activity , 30.0F);
		this.headerHeight = headerHeight;
		tagColors.add("type_green");
		tagColors.add("type_blue");
		tagColors.add("type_yellow");
		tagColors.add("type_red");
	}

	public void setItems(List<DailyDetailInfo.UpdateItemData> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setVideoPosition(int videoPosition) {
		this.videoPosition = videoPosition;
	}

	public class ItemHolder extends RecyclerView.ViewHolder {

		private DailyListItemView listItemView;

		public ItemHolder(DailyListItemView listItemView) {
			super(listItemView);
			if (listItemView == null) {
				return;
			} else {
				this.listItemView = listItemView;
			}
			itemWidth = ScreenUtils.getScreenWidth()-ScreenUtils.dpToPxWithContext(activity , 30.0F);
			listItemView.setWidth(itemWidth);
		}

		public DailyListItemView getListItemView() {
			return listItemView;
		}
	}

	private void bindItem(final ItemHolder holder, final DailyDetailInfo.UpdateItemData itemData, final int position) {
		List<String> descriptions = new ArrayList<>();
		List<String> tags = new ArrayList<>();
		// 广告只有单个描述和标签
		if (itemData.getView().isAd()) {
			if (!TextUtils.isEmpty(itemData.getView().getDescription())) {
				descriptions.add(itemData.getView().getDescription());
			}
			if (!TextUtils.isEmpty(itemData.getView().getTag())) {
				tags.add(itemData.getView().getTag());
			}
		} else {
			descriptions = itemData.getView().getDescriptions();
			tags = itemData.getView().getTags();
		}
		// isHeaderPosition(position - 1) is true only when a header exists and this is position 2,
		// that is, the first item right after the header.
		holder.getListItemView().setViewData(itemData.getView().getTitle(), tags, itemData.getView().getButton(), itemData.getView().getPic(), itemData.getView().getPicTag(), descriptions, itemData.getView().getCommonNicKName(), itemData.getView().getCommonContent(), itemData.getView().isAd(), isHeaderPosition(position - 1));
		holder.getListItemView().setOnItemClickListener(new DailyListItemView.OnItemClickListener2() {

			@Override
			public void onTitleClick() {
				if (itemData.getButton() != null && listener != null) {
					// The adapter position is passed as the page argument.
					listener.onButtonClick(itemData.getButton(), itemData.getReport(), position);
				}
			}

			@Override
			public void onCoverClick() {
				if (itemData.getAction() != null && listener != null) {
					listener.onActionClick(itemData.getAction(), itemData.getReport(), position);
				}
			}
		});

		// Binds video only when a video position is set and the item has a video with a non-empty
		// vid; the comic id is read from the action params.
		if (videoPosition != -1 && itemData.getView().getVideo() != null && !TextUtils.isEmpty(itemData.getView().getVideo().getVid())) {
			String comicId = itemData.getAction().getParams().getComicId();
			holder.listItemView.setVideoInf(videoPosition, position, comicId, itemData.getView().getVideo());
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1:
				return new ItemHolder(new DailyListItemView(activity));
			case 2:{
				View view = new View(activity);
				// -1 is MATCH_PARENT, so the spacer fills the width and is exactly headerHeight
				// tall.
				view.setLayoutParams(new ViewGroup.LayoutParams(-1, headerHeight));
				return new RecyclerView.ViewHolder(view) {
					@Override
					public String toString() {
						return super.toString();
					}
				};
			}
			case 100:
				return createSimpleHolder(headerView);
			case 101:
				return createSimpleHolder(footerView);
			default:
				return new ItemHolder(new DailyListItemView(activity));
		}
	}

	@Override
	protected boolean isHeaderPosition(int pos) {
		// The header can only sit at position 1, because row 0 is always the spacer.
		return headerView != null && pos == 1;
	}

	@Override
	public long getItemId(int position) {
		// Fixed ids for the header, footer and spacer; item rows use the item's hashCode, widened
		// to long.
		if (isHeaderPosition(position)) {
			return 100L;
		}
		if (isFooterPosition(position)) {
			return 101L;
		}
		if (position == 0) {
			return 2;
		}
		DailyDetailInfo.UpdateItemData item = getItemData(position);
		if (item != null) {
			return item.hashCode();
		}
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeaderPosition(position)) {
			return 100;
		}
		if (isFooterPosition(position)) {
			return 101;
		}
		if (position == 0) {
			return 2;
		}
		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder == null) {
			return;
		}
		int itemViewType = getItemViewType(position);
		if (itemViewType == 1 && holder instanceof ItemHolder) {
			bindItem((ItemHolder) holder, getItemData(position), position);
		}
	}

	@Override
	public int getItemCount() {
		// An empty list shows nothing at all, so the spacer, header and footer are hidden too.
		if ((items == null) || (items.size() == 0)) {
			return 0;
		}
		if (headerView != null && footerView != null) {
			// One extra row for the spacer plus one each for header and footer; for example, 5
			// items with both present give 8 rows.
			return items.size() + 3;
		} else if ((headerView != null && footerView == null) || (headerView == null && footerView != null)) {
			return items.size() + 2;
		} else {
			return items.size() + 1;
		}
	}

	/**
	 * Subtracts 1 for the spacer, or 2 when there is also a header; for example, with a header,
	 * position 2 maps to items[0]. An out-of-range position is caught and returns null.
	 */
	public DailyDetailInfo.UpdateItemData getItemData(int position) {
		try {
			if (headerView == null) {
				return items.get(position - 1);
			}
			return items.get(position - 2);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Nullable
	@Override
	public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String s) {
		LogUtil.info("DailyComicListAdapter", "getPreloadRequestBuilder=" + s);
		return Glide.with(activity).load(s);
	}

	@NonNull
	@Override
	public List<String> getPreloadItems(int position) {
		List<String> result = new ArrayList<>();
		int itemViewType = getItemViewType(position);
		// Only item rows have a cover to preload; spacer, header and footer rows return an empty
		// list.
		if (itemViewType == 1) {
			result.add(getItemData(position).getView().getPic());
		}
		return result;
	}

	public void setListener(OnDailyItemListener listener) {
		this.listener = listener;
	}

	public interface OnDailyItemListener {
		void onButtonClick(ViewAction action, Object report, int page);

		void onActionClick(ViewAction action, Object report, int page);

	}

}
