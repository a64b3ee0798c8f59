/*
 * Shows one comic chapter page by page, either as a portrait story-line view or as a landscape
 * sliding view, with menus for chapters, bookmarks, sharing, orientation and brightness. onInit
 * wires the views and loads the chapter list, which prepareRead sorts newest first, so moving to a
 * later chapter lowers currentChapterIndex. Page and chapter changes reach startToRead, which
 * either hands an epub-downloaded chapter to ShueishaReadingActivity or asks ComicChapterManager
 * for image data and draws it in startRead. Chapter jumps first pass checkVipChapter, which reads
 * a readable chapter at once and otherwise starts login or purchase; a successful purchase resumes
 * in onTurnToPage.
 */
package com.qq.ac.android.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.activity.LoginActivity;
import com.qq.ac.android.activity.ShareSettingActivity;
import com.qq.ac.android.activity.ShareWeiboActivity;
import com.qq.ac.android.activity.WithTurnToPage;
import com.qq.ac.android.adapter.BookmarkAdapter;
import com.qq.ac.android.adapter.MiniChapterAdapter;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicBookmark;
import com.qq.ac.android.api.data.ComicChapterInfo;
import com.qq.ac.android.api.data.ComicDetail;
import com.qq.ac.android.api.data.DetailId;
import com.qq.ac.android.api.data.OrderInfo;
import com.qq.ac.android.data.DownloadChapter;
import com.qq.ac.android.data.VendorAccount;
import com.qq.ac.android.db.BookmarkDao;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.db.PayBookDao;
import com.qq.ac.android.dialog.BuyDialogActivity;
import com.qq.ac.android.dialog.BuyDialogConfig;
import com.qq.ac.android.dialog.GuessDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.dialog.OnSelectDialogListener;
import com.qq.ac.android.dialog.SelectDialogConfig;
import com.qq.ac.android.manager.ComicChapterManager;
import com.qq.ac.android.manager.ComicDownloadImageManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.OauthManager;
import com.qq.ac.android.manager.PayManager;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.util.ComicImage;
import com.qq.ac.android.util.ScreenBrightnessUtil;
import com.qq.ac.android.view.MyImageView;
import com.qq.ac.android.view.MySeekBar;
import com.qq.ac.android.view.MyVerticalSeekBar;
import com.qq.ac.android.view.SimpleProgressBar;
import com.qq.ac.android.view.slideimage.ImageInfoEntryCacheManager;
import com.qq.ac.android.view.slideimage.SlideImageView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComicReadingActivity extends BaseActivity implements ComicChapterManager.OnImageInfoResponseListener,
        OnSelectDialogListener, View.OnTouchListener, WithTurnToPage {
    /**
     * Portrait pages are drawn by two views: myImageView draws the first page once, resuming at a
     * saved story-line step, and myImageViewForAnimation draws every later page (see startRead).
     * mySlideImageView is used instead when the screen is landscape.
     */
    private MyImageView myImageView = null;
    private MyImageView myImageViewForAnimation = null;
    private SlideImageView mySlideImageView = null;
    private SimpleProgressBar progressBar = null;
    /**
     * Set to false by startRead and by the orientation buttons, and set back to true by the back
     * button and onBackPressed. While it is true, showLoading also shows the extra hint text under
     * the progress bar.
     */
    private boolean firstIn = true;                               //第一次进入标志

    private TextView progressBarTellBetter = null;
    private AlphaAnimation progressBarFadeInAnimation = null;
    private AlphaAnimation progressBarFadeOutAnimation = null;

    private String currentChapterId;
    /**
     * Zero-based page inside the current chapter. It may briefly hold Integer.MAX_VALUE, meaning
     * "last page", or a negative value; startRead clamps both into 0..imageCount-1 before drawing.
     */
    private int currentImageIndex = 0;
    /**
     * A value of 0 or more tells the next startRead to resume myImageView at that story-line step,
     * after which it is set to -1. From then on, portrait pages go through myImageViewForAnimation
     * instead.
     */
    private int currentStoryLineIndex = 0;
    /**
     * Recomputed from the download table on every requestImageInfos call, so it reflects the
     * chapter being loaded rather than the value passed in the Intent.
     */
    private boolean isOffline;

    private ComicBook currentComicBook;
    private ComicChapterInfo.ComicChapter currentChapter; // 当前章节
    /**
     * Index into chapterInfos, which is ordered newest first. Index - 1 is therefore the next
     * chapter in reading order and index + 1 the previous one; page turns move it first and may
     * roll it back afterwards.
     */
    private int currentChapterIndex;
    private List<ComicChapterInfo.ComicChapter> chapterInfos;
    /**
     * Built in prepareRead from chapterInfos so that chapter ids reported by the slide view can be
     * turned back into chapter objects.
     */
    private Map<String, ComicChapterInfo.ComicChapter> chapterInfoMaps;

    private LinearLayout topFrame;
    private ImageButton back;
    private TextView title; // 漫画名字
    private ImageView chapter; // 章节
    private ImageView share; // 分享
    private ImageView bookmark;

    private LinearLayout bottomFrame;
    private ImageView screenorient_imageview;
    private ImageView progressButton;
    private ImageView brightnessButton;
    private TextView index;
    private TextView index_vertical;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;

    // 底部栏的拖动条控件
    private MySeekBar readingSeekBar;
    private MySeekBar reading_seekbar_vertical;

    private LinearLayout rightFrame;
    private LinearLayout progress_frame;
    private LinearLayout progress_all_layout;
    private RelativeLayout ll_tab_0;
    private ImageView progress_left_arrow;
    private ImageView progress_left_arrow_vertical;
    private ImageView progress_right_arrow;
    private ImageView progress_right_arrow_vertical;

    /**
     * Created once by the first startRead and reused after that. In portrait mode the volume keys
     * call it directly, so they do nothing until a first page has been drawn.
     */
    private MyImageView.OnStoryLineFinishedListener listener = null;
    /**
     * Last argument given to requestImageInfos: true when reading moves backwards. startRead
     * passes it on to myImageViewForAnimation.startStoryLine.
     */
    private boolean fromBack = false;

    private Animation inFromTop;
    private Animation outToTop;
    private Animation inFromBottom;
    private Animation outToBottom;
    private Animation inFromRight;
    private Animation outToRight;

    private ListView chapterListView = null;
    private ListView bookmarkListView = null;
    private View chapterListCover = null;
    private MiniChapterAdapter chapterListAdapter = null;
    private View coachmarksView = null;
    /**
     * Set while the top menu slides in or out. Menu toggles, bottom-bar buttons and the back key
     * are ignored while it is set, so a second tap cannot start an opposite animation halfway
     * through.
     */
    private boolean isMenuAnimating;
    /**
     * Drives which page view is visible and whether the title also shows the comic name. The
     * orientation buttons flip it at the same moment they request the new orientation.
     */
    private boolean islandscap;
    /**
     * Targets chosen by the bottom arrow buttons, checked against the list bounds before
     * gotoMiniChapter is called.
     */
    private ComicChapterInfo.ComicChapter nextChapter;
    private ComicChapterInfo.ComicChapter lastChapter;

    /**
     * Holds chapter indexes, not chapter ids, that were paid for in this session, so
     * checkVipChapter lets them through without asking again. Because the set is static, it is
     * shared by every instance of this activity in the process and survives recreation of the
     * activity.
     */
    private static Set<Integer> tempPaidSet = Sets.newHashSet();//本次阅读中已付费的章节
    /**
     * Scratch index used by the arrow buttons: currentChapterIndex + 1 for the previous chapter
     * and - 1 for the next one.
     */
    private int myindex;
    private TextView readPage;
    private TextView readNetwork;
    private TextView readTime;
    private ProgressBar battery;
    private LinearLayout LL_battery_1;
    private View LL_battery_2;

    private WindowManager mWindowManager;
    /**
     * Dimming overlay added straight to the WindowManager by night(). It is null whenever no
     * overlay is attached; day() removes it and clears it.
     */
    private View mNightView;

    /**
     * Reads the book, chapter and page either from saved state or from the Intent, then binds
     * every view and listener, and only at the end loads the chapter list. That order matters
     * because prepareRead and startRead write to the views found here.
     */
    @Override
    // 控制每个页面窗口初始化
    protected void onInit(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // 传入 漫画类
        currentComicBook = (ComicBook) intent
                .getSerializableExtra("OBJ_MSG_COMIC_BOOK");
        // Guava's checkArgument throws IllegalArgumentException when the Intent has no book, so
        // every later use of currentComicBook can assume it is non-null.
        Preconditions.checkArgument(currentComicBook != null);

        // Entry labels for the popup opened by the chapter button: entry 0 opens the chapter list
        // and entry 1 the bookmark list.
        titles = getResources().getStringArray(R.array.reading);

        // 恢复当前状态
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState. The -1 default for
            // the story-line index means "do not resume a story line".
            isOffline = savedInstanceState.getBoolean("is offline");
            currentChapterId = savedInstanceState.getString("chapter id");
            currentImageIndex = savedInstanceState.getInt("image index", 0);
            currentStoryLineIndex = savedInstanceState
                    .getInt("story line index", -1);
        } else {
            // 添加离线判断
            isOffline = intent.getBooleanExtra("BOOL_MSG_IS_OFFLINE", false);
            currentChapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID"); // 章节ID
            // 添加离线判断
            if (isOffline) {
                // The Intent's offline flag is kept only if the chapter is really in the download
                // table; otherwise reading falls back to online loading.
                isOffline = DownLoadChapterDao.getInstance()
                        .isComicChapterDownloaded(currentComicBook.getId(),
                                currentChapterId);
            }
            // 拿到图片的索引
            currentImageIndex = intent.getIntExtra("INT_MSG_IMAGE_INDEX", 0);
            // "p" or "n" passed in from startToRead of a reader that handed off; prepareRead
            // consumes it to open at the last page or the first page, then clears it.
            currentImageIndexOrder = intent.getStringExtra("INT_MSG_IMAGE_INDEX_ORDER");

            // Fresh entry starts the first page's story line at step 0.
            currentStoryLineIndex = 0;
        }

        mWindowManager=(WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        setContentView(R.layout.comic_reading);

        // If the configuration is neither landscape nor portrait, islandscap keeps its default of
        // false and the portrait views are used.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            islandscap=true;
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            islandscap=false;
        }

        myImageView = (MyImageView) findViewById(R.id.my_image_view); // 漫画页面
        myImageViewForAnimation = (MyImageView) findViewById(R.id.my_image_view_for_animation);//动画漫画页面
        // 控制页面滑动
        mySlideImageView = (SlideImageView) findViewById(R.id.my_slide_image_view);
        mySlideImageView
                .setSlideStateChangedListener(new SlideImageView.SlideStateChangedListener() {
                    @Override	// 上一章
                    public void onHeaderTriggered() {
                        // Header pull means the older chapter, which is one index higher in the
                        // newest-first list. The page being left is written to the read history
                        // before the index moves.
                        isNext = false;
                        //添加到阅读历史
                        ComicBookDao.getInstance().addToReadHistory(
                                currentComicBook, currentChapter.getId(), currentChapter.getButtonText(),
                                currentImageIndex, isOffline);

                        currentChapterIndex++;
                        // At the oldest chapter the increment is undone and only a toast is shown;
                        // otherwise order "p" makes checkVipChapter open the older chapter at its
                        // last page.
                        if (currentChapterIndex >= chapterInfos.size()) {
                            currentChapterIndex--;
                            Toast.makeText(ComicReadingActivity.this,R.string.already_first,Toast.LENGTH_SHORT).show();
                        } else {
                            order = "p";
                            checkVipChapter(chapterInfos.get(currentChapterIndex),order,isNext);
                        }

                    }

                    @Override	// 下一章
                    public void onFooterTriggered() {
                        isNext = true;
                        //添加到阅读历史
                        ComicBookDao.getInstance().addToReadHistory(
                                currentComicBook, currentChapter.getId(), currentChapter.getButtonText(),
                                currentImageIndex, isOffline);

                        // Footer pull means the newer chapter, one index lower. At index 0 there
                        // is none, so the index is restored and the recommendation dialog is shown
                        // with argument 0, the landscape value.
                        currentChapterIndex--;
                        if (currentChapterIndex < 0) {
                            currentChapterIndex++;
                            showGuessComics(0);
                        } else {
                            order = "n";
                            checkVipChapter(chapterInfos.get(currentChapterIndex),order,isNext);
                        }
                    }

                    @Override //单点屏幕显示隐藏菜单
                    public void onSingleTouch() {
                        toggleMenu();
                    }

                    @Override //显示进度
                    public void onImageIndexChanged(DetailId detailId,
                                                    int imageCount, int imageIndex) {
                        // The slide view can scroll into a neighbouring chapter on its own, so the
                        // current chapter is re-read from chapterInfoMaps whenever the reported
                        // chapter id differs from the one stored here.
                        if(currentChapterId!=detailId.getChapterId()){
                            currentChapterId=detailId.getChapterId();
                            //根据ID，取出章节
                            currentChapter = chapterInfoMaps.get(currentChapterId);
                            title.setText(currentComicBook.getTitle()+" "+getChapterName());
                        }

                        // Labels show a one-based page number; for example imageIndex 2 of 10
                        // displays "3/10".
                        index.setText((imageIndex + 1) + "/"
                                + (imageCount));
                        index_vertical.setText((imageIndex + 1) + "/"
                                + (imageCount));
                        if (islandscap){
                            title.setText(currentComicBook.getTitle()+" "+getChapterName()+" "+(imageIndex + 1) + "/"
                                    + (imageCount));
                        }else {
                            title.setText(getChapterName()+" "+(imageIndex + 1) + "/"
                                    + (imageCount));
                        }

                        readingSeekBar.setMax(imageCount);				// 设置进度条为图片总数
                        readingSeekBar.setProgress(imageIndex);

                        reading_seekbar_vertical.setMax(imageCount);				// 设置进度条为图片总数
                        reading_seekbar_vertical.setProgress(imageIndex);
                        // Keeping currentImageIndex in step with the slide view is what lets
                        // bookmarks, read history and saved state use the page actually on screen.
                        currentImageIndex = imageIndex;
                        initReadInfo();
                    }
                });
        if(islandscap){ //横屏显示横屏view
            mySlideImageView.setVisibility(View.VISIBLE);
            myImageView.setVisibility(View.GONE);
            myImageViewForAnimation.setVisibility(View.GONE);
        }else { //竖屏显示竖屏，动画的view
            mySlideImageView.setVisibility(View.GONE);
            myImageView.setVisibility(View.VISIBLE);
            myImageViewForAnimation.setVisibility(View.GONE);
        }

        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        progressBarTellBetter = (TextView) findViewById(R.id.progress_bar_tell_better);
        progressBarFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        progressBarFadeInAnimation.setFillEnabled(true);
        progressBarFadeInAnimation.setFillBefore(true);
        progressBarFadeInAnimation.setFillAfter(true);
        progressBarFadeInAnimation.setDuration(350); // 透明动画

        progressBarFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        progressBarFadeOutAnimation.setFillEnabled(true);
        progressBarFadeOutAnimation.setFillBefore(true);
        progressBarFadeOutAnimation.setFillAfter(true);
        progressBarFadeOutAnimation.setDuration(350);

        topFrame = (LinearLayout) findViewById(R.id.top_frame);
        back = (ImageButton) findViewById(R.id.back); // 返回
        title = (TextView) findViewById(R.id.title); // 漫画名+页数
        chapter = (ImageView) findViewById(R.id.chapter); // 菜单、章节、书签
        share = (ImageView) findViewById(R.id.share); // 分享
        bookmark = (ImageView) findViewById(R.id.bookmark); // 标记书签

        bottomFrame = (LinearLayout) findViewById(R.id.bottom_frame);
        screenorient_imageview = (ImageView) findViewById(R.id.screenorient_imageview); // 横竖屏切换
        index = (TextView) findViewById(R.id.index);
        index_vertical = (TextView)findViewById(R.id.index_vertical);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_0 = (TextView)findViewById(R.id.tv_0);
        tv_2 = (TextView)findViewById(R.id.tv_2);
        readingSeekBar = (MySeekBar) findViewById(R.id.reading_seekbar);
        reading_seekbar_vertical = (MySeekBar)findViewById(R.id.reading_seekbar_vertical);
        // 自定义SeekBar横屏切换时的响应
        readingSeekBar.setOnProgressChangedListener(new MySeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) { // 进度
                index.setText((progress + 1) + "/"
                        + currentImageInfoEntry.getImageCount());
                if(islandscap){
                    title.setText(currentComicBook.getTitle()+" "+getChapterName()+" "+(progress + 1) + "/"
                            + currentImageInfoEntry.getImageCount());
                }else {
                    title.setText(getChapterName()+" "+(progress + 1) + "/"
                            + currentImageInfoEntry.getImageCount());
                }
            }

            @Override
            public void onStopTrackingTouch() {
                int value = readingSeekBar.getProgress();
                // Release on the same page does nothing. Otherwise the new index is requested with
                // fromBack false, and a null result leaves the loading indicator up until the
                // image-info callback arrives.
                if (currentImageIndex != value) { // 当前滑动索引
                    currentImageIndex = value;
                    ComicChapterManager.ImageInfoEntry imageInfos = requestImageInfos(false);
                    if (imageInfos != null) {
                        startRead(imageInfos);
                    } else {
                        imageInfoNotReady();
                    }
                }
            }
        });

        // 自定义SeekBar 竖屏切换时的响应
        reading_seekbar_vertical.setOnProgressChangedListener(new MySeekBar.OnProgressChangedListener() {

            public void onProgressChanged(int progress) {
                index_vertical.setText((progress + 1) + "/"
                        + currentImageInfoEntry.getImageCount());
                if(islandscap){
                    title.setText(currentComicBook.getTitle()+" "+getChapterName()+" "+(progress + 1) + "/"
                            + currentImageInfoEntry.getImageCount());
                }else {
                    title.setText(getChapterName()+" "+(progress + 1) + "/"
                            + currentImageInfoEntry.getImageCount());
                }
            }

            public void onStopTrackingTouch() {
                int value = reading_seekbar_vertical.getProgress();
                if (currentImageIndex != value) {
                    currentImageIndex = value;
                    ComicChapterManager.ImageInfoEntry imageInfos = requestImageInfos(false);
                    if (imageInfos != null) {
                        startRead(imageInfos);
                    } else {
                        imageInfoNotReady();
                    }
                }
            }
        });

        rightFrame = (LinearLayout) findViewById(R.id.right_frame);// 竖屏底部右侧
        progress_frame = (LinearLayout) findViewById(R.id.progress_frame); // 竖屏
        // Alpha 180 out of 255 leaves the portrait progress panel partly see-through.
        progress_frame.getBackground().setAlpha(180); // 竖屏漫画底部菜单背景透明度
        progress_all_layout = (LinearLayout) findViewById(R.id.progress_all_layout);
        ll_tab_0 = (RelativeLayout)findViewById(R.id.ll_tab_0);
        // 最左侧箭头
        progress_left_arrow = (ImageView) findViewById(R.id.progress_left_arrow);
        progress_left_arrow_vertical = (ImageView)findViewById(R.id.progress_left_arrow_vertical);
        progress_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The previous chapter lies one index higher. Past the end of the list there is no
               // older chapter, so a toast is shown instead of a jump.
               myindex = currentChapterIndex + 1; // 上一章
                if (myindex > chapterInfos.size()-1){
                    Toast.makeText(ComicReadingActivity.this,
                            R.string.already_first,Toast.LENGTH_LONG).show();
                }else {
                    lastChapter = chapterInfos.get(myindex);
                    gotoMiniChapter(lastChapter);
                }
            }
        });
        // 竖屏底部最左侧箭头
        progress_left_arrow_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               myindex = currentChapterIndex + 1;
                if (myindex > chapterInfos.size()-1){
                    Toast.makeText(ComicReadingActivity.this,
                            R.string.already_first,Toast.LENGTH_LONG).show();
                }else {
                    lastChapter = chapterInfos.get(myindex);
                    gotoMiniChapter(lastChapter);
                }
            }
        });

        // 右侧箭头 底部
        progress_right_arrow = (ImageView) findViewById(R.id.progress_right_arrow);
        progress_right_arrow_vertical = (ImageView) findViewById(R.id.progress_right_arrow_vertical);
        // 点击底部右侧箭头
        progress_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The next chapter lies one index lower; below 0 the reader is already at the
               // newest chapter.
               myindex = currentChapterIndex - 1;
                if (myindex < 0){
                    Toast.makeText(ComicReadingActivity.this,
                            R.string.already_last,Toast.LENGTH_LONG).show();
                }else {
                    nextChapter = chapterInfos.get(myindex);
                    gotoMiniChapter(nextChapter);
                }
            }
        });
        // 竖屏时点击底部右侧箭头
        progress_right_arrow_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               myindex = currentChapterIndex - 1;
                if (myindex < 0){
                    Toast.makeText(ComicReadingActivity.this,
                            R.string.already_last,Toast.LENGTH_LONG).show();
                }else {

                    nextChapter = chapterInfos.get(myindex);
                    gotoMiniChapter(nextChapter);
                }
            }
        });

        // 底部中间按钮
        progressButton = (ImageView) findViewById(R.id.progress);
        // Shows or hides the progress panel and swaps the button icon to match; the tv_0 label
        // below does the same thing.
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuAnimating){
                    return;
                }
                if (progress_frame.getVisibility() == View.VISIBLE){
                    progress_frame.setVisibility(View.INVISIBLE);
                    progressButton.setImageResource(R.drawable.progress);
                }else {
                    progress_frame.setVisibility(View.VISIBLE);
                    progressButton.setImageResource(R.drawable.progress_red);
                }
            }
        });
        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuAnimating){
                    return;
                }
                if (progress_frame.getVisibility() == View.VISIBLE){
                    progress_frame.setVisibility(View.INVISIBLE);
                    progressButton.setImageResource(R.drawable.progress);
                }else {
                    progress_frame.setVisibility(View.VISIBLE);
                    progressButton.setImageResource(R.drawable.progress_red);
                }
            }
        });
        brightnessButton = (ImageView) findViewById(R.id.brightness_button);
        // 亮度按钮
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuAnimating){
                    return;
                }
                if (rightFrame.getVisibility() == View.VISIBLE){
                    rightFrame.setVisibility(View.INVISIBLE);
                    brightnessButton.setImageResource(R.drawable.brightness_low);
                }else {
                    rightFrame.setVisibility(View.VISIBLE);
                    brightnessButton.setImageResource(R.drawable.brightness_low_red);
                }
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuAnimating){
                    return;
                }
                if (rightFrame.getVisibility() == View.VISIBLE){
                    rightFrame.setVisibility(View.INVISIBLE);
                    brightnessButton.setImageResource(R.drawable.brightness_low);
                }else {
                    rightFrame.setVisibility(View.VISIBLE);
                    brightnessButton.setImageResource(R.drawable.brightness_low_red);
                }
            }
        });

        // 返回按钮
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Setting firstIn here means the loading hint shows again if this instance draws
                // another page before it closes.
                firstIn = true;
                finish();
            }
        });

        // 分享
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The two choices come back through onItem0Click and onItem1Click, which this
                // activity implements as its OnSelectDialogListener.
                SelectDialogConfig selectDialogConfig=new SelectDialogConfig(-1,
                        R.string.share_weibo_qq, R.string.share_weibo_sina);
                selectDialogConfig.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showDialog(ComicReadingActivity.this, selectDialogConfig);

            }
        });

        // 切换显示内容
        chapter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The adapter is created in prepareRead together with bookmarkAdapter, so this
                // check also guarantees that the bookmark list the popup can open is ready.
                if (chapterListAdapter != null) {
                    showPopupWindow();
                }
            }
        });
        // 书签显示
        bookmark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Identity comparison works here because both tag values are string literals
                // written by initBookmarkView in this class, and Java interns literals.
                // "undeletable" means no bookmark exists yet for this page, so a tap adds one;
                // otherwise the tap removes it.
                if (v.getTag() == "undeletable") {
                    long time = System.currentTimeMillis();
                    BookmarkDao.getInstance().addBookmark(time,currentChapter.getButtonText(),currentChapter.getId(),
                            String.valueOf(currentImageIndex),
                            currentComicBook.getId(),currentComicBook.getTitle());
                    Toast.makeText(ComicReadingActivity.this,R.string.bookmark_add, Toast.LENGTH_SHORT).show();
                } else {
                    BookmarkDao.getInstance().deleteComicBook(
                            currentComicBook.getId(),currentChapter.getId(),String.valueOf(currentImageIndex));
                    Toast.makeText(ComicReadingActivity.this,R.string.bookmark_delete, Toast.LENGTH_SHORT).show();
                }
                // The DAO changed, so the icon and tag are read again for the same page; the next
                // tap then does the opposite action.
                initBookmarkView();
            }
        });

        // 设置屏幕翻转
        screenorient_imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Flips islandscap together with the requested orientation and swaps which bottom
                // bar layout is visible. It then shows the coachmarks overlay, which a tap
                // dismisses.
                if (islandscap) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    progress_all_layout.setVisibility(View.VISIBLE);
                    ll_tab_0.setVisibility(View.GONE);
                    islandscap = false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    progress_all_layout.setVisibility(View.GONE);
                    ll_tab_0.setVisibility(View.VISIBLE);
                    islandscap = true;
                }
                firstIn = false;
                coachmarksView.setVisibility(View.VISIBLE);
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islandscap) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    progress_all_layout.setVisibility(View.VISIBLE);
                    ll_tab_0.setVisibility(View.GONE);
                    islandscap = false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    progress_all_layout.setVisibility(View.GONE);
                    ll_tab_0.setVisibility(View.VISIBLE);
                    islandscap = true;
                }
                firstIn = false;
                coachmarksView.setVisibility(View.VISIBLE);
            }
        });
        // 设置屏幕亮度条和亮度 MyVerticalSeekBar
        int brightness = ScreenBrightnessUtil.getScreenBrightness();
        MyVerticalSeekBar brightnessSeekBar = (MyVerticalSeekBar)findViewById(R.id.brightness_seekbar);
        // Slider range 0..329 is inverted against brightness 0..255. Progress = 255 - brightness,
        // so brightness 100 starts the slider at 155.
        brightnessSeekBar.setMax(329);
        brightnessSeekBar.setProgress(255 - brightness);
        // A slider value of 255 or more gives 255 - progress <= 0 and switches to the dimming
        // overlay. Any lower value removes the overlay and sets real brightness. For example,
        // progress 300 calls night(-45), while progress 100 removes the overlay and sets
        // brightness 155.
        brightnessSeekBar.setOnProgressChangedListener(new MyVerticalSeekBar.OnProgressChangedListener() {

            public void onProgressChanged(int progress) {// 当前值 滑动时
                if (255-progress <=0){
                    night(255-progress);
                }else {
                    day();
                    ScreenBrightnessUtil.setBrightness(ComicReadingActivity.this,255 - progress);
                }
            }
        });

        inFromTop = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
        outToTop = AnimationUtils.loadAnimation(this, R.anim.out_to_top);
        inFromBottom = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        outToBottom = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
        inFromRight = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        outToRight = AnimationUtils.loadAnimation(this, R.anim.out_to_right);

        // inFromTop is the only show animation with a listener, so it alone sets and clears
        // isMenuAnimating for showing. On start it refreshes the bookmark icon and labels tv_1
        // with the orientation the button would switch to.
        inFromTop.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                isMenuAnimating = true;
                initBookmarkView();
                if (islandscap){
                    tv_1.setText(getString(R.string.vertical_screen));
                }else {
                    tv_1.setText(getString(R.string.horizontal_screen));
                }
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                isMenuAnimating = false;
            }
        });

        // Frames stay visible while they slide out and are hidden only when outToTop ends, which
        // also releases the animation guard.
        outToTop.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                isMenuAnimating = true;
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                topFrame.setVisibility(View.INVISIBLE);
                bottomFrame.setVisibility(View.INVISIBLE);
                rightFrame.setVisibility(View.INVISIBLE);
                progress_frame.setVisibility(View.INVISIBLE);
                isMenuAnimating = false;
            }
        });

        chapterListView = (ListView) this.findViewById(R.id.chapter_list_view); //章节
        bookmarkListView = (ListView) this.findViewById(R.id.bookmark_list_view); // 书签
        chapterListCover = this.findViewById(R.id.cover); // 背景
        // The cover behind the chapter and bookmark lists closes both lists when tapped.
        chapterListCover.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideChapterListView();
            }
        });

        coachmarksView = this.findViewById(R.id.coche_coachmarks); // 横竖屏屏幕切换提示
        coachmarksView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                coachmarksView.setVisibility(View.INVISIBLE);
            }
        });
        // firstIn always starts true on a new instance, so the coachmarks start hidden and appear
        // only after an orientation button is pressed.
        if (firstIn) {
            coachmarksView.setVisibility(View.INVISIBLE);
        }

        readPage = (TextView)findViewById(R.id.readPage);
        readNetwork = (TextView)findViewById(R.id.readNetwork);
        readTime = (TextView)findViewById(R.id.readTime);
        battery = (ProgressBar)findViewById(R.id.battery);
        LL_battery_1 = (LinearLayout)findViewById(R.id.LL_battery_1);
        LL_battery_2 = (View)findViewById(R.id.LL_battery_2);

        // 准备阅读
        ComicChapterInfo comicChapters = (ComicChapterInfo) intent.getSerializableExtra("OBJ_COMIC_CHAPTER_INFO");
        if (comicChapters == null) { // 请求章节信息
            comicChapters = ComicChapterManager.getInstance().requestForChapters(
                    new ComicChapterManager.OnChapterInfoResponseListener() {

                        @Override
                        public void onChapterInfoResponse(ComicChapterInfo comicChapters) {
                            // 取出章节信息comicChapters
                            prepareRead(comicChapters);
                        }

                        @Override
                        public void onChapterInfoFailed(String comicBookId) {
                            // Without chapters there is nothing to turn to, so the portrait view
                            // stops taking touches and an error toast is shown.
                            myImageView.setCanTouch(false);
                            Toast.makeText(ComicReadingActivity.this, R.string.fetch_chapter_info_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, currentComicBook.getId(), isOffline, LoginManager.getInstance().isLogin());
        }
        if (comicChapters != null) {
            prepareRead(comicChapters);
        } else {
            imageInfoNotReady();
        }

    }

    /**
     * Needs currentImageInfoEntry and currentChapter to be set, so it is only called after
     * startRead has stored an entry. Network, clock and battery values are sampled each time a
     * page is shown; they are not updated live.
     */
    private void initReadInfo(){
        readPage.setText(getChapterName()+" "+(currentImageIndex + 1) + "/"
                + currentImageInfoEntry.getImageCount());
        readNetwork.setText(DeviceManager.getInstance().getNetworkStatus());
        readTime.setText(DeviceManager.getInstance().getSystemTime());
        battery.setProgress(DeviceManager.getInstance().getBatteryLevel());
        LL_battery_1.setVisibility(View.VISIBLE);
        LL_battery_2.setVisibility(View.VISIBLE);
    }

    /**
     * 判断书签是否存在
     */
    private void initBookmarkView() {

        // The icon state depends on the exact book, chapter and page triple. The tag written here
        // is the one the bookmark button's click handler reads.
        if (currentChapter != null && BookmarkDao.getInstance().isExistedBookmark(currentComicBook.getId(),
                currentChapter.getId(), String.valueOf(currentImageIndex))) {

            bookmark.setImageResource(R.drawable.icon_bookmark_red); // 书签
            bookmark.setTag("deletable");
        } else {
            bookmark.setImageResource(R.drawable.icon_bookmark);
            bookmark.setTag("undeletable");
        }
    }

    /**
     * Popup state is kept in fields so that the item-click handler can dismiss the same popup
     * window it was created with.
     */
    private String[] titles;
    private LinearLayout layout;
    private PopupWindow popupWindow;
    private ListView listView;

    /**
     * 准备阅读
     **/
    private void prepareRead(ComicChapterInfo comicChapters) {
        // Expects a non-empty chapter list, because checkChapterOrder reads its first and last
        // entries.
        chapterInfos = comicChapters.getChapters(); // 获取到章节信息


        // Sorting must happen before the map is built and before indexOf runs, so that every index
        // in this class means newest-first order. For example, seq_no 1, 2, 3 becomes 3, 2, 1, and
        // the newest chapter lands at index 0.
        checkChapterOrder();
        chapterInfoMaps = CollectionUtil.getIdMap(chapterInfos);

        // An unknown or missing chapter id leaves currentChapter null, and the loading indicator
        // stays up.
        if (currentChapterId != null) {
            currentChapter = chapterInfoMaps.get(currentChapterId);
        }
        if (currentChapter == null) { //判断当前章节为空则显示加载中
            imageInfoNotReady();
        } else {
            currentChapterIndex = chapterInfos.indexOf(currentChapter);

            currentChapterId = currentChapter.getId();
            ComicChapterManager.ImageInfoEntry imageInfos = requestImageInfos(false);
            if (imageInfos != null) {
                // For "p", the chapter has to be requested once to learn its page count; the page
                // index is then set to the last page and requested again. With 24 pages,
                // currentImageIndex becomes 23.
                if ("p".equals(currentImageIndexOrder)) { // 从后一章翻回时定位到最后一页
                    currentImageIndex = imageInfos.getImageCount() - 1;
                    imageInfos = requestImageInfos(false);
                    currentImageIndexOrder = null;
                }

                // "n" opens at the first page of the chapter, again re-requesting with the new
                // index.
                if ("n".equals(currentImageIndexOrder)) { // 章节开始
                    currentImageIndex = 0;
                    imageInfos = requestImageInfos(false);
                    currentImageIndexOrder = null;
                }
                if (imageInfos != null) {
                    startRead(imageInfos);
                } else {
                    imageInfoNotReady();
                }

                // The chapter and bookmark adapters are only created here, on a first request that
                // returns data at once. Until then the chapter button does nothing.
                chapterListAdapter = new MiniChapterAdapter(this, chapterInfos);
                chapterListView.setAdapter(chapterListAdapter);

                bookmarkAdapter = new BookmarkAdapter(this,bookmarkListView); //书签
                list = BookmarkDao.getInstance().queryBookmarkByBookId(currentComicBook.getId());
                bookmarkAdapter.setList(list);
                // The bookmark list handles taps through this activity's onTouch, which compares
                // touch-down and touch-up rows, instead of through an item-click listener.
                bookmarkListView.setOnTouchListener(this); // 处理书签事件
                bookmarkListView.setAdapter(bookmarkAdapter);
                bookmarkListView.setLayoutAnimation(getListAnim());

                bookmarkAdapter.setOnBookmarkClickListener(new BookmarkAdapter.OnBookmarkClickListener() {

                    @Override
                    public void onChapterClick(int position) { // 删除书签
                        removeItem(position);
                    }
                });
            }
        }
    }

    /**
     * 请求拿取图片信息
     **/
    private ComicChapterManager.ImageInfoEntry requestImageInfos(boolean fromBack) {
        // Gets the image data for currentChapter at currentImageIndex. This activity is passed as
        // the listener, so a null return is answered later through onImageInfoResponse or
        // onImageInfoFailed.
        this.fromBack = fromBack;
        String nextChapterId = null;
        // With the newest-first list, index - 1 is the next chapter in reading order; at index 0
        // there is none, so null is passed.
        if (currentChapterIndex > 0) {
            nextChapterId = chapterInfos.get(currentChapterIndex - 1).getId();
        }
        // 添加离线判断
        isOffline = DownLoadChapterDao.getInstance().isComicChapterDownloaded(
                currentComicBook.getId(), currentChapter.getId());

        return ComicChapterManager.getInstance().requestForImageInfos(this, currentComicBook.getId(), currentChapter.getId(),
                currentImageIndex, isOffline, nextChapterId);
    }



    // 小章节
    public void gotoMiniChapter(ComicChapterInfo.ComicChapter chapter) {
        // Opens the chosen chapter at page 0 through the payment check and then closes the list
        // overlay, whether or not the chapter could be read at once.
        checkVipChapter(chapter);
        hideChapterListView();
    }
    /**
     * Moves to the bookmarked chapter and page. If the chapter is not in the loaded list, it only
     * shows a toast and closes the list overlay.
     */
    public void gotoBookmark(ComicBookmark comicBookmark) {
        currentChapterId = comicBookmark.getBk_chapter_id();
        boolean isExistedChaper = false;
        // The scan does not stop at the first match, so if an id appeared twice, the last index
        // would win.
        for (int i = 0; i < chapterInfos.size(); i++) {
            if (chapterInfos.get(i).getId().equals(currentChapterId)) {
                currentChapterIndex = i;
                isExistedChaper = true;
            }
        }
        if (!isExistedChaper) {
            Toast.makeText(ComicReadingActivity.this,R.string.bookmark_not_download, Toast.LENGTH_SHORT).show();
            hideChapterListView();
        } else {
            currentChapter = chapterInfos.get(currentChapterIndex);
            // Requires the stored image id to be a decimal integer; the bookmark button writes it
            // as String.valueOf(currentImageIndex), so bookmarks made here satisfy that.
            currentImageIndex = Integer.parseInt(comicBookmark.getBk_image_id());
            // Tells the slide view to drop its cached pages when this chapter is not among them,
            // so the landscape view starts fresh at the bookmark.
            mySlideImageView.clearListIfChapterNotExist(new DetailId(currentComicBook.getId(),
                    currentChapterId));
            checkVipChapter(currentChapter, currentImageIndex);
            hideChapterListView();
        }
    }

    /**
     * 得到了图片信息ImageInfoEntry
     **/
    @Override
    public void onImageInfoResponse(ComicChapterManager.ImageInfoEntry imageInfos) {
        // Asynchronous path of requestImageInfos: the data arrived later, so it is drawn exactly
        // as a synchronous result would be.
        startRead(imageInfos);
    }

    // 开始阅读
    private ComicChapterManager.ImageInfoEntry currentImageInfoEntry;
    private String currentImageIndexOrder;
    /**
     * Stores the entry, clamps the page index, updates every label and seek bar, and then draws
     * the page in the view for the current orientation. Each drawn page is also written to the
     * read history and refreshes the bookmark icon.
     */
    private void startRead(ComicChapterManager.ImageInfoEntry imageInfos) {
        hideLoading();
        currentImageInfoEntry = imageInfos;
        firstIn = false;
        // Clamping turns the "last page" marker into a real index; for example, MAX_VALUE with 18
        // images becomes 17. A negative index becomes 0. An empty chapter first gives -1, which
        // the second check lifts to 0.
        if (currentImageIndex == Integer.MAX_VALUE
                || currentImageIndex >= currentImageInfoEntry.getImageCount()) {
            currentImageIndex = currentImageInfoEntry.getImageCount() - 1;
        }
        if (currentImageIndex == Integer.MIN_VALUE || currentImageIndex < 0) {
            currentImageIndex = 0;
        }
        initReadInfo(); // 阅读信息
        readingSeekBar.setMax(currentImageInfoEntry.getImageCount() - 1);
        readingSeekBar.setProgress(currentImageIndex);

        reading_seekbar_vertical.setMax(currentImageInfoEntry.getImageCount() - 1);
        reading_seekbar_vertical.setProgress(currentImageIndex);
        if (islandscap){
            title.setText(currentComicBook.getTitle()+" "+getChapterName()+" "+(currentImageIndex + 1) + "/"
                    + currentImageInfoEntry.getImageCount());
        }else {
            title.setText(getChapterName()+" "+(currentImageIndex + 1) + "/"
                    + currentImageInfoEntry.getImageCount());
        }
        index.setText((currentImageIndex + 1) + "/"
                + currentImageInfoEntry.getImageCount());
        index_vertical.setText((currentImageIndex + 1) + "/"
                + currentImageInfoEntry.getImageCount());

        // The portrait views call this listener when a page's story line has ended. It advances or
        // goes back one page and crosses chapter boundaries in newest-first index order.
        if (listener == null) {
            listener = new MyImageView.OnStoryLineFinishedListener() { // 章节结束
                @Override//用于处理页面跳转,某些步骤播放完成
                public void onStoryLineFinished(boolean isNext) {
                    // The direction is stored in the field so that the two-argument
                    // checkVipChapter and onTurnToPage reuse it later.
                    ComicReadingActivity.this.isNext = isNext;
                    if (isNext) {
                        // Going past the last page means moving to the newer chapter (index - 1).
                        // At the newest chapter both moves are undone, touch is restored, the
                        // position is saved, and the recommendation dialog opens with argument 1,
                        // the portrait value.
                        currentImageIndex++;
                        if (currentImageIndex >= currentImageInfoEntry.getImageCount()) {
                            currentChapterIndex--;
                            if (currentChapterIndex < 0) {
                                currentChapterIndex++;
                                currentImageIndex--;
                                myImageView.setCanTouch(true);
                                myImageViewForAnimation.setCanTouch(true);

                                ComicBookDao.getInstance().addToReadHistory(
                                        currentComicBook, currentChapter.getId(), currentChapter.getButtonText(),
                                        currentImageIndex, isOffline);

                                showGuessComics(1);

                                return;
                            }
                            order = "n";
                            checkVipChapter(chapterInfos.get(currentChapterIndex),order,isNext);
                            return;
                        }
                    } else {
                        // Going before page 0 means moving to the older chapter (index + 1). At
                        // the oldest chapter both moves are undone and a toast is shown; otherwise
                        // order "p" opens the older chapter at its last page.
                        currentImageIndex--;
                        if (currentImageIndex < 0) {
                            currentChapterIndex++;
                            if (currentChapterIndex >= chapterInfos.size()) {
                                currentChapterIndex--;
                                currentImageIndex++;
                                Toast.makeText(ComicReadingActivity.this,R.string.already_first,Toast.LENGTH_SHORT).show();
                                myImageView.setCanTouch(true);
                                myImageViewForAnimation.setCanTouch(true);

                                ComicBookDao.getInstance().addToReadHistory(
                                        currentComicBook, currentChapter.getId(), currentChapter.getButtonText(),
                                        currentImageIndex, isOffline);

                                return;

                            }
                            order = "p";
                            checkVipChapter(chapterInfos.get(currentChapterIndex),order,isNext);
                            return;
                        }
                    }
                    // Still inside the same chapter, so the new page index is loaded directly,
                    // without a payment check.
                    startToRead(isNext);
                }
            };
        }


        // Landscape hands the whole entry to the slide view. Portrait uses myImageView only while
        // a story-line resume index is pending, and myImageViewForAnimation for every other page.
        if (islandscap) { // 横屏
            mySlideImageView.startRead(currentComicBook.getId(),currentChapter.getId(),
                    currentImageInfoEntry,currentImageIndex,isOffline,isNext);
        } else { // 竖屏漫画
            if (currentStoryLineIndex >= 0) {
                myImageView.startStoryLine(currentImageInfoEntry.getBitmap(),
                        getStoryLines(currentImageInfoEntry.getImageInfo()), listener,
                        currentStoryLineIndex);
                // Resetting to -1 makes the resume happen only once, so later pages use the
                // animated view.
                currentStoryLineIndex = -1;
            } else {
                myImageView.setIsActivityAnimation(true);
                myImageView.setCanTouch(true);

                myImageViewForAnimation.startStoryLine(currentImageInfoEntry.getBitmap(),
                        getStoryLines(currentImageInfoEntry.getImageInfo()), listener, fromBack);
                myImageViewForAnimation.setVisibility(View.VISIBLE);
            }
        }
        // The read history is written again after the page is drawn so that it holds the clamped
        // page index.
        ComicBookDao.getInstance().addToReadHistory(
                currentComicBook, currentChapter.getId(), currentChapter.getButtonText(),
                currentImageIndex, isOffline);
        initBookmarkView();
    }

    /**
     * 猜你喜欢dialog
     * @param orientation 0：横屏  1：竖屏
     */
    private void showGuessComics(int orientation) {
        // The orientation value only tells the dialog how to lay itself out; 0 is used from the
        // landscape footer and 1 from the portrait listener.
        GuessDialogConfig guessDialogConfig=new GuessDialogConfig();
        guessDialogConfig.setComic_id(currentComicBook.getId());
        guessDialogConfig.setOrientation(orientation);
        showDialog(new OnConfirmDialogListener() {
            @Override
            public void onConfirm(int index) {
                // On confirm, the chosen index is sent as the comic id in a broadcast guarded by a
                // permission string, and this reader then closes.
                Intent _intent = new Intent();
                _intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
                _intent.putExtra("STR_MSG_COMIC_ID", index+"");
                sendBroadcast(_intent, "myapp.permission.CALL");
                finish();
            }

            @Override
            public void onCancel(int index) {

            }
        },guessDialogConfig);


    }


    /**
     * 翻页进入相邻章节前检查是否需要付费
     * @param mchapter 目标章节
     * @param order 判断上一页还是下一页
     * @param isNext 翻页方向
     */
    private void checkVipChapter(ComicChapterInfo.ComicChapter mchapter, String order, boolean isNext) {
        // Used by page-turn paths whose callers have already moved currentChapterIndex to the
        // target. A readable chapter, meaning any of the four conditions including the session's
        // paid set checked by target index, is opened at once.
        if (mchapter.getVipState() == 1 || 2 == mchapter.getLimit_free_state()
                || mchapter.getBuy_state() == 2 || tempPaidSet.contains(currentChapterIndex)) {
            // 可直接阅读的章节，确定页面位置后阅读
            if("n".equals(order)){
                currentChapter = chapterInfos.get(currentChapterIndex);
                currentChapterId = currentChapter.getId();
                currentImageIndex = 0;
            }
            if("p".equals(order)){
                currentChapter = chapterInfos.get(currentChapterIndex);
                currentChapterId = currentChapter.getId();
                currentImageIndex = Integer.MAX_VALUE;
            }

            startToRead(isNext);
        } else if (mchapter.getVipState() == 2) {

            // A paid chapter is not opened, so the caller's index and page moves are undone and
            // the reader stays where it was. onTurnToPage repeats the move if the purchase
            // succeeds.
            if ("n".equals(order)) {
                currentChapterIndex++;
                currentImageIndex--;
            }
            if ("p".equals(order)) {
                currentChapterIndex--; // 判断位置
                currentImageIndex++;
            }

            // Without login, only the login screen opens; onResume restores touch when the user
            // returns.
            if (!LoginManager.getInstance().isLogin()) {
                Intent intent = new Intent(ComicReadingActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                // Only buy_state 1 continues to payment. The stored auto-buy flag for this user
                // and book decides between paying at once and asking with a buy dialog.
                if (mchapter.getBuy_state() == 1){
                    String is_auto_buy = PayBookDao.getInstance().getIsAutoBuy(LoginManager.getInstance().getAccount().uid,currentComicBook.getId());
                    if ("1".equals(is_auto_buy)){
                        PayManager.getInstance().payChapter(ComicReadingActivity.this,null,currentComicBook,
                                mchapter.getId(),"1","PAY_FROM_READING_PAGE","PAY_BY_CHAPTER");
                    }else {
                        orderInfo.setTitle(currentComicBook.getTitle());
                        orderInfo.setChapter(mchapter.getButtonText());
                        orderInfo.setPrice(String.valueOf(mchapter.getChapter_price()));
                        orderInfo.setShowTips(false);
                        BuyDialogConfig buyConfig=new BuyDialogConfig();
                        buyConfig.setConfirmTextId(R.string.confirm);
                        buyConfig.setOrderInfo(orderInfo);

                        showDialog(new OnConfirmDialogListener() {
                            @Override
                            public void onConfirm(int index) {
                                // The dialog's checkbox becomes the auto-buy flag sent with the
                                // payment, so later chapters of this book can be paid without the
                                // dialog.
                                String isAutoBuy = BuyDialogActivity.isChecked?"1":"0";
                                PayManager.getInstance().payChapter(ComicReadingActivity.this,null,currentComicBook,
                                        mchapter.getId(),isAutoBuy,"PAY_FROM_READING_PAGE","PAY_BY_CHAPTER");
                            }

                            @Override
                            public void onCancel(int index) {
                                // Cancelling gives touch back to the animated page view so that
                                // the reader can keep turning pages in the current chapter.
                                myImageViewForAnimation.setCanTouch(true);
                            }
                        },buyConfig);

                    }
                }
            }
        }
    }
    /**
     * One OrderInfo object is reused for every buy dialog; each dialog overwrites its title,
     * chapter, price and tips before showing it.
     */
    private OrderInfo orderInfo = new OrderInfo();
    /**
     * Jump from the chapter list: opens the chapter at page 0.
     */
    private void checkVipChapter(ComicChapterInfo.ComicChapter mchapter) {
        checkVipChapter(mchapter,0);
    }
    /**
     * Used by chapter-list and bookmark jumps, where the caller has not moved currentChapterIndex.
     * A readable chapter becomes current directly, with its index looked up by indexOf and the
     * page set to index.
     */
    private void checkVipChapter(ComicChapterInfo.ComicChapter mchapter,int index) {

        // 可直接阅读的章节：免费、限免、已购买或本次阅读已付费
        if (mchapter.getVipState() == 1 || 2 == mchapter.getLimit_free_state()
                || mchapter.getBuy_state() == 2 || tempPaidSet.contains(currentChapterIndex)) {
            currentChapter = mchapter;
            currentChapterId = currentChapter.getId();
            currentChapterIndex = chapterInfos.indexOf(currentChapter);
            currentImageIndex = index;
            // In landscape, the slide view drops its cached pages when they do not include the new
            // chapter, so the jump does not keep showing the old chapter.
            if (islandscap){
                mySlideImageView.clearListIfChapterNotExist(new DetailId(currentComicBook.getId(),
                        currentChapterId));
            }
            // The isNext field still holds the direction of the last page turn, and it decides
            // fromBack for the request.
            startToRead(isNext);
        } else if (mchapter.getVipState() == 2) {

            // The order field also comes from the last page turn, not from this jump, so these
            // adjustments follow whatever direction was read last.
            if ("n".equals(order)) {
                currentChapterIndex++; // 当前章节
                currentImageIndex--;
            }
            if ("p".equals(order)) {
                currentChapterIndex--;
                currentImageIndex++;
            }

            if (!LoginManager.getInstance().isLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                if (mchapter.getBuy_state() == 1){
                    String is_auto_buy = PayBookDao.getInstance().getIsAutoBuy(LoginManager.getInstance().getAccount().uid,currentComicBook.getId());
                    if ("1".equals(is_auto_buy)){
                        PayManager.getInstance().payChapter(this,null,currentComicBook,
                                mchapter.getId(),"1","PAY_FROM_READING_PAGE","PAY_BY_CHAPTER");
                    }else {
                        orderInfo.setTitle(currentComicBook.getTitle());
                        orderInfo.setChapter(mchapter.getButtonText());
                        orderInfo.setPrice(String.valueOf(mchapter.getChapter_price()));
                        orderInfo.setShowTips(false);
                        BuyDialogConfig buyConfig=new BuyDialogConfig();
                        buyConfig.setConfirmTextId(R.string.confirm);
                        buyConfig.setOrderInfo(orderInfo);

                        showDialog(new OnConfirmDialogListener() {
                            @Override
                            public void onConfirm(int index) {
                                String isAutoBuy = BuyDialogActivity.isChecked?"1":"0";
                                PayManager.getInstance().payChapter(ComicReadingActivity.this,null,currentComicBook,
                                        mchapter.getId(),isAutoBuy,"PAY_FROM_READING_PAGE","PAY_BY_CHAPTER");
                            }

                            @Override
                            public void onCancel(int index) {
                                myImageViewForAnimation.setCanTouch(true);
                            }
                        },buyConfig);

                    }
                }

            }
        }
    }
    /**
     * Direction of the most recent page turn; checkVipChapter, startToRead and onTurnToPage read
     * these fields after the turn has finished.
     */
    private String order;
    private boolean isNext;
    /**
     * Records the position first, so even a hand-off to the other reader is saved. An
     * epub-downloaded chapter is passed to ShueishaReadingActivity, and any other chapter is
     * loaded here.
     */
    private void startToRead(boolean isNext) {
        //添加到阅读历史
        ComicBookDao.getInstance().addToReadHistory(
                currentComicBook, currentChapter.getId(), currentChapter.getButtonText(),
                currentImageIndex, isOffline);

        //判断章节是否以epub形式下载
        boolean isDownloaded = DownLoadChapterDao.getInstance().isEpubChapterDownloaded(currentComicBook.getId(), currentChapterId);
        if (isDownloaded != true) {
            //检查本地或服务器是否有数据
            ComicChapterManager.ImageInfoEntry imageInfos = requestImageInfos(!isNext);
            if (imageInfos != null) {
                startRead(imageInfos);
            } else {
                imageInfoNotReady();
            }
        } else { //已下载的章节交给ShueishaReadingActivity阅读
            // The hand-off carries the order marker so that the other reader can open at the first
            // or last page, and it always passes offline as true. finish() leaves only one reader
            // open.
            Intent intent = new Intent();
            intent.setClass(ComicReadingActivity.this, ShueishaReadingActivity.class);
            intent.putExtra("OBJ_MSG_COMIC_BOOK", currentComicBook);
            intent.putExtra("STR_MSG_CHAPTER_ID", currentChapter.getId()); //章节id
            intent.putExtra("INT_MSG_IMAGE_INDEX_ORDER", order);
            intent.putExtra("BOOL_MSG_IS_OFFLINE", true); // 判断离线
            startActivity(intent);
            finish();
        }
    }

    /**
     * Touch is given back first so that a failed load does not freeze page turning, and the
     * loading text switches to the failure message.
     */
    @Override
    public void onImageInfoFailed(ComicChapterManager.ImageInfoEntry imageInfos,
                                  String comicBookId, String chapterId) {
        if (myImageView != null && myImageViewForAnimation != null) {
            myImageView.setCanTouch(true);
            myImageViewForAnimation.setCanTouch(true);
        }
        progressBarTellBetter.setText(getString(R.string.fetch_image_failed));

        //离线处理
        if (currentImageInfoEntry == null && imageInfos != null
                && imageInfos.getImageInfo() != null) {
            ComicImage ci = ComicDownloadImageManager.getInstance().loadLocalImage(
                    imageInfos.getImageInfo().getImageUrl());

            if (ci != null) {
                imageInfos.setImage(ci.bitmap);
            }
            startRead(imageInfos);
            currentImageInfoEntry = imageInfos;
            return;
        }
    }

    /**
     * Returns null when the image has no steps, which the story-line views receive as "no story
     * line".
     */
    private List<ComicDetail.StoryLine> getStoryLines(ComicDetail.ImageInfo imageInfo) {
        return (imageInfo != null && imageInfo.getStepCount() > 0) ? imageInfo
                .getStoryLine() : null;
    }

    /**
     * In landscape this shows progress_all_layout and hides ll_tab_0; in portrait it does the
     * opposite. isMenuAnimating is set before the animations start, so a second tap during the
     * slide-in is ignored.
     */
    public void showMenu() {
        if (!isMenuAnimating) {
            if (islandscap){
                ll_tab_0.setVisibility(View.GONE);
                progress_all_layout.setVisibility(View.VISIBLE);
            }else {
                ll_tab_0.setVisibility(View.VISIBLE);
                progress_all_layout.setVisibility(View.GONE);
            }
            topFrame.setVisibility(View.VISIBLE);
            bottomFrame.setVisibility(View.VISIBLE);
            isMenuAnimating = true;
            topFrame.startAnimation(inFromTop);
            bottomFrame.startAnimation(inFromBottom);
        }
    }

    /**
     * Only the top animation's listener hides the frames and clears the guard; the bottom and
     * right animations just run alongside it. The right frame is animated only if it is showing.
     */
    public void hideMenu() {

        if (!isMenuAnimating) {
            topFrame.startAnimation(outToTop);
            bottomFrame.startAnimation(outToBottom);
            if (rightFrame.getVisibility() == View.VISIBLE) {
                rightFrame.startAnimation(outToRight);
            }
        }
    }

    /**
     * topFrame's visibility stands for the whole menu, because every show and hide path changes it
     * together with the other frames.
     */
    public void toggleMenu() {
        if (topFrame.getVisibility() != View.VISIBLE) {
            showMenu();
        } else {
            hideMenu();
        }
    }

    // 菜单显示
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu key: closes an open list first; otherwise toggles the reader menu. In portrait it
        // does so only while the page view accepts touches.
        if (chapterListCover.getVisibility() == View.VISIBLE) {
            hideChapterListView();
        } else if ((!islandscap && myImageView.isCanTouch()) || islandscap) {
            toggleMenu();
        }
        // Returning false means no options menu is ever shown; the key is used only for the custom
        // menu.
        return false;
    }

    /**
     * Ignored while the menu is animating. Otherwise it closes, in order, the open list, then the
     * menu, and only then cleans the slide-image cache and leaves.
     */
    public void onBackPressed() {
        firstIn = true;
        if (!isMenuAnimating) {
            if (chapterListCover.getVisibility() == View.VISIBLE) {
                hideChapterListView();
            } else if (topFrame.getVisibility() == View.VISIBLE) {
                hideMenu();
            } else {
                ImageInfoEntryCacheManager.INSTANCE.clean();
                super.onBackPressed();
            }
        }
    }

    /**
     * The seek bar is disabled while loading, so dragging cannot start another request;
     * hideLoading enables it again.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        if (firstIn) {
            progressBarTellBetter.setVisibility(View.VISIBLE);
        } else {
            progressBarTellBetter.setVisibility(View.GONE);
        }
        readingSeekBar.setEnabled(false);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        progressBarTellBetter.setVisibility(View.INVISIBLE);
        readingSeekBar.setEnabled(true);
    }

    /**
     * The story-line step comes from myImageView, so a recreated activity resumes the portrait
     * story line at the same step.
     */
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("is offline", isOffline);
        state.putString("chapter id", currentChapterId);
        state.putInt("image index", currentImageIndex);
        state.putInt("story line index", myImageView.getStoryLineIndex());
    }

    /**
     * Chapter and bookmark lists share one cover view and are never shown together.
     */
    private void showChapterListView() {
        chapterListView.setVisibility(View.VISIBLE);
        chapterListCover.setVisibility(View.VISIBLE);
        bookmarkListView.setVisibility(View.INVISIBLE);
    }

    private void hideChapterListView() {
        chapterListView.setVisibility(View.INVISIBLE);
        chapterListCover.setVisibility(View.INVISIBLE);
        bookmarkListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reloads the bookmarks before deciding, so an empty result shows a toast instead of an empty
     * list. It relies on bookmarkAdapter, which prepareRead creates alongside the chapter adapter.
     */
    private void showBookmarkListView() {
        initBookmarkListView();
        if (list.size()==0){
            Toast.makeText(this,R.string.bookmark_no,Toast.LENGTH_SHORT).show();
        }else {
            chapterListView.setVisibility(View.INVISIBLE);
            chapterListCover.setVisibility(View.VISIBLE);
            bookmarkListView.setVisibility(View.VISIBLE);
        }
    }
    private void initBookmarkListView() {
        bookmarkListView.setLayoutAnimation(getListAnim());
        list = BookmarkDao.getInstance().queryBookmarkByBookId(currentComicBook.getId());
        bookmarkAdapter.setList(list);
    }

    /**
     * Loading simply stays visible until startRead, through a direct return or a callback, hides
     * it.
     */
    private void imageInfoNotReady() {
        showLoading();
    }

    /**
     * Share entry 0: starts sharing if that account is bound, otherwise opens the share settings
     * screen to bind it. onItem1Click does the same for the other account.
     */
    @Override
    public void onItem0Click() {
        if (OauthManager.getInstance().isVendorBinded(VendorAccount.Vendor.QQ)) {
            startShareActivity(VendorAccount.Vendor.QQ);
        } else {
            startActivity(ShareSettingActivity.class);
        }
    }

    @Override
    public void onItem1Click() {
        if (OauthManager.getInstance().isVendorBinded(VendorAccount.Vendor.SINA)) {
            startShareActivity(VendorAccount.Vendor.SINA);
        } else {
            startActivity(ShareSettingActivity.class);
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * The share screen gets the account, the book and the chapter currently shown.
     */
    private void startShareActivity(VendorAccount.Vendor vendor) {
        Intent intent = new Intent(this, ShareWeiboActivity.class);
        intent.putExtra("OBJ_MSG_VENDOR", vendor);
        intent.putExtra("OBJ_MSG_COMIC_BOOK", currentComicBook);
        intent.putExtra("STR_MSG_CHAPTER_ID", currentChapterId);
        startActivity(intent);
    }


    // 若要点击切换菜单则显示popupwindow.
    public void showPopupWindow() {
        // A new popup and list are built on every click; the selected entry decides which overlay
        // list opens.
        layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog, null);
        listView = (ListView) layout.findViewById(R.id.lv_dialog);

        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.text,
                R.id.tv_text, titles));

        popupWindow = new PopupWindow(this);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 点外屏幕其他地方消失
        // One third of the display width; for example, a 1080-pixel-wide display gives a 360-pixel
        // popup.
        popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3); // 屏幕宽度的三分之一
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);
        popupWindow.showAsDropDown(findViewById(R.id.chapter)); // 显示在章节按钮下方


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                popupWindow.dismiss();
                chapter.setImageResource(R.drawable.icon_chapter); //切换文件夹图片
                // Positions follow the order of the titles array; any other position only
                // dismisses the popup.
                switch (position) {
                    case 0:
                        showChapterListView();
                        break;
                    case 1:
                        showBookmarkListView();
                        break;
                }
            }
        });
    }

    /**
     * Touch-down and touch-up coordinates for the bookmark list, kept between the separate
     * ACTION_DOWN and ACTION_UP calls.
     */
    float x, y, upx, upy;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap opens a bookmark only if down and up land on the same valid row. For example, a
        // press at x=100 released at x=130 moved 30 pixels and does not count as a tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upx = event.getX();
            upy = event.getY();
            int pos1 = ((ListView) v).pointToPosition((int) x, (int) y);
            int pos2 = ((ListView) v).pointToPosition((int) upx, (int) upy);
            // 横向滑动超过20像素或未点中条目时不视为点击
            if (pos1 == pos2 && pos1 != ListView.INVALID_POSITION && !(Math.abs(upx - x) > 20)) {
                openItem(pos1);
            }
        }
        // Returning false leaves the event to the ListView, so scrolling and the adapter's own
        // delete button keep working.
        return false;
    }

    /**
     * Each row fades in while sliding down from one row-height above, over 100 ms. The 0.5 delay
     * starts each row 50 ms after the one before it.
     */
    private LayoutAnimationController getListAnim() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        return controller;
    }
    /**
     * Bookmarks for this book as last loaded; positions passed to removeItem and openItem index
     * into this list, so it is replaced whenever the adapter's list is.
     */
    protected List<ComicBookmark> list;
    private BookmarkAdapter bookmarkAdapter;
    boolean isDeletable = true;
    /**
     * Deletes by the bookmark's stored book, chapter and image ids, reloads the list into the
     * adapter, and refreshes the top-bar icon in case the current page was the one removed.
     */
    protected void removeItem(int position) {
        isDeletable = false;
        BookmarkDao.getInstance().deleteComicBook(list.get(position).getBk_book_id(),
                list.get(position).getBk_chapter_id(),list.get(position).getBk_image_id());
        list = BookmarkDao.getInstance().queryBookmarkByBookId(currentComicBook.getId());
        bookmarkAdapter.setList(list);
        Toast.makeText(ComicReadingActivity.this,R.string.bookmark_delete, Toast.LENGTH_SHORT).show();
        isDeletable = true;
        initBookmarkView();
    }

    /**
     * The list entry is re-read from the DAO before jumping, so the jump uses the stored chapter
     * and page values.
     */
    protected void openItem(int position) {
        ComicBookmark mbookmark = list.get(position);
        mbookmark = BookmarkDao.getInstance().getComicBookmark(mbookmark,mbookmark.getBk_book_id());
        gotoBookmark(mbookmark);
    }

    /**
     * Purchase result callback. 100 records the index in tempPaidSet both before and after
     * repeating the move that checkVipChapter rolled back, then reads the chapter. For example,
     * with index 5 and order "n", 5 and 4 are stored and chapter 4 opens at page 0. 102 shows the
     * purchase-failure toast.
     */
    @Override
    public void onTurnToPage(int turnTo) {
        myImageViewForAnimation.setCanTouch(true);//恢复翻页触摸
        if(turnTo == 100){
            tempPaidSet.add(currentChapterIndex);//添加到本次阅读已购章节集合
            if("n".equals(order)){
                currentChapterIndex--;
                currentChapter = chapterInfos.get(currentChapterIndex);
                currentChapterId = currentChapter.getId();
                currentImageIndex = 0;
            }
            if("p".equals(order)){
                currentChapterIndex++;
                currentChapter = chapterInfos.get(currentChapterIndex);
                currentChapterId = currentChapter.getId();
                currentImageIndex = Integer.MAX_VALUE;
            }
            tempPaidSet.add(currentChapterIndex);
            startToRead(isNext);

        }
        if (turnTo == 102){
            Toast.makeText(this,R.string.buy_fail_toast, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {

        // Touch is re-enabled on return from another screen such as the login page, because
        // page-turn paths can leave it disabled.
        super.onResume();
        myImageViewForAnimation.setCanTouch(true);//恢复翻页触摸
    }

    /**
     * Looks only at the two ends of the list: if the first seq_no is lower than the last, the list
     * is assumed ascending and is reversed in place, which also changes the list the adapters
     * show.
     */
    private void checkChapterOrder(){ //章节按序号倒序排列
        if (chapterInfos.get(0).getSeq_no() < chapterInfos.get(chapterInfos.size() - 1).getSeq_no()){
                Collections.reverse(chapterInfos); // 倒序
        }
    }

    /**
     * Volume keys turn pages and are always consumed. In portrait they call the story-line
     * listener, up for back and down for forward; in landscape they feed a synthetic down-move-up
     * gesture to the slide view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The synthetic gesture moves 20 pixels: from y 0 to 20 for volume up, and from 0 to
            // -20 for volume down.
            if (listener != null && islandscap == false) {
                listener.onStoryLineFinished(false);
            } else if (islandscap == true) {
                // 向上滑动
                mySlideImageView.onVolumeTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 1000));
                mySlideImageView.onVolumeTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 0, 20, 1000));
                mySlideImageView.onVolumeTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 20, 1000));
            }
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (listener != null && islandscap == false) {
                listener.onStoryLineFinished(true);
            } else if (islandscap == true) {
                // 向下滑动
                mySlideImageView.onVolumeTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, -1000));
                mySlideImageView.onVolumeTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 0, -20, -1000));
                mySlideImageView.onVolumeTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, -20, -1000));
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Volume key releases are consumed as well, matching onKeyDown, so these keys do not fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // 用半透明遮罩调暗屏幕
    public void night(int i) {
        // The overlay covers the whole window and is neither focusable nor touchable, so touches
        // still reach the page beneath it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        // 从底部出现，向上偏移10像素
        params.gravity = Gravity.BOTTOM;
        params.y = 10;

        // The first call only attaches the overlay at the lightest shade; the value of i is
        // applied from the next call on. A failure to add the view is ignored.
        if (mNightView==null){
            mNightView = new TextView(this);
            mNightView.setBackgroundColor(0x40000000);
            try{
                mWindowManager.addView(mNightView, params);
            }catch (Exception e){
            }
        }else{
            {
                // Lower values darken the overlay in steps of 10: 0 to -10 uses alpha 0x40, and
                // below -60 alpha reaches 0x80. For example, i = -45 falls in the -40 to -50 band
                // and gives 0x60000000.
                if (i >= -10 && i <=0) {
                    mNightView.setBackgroundColor(0x40000000);
                }
                if (i < -10 && i >= -20) {
                    mNightView.setBackgroundColor(0x45000000);
                }
                if (i < -20 && i >= -30) {
                    mNightView.setBackgroundColor(0x50000000);
                }
                if (i < -30 && i >= -40) {
                    mNightView.setBackgroundColor(0x55000000);
                }
                if (i < -40 && i >= -50) {
                    mNightView.setBackgroundColor(0x60000000);
                }
                if (i < -50 && i >= -60) {
                    mNightView.setBackgroundColor(0x65000000);
                }
                if (i < -60) {
                    mNightView.setBackgroundColor(0x80000000);
                }

            }
        }
    }
    /**
     * Removes the overlay and clears the field. If removal throws, the exception is swallowed and
     * mNightView stays set.
     */
    public void day() {
        try {
            mWindowManager.removeView(mNightView);
            mNightView = null;
        } catch (Exception e) {
        }
    }

    /**
     * Uses the chapter's button text when it is non-empty. Otherwise it falls back to the
     * downloaded-chapter record, copies that name into the chapter object for later calls, and
     * uses "" when there is no record.
     */
    private String getChapterName(){
        String chapterName;
        if(!"".equals(currentChapter.getButtonText())&& currentChapter.getButtonText() != null){
            chapterName = currentChapter.getButtonText();
        }else {
            DownloadChapter mchapter = DownLoadChapterDao.getInstance().getDownloadChapter(
                    currentComicBook.getId(), currentChapter.getId());
            if (mchapter != null){
                chapterName  = mchapter.chapterName;
                currentChapter.setButtonText(mchapter.chapterName);
            }else {
                chapterName = "";
            }
        }
        return chapterName;
    }

    @Override
    protected void onDestroy() {
        // The overlay lives in the WindowManager rather than in this activity's layout, so it is
        // removed explicitly when the activity is destroyed.
        super.onDestroy();
        day();

    }
}
