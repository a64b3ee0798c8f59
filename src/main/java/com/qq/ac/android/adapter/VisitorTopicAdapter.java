/*
 * Lists a visitor's topics below a header spacer, and handles taps on praise and on rows. As in
 * the home list, the inherited type chooses between two modes. List mode (3) shows a transparent
 * firstHeight spacer and then one row per entry of data at position minus one; any other mode
 * shows one loading, empty or error status row. Binding a topic row merges the locally stored
 * praise counter into that TopicInfo. A praise tap updates the row at once, writes the new count
 * to the local counter store and, for a logged-in user, posts the praise to the server, whose
 * response triggers a user task. The adapter registers itself as the ListView's item click
 * listener, and a row click opens that topic's detail screen.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class VisitorTopicAdapter extends HeaderViewAdapter implements AdapterView.OnItemClickListener {

    /**
     * Width in pixels for one of three grid columns: the screen width minus three normal spacings,
     * divided by 3. For example, a 1080 px screen with 16 px spacing gives (1080 - 48) / 3 = 344.
     */
    private int gridSize = 0;

    /**
     * Caches the views of one topic row. Its adapter field is replaced on each bind of a topic
     * that has attachments.
     */
    private static class ViewHolder {
        TextView comic_title;
        TextView topic_title;
        ImageView iv_grade;
        TextView topic_content;
        TextView topic_date;
        TextView good_count, comment_count;
        BlankAreaGridView mGrid_Attach;
        LinearLayout mLin_Good;
        ThemeIcon good;
        ImageAdapter adapter;
        ImageView vote_pic;
    }

    /**
     * Public, and replaced by the constructor argument, so the caller's own list is the one that
     * getView, getCount and onItemClick read.
     */
    public List<TopicInfo> data = new ArrayList<>();

    protected Activity mActivity;
    private int firstHeight;

    /**
     * Sets this adapter as the list's item click listener, so row clicks reach onItemClick. The
     * list view passed in must therefore not be null.
     */
    public VisitorTopicAdapter(Activity activity, List<TopicInfo> datas, ListView listview, int firstHeight) {
        this.mActivity = activity;
        this.data = datas;
        this.firstHeight = firstHeight;
        listview.setOnItemClickListener(this);
        gridSize = (DeviceManager.getInstance().getScreenWidth() - mActivity.getResources().getDimensionPixelSize(
                R.dimen.normal_pacing) * 3) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (type == 3) {
            if (position == 0) {
                // The spacer is built fresh on every call and carries no holder tag, so it is
                // never mistaken for a recycled topic row.
                convertView = new View(mActivity);
                android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
                        android.widget.AbsListView.LayoutParams.MATCH_PARENT, firstHeight);
                convertView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setLayoutParams(params);
            } else {
                ViewHolder viewHolder = null;
                // The recycled view is reused only when its tag is a ViewHolder. Otherwise the
                // topic layout is inflated and its views are looked up once.
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_user_topic, parent, false);
                    viewHolder.comic_title = (TextView) convertView.findViewById(R.id.comic_title);
                    viewHolder.topic_date = (TextView) convertView.findViewById(R.id.topic_date);
                    viewHolder.topic_title = (TextView) convertView.findViewById(R.id.topic_title);
                    viewHolder.iv_grade = (ImageView) convertView.findViewById(R.id.grade_icon);
                    viewHolder.topic_content = (TextView) convertView.findViewById(R.id.topic_content);
                    viewHolder.good_count = (TextView) convertView.findViewById(R.id.good_count);
                    viewHolder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
                    viewHolder.mGrid_Attach = (BlankAreaGridView) convertView.findViewById(R.id.attach);
                    viewHolder.good = (ThemeIcon) convertView.findViewById(R.id.icon_topic_count);
                    viewHolder.vote_pic = (ImageView) convertView.findViewById(R.id.vote_pic);
                    viewHolder.mLin_Good = (LinearLayout) convertView.findViewById(R.id.lin_good);
                    convertView.setTag(viewHolder);
                }

                // These final copies are captured by the praise listener below, which runs after
                // getView has returned.
                final ViewHolder holder1 = viewHolder;
                final TopicInfo topicInfo = data.get(position - 1);
                // The heading depends on target type: 0 and 1 name the comic inside 《》 brackets,
                // while 2 and 3 show fixed labels. Any other value leaves the heading text
                // unchanged.
                if (topicInfo.target_type == 0
                        || topicInfo.target_type == 1) {
                    viewHolder.comic_title.setText("漫画《" + topicInfo.target_title + "》");
                } else if (topicInfo.target_type == 2) {
                    viewHolder.comic_title.setText("达人话题");
                } else if (topicInfo.target_type == 3) {
                    viewHolder.comic_title.setText("社团话题");
                }
                viewHolder.topic_date.setText(topicInfo.date);

                if (topicInfo.extra_type == 2) {
                    viewHolder.vote_pic.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vote_pic.setVisibility(View.GONE);
                }

                // The grade icon starts hidden and is shown only for titled rows of extra type 3.
                // Vote rows (extra type 2) get the vote prefix before their title. Both kinds of
                // title are HTML-unescaped, so "&amp;" displays as "&".
                viewHolder.iv_grade.setVisibility(View.GONE);
                if (StringUtil.isNullOrEmpty(topicInfo.topic_title)) {
                    viewHolder.topic_title.setVisibility(View.GONE);
                } else {
                    viewHolder.topic_title.setVisibility(View.VISIBLE);
                    if (topicInfo.extra_type == 2) {
                        String tag = mActivity.getResources().getString(R.string.vote_str);
                        String vote = topicInfo.topic_title;
                        viewHolder.topic_title.setText(StringEscapeUtils.unescapeHtml4(tag + vote));
                    } else {
                        viewHolder.topic_title.setText(StringEscapeUtils.unescapeHtml4(topicInfo.topic_title));
                        if (topicInfo.extra_type == 3) {
                            viewHolder.iv_grade.setVisibility(View.VISIBLE);
                            String grade = topicInfo.extra_info.grade;
                            // Only the grades "10", "8", "6", "4" and "2" pick an image, one of
                            // five icons from best to bad.
                            switch (grade) {
                                case "10":
                                    viewHolder.iv_grade.setImageResource(R.drawable.best);
                                    break;
                                case "8":
                                    viewHolder.iv_grade.setImageResource(R.drawable.nice);
                                    break;
                                case "6":
                                    viewHolder.iv_grade.setImageResource(R.drawable.common);
                                    break;
                                case "4":
                                    viewHolder.iv_grade.setImageResource(R.drawable.disappoint);
                                    break;
                                case "2":
                                    viewHolder.iv_grade.setImageResource(R.drawable.bad);
                                    break;
                            }
                        } else {
                            viewHolder.iv_grade.setVisibility(View.GONE);
                        }
                    }
                }

                // Content is built as an optional top label, then an optional featured label, then
                // the body. A null body adds nothing.
                StringBuffer content = new StringBuffer();
                if (topicInfo.isTopState()) {
                    content.append(mActivity.getResources().getString(R.string.string_top));
                }
                if (topicInfo.isPinkState()) {
                    content.append(mActivity.getResources().getString(R.string.string_good));
                }
                content.append(topicInfo.content != null ? topicInfo.content : "");
                if (content.length() == 0) {
                    content.append("");
                }
                // Literal backslash-n pairs become real line breaks. HTML entities are decoded
                // next, and StringUtil then applies emotion markup for the text view.
                String str = StringEscapeUtils.unescapeHtml4(content.toString().replace("\\n", "\n"));
                viewHolder.topic_content.setText(StringUtil.getEmotionContent(mActivity, viewHolder.topic_content, str));

                viewHolder.good_count.setText(String.valueOf(topicInfo.good_count));
                viewHolder.comment_count.setText(String.valueOf(topicInfo.comment_count));

                // Each bind with attachments gets a new ImageAdapter and one grid column per
                // image, up to three. For example, 2 images give 2 columns and 5 images give 3.
                if (topicInfo.attach != null && topicInfo.attach.size() != 0) {
                    viewHolder.adapter = new ImageAdapter(mActivity);
                    viewHolder.adapter.setList(topicInfo);
                    viewHolder.mGrid_Attach.setAdapter(viewHolder.adapter);
                    viewHolder.mGrid_Attach.setVisibility(View.VISIBLE);
                    int num_col = 0;
                    if (topicInfo.attach.size() <= 3) {
                        num_col = topicInfo.attach.size();
                    } else {
                        num_col = 3;
                    }
                    viewHolder.mGrid_Attach.setNumColumns(num_col);
                } else {
                    viewHolder.mGrid_Attach.setVisibility(View.GONE);
                }

                // Looks up the local counter for this topic using the fixed first argument "1". If
                // one is found, its praised flag replaces the topic's, and the higher of the two
                // good counts is kept: server 10 and local 11 give 11.
                ICounterData counterData = new CounterDBImpl();
                CounterBean bean = counterData.getCounterInfo("1", topicInfo.topic_id,
                        CounterBean.Type.TOPIC);
                if (bean != null) {
                    topicInfo.isPraised = bean.isPraised();
                    topicInfo.good_count = topicInfo.good_count > bean.getGoodCount() ? topicInfo.good_count : bean
                            .getGoodCount();
                }
                // A praised topic gets a disabled praise area so it cannot be tapped again.
                // Otherwise the area is enabled, with the other icon and icon type.
                if (topicInfo.isPraised) {
                    viewHolder.mLin_Good.setEnabled(false);
                    viewHolder.good.setImageResource(R.drawable.praise_disable);
                    viewHolder.good.setIconType(1);
                } else {
                    viewHolder.mLin_Good.setEnabled(true);
                    viewHolder.good.setImageResource(R.drawable.praise_enable);
                    viewHolder.good.setIconType(2);
                }
                // The listener is replaced on each bind. On a tap the row switches to praised at
                // once and shows good_count + 1. The pre-increment then stores that same value in
                // the topic and in the local counter, marked as praised, before the request is
                // sent.
                viewHolder.mLin_Good.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder1.mLin_Good.setEnabled(false);
                        holder1.good.setImageResource(R.drawable.praise_disable);
                        holder1.good.setIconType(1);
                        holder1.good_count.setText(String.valueOf(topicInfo.good_count + 1));
                        ICounterData counterData = new CounterDBImpl();
                        counterData.updateOrInsert("1", topicInfo.topic_id,
                                ++topicInfo.good_count, topicInfo.comment_count, true, CounterBean.Type.TOPIC);
                        startAddGoodRequest(topicInfo.topic_id);
                    }
                });
            }
        } else {
            if (mView_Main == null) {
                mView_Main = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mView_Transparent = mView_Main.findViewById(R.id.transparent_view);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
            }
            // Outside list mode the status view is inflated once, cached in inherited fields and
            // returned every time, with convertView ignored.
            convertView = mView_Main;
            android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                    android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
            // The status row is 1.3 times the screen height, so a 2000 px screen gives a 2600 px
            // row.
            params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 1.3);
            mView_Main.setLayoutParams(params);

            RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) mView_Transparent
                    .getLayoutParams();
            // The transparent top strip takes firstHeight, so the status panel lines up below the
            // same header space as topic rows.
            view_params.height = firstHeight;
            mView_Transparent.setLayoutParams(view_params);

            // All three panels are hidden, then one is shown: mode 0 shows loading, 1 shows empty,
            // and any other value shows error.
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

            // The custom empty text is applied only when it is non-null and non-empty, so
            // otherwise the layout's own text stays.
            if (emptyString != null && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }

        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The spacer adds one row in list mode, so 4 topics give 5 rows. Any other mode has the
        // single status row.
        int count = 0;
        if (type == 3) {
            count = data.size() + 1;
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        // Positions are shifted by one past the spacer, so position 1 returns data.get(0). Outside
        // list mode a boxed 0 is returned.
        if (type == 3) {
            object = data.get(position - 1);
        } else {
            object = 0;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemId returns the position, so id 0 is the spacer and is ignored, while id 3 opens
        // data.get(2). Clicks outside list mode do nothing.
        if (type == 3 && id > 0L) {
            TopicInfo topic = data.get((int) (id - 1));
            UIHelper.showTopicDetailActivity(mActivity, topic.topic_id, topic.topic_title);
        }
    }

    private void startAddGoodRequest(String id) {
        // Only a logged-in user sends the praise to the server. Otherwise only the row and the
        // local counter change.
        if (LoginManager.getInstance().isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("topic_id", id);
            params.put("nick_name", LoginManager.getInstance().getName());
            String url = RequestHelper.getRequestUrl("Community/addTopicGood");
            // This is a POST with topic_id and nick_name, and its response is parsed as a
            // BaseResponse. Errors go to an EmptyErrorResponse, and caching is turned off so every
            // praise is sent as its own request.
            GsonRequest<BaseResponse> gsonrequest = new GsonRequest<>(Request.Method.POST, url, BaseResponse.class,
                    new AddTopicGoodResponseListener(), new EmptyErrorResponse());
            gsonrequest.setParams(params);
            gsonrequest.setShouldCache(false);
            ComicApplication.getRequestQueue().add(gsonrequest);
        }
    }

    /**
     * When a response arrives, it reports the praise as a user task through UserTaskHelper for the
     * current activity.
     */
    private class AddTopicGoodResponseListener implements Response.Listener<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {
            UserTaskHelper.postGoodTask(mActivity);
        }
    }

}
