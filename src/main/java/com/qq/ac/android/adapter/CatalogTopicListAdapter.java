/*
 * Binds a list of TopicInfo records into list rows, each showing the poster's head image,
 * nickname, artist and VIP marks, level, title, content, up to three picture thumbnails, date with
 * an optional chapter, and praise and comment counts. setData supplies the list and a comic id,
 * and getView inflates or reuses a row, caches its child views in CatalogTopicHolder, then fills
 * them from the item at that position. On every bind the praise state is merged with a local
 * counter store, and the praise listener writes back to that store before asking the list to
 * redraw. Three shared click listeners find their item through the position stored in the clicked
 * view's tag, while the picture listeners capture the position directly.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.thirdlibs.tinker.TinkerApplicationContext;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Adapter for topic rows; the thumbnail sizes are fixed in the constructor, while the list and
 * comic id can be swapped through setData.
 */
public class CatalogTopicListAdapter
        extends BaseAdapter {

    /**
     * May be null until setData is called; getCount treats null as an empty list.
     */
    private List<TopicInfo> list;
    private Activity activity;
    /**
     * Side length of each of the two pictures in a two-picture row, in pixels.
     */
    private int two_pic_size;
    /**
     * Side length of each square thumbnail when there are three or more pictures, also used for
     * the "N+" overlay.
     */
    private int three_pic_size;
    /**
     * Width of a lone picture, equal to the screen width.
     */
    private int one_pic_size;
    /**
     * Local store of praise flags and counts per topic, read on every bind and written by the
     * praise listener.
     */
    private ICounterData counterModel;
    /**
     * Comic id from setData, used only in the statistics key of the left picture's click.
     */
    private String comic_id;

    /**
     * Sizes are worked out once from the screen width, minus the gaps between pictures. For
     * example, at 1080 px wide with 10 dp equal to 30 px, two_pic_size is (1080 - 30) / 2 = 525;
     * with 20 dp equal to 60 px, three_pic_size is (1080 - 60) / 3 = 340.
     */
    public CatalogTopicListAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.one_pic_size = ScreenUtils.getScreenWidth();
        this.two_pic_size = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 10.0F)) / 2;
        this.three_pic_size = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 20.0F)) / 3;
        this.counterModel = new CounterDBImpl();
    }

    /**
     * Only replaces the references and does not notify the adapter, so the caller has to trigger a
     * redraw.
     */
    public void setData(String comic_id, List<TopicInfo> list) {
        this.list = list;
        this.comic_id = comic_id;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CatalogTopicHolder holder;
        // A new row gets its views looked up once and stored in a holder kept as the row's tag; a
        // recycled row reuses that holder, so every view below must be reset on each bind.
        if (convertView == null) {
            holder = new CatalogTopicHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_topic_in_comic_detail,
                    null);
            holder.mIv_Head = (RoundImageView) convertView.findViewById(R.id.qqhead);
            holder.mIv_User_Type = (ImageView) convertView.findViewById(R.id.imageType);
            holder.mTv_Nick_Name = (TextView) convertView.findViewById(R.id.nick_name);
            holder.mView_click_head = convertView.findViewById(R.id.click_head);
            holder.mIv_Lv = (LvIcon) convertView.findViewById(R.id.detailLevel);
            holder.mIv_Vip = (VipIcon) convertView.findViewById(R.id.detailVip);
            holder.mTv_Title = (TextView) convertView.findViewById(R.id.title);
            holder.iv_grade = (ImageView) convertView.findViewById(R.id.grade_icon);
            holder.mTv_Content = (TextView) convertView.findViewById(R.id.content);
            holder.mIv_Vote_Pic = (ImageView) convertView.findViewById(R.id.vote_pic);
            holder.mLin_Pic = (LinearLayout) convertView.findViewById(R.id.lin_pic);
            holder.mIv_Pic_Left = (ImageView) convertView.findViewById(R.id.pic_left);
            holder.mIv_Pic_Center = (ImageView) convertView.findViewById(R.id.pic_center);
            holder.mIv_Pic_Right = (ImageView) convertView.findViewById(R.id.pic_right);
            holder.mTv_Topic_Pic_Count = (TextView) convertView.findViewById(R.id.topic_pic_count);
            holder.mTv_Time_And_From = (TextView) convertView.findViewById(R.id.time_and_from);
            holder.mLin_Praise = (LinearLayout) convertView.findViewById(R.id.lin_praise);
            holder.mIv_Praise = (ThemeIcon) convertView.findViewById(R.id.praise_pic);
            holder.mTv_Praise_Count = (ThemeTextView) convertView.findViewById(R.id.praise_count);
            holder.mLin_Comment = (LinearLayout) convertView.findViewById(R.id.lin_comment);
            holder.mTv_Comment_Count = (TextView) convertView.findViewById(R.id.comment_count);
            convertView.setTag(holder);
        } else {
            holder = (CatalogTopicHolder) convertView.getTag();
        }

        TopicInfo info = list.get(position);
        // These three views share one listener each across all rows, so the current position goes
        // into their tags for the listeners to read back.
        holder.mView_click_head.setTag(position);
        holder.mTv_Time_And_From.setTag(position);
        holder.mLin_Praise.setTag(position);

        //头像
        if (info.qq_head != null) {
            // The head URL has the substring "s=640" rewritten to "s=100" before loading; with no
            // URL a default drawable is shown, which also clears any image left from a recycled
            // row.
            ImageLoaderHelper.getLoader().loadImageWithDefalst(info.qq_head.replace("s=640", "s=100"), holder.mIv_Head);
        } else {
            holder.mIv_Head.setImageResource(R.drawable.cover_default);
        }

        //用户昵称
        if (info.nick_name != null) {
            holder.mTv_Nick_Name.setText(StringEscapeUtils.unescapeHtml4(info.nick_name));
        } else {
            holder.mTv_Nick_Name.setText("空");
        }

        //作者
        if (!info.isArtist()) {
            holder.mIv_User_Type.setVisibility(View.GONE);
        } else if (info.isArtist()) {
            holder.mIv_User_Type.setVisibility(View.VISIBLE);
            holder.mIv_User_Type.setImageResource(R.drawable.dav);
        }

        //等级
        holder.mIv_Lv.setLv("" + info.level);

        //vip
        if (!info.isVip()) {
            holder.mIv_Vip.setNoVip();
        } else if (info.isVip()) {
            holder.mIv_Vip.setIsVip();
        }

        //话题标题
        holder.iv_grade.setVisibility(View.GONE);
        if (info.topic_title != null && !info.topic_title.equals("")) {
            holder.mTv_Title.setVisibility(View.VISIBLE);
            //投票
            if (info.extra_type == 2) {
                String votestr = TinkerApplicationContext.context.getResources().getString(R.string.vote_str);
                String topicTitle = info.topic_title;
                holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(votestr + topicTitle));
            } else {
                holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(info.topic_title));
                //评分
                if (info.extra_type == 3) {
                    holder.iv_grade.setVisibility(View.VISIBLE);
                    // Only "10", "8", "6", "4" and "2" set a drawable; any other grade string
                    // leaves whatever drawable the icon already had.
                    switch (info.extra_info.grade) {
                        case "10":
                            holder.iv_grade.setImageResource(R.drawable.best);
                            break;
                        case "8":
                            holder.iv_grade.setImageResource(R.drawable.nice);
                            break;
                        case "6":
                            holder.iv_grade.setImageResource(R.drawable.common);
                            break;
                        case "4":
                            holder.iv_grade.setImageResource(R.drawable.disappoint);
                            break;
                        case "2":
                            holder.iv_grade.setImageResource(R.drawable.bad);
                            break;
                        default:
                            break;
                    }
                } else {
                    holder.iv_grade.setVisibility(View.GONE);
                }

            }
        } else {
            holder.mTv_Title.setVisibility(View.GONE);
        }

        // The content is built from the top marker string, then the good marker string, then the
        // body, in that order, so a topic flagged both ways starts with both markers.
        StringBuffer content = new StringBuffer();
        if (info.isTopState()) {
            content.append(TinkerApplicationContext.context.getResources().getString(R.string.string_top));
        }
        if (info.isPinkState()) {
            content.append(TinkerApplicationContext.context.getResources().getString(R.string.string_good));
        }
        content.append(info.content != null ? info.content : "");
        if(content.length() == 0) {
            content.append("");
        }
        //投票
        if (info.extra_type == 2) {
            holder.mIv_Vote_Pic.setVisibility(View.VISIBLE);

        } else {
            holder.mIv_Vote_Pic.setVisibility(View.GONE);
        }

        // 算出图片的宽高
        if (info.attach == null || info.attach.size() == 0) {
            holder.mLin_Pic.setVisibility(View.GONE);
        } else {
            holder.mLin_Pic.setVisibility(View.VISIBLE);
            //加载图片
            LinearLayout.LayoutParams left_params = (LinearLayout.LayoutParams) holder.mIv_Pic_Left.getLayoutParams();

            LinearLayout.LayoutParams center_params = (LinearLayout.LayoutParams) holder.mIv_Pic_Center.getLayoutParams();
            RelativeLayout.LayoutParams right_params = (RelativeLayout.LayoutParams) holder.mIv_Pic_Right.getLayoutParams();
            // A single picture spans the screen at half its width in height, computed by the
            // shift: 1080 becomes 540. Its URL loses its last character and gets "640" appended.
            if (info.attach.size() == 1) {
                holder.mIv_Pic_Left.setVisibility(View.VISIBLE);
                holder.mIv_Pic_Center.setVisibility(View.GONE);
                holder.mIv_Pic_Right.setVisibility(View.GONE);
                left_params.width = one_pic_size;
                left_params.height = left_params.width >> 1;
                holder.mIv_Pic_Left.setLayoutParams(left_params);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(info.attach.get(0).pic_url.substring(0, info.attach.get(0).pic_url.length() - 1)
                        + "640", holder.mIv_Pic_Left);
            } else if (info.attach.size() == 2) {
                holder.mIv_Pic_Left.setVisibility(View.VISIBLE);
                holder.mIv_Pic_Center.setVisibility(View.VISIBLE);
                holder.mIv_Pic_Right.setVisibility(View.GONE);
                left_params.width = two_pic_size;
                left_params.height = two_pic_size * 3 / 4;

                holder.mIv_Pic_Left.setLayoutParams(left_params);
                center_params.width = two_pic_size;
                center_params.height = two_pic_size * 3 / 4;

                holder.mIv_Pic_Center.setLayoutParams(center_params);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(info.attach.get(0).pic_url.substring(0, info.attach.get(0).pic_url
                        .length() - 1) + "640", holder.mIv_Pic_Left);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(info.attach.get(1).pic_url.substring(0, info.attach.get(1).pic_url
                        .length() - 1) + "640", holder.mIv_Pic_Center);
            } else {
                holder.mIv_Pic_Left.setVisibility(View.VISIBLE);
                holder.mIv_Pic_Center.setVisibility(View.VISIBLE);
                holder.mIv_Pic_Right.setVisibility(View.VISIBLE);

                left_params.width = three_pic_size;
                left_params.height = three_pic_size;
                holder.mIv_Pic_Left.setLayoutParams(left_params);

                center_params.width = three_pic_size;
                center_params.height = three_pic_size;
                holder.mIv_Pic_Center.setLayoutParams(center_params);

                right_params.width = three_pic_size;
                right_params.height = three_pic_size;
                holder.mIv_Pic_Right.setLayoutParams(right_params);

                ImageLoaderHelper.getLoader().loadImageWithDefalst(info.attach.get(0).pic_url.substring(0,
                        info.attach.get(0).pic_url.length() - 1) + "360", holder.mIv_Pic_Left);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(info.attach.get(1).pic_url.substring(0,
                        info.attach.get(1).pic_url.length() - 1) + "360", holder.mIv_Pic_Center);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(info.attach.get(2).pic_url.substring(0,
                        info.attach.get(2).pic_url.length() - 1) + "360", holder.mIv_Pic_Right);
            }



            // For more than three attachments, a text view of the same square size as the
            // thumbnails shows how many pictures are hidden.
            if (info.attach.size() > 3) {
                RelativeLayout.LayoutParams count_params = (RelativeLayout.LayoutParams) holder.mTv_Topic_Pic_Count.getLayoutParams();
                count_params.width = three_pic_size;
                count_params.height = three_pic_size;
                holder.mTv_Topic_Pic_Count.setLayoutParams(count_params);
                holder.mTv_Topic_Pic_Count.setVisibility(View.VISIBLE);
                // Subtraction runs before string concatenation here, so five attachments give (5 -
                // 3) + "+" = "2+".
                holder.mTv_Topic_Pic_Count.setText(info.attach.size() - 3 + "+");
            } else {
                holder.mTv_Topic_Pic_Count.setVisibility(View.GONE);
            }
        }
        //加载话题内容
        holder.mTv_Content.setText(StringUtil.getEmotionContent(TinkerApplicationContext.context, holder.mTv_Content, StringEscapeUtils.unescapeHtml4(content.toString().replace("\\n","\n"))));

        // The date gets the chapter title appended after a full-width comma when the chapter may
        // be shown, and the same check decides whether a click opens the reader.
        String time_and_form = info.date;
        if(info.chapter_info !=null && info.chapter_info.isCanShow()){
            time_and_form = time_and_form +"，"+info.chapter_info.chapter_title;
        }

        //发布时间+评论章节
        holder.mTv_Time_And_From.setText(time_and_form);

        //赞的状态添加本地记录
        CounterBean counterChangeBean = this.counterModel.
                getCounterInfo("1", info.topic_id, CounterBean.Type.TOPIC);
        // A local record overrides the praised flag and raises good_count to the larger of the two
        // values, e.g. server 12 and local 13 give 13; the item is changed in place, so the merge
        // persists in the list.
        if (counterChangeBean != null) {
            info.isPraised = counterChangeBean.isPraised();
            info.good_count = info.good_count > counterChangeBean.getGoodCount() ?
                    info.good_count : counterChangeBean.getGoodCount();
        }
        //赞
        if (info.isPraised) {
            holder.mIv_Praise.setImageResource(R.drawable.praise_disable);
            holder.mIv_Praise.setIconType(1);
            holder.mTv_Praise_Count.setTextType(2);
        } else {
            holder.mIv_Praise.setImageResource(R.drawable.praise_enable);
            holder.mIv_Praise.setIconType(2);
            holder.mTv_Praise_Count.setTextType(5);
        }

        holder.mTv_Praise_Count.setText( "" + info.good_count);

        //评论数
        holder.mTv_Comment_Count.setText("" + info.comment_count);

        holder.mView_click_head.setOnClickListener(goUserCenterListener);
        holder.mTv_Time_And_From.setOnClickListener(goChapterListener);
        holder.mLin_Praise.setOnClickListener(goPraiseListener);

        // A new listener is set on each bind so the captured position matches the current item. It
        // passes the full, unaltered URLs of all attachments, not only the three shown, and opens
        // the gallery at index 0; any exception is caught and ignored.
        holder.mIv_Pic_Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<String> attach = new ArrayList<String>();
                    for (TopicInfo.AttachData data : list.get(position).attach) {
                        attach.add(data.pic_url);
                    }
                    UIHelper.showPicGalleryActivity(activity, 0, false, attach);
                    MtaUtil.DevPicClickV710(comic_id + "_" + list.get(position).topic_id, 3);
                } catch (Exception e) {

                }
            }
        });

        // Same as the left picture, but the gallery opens at index 1 and the statistics key starts
        // with the item's target_id instead of the adapter's comic_id.
        holder.mIv_Pic_Center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<String> attach = new ArrayList<String>();
                    for (TopicInfo.AttachData data : list.get(position).attach) {
                        attach.add(data.pic_url);
                    }
                    UIHelper.showPicGalleryActivity(activity, 1, false, attach);
                    MtaUtil.DevPicClickV710(list.get(position).target_id + "_" + list.get(position).topic_id, 3);
                } catch (Exception e) {

                }
            }
        });

        // Same as the center picture, but the gallery opens at index 2.
        holder.mIv_Pic_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<String> attach = new ArrayList<String>();
                    for (TopicInfo.AttachData data : list.get(position).attach) {
                        attach.add(data.pic_url);
                    }
                    UIHelper.showPicGalleryActivity(activity, 2, false, attach);
                    MtaUtil.DevPicClickV710(list.get(position).target_id + "_" + list.get(position).topic_id, 3);
                } catch (Exception e) {

                }

            }
        });

        return convertView;
    }

    /**
     * 点击跳转用户中心
     */
    private View.OnClickListener goUserCenterListener = new View.OnClickListener() {

        // Reads back the position stored in the head view's tag during getView and opens the user
        // page for that item's host_qq; a bad tag or index lands in the empty catch.
        public void onClick(View v) {
            try {
                int pos = Integer.parseInt(v.getTag().toString());
                UIHelper.showUserActivity(activity, list.get(pos).host_qq);
            } catch (Exception e) {
            }
        }
    };

    /**
     * 点击跳转章节
     */
    private View.OnClickListener goChapterListener = new View.OnClickListener() {

        // Opens the reader at the item's chapter only when chapter_info exists and isCanShow is
        // true, which matches the condition under which the chapter title was shown.
        public void onClick(View v) {
            try {
                int pos = Integer.parseInt(v.getTag().toString());
                TopicInfo.ChapterInfo chapterInfo = list.get(pos).chapter_info;
                if (chapterInfo != null && chapterInfo.isCanShow()) {
                    ComicBookUtil.startRead(activity, chapterInfo.comic_id, chapterInfo.chapter_id, null, false,null,0);
                }
            } catch (Exception e) {
            }
        }
    };


    /**
     * 赞
     */
    private View.OnClickListener goPraiseListener = new View.OnClickListener() {

        // Praising needs a logged-in user; otherwise a toast is shown and the login screen is
        // opened.
        public void onClick(View view) {
            try {
                if (LoginManager.getInstance().isLogin()) {
                    int position = Integer.parseInt(view.getTag().toString());
                    TopicInfo info = list.get(position);
                    // An item already marked praised is skipped, so repeated taps send one request
                    // and add one count.
                    if (info != null && !list.get(position).isPraised) {
                        PublicRequestUtil.startPraiseTopicRequest(info.topic_id);
                        // The pre-increment updates the item before the value is stored, e.g. 12
                        // becomes 13 both in the list and in the local record, which is flagged as
                        // praised.
                        counterModel.updateOrInsert("1", info.topic_id, ++ info.good_count,info.comment_count,
                                true, CounterBean.Type.TOPIC);
                        // Redrawing makes getView read the new local record, so the row switches
                        // to the praised icon and shows the new count.
                        notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast(R.string.do_after_login);
                    Intent intent = new Intent();
                    intent.setClass(TinkerApplicationContext.context, LoginActivity.class);
                    // The activity is started from the application context rather than an
                    // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TinkerApplicationContext.context.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; one instance is
     * kept as the tag of each inflated row.
     */
    private static class CatalogTopicHolder {

        public RoundImageView mIv_Head;

        public ImageView mIv_User_Type;

        public TextView mTv_Nick_Name;

        public TextView mTv_Title;

        public ImageView iv_grade;

        public TextView mTv_Content;

        public ImageView mIv_Vote_Pic;

        public LinearLayout mLin_Pic;

        public ImageView mIv_Pic_Left;

        public ImageView mIv_Pic_Center;

        public ImageView mIv_Pic_Right;

        public TextView mTv_Topic_Pic_Count;

        public TextView mTv_Time_And_From;

        public LinearLayout mLin_Praise;

        public ThemeIcon mIv_Praise;

        public ThemeTextView mTv_Praise_Count;

        public LinearLayout mLin_Comment;

        public TextView mTv_Comment_Count;

        public LvIcon mIv_Lv;

        public VipIcon mIv_Vip;

        public View mView_click_head;
    }

}
