/*
 * Shows a comic's chapter directory in a list view. When the inherited type value is 3, row 0 is a
 * transparent spacer of firstHeight pixels with a tap area that opens the author page. Each later
 * row binds chapter_list[position - 1], merges praise state from the local counter store, and
 * marks the title with icon spans for lock, free, new and last-read. In any other mode the list
 * holds a single status row built once into mView_Main, showing loading, empty or error. Callers
 * use setData and then notifyDataSetChanged, which loads the reading history for the comic before
 * the rows are redrawn.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import app.span.IconSpan;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 漫画详情-目录列表
 */
public class ComicDetailChapterListAdapter extends HeaderViewAdapter {
    private Comic comic;
    private List<Chapter> chapter_list = new ArrayList<>();
    /**
     * Reading history of the current comic, reloaded on every notifyDataSetChanged and compared
     * with each row to mark the last-read chapter.
     */
    private History comic_history;

    /**
     * Sizes in dp, converted to pixels with ScreenUtils.dip2px when the cover area is laid out.
     */
    private final int strip_cover_width = 145, strip_cover_height = 85;
    private final int normal_cover_height = 81;

    private Activity context;

    /**
     * Pixel height of the transparent spacer row in list mode and of the transparent top of the
     * status view, so both modes start their content at the same offset.
     */
    private int firstHeight;
    /**
     * Local store of praise flags and counts, keyed by comic id, chapter id and
     * CounterBean.Type.CHAPTER.
     */
    private ICounterData counterModel;

