/*
 * Backs a list of community topics for a comic with a transparent spacer row on top, and shows a
 * loading, empty or error page in place of the list until topics are present. The inherited type
 * field picks the mode: 3 renders one spacer row plus one row per topic, and any other value
 * renders the single status view. Each topic row merges its praise state with the local counter
 * store before drawing, opens the topic detail screen when tapped, and opens the poster's profile
 * when the head or nickname is tapped. Tapping the praise area sends a praise request, updates the
 * row at once and records the new count in the counter store, or sends the user to login when
 * signed out.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 话题列表适配器
 */
public class ComicDetailTopicAdapter extends HeaderViewAdapter implements View.OnClickListener {
    /**
     * Topic list, indexed one behind the adapter position because position 0 is the spacer row.
     */
    public List<TopicInfo> data = new ArrayList<TopicInfo>();
    private Activity context;
    /**
     * Height in pixels of the transparent spacer row, and of the transparent strip at the top of
     * the status view.
     */
    private int firstHeight;
    /**
     * Sent as comic_id with every praise request.
     */
    private String comicId;
    /**
     * Slide-up animation played on a row's praise label when a praise is accepted locally.
     */
    private TranslateAnimation mHiddenAction;
    /**
     * Set from outside the adapter; when true, the next tap on a row is swallowed and the flag is
     * cleared instead of opening the topic.
     */
    public boolean isScrollLeftOrRight = false;
    /**
     * When false, a nickname tap also reports the league head area event before opening the
     * profile.
     */
    public boolean is_from_comic_detail = false;
    /**
     * Copied onto each attachment image adapter this class creates.
     */
    public boolean is_strip = false;

    /**
     * Local store of praise state and counts, read while binding rows and written after a praise.
     */
    private ICounterData counterModel;

    /**
     * Switches to list mode only when the given list has at least one topic; with null or an empty
     * list the inherited type is left unchanged, so the status view is shown.
     */
    public ComicDetailTopicAdapter(List<TopicInfo> data, Activity context, String comicId, int firstHeight) {
        this.context = context;
        this.data = data;
        this.comicId = comicId;
        this.firstHeight = firstHeight;
        // Moves from its own position to one full own height upward, so the praise label slides
        // out above its place over 500 ms.
        this.mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1);
        mHiddenAction.setDuration(500);

        counterModel = new CounterDBImpl();

