/*
 * A RelativeLayout row that shows one topic on the comic detail screen: the author's head and
 * name, up to four lines of content, an optional vote link, a picture or video strip, a praise
 * count and a reply count. The constructor inflates the layout and caches the child views. setData
 * then stores a topic and rebinds every child, so the same row can be reused for another topic.
 * The click listeners are inner classes that keep the topic they were built with. They open the
 * topic or user detail, send click reports when mtaPageId is "ComicDetailPage", and for praise
 * write to the counter model and redraw the praise views.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.Topic;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityHelper;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.PraiseUtil;
import com.qq.ac.android.report.util.ReportUtil;
import com.qq.ac.android.library.util.SpanTextUtil;
import com.qq.ac.android.mtareport.util.ItemTypeUtil;
import com.qq.ac.android.model.counter.CounterModel;
import com.qq.ac.android.model.counter.CounterModelImpl;
import com.qq.ac.android.view.CustomLinearLayoutManager;
import com.qq.ac.android.view.SpacingItemDecoration;
import com.qq.ac.android.view.TopicContentView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.activity.ComicDetailActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.callback.TopicActionCallback;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 漫画详情，话题入口Item
 */
public class CatalogTopicListItemView extends RelativeLayout {
    /**
     * The hosting activity, used as the context for inflation and navigation and as the source of
     * the report page for click reporting.
     */
    private ComicDetailActivity activity;
    public UserHeadView userHead;
    public ThemeTextView nickName;
    public TopicContentView content;
    public RecyclerView picGrid;
    public View picContainer;
    public TextView replyCount;
    public View replyCountContainer;
    public View replyArrow;
    /**
     * Created on the first bind that has pictures or video, then reused for every later topic
     * bound to this row.
     */
    public TopicPicAdapter picAdapter;
    /**
     * Adds 4dp spacing between grid cells. It is kept as one instance so bindData can remove it
     * before it is added again; otherwise repeated binds would stack spacing.
     */
    public SpacingItemDecoration gridSpacingDecoration;
    public RelativeLayout jumpContainer;
    public ThemeTextView jumpTitle;

    public View praiseHeadLayout;
    public ThemeTextView praiseCount;
    public ThemeIcon praiseIcon;

    public View divider;

    private Topic topic;
    private String comicId;
    /**
     * Local counter store: bindPraise reads the praised state from it, and the praise listener
     * writes the new count to it.
     */
    private CounterModel counterModel;
    /**
     * The reply, user and praise listeners report clicks only when this equals "ComicDetailPage",
     * ignoring case; null turns those reports off.
     */
    private String mtaPageId;
    /**
     * Passed to the picture adapter only for topics with attached pictures; video topics don't
     * receive it.
     */
    private int picType;
    private int position;
    private boolean showDivider;

    public void setMtaPageId(String mtaPageId) {
        this.mtaPageId = mtaPageId;
    }

    /**
     * Views are inflated and looked up once here; no topic is shown until setData is called.
     */
    public CatalogTopicListItemView(ComicDetailActivity activity, int picType) {
        super(activity);
        this.activity = activity;
        counterModel = new CounterModelImpl();
        this.picType = picType;
        initViews();
    }

    /**
     * topic must not be null, because bindData reads its fields at once; the earlier topic's state
     * is fully replaced.
     */
    public void setData(String comicId, Topic topic, int position, boolean isShowDivider) {
        this.topic = topic;
        this.comicId = comicId;
        this.position = position;
        this.showDivider = isShowDivider;
        bindData();
    }

    private void initViews() {
        // Inflates with this view as the root and attaches the children to it, so the findViewById
        // calls below find them directly.
        LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_topic_list_item, this);
        userHead = (UserHeadView) findViewById(R.id.head_pic);
        nickName = (ThemeTextView) findViewById(R.id.nick_name);
        content = (TopicContentView) findViewById(R.id.content);
        content.setTextSize(14F);
        picGrid = (RecyclerView) findViewById(R.id.pic_grid);
        picContainer = findViewById(R.id.pic_container);

        praiseHeadLayout = findViewById(R.id.lin_praise_head);
        // Made visible here whatever the layout file sets.
        praiseHeadLayout.setVisibility(View.VISIBLE);
        praiseIcon = (ThemeIcon) findViewById(R.id.praise_icon_head);
        praiseCount = (ThemeTextView) findViewById(R.id.praise_count_head);

        divider = findViewById(R.id.divider);

        jumpContainer = (RelativeLayout) findViewById(R.id.jump_container);
        jumpTitle = (ThemeTextView) findViewById(R.id.jump_title);
        gridSpacingDecoration = new SpacingItemDecoration(ScreenUtil.dp2px((Context) activity, 4.0F));

