/*
 * Binds a user's topic list into a ListView. When the inherited type flag is 3 it shows one
 * recycled row per topic, and for any other value it shows a single shared status row for loading,
 * empty or error. Each topic row builds its header, title, text, image grid and like control from
 * one TopicInfo. Tapping a row opens the topic detail. Tapping the like icon or count updates the
 * row at once and then posts a like request whose success reports a task through UserTaskHelper.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class UserTopicAdapter extends HeaderViewAdapter  implements AdapterView.OnItemClickListener{



    /**
     * Replaced in the constructor by the caller's list, which is kept by reference rather than
     * copied, so the caller's later edits show on the next refresh.
     */
    private List<TopicInfo> data = new ArrayList<>();
    private int gridSize = 0;

    protected Activity mActivity;

    /**
     * Registers itself as the list's item-click handler, so it must be built with the ListView it
     * will serve.
     */
    public UserTopicAdapter(Activity context,List<TopicInfo> data,ListView szsx_list) {
        this.mActivity = context;
        this.data = data;
        szsx_list.setOnItemClickListener(this);
        // Width for one of three cells with three spacings removed: a 1080 px screen with 30 px
        // spacing gives (1080 - 90) / 3 = 330.
        gridSize = (DeviceManager.getInstance().getScreenWidth() - mActivity.getResources().getDimensionPixelSize(R.dimen.normal_pacing) * 3) / 3;
    }

    /**
     * Caches the child views of item_user_topic so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        public ImageAdapter adapter;
        public TextView comic_title;
        public TextView topic_date;
        public TextView topic_title;
        public TextView topic_content;
        public BlankAreaGridView mGrid_Attach;
        public TextView good_count;
        public TextView comment_count;
        public ThemeIcon good;
        ImageView iv_grade;
        ImageView vote_pic;
    }

    @Override
    public int getCount() {
        // Outside the topic state the list still has one row, so the status view appears.
        return type == 3 ? data.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // The 0 returned in status states is only a placeholder for the single status row.
        return type == 3 ? data.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // type 3 shows the topic rows; any other type shows a single loading/empty/error row
        if (type == 3) {
            ViewHolder holder;
            // The shared status view carries no ViewHolder tag, so the instanceof check stops it
            // from being reused as a topic row and forces a fresh inflate.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_topic, parent, false);
                holder.comic_title = (TextView) convertView.findViewById(R.id.comic_title);
                holder.topic_date = (TextView) convertView.findViewById(R.id.topic_date);
                holder.topic_title = (TextView) convertView.findViewById(R.id.topic_title);
                holder.iv_grade = (ImageView) convertView.findViewById(R.id.grade_icon);
                holder.topic_content = (TextView) convertView.findViewById(R.id.topic_content);
                holder.good_count = (TextView) convertView.findViewById(R.id.good_count);
                holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
                holder.mGrid_Attach = (BlankAreaGridView) convertView.findViewById(R.id.attach);
                holder.good = (ThemeIcon) convertView.findViewById(R.id.icon_topic_count);
                holder.vote_pic = (ImageView) convertView.findViewById(R.id.vote_pic);
                convertView.setTag(holder);
            }
            final TopicInfo topicInfo = data.get(position);
            // Types 0 and 1 show the comic title inside the 漫画《》 wrapper, and types 2 and 3 show
            // the same fixed label. Any other value leaves the recycled row's previous text in
            // place.
            if (topicInfo.target_type == 0 || topicInfo.target_type == 1) {
                holder.comic_title.setText("漫画《" + topicInfo.target_title + "》");
            } else if (topicInfo.target_type == 2) {
                holder.comic_title.setText("话题");
            } else if (topicInfo.target_type == 3) {
                holder.comic_title.setText("话题");
            }
            holder.topic_date.setText(topicInfo.date);
            if (topicInfo.extra_type == 2) {
                holder.vote_pic.setVisibility(View.VISIBLE);
            } else {
                holder.vote_pic.setVisibility(View.GONE);
            }

            // Hidden first, so the grade icon shows only for a titled topic whose extra_type is 3.
            holder.iv_grade.setVisibility(View.GONE);
            if (StringUtil.isNullOrEmpty(topicInfo.topic_title)) {
                holder.topic_title.setVisibility(View.GONE);
            } else {
                holder.topic_title.setVisibility(View.VISIBLE);
                if (topicInfo.extra_type == 2) {
                    String vote_str = mActivity.getResources().getString(R.string.vote_str);
                    String topic_title = topicInfo.topic_title;
                    // The vote prefix is joined before unescaping, so HTML entities in the title
                    // are still decoded.
                    holder.topic_title.setText(StringEscapeUtils.unescapeHtml4(vote_str + topic_title));
                } else {
                    holder.topic_title.setText(StringEscapeUtils.unescapeHtml4(topicInfo.topic_title));
                    if(topicInfo.extra_type == 3 ){
                        holder.iv_grade.setVisibility(View.VISIBLE);
                        // Maps the grade strings "2", "4", "6", "8" and "10" to five icons. Any
                        // other grade keeps whatever drawable the row already had.
                        switch (topicInfo.extra_info.grade){
                            case "2":
                                holder.iv_grade.setImageResource(R.drawable.bad);
                                break;
                            case "4":
                                holder.iv_grade.setImageResource(R.drawable.disappoint);
                                break;
                            case "6":
                                holder.iv_grade.setImageResource(R.drawable.common);
                                break;
                            case "8":
                                holder.iv_grade.setImageResource(R.drawable.nice);
                                break;
                            case "10":
                                holder.iv_grade.setImageResource(R.drawable.best);
                                break;
                            default:
                                break;
                        }

                    }else {
                        holder.iv_grade.setVisibility(View.GONE);
                    }
                }
            }

            String content = topicInfo.content;
            if (content == null) {
                // A null body becomes empty text instead of failing in replace.
                content = "";
            }
            // Turns the two-character sequence backslash-n from the server into a real line break
            // before HTML unescaping and emotion processing.
            content = content.replace("\\n", "\n");
            holder.topic_content.setText(StringUtil.getEmotionContent(mActivity, holder.topic_content, StringEscapeUtils.unescapeHtml4(content)));
            holder.good_count.setText(String.valueOf(topicInfo.good_count));
            // A recycled row may still show the like made on an earlier topic.
            holder.good.setEnabled(true);
            holder.good_count.setEnabled(true);
            holder.good.setImageResource(R.drawable.praise_enable);
            holder.good.setIconType(2);
            holder.comment_count.setText(String.valueOf(topicInfo.comment_count));
            // The attachment grid is hidden when the topic has no attachments, whether the list is
            // null or empty.
            if (topicInfo.attach == null || topicInfo.attach.size() == 0) {
                holder.mGrid_Attach.setVisibility(View.GONE);
            } else {
                // A new ImageAdapter is created on every bind, so the grid never shows the images
                // of a topic this row held earlier.
                holder.adapter = new ImageAdapter(mActivity);
                holder.adapter.setList(topicInfo);
                holder.mGrid_Attach.setAdapter(holder.adapter);
                holder.mGrid_Attach.setVisibility(View.VISIBLE);
                // The column count is the attachment count capped at 3. Two images give 2 columns,
                // and five images give 3 columns that wrap to a second line.
                int num = 3;
                if (topicInfo.attach.size() <= 3) {
                    num = topicInfo.attach.size();
                }
                holder.mGrid_Attach.setNumColumns(num);
            }

            // The final copy lets the listener reach this row's views. The listener is replaced on
            // each bind, so it always refers to the topic now shown.
            final ViewHolder clickHolder = holder;
            // The icon and the count share one listener.
            View.OnClickListener praise = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The optimistic update and the request happen only for a logged-in user.
                    if (!LoginManager.getInstance().isLogin()) {
                        return;
                    }
                    clickHolder.good.setEnabled(false);
                    clickHolder.good_count.setEnabled(false);
                    clickHolder.good.setImageResource(R.drawable.praise_disable);
                    clickHolder.good.setIconType(1);
                    // Only the label shows the incremented count, and topicInfo.good_count is left
                    // unchanged. A later rebind therefore shows the stored count again with the
                    // icon re-enabled.
                    clickHolder.good_count.setText(String.valueOf(topicInfo.good_count + 1));
                    startAddGoodRequest(topicInfo.topic_id);
                }
            };
            holder.good.setOnClickListener(praise);
            holder.good_count.setOnClickListener(praise);

        } else {
            // One status view is inflated lazily and kept in the inherited fields, then returned
            // for every non-topic state.
            if (mView_Main  == null) {
                mView_Main = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
            }
            convertView = mView_Main;
            // Set on each bind so the status row fills the list's width and wraps its height.
            mView_Main.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // All three panels are hidden first so that exactly one is visible afterwards. Type 0
            // shows loading, 1 shows empty, and any other non-3 value shows error.
            mLin_Loading.setVisibility(View.GONE);
            mLin_Empty.setVisibility(View.GONE);
            mLin_Error.setVisibility(View.GONE);
            if(type == 0){
                mLin_Loading.setVisibility(View.VISIBLE);
            }else if (type == 1) {
                mLin_Empty.setVisibility(View.VISIBLE);
            } else {
                mLin_Error.setVisibility(View.VISIBLE);
            }
            // The empty-state text is replaced only when a non-empty custom string is set, and
            // otherwise the layout's own text stays.
            if (emptyString != null && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }
        }

        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses id instead of position, because getItemId returns the adapter's own index and so
        // header rows do not shift it. Header and footer rows get -1 from ListView's wrapping
        // adapter and are skipped by the id >= 0 check.
        if (type == 3 && id >= 0) {
            TopicInfo topicInfo = data.get((int) id);
            UIHelper.showTopicDetailActivity(mActivity, topicInfo.topic_id, topicInfo.topic_title);
        }
    }


    private void startAddGoodRequest(String topic_id) {
        // Login is checked again here, since this method posts the request without depending on
        // its caller.
        if (LoginManager.getInstance().isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("topic_id", topic_id);
            params.put("nick_name", LoginManager.getInstance().getName());
            String url = RequestHelper.getRequestUrl("Community/addTopicGood");
            // Sends topic_id and the user's nickname as POST form parameters. Failures go to
            // EmptyErrorResponse, and the optimistic row change is not rolled back.
            GsonRequest<BaseResponse> gsonRequest = new GsonRequest<>(Request.Method.POST, url,
                    BaseResponse.class, new AddTopicGoodResponseListener(), new EmptyErrorResponse());
            gsonRequest.setParams(params);
            // Caching is turned off so that every like reaches the server.
            gsonRequest.setShouldCache(false);
            ComicApplication.getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * An inner class, so it can reach the adapter's activity when the response arrives.
     */
    private class AddTopicGoodResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            // Runs for any parsed response, without checking the response's contents.
            UserTaskHelper.postGoodTask(mActivity);
        }
    }

}
