/*
 * Feeds a RecyclerView with FellowInfo rows, optionally framed by the header and footer views it
 * inherits from HeaderAndFooterAdapter. Fellows arrive in pages through append. When a header is
 * set, the count, view type and data lookups all shift by one. Each bound row fills the avatar,
 * nickname and text views, and decides from the login state whether to show a follow button. Taps
 * are reported to the FellowView listener, and bindPayload lets a caller restyle only a row's
 * follow button after a relationship change.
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
import com.qq.ac.android.bean.FellowInfo;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.UserNick;
import com.qq.ac.android.view.themeview.ThemeButton2;

import java.util.ArrayList;
import java.util.List;

import ui.view.FellowView;

public class FellowListAdapter extends HeaderAndFooterAdapter{

    private Activity activity;

    private List<FellowInfo> fellowList;

    private FellowView fellowListener;

    /**
     * fellowList stays null until the first append, so every method that reads it checks for null
     * or relies on the count being zero.
     */
    public FellowListAdapter(Activity activity, FellowView listener, boolean isEmpty) {
        this.activity = activity;
        this.fellowListener = listener;
    }

    @Override
    public int getItemCount() {
        // An absent or empty list yields zero rows even when a header or footer is set, so neither
        // shows until data arrives. Otherwise one row is added per present view; e.g. 10 fellows
        // with both a header and a footer gives 12.
        if(null == fellowList || fellowList.size() == 0){
            return 0;
        }else{
            if(null != headerView && null != footerView){
                return fellowList.size() + 2;
            }else if(null != headerView && null == footerView){
                return fellowList.size() + 1;
            }else if(null == headerView && null != footerView){
                return fellowList.size() + 1;
            }else{
                return fellowList.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types 100 and 101 match the cases in onCreateViewHolder, and every other position is a
        // fellow row of type 1.
        if(isHeaderPosition(position)){
            return 100;
        }else if(isFooterPosition(position)){
            return 101;
        }else {
            return 1;
        }
    }

    @Override
    public void bindPayload(RecyclerView.ViewHolder holder, int position, String payload) {
        // Only the follow button is restyled on a payload update, so the rest of the row keeps its
        // bound state; header and footer holders are ignored.
        if (holder instanceof FellowHolder) {
            updateFollowButton(((FellowHolder) holder).followButton , getFellow(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(null == holder){
            return;
        }

        // The type check keeps header and footer rows away from getFellow, where a header at
        // position 0 would map to index -1.
        if(getItemViewType(position) == 1 && holder instanceof FellowHolder && getFellow(position) != null) {
            bindHolder((FellowHolder)holder, getFellow(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                return createSimpleHolder(headerView);
            case 101:
                return createSimpleHolder(footerView);
            case 1:
                View view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_fellow_list_item, parent, false);
                RecyclerView.ViewHolder vh = new FellowHolder(view);
                return vh;
            default:
                return new FellowHolder(LayoutInflater.from(activity).inflate(LayoutRes2.layout_fellow_list_item, parent, false));
        }
    }

    /**
     * Adds a page after the fellows already loaded and redraws the whole list; list must not be
     * null, because ArrayList.addAll throws on null.
     */
    public void append(List<FellowInfo> list) {
        if (null == fellowList) {
            fellowList = new ArrayList<FellowInfo>();
        }
        fellowList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * No change notification is sent here, so the displayed rows only update on the next notify,
     * such as the one append sends.
     */
    public void clear() {
        if(null != fellowList) {
            fellowList.clear();
        }
    }

    /**
     * Caches the child views of one fellow row so that binding does not search the view tree
     * again.
     */
    public class FellowHolder extends RecyclerView.ViewHolder{

        public View itemView;
        public UserHeadView head;
        public UserNick nick;
        public TextView content;
        public ThemeButton2 followButton;

        public FellowHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            itemView = view;
            head = (UserHeadView) view.findViewById(ViewIds.head);
            nick = (UserNick) view.findViewById(ViewIds.user_nick);
            content = (TextView) view.findViewById(ViewIds.content);
            followButton = (ThemeButton2) view.findViewById(ViewIds.btn);
        }

    }

    private void bindHolder(FellowHolder holder , final FellowInfo info, int position) {
        holder.head.loadHeadPic(info.qqHead).loadHeadBox(info.avatarBox).setVIcon(info.userType);
        holder.nick.setNickName(info.nickName);
        holder.nick.setWelroTorIcon(info.isWelroTor(),info.isYearWelroTor());
        holder.nick.setLevel(info.grade,info.level);
        holder.content.setText(info.topicContent);

        LoginManager loginManager = LoginManager.instance;
        // The follow button is hidden when nobody is logged in, or when the row's hostQq equals
        // the value getRefreshToken returns. Otherwise it is shown and styled from the current
        // relationship.
        if (!loginManager.isLoggedIn() || loginManager.getRefreshToken().equals(info.hostQq)) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            updateFollowButton(holder.followButton , info);
        }

        // Both listeners are reset on every bind, so a recycled holder reports the FellowInfo it
        // now shows. A tap on the row body calls onFellowUnfollowed and a tap on the button calls
        // onFellowFollowed, leaving the actual change to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fellowListener.onFellowUnfollowed(info);
            }
        });

        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fellowListener.onFellowFollowed(info);
            }
        });
    }

    /**
     * Picks the label and colour types from RelationshipUtil's answer for hostQq, and calls
     * refresh after setting the colour types so the button redraws with them. Full binds and
     * payload binds both style the button through this method.
     */
    private void updateFollowButton(ThemeButton2 followButton, FellowInfo info) {
        if (RelationshipUtil.isRelationship(info.hostQq)) {
            followButton.setText("已关注");
            followButton.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_14());
            followButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_11());
            followButton.refresh();
        } else {
            followButton.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_16());
            followButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_1());
            followButton.refresh();
            followButton.setText("+关注");
        }
    }

    /**
     * Maps an adapter position to a list index, subtracting one when a header exists; e.g. with a
     * header, position 3 reads index 2. The footer needs no shift because it comes after the last
     * fellow.
     */
    private FellowInfo getFellow(int position) {
        return headerView == null ? fellowList.get(position) : fellowList.get(position - 1);
    }

    /**
     * Returns the hostQq of the last loaded fellow, or "0" when the list is null or empty.
     */
    public String getLastHostQq() {
        if(null == fellowList || fellowList.size() == 0){
            return "0";
        }else{
            return fellowList.get(fellowList.size() - 1).hostQq;
        }
    }
}