    public ComicDetailChapterListAdapter(Activity context, int firstHeight) {
        this.context = context;
        this.firstHeight = firstHeight;
        counterModel = new CounterDBImpl();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without an Activity nothing can be inflated, so the recycled view is handed back
        // unchanged, possibly null.
        if ( context == null ) {
            return convertView;
        }
        // Mode 3 is the chapter list; every other value selects the single status row.
        if (type == 3) {
            if (0 == position) {
                RelativeLayout transparent_view = new RelativeLayout(context);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstHeight);
                transparent_view.setBackgroundColor(0);
                transparent_view.setLayoutParams(params);

                View click_view = new View(context);
                RelativeLayout.LayoutParams click_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The tap area is half the screen wide and 70dp tall, raised from the spacer's
                // bottom by the tab bar height plus the start-read bar height so it sits just
                // above them.
                click_params.width = ScreenUtils.getScreenWidth() / 2;
                click_params.height = ScreenUtils.dip2px(context, 70);
                click_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                click_params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.tab_height) + context.getResources().getDimensionPixelSize(R.dimen.start_read_height);
                transparent_view.addView(click_view, click_params);

                // 添加点击事件
                click_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap does nothing until setData has supplied a comic with an artist
                        // uin.
                        if (comic != null && comic.artistUin != null) {
                            UIHelper.showAuthorActivity(context, comic.artistUin);
                        }
                    }
                });

                // The spacer is built anew on every call and carries no tag, so it is never
                // mistaken for a recycled chapter row below.
                convertView = transparent_view;

            } else {
                ChapterHolder holder;

                // A recycled view with no tag is the spacer row, not a chapter row, so a fresh
                // chapter layout is inflated instead of casting a missing holder.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_comic_detail_chapter_item, null);
                    holder = new ChapterHolder();
                    holder.mRel_Chapter_Cover = (RelativeLayout) convertView.findViewById(R.id.rel_cover);
                    holder.mIv_Chapter_Cover = (ImageView) convertView.findViewById(R.id.cover);
                    holder.mIv_Chapter_Free = (ImageView) convertView.findViewById(R.id.chapter_free);
                    holder.mIv_Chapter_Lock = (ImageView) convertView.findViewById(R.id.chapter_lock);
                    holder.mIv_Chapter_UnLock = (ImageView) convertView.findViewById(R.id.chapter_unlock);
                    holder.mTv_Chapter_Seq_No = (ThemeTextView) convertView.findViewById(R.id.chapter_seq);
                    holder.mTv_Chapter_Title = (ThemeTextView) convertView.findViewById(R.id.chapter_title);
                    holder.mTv_Update_Time = (TextView) convertView.findViewById(R.id.update_time);
                    holder.mTv_Add_Good_Count = (TextView) convertView.findViewById(R.id.praise_count);
                    holder.mIv_Add_Good_Icon = (ThemeIcon) convertView.findViewById(R.id.praise_icon);
                    holder.mLin_Add_Good = (LinearLayout) convertView.findViewById(R.id.lin_praise);
                    holder.mLin_Msg = (LinearLayout) convertView.findViewById(R.id.lin_msg);
                    holder.mView_Line = convertView.findViewById(R.id.line);

                    // The praise listener is attached once per inflated row; the clicked chapter
                    // is found through the index stored in the praise view's tag for each bind.
                    holder.mLin_Add_Good.setOnClickListener(onAddGoodClickListener);
                    convertView.setTag(holder);

                } else {
                    holder = (ChapterHolder) convertView.getTag();
                }

                // Row 0 is the spacer, so row positions are offset by one: position 1 binds
                // chapter_list[0].
                Chapter info = chapter_list.get(position - 1);

                // 添加点赞事件
                holder.mLin_Add_Good.setTag(position - 1);

                // 判断是否显示锁标签和限免标签
                boolean isShowLock = false;
                boolean isShowFree = false;

                // With no comic or no wide cover, the lock, unlock and free overlay images are
                // hidden, except on a whitelisted comic where the lock and free overlays show. The
                // state is then drawn inline in the title instead: icon type 2 marks free, while 3
                // and 4 both mark lock.
                if (comic == null || info.coverHUrl == null || info.coverHUrl.equals("")) {
                    holder.mIv_Chapter_UnLock.setVisibility(View.GONE);
                    if (comic != null && PublicUtil.checkIsInWhiteList(comic.getId())) {
                        holder.mIv_Chapter_Lock.setVisibility(View.VISIBLE);
                        holder.mIv_Chapter_Free.setVisibility(View.VISIBLE);
                    } else {
                        holder.mIv_Chapter_Lock.setVisibility(View.GONE);
                        holder.mIv_Chapter_Free.setVisibility(View.GONE);
                    }

                    if (info.getIcon_type() == 2) {
                        isShowLock = false;
                        isShowFree = true;
                    } else if (info.getIcon_type() == 3) {
                        isShowLock = true;
                        isShowFree = false;
                    } else if (info.getIcon_type() == 4) {
                        isShowLock = true;
                        isShowFree = false;
                    } else {
                        isShowLock = false;
                        isShowFree = false;
                    }
                } else {
                    // With a wide cover the state shows as overlay images: type 2 free, 3 lock, 4
                    // unlock, any other type none. isShowLock and isShowFree stay false, so the
                    // title gets no lock or free icon.
                    if (info.getIcon_type() == 2) {
                        holder.mIv_Chapter_Lock.setVisibility(View.GONE);
                        holder.mIv_Chapter_UnLock.setVisibility(View.GONE);
                        holder.mIv_Chapter_Free.setVisibility(View.VISIBLE);
                    } else if (info.getIcon_type() == 3) {
                        holder.mIv_Chapter_Lock.setVisibility(View.VISIBLE);
                        holder.mIv_Chapter_UnLock.setVisibility(View.GONE);
                        holder.mIv_Chapter_Free.setVisibility(View.GONE);
                    } else if (info.getIcon_type() == 4) {
                        holder.mIv_Chapter_Lock.setVisibility(View.GONE);
                        holder.mIv_Chapter_UnLock.setVisibility(View.VISIBLE);
                        holder.mIv_Chapter_Free.setVisibility(View.GONE);
                    } else {
                        holder.mIv_Chapter_Lock.setVisibility(View.GONE);
                        holder.mIv_Chapter_UnLock.setVisibility(View.GONE);
                        holder.mIv_Chapter_Free.setVisibility(View.GONE);
                    }
                }

                //计数
                if (comic != null) {
                    // The local praise flag replaces the server flag, and the count takes the
                    // larger of the two. For example, server 12 and local 13 shows 13, so a praise
                    // made on this device still counts before the server reflects it. Both values
                    // are written back into the Chapter object held in chapter_list.
                    CounterBean bean = counterModel.getCounterInfo(comic.getId(), info.getId(), CounterBean.Type.CHAPTER);
                    if(bean != null) {
                        info.isPraised = bean.isPraised();
                        info.setGood_count(info.getGood_count() > bean.getGoodCount() ? info.getGood_count() : bean.getGoodCount());
                    }
                    // Already praised shows the disabled icon with icon type 1; otherwise the
                    // enabled icon with type 2.
                    if (info.isPraised) {
                        holder.mIv_Add_Good_Icon.setImageResource(R.drawable.praise_disable);
                        holder.mIv_Add_Good_Icon.setIconType(1);
                    } else {
                        holder.mIv_Add_Good_Icon.setImageResource(R.drawable.praise_enable);
                        holder.mIv_Add_Good_Icon.setIconType(2);
                    }
                    holder.mTv_Add_Good_Count.setText(StringUtil.numToChinese(info.getGood_count()));
                }

                // These layout params are edited in place and then set again below, so the new
                // sizes and margins take effect.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mRel_Chapter_Cover.getLayoutParams();
                RelativeLayout.LayoutParams line_params = (RelativeLayout.LayoutParams) holder.mView_Line.getLayoutParams();

                // A wide cover gives a 145x85dp cover, 21dp message padding and a divider pushed
                // down 20dp but invisible. Without one, the cover collapses to width 0 at 81dp
                // height, padding is 10dp, and the divider shows at margin 0.
                if (info.coverHUrl != null && !info.coverHUrl.equals("")) {
                    params.width = ScreenUtils.dip2px(context, strip_cover_width);
                    params.height = ScreenUtils.dip2px(context, strip_cover_height);

                    ImageLoaderHelper.getLoader().loadImageWithDefalst(info.coverHUrl, holder.mIv_Chapter_Cover);

                    holder.mLin_Msg.setPadding(0, ScreenUtils.dip2px(context, 21), 0, 0);

                    line_params.topMargin = ScreenUtils.dip2px(context, 20);

                    holder.mView_Line.setVisibility(View.INVISIBLE);
                } else {
                    params.width = 0;
                    params.height = ScreenUtils.dip2px(context, normal_cover_height);

                    holder.mLin_Msg.setPadding(0, ScreenUtils.dip2px(context, 10), 0, 0);

                    line_params.topMargin = 0;

                    holder.mView_Line.setVisibility(View.VISIBLE);
                }

                holder.mRel_Chapter_Cover.setLayoutParams(params);
                holder.mView_Line.setLayoutParams(line_params);

                // A row is last-read when its id matches the history's last chapter as a string,
                // or its seq number matches the history's last seq. Last-read wins over new, so a
                // row never gets both icons. Both non-read branches use text type 4.
                boolean isShowNew = false;
                boolean isShowReaded = false;

                // 阅读记录
                if (comic_history != null && (info.getId().equals("" + comic_history.getLastReadChapter())
                        || info.getSeq_no() == comic_history.getLastReadSeqno())) { // 判断是否为上次阅读章节

                    isShowReaded = true;
                    holder.mTv_Chapter_Seq_No.setTextType(2);
                    holder.mTv_Chapter_Title.setTextType(2);

                } else {

                    if (info.getIsNewChapter()) {
                        isShowNew = true;

                        // 是新章节
                        holder.mTv_Chapter_Seq_No.setTextType(4);
                        holder.mTv_Chapter_Title.setTextType(4);

                    } else {
                        // 不是新章节
                        holder.mTv_Chapter_Seq_No.setTextType(4);
                        holder.mTv_Chapter_Title.setTextType(4);
                    }

                }

                // 设置更新时间
                if (info.getUpdateTime() != null) {
                    // Cleared when missing, so a recycled row does not keep the previous chapter's
                    // time.
                    holder.mTv_Update_Time.setText(info.getUpdateTime());
                } else {
                    holder.mTv_Update_Time.setText("");
                }

                // 设置章节次序号
                SpannableString seq_no = new SpannableString(info.getSeq_no() + " - ");

                // Only the trailing " - " is colored. Seq 12 gives "12 - " of length 5, so the
                // span covers indices 2 to 5. It uses the product color on the last-read row and
                // text color 9 on others.
                int color = (isShowReaded) ? ComicApplication.getInstance().getResources().getColor(ThemeColorUtil.getTextColorProduct())
                        : ComicApplication.getInstance().getResources().getColor(ThemeColorUtil.getTextColor9());

                seq_no.setSpan(new ForegroundColorSpan(color), seq_no.length() - 3, seq_no.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.mTv_Chapter_Seq_No.setText(seq_no);

                // 设置标题
                SpannableStringBuilder title_builder = new SpannableStringBuilder();

                // Titles may hold HTML entities, e.g. "&amp;" shows as "&".
                title_builder.append(StringEscapeUtils.unescapeHtml4(info.getChapter_title()));

                // Each marker appends placeholder text and then lays an IconSpan over its last
                // characters (1 for lock and read, 2 for free and new), leaving the leading space
                // as a gap. Markers are added in the order lock, free, new, read.
                if (isShowLock) {
                    title_builder.append(" 锁");

                    // Icon type 3 uses the grey lock drawable; any other type reaching here, which
                    // is type 4, uses the unlock drawable.
                    IconSpan lock_span = new IconSpan(context, (info.getIcon_type() == 3) ? R.drawable.chapter_lock_icon_grey : R.drawable.chapter_unlock_icon);
                    title_builder.setSpan(lock_span, title_builder.length() - 1, title_builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (isShowFree) {
                    title_builder.append(" 限免");

                    IconSpan free_span = new IconSpan(context, R.drawable.chapter_free_icon);
                    title_builder.setSpan(free_span, title_builder.length() - 2, title_builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (isShowNew) {
                    title_builder.append(" 新章");

                    IconSpan new_span = new IconSpan(context, R.drawable.chapter_new_icon);
                    title_builder.setSpan(new_span, title_builder.length() - 2, title_builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (isShowReaded) {
                    title_builder.append(" 记");

                    IconSpan readed_span = new IconSpan(context, R.drawable.last_read_icon);
                    title_builder.setSpan(readed_span, title_builder.length() - 1, title_builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.mTv_Chapter_Title.setText(title_builder);

            }
        } else {
            // The status view is inflated once and kept in the inherited fields; later calls
            // ignore convertView and reuse it.
            if ( mView_Main == null ) { // 判断是否为第一次调用
                mView_Main = LayoutInflater.from(context).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mView_Transparent = mView_Main.findViewById(R.id.transparent_view);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
            }

            convertView = mView_Main;

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The status row is 1.2 times the screen height; for example, a 1920px screen gives
            // 2304px.
            params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 1.2);
            mView_Main.setLayoutParams(params);

            RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) mView_Transparent.getLayoutParams();
            view_params.height = firstHeight;
            mView_Transparent.setLayoutParams(view_params);


            // All three panels are hidden first, then one is shown: type 0 loading, 1 empty, any
            // other value error.
            mLin_Loading.setVisibility(View.GONE);
            mLin_Empty.setVisibility(View.GONE);
            mLin_Error.setVisibility(View.GONE);

            if (type == 0) { // 加载
                mLin_Loading.setVisibility(View.VISIBLE);
            } else if (type == 1) { // 空布局
                mLin_Empty.setVisibility(View.VISIBLE);
            } else { // 错误布局
                mLin_Error.setVisibility(View.VISIBLE);
            }

            // A null or empty emptyString leaves the layout's own empty text in place.
            if (emptyString != null && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }

        }

        return convertView;
    }

    /**
     * Stores the comic and the list reference without refreshing; notifyDataSetChanged must
     * follow. In mode 3, getCount reads chapter_list, so it must not be null.
     */
    public void setData(Comic comic, List<Chapter> chapter_list) {
        this.comic = comic;
        this.chapter_list = chapter_list;

    }

    @Override
    public void notifyDataSetChanged() {

        // The comic id is parsed as an int to fetch the history, so it must be a numeric string.
        // In mode 3 without a usable comic the refresh is skipped entirely.
        if (comic != null && !comic.getId().equals("")) {
            this.comic_history = ComicHistoryFacade.getHistory(Integer.parseInt(this.comic.getId()));
        } else {

            if (type == 3) {
                return;
            }
        }

        super.notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored rather than passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        // Mode 3 counts every chapter plus the spacer row; any other mode shows just the status
        // row.
        return (type == 3) ? chapter_list.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // In mode 3 the position is shifted by one to skip the spacer; other modes return 0 as the
        // item.
        return (type == 3) ? chapter_list.get(position - 1) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View references for one chapter row, built once at inflate and kept in the row's tag so
     * recycled rows skip findViewById.
     */
    private class ChapterHolder {
        private RelativeLayout mRel_Chapter_Cover;
        private ImageView mIv_Chapter_Cover, mIv_Chapter_Free, mIv_Chapter_Lock,
                mIv_Chapter_UnLock;
        private ThemeTextView mTv_Chapter_Seq_No, mTv_Chapter_Title;
        private TextView mTv_Update_Time, mTv_Add_Good_Count;
        private ThemeIcon mIv_Add_Good_Icon;
        private LinearLayout mLin_Add_Good, mLin_Msg;
        private View mView_Line;

    }

    /**
     * Reads the chapter index from the tag and ignores chapters already praised. A logged-out user
     * is sent to login with a toast. Otherwise the request is sent, and the success toast, count
     * increment and local counter write happen at once without waiting for a reply, followed by a
     * redraw. Any exception, such as a bad tag or index, is swallowed and leaves the row
     * unchanged.
     */
    private View.OnClickListener onAddGoodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int index = Integer.parseInt(v.getTag().toString());
                Chapter chapter = chapter_list.get(index);
                if (!chapter.isPraised) {
                    if (!LoginManager.getInstance().isLogin()) {
                        UIHelper.showActivity(context, LoginActivity.class);
                        ToastUtil.showToast(R.string.please_login);
                    } else {
                        startAddGoodForChapter(chapter.getId());
                        ToastUtil.showToast("点赞成功");
                        chapter.isPraised = true;
                        chapter.setGood_count(chapter.getGood_count() + 1);
                        // The stored count is the already incremented value, so the larger-of-two
                        // merge in getView keeps it even if the server count is behind.
                        counterModel.updateOrInsert(comic.getId(), chapter.getId(), chapter.getGood_count(), 0, chapter.isPraised, CounterBean.Type.CHAPTER);
                        notifyDataSetChanged();

                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Posts comic_id and chapter_id to Comic/addChapterLike with no response listeners, so the
     * reply is not read. Caching is turned off so each praise reaches the server. comic must be
     * set, since its id is read here.
     */
    private void startAddGoodForChapter(String chapter_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("comic_id", comic.getId());
        params.put("chapter_id", chapter_id);
        String url = RequestHelper.getRequestUrl("Comic/addChapterLike");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(
                Request.Method.POST, url, BaseResponse.class, null, null);
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

}