        if (null != data && data.size() > 0) {
            type = 3;
        }
    }

    /**
     * Replaces the list without touching the inherited type or notifying observers, so the caller
     * must set the mode and refresh the list itself.
     */
    public void setData(List<TopicInfo> data) {
        this.data = data;
    }

    /**
     * Takes effect the next time rows are bound, because both the spacer row and the status view
     * read it inside getView.
     */
    public void setFirstHeight(int firstHeight) {
        this.firstHeight = firstHeight;
    }

    /**
     * Binds position 0 to a new transparent spacer and every later position to topic
     * data.get(position - 1), or in any mode other than 3 returns the one shared status view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null != context) {
            if (type == 3) {
                if (position == 0) {
                    // The spacer is built fresh on each call instead of being recycled, and
                    // carries no tag, so a spacer later passed back as convertView fails the tag
                    // check below and a topic row is inflated in its place.
                    convertView = new View(context);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstHeight);
                    convertView.setBackgroundColor(0);// 设置背景颜色为透明色
                    convertView.setLayoutParams(params);
                } else {
                    TopicHolder holder;
                    // Reuses a recycled row only when it carries a TopicHolder tag, which excludes
                    // spacer views.
                    if (convertView != null && convertView.getTag() != null) {
                        holder = (TopicHolder) convertView.getTag();
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_comic_detail_topic, null);
                        holder = new TopicHolder();
                        holder.mIv_qqhead = (RoundImageView) convertView.findViewById(R.id.qqhead);
                        holder.mView_Click_Head = convertView.findViewById(R.id.click_head);
                        holder.mTv_isArtist = (ImageView) convertView.findViewById(R.id.imageType);
                        holder.mTv_isVip = (VipIcon) convertView.findViewById(R.id.detailVip);
                        holder.mTv_level = (LvIcon) convertView.findViewById(R.id.detailLevel);
                        holder.mTv_Date = (TextView) convertView.findViewById(R.id.date);
                        holder.mTv_NickName = (TextView) convertView.findViewById(R.id.nickName);
                        holder.mTv_Title = (TextView) convertView.findViewById(R.id.title);
                        holder.iv_grade = (ImageView) convertView.findViewById(R.id.grade_icon);
                        holder.mTv_Content = (TextView) convertView.findViewById(R.id.content);
                        holder.mTv_From = (TextView) convertView.findViewById(R.id.from);
                        holder.mTv_Chapter_Info = (TextView) convertView.findViewById(R.id.chapter_info);
                        holder.mTv_Comment_Count = (TextView) convertView.findViewById(R.id.comment_count);
                        holder.mLin_Good_Count = (LinearLayout) convertView.findViewById(R.id.lin_good_count);
                        holder.mTv_Good_Count = (ThemeTextView) convertView.findViewById(R.id.good_count);
                        holder.mIv_Good_Count = (ThemeIcon) convertView.findViewById(R.id.good_img);
                        holder.mGrid_Attach = (BlankAreaGridView) convertView.findViewById(R.id.attach);
                        holder.vote_pic = (ImageView) convertView.findViewById(R.id.vote_pic);
                        // The adapter itself listens on the head, nickname and praise areas and
                        // finds the topic through the data index stored as each view's tag.
                        holder.mView_Click_Head.setOnClickListener(this);
                        holder.mTv_NickName.setOnClickListener(this);
                        holder.mLin_Good_Count.setOnClickListener(this);
                        convertView.setTag(holder);
                    }
                    final TopicInfo info = data.get(position - 1);
                    // Tags are refreshed on every bind because a recycled row may now show a
                    // different topic.
                    holder.mView_Click_Head.setTag(position - 1);
                    holder.mTv_NickName.setTag(position - 1);
                    holder.mLin_Good_Count.setTag(position - 1);
                    // A new listener is set on every bind so that it captures this row's topic,
                    // not the one the recycled view showed before.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (isScrollLeftOrRight) {
                                isScrollLeftOrRight = false;
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("STR_MSG_TOPIC_ID", info.topic_id + "");
                                intent.setClass(context, TopicDetailActivity.class);
                                context.startActivity(intent);
                                // Reports the tap with the target and topic ids joined by an
                                // underscore, for example target 12 and topic 345 give "12_345".
                                MtaUtil.DevTopicClickV710(info.target_id + "_" + info.topic_id, 5);
                            }

                        }
                    });

                    // Local praise record for this topic; it wins for the praised flag, and the
                    // shown count is the larger of the local and server counts.
                    CounterBean bean = counterModel.getCounterInfo("1", data.get(position - 1).topic_id, CounterBean.Type.TOPIC);

                    if (bean != null) {
                        data.get(position - 1).isPraised = bean.isPraised();
                        // For example, a server count of 10 and a local count of 11 after this
                        // user's praise shows 11, while a server count of 15 keeps 15.
                        data.get(position - 1).good_count = bean.getGoodCount() > data.get(position - 1).good_count ? bean.getGoodCount() : data.get(position - 1).good_count;
                    }

                    // Praised topics get the disabled praise icon and theme types 1 and 2, others
                    // the enabled icon and types 5 and 2 swapped in place, so a recycled row never
                    // keeps the previous topic's look.
                    if (data.get(position - 1).isPraised) {
                        holder.mIv_Good_Count.setImageResource(R.drawable.praise_disable);
                        holder.mIv_Good_Count.setIconType(1);
                        holder.mTv_Good_Count.setTextType(2);

                    } else {
                        holder.mIv_Good_Count.setImageResource(R.drawable.praise_enable);
                        holder.mIv_Good_Count.setIconType(2);
                        holder.mTv_Good_Count.setTextType(5);
                    }

                    holder.mTv_Good_Count.setText(data.get(position - 1).good_count + "");

                    if (data.get(position - 1).qq_head != null) {
                        // Rewrites the substring "s=640" in the head image address to "s=100"
                        // before loading; addresses without that substring load unchanged.
                        ImageLoaderHelper.getLoader().loadImageWithDefalst(data.get(position - 1).qq_head.replace("s=640", "s=100"), holder.mIv_qqhead);
                    } else {
                        holder.mIv_qqhead.setImageResource(R.drawable.cover_default);
                    }

                    if (!data.get(position - 1).isArtist()) {
                        holder.mTv_isArtist.setVisibility(View.GONE);
                    } else if (data.get(position - 1).isArtist()) {
                        holder.mTv_isArtist.setVisibility(View.VISIBLE);
                        holder.mTv_isArtist.setImageResource(R.drawable.dav);
                    }

                    holder.mTv_level.setLv(data.get(position - 1).level + "");


                    if (!data.get(position - 1).isVip()) {
                        holder.mTv_isVip.setNoVip();
                    } else if (data.get(position - 1).isVip()) {
                        holder.mTv_isVip.setIsVip();
                    }
                    holder.mTv_Date.setText(data.get(position - 1).date);

                    // A missing nickname is shown as the fixed text 空; present names are
                    // HTML-unescaped first.
                    if (data.get(position - 1).nick_name != null) {
                        holder.mTv_NickName.setText(StringEscapeUtils.unescapeHtml4(data.get(position - 1).nick_name));
                    } else {
                        holder.mTv_NickName.setText("空");
                    }

                    // Topics of extra type 2 show the vote badge and, further down, get the vote
                    // string put in front of their title.
                    if (data.get(position - 1).extra_type == 2) {
                        holder.vote_pic.setVisibility(View.VISIBLE);
                    } else {
                        holder.vote_pic.setVisibility(View.GONE);
                    }

                    // The grade icon is hidden first, and shown again only for titled topics of
                    // extra type 3.
                    holder.iv_grade.setVisibility(View.GONE);
                    // 标题不为空时显示，否则隐藏
                    if (data.get(position - 1).topic_title != null && !data.get(position - 1).topic_title.equals("")) {
                        holder.mTv_Title.setVisibility(View.VISIBLE);
                        if (data.get(position - 1).extra_type == 2) {
                            String v_str = context.getResources().getString(R.string.vote_str);
                            String currTitle = data.get(position - 1).topic_title;
                            holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(v_str + currTitle));
                        } else {
                            holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(data.get(position - 1).topic_title));

                            if (data.get(position - 1).extra_type == 3) {
                                holder.iv_grade.setVisibility(View.VISIBLE);
                                // Only grade values 10, 8, 6, 4 and 2 set an image; any other
                                // value leaves the icon visible with whatever image it had before.
                                switch (data.get(position - 1).extra_info.grade) {
                                    case "10":
                                        holder.iv_grade.setImageResource(R.drawable.best);// 神作
                                        break;
                                    case "8":
                                        holder.iv_grade.setImageResource(R.drawable.nice);// 良作
                                        break;
                                    case "6":
                                        holder.iv_grade.setImageResource(R.drawable.common);// 一般
                                        break;
                                    case "4":
                                        holder.iv_grade.setImageResource(R.drawable.disappoint);// 失望
                                        break;
                                    case "2":
                                        holder.iv_grade.setImageResource(R.drawable.bad);// 弃
                                        break;
                                }
                            } else {
                                holder.iv_grade.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.mTv_Title.setVisibility(View.GONE);
                    }
                    // The text is built as the optional top marker, then the optional good marker,
                    // then the body, with a null body taken as empty.
                    StringBuffer content = new StringBuffer();
                    if (data.get(position - 1).isTopState()) {
                        content.append(context.getResources().getString(R.string.string_top));
                    }
                    if (data.get(position - 1).isPinkState()) {
                        content.append(context.getResources().getString(R.string.string_good));
                    }
                    content.append(data.get(position - 1).content != null ? data.get(position - 1).content : "");
                    if (content.length() == 0) {
                        content.append("");
                    }
                    // The two-character sequence backslash n is turned into a real line break
                    // before HTML unescaping, and the result is passed through emotion parsing for
                    // display.
                    holder.mTv_Content.setText(StringUtil.getEmotionContent(context, holder.mTv_Content,
                            StringEscapeUtils.unescapeHtml4(content.toString().replace("\\n", "\n"))));

                    // Chapter info replaces the from text only when it exists and reports it can
                    // be shown; tapping it starts reading that comic chapter.
                    if (data.get(position - 1).chapter_info != null && data.get(position - 1).chapter_info.isCanShow()) {
                        holder.mTv_From.setVisibility(View.GONE);
                        holder.mTv_Chapter_Info.setVisibility(View.VISIBLE);
                        holder.mTv_Chapter_Info.setText(data.get(position - 1).chapter_info.chapter_title);
                        holder.mTv_Chapter_Info.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                ComicBookUtil.startRead(context, info.chapter_info.comic_id, info.chapter_info.chapter_id, null, false, null, 0);
                            }
                        });
                    } else {
                        holder.mTv_From.setVisibility(View.VISIBLE);
                        holder.mTv_Chapter_Info.setVisibility(View.GONE);
                        holder.mTv_From.setText(data.get(position - 1).from);
                    }

                    holder.mTv_Comment_Count.setText(data.get(position - 1).comment_count + "");

                    // A new image adapter is built on each bind with this topic; column count is
                    // the attachment count capped at 3, so 2 attachments give 2 columns and 5 give
                    // 3.
                    if (data.get(position - 1).attach != null && data.get(position - 1).attach.size() != 0) {
                        holder.adapter = new ImageAdapter(context);
                        holder.adapter.is_strip = is_strip;
                        holder.adapter.setFromType(5);
                        holder.adapter.setList(data.get(position - 1));
                        holder.mGrid_Attach.setAdapter(holder.adapter);
                        holder.mGrid_Attach.setVisibility(View.VISIBLE);
                        int item_num = data.get(position - 1).attach.size() < 3 ? data.get(position - 1).attach.size() : 3;

                        holder.mGrid_Attach.setNumColumns(item_num);
                    } else {
                        holder.mGrid_Attach.setVisibility(View.GONE);
                    }
                }
            } else {
                // The status view is inflated once and kept in inherited fields, so each later
                // call reuses the same view.
                if (mView_Main == null) {
                    mView_Main = LayoutInflater.from(context).inflate(R.layout.layout_list_loading_errore_mpty, null);
                    mView_Transparent = mView_Main.findViewById(R.id.transparent_view);
                    mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                    mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                    mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                    mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
                }
                convertView = mView_Main;

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Makes the status view taller than the screen, for example a 1920 pixel screen
                // with a 600 pixel spacer gives 1920 + 300 = 2220 pixels.
                params.height = DeviceManager.getInstance().getScreenHeight() + firstHeight / 2;
                mView_Main.setLayoutParams(params);

                // The transparent strip at the top of the status view takes the spacer height, so
                // status content starts where the first topic row would.
                RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) mView_Transparent.getLayoutParams();
                view_params.height = firstHeight;
                mView_Transparent.setLayoutParams(view_params);

                // All three panels are hidden first so that only the one for the current mode is
                // visible: 0 shows loading, 1 shows empty, and any other non-list value shows
                // error.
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
                // Custom empty text replaces the layout default only when it is non-null and not
                // blank.
                if (emptyString != null && !emptyString.equals("")) {
                    mTv_Empty.setText(emptyString);
                }
            }
        }
        return convertView;
    }

    /**
     * One extra row for the spacer in list mode; exactly one row, the status view, otherwise.
     */
    @Override
    public int getCount() {
        return type == 3 ? data.size() + 1 : 1;
    }

    /**
     * In list mode position 0 would ask for data.get(-1), so callers must not request the spacer's
     * item; outside list mode the boxed value 0 is returned.
     */
    @Override
    public Object getItem(int position) {
        return type == 3 ? data.get(position - 1) : 0;
    }

    /**
     * Ignores a null observer instead of passing it to the base class.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Item ids are the row positions, so the spacer has id 0 and topics start at 1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views of one topic row, kept as the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    private static class TopicHolder {
        public RoundImageView mIv_qqhead;
        public View mView_Click_Head;
        public ImageView mTv_isArtist;
        public VipIcon mTv_isVip;
        public LvIcon mTv_level;
        public TextView mTv_Date;
        public TextView mTv_NickName;
        public TextView mTv_Title;
        public ImageView iv_grade;
        public TextView mTv_Content;
        public TextView mTv_From;
        public TextView mTv_Chapter_Info;
        public TextView mTv_Comment_Count;

        public LinearLayout mLin_Good_Count;
        public ThemeTextView mTv_Good_Count;
        public ThemeIcon mIv_Good_Count;
        public BlankAreaGridView mGrid_Attach;
        /**
         * Replaced with a new adapter each time a topic with attachments is bound.
         */
        public ImageAdapter adapter;
        public ImageView vote_pic;
    }

    /**
     * Runs only after a praise request succeeds and then posts the praise task for the user.
     */
    private class AddTopicGoodResponseListener implements Response.Listener<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {
            UserTaskHelper.postGoodTask(context);
        }
    }

    /**
     * Failed praise requests are not reported, and the praise already shown in the row stays in
     * place.
     */
    private class AddTopicGoodResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * Queues an uncached POST to the addTopicGood endpoint with the comic id, the topic id and the
     * logged-in user's name.
     */
    private void startComicInfoRequest(String topic_id, String nickName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comicId);
        params.put("topic_id", topic_id);
        params.put("nick_name", LoginManager.getInstance().getName());
        String url = RequestHelper.getRequestUrl("Community/addTopicGood");
        // 1 = POST
        GsonRequest<BaseResponse> gsonRequest = new GsonRequest<BaseResponse>(1, url, BaseResponse.class, new AddTopicGoodResponseListener(), new AddTopicGoodResponseErrorListener());
        gsonRequest.setParams(params);
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    /**
     * Reads the data index from the clicked view's tag and sends head and nickname taps to a
     * talent, artist or user profile, checked in that order, using the topic's host_qq.
     */
    @Override
    public void onClick(View view) {
        int index = Integer.parseInt(view.getTag().toString());
        switch (view.getId()) {
            case R.id.click_head:
                if (data.get(index).isTalent()) {
                    UIHelper.showDarenActivity(context, data.get(index).host_qq);
                } else if (data.get(index).isArtist()) {
                    UIHelper.showAuthorActivity(context, data.get(index).host_qq);
                } else {
                    UIHelper.showUserActivity(context, data.get(index).host_qq);
                }
                break;

            case R.id.nickName:
                // Only the nickname path reports this event, and only when the list is not inside
                // comic detail.
                if (!is_from_comic_detail) {
                    MtaUtil.onLeagueHeadArea(context);
                }
                if (data.get(index).isTalent()) {
                    UIHelper.showDarenActivity(context, data.get(index).host_qq);
                } else if (data.get(index).isArtist()) {
                    UIHelper.showAuthorActivity(context, data.get(index).host_qq);
                } else {
                    UIHelper.showUserActivity(context, data.get(index).host_qq);
                }
                break;

            // Praises at most once per topic: an already praised topic ignores the tap, and a
            // logged-out user gets a toast and the login screen instead.
            case R.id.lin_good_count:
                if (LoginManager.getInstance().isLogin()) {
                    if (!data.get(index).isPraised) {
                        startComicInfoRequest(data.get(index).topic_id, data.get(index).nick_name);
                        // The count, icon and animated label are looked up inside the clicked
                        // praise layout, so the update applies to the row that was tapped.
                        TextView tv = (TextView) view.findViewById(R.id.good_count);
                        ThemeIcon img = (ThemeIcon) view.findViewById(R.id.good_img);
                        TextView aniView = (TextView) view.findViewById(R.id.praise_animation);
                        aniView.setVisibility(View.VISIBLE);
                        aniView.startAnimation(mHiddenAction);
                        aniView.setVisibility(View.INVISIBLE);

                        // The count is raised locally before any server answer, and the raised
                        // value with the praised flag is stored in the counter store so later
                        // binds keep it.
                        tv.setText(++data.get(index).good_count + "");
                        img.setImageResource(R.drawable.praise_disable);
                        img.setIconType(1);
                        data.get(index).isPraised = true;

                        counterModel.updateOrInsert("1", data.get(index).topic_id, data.get(index).good_count, data.get(index).comment_count, true, CounterBean.Type.TOPIC);
                    }
                } else {
                    ToastUtil.showToast(R.string.do_after_login);
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
}
