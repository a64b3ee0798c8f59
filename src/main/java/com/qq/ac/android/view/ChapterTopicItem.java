/*
 * Builds one row of a chapter's topic list: it fills avatar, nickname, level, content and praise
 * state from a TopicInfo, and lets a logged-in user praise the topic once. The constructor runs
 * initViews before bindData, because binding writes into the views that inflation looks up. Praise
 * state is merged in from the counter model when binding and written back to it, and to
 * PraiseUtil, on click, so the passed TopicInfo is mutated by this view. A praise click also sends
 * a report built from the fixed page id and the comic and chapter ids given at construction.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.common.ActivityHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ExtSpannableStringBuilder;
import com.qq.ac.android.library.util.PraiseUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.SpanTextUtil;
import com.qq.ac.android.model.counter.CounterModel;
import com.qq.ac.android.model.counter.CounterModelImpl;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.Properties;

import org.apache.commons.lang3.b;
import org.json.JSONObject;

/**
 * Each instance is bound once in its constructor; there is no method to rebind it to another
 * TopicInfo.
 */
public class ChapterTopicItem extends RelativeLayout implements View.OnClickListener {
    private UserHeadView headView;
    private TextView nickNameView;
    private LevelNumView levelView;
    private ThemeTextView contentText;
    private LinearLayout praiseLayout;
    private ThemeIcon praiseIcon;
    private ThemeTextView praiseText;
    /**
     * Shared with the caller and changed in place: isPraised and good_count are overwritten by the
     * counter merge and by a praise click.
     */
    TopicInfo topicInfo;
    private Context context;
    private CounterModel counterModel;
    /**
     * Same for every instance; it is only sent as page_id in the praise report.
     */
    private String pageId;
    private String comicId;
    private String chapterId;

    /**
     * comi and cha are used only in the report's ext_info; the topic itself comes from topicInfo.
     */
    public ChapterTopicItem(Context context, TopicInfo topicInfo, String comi, String cha) {
        super(context);
        this.pageId = "ChapterTopicPage";
        this.context = context;
        this.topicInfo = topicInfo;
        this.comicId = comi;
        this.chapterId = cha;
        // Each item gets its own counter model; praise state is shared between items only through
        // what that model stores.
        counterModel = new CounterModelImpl();
        initViews();
        bindData();
    }

