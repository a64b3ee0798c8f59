/*
 * Drives the rows of a comic detail list. In state SHOW there are four rows. Row 0 is a
 * transparent spacer, firstHeight pixels tall, with two invisible tap areas near its bottom. Row 1
 * holds the introduction, update, view-count, score, event and monthly-ticket details. Row 2 shows
 * the good-topic list through a nested CatalogTopicListAdapter. Row 3 shows up to two cartoon
 * entries and up to three recommendations. In every other state there is a single status row, and
 * one inflated loading/empty/error view is reused for it. Callers store data with setData and
 * setState; the list only redraws once notifyDataSetChanged passes its comic check. Clicks go to
 * the listener given to setData, to the gift listener, or to two internal listeners that read a
 * list index from the clicked view's tag.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicInfoBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.thirdlibs.tinker.TinkerApplicationContext;
import com.qq.ac.android.view.CollapsedTextView;
import com.qq.ac.android.view.activity.AnimationActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ComicCatalogAdapter extends HeaderViewAdapter {
    /**
     * Display states. Only SHOW produces the four content rows. LOADING shows the loading panel
     * and EMPTY the empty panel, and every other value, ERROR included, shows the error panel.
     */
    public static final int LOADING = 0;
    public static final int EMPTY = LOADING + 1;
    public static final int ERROR = LOADING + 2;
    public static final int SHOW = LOADING + 3;
    private Activity activity;
    private ComicInfoBean.Event event;
    private Comic comicInfo;
    private boolean hasAppraise;
    /**
     * Pixel height of the row-0 spacer and of the transparent strip at the top of the status view,
     * so content starts at the same offset in every state.
     */
    private int firstHeight;
    /**
     * Starts at LOADING, so a list drawn before any data arrives shows the loading panel.
     */
    private int state = LOADING;
    private View.OnClickListener onClickListener;
    private View.OnClickListener giftOnclickListener;
    /**
     * These three lists start empty, but setData replaces them with whatever the bean returns,
     * which may be null. For that reason setSecondMsg and setThirdMsg test for null as well as for
     * size zero.
     */
    private List<ComicInfoBean.Recommend> recommendList = new ArrayList<ComicInfoBean.Recommend>();
    private List<ComicInfoBean.CartoonSimple> cartoonList = new ArrayList<ComicInfoBean.CartoonSimple>();
    private List<TopicInfo> good_topic_list = new ArrayList<TopicInfo>();
    /**
     * Height-to-width ratio applied to cartoon images in setCartoonView.
     */
    private float cartoon_scale = 0.7f;
    /**
     * Height-to-width ratio applied to recommendation covers in setRecommendView.
     */
    private float recommend_scale = 1.33f;

    public ComicCatalogAdapter(Activity activity, int firstHeight) {
        this.activity = activity;
        this.firstHeight = firstHeight;
    }

    /**
     * Only stores the value. The list redraws on the next notifyDataSetChanged that reaches the
     * superclass, which needs a loaded comic with a non-empty id.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * data must be non-null. Each field is overwritten with the bean's reference, and nothing is
     * redrawn here. The one listener passed in is shared by the score, event, monthly-ticket,
     * send-topic and more-topic views.
     */
    public void setData(ComicInfoBean data, View.OnClickListener onClickListener) {
        this.comicInfo = data.getComic();
        this.recommendList = data.getRecommend();
        this.cartoonList = data.getCartoon();
        this.good_topic_list = data.getTopicList();
        this.event = data.event;
        this.onClickListener = onClickListener;
    }

    /**
     * Stores the flag and asks for a redraw. The redraw only goes through once a comic is loaded,
     * because of the check in notifyDataSetChanged.
     */
    public void setHasAppraise(boolean hasAppraise) {
        this.hasAppraise = hasAppraise;
        notifyDataSetChanged();
    }

    /**
     * Read when row 0 is built in getView, so it must be set before that row is drawn; a later
     * call does not reach a spacer already on screen.
     */
    public void setGiftClickListener(View.OnClickListener onclickListener) {
        this.giftOnclickListener = onclickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Until a comic with a non-empty id is present, the call returns without redrawing.
        // Content rows dereference comicInfo, so they are never rebuilt before it exists.
        if (comicInfo == null || comicInfo.getId().equals("")){
            if (state == SHOW) {
            }

            return;
        } else {
            super.notifyDataSetChanged();
        }
    }

    //SHOW状态返回4项，其他状态返回1项，用于显示加载、空或错误页
    @Override
    public int getCount() {
        if (state == SHOW) {
            return 4;
        }

        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows are fixed sections, not data items, so no item object backs them; getItemId just
        // echoes the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (state == SHOW) {
            if (position == 0) {
                // Row 0 is built fresh on every call rather than recycled. Its background is fully
                // transparent, and its height is set to firstHeight.
                RelativeLayout transparent_view = new RelativeLayout(activity);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, firstHeight);
                transparent_view.setBackgroundColor(0);
                transparent_view.setLayoutParams(params);

                View click_view = new View(activity);
                // Left tap area, half the screen width by 70dp (540px wide on a 1080px screen). It
                // is pinned to the bottom and lifted by tab_height plus start_read_height so it
                // sits just above those bars.
                RelativeLayout.LayoutParams click_params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth()/2, ScreenUtils.dip2px(activity, 70));
                click_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                click_params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.tab_height) + activity.getResources().getDimensionPixelSize(R.dimen.start_read_height);
                transparent_view.addView(click_view, click_params);
                click_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the author page only when the comic and its artist_uin are
                        // present; otherwise the tap does nothing.
                        if (comicInfo != null && comicInfo.artist_uin != null) {
                            UIHelper.showAuthorActivity(activity, comicInfo.artist_uin);
                        }
                    }
                });

                View click_view_gift = new View(activity);
                // Gift tap area, a third of the screen width by 60dp (360px on a 1080px screen),
                // pinned bottom-right with the same lift as the left area. Its dp conversion uses
                // the application context rather than the activity.
                RelativeLayout.LayoutParams click_gift_params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth()/3, ScreenUtils.dip2px(TinkerApplicationContext.context, 60));
                click_gift_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                click_gift_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                click_gift_params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.tab_height) + activity.getResources().getDimensionPixelSize(R.dimen.start_read_height);
                transparent_view.addView(click_view_gift, click_gift_params);
                click_view_gift.setOnClickListener(giftOnclickListener);

                convertView = transparent_view;
            } else if (position == 1) {
                FirstHolder holder;
                // The ListView may hand over a view from another position, such as the untagged
                // spacer, so a view is reused only when its tag is this row's holder type.
                if (convertView == null || !(convertView.getTag() instanceof FirstHolder)) {
                    holder = new FirstHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_catalog_first, null);
                    holder.mTv_Introduce = (CollapsedTextView) convertView.findViewById(R.id.introduce_txt);
                    holder.mIv_Introduce_Icon = (ImageView) convertView.findViewById(R.id.introduce_icon); //介绍状态的小箭头
                    holder.mTv_Introduce = (CollapsedTextView) convertView.findViewById(R.id.introduce_txt);
                    holder.mIv_Introduce_Icon = (ImageView) convertView.findViewById(R.id.introduce_icon);
                    holder.mTv_Update_Msg = (TextView) convertView.findViewById(R.id.update_msg);
                    holder.mTv_Update_Msg_Small = (TextView) convertView.findViewById(R.id.update_msg_small);
                    holder.mTv_Pgv = (TextView) convertView.findViewById(R.id.pgv);
                    holder.mLin_Score = (LinearLayout) convertView.findViewById(R.id.lin_score);
                    holder.mTv_Score = (TextView) convertView.findViewById(R.id.score);
                    holder.mTv_Score_Count = (TextView) convertView.findViewById(R.id.score_count);
                    holder.mIv_Score_Icon = (ImageView) convertView.findViewById(R.id.score_icon);
                    holder.mRel_Event = (RelativeLayout) convertView.findViewById(R.id.rel_event);
                    holder.mIv_Event_Icon = (ImageView) convertView.findViewById(R.id.event_icon);
                    holder.mTv_Event_Title = (TextView) convertView.findViewById(R.id.event_title);
                    holder.mView_Line = convertView.findViewById(R.id.line);
                    holder.mRel_Month_Ticket = (RelativeLayout) convertView.findViewById(R.id.rel_month_ticket);
                    holder.mIv_Month_Ticket_Icon = (ImageView) convertView.findViewById(R.id.month_ticket_icon);
                    holder.mTv_Month_Ticket_Msg = (TextView) convertView.findViewById(R.id.month_ticket_msg);
                    holder.mView_Divider = convertView.findViewById(R.id.divider);
                    convertView.setTag(holder);
                } else {
                    holder = (FirstHolder) convertView.getTag();
                }

                // Runs on both new and reused views, so all values are rebound on every call.
                setFirstMsg(holder);
            } else if (position == 2) {
                SecondHolder holder;
                // Same recycling check as row 1, keyed on SecondHolder.
                if (convertView == null || !(convertView.getTag() instanceof SecondHolder)) {
                    holder = new SecondHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_catalog_second, null);
                    holder.mLin_Topic_Empty = (LinearLayout) convertView.findViewById(R.id.lin_topic_empty);
                    holder.mTv_Send_Topic = (TextView) convertView.findViewById(R.id.i_send_topic);
                    holder.mLin_Topic_List = (LinearLayout) convertView.findViewById(R.id.lin_topic_list);
                    holder.mTv_Topic_List_Count = (TextView) convertView.findViewById(R.id.topic_list_count);
                    holder.mList_Topic = (ListView) convertView.findViewById(R.id.topic_list);
                    holder.mLin_Send_Topic = (LinearLayout) convertView.findViewById(R.id.lin_send_topic);
                    holder.mRel_More_Topic = (RelativeLayout) convertView.findViewById(R.id.rel_more_topic);
                    convertView.setTag(holder);
                } else {
                    holder = (SecondHolder) convertView.getTag();
                }

                setSecondMsg(holder);
            } else if (position == 3) {
                ThirdHolder holder;
                // Same recycling check, keyed on ThirdHolder.
                if (convertView == null || !(convertView.getTag() instanceof ThirdHolder)) {
                    holder = new ThirdHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_catalog_third, null);
                    holder.mRel_Cartoon_Layout = (RelativeLayout) convertView.findViewById(R.id.cartoon_layout);
                    holder.mLin_Cartoon_Left = (LinearLayout) convertView.findViewById(R.id.cartoon_left);
                    holder.mIv_Cartoon_Left = (ImageView) convertView.findViewById(R.id.cartoon_pic_left);
                    holder.mTv_Cartoon_Left = (TextView) convertView.findViewById(R.id.cartoon_title_left);
                    holder.mLin_Cartoon_Right = (LinearLayout) convertView.findViewById(R.id.cartoon_right);
                    holder.mIv_Cartoon_Right = (ImageView) convertView.findViewById(R.id.cartoon_pic_right);
                    holder.mTv_Cartoon_Right = (TextView) convertView.findViewById(R.id.cartoon_title_right);
                    holder.mTv_Recommend = (TextView) convertView.findViewById(R.id.recommend);
                    holder.mLin_Recommend_Layout = (LinearLayout) convertView.findViewById(R.id.recommend_layout);
                    holder.mLin_Recommend_Left = (LinearLayout) convertView.findViewById(R.id.recommend_left);
                    holder.mIv_Recommend_Left = (ImageView) convertView.findViewById(R.id.recommend_pic_left);
                    holder.waite_head_left = (ImageView) convertView.findViewById(R.id.wait_head_left);
                    holder.mTv_Recommend_Left = (TextView) convertView.findViewById(R.id.recommend_title_left);
                    holder.mLin_Recommend_Center = (LinearLayout) convertView.findViewById(R.id.recommend_center);
                    holder.mIv_Recommend_Center = (ImageView) convertView.findViewById(R.id.recommend_pic_center);
                    holder.waite_head_center = (ImageView) convertView.findViewById(R.id.wait_head_center);
                    holder.mTv_Recommend_Center = (TextView) convertView.findViewById(R.id.recommend_title_center);
                    holder.mLin_Recommend_Right = (LinearLayout) convertView.findViewById(R.id.recommend_right);
                    holder.mIv_Recommend_Right = (ImageView) convertView.findViewById(R.id.recommend_pic_right);
                    holder.waite_head_right = (ImageView) convertView.findViewById(R.id.wait_head_right);
                    holder.mTv_Recommend_Right = (TextView) convertView.findViewById(R.id.recommend_title_right);
                    convertView.setTag(holder);
                } else {
                    holder = (ThirdHolder) convertView.getTag();
                }

                setThirdMsg(holder);
            }
        } else {
            // The status view is inflated once and then reused for LOADING, EMPTY and ERROR; the
            // passed-in convertView is ignored in these states.
            if (mView_Main == null) {
                mView_Main = LayoutInflater.from(activity).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mView_Transparent = mView_Main.findViewById(R.id.transparent_view);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView)mView_Main.findViewById(R.id.empty_tx);
            }

            convertView = mView_Main;

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // Height is 1.2 times the screen height; for example, a 1920px screen gives 2304px.
            params.height = (int) (DeviceManager.getInstance().getScreenHeight()*1.2);
            mView_Main.setLayoutParams(params);
            // The cast needs the transparent strip's parent in this layout to be a RelativeLayout.
            RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) mView_Transparent.getLayoutParams();
            view_params.height = firstHeight;
            mView_Transparent.setLayoutParams(view_params);

            // All three panels are hidden first and then one is shown, so the reused view never
            // shows two panels from an earlier state.
            mLin_Loading.setVisibility(View.GONE);
            mLin_Empty.setVisibility(View.GONE);
            mLin_Error.setVisibility(View.GONE);
            if (state == LOADING) {
                mLin_Loading.setVisibility(View.VISIBLE);
            } else if (state == EMPTY) {
                mLin_Empty.setVisibility(View.VISIBLE);
            } else {
                mLin_Error.setVisibility(View.VISIBLE);
            }

            // A non-empty emptyString replaces the default empty text. It is written in every
            // non-SHOW state, not only EMPTY.
            if (emptyString != null && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }
        }

        return convertView;
    }

    /**
     * Needs comicInfo to be non-null; every line below reads it without a check.
     */
    private void setFirstMsg(final FirstHolder holder) {
        // The introduction is set only while the text view is still empty. A reused holder
        // therefore keeps its text and its collapsed or expanded state across redraws.
        if (holder.mTv_Introduce.getText().toString() == null || holder.mTv_Introduce.getText().toString().equals("")) {
            if (StringUtil.isNullOrEmpty(comicInfo.brief_intrd)) {
                holder.mTv_Introduce.setText(activity.getString(R.string.no_introl));
            } else {
                // HTML entities are decoded before display; for example, "&amp;" becomes "&".
                holder.mTv_Introduce.setShowText(StringEscapeUtils.unescapeHtml4(comicInfo.brief_intrd));
                holder.mTv_Introduce.setOnClickTextListener(new CollapsedTextView.OnClickTextListener() {
                    @Override
                    public void OnClick(boolean isCollapsed) {
                        if (isCollapsed) {
                            //显示CollapsedTextView的提示Icon
                            holder.mIv_Introduce_Icon.setVisibility(View.VISIBLE);
                        } else {
                            holder.mIv_Introduce_Icon.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        // When update_time is null, both update lines keep whatever they showed before. For a
        // finished comic with lated_seqno 120 the main line reads "全120话"; otherwise it shows the
        // update time.
        if (comicInfo.update_time != null) {
            if (comicInfo.isFinish()) {
                holder.mTv_Update_Msg.setText("全"+comicInfo.lated_seqno+"话");
                holder.mTv_Update_Msg_Small.setText("已完结");
            } else {
                holder.mTv_Update_Msg.setText(comicInfo.update_time);
                holder.mTv_Update_Msg_Small.setText("最新话更新");
            }
        }

        //页面点击计数
        holder.mTv_Pgv.setText(StringUtil.numToChinese(comicInfo.pgv_count));

        // Twenty or fewer ratings hide the score. With 21 ratings and grade_ave 8.5, the row reads
        // "8.5分" and the count text from numToChinese(21) followed by "人已评".
        if (comicInfo.grade_count <= 20) {
            holder.mTv_Score.setText("暂未积分");
            holder.mTv_Score_Count.setText("评分人数较少");
        } else {
            holder.mTv_Score.setText(comicInfo.grade_ave + "分");
            holder.mTv_Score_Count.setText(StringUtil.numToChinese(comicInfo.grade_count) + "人已评");
        }

        holder.mLin_Score.setOnClickListener(onClickListener);

        // The event block and its separator line are shown or hidden together; when shown, the
        // event title is filled in.
        if (event == null) {
            holder.mRel_Event.setVisibility(View.GONE);
            holder.mView_Line.setVisibility(View.GONE);
        } else {
            holder.mRel_Event.setVisibility(View.VISIBLE);
            holder.mView_Line.setVisibility(View.VISIBLE);
            holder.mTv_Event_Title.setText(event.title);
            holder.mRel_Event.setOnClickListener(onClickListener);
        }

        // When getIs_japan() equals "2", the monthly-ticket row is hidden and gets no listener.
        if (comicInfo.getIs_japan().equals("2")) {
            holder.mRel_Month_Ticket.setVisibility(View.GONE);
        } else {
            // A count of zero or below shows an invitation instead of a count.
            if (comicInfo.month_ticket <= 0) {
                holder.mTv_Month_Ticket_Msg.setText("快来当本周第一个投票的人吧");
            } else {
                // A null or empty rank prints as "999+". For example, 35 tickets with rank ""
                // gives "当前月票：35张 第999+名".
                holder.mTv_Month_Ticket_Msg.setText("当前月票：" + comicInfo.month_ticket + "张 "
                        + "第" + ((comicInfo.month_ticket_rank == null || comicInfo.month_ticket_rank.equals("")) ? "999+" : comicInfo.month_ticket_rank) + "名");
            }
            holder.mRel_Month_Ticket.setOnClickListener(onClickListener);
        }
    }

    /**
     * A null or empty topic list shows the empty panel. Otherwise the count line uses
     * comicInfo.topic_count rather than the list size.
     */
    private void setSecondMsg(final SecondHolder holder) {
        if (good_topic_list == null || good_topic_list.size() == 0) {
            holder.mLin_Topic_Empty.setVisibility(View.VISIBLE);
            holder.mLin_Topic_List.setVisibility(View.GONE);
        } else {
            holder.mLin_Topic_Empty.setVisibility(View.GONE);
            holder.mLin_Topic_List.setVisibility(View.VISIBLE);

            holder.mTv_Topic_List_Count.setText("-" + StringUtil.numToChinese(comicInfo.topic_count) + "-");
            // The nested adapter and its item listener are created once per holder; later calls
            // only push new data and redraw it. The listener reads the good_topic_list field at
            // click time, so position i indexes whichever list setData stored last.
            if (holder.topicListAdapter == null) {
                holder.topicListAdapter = new CatalogTopicListAdapter(activity);
                holder.mList_Topic.setAdapter(holder.topicListAdapter);
                holder.mList_Topic.setOnItemClickListener(new AdapterView.OnItemClickListener() { //点击话题跳转到话题详情页
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Two analytics events are sent around opening the topic detail page for
                        // the tapped topic.
                        MtaUtil.OnComicV750(comicInfo.comic_id, 12, 0, 0, "", "");
                        UIHelper.showTopicDetailActivity(activity, good_topic_list.get(i).topic_id);
                        MtaUtil.DevTopicClickV710(comicInfo.comic_id + "_" + good_topic_list.get(i).topic_id, 3);
                    }
                });
            }
            holder.topicListAdapter.setData(comicInfo.comic_id, good_topic_list);
            holder.topicListAdapter.notifyDataSetChanged();
        }

        // These three listeners are attached in both branches, so sending or browsing topics works
        // whether or not the list is empty.
        holder.mTv_Send_Topic.setOnClickListener(onClickListener);
        holder.mLin_Send_Topic.setOnClickListener(onClickListener);
        holder.mRel_More_Topic.setOnClickListener(onClickListener);
    }

    /**
     * Cartoons take at most two slots and recommendations at most three. A slot is hidden when its
     * entry is missing or null. Each visible slot's tag holds its list index, which the shared
     * click listeners parse back.
     */
    private void setThirdMsg(final ThirdHolder holder) {
        // With no cartoons, the whole cartoon block is hidden and its slots are left untouched.
        if (cartoonList == null || cartoonList.size() == 0) {
            holder.mRel_Cartoon_Layout.setVisibility(View.GONE);
        } else {
            holder.mRel_Cartoon_Layout.setVisibility(View.VISIBLE);

            if (cartoonList.size() >= 1 && cartoonList.get(0) != null) {
                holder.mLin_Cartoon_Left.setVisibility(View.VISIBLE);
                setCartoonView(holder.mIv_Cartoon_Left);
                ComicInfoBean.CartoonSimple cartoon_left = cartoonList.get(0);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(cartoon_left.getImg_url(), holder.mIv_Cartoon_Left);
                holder.mTv_Cartoon_Left.setText(cartoon_left.getTitle());
                // The tag holds the list index, which cartoonOnClickListener parses to find the
                // entry.
                holder.mLin_Cartoon_Left.setTag(0);
                holder.mLin_Cartoon_Left.setOnClickListener(cartoonOnClickListener);
            } else {
                holder.mLin_Cartoon_Left.setVisibility(View.GONE);
            }

            if (cartoonList.size() >= 2 && cartoonList.get(1) != null) {
                holder.mLin_Cartoon_Right.setVisibility(View.VISIBLE);
                setCartoonView(holder.mIv_Cartoon_Right);
                ComicInfoBean.CartoonSimple cartoon_right = cartoonList.get(1);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(cartoon_right.getImg_url(), holder.mIv_Cartoon_Right);
                holder.mTv_Cartoon_Right.setText(cartoon_right.getTitle());
                holder.mLin_Cartoon_Right.setTag(1);
                holder.mLin_Cartoon_Right.setOnClickListener(cartoonOnClickListener);
            } else {
                holder.mLin_Cartoon_Right.setVisibility(View.GONE);
            }
        }

        // With no recommendations, both the header text and the row of covers are hidden.
        if (recommendList == null || recommendList.size() == 0) {
            holder.mTv_Recommend.setVisibility(View.GONE);
            holder.mLin_Recommend_Layout.setVisibility(View.GONE);
        } else {
            holder.mTv_Recommend.setVisibility(View.VISIBLE);
            holder.mLin_Recommend_Layout.setVisibility(View.VISIBLE);

            if (recommendList.size() >= 1 && recommendList.get(0) != null) {
                holder.mLin_Recommend_Left.setVisibility(View.VISIBLE);
                setRecommendView(holder.mIv_Recommend_Left);
                ComicInfoBean.Recommend recommend_left = recommendList.get(0);
                // A wait_state of 2 shows the wait_head badge on the cover; any other value hides
                // it. The same rule applies to the center and right slots.
                if (recommend_left.getWait_state() == 2) {
                    holder.waite_head_left.setVisibility(View.VISIBLE);
                } else {
                    holder.waite_head_left.setVisibility(View.GONE);
                }
                ImageLoaderHelper.getLoader().loadImageWithDefalst(recommend_left.getCover_url(), holder.mIv_Recommend_Left);
                holder.mTv_Recommend_Left.setText(recommend_left.getTitle());
                // The tag indexes recommendList, for recommendOnClickListener.
                holder.mLin_Recommend_Left.setTag(0);
                holder.mLin_Recommend_Left.setOnClickListener(recommendOnClickListener);
            } else {
                holder.mLin_Recommend_Left.setVisibility(View.GONE);
            }

            if (recommendList.size() >= 2 && recommendList.get(1) != null) {
                holder.mLin_Recommend_Center.setVisibility(View.VISIBLE);
                setRecommendView(holder.mIv_Recommend_Center);
                ComicInfoBean.Recommend recommend_center = recommendList.get(1);
                if (recommend_center.getWait_state() == 2) {
                    holder.waite_head_center.setVisibility(View.VISIBLE);
                } else {
                    holder.waite_head_center.setVisibility(View.GONE);
                }
                ImageLoaderHelper.getLoader().loadImageWithDefalst(recommend_center.getCover_url(), holder.mIv_Recommend_Center);
                holder.mTv_Recommend_Center.setText(recommend_center.getTitle());
                holder.mLin_Recommend_Center.setTag(1);
                holder.mLin_Recommend_Center.setOnClickListener(recommendOnClickListener);
            } else {
                holder.mLin_Recommend_Center.setVisibility(View.GONE);
            }

            if (recommendList.size() >= 3 && recommendList.get(2) != null) {
                holder.mLin_Recommend_Right.setVisibility(View.VISIBLE);
                setRecommendView(holder.mIv_Recommend_Right);
                ComicInfoBean.Recommend recommend_right = recommendList.get(2);
                if (recommend_right.getWait_state() == 2) {
                    holder.waite_head_right.setVisibility(View.VISIBLE);
                } else {
                    holder.waite_head_right.setVisibility(View.GONE);
                }
                ImageLoaderHelper.getLoader().loadImageWithDefalst(recommend_right.getCover_url(), holder.mIv_Recommend_Right);
                holder.mTv_Recommend_Right.setText(recommend_right.getTitle());
                holder.mLin_Recommend_Right.setTag(2);
                holder.mLin_Recommend_Right.setOnClickListener(recommendOnClickListener);
            } else {
                holder.mLin_Recommend_Right.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the index from the tapped slot's tag and logs the cartoon title. It then opens
     * AnimationActivity with the cartoon's comic id, the current comic's title and the cartoon's
     * seq_no. Any exception raised on the way is caught, and the tap then does nothing.
     */
    private View.OnClickListener cartoonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                final int index = Integer.parseInt(view.getTag().toString());
                MtaUtil.OnComicV750(comicInfo.comic_id, cartoonList.get(index).getTitle());
                Intent intent = new Intent();
                intent.putExtra("STR_MSG_CARTOON_ID", cartoonList.get(index).getComic_id());
                intent.putExtra("STR_COMIC_NAME", comicInfo.getTitle());
                intent.putExtra("STR_MSG_ANIMATION_ID", cartoonList.get(index).getSeq_no());
                intent.setClass(activity, AnimationActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Parses the index from the tag and logs the tap. A nonzero recommend_flag also reports the
     * click with adpos, trace_id and comic id. Flag 2 then logs an intelligence click and any
     * other nonzero value logs a non-intelligence click. Finally the recommended comic's detail
     * page opens with its trace_id and source value 22. Exceptions are caught, so a failed lookup
     * ends the tap silently.
     */
    private View.OnClickListener recommendOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                final int index = Integer.parseInt(view.getTag().toString());
                MtaUtil.OnComicV750(comicInfo.comic_id, 15, 0, 0, "", "");
                if (recommendList.get(index).recommend_flag != 0) {
                    PublicRequestUtil.startReportRecommendClick(recommendList.get(index).adpos, recommendList.get(index).trace_id, recommendList.get(index).getComic_id());
                    if (recommendList.get(index).recommend_flag == 2) {
                        MtaUtil.OnDetailIntelligenceClick();
                    } else {
                        MtaUtil.OnDetailNonIntelligenceClick();
                    }
                }

                UIHelper.showComicDetailActivity(activity, recommendList.get(index).getComic_id(), recommendList.get(index).trace_id,22);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Two cartoon images share the screen width less 10dp. On a 1080px screen at density 3, (1080
     * − 30) / 2 × 0.7 gives 367.5, which the cast truncates to 367. The image's parent must be a
     * LinearLayout for the cast to hold.
     */
    private void setCartoonView(ImageView imageView) {
        LinearLayout.LayoutParams cartoon_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        cartoon_params.height = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 10)) / 2 * cartoon_scale);
        imageView.setLayoutParams(cartoon_params);
    }

    /**
     * Three covers share the screen width less 20dp. At density 3 on a 1080px screen, (1080 − 60)
     * / 3 × 1.33 gives 452.2, which the cast truncates to 452. The image's parent must be a
     * FrameLayout.
     */
    private void setRecommendView(ImageView imageView) {
        FrameLayout.LayoutParams cartoon_params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        cartoon_params.height = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 20)) / 3 * recommend_scale);
        imageView.setLayoutParams(cartoon_params);
    }

    /**
     * Caches row 1's views in the row's tag, so reused rows skip the findViewById lookups.
     */
    private static class FirstHolder {
        public CollapsedTextView mTv_Introduce;
        public ImageView mIv_Introduce_Icon;
        public TextView mTv_Update_Msg;
        public TextView mTv_Update_Msg_Small;
        public TextView mTv_Pgv;
        public LinearLayout mLin_Score;
        public TextView mTv_Score_Count;
        public TextView mTv_Score;
        public ImageView mIv_Score_Icon;
        public RelativeLayout mRel_Event;
        public ImageView mIv_Event_Icon;
        public TextView mTv_Event_Title;
        public View mView_Line;
        public RelativeLayout mRel_Month_Ticket;
        public TextView mTv_Month_Ticket_Msg;
        public ImageView mIv_Month_Ticket_Icon;
        public View mView_Divider;
    }

    /**
     * Caches row 2's views in the row's tag.
     */
    private static class SecondHolder {
        public LinearLayout mLin_Topic_Empty;
        public TextView mTv_Send_Topic;
        public LinearLayout mLin_Topic_List;
        public TextView mTv_Topic_List_Count;
        public ListView mList_Topic;
        public LinearLayout mLin_Send_Topic;
        public RelativeLayout mRel_More_Topic;
        /**
         * Stays null until setSecondMsg first sees a non-empty topic list, then lives as long as
         * this holder.
         */
        public CatalogTopicListAdapter topicListAdapter;
    }

    /**
     * Caches row 3's views in the row's tag. There are two cartoon slots and three recommendation
     * slots, each with its own wait badge.
     */
    private static class ThirdHolder {
        public RelativeLayout mRel_Cartoon_Layout;
        public LinearLayout mLin_Cartoon_Left;
        public ImageView mIv_Cartoon_Left;
        public TextView mTv_Cartoon_Left;
        public LinearLayout mLin_Cartoon_Right;
        public ImageView mIv_Cartoon_Right;
        public TextView mTv_Cartoon_Right;
        public TextView mTv_Recommend;
        public LinearLayout mLin_Recommend_Layout;
        public LinearLayout mLin_Recommend_Left;
        public ImageView mIv_Recommend_Left;
        public ImageView waite_head_left;
        public TextView mTv_Recommend_Left;
        public LinearLayout mLin_Recommend_Center;
        public ImageView mIv_Recommend_Center;
        public ImageView waite_head_center;
        public TextView mTv_Recommend_Center;
        public LinearLayout mLin_Recommend_Right;
        public ImageView mIv_Recommend_Right;
        public ImageView waite_head_right;
        public TextView mTv_Recommend_Right;
    }
}
