/*
 * Lists gifts sent by friends, along with full-row placeholder states, in one adapter whose row
 * kind comes from each Gift's gift_type. getView dispatches on the code from getItemViewType. Code
 * 1 builds a gift row with a claim button. Codes 7 to 11 inflate the loading, error, empty, login
 * and re-login placeholders, and any other code yields an empty View. Gift rows reuse a
 * ViewHolder, while placeholders are inflated fresh each time. Claiming a gift and retrying after
 * an error are handed to the listeners passed to the constructor.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.fragment.GiftFriendFragment;
import com.qq.ac.android.view.themeview.ThemeButton;

import java.util.List;

public class GiftFriendAdapter extends BaseAdapter {

    private Activity activity = null;
    /**
     * Holds the caller's list reference as given; setList swaps the reference and refreshes the
     * view.
     */
    private List<Gift> list;

    private CustomListView.OnRefreshListener refreshListener;
    private GiftFriendFragment.OnGetGiftClickListener onGetGiftClickListener;

    public GiftFriendAdapter(Activity _activity, GiftFriendFragment.OnGetGiftClickListener onGetGiftClickListener, CustomListView.OnRefreshListener refreshListener) {
        activity = _activity;
        this.onGetGiftClickListener = onGetGiftClickListener;
        this.refreshListener = refreshListener;
    }

    public List<Gift> getList() {
        return list;
    }

    public void setList(List<Gift> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null && !list.isEmpty() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or null entry gives 0, gift_type 0 gives 1, and any other gift_type passes
        // through. For example, gift_type 8 gives 8, the error placeholder.
        return list != null && list.get(position) != null ? (list.get(position).gift_type == 0 ? 1: list.get(position).gift_type) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == 1) {
            ViewHolder holder;
            // Placeholder rows carry no tag, so a recycled placeholder is never mistaken for a
            // gift row; in that case a new row and holder are built.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_gift_friend, parent, false);
                holder.qq_header = (RoundImageView)convertView.findViewById(R.id.qq_header);
                holder.nick_name = (TextView)convertView.findViewById(R.id.nick_name);
                holder.comic_title = (TextView)convertView.findViewById(R.id.comic_title);
                holder.gift_count = (TextView)convertView.findViewById(R.id.gift_count);
                holder.btn_get = (ThemeButton)convertView.findViewById(R.id.btn_get);
                holder.container_get = (RelativeLayout)convertView.findViewById(R.id.container_get);
                holder.expired_time = (TextView)convertView.findViewById(R.id.expired_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            final Gift gift = list.get(position);
            if (gift != null) {
                ImageLoaderHelper.getLoader().loadImageWithDefalst(gift.qq_head, holder.qq_header);
                // Names longer than 8 characters are cut to their first 7 plus "...": a
                // 10-character name shows 7 characters and the ellipsis. A name of exactly 8 is
                // shown whole.
                holder.nick_name.setText(gift.nick_name.length() > 8 ? gift.nick_name.substring(0, 7) + "..." : gift.nick_name);
                holder.nick_name.setTypeface(null, Typeface.BOLD);
                // Titles longer than 6 characters keep 6 plus "...", and the result is wrapped in
                // 《》. A 9-character title becomes its first 6 characters and "..." inside the
                // brackets.
                holder.comic_title.setText("《" + (gift.title.length()>6 ? gift.title.substring(0, 6) + "...": gift.title) + "》");
                holder.gift_count.setText("借阅券" + gift.ticket_give_num + "张");

                // State 2 (claimed) and state 3 (expired) dim the button to 0.3 alpha, hide the
                // expiry text and clear the container's click listener. State 1 (claimable)
                // restores full alpha, shows the expiry and attaches the claim action. Each branch
                // sets all of these because the holder may come from a row in a different state.
                if (gift.state == 2) {
                    holder.btn_get.setText("已领取");//已领取
                    holder.btn_get.setButtonType(5);
                    holder.btn_get.setAlpha(0.3f);
                    holder.btn_get.setButtonStroke(1);

                    holder.expired_time.setVisibility(View.GONE);
                    holder.container_get.setOnClickListener(null);
                } else if (gift.state == 1) {
                    holder.btn_get.setText("立即领取");//立即领取
                    holder.btn_get.setButtonType(10);
                    holder.btn_get.setAlpha(1f);
                    holder.btn_get.setButtonStroke(1);

                    holder.expired_time.setText(gift.expire_time);
                    holder.expired_time.setVisibility(View.VISIBLE);
                    // The listener captures this bind's gift, so a tap claims the gift currently
                    // shown in the row.
                    holder.container_get.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onGetGiftClickListener != null) {
                                onGetGiftClickListener.getFriendGift(gift);
                            }
                        }
                    });
                } else if (gift.state == 3) {
                    holder.btn_get.setText("已过期");//已过期
                    holder.btn_get.setButtonType(13);
                    holder.btn_get.setAlpha(0.3f);
                    holder.btn_get.setButtonStroke(1);

                    holder.expired_time.setVisibility(View.GONE);
                    holder.container_get.setOnClickListener(null);
                }
            }
        } else if (type == 7) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.placeholder_loading, parent, false);
            // Clears any listener so that tapping the loading row does nothing.
            convertView.setOnClickListener(null);
        } else if (type == 8) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.placeholder_error, parent, false);
            // Tapping the error row retries through the refresh listener, if one was supplied.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        } else if (type == 9) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.placeholder_empty, parent, false);
            convertView.setOnClickListener(null);
            TextView empty_title = (TextView)convertView.findViewById(R.id.empty_title);
            TextView empty_tips = (TextView)convertView.findViewById(R.id.empty_tips);
            // The empty state shows a fixed title saying no friend has sent a gift yet, and hides
            // the secondary tips.
            empty_title.setText("暂时没有好友给你送礼哦");
            empty_tips.setVisibility(View.GONE);
         }  else if (type == 10) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.placeholder_login, parent, false);
            ThemeButton btn_login = (ThemeButton)convertView.findViewById(R.id.btn_login);
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the login screen, then reports the tap through MtaUtil with fixed
                    // arguments.
                    UIHelper.showActivity(activity, LoginActivity.class);
                    MtaUtil.OnGiftV750("6", "3", "3", "3", "0");
                }
            });
            convertView.setOnClickListener(null);
        } else if (type == 11) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.placeholder_relogin, parent, false);
            ThemeButton btn_login = (ThemeButton)convertView.findViewById(R.id.btn_login);
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-login opens the same login screen, but with the boolean extra
                    // BOOLEAN_CONTAIN_WEIXIN_LOGIN set to false.
                    final Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", false);
                    UIHelper.showActivityWithIntent(activity, intent);
                }
            });
            convertView.setOnClickListener(null);
        } else {
            // Codes with no branch, including 0, still get a row, as a plain empty View.
            convertView = new View(activity);
        }


        return convertView;
    }

    /**
     * Used only by type-1 gift rows; placeholders keep no holder or tag.
     */
    private static class ViewHolder {
        RoundImageView qq_header;
        TextView nick_name;
        TextView comic_title;
        TextView gift_count;
        TextView expired_time;
        RelativeLayout container_get;
        ThemeButton btn_get;
    }
}