    /**
     * Inflates into this view itself, so the layout must hold every id looked up here. Avatar,
     * nickname and praise clicks all go to onClick.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chapter_topic_item, this);

        headView = (UserHeadView) findViewById(R.id.head);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        levelView = (LevelNumView) findViewById(R.id.level);
        contentText = (ThemeTextView) findViewById(R.id.content);
        praiseLayout = (LinearLayout) findViewById(R.id.lin_praise);
        praiseIcon = (ThemeIcon) findViewById(R.id.iv_praise);
        praiseText = (ThemeTextView) findViewById(R.id.tv_praise);

        headView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
    }

    private void bindData() {
        // A null avatar URL becomes an empty string rather than being passed on.
        if (topicInfo.qq_head != null) {
            headView.setHeadUrl(topicInfo.qq_head);
        } else {
            headView.setHeadUrl("");
        }
        headView.setAvatarBox(topicInfo.avatar_box);
        if (topicInfo.nick_name != null) {
            // A null nickname shows a fixed placeholder text instead.
            nickNameView.setText(b.a(topicInfo.nick_name));
        } else {
            nickNameView.setText("空");
        }
        levelView.setLevel(topicInfo.grade, topicInfo.level);
        ExtSpannableStringBuilder extSpannableStringBuilder = new ExtSpannableStringBuilder();
        // Literal backslash-n sequences in the content become real line breaks before b.a and span
        // conversion. content must be non-null, since toString is called on it.
        extSpannableStringBuilder.append(SpanTextUtil.toSpannable(context, contentText, b.a(topicInfo.content.toString().replace("\\n", "\n"))));
        // With any attachment, a space and one character are appended, and the span covers only
        // that last character (length - 1 to length), so the character is drawn as the picture
        // icon.
        if (topicInfo.attach != null && topicInfo.attach.size() != 0) {
            extSpannableStringBuilder.append(" 图");
            extSpannableStringBuilder.setSpan(new PicIconSpan(context, R.drawable
                    .has_pic_icon), extSpannableStringBuilder.length() - 1, extSpannableStringBuilder
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // If setting the spanned text throws, the view falls back to empty text.
        try {
            contentText.setText(extSpannableStringBuilder);
        } catch (Exception e) {
            contentText.setText("");
        }
        // Cached counter is keyed by "1", the topic id and the TOPIC type. Its praised flag
        // replaces the topic's, and the larger count wins, e.g. topic 5 and cache 7 gives 7.
        CounterBean cb = counterModel.getCounter("1", topicInfo.topic_id, CounterBean.Type.TOPIC);
        if (cb != null) {
            topicInfo.isPraised = cb.isPraised();
            topicInfo.good_count = topicInfo.good_count > cb.getGoodCount() ? topicInfo.good_count : cb.getGoodCount();
        }
        // Type pairs 1/2 mean praised and 10/6 mean not praised; onClick uses the same pair after
        // praising.
        if (topicInfo.isPraised) {
            praiseIcon.setIconType(1);
            praiseText.setTextType(2);
        } else {
            praiseIcon.setIconType(10);
            praiseText.setTextType(6);
        }
        // A zero count shows empty text rather than "0".
        String goodCountStr = topicInfo.good_count == 0 ? "" : topicInfo.good_count + "";
        praiseText.setText(goodCountStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head:
            case R.id.nick_name:
                break;
            case R.id.lin_praise:

                try {
                    // Not logged in opens LoginActivity. Logged in and already praised does
                    // nothing, so a praise cannot be undone here.
                    if (LoginManager.INSTANCE.isLogin()) {
                        if (topicInfo == null)
                            return;
                        if (!topicInfo.isPraised) {
                            topicInfo.isPraised = true;
                            PraiseUtil.savePraise(topicInfo.topic_id, 1);
                            // Requires an Activity context for the cast. Anything thrown in this
                            // block is swallowed by the empty catch, which ends the click
                            // silently.
                            ActivityHelper.onPraised((Activity) context);
                            // The pre-increment updates good_count before it is passed, so the
                            // stored and displayed counts agree, e.g. 7 becomes 8 in both.
                            counterModel.updateCounter("1", topicInfo.topic_id, ++topicInfo.good_count, topicInfo.comment_count, true, CounterBean.Type.TOPIC);
                            praiseIcon.setIconType(1);
                            praiseText.setTextType(2);
                            praiseText.setText("" + topicInfo.good_count);
                            // MTA统计
                            Properties prop = new Properties();
                            // The three report fields are JSON strings built by the helpers below,
                            // or empty strings if building fails.
                            prop.put("page_id", pageId);
                            prop.put("item_info", buildActionInfo("topic/like"));
                            prop.put("ext_info", getMtaExtInfo());
                            ReportUtil.reportEvent(prop);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);

                    }
                } catch (Exception e) {
                }

                break;
        }
    }

    /**
     * MTA统计动作信息
     *
     * @param name 类型
     */
    private String buildActionInfo(String name) {
        // Produces a nested object, e.g. "topic/like" gives {"action":{"name":"topic/like"}};
        // returns an empty string if JSON building throws.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("name", name);
            jsonObject.put("action", jsonObject1);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * MTA统计拓展信息
     */
    private String getMtaExtInfo() {
        // Produces {"comic_id":...,"chapter_id":...}; org.json drops a key whose value is null, so
        // a missing id is simply absent.
        try {
            JSONObject object = new JSONObject();
            object.put("comic_id", comicId);
            object.put("chapter_id", chapterId);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
