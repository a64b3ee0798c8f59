/*
 * Shows animation search results and colours the search keyword where it appears in a title or
 * artist name. Only list elements that are SearchResultResponse.Cartoon get bound. For them,
 * getView reuses or inflates a row, loads the cover, fills in the text, and wires taps that open
 * the cartoon's action or its forecast's extraAction through PubJumpType, tagged with the
 * PdElsePage string and the activity's from id. setCartoons replaces the results and
 * appendCartoons adds to them. setKeyword does not redraw, so it must be set before the next
 * notify for the highlight to change.
 */
package com.qq.ac.android.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.model.AnimationModel;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.utils.ThemeColorUtil;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.SearchCartoonListActivity;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchCartoonListAdapter extends BaseAdapter {

    public SearchCartoonListActivity activity;

    public String keyword;
    /**
     * This is a raw List, so elements of any type can be present; getView binds only the Cartoon
     * ones.
     */
    public List cartoons;

    public SearchCartoonListAdapter(SearchCartoonListActivity activity) {
        this.activity = activity;
    }

    public void appendCartoons(List cartoons) {
        // The list is created on the first append. After setCartoons, appending writes into the
        // caller's own list object.
        if (this.cartoons == null) {
            this.cartoons = new ArrayList();
        }

        this.cartoons.addAll(cartoons);
        notifyDataSetChanged();
    }

    public List getCartoons() {
        return this.cartoons;
    }

    public void setCartoons(List cartoons) {
        this.cartoons = cartoons;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        if (cartoons != null && !cartoons.isEmpty()) {
            return cartoons.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return cartoons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Any element that is not a Cartoon gets the passed-in view back unchanged.
        if (getItem(i) instanceof SearchResultResponse.Cartoon) {
            final View convertView;

            CartoonViewHolder viewHolder;
            // A recycled view is reused when its tag is null or a CartoonViewHolder. Any other tag
            // means a fresh row is inflated.
            if (view != null && (view.getTag() == null || view.getTag() instanceof CartoonViewHolder)) {
                convertView = view;
                viewHolder = (CartoonViewHolder) view.getTag();
            } else {
                viewHolder = new CartoonViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.search_list_animation_item, viewGroup, false);
                viewHolder.coverView = (RoundImageView) convertView.findViewById(R.id.cover);
                // The corner radius is set once at inflation, because reused rows keep it.
                viewHolder.coverView.setBorderRadiusInDP(4);

                viewHolder.titleView = (ThemeTextView) convertView.findViewById(R.id.title);
                viewHolder.authorView = (ThemeTextView) convertView.findViewById(R.id.author);
                viewHolder.playCountView = (ThemeTextView) convertView.findViewById(R.id.play_count);
                viewHolder.forecastTitleView = (ThemeTextView)convertView.findViewById(R.id.forecast_title);
                viewHolder.forecastContainer = (RelativeLayout)convertView.findViewById(R.id.forecast_container);
                viewHolder.topSpaceView =  convertView.findViewById(R.id.top_space);
                viewHolder.bottomSpaceView = convertView.findViewById(R.id.bottom_space);
                viewHolder.bottomLineView = convertView.findViewById(R.id.bottom_line);
                convertView.setTag(viewHolder);
                view = convertView;
            }

            final SearchResultResponse.Cartoon cartoon = (SearchResultResponse.Cartoon) getItem(i);

            ImageLoaderHelper.getDefault().loadImageSimple(activity, cartoon.coverUrl, viewHolder.coverView);

            String title = cartoon.title;
            // Only the first match is coloured. For example, keyword "ab" in "xabyab" gives start
            // 1, so characters 1 to 3 get the span and the later match stays plain.
            if (this.keyword != null && title != null && title.contains(this.keyword)) {
                int start = title.indexOf(this.keyword);
                SpannableStringBuilder spannableTitle = new SpannableStringBuilder(
                        title);
                // The highlight colour comes from ThemeColorUtil.getProductColor, resolved against
                // the activity through ContextCompat.
                spannableTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                        ThemeColorUtil.getProductColor())), start, start + this.keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.titleView.setText(spannableTitle);
            } else {
                viewHolder.titleView.setText(title);
            }

            String artisName = cartoon.artistName;
            // This applies the same first-match colouring as the title, now to the artist name.
            if (this.keyword != null && artisName != null && artisName.contains(this.keyword)) {
                int start = artisName.indexOf(this.keyword);
                SpannableStringBuilder spannableTitle = new SpannableStringBuilder(
                        artisName);
                spannableTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                        ThemeColorUtil.getProductColor())), start, start + this.keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.authorView.setText(spannableTitle);
            } else {
                viewHolder.authorView.setText(artisName);
            }

            viewHolder.playCountView.setText(cartoon.playCount + "播放");
            // A tap does nothing unless the action and its params exist. If a saved
            // AnimationHistory is found for the animation id, its vid replaces the action's vid
            // before the jump.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnimationModel animationModel = new AnimationModel();
                    if (cartoon.action != null && cartoon.action.getParams() != null) {
                        AnimationHistory animationHistory =
                                animationModel.getAnimationHistory(cartoon.action.getParams().getAnimationId());
                        if (animationHistory != null) {
                            cartoon.action.getParams().setVid(animationHistory.vid);
                        }
                        cartoon.action.getParams().setTraceId(activity.getResources().getString(R.string.PdElsePage));
                        PubJumpType.INSTANCE.startToJump(activity,cartoon.action,activity.getResources().getString(R.string.PdElsePage),activity.getFromId(""), "");
                    }
                }
            });

            // The forecast shows only when both its text and its vid are non-empty. Otherwise its
            // listener is cleared so a recycled row does not keep an old jump.
            if (StringUtil.isEmpty(cartoon.forecast) || StringUtil.isNullOrEmpty(cartoon.forecastVid)) {
                viewHolder.forecastContainer.setVisibility(View.GONE);
                viewHolder.forecastTitleView.setOnClickListener(null);
            } else {
                viewHolder.forecastTitleView.setText(cartoon.forecast);
                viewHolder.forecastContainer.setVisibility(View.VISIBLE);
                viewHolder.forecastTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cartoon.extraAction!=null && cartoon.extraAction.getParams() != null) {
                            cartoon.extraAction.getParams().setTraceId(activity.getResources().getString(R.string.PdElsePage));
                            PubJumpType.INSTANCE.startToJump(activity, cartoon.extraAction,activity.getResources().getString(R.string.PdElsePage), activity.getFromId(""), "");
                        }
                    }
                });
            }

            // Only hideTopSpace 2 hides the top spacer. Every other value shows it again on
            // recycled rows.
            if (cartoon.hideTopSpace == 2) {
                viewHolder.topSpaceView.setVisibility(View.GONE);
            } else {
                viewHolder.topSpaceView.setVisibility(View.VISIBLE);
            }

            // showMore 2 hides both the bottom line and the bottom spacer. Any other value shows
            // both.
            if (cartoon.showMore == 2) {
                viewHolder.bottomLineView.setVisibility(View.GONE);
                viewHolder.bottomSpaceView.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLineView.setVisibility(View.VISIBLE);
                viewHolder.bottomSpaceView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Holds the cached child views of one cartoon row and is stored as the row's tag to mark the
     * view reusable.
     */
    public static class CartoonViewHolder {
        public RoundImageView coverView;
        public ThemeTextView titleView;
        public ThemeTextView authorView;
        public ThemeTextView playCountView;
        public ThemeTextView forecastTitleView;
        public RelativeLayout forecastContainer;
        public View topSpaceView;
        public View bottomSpaceView;
        public View bottomLineView;
    }
}
