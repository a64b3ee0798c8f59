/*
 * Shows cartoon search results in a list view, binding each SearchResultResponse.Cartoon entry
 * into a recycled row. A row has a cover, a keyword-highlighted title, a description, a play count
 * and an optional forecast strip. The keyword from setKeyword is read at bind time, so it takes
 * effect on the next refresh. Tapping the row or the forecast title passes the cartoon's action or
 * extraAction to PubJumpType, with a trace id taken from the PdElsePage string resource. Before a
 * row tap jumps, it swaps in the vid from any locally stored animation history.
 */
package com.qq.ac.android.adapter;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.ImageLoader2;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.model.AnimationModel;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.SearchCartoonListActivity;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.ArrayList;
import java.util.List;

public class SearchCartoonAdapter extends BaseAdapter {

    private SearchCartoonListActivity activity;
    /**
     * Raw list that may hold entries of any type. getView binds only Cartoon entries; for any
     * other entry it returns the passed convertView as it is.
     */
    public List items = new ArrayList();
    public String keyword;

    static class CartoonViewHolder {
        View bottomLine;
        View bottomSpace;
        TextView desc;
        TextView playCount;
        RoundImageView cover;
        TextView forecastTitle;
        RelativeLayout forecastContainer;
        TextView title;
    }

    public SearchCartoonAdapter(SearchCartoonListActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds to the current entries, while setItems replaces them.
     */
    public void addItems(List items1) {
        items.addAll(items1);
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchResultResponse.Cartoon cartoon;
        if (getItem(position) instanceof SearchResultResponse.Cartoon) {
            CartoonViewHolder holder;
            // A fresh row is inflated when there is nothing to recycle or when the recycled view
            // carries another holder type as its tag.
            if (convertView == null || (convertView.getTag() != null && !(convertView.getTag() instanceof CartoonViewHolder))) {
                holder = new CartoonViewHolder();
                convertView = LayoutInflater.from(activity).inflate(LayoutRes2.search_list_animation_item, parent, false);
                holder.cover = (RoundImageView) convertView.findViewById(ViewIds.cover);
                holder.cover.setBorderRadiusInDP(4);
                holder.title = (TextView) convertView.findViewById(ViewIds.title);
                holder.desc = (TextView) convertView.findViewById(ViewIds.desc);
                holder.playCount = (TextView) convertView.findViewById(ViewIds.play_count);
                holder.forecastTitle = (TextView) convertView.findViewById(ViewIds.forecast_title);
                holder.forecastContainer = (RelativeLayout) convertView.findViewById(ViewIds.forecast_container);
                holder.bottomSpace = convertView.findViewById(ViewIds.bottom_space);
                holder.bottomLine = convertView.findViewById(ViewIds.bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (CartoonViewHolder) convertView.getTag();
            }

            cartoon = (SearchResultResponse.Cartoon) getItem(position);
            ImageLoader2.getInstance().loadInto(activity, cartoon.coverUrl, holder.cover);
            String source = cartoon.title;
            // Only the first occurrence of the keyword is coloured, in the product theme colour.
            // Example: title "One Piece" with keyword "Piece" gives startIndex 4 and a span from 4
            // to 9. A null keyword, a null title or no match sets the plain title.
            if (!(keyword == null || source == null || !source.contains(keyword))) {
                int startIndex = source.indexOf(keyword);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(source);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ThemeColors.getProductColor())), startIndex, keyword.length() + startIndex, 34);
                holder.title.setText(spannableString);
            } else {
                holder.title.setText(source);
            }
            holder.desc.setText(cartoon.extraInfo);

            holder.playCount.setText(cartoon.playCount + "播放");
            // The listener is set again on every bind so that it captures the cartoon at this
            // position, not one from a recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationModel animationModel = new AnimationModel();
                    // Nothing happens when the action or its params are null. When history exists
                    // for the animation id, its vid is written into the action params before the
                    // jump.
                    if (cartoon.action != null && cartoon.action.getParams() != null) {
                        AnimationHistory animationHistory = animationModel.getAnimationHistory(cartoon.action.getParams().getAnimationId());
                        if (animationHistory != null) {
                            cartoon.action.getParams().setVid(animationHistory.vid);
                        }
                        cartoon.action.getParams().setTraceId(activity.getResources().getString(StringResourceIds.PdElsePage));
                        ViewAction action = cartoon.action;
                        PubJumpType.INSTANCE.startToJump(activity, action, activity.getResources().getString(StringResourceIds.PdElsePage), activity.getFromId(""), "");
                    }
                }
            });
            // The forecast strip needs both non-blank forecast text and a non-empty forecast vid.
            // Otherwise it is hidden and its listener cleared, so a recycled row does not keep the
            // previous cartoon's handler.
            if (StringFormatUtils.isBlank(cartoon.forecast) || StringFormatUtils.isEmptyOrNull(cartoon.forecastVid)) {
                holder.forecastContainer.setVisibility(View.GONE);
                holder.forecastTitle.setOnClickListener(null);
            } else {
                holder.forecastTitle.setText(cartoon.forecast);
                holder.forecastContainer.setVisibility(View.VISIBLE);
                holder.forecastTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cartoon.extraAction != null && cartoon.extraAction.getParams() != null) {
                            cartoon.extraAction.getParams().setTraceId(activity.getResources().getString(StringResourceIds.PdElsePage));
                            ViewAction extraAction = cartoon.extraAction;
                            PubJumpType.INSTANCE.startToJump(activity, extraAction, activity.getResources().getString(StringResourceIds.PdElsePage), activity.getFromId(""), "");
                        }
                    }
                });
            }

            // Both separators are set on every bind, in either direction, so a recycled row does
            // not carry over the previous entry's visibility.
            holder.bottomLine.setVisibility(cartoon.showBottomLine ? View.VISIBLE : View.GONE);
            holder.bottomSpace.setVisibility(cartoon.showBottomSpace ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
