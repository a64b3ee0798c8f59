/*
 * Shows a comic's chapter list in a reading-menu panel that slides in from the right and slides
 * out before it hides. Showing the panel scrolls to the last-read chapter and fills the list from
 * the chapter cache when it is empty or flagged stale. It also fetches the list from the network
 * on a background thread and hands the result back through a Handler. All paths refill the one
 * shared chapters list and redraw it through updateChapterList, which applies the current sort
 * order. Panel buttons flip the sort order, jump to the current chapter, or toggle between bottom
 * and top.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.AppIds;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ChapterListAdapter;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.ComicChapterListResponse;
import app.dialog2.ApiClient;
import com.qq.ac.android.library.db.dao.ComicDbHelper;
import com.qq.ac.android.library.manager.BackgroundExecutor;
import com.qq.ac.android.library.util.ChapterCache;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.view.listener.ReadingMenuListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReadingMenuChapterView extends BaseMenuView implements View.OnClickListener {

    /**
     * Backing list for the adapter. It is cleared and refilled in place, so its order depends on
     * how many reversals have been applied since the last fill.
     */
    private List<Chapter> chapters = new ArrayList<Chapter>();
    private ReadingMenuListener readingMenuListener;

    private RelativeLayout chapterLayout;
    private TextView comicNameView;
    private TextView chapterCountView;
    private LinearLayout sequenceLayout;
    private ImageView sequenceIcon;
    private TextView sequenceButton;
    private ListView chapterList;
    private TextView chapterCountFooter;
    private View toCurrentView;
    private View toBottomView;
    private ImageView toBottomIcon;

    private ChapterListAdapter chapterAdapter;
    private History history;
    private Comic comic;

    /**
     * When true, every fresh fill is shown reversed from the order it was loaded in.
     */
    private boolean ascending = true;
    /**
     * Tracks which way the to-bottom button jumps next. It is only toggled by that button.
     */
    private boolean scrollToBottom = true;

    // 刷新目录标志
    private boolean needRefresh = false;


    /**
     * The guard also drops taps on the footer, which sits at position chapters.size(); with 10
     * chapters, a footer tap gives position 10, and 9 < 10 returns early.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (chapters == null || chapters.size() - 1 < position) {
                return;
            }
            Chapter chapter = chapters.get(position);
            if (chapter == null) {
                return;
            }
            if (readingMenuListener != null) {
                readingMenuListener.onChapterClick(chapter.getId());
                // The panel closes only when a listener is set to receive the chapter id.
                setVisibiltyWithAnimation(View.GONE);
            }
        }
    };

    //定义一个handler，获取到数据后才updateChapterList。
    private Handler handler = new Handler() {
        // The no-argument Handler runs on the Looper of the thread that built the view, so the
        // list and adapter are changed off the background thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                List<Chapter> datas = (List<Chapter>) msg.obj;
                chapters.clear();
                chapters.addAll(datas);
                updateChapterList();
            }
        }
    };

    /**
     * Set from the hide animation's callbacks; setVisibiltyWithAnimation ignores calls while it is
     * true.
     */
    private boolean animating;
    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;

    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;

            // The view only hides after the slide-out ends, so the animation stays visible while
            // it plays.
            if (getVisibility() == View.VISIBLE) {
                chapterLayout.setVisibility(GONE);
                setVisibility(View.GONE);
            }
        }
    };

    public ReadingMenuChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context and menuType are inherited from BaseMenuView. menuType reads attribute index 0
        // and falls back to 1.
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppIds.ThemeStyleable.ReadingMenu);
        menuType = typedArray.getInt(0, 1);
        typedArray.recycle();
        initViews();
    }

    /**
     * Setting true makes the next show reload chapters; a successful fetch sets it back to false.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.reading_menu_chapter_layout, this);

        chapterLayout = (RelativeLayout) findViewById(R.id.lin_chapter);
        comicNameView = (TextView) findViewById(R.id.comic_name);
        chapterCountView = (TextView) findViewById(R.id.chapter_list_count);
        sequenceLayout = (LinearLayout) findViewById(R.id.lin_sequence);
        sequenceIcon = (ImageView) findViewById(R.id.iv_sequence);
        sequenceButton = (TextView) findViewById(R.id.btn_sequence);
        chapterList = (ListView) findViewById(R.id.chapter_list);

        // The footer takes one list position after the last chapter, which the item click guard
        // and the to-bottom jump rely on.
        LinearLayout footer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_menu_chapter_footer, null);
        chapterCountFooter = (TextView) footer.findViewById(R.id.chapter_count);
        chapterList.addFooterView(footer);
        toCurrentView = findViewById(R.id.to_current);
        toBottomView = findViewById(R.id.to_bottom);
        toBottomIcon = (ImageView) findViewById(R.id.iv_to_bottom);

        sequenceLayout.setOnClickListener(this);
        toCurrentView.setOnClickListener(this);
        toBottomView.setOnClickListener(this);

        // Taps on this root view, outside any child that handles its own clicks, close the panel
        // and report the dismissal.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibiltyWithAnimation(View.GONE);
                if (readingMenuListener != null) {
                    readingMenuListener.onMenuDismiss();
                }
            }
        });

        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f);//从右到左

          // Slides from the current place to one full width to the right. Only this animation gets
          // the listener that finishes hiding.
          hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        showAnimation.setDuration(300);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(animationListener);
    }

    public void setReadingMenuListener(ReadingMenuListener readingMenuListener) {
        this.readingMenuListener = readingMenuListener;
    }

    /**
     * comic must be set before the panel is shown, because updateChapterList and
     * scrollToCurrentChapter read its id without a null check.
     */
    public void setData(Comic comic) {
        this.comic = comic;
        comicNameView.setText(comic.getTitle());
    }

    /**
     * Shows cached chapters first when forced, then always starts a network fetch if the comic has
     * an id.
     */
    private void refreshChapters(boolean forceFresh) {
        loadChapters(forceFresh);
        if (comic == null || TextUtils.isEmpty(comic.getId())) {
            return;
        }
        fetchChapterList(comic.getId());
    }


    /**
     * 载入目录数据
     *
     * */
    private boolean loadChapters(boolean forceFresh) {
        // When not forced, it returns true without touching the list.
        if (!forceFresh) {
            return true;
        }
        if (comic == null || TextUtils.isEmpty(comic.getId())) {
            return false;
        }
        // Returns false on a cache miss and leaves the current list unchanged.
        List<Chapter> chapterList = ChapterCache.getChapters(comic.getId(), true);
        if (chapterList == null) {
            return false;
        }
        chapters.clear();
        chapters.addAll(chapterList);
        updateChapterList();
        return true;
    }

    private void updateChapterList() {
        // Reverses in place when ascending. It must run once per fresh fill of chapters, or the
        // order flips back.
        if (ascending) {
            Collections.reverse(chapters);
        }
        if (chapterAdapter == null) {
            // Created on the first fill only. The cast needs the view's context to be an Activity.
            chapterAdapter = new ChapterListAdapter((Activity) context);
            chapterList.setAdapter(chapterAdapter);
            chapterList.setOnItemClickListener(itemClickListener);
        }
        chapterAdapter.setComicId(comic.getId());
        chapterAdapter.setChapters(chapters);
        chapterAdapter.notifyDataSetChanged();
        // The footer counts adapter items, while the header below counts the list and adds the
        // finished or ongoing status.
        chapterCountFooter.setText("共" + chapterAdapter.getCount() + "话");
        scrollToCurrentChapter();
        chapterCountView.setText("共" + chapters.size() + "话  " + (comic.isFinish() ? "已完结" : "连载中"));
    }

    private void scrollToCurrentChapter() {
        if (chapterList == null || chapterAdapter == null) {
            return;
        }
        // parseInt requires a numeric comic id and throws otherwise.
        history = ComicDbHelper.getHistory(Integer.parseInt(comic.getId()));
        int position = 0;
        if (history != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (history.getLastReadSeqno() == chapters.get(i).getSeq_no()) {
                    position = i;
                    break;
                }
            }
        }
        // Scrolls to the row before the match so one earlier chapter stays in view. A match at 5
        // selects row 4, while a match at 0 or no match selects row 0. The top offset is half of
        // 45dp, which is 45px at a density of 2.
        int index = position - 1 >= 0 ? position - 1 : position;
        chapterList.requestFocus();
        chapterList.setSelectionFromTop(index, ScreenUtil.dpToPx(context, 45) / 2);
    }

    private void fetchChapterList(final String comicId) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("comic_id", comicId);
                    String url = ApiClient.buildUrl("Comic/comicChapterList", params);
                    ComicChapterListResponse response = ApiClient.request(url, ComicChapterListResponse.class);
                    // needRefresh is cleared for any response with data, even an empty chapter
                    // list. An empty list is neither cached nor posted, so the shown list stays.
                    if (response != null && response.getData() != null) {

                        //获取数据后改flag为false。
                        needRefresh = false;

                        List<Chapter> datas = response.getData().chapter_list;
                        if (datas != null && datas.size() > 0) {
                            ChapterCache.saveChapters(comic.getId(), datas);

                            //加载完成后通知主线程更新
                            handler.obtainMessage(0, datas).sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    // 加载失败时保持现有数据
                }
            }
        });
    }


    /**
     * VISIBLE shows and slides in at once, while GONE only starts the slide-out; onAnimationEnd
     * does the real hiding. Other values do nothing.
     */
    public void setVisibiltyWithAnimation(int visibility) {
        if (animating) {
            return;
        }
        if (visibility == VISIBLE) {
            setVisibility(View.VISIBLE);
            chapterLayout.setVisibility(VISIBLE);
            chapterLayout.startAnimation(showAnimation);
            // Scrolls with the data already present, before any refresh below replaces it.
            scrollToCurrentChapter();

            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }

            //判断是否需要重新拉取目录，如果chapters是空的，或者是needRefresh的flag，需要重新拉取。
            if (chapters == null || chapters.size() == 0 || needRefresh) {
                refreshChapters(true);
            } else if (chapterAdapter != null) {
                chapterAdapter.refresh();
            }
        } else if (visibility == GONE) {
            chapterLayout.startAnimation(hideAnimation);
        }
    }

    /**
     * Does not notify the adapter. The empty list makes the next show reload chapters.
     */
    public void clearChapters() {
        chapters.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_sequence:
                ascending = !ascending;
                if (ascending) {
                    sequenceIcon.setImageResource(R.drawable.positive_sequence);
                    sequenceButton.setText(context.getString(R.string.chapter_negative_sequence));
                    reportEvent("目录正序new");
                } else {
                    sequenceIcon.setImageResource(R.drawable.negative_sequence);
                    sequenceButton.setText(context.getString(R.string.chapter_positive_sequence));
                    reportEvent("目录倒序new");
                }
                // Flips the order in place without reloading, so it stays consistent with the
                // reversal applied in updateChapterList.
                Collections.reverse(chapters);
                if (chapterAdapter != null) {
                    chapterAdapter.setChapters(chapters);
                    chapterAdapter.notifyDataSetChanged();
                    chapterCountFooter.setText("共" + chapterAdapter.getCount() + "话");
                }
                scrollToCurrentChapter();
                break;
            case R.id.to_current:
                scrollToCurrentChapter();
                reportEvent("目录到当前new");
                break;
            case R.id.to_bottom:
                if (scrollToBottom) {
                    // chapters.size() is the footer's position, so this scrolls to the very end.
                    chapterList.setSelection(chapters.size());
                    reportEvent("目录到底部new");
                    toBottomIcon.setImageResource(R.drawable.menu_to_top);
                } else {
                    chapterList.setSelection(0);
                    reportEvent("目录到顶部new");
                    toBottomIcon.setImageResource(R.drawable.menu_to_bottom);
                }
                scrollToBottom = !scrollToBottom;
                break;
            default:
                break;

        }
    }
}
