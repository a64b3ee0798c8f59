/*
 * Feeds a RecyclerView that mixes topic posts and event cards, with an optional header view, an
 * optional head-message view at row 1 and an optional footer. getTopicAt and adjustPosition
 * convert between adapter positions and indexes in topics by allowing for headerView and headView.
 * getItemViewType builds on getTopicAt to pick a header, footer, head-message, topic or event
 * holder. Topic rows are drawn by a CommonTopicView that receives an element click listener. That
 * listener opens details, sends feed reports and passes likes, follows and deletes on to the
 * CommonTopicView2 listener. Binding a row also asks the auto-play manager to open the next row's
 * video. appendTopics, removeTopicById, clearTopics and refreshTopic change topics and send the
 * matching change notifications.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.BaseTopic;
import com.qq.ac.android.bean.IndoorsyEvent;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.TopicReport;
import com.qq.ac.android.community.CommonTopicView;
import com.qq.ac.android.library.manager.FeedReportManager;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.CommentRequest;
import com.qq.ac.android.presenter.ItemListPresenter;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.view.IndoorsyHeadMsgView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import app.image.ImageLoader2;
import app.ralratix.beacon.ReportTarget;
import counter.CounterStore;
import counter.CounterStoreImpl;
import app.event3.TypedContentInfo;
import app.dialog2.JumpHelper;
import toast.ToastHelper;
import ui.view.CommonTopicView2;
import ui.view.IndoorsyListView;
import ui.view.PairView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class TopicAdapter extends HeaderAndFooterAdapter {

    /**
     * Row types returned by getItemViewType. Header and footer rows use the literal types 100 and
     * 101 instead.
     */
    private static final int VIEW_TYPE_TOPIC = 1;
    private static final int VIEW_TYPE_EVENT = 2;
    private static final int VIEW_TYPE_HEAD_MSG = 3;

    public CommonTopicView2 listener;
    public List<BaseTopic> topics;
    public Activity activity;
    /**
     * Passed to ItemListPresenter whenever a like is toggled. A result argument of -113 opens the
     * publish permission dialog, and every other result, as well as a clear, is ignored.
     */
    private final PairView subscriber = new PairView() {
        @Override
        public void onPairSet(String oid, Integer arg) {
            if (arg == -113) {
                PublishPermissionManager.showPermissionDialog();
            }
        }

        @Override
        public void onPairCleared(String oid, Integer arg) {

        }
    };
    /**
     * Passed to each topic view when it is bound, and used to release auto-play when the list is
     * cleared.
     */
    public int source = -1;
    /**
     * Counter store from which each topic rebuilds its praise and comment state on every bind and
     * refresh.
     */
    public CounterStore praiseHelper;
    public String refer;
    public ReportTarget statsCallback;
    public String reportSource;
    /**
     * Gates every FeedReportManager report sent by the element click listener. It is false by
     * default, so nothing is reported until a caller turns it on.
     */
    public boolean reportEnabled = false;

    public TopicAdapter(Activity activity, CommonTopicView2 listener, int source, String refer) {
        new ArrayList<>();
        this.source = source;
        this.activity = activity;
        this.listener = listener;
        praiseHelper = new CounterStoreImpl();
        new CommentRequest();
        this.refer = refer;
    }

    /**
     * Converts an index in topics into an adapter position by adding one for each of headerView
     * and headView that is present, then clamps the result to the last row. For example, with both
     * views, no footer and 5 topics the count is 7: index 4 becomes 6, while index 5 would be 7
     * and is clamped to 6.
     */
    private int adjustPosition(int position) {
        int result = position;
        if (headerView != null) {
            result++;
        }
        if (headView != null) {
            result++;
        }
        if(result >= getItemCount()){
            result = getItemCount() - 1;
        }
        return result;
    }

    /**
     * Only an IndoorsyListView listener is told about the event action; any other listener type
     * ignores it.
     */
    private void dispatchEventClick(IndoorsyEvent event, int position) {
        if(listener instanceof IndoorsyListView){
            ((IndoorsyListView) listener).onEventAction(event, position);
        }
    }

    /**
     * When event or event.view is null, the holder's views and listeners stay as they were.
     */
    private void bindEventHolder(final EventHolder holder, final IndoorsyEvent event, final int position) {
        if (event != null && event.view != null) {
            holder.titleView.setText(event.view.getTitle());
            ImageLoader2.getInstance().loadInto(activity, event.view.getPic(), holder.adPicView);
            holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The index is looked up at click time instead of using the position from
                        // bind time, because earlier removals may have shifted this card. The
                        // listener is notified before the removal, so the position it receives
                        // still points at the card.
                        int index = topics.indexOf(event);
                        int position = adjustPosition(index);
                        dispatchEventClick(event, position);
                        if (index >= 0) {
                            topics.remove(index);
                            notifyItemRemoved(position);
                        }
                        // Appends the picture to a comma-separated preference value; a stored "a"
                        // and a picture "b" give "a,b". Any exception is printed and swallowed, so
                        // a failure partway through skips the remaining steps.
                        AppPreferences.setRemoveEventLast(AppPreferences.getRemoveEventLast() +"," + event.view.getPic());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A tap on the card itself reports the position captured at bind time.
            holder.rootView.setOnClickListener(new EventClickListener(event, position));
        }
    }

    private void bindTopicHolder(final TopicHolder holder, Topic topic, int position, boolean isFling) {
        // Praise and comment state is rebuilt from praiseHelper on every bind, so a rebound row
        // shows the counter store's current values.
        topic.setPraise(topic.setPraiseAndComment(praiseHelper, refer), refer);
        holder.topicView.setConfig(listener.getTopicView());
        holder.topicView.setReportInfo(statsCallback, reportSource);
        holder.topicView.setMsg(topic, source, position, refer);
        holder.topicView.setElementClickListener(createTopicListener());
    }


    /**
     * Every head holder wraps the same headView instance. Layout params are applied only when that
     * view is an IndoorsyHeadMsgView.
     */
    private RecyclerView.ViewHolder createHeadHolder() {
        if(headView instanceof IndoorsyHeadMsgView){
            ((IndoorsyHeadMsgView)headView).setViewLayoutParams();
        }
        return new HeadMsgHolder(headView);
    }

    /**
     * 获取在原数据中position位置的Data
     * position的视图位置
     * return positon上的Data数据
     */
    public BaseTopic getTopicAt(int p) {
        if (isHeaderPosition(p)) {
            return null;
        }

        if (isFooterPosition(p)) {
            return null;
        }
        /**
         * 如果有评论框访问位置 1为评论框
         * 有头部信息，头部信息位置为0，评论框位置为1
         */
        if (headView != null && p == 1) {
            return null;
        }
        /**
         * 视图中存在头部或者评论框评计算实际数据位置
         */
        if (headerView != null) {
            // For example, with both headerView and headView present, adapter position 2 becomes
            // index 0. A negative result is clamped to 0, and an index past the end returns null.
            --p;
        }

        if (headView != null) {
            --p;
        }
        //position小于0时用0代替
        if (p < 0) {
            p = 0;
        }
        if (topics != null && p < topics.size()) {
            //防止实际数据减去position后不足
            return topics.get(p);
        }
        return null;
    }

    /**
     * A new listener is built for each bound row. onTopicClick launches the detail page itself and
     * returns true, while the intercept methods return false after their optional report.
     */
    @NonNull
    public CommonTopicView.ElementClickListener createTopicListener() {
        return new CommonTopicView.ElementClickListener() {
            @Override
            public boolean onTopicClick(@Nullable Context context, @Nullable Topic topic) {
                if (topic != null) {
                    String fromPosId = null;
                    TopicReport tr = topic.report;
                    if (tr != null) {
                        // The topic report's trace id goes to the detail launcher when it exists;
                        // otherwise null is passed.
                        fromPosId = tr.getTraceId();
                    }
                    JumpHelper.newTopicDetailLauncher(activity, topic.topicId).setTraceId(fromPosId).launch();
                }
                if (reportEnabled) {
                    // The last argument sets the action code: 2 here, 3 for reply, 1 for share and
                    // 4 for video. The time is given in whole seconds. This report is sent even
                    // when topic is null.
                    FeedReportManager.Companion.reportImmediately(FeedReportManager.Companion.buildReport(FeedReportManager.Companion.getType2(), FeedReportManager.Companion.getMode2(), topic, 0L, "0", 0L, 0L, System.currentTimeMillis() / 1000L, 2));
                }
                return true;
            }

            @Override
            public void onUserClick(@Nullable Context context, @Nullable String userId) {
                openUrl(context, userId);
            }

            @Override
            public boolean interceptPraise(@Nullable Topic topic, boolean praise, int position) {
                if (topic != null) {
                    //通知点赞状态变化
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TypedContentInfo(topic.topicId, position, 1, praise));
                    ItemListPresenter.instance.load(topic.topicId, topic.targetType, subscriber, praise);

                    if (listener != null) {
                        listener.onTopicLiked(topic, praise);
                    }
                }
                return false;
            }

            @Override
            public boolean interceptReply(@Nullable Topic topic) {
                if (reportEnabled) {
                    FeedReportManager.Companion.reportImmediately(FeedReportManager.Companion.buildReport(FeedReportManager.Companion.getType2(), FeedReportManager.Companion.getMode2(), topic, 0L, "0", 0L, 0L, System.currentTimeMillis() / 1000L, 3));
                }
                return false;
            }

            public boolean interceptShare(@Nullable Topic topic) {
                if (reportEnabled) {
                    FeedReportManager.Companion.reportImmediately(FeedReportManager.Companion.buildReport(FeedReportManager.Companion.getType2(), FeedReportManager.Companion.getMode2(), topic, 0L, "0", 0L, 0L, System.currentTimeMillis() / 1000L, 1));
                }
                return false;
            }

            @Override
            public void onDeleteTopic(@Nullable Topic topic) {
                if (listener != null) {
                    listener.onTopicShared(topic);
                }
            }

            @Override
            public void onFollowTopic(@Nullable Topic topic, @Nullable Integer targetType) {
                // Following needs a login: a logged-out user is sent to the login page with an
                // error toast, and the listener is not called.
                if (!LoginManager.INSTANCE.isLoggedIn()) {
                    JumpHelper.openLogin(activity);
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.please_login));
                } else {
                    if (listener != null) {
                        listener.onTopicMoved(topic, targetType);
                    }
                }
            }

            @Override
            public boolean interceptComment(@Nullable Topic topic) {
                return false;
            }

            @Override
            public boolean interceptVideo(@Nullable Topic topic) {
                if (reportEnabled) {
                    FeedReportManager.Companion.reportImmediately(FeedReportManager.Companion.buildReport(FeedReportManager.Companion.getType2(), FeedReportManager.Companion.getMode2(), topic, 0L, "0", 0L, 0L, System.currentTimeMillis() / 1000L, 4));
                }
                return false;
            }
        };
    }

    public void openUrl(@Nullable Context context, @Nullable String userId) {
        JumpHelper.openUserCard(context, userId);
    }

    /**
     * Returns true only when the removal leaves the list empty. It returns false when nothing was
     * removed or when topics remain. The position is computed before the removal, so the clamp in
     * adjustPosition still sees the larger count.
     */
    public Boolean removeTopicById(String topicId) {
        if (topics == null || TextUtils.isEmpty(topicId)) {
            return false;
        }
        Topic topic = findTopicById(topicId);
        if (topic == null) {
            return false;
        }
        int index = topics.indexOf(topic);
        if (index < 0) {
            return false;
        }

        int position = adjustPosition(index);
        if (index >= 0) {
            topics.remove(index);
        }
        if (position >= 0) {
            notifyItemRemoved(position);
        }

        return topics.size() == 0;
    }

    /**
     * Linear scan that skips non-Topic entries such as events; the first topic whose id matches is
     * returned. topics must not be null here, and the public callers in this class check that
     * first.
     */
    public Topic findTopicById(String topicId) {
        for (BaseTopic topic : topics) {
            if (topic instanceof Topic) {
                if (((Topic) topic).topicId.equals(topicId)) {
                    return (Topic) topic;
                }
            }
        }
        return null;
    }

    @NonNull
    public RecyclerView.ViewHolder createTopicHolder() {
        CommonTopicView topicView = new CommonTopicView(activity);
        return new TopicHolder(topicView);
    }

    public void setStatsCallback(ReportTarget statsCallback, String source) {
        this.reportSource = source;
        this.statsCallback = statsCallback;
    }

    @Override
    public int getItemCount() {
        // With no topics, the count is 3 when headView is set and 0 otherwise, even if a header or
        // footer exists. Otherwise one row is counted for each present view plus one per topic;
        // for example, header, footer and 4 topics give 6.
        if (topics == null || topics.size() == 0) {
            if (headView != null) {
                return 3;
            } else {
                return 0;
            }
        } else {
            int sum = 0;
            sum = headView != null ? sum + 1 : sum;
            sum = headerView != null ? sum + 1 : sum;
            sum = footerView != null ? sum + 1 : sum;
            sum += topics.size();
            return sum;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 100;
        }
        if (isFooterPosition(position)) {
            return 101;
        }
        // Row 1 is the head-message slot whenever headView is set, and it returns
        // VIEW_TYPE_HEAD_MSG.
        if (headView != null && position == 1) {
            return 3;
        }

        // Anything that is not a Topic, including a null from getTopicAt, is treated as an event
        // row.
        if (getTopicAt(position) instanceof Topic) {
            return VIEW_TYPE_TOPIC;
        } else {
            return VIEW_TYPE_EVENT;
        }
    }

    /**
     * Rebuilds the topic's state from the counter store, then asks the bound view to redraw its
     * comments.
     */
    public void refreshPraise(RecyclerView.ViewHolder viewHoloder, int position) {
        if (viewHoloder instanceof TopicHolder) {
            Topic topic = (Topic) getTopicAt(position);
            if (topic != null) {
                topic.setPraiseAndComment(praiseHelper, refer);
                ((TopicHolder) viewHoloder).topicView.refreshComments();
            }
        }
    }

    public void refreshComment(RecyclerView.ViewHolder viewHoloder, int position, String feedid) {
        if (viewHoloder instanceof TopicHolder) {
            ((TopicHolder) viewHoloder).topicView.refreshFollow(ParseHelper.Companion.parseIntOrNull(feedid));
        }
    }

    public void refreshGoodCount(RecyclerView.ViewHolder viewHolder, int position, String targetId, int targetType, int currentGoodCount) {
        // Changes only target type 1 whose topic id matches targetId, so a stale position can
        // never change a different topic that now sits in that row.
        if (viewHolder instanceof TopicHolder && targetType == 1) {
            Topic topic = (Topic) getTopicAt(position);
            if (topic != null && null != topic.topicId && topic.topicId.equals(targetId)) {
                topic.goodCount = currentGoodCount;
                topic.setPraiseAndComment(praiseHelper, refer);
                ((TopicHolder) viewHolder).topicView.refreshPraise();
            }
        }
    }

    public void refreshReward(RecyclerView.ViewHolder viewHolder, int position, String targetId, int currentGoodCount, @androidx.annotation.Nullable List<String> operatorNickNames) {
        if (viewHolder instanceof TopicHolder) {
            Topic topic = (Topic) getTopicAt(position);
            if (topic != null) {
                // Adds the new reward count and operator nicknames to the topic only when the row
                // still holds targetId.
                if (topic.topicId.equals(targetId)) {
                    topic.addReward(currentGoodCount, operatorNickNames);
                    ((TopicHolder) viewHolder).topicView.refreshReward();
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if(viewholder == null) return;
        LogUtil.d("RefreshRecyclerview-scrap", "onBindViewHolder position = " + position);
        int type = getItemViewType(position);
        // A row is bound only when the holder class and the data type agree; any other combination
        // leaves the holder unchanged.
        switch (type) {
            case VIEW_TYPE_TOPIC: {
                if (viewholder instanceof TopicHolder) {
                    if (getTopicAt(position) instanceof Topic) {
                        bindTopicHolder((TopicHolder) viewholder, (Topic) getTopicAt(position), position, true);
                    }
                }
                break;
            }
            case VIEW_TYPE_EVENT: {
                if (viewholder instanceof EventHolder && getTopicAt(position) instanceof IndoorsyEvent) {
                    bindEventHolder((EventHolder) viewholder, (IndoorsyEvent) getTopicAt(position), position);
                }
                break;
            }
            default:
                break;
        }

        try {
            // Looks one row ahead, and when the next row is a topic with a video id and picture,
            // asks the auto-play manager to open that video. getTopicAt already checks bounds, and
            // only ArrayIndexOutOfBoundsException is caught here.
            BaseTopic topic = getTopicAt(position + 1);
            if (topic instanceof Topic && topic != null && (((Topic) topic).videoInfo != null && ((Topic) topic).videoInfo.vid != null && ((Topic) topic).videoInfo.videoPic != null)) {
                AutoPlayManager manager = AutoPlayManager.Companion.getInstance();
                manager.open(activity, ((Topic) topic).videoInfo.vid);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting this moves every data row down by one, puts the head-message row at position 1 and
     * makes an empty list report 3 rows.
     */
    public View headView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100: {
                return createSimpleHolder(headerView);
            }
            case 101: {
                return createSimpleHolder(footerView);
            }
            case VIEW_TYPE_TOPIC: {
                return createTopicHolder();
            }
            case VIEW_TYPE_HEAD_MSG: {
                return createHeadHolder();
            }
            case VIEW_TYPE_EVENT: {
                return new EventHolder(LayoutInflater.from(activity).inflate(LayoutRes2.layout_topic_list_event, parent, false));
            }
            // Unknown view types fall back to a topic holder.
            default: {
                return createTopicHolder();
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The content is reset when a holder is recycled, so the view does not carry over the
        // previous topic when it is reused.
        if (holder instanceof TopicHolder) {
            ((TopicHolder) holder).topicView.resetContent();
        }
    }

    //头部评论
    public class HeadMsgHolder extends RecyclerView.ViewHolder {

        public View view;

        public HeadMsgHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    //评论
    public static class TopicHolder extends RecyclerView.ViewHolder {
        public CommonTopicView topicView;

        public TopicHolder(CommonTopicView view) {
            super(view);
            if (view == null) {
                return;
            }
            topicView = view;
        }
    }

    //活动
    public class EventHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ThemeTextView titleView;
        public ThemeIcon cancelIcon;
        public RoundImageView adPicView;
        public View dividerView;

        public EventHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            rootView = view;
            titleView = (ThemeTextView) view.findViewById(ViewIds.title);
            cancelIcon = (ThemeIcon) view.findViewById(ViewIds.cancel);
            cancelIcon.setIconType(8);
            adPicView = (RoundImageView) view.findViewById(ViewIds.ad_pic);
            adPicView.setBorderRadiusInDP(2);
            dividerView = view.findViewById(ViewIds.divider);
        }
    }

    /**
     * Requires listener to be an IndoorsyListView whenever event rows are shown, because the cast
     * in onClick is not checked.
     */
    private class EventClickListener implements View.OnClickListener {

        private final IndoorsyEvent event;
        private final int position;

        public EventClickListener(IndoorsyEvent event, int position) {
            this.event = event;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            ((IndoorsyListView) listener).onEventLike(event, position);
        }
    }

    /**
     * The new items are copied into the field list, which is created if it is null. Insertion is
     * reported from the adjusted position of the old size. For example, with a header and 3
     * topics, appending 2 reports 2 rows inserted from position 4.
     */
    public void appendTopics(List<Topic> topics) {
        if (this.topics == null) {
            this.topics = new ArrayList<>();
        }
        int start = this.topics.size();
        this.topics.addAll(topics);
        notifyItemRangeInserted(adjustPosition(start), topics.size());
    }

    /**
     * Also releases auto-play for this adapter's source. A full refresh is sent because every data
     * row disappears.
     */
    public void clearTopics() {
        if (topics != null) {
            topics.clear();
            AutoPlayManager manager = AutoPlayManager.Companion.getInstance();
            manager.release(source);
        }

        notifyDataSetChanged();
    }

    public void refreshTopic(String topicId) {
        // Rebinds the row of the topic with this id; nothing happens when no loaded topic matches.
        if (topics == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        int index = topics.indexOf(findTopicById(topicId));
        if (index >= 0) {
            // Converts the list index into its adapter row so the header and head views are taken
            // into account.
            notifyItemChanged(adjustPosition(index));
        }
    }
}
