/*
 * Binds a list of TopicInfo posts to feed rows, and sends taps on a row to a profile, topic, comic
 * or league screen, or to a like action. getView inflates a row once, caches its child views in a
 * ViewHolderItem kept as the row's tag, and writes the row position into the tag of each clickable
 * child. The adapter is the one click listener for all those children, and onClick reads that tag
 * back to find the topic in the shared list. A like updates the in-memory TopicInfo, the row's
 * views and the local counter store, then posts the like through the app's Volley queue.
 * updateList merges later pages into the same list by page index.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.thirdlibs.tinker.TinkerApplicationContext;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.LikingAnimation;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.LeagueDetailActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringEscapeUtils;

public class GroundAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;

    /**
     * Shared by getView, onClick and startTopicActivity, which all index it by row position;
     * setList and updateList replace or grow it, and getCount reports zero while it is null.
     */
    public ArrayList<TopicInfo> list;

    /**
     * Used to inflate rows, read resources and start every screen opened from a tap.
     */
    private BaseActionBarActivity ctx = null;

    /**
     * Caches a row's children so a recycled row skips findViewById; only the adapter field changes
     * per bind, since getView builds a new ImageAdapter each time.
     */
    static class ViewHolderItem {
        View mView_Click_Head;//用户头像

        RoundImageView qqhead;
        ImageView verified;
        TextView nickName;
        LvIcon level;
        VipIcon vip;
        TextView date;
        TextView title;
        ImageView iv_grade;
        TextView content;
        BlankAreaGridView gridview;
        ImageAdapter adapter;

        TextView from_type;//出自于
        TextView from_title;//某个漫画或者社团

        TextView comments;//评论数

        LinearLayout ll;
        RelativeLayout icon_area;

        LinearLayout ll_good;
        ThemeTextView mTv_Good_Count;
        ThemeIcon mImg_Good_Count;

        LinearLayout ll_comment;
        LikingAnimation liking_img;
        ImageView vote_pic;
    }

    public GroundAdapter(BaseActionBarActivity context) {
        ctx = context;
        inflater = LayoutInflater.from(ctx);
    }

    public void setList(ArrayList<TopicInfo> list) {
        this.list = list;
    }

    /**
     * Treats a null list the same as an empty one, matching getCount.
     */
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    //加载更多话题
    public void updateList(ArrayList<TopicInfo> c, int pageIndex, int pageSize) {
        // A null or empty page changes nothing and skips notifyDataSetChanged.
        if (c != null && !c.isEmpty()) {
            // 将新加载的数据加入到原有数据中
            if (list == null || list.isEmpty()) {
                // With no data yet, the incoming list object itself becomes the adapter's list, so
                // later merges modify that same object.
                list = c;
            }
            else {
                int count = c.size();
                for (int i = 0; i < count; i++) {
                    // Re-read on each pass because the add branch grows the list.
                    int totalCount = list.size();
                    // Page numbers start at 1. For example, pageIndex 3 and pageSize 10 give slots
                    // 20 to 29: with 25 items present, slots 20 to 24 are overwritten and the rest
                    // appended. If a slot lies more than one past the end, add still appends, so
                    // the item lands at the end and not at that slot.
                    int position = (pageIndex - 1) * pageSize + i;
                    if (position >= totalCount) {
                        list.add(c.get(i));
                    } else {
                        list.set(position, c.get(i));
                    }
                }
            }
            // 发出通知，进行View更新
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem holderItem;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and its holder built.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.layout_ground_listitem, parent, false);

            holderItem = new ViewHolderItem();
            holderItem.qqhead = (RoundImageView) convertView.findViewById(R.id.qqhead);
            holderItem.mView_Click_Head = convertView.findViewById(R.id.click_head);
            holderItem.verified = (ImageView) convertView.findViewById(R.id.verified);
            holderItem.nickName = (TextView) convertView.findViewById(R.id.nickName);
            holderItem.level = (LvIcon) convertView.findViewById(R.id.level);
            holderItem.vip = (VipIcon) convertView.findViewById(R.id.vip);
            holderItem.date = (TextView) convertView.findViewById(R.id.date);
            holderItem.title = (TextView) convertView.findViewById(R.id.title);
            holderItem.iv_grade = (ImageView) convertView.findViewById(R.id.grade_icon);
            holderItem.content = (TextView) convertView.findViewById(R.id.content);
            holderItem.gridview = (BlankAreaGridView) convertView.findViewById(R.id.attach);
            holderItem.from_type = (TextView) convertView.findViewById(R.id.from_type);
            holderItem.from_title = (TextView) convertView.findViewById(R.id.from_title);
            holderItem.comments = (TextView) convertView.findViewById(R.id.comment);
            holderItem.ll = (LinearLayout) convertView.findViewById(R.id.book_area);
            holderItem.icon_area = (RelativeLayout) convertView.findViewById(R.id.icon_area);

            holderItem.ll_good = (LinearLayout) convertView.findViewById(R.id.lin_good_count);
            holderItem.mTv_Good_Count = (ThemeTextView) convertView.findViewById(R.id.good_count);
            holderItem.mImg_Good_Count = (ThemeIcon) convertView.findViewById(R.id.good_img);

            holderItem.ll_comment = (LinearLayout) convertView.findViewById(R.id.lin_comment_count);
            holderItem.liking_img = (LikingAnimation) convertView.findViewById(R.id.liking_img);
            holderItem.vote_pic = (ImageView) convertView.findViewById(R.id.vote_pic);

            // Listeners are attached once per inflated row; every one of them is this adapter, and
            // onClick tells the children apart by view id.
            holderItem.mView_Click_Head.setOnClickListener(this);
            holderItem.nickName.setOnClickListener(this);
            holderItem.title.setOnClickListener(this);
            holderItem.content.setOnClickListener(this);
            holderItem.ll.setOnClickListener(this);
            holderItem.ll_good.setOnClickListener(this);
            holderItem.ll_comment.setOnClickListener(this);

            convertView.setTag(holderItem);
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();
        }

        // Positions are re-tagged on every bind, because a recycled row may now show another
        // topic; onClick parses these tags.
        holderItem.mView_Click_Head.setTag(position);
        holderItem.nickName.setTag(position);
        holderItem.title.setTag(position);
        holderItem.content.setTag(position);
        holderItem.ll.setTag(position);
        holderItem.ll_good.setTag(position);
        // A keyed tag, using the container's own id as the key, stores the like animation view, so
        // onClick can reach it from the tapped container.
        holderItem.ll_good.setTag(holderItem.ll_good.getId(), holderItem.liking_img);
        holderItem.ll_comment.setTag(position);


        TopicInfo topic = list.get(position);

        //SETTING GOOD
        if (topic.isPraised) {
            // Icon type 1 with text type 2 marks an already liked topic; onClick applies the same
            // pair right after a like, so a rebind shows the same look.
            holderItem.mImg_Good_Count.setImageResource(R.drawable.praise_disable);
            holderItem.mImg_Good_Count.setIconType(1);
            holderItem.mTv_Good_Count.setTextType(2);
        } else {
            holderItem.mImg_Good_Count.setImageResource(R.drawable.praise_enable);
            holderItem.mImg_Good_Count.setIconType(2);
            holderItem.mTv_Good_Count.setTextType(5);
        }

        if(topic.qq_head != null ) {
            // Swapping "s=640" for "s=100" asks for a smaller avatar; a URL without that text is
            // loaded unchanged.
            ImageLoaderHelper.getLoader().loadImageWithDefalst(
                    topic.qq_head.replace("s=640", "s=100"),
                    holderItem.qqhead);
        } else {
            holderItem.qqhead.setImageResource(R.drawable.cover_default);
        }

        if (topic.isArtist()) {
            holderItem.verified.setVisibility(View.VISIBLE);
            holderItem.verified.setImageResource(R.drawable.dav);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holderItem.verified.setVisibility(View.INVISIBLE);
        }

        // Checked after the artist case, so a topic that is both shows the talent badge; onClick
        // uses the same order for profiles.
        if (topic.isTalent()) {
            holderItem.verified.setVisibility(View.VISIBLE);
            holderItem.verified.setImageResource(R.drawable.star5);
        }

        if (topic.nick_name != null) {
            holderItem.nickName.setText(StringEscapeUtils.unescapeHtml4(topic.nick_name));
        } else {
            holderItem.nickName.setText("空");
        }
        // The level is passed as text, for example level 5 becomes "5".
        holderItem.level.setLv(topic.level + "");
        if (topic.isVip()) {
            holderItem.vip.setIsVip();
        } else {
            holderItem.vip.setNoVip();
        }

        holderItem.date.setText(topic.date);

        // extra_type 2：投票
        if(topic.extra_type == 2){
            holderItem.vote_pic.setVisibility(View.VISIBLE);
        }else{
            holderItem.vote_pic.setVisibility(View.GONE);
        }

        // Hidden first so a recycled row never keeps a grade icon; only a rated topic with a title
        // shows it again.
        holderItem.iv_grade.setVisibility(View.GONE);
        // A null or empty title hides the title view; a vote topic's title is shown after the vote
        // prefix string.
        if (topic.topic_title != null && !topic.topic_title.equals("")) {
            holderItem.title.setVisibility(View.VISIBLE);
            if(topic.extra_type == 2){
                String vote_str = ctx.getResources().getString(R.string.vote_str);
                String vote_content = topic.topic_title;
                holderItem.title.setText(StringEscapeUtils.unescapeHtml4(vote_str + vote_content));
            }else{
                holderItem.title.setText(StringEscapeUtils.unescapeHtml4(topic.topic_title));

                // extra_type 3：评分
                if (topic.extra_type == 3) {
                    holderItem.iv_grade.setVisibility(View.VISIBLE);
                    // Only grades "10", "8", "6", "4" and "2" pick an image; any other grade
                    // leaves whatever image the reused view last had.
                    switch (topic.extra_info.grade) {
                        case "10":
                            holderItem.iv_grade.setImageResource(R.drawable.best);
                            break;
                        case "8":
                            holderItem.iv_grade.setImageResource(R.drawable.nice);
                            break;
                        case "6":
                            holderItem.iv_grade.setImageResource(R.drawable.common);
                            break;
                        case "4":
                            holderItem.iv_grade.setImageResource(R.drawable.disappoint);
                            break;
                        case "2":
                            holderItem.iv_grade.setImageResource(R.drawable.bad);
                            break;
                    }
                } else {
                    holderItem.iv_grade.setVisibility(View.GONE);
                }
            }
        } else {
            holderItem.title.setVisibility(View.GONE);
        }

        // The text is built in order: the top label if pinned, the good label if marked, then the
        // post body.
        StringBuffer content = new StringBuffer();

        if (topic.isTopState()) {
            content.append(ctx.getResources().getString(R.string.string_top));
        }

        if (topic.isPinkState()) {
            content.append(TinkerApplicationContext.context.getResources().getString(R.string.string_good));
        }

        // A null content adds nothing.
        if (topic.content != null) {
            content.append(topic.content);
        }
        if (content.length() == 0) {
            content.append("");
        }

        // Literal backslash-n pairs in the text become real line breaks, then HTML entities are
        // decoded, and the result goes through getEmotionContent before it is shown.
        holderItem.content.setText(StringUtil.getEmotionContent(ctx, holderItem.content, StringEscapeUtils.unescapeHtml4(content.toString().replace("\\n", "\n"))));

        if (topic.attach == null || topic.attach.size() == 0) {
            holderItem.gridview.setVisibility(View.GONE);
        } else {
            // A touch on empty grid space opens the topic when it ends (ACTION_UP); returning
            // false leaves the event unconsumed. The listener captures this bind's position.
            holderItem.gridview.setOnTouchInvalidPositionListener(new BlankAreaGridView.TouchInvalidListener() {
                @Override
                public boolean onTouch(int motionEvent) {
                    if (motionEvent == MotionEvent.ACTION_UP) {
                        startTopicActivity(position);
                    }
                    return false;
                }
            });

            // A single attachment with an empty picture URL counts as no image, so the grid is
            // hidden.
            if(topic.attach.size() == 1 && "".equals(topic.attach.get(0).pic_url)) {
                holderItem.gridview.setVisibility(View.GONE);
            } else {
                holderItem.adapter = new ImageAdapter(ctx);
                holderItem.adapter.setFromType(1);
                holderItem.adapter.setList(topic);
                holderItem.gridview.setAdapter(holderItem.adapter);
                holderItem.gridview.setVisibility(View.VISIBLE);
                // The column count is the smaller of 3 and the attachment count: 2 images give 2
                // columns, and 5 images give 3.
                int num = 3;
                if(topic.attach.size() <= 3){
                    num = topic.attach.size();
                }
                holderItem.gridview.setNumColumns(num);
            }
        }

        // Counts are shown with a leading space; the like handler in onClick writes the new count
        // without it.
        holderItem.mTv_Good_Count.setText(" " + topic.good_count);
        holderItem.comments.setText(" " + topic.comment_count);

        // Only comic (1) and league (3) targets show the source strip; the icon area then has no
        // top margin, and without the strip it gets the spacing margin.
        if((topic.target_type == 1) || (topic.target_type == 3)){
            holderItem.ll.setVisibility(View.VISIBLE);

            //设置icon区域的高度
            LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)ctx.getResources().getDimension(R.dimen.ground_icon_area_height));
            vl.topMargin = 0;
            holderItem.icon_area.setLayoutParams(vl);
            if( topic.target_type == 1){//漫画
                holderItem.from_type.setText("出自于漫画：");
            }else if( topic.target_type == 3){//社团
                holderItem.from_type.setText("出自于社团：");
            }
            holderItem.from_title.setText(topic.target_title);
        } else {
            holderItem.ll.setVisibility(View.GONE);
            LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)ctx.getResources().getDimension(R.dimen.ground_icon_area_height));
            vl.topMargin = (int)ctx.getResources().getDimension(R.dimen.pacing);
            holderItem.icon_area.setLayoutParams(vl);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A view with no tag falls back to row 0; the tag is parsed from its text form.
        int position = 0;
        if (v.getTag() != null) {
            position = Integer.parseInt(v.getTag().toString());
        }
        switch (v.getId()) {
            case R.id.title:
            case R.id.content:
            case R.id.lin_comment_count:
                {
                    startTopicActivity(position);
                }
            break;
            case R.id.click_head:
            case R.id.nickName:
                {
                    // Records the tap for analytics before opening the profile.
                    MtaUtil.onGroundBookArea(ctx, "头像区域");
                    // Talent is checked before artist, so a host who is both opens the talent
                    // page, matching the badge shown in getView.
                    if(list.get(position).isTalent()) {
                        UIHelper.showDarenActivity(ctx, list.get(position).host_qq);
                    } else if (list.get(position).isArtist()) {
                        UIHelper.showAuthorActivity(ctx, list.get(position).host_qq);
                    } else {
                        UIHelper.showUserActivity(ctx, list.get(position).host_qq);
                    }
                }
            break;
            case R.id.lin_good_count:
                {
                    // A user who is not logged in gets a toast and is sent to LoginActivity;
                    // nothing is liked.
                    if (LoginManager.getInstance().isLogin()) {
                        // A topic already liked ignores further taps, so there is no unlike.
                        if (!list.get(position).isPraised) {
                            MtaUtil.onGroundBookArea(ctx,"点赞区域");

                            // The server request is sent first, but the local count, icon and
                            // store update right away whatever the response.
                            startComicInfoRequest(list.get(position).topic_id, list.get(position).nick_name);
                            // The clicked view is the like container, so these lookups find the
                            // count text and icon inside that row.
                            ThemeTextView txtgood = (ThemeTextView)v.findViewById(R.id.good_count);
                            ThemeIcon imggood = (ThemeIcon)v.findViewById(R.id.good_img);

                            // good_count is parsed through its text form and raised by one, for
                            // example 7 becomes 8, and the new value is written back to the topic.
                            int goodCount = Integer.parseInt("" + list.get(position).good_count);
                            goodCount = goodCount + 1;
                            txtgood.setText("" + goodCount);
                            list.get(position).good_count = goodCount;

                            imggood.setImageResource(R.drawable.praise_disable);
                            imggood.setIconType(1);
                            txtgood.setTextType(2);

                            list.get(position).isPraised = true;
                            ICounterData counterData = new CounterDBImpl();
                            // Stores the new like count and the current comment count for this
                            // topic as a TOPIC counter entry, so the liked state is kept locally.
                            counterData.updateOrInsert("1", list.get(position).topic_id, goodCount,
                                    Integer.parseInt("" + list.get(position).comment_count), true, CounterBean.Type.TOPIC);

                            // Reads the keyed tag set in getView; the animation is shown only if
                            // that tag is present.
                            LikingAnimation likingAnimation = (LikingAnimation) v.getTag(v.getId());
                            if (likingAnimation != null) {
                                likingAnimation.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ToastUtil.showToast(R.string.do_after_login);
                        Intent intent = new Intent();
                        intent.setClass(ctx, LoginActivity.class);
                        ctx.startActivity(intent);
                    }
                }
            break;
            case R.id.book_area:
                {
                    // Target type 1 opens the comic detail screen, and type 3 opens the league
                    // screen with the league id as an extra; any other type does nothing.
                    if (list.get(position).target_type == 1) {
                        MtaUtil.onGroundBookArea(ctx, "漫画详情区域");
                        UIHelper.showComicDetailActivity(ctx, list.get(position).target_id, 16);
                    } else if (list.get(position).target_type == 3) {
                        MtaUtil.onGroundBookArea(ctx, "社团详情区域");
                        Intent intent = new Intent();
                        intent.putExtra("STR_MSG_LEAGUE_ID", list.get(position).target_id);
                        intent.setClass(ctx, LeagueDetailActivity.class);
                        ctx.startActivity(intent);
                    }
                }
            break;
        }
    }

    /**
     * Posts topic_id and the logged-in user's name to Community/addTopicGood; the name comes from
     * LoginManager, not from the nickName argument.
     */
    private void startComicInfoRequest(String topicId,String nickName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("nick_name",LoginManager.getInstance().getName());
        String url = RequestHelper.getRequestUrl("Community/addTopicGood");
        // 1：POST
        GsonRequest<BaseResponse> request = new GsonRequest<>(1, url, BaseResponse.class, new
                AddTopicGoodResponseListener(), new AddTopicGoodResponseErrorListener());
        request.setParams(params);
        // Caching is turned off so every like is sent to the server.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * On a successful like, posts the user-task event for liking.
     */
    private class AddTopicGoodResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            UserTaskHelper.postGoodTask(ctx);
        }
    }

    private class AddTopicGoodResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {}
    }

    /**
     * Opens the topic detail screen with the topic id as a string extra, then logs a click keyed
     * as target id, underscore, topic id.
     */
    private void startTopicActivity(int position) {
        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_TOPIC_ID", "" + list.get(position).topic_id);
        intent.setClass(ctx, TopicDetailActivity.class);
        ctx.startActivity(intent);
        MtaUtil.DevTopicClickV710(list.get(position).target_id + "_"+ list.get(position).topic_id, 1);

    }
}
