/*
 * Shows a list of fans with an optional header and footer in a RecyclerView, where view type 1 is
 * a fan row and 100 and 101 are the header and footer. Each row shows avatar, nickname, level,
 * badges, content and a follow button whose look comes from RelationshipUtil. bindPayload redraws
 * only that button, so a follow change can refresh a row without rebinding it. Taps on the row and
 * on the button are passed to the FansView listener. Data arrives through addFans, which appends
 * to the list and notifies.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.FansInfo;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.UserNick;
import com.qq.ac.android.view.themeview.ThemeButton2;

import java.util.ArrayList;
import java.util.List;

import ui.view.FansView;

public class FansListAdapter extends HeaderAndFooterAdapter {

	private Activity activity;
	private List<FansInfo> fans;
    private FansView actionListener;
	/**
	 * needEnter is accepted but never stored.
	 */
	public FansListAdapter(Activity activity, FansView actionListener, boolean needEnter) {
		this.activity = activity;
		this.actionListener = actionListener;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View view=LayoutInflater.from(this.activity).inflate(LayoutRes2.layout_fans_list_item, parent, false);
			return new FansHolder(view);
		}
		if (viewType == 100) {
			return createSimpleHolder(headerView);
		}
		if (viewType == 101) {
			return createSimpleHolder(footerView);
		}
		return new FansHolder(LayoutInflater.from(this.activity).inflate(LayoutRes2.layout_fans_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder == null) {
			return;
		}
		int itemViewType = getItemViewType(position);
		// Only fan rows with a backing FansInfo are bound; header and footer holders already carry
		// their own views.
		if (itemViewType == 1 && holder instanceof FansHolder && getFan(position) != null) {
			bindFan((FansHolder)holder , getFan(position));
		
		}
	}

	@Override
	public int getItemCount() {
		// With no fans the header and footer are hidden too; otherwise each one present adds one
		// row.
		if (fans == null || fans.size() == 0) {
			return 0;
		}

		if (headerView != null && footerView != null) {
			return fans.size() + 2;
		} else if (headerView != null && footerView == null || headerView == null && footerView != null) {
			return fans.size() + 1;
		}
		return fans.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeaderPosition(position)) {
			return 100;
		} else if (isFooterPosition(position)) {
			return 101;
		} else {
			return 1;
		}
	}

	private FansInfo getFan(int position) {
		if (headerView == null) {
			// The header takes position 0 when it exists, so fan indices shift down by one.
			return fans.get(position);
		}
		return fans.get(position - 1);
	}

	@Override
	public void bindPayload(RecyclerView.ViewHolder holder, int position, String payload) {
		if (holder instanceof FansHolder) {
			FansHolder fansHolder = (FansHolder) holder;
			FansInfo fansInfo = getFan(position);
			updateFollowButton(fansHolder.followButton, fansInfo);
		}
	}

	private void updateFollowButton(ThemeButton2 button, FansInfo fansInfo) {
		// Followed fans get the "已关注" label and one color pair; all others get "+关注" and another,
		// and refresh applies the color types.
		if (RelationshipUtil.isRelationship(fansInfo.hostQq)) {
			button.setText("已关注");
			button.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_14());
			button.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_11());
			button.refresh();
		} else {
			button.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_16());
			button.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_1());
			button.refresh();
			button.setText("+关注");
		}
	}


	private void bindFan(final FansHolder holder, final FansInfo fansInfo) {
		holder.headView.loadHeadPic(fansInfo.qqHead).loadHeadBox(fansInfo.avatarBox).setVIcon(fansInfo.userType);
		holder.nickView.setNickName(fansInfo.nickName);
		holder.nickView.setLevel(fansInfo.grade, fansInfo.level);
		holder.nickView.setWelroTorIcon(fansInfo.isWelroTor(), fansInfo.isYearWelroTor());
		holder.contentView.setText(fansInfo.topicContent);
		// The follow button appears only for a logged-in user, and only when the fan's hostQq
		// differs from the value returned by getRefreshToken.
		if (LoginManager.INSTANCE.isLoggedIn() && !LoginManager.INSTANCE.getRefreshToken().equals(fansInfo.hostQq)) {
			holder.followButton.setVisibility(View.VISIBLE);
			this.updateFollowButton(holder.followButton, fansInfo);
			holder.followButton.refresh();
		} else {
            holder.followButton.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row reports onFanFollowed, and a tap on the button reports
                // onFanUnfollowed.
                actionListener.onFanFollowed(fansInfo);
            }
        });
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onFanUnfollowed(fansInfo);
            }
        });
	}

    public class FansHolder extends RecyclerView.ViewHolder {
		public View itemView;
		public UserHeadView headView;
		public UserNick nickView;
		public TextView contentView;
        public ThemeButton2 followButton;

		public FansHolder(View itemView) {
			super(itemView);
			if (itemView == null) {
				return;
			}
			this.itemView= itemView;
			headView = (UserHeadView)itemView.findViewById(ViewIds.head);
			nickView = (UserNick)itemView.findViewById(ViewIds.user_nick);
			contentView= (TextView)itemView.findViewById(ViewIds.content);
            followButton = (ThemeButton2)itemView.findViewById(ViewIds.btn);
		}
	}

	public void addFans(List<FansInfo> fans) {
		// The list is created on first use, so fans stays null and getItemCount returns 0 until
		// the first call.
		if (this.fans == null) {
			this.fans = new ArrayList();
		}
		this.fans.addAll(fans);
		notifyDataSetChanged();
	}

	public void clearFans() {
		// Empties the list without calling notifyDataSetChanged.
		if (fans != null) {
			this.fans.clear();
		}
	}
}
