/*
 * Renders a list of TopicInfo posts as rows with avatar, nickname, an optional title with a grade
 * badge, content text with inline icons, a date and a like count. getView builds each row from a
 * recycled holder. It merges the topic's like state with a record from the local counter store and
 * writes the merged values back into the TopicInfo. One shared click listener reads the row
 * position from the like button's tag and does one of two things. If the user is logged in, it
 * sends the like request, records it in the counter store, bumps the in-memory count and refreshes
 * the list, so the next getView shows the liked icon. Otherwise it opens the login screen.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.thirdlibs.tinker.TinkerApplicationContext;
import app.span.IconSpan;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ChapterLastTopicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, which may be null; getCount
     * treats null as empty, but getItem and getView assume a non-null list.
     */
    private List<TopicInfo> list = new ArrayList<>();


    public ChapterLastTopicAdapter(Context context, List<TopicInfo> list) {
        mContext = context;
        this.list = list;
        // The counter store is shared by getView, which reads like records, and by the like
        // listener, which writes them.
        counterModel = new CounterDBImpl();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterListTopicHolder holder;
        if (convertView == null) {
            holder = new ChapterListTopicHolder();
            // Holder lookups and the like click listener are set up only when a row is first
            // inflated; recycled rows reuse them through the view tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chapter_last_topic, null);
            holder.mIv_Header = (ImageView) convertView.findViewById(R.id.qqhead);
            holder.mTv_Name = (TextView) convertView.findViewById(R.id.nick_name);
            holder.mTv_Title = (TextView) convertView.findViewById(R.id.title);
            holder.iv_grade = (ImageView) convertView.findViewById(R.id.grade_icon);
            holder.mTv_Content = (TextView) convertView.findViewById(R.id.content);
            holder.mTv_Data = (TextView) convertView.findViewById(R.id.data);
            holder.mLin_Good = (LinearLayout) convertView.findViewById(R.id.lin_good);
            holder.mIv_Good = (ThemeIcon) convertView.findViewById(R.id.good_img);
            holder.mTv_Good_Count = (TextView) convertView.findViewById(R.id.good_count);

            // One listener instance serves every row; it relies on the position tag set on each
            // bind below.
            holder.mLin_Good.setOnClickListener(goPraiseListener);

            convertView.setTag(holder);
        } else {
            holder = (ChapterListTopicHolder) convertView.getTag();
        }
        TopicInfo info = list.get(position);

        // Must be reset on every bind because a recycled row may now show a different position,
        // and the like listener parses this tag to find its topic.
        holder.mLin_Good.setTag(position);

        if (info.qq_head != null) {
            // The avatar URL has its "s=640" text swapped for "s=100" before loading; a null URL
            // falls back to the default cover drawable instead.
            ImageLoaderHelper.getLoader().loadImageWithDefalst(info.qq_head.replace("s=640", "s=100")
                    , holder.mIv_Header);
        } else {
            holder.mIv_Header.setImageResource(R.drawable.cover_default);
        }

        if (info.nick_name != null) {
            // Nicknames arrive HTML-escaped and are unescaped before display; a null nickname
            // shows a fixed placeholder string.
            holder.mTv_Name.setText(StringEscapeUtils.unescapeHtml4(info.nick_name));
        } else {
            holder.mTv_Name.setText("空");
        }

        // Hidden first so that a recycled row never keeps a badge from its previous topic; only
        // extra_type 3 with a title turns it back on.
        holder.iv_grade.setVisibility(View.GONE);
        if (info.topic_title != null && !info.topic_title.equals("")) {
            holder.mTv_Title.setVisibility(View.VISIBLE);
            // For extra_type 2 the localized vote string is prefixed to the title, and the
            // combined text is unescaped as one string.
            if (info.extra_type == 2) {
                String vote = mContext.getResources().getString(R.string.vote_str);
                String topic_title = info.topic_title;
                holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(vote + topic_title));
            } else {
                holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(info.topic_title));
                if (info.extra_type == 3) {
                    holder.iv_grade.setVisibility(View.VISIBLE);
                    // Only the grade strings "10", "8", "6", "4" and "2" pick an image; extra_info
                    // must be non-null whenever extra_type is 3.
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
                    }
                } else {
                    holder.iv_grade.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mTv_Title.setVisibility(View.GONE);
        }


        SpannableStringBuilder content_builder = new SpannableStringBuilder();
        StringBuffer content = new StringBuffer();
        if (info.isTopState()) {
            // Each marker is a character plus a space, and the span covers only the character.
            // With an empty builder, appending "顶 " gives length 2, so the span is [0,1). If
            // isPinkState is also true, the builder becomes "顶 精 " with length 4, and the second
            // span is [2,3).
            content_builder.append("顶 ");
            IconSpan readed_span_top = new IconSpan(TinkerApplicationContext.context, R.drawable.comic_detail_topic_top);
            content_builder.setSpan(readed_span_top, content_builder.length() - 2, content_builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (info.isPinkState()) {
            content_builder.append("精 ");
            IconSpan readed_span_good = new IconSpan(TinkerApplicationContext.context, R.drawable.comic_detail_topic_good);
            content_builder.setSpan(readed_span_good, content_builder.length() - 2, content_builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A null content becomes an empty string, so the emotion conversion below always gets a
        // non-null input.
        content.append(info.content == null ? "" : info.content);
        if (content.length() == 0) {
            content.append("");
        }

        // Literal backslash-n sequences in the stored content are turned into real newlines before
        // HTML unescaping and emotion conversion.
        content_builder.append(StringUtil.getEmotionContent(TinkerApplicationContext.context, holder.mTv_Content, StringEscapeUtils.unescapeHtml4(content.toString().replace("\\n", "\n"))));

        if (info.attach != null && info.attach.size() != 0) {
            // Here the space comes first and the icon span covers only the final character,
            // [length-1, length), so the picture icon sits after the text with a gap.
            content_builder.append(" 图");
            IconSpan readed_span = new IconSpan(TinkerApplicationContext.context, R.drawable.has_pic_icon);
            content_builder.setSpan(readed_span, content_builder.length() - 1, content_builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.mTv_Content.setText(content_builder);
        holder.mTv_Data.setText(info.date);

        // The local record, if present, overrides isPraised and raises good_count to the larger of
        // the two counts. For example, server 5 and local 6 give 6. The merge is written into the
        // TopicInfo itself, so later binds and the like listener see it.
        CounterBean bean = counterModel.getCounterInfo("1", info.topic_id, CounterBean.Type.TOPIC);
        if (bean != null) {
            info.isPraised = bean.isPraised();
            info.good_count = info.good_count > bean.getGoodCount() ? info.good_count : bean.getGoodCount();
        }

        if (info.isPraised) {
            holder.mIv_Good.setImageResource(R.drawable.praise_disable);
            holder.mIv_Good.setIconType(1);
        } else {
            holder.mIv_Good.setImageResource(R.drawable.praise_enable);
            holder.mIv_Good.setIconType(2);
        }

        // Concatenation with an empty string turns the int count into text; passing the int
        // directly would be read as a resource id.
        holder.mTv_Good_Count.setText("" + info.good_count);


        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById calls.
     */
    private static class ChapterListTopicHolder {
        public ImageView mIv_Header;
        public TextView mTv_Name;
        public TextView mTv_Title;
        public TextView mTv_Content;
        public TextView mTv_Data;
        public LinearLayout mLin_Good;
        public ThemeIcon mIv_Good;
        public TextView mTv_Good_Count;
        public ImageView iv_grade;
    }

    //点赞
    private View.OnClickListener goPraiseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every failure inside the click handler is caught, including a missing tag or an
            // out-of-range position.
            try {
                if (LoginManager.getInstance().isLogin()) {
                    // The position comes from the tag written in getView, so it points at the
                    // topic currently bound to this row.
                    int position = Integer.parseInt(view.getTag().toString());
                    TopicInfo info = list.get(position);
                    // A topic already marked as liked is ignored, so repeated taps send at most
                    // one request per bind.
                    if (info != null && !list.get(position).isPraised) {
                        PublicRequestUtil.startPraiseTopicRequest(info.topic_id);
                        // The counter record is stored with the incremented count and praised set
                        // to true. On the next getView this makes the row show the liked icon,
                        // even though info.isPraised is not set here.
                        counterModel.updateOrInsert("1", info.topic_id, info.good_count + 1, info.comment_count, true, CounterBean.Type.TOPIC);
                        info.good_count++;
                        // Triggers getView for visible rows, which re-reads the counter record
                        // just written.
                        notifyDataSetChanged();
                    }

                } else {
                    ToastUtil.showToast(R.string.do_after_login);
                    Intent intent = new Intent();
                    intent.setClass(TinkerApplicationContext.context, LoginActivity.class);
                    // The activity is started from the application context rather than an
                    // activity, which requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TinkerApplicationContext.context.startActivity(intent);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Declared after the listener field, but the listener only reads it when clicked, by which
     * time the constructor has assigned it.
     */
    private ICounterData counterModel;
}