        replyCount = (TextView) findViewById(R.id.reply_count);
        replyCountContainer = findViewById(R.id.reply_count_container);
        replyArrow = findViewById(R.id.reply_arrow_right);

    }

    private void bindData() {
        // The UserHeadView setters return the view, so head, avatar box and user type are set in
        // one chain.
        userHead.setHead(topic.qq_head).setAvatarBox(topic.avatar_box).setUserType(topic.user_type);
        userHead.setOnClickListener(new UserClickListener(topic));
        nickName.setText(topic.nick_name);
        nickName.setOnClickListener(new UserClickListener(topic));

        // title
        if (topic.vote_info != null) {
            // When vote info exists, the vote link is shown and the reply block is anchored below
            // it.
            jumpContainer.setVisibility(View.VISIBLE);
            LayoutParams layoutParams = (LayoutParams) replyCountContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.jump_container);
            replyCountContainer.setLayoutParams(layoutParams);

            // For example, a vote_cnt of 12 gives "投票话题（12人已投票）"; a count of zero or less shows
            // only the plain title.
            if (topic.vote_info.vote_cnt > 0) {
                jumpTitle.setText("投票话题（" + topic.vote_info.vote_cnt + "人已投票）");
            } else {
                jumpTitle.setText("投票话题");
            }
            jumpContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumper.startTopicDetailActivity((Context) activity, topic.topic_id);
                }
            });
        } else {
            jumpContainer.setVisibility(View.GONE);
        }

        // content
        content.setMaxLines(4);
        // The topic's jump type is passed along with the text; the four-line cap is set first.
        content.setMsg(topic.content, topic.getMtaJumpType(), null);

        // Reads the praised state from the counter model before the views are drawn.
        bindPraise();
        // Pictures take precedence: a topic that has both attachments and video shows only its
        // pictures.
        if (topic.attach != null && topic.attach.size() != 0) {
            picContainer.setVisibility(View.VISIBLE);
            picGrid.setVisibility(View.VISIBLE);
            LayoutParams layoutParams = (LayoutParams) replyCountContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.pic_container);
            replyCountContainer.setLayoutParams(layoutParams);

            if (picAdapter == null) {
                picAdapter = new TopicPicAdapter(activity, new TopicPicCallback());
                picGrid.setAdapter(picAdapter);
            }
            // The spacing is always removed first; only the multi-picture grid adds it back, so a
            // single picture or a video never inherits it.
            picGrid.removeItemDecoration(gridSpacingDecoration);
            // One picture uses a vertical list; two or more use a three-column grid, so 5 pictures
            // fill two rows (3 + 2).
            if (topic.attach.size() == 1) {
                picGrid.setLayoutManager(new CustomLinearLayoutManager(activity));
            } else {
                picGrid.setLayoutManager(new GridLayoutManager(activity, 3));
                picGrid.addItemDecoration(gridSpacingDecoration);
            }

            // Mode 1 means pictures; the video branch passes 2.
            picAdapter.setData(1, topic, picGrid);
            picAdapter.setPicType(picType);
            picAdapter.setPosition(position);
            picAdapter.notifyDataSetChanged();
        } else if (topic.video_info != null && topic.video_info.video_pic != null) { //视频
            picContainer.setVisibility(View.VISIBLE);
            picGrid.setVisibility(View.VISIBLE);
            LayoutParams layoutParams = (LayoutParams) replyCountContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.pic_container);
            replyCountContainer.setLayoutParams(layoutParams);

            if (picAdapter == null) {
                picAdapter = new TopicPicAdapter(activity, new TopicPicCallback());
                picGrid.setAdapter(picAdapter);
            }
            // Video uses a plain vertical list without spacing and receives no pic type or
            // position.
            picGrid.setLayoutManager(new LinearLayoutManager(activity));
            picGrid.removeItemDecoration(gridSpacingDecoration);

            picAdapter.setData(2, topic, picGrid);
            picAdapter.notifyDataSetChanged();

        } else {
            // With neither pictures nor video, the whole media area collapses.
            picGrid.setVisibility(View.GONE);
            picContainer.setVisibility(View.GONE);
        }

        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // Counts above 10000 are shown in units of 万. For example, 12345 becomes 1.2345, is
        // formatted with 2 digits and then gets 万 appended; exactly 10000 stays as plain digits.
        if (topic.comment_count > 0) {
            String replyText = topic.comment_count + "";
            if (topic.comment_count > 10000) {
                replyText = SpanTextUtil.format((topic.comment_count * 1.0F) / 10000, 2) + "万";
            }
            replyCount.setText("共" + replyText + "条回复");
            replyArrow.setVisibility(View.VISIBLE);
            replyCount.setVisibility(View.VISIBLE);
            // The count text and the arrow both open the topic detail with its replies.
            replyCount.setOnClickListener(new ReplyClickListener(topic));
            replyArrow.setOnClickListener(new ReplyClickListener(topic));
        } else {
            replyArrow.setVisibility(View.GONE);
            replyCount.setVisibility(View.GONE);
        }

        // Listeners are recreated on every bind so they hold the current topic and not the one
        // bound earlier.
        praiseHeadLayout.setOnClickListener(new PraiseClickListener(topic));

        // A tap anywhere else on the row opens the topic detail without jumping to replies.
        setOnClickListener(new TopicClickListener(topic));

    }

    private void bindPraise() {
        // The counter model is the source of truth; its answer is cached on the topic for the
        // praise click check.
        topic.isPraised = topic.isPraised(counterModel);
        if (topic.isPraised) {
            // Praised and unpraised states use different drawables plus matching theme types for
            // the icon and text.
            praiseIcon.setImageResource(R.drawable.praise_disable);
            praiseIcon.setIconType(1);
            praiseCount.setTextType(2);
        } else {
            praiseIcon.setImageResource(R.drawable.praise_enable);
            praiseIcon.setIconType(0);
            praiseCount.setTextType(5);
        }

        if (topic.good_count > 0) {
            // Counts of 100000 or more display as "99999+"; 1 to 99999 display exactly; zero or
            // less hides the count.
            praiseCount.setText(topic.good_count >= 100000 ? "99999+": "" + topic.good_count);
            praiseCount.setVisibility(View.VISIBLE);
        } else {
            praiseCount.setVisibility(View.GONE);
        }
    }

    private class ReplyClickListener implements OnClickListener {
        private Topic topic;

        public ReplyClickListener(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            // Passes true, while a tap on the row passes false.
            topic.goTopicDetail(activity, true);
            if ("ComicDetailPage".equalsIgnoreCase(mtaPageId)) {
                // Report failures are swallowed so they can't disturb the navigation already
                // started.
                try {
                    Properties prop = new Properties();
                    prop.put("page_id", "ComicDetailPage");
                    prop.put("item_info", ReportUtil.getItemInfo("topic/detail"));

                    HashMap<String, String> map = new HashMap<>();
                    map.put("comic_id", comicId);
                    prop.put("ext_info", ReportUtil.getExtInfo(map));
                    ReportUtil.reportClick(prop);
                } catch (Exception e) {
                }
            }
        }
    }

    private class PraiseClickListener implements OnClickListener {
        private Topic topic;

        public PraiseClickListener(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            // A topic already praised ignores further taps, so one tap never adds twice.
            if (topic.isPraised) {
                return;
            }

            // Not logged in: opens login, shows a toast and returns without changing any count.
            if (!LoginManager.instance.isLogin()) {
                ActivityJumper.startActivity(activity, LoginActivity.class);
                ToastHelper.showToast(R.string.please_login);
                return;
            }
            topic.isPraised = true;

            // good_count is incremented in place before it is passed, so the topic and the stored
            // counter both hold the new value; bindPraise then redraws from that state.
            counterModel.saveCounter("1", topic.topic_id, ++topic.good_count, topic.comment_count, true, CounterBean.Type.TOPIC);
            bindPraise();
            // Also records the praise by topic id through PraiseUtil.
            PraiseUtil.savePraise(topic.topic_id, 1);
            if ("ComicDetailPage".equalsIgnoreCase(mtaPageId)) {
                try {
                    com.qq.ac.android.mtareport.util.ReportActionUtil.instance.reportAction(activity, activity.getReportPage(), "like");
                } catch (Exception e) {
                }
            }

            // Runs after the count and report, whether or not the report succeeded.
            ActivityHelper.onPraise(activity);
        }
    }

    private class TopicClickListener implements OnClickListener {
        private Topic topic;

        public TopicClickListener(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            topic.goTopicDetail(activity, false);
            // Reports the row click as a topic-detail action, keyed by topic id, on the activity's
            // current report page.
            com.qq.ac.android.mtareport.ReportItem reportParam = new com.qq.ac.android.mtareport.ReportItem(activity.getReportPage(),
                    ItemTypeUtil.ItemType.ACTION_TOPIC_DETAIL, topic.topic_id);
            activity.reportItemClick(activity.getReportPage(), reportParam,"", "");
        }
    }

    private class UserClickListener implements OnClickListener {
        private Topic topic;

        public UserClickListener(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            topic.goUserDetail(activity);
            if ("ComicDetailPage".equalsIgnoreCase(mtaPageId)) {
                try {
                    Properties prop = new Properties();
                    prop.put("page_id", "ComicDetailPage");
                    prop.put("item_info", ReportUtil.getItemInfo("topic/user"));

                    HashMap<String, String> map = new HashMap<>();
                    map.put("comic_id", comicId);
                    prop.put("ext_info", ReportUtil.getExtInfo(map));
                    ReportUtil.reportClick(prop);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Handles taps forwarded by the picture adapter.
     */
    private class TopicPicCallback implements TopicActionCallback {

        @Override
        public void onTopicClick(Topic topic) {
            topic.goTopicDetail(activity, false);
        }

        @Override
        public void onPicClick(Topic topic, int position, Intent intent ) {
            ReportUtil.reportEvent(comicId + "_" + topic.topic_id, 3);
            // Fills the intent the adapter supplies: the tapped index as a string under "ID", and
            // every attachment's pic_url, in order, under "data"; the intent is not started here.
            intent.putExtra("ID", "" + position);
            ArrayList<String> list = new ArrayList<>();
            for (Topic.Attach attach : topic.attach) {
                list.add(attach.pic_url);
            }
            intent.putStringArrayListExtra("data", list);
        }
    }
}
