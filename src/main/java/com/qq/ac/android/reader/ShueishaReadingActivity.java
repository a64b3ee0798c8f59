/*
 * Shows a downloaded EPUB comic chapter through the engine's Manager, with overlay menus for
 * sharing, chapter and bookmark lists, orientation, page seeking and brightness. onInit runs
 * initComic, loadState, initEpub and initUI in that order, so chapter state is resolved before the
 * file opens and the widgets are bound. The Manager then calls back through onRefresh on page
 * changes, onMenuClick on taps and onViewStateChanged on layout changes. At a chapter edge
 * onRefresh moves currentChapterIndex and calls gotoEpubChapter, which either reopens an EPUB here
 * or hands the chapter to ComicReadingActivity. Chapter, page and offline fields are shared by all
 * these paths, and they feed read history and bookmarks.
 */
package com.qq.ac.android.reader;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Maps;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.activity.ShareSettingActivity;
import com.qq.ac.android.activity.ShareWeiboActivity;
import com.qq.ac.android.adapter.BookmarkAdapter;
import com.qq.ac.android.adapter.MiniChapterAdapter;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicBookmark;
import com.qq.ac.android.api.data.ComicChapterInfo;
import com.qq.ac.android.api.data.DetailId;
import com.qq.ac.android.data.VendorAccount.Vendor;
import com.qq.ac.android.db.BookmarkDao;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.GuessDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.dialog.OnSelectDialogListener;
import com.qq.ac.android.dialog.SelectDialogConfig;
import com.qq.ac.android.manager.ComicChapterManager;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.manager.OauthManager;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.util.ScreenBrightnessUtil;
import com.qq.ac.android.util.StringUtil;
import com.qq.ac.android.view.MySeekBar;
import com.qq.ac.android.view.MyVerticalSeekBar;

import java.io.File;
import java.util.List;
import java.util.Map;

import jp.co.welvimex.android.epubviewer.drm.DrmDecoderDummy;
import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.EpubFile;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.manager.ActivityLibs.ViewState;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.manager.Manager;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Comic;
import jp.co.welvimex.android.epubviewer.libs.viewpager.HorizontalViewPager;

public class ShueishaReadingActivity extends BaseActivity implements Manager.OnShueishaClickListener, OnSelectDialogListener,
 View.OnTouchListener{
	private static final String LOG_TAG = ShueishaReadingActivity.class.getSimpleName();
	
	private Manager mManager;
	private String mFilePath;
	/**
	 * Set once a chapter has been displayed and carried across configuration changes in the
	 * retained map, so initEpub restores the saved page instead of picking a view state from the
	 * orientation.
	 */
	private boolean mShown;
	/**
	 * Page read back by loadState from the retained map; initEpub passes it to restoreState and
	 * then resets it to 0.
	 */
	private int savedPage;
	/**
	 * Zero-based page in the current chapter; it keys bookmark lookups and read history, and the
	 * edge checks in onRefresh compare against it.
	 */
	private int currentImageIndex = 0;
	private ComicBook currentComicBook;
    private String currentChapterId;
    private boolean isOffline;
    private ComicChapterInfo.ComicChapter currentChapter;
    /**
     * Position of currentChapter in chapterInfos; onRefresh decrements it past the last page and
     * increments it when going back from the first page.
     */
    private int currentChapterIndex;
    private List<ComicChapterInfo.ComicChapter> chapterInfos;
    private Map<String, ComicChapterInfo.ComicChapter> chapterInfoMaps;
    /**
     * One-shot hint "p" or "n" from the launching intent; initUI turns it into the last or first
     * page and then clears it.
     */
    private String currentImageIndexOrder;
    
    private LinearLayout topFrame;
    private LinearLayout bottomFrame;
    private LinearLayout rightFrame;
    private ImageButton back;
    private TextView title;
    private ImageView share;
    private ImageView chapter;
    private ImageView bookmark;
    private ImageView screenorient_imageview;
    private TextView pageIndex;
    private ImageView brightnessButton;
    private MySeekBar readingSeekBar;
   
    private Animation inFromTop;
    private Animation outToTop;
    private Animation inFromBottom;
    private Animation outToBottom;
    private Animation outToRight;
    /**
     * Set by showMenu and cleared when inFromTop or outToTop ends; while it is set, showMenu,
     * hideMenu, the brightness button and back press do nothing.
     */
    private boolean isMenuAnimating;
    private Bundle savedInstanceState;
    private WindowManager mWindowManager;
    /**
     * Static, so it outlives this activity; true while the screen is portrait, which means the
     * next tap on the orientation button requests landscape.
     */
    private static boolean islandscap = true;
	private Intent intent;

    private ListView chapterListView = null;
    private ListView bookmarkListView = null;
    private View chapterListCover = null;
    private MiniChapterAdapter chapterListAdapter = null;
	
    private BookmarkAdapter bookmarkAdapter;
    /**
     * Bookmarks of the current book, reloaded from BookmarkDao after each change; positions in the
     * bookmark list view index into it.
     */
    protected List<ComicBookmark> list;
	/**
	 * Touch-down coordinates, kept from the down event until onTouch handles the matching up
	 * event.
	 */
	float x;
	float y;
	/**
	 * Touch-up coordinates, compared with the down point to tell a tap from a sideways swipe.
	 */
	float upx;
	float upy;
	boolean isDeletable = true;
	/**
	 * Overlay window view added by night and removed by day; created on first use and reused
	 * afterwards.
	 */
	private View mNightView = null;
	
	@Override
	public void onInit(Bundle savedInstanceState) {
		this.savedInstanceState = savedInstanceState;
		// The Manager is built on the application context and gets the main container and progress
		// bar from the inflated layout.
		mManager = new Manager(getApplicationContext());
		mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        setContentView(R.layout.shueisha_reading);
        mManager.setMainView((ViewGroup) findViewById(R.id.main_view));
        mManager.setProgress(findViewById(R.id.progress_bar));
        chapterListView = (ListView)findViewById(R.id.chapter_list_view);
        bookmarkListView = (ListView)findViewById(R.id.bookmark_list_view);

        // The book always comes from the launching intent; only chapter id, page and offline flag
        // can come from saved state.
        intent = getIntent();
        currentComicBook = (ComicBook) intent.getSerializableExtra("OBJ_MSG_COMIC_BOOK");
		// Order matters: initComic fixes the chapter id that initEpub opens, loadState must fill
		// mShown, savedPage and the view state before initEpub reads them, and initUI gives up
		// unless initEpub produced a comic and a pager and a current chapter is set.
		initComic(savedInstanceState);
		loadState();
		initEpub();
		initUI();
	}

    /**
     * Chooses chapter id, page and offline flag from saved state when present, otherwise from the
     * intent, then loads the chapter list from the intent or local storage. With no chapter list
     * at all it only shows the progress bar, and currentChapter stays null, so initUI closes the
     * activity.
     */
    private void initComic(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isOffline = savedInstanceState.getBoolean("is offline");
            currentChapterId = savedInstanceState.getString("chapter id");
            currentImageIndex = savedInstanceState.getInt("image index", 0);
		} else {
            isOffline = intent.getBooleanExtra("BOOL_MSG_IS_OFFLINE", false);
            currentChapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
            currentImageIndex = intent.getIntExtra("INT_MSG_IMAGE_INDEX", 0);
        }
        // Read from the intent on both paths, so a restored activity still sees the launch's
        // direction hint.
        currentImageIndexOrder = intent.getStringExtra("INT_MSG_IMAGE_INDEX_ORDER");
		ComicChapterInfo comicChapter = (ComicChapterInfo) intent.getSerializableExtra("OBJ_COMIC_CHAPTER_INFO");
        if (comicChapter == null) {
            // Falls back to the chapter info stored locally for this book id.
            comicChapter = ComicChapterManager.getInstance().getLocalChapters(currentComicBook.getId());
		}
        if (comicChapter != null) {
            prepareRead(comicChapter);
        } else {
            View progressView = findViewById(R.id.progress_bar);
            progressView.setVisibility(View.VISIBLE);
	}
	}
	
	/**
	 * Opens the locally stored EPUB for the current book and chapter and returns its path, or null
	 * when nothing is stored or opening fails. An exception from startShow skips the assignment
	 * below, so the result is null even when a path was found. After a configuration change mShown
	 * is true and the retained page is restored; otherwise the view state is picked from the
	 * orientation at currentImageIndex.
	 */
	private String initEpub() {
        String filepath = null;
        DetailId detailId = new DetailId(currentComicBook.getId(), currentChapterId);
        mFilePath = ComicDownloadManager.getInstance().loadLocalEpub(detailId);

        try {
            if (mFilePath != null) {
                if(mShown) {
                    startShow(mFilePath);
                    mManager.restoreState(getResources().getConfiguration(), savedPage);
                    savedPage = 0;
                } else {
                    mShown = false;
                    startShow(mFilePath);
                    // 该数据是下载好的，开始阅读
                    //首先判断一下横竖屏
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Landscape opens in LANDSCAPE_ZOOM and portrait in PORTRAIT_STANDARD,
                        // both starting at currentImageIndex.
                        mManager.setViewState(ViewState.LANDSCAPE_ZOOM, currentImageIndex, null);
                    } else {
                        mManager.setViewState(ViewState.PORTRAIT_STANDARD, currentImageIndex, null);
				}
                    mShown = true;
			}
                // Page, menu and view-state callbacks are registered only when a file path was
                // found.
                mManager.setOnShueishaClickListener(this);
            }
            filepath = mFilePath;
        } catch(Exception e) {

        }
        return filepath;
    }
	
	/**
	 * Binds the menu widgets to the opened comic and writes the chapter to read history. Chapter
	 * switches call it again, so every listener is set anew on each call and the "p"/"n" hint is
	 * used only once.
	 */
	private void initUI() {
        if (mManager.getComic() == null || mManager.getCurrentPager() == null || currentChapter == null) {
            Toast.makeText(this, R.string.fail_to_open, 1).show();
            finish();
            return;
        }

        //如果是从前一个progress回来的
        if ("p".equals(currentImageIndexOrder)) {
            // With 20 pages this puts both the Manager and currentImageIndex on index 19.
            mManager.setCurrentPage(mManager.getPageCount() - 1);
            currentImageIndex = mManager.getPageCount() - 1;
        }
        //如果是从后一个progress回来的
        if ("n".equals(currentImageIndexOrder)) {
            mManager.setCurrentPage(0);
            currentImageIndex = 0;
        }
        currentImageIndexOrder = null;
		// Labels for the chapter button's popup; position 0 opens the chapter list and position 1
		// the bookmark list.
		titles = getResources().getStringArray(R.array.reading);
		topFrame = (LinearLayout) findViewById(R.id.top_frame);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Captured once, so the page label and the seek bar start from the same page.
		int curPage = mManager.getCurrentPage();
		title = (TextView) findViewById(R.id.title);
        title.setText(currentComicBook.getTitle() + " " + currentChapter.getButtonText());

		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Two options, whose clicks come back through onItem0Click and onItem1Click.
				SelectDialogConfig config = new SelectDialogConfig(-1, R.string.share_weibo_qq, R.string.share_weibo_sina);
				config.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				showDialog(ShueishaReadingActivity.this, config);
			}
		});
		bookmark = (ImageView) findViewById(R.id.bookmark);	
		
    		chapter = (ImageView) findViewById(R.id.chapter);
        chapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(chapterListAdapter != null) {
                    showPopupWindow();
                }
            }
        });

        bookmark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // The tag set by initBookmarkView tells whether this page already has a bookmark:
                // "undeletable" adds one keyed by book, chapter and page number as text, otherwise
                // that bookmark is deleted.
                if (v.getTag() == "undeletable") {
                    long time = System.currentTimeMillis();
                    BookmarkDao.getInstance().addBookmark(time, currentChapter.getButtonText(),
                            currentChapter.getId(), String.valueOf(currentImageIndex), currentComicBook.getId(), currentComicBook.getTitle());

                    Toast.makeText(ShueishaReadingActivity.this, R.string.bookmark_add, Toast.LENGTH_SHORT).show();
                } else {
                    BookmarkDao.getInstance().deleteComicBook(currentComicBook.getId(),
                            currentChapter.getId(), String.valueOf(currentImageIndex));
                    Toast.makeText(ShueishaReadingActivity.this, R.string.bookmark_delete, Toast.LENGTH_SHORT).show();
        }
                // Refreshes icon and tag so the next tap does the opposite action.
                initBookmarkView();
			}
		});
		bottomFrame=(LinearLayout)findViewById(R.id.bottom_frame);
		//横竖屏转换
		screenorient_imageview = (ImageView) findViewById(R.id.screenorient_imageview);
        // Seeds islandscap from the real orientation, since the static value may be left over from
        // an earlier activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            islandscap = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            islandscap = false;
        }
        screenorient_imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islandscap) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    islandscap = false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    islandscap = true;
                }
            }
        });
		pageIndex = (TextView) findViewById(R.id.index);
		// One-based label, for example page index 4 of 12 reads "5/12".
		pageIndex.setText(new StringBuilder(String.valueOf(curPage + 1)).append("/").append(mManager.getAdapter().getCount()).toString());
		readingSeekBar = (MySeekBar) findViewById(R.id.reading_seekbar);
		// The bar runs from 0 to pageCount - 1, one step per page.
		readingSeekBar.setMax(mManager.getPageCount() - 1);
		readingSeekBar.setOnProgressChangedListener(new MySeekBar.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(int progress) {
                // When the comic is not RTL the bar is mirrored: with max 9, bar position 7 means
                // page 2.
                if (!mManager.getComic().isRTL()) {
                    progress = readingSeekBar.getMax() - progress;
                }
				pageIndex.setText(String.format("%d/%d", progress + 1, mManager.getAdapter().getCount()));
			}

            @Override
            public void onStopTrackingTouch() {
                int progress;
                if (!mManager.getComic().isRTL()) {
                    progress = readingSeekBar.getMax() - readingSeekBar.getProgress();
                } else {
                    progress = readingSeekBar.getProgress();
                }
                // The page changes only when the drag ends, and read history is written here only
                // in portrait.
                mManager.setCurrentPage(progress);
                if (currentChapter != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ComicBookDao.getInstance().addToReadHistory(currentComicBook, currentChapter.getId(), currentChapter.getButtonText(), progress, isOffline);
                }
                currentImageIndex = progress;
                initBookmarkView();
            }
		});
        // The same mirroring in reverse: page 2 with max 9 sets bar position 7.
        readingSeekBar.setProgress(!mManager.getComic().isRTL() ? readingSeekBar.getMax() - curPage : curPage);
		//设置右边亮度栏
		rightFrame = (LinearLayout) findViewById(R.id.right_frame);
		brightnessButton = (ImageView) findViewById(R.id.brightness_button);
		brightnessButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isMenuAnimating){
					if(rightFrame.getVisibility()==View.VISIBLE){
						rightFrame.setVisibility(View.INVISIBLE);
					}else{
						rightFrame.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		int brightness = ScreenBrightnessUtil.getScreenBrightness();
		MyVerticalSeekBar brightnessSeekBar = (MyVerticalSeekBar) findViewById(
		        R.id.brightness_seekbar);
		brightnessSeekBar.setMax(255);
		// The bar is inverted against brightness: brightness 200 gives progress 55, and the
		// handler turns that back into 255 - 55 = 200.
		brightnessSeekBar.setProgress(255-brightness);
		brightnessSeekBar.setOnProgressChangedListener(
		        new MyVerticalSeekBar.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(int progress) {
				// Only the bar at its maximum, brightness 0, turns on the night overlay; any other
				// position removes the overlay and applies 255 - progress, so progress 100 gives
				// brightness 155.
				if (255 - progress <= 0) {
                    night(255 - progress);
				} else {
                    day();
					ScreenBrightnessUtil.setBrightness(ShueishaReadingActivity.this, 255 - progress);
				}
			}
		});
		
		inFromTop = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
		outToTop = AnimationUtils.loadAnimation(this, R.anim.out_to_top);
		inFromBottom = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
		outToBottom = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
		AnimationUtils.loadAnimation(this, R.anim.in_from_right);
		outToRight = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
		
		// Its end clears the animating flag, and its start refreshes the bookmark icon and the
		// orientation button image before the menu slides in.
		inFromTop.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
                isMenuAnimating = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
                initBookmarkView();
				if(islandscap){
					screenorient_imageview.setImageResource(R.drawable.read_mode_landscapel);
				} else {
					screenorient_imageview.setImageResource(R.drawable.read_mode_portrait);
		}
			}
		});

		
		// Only this animation has an end handler, so the top, bottom and right frames all become
		// invisible when it ends.
		outToTop.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
                topFrame.setVisibility(View.INVISIBLE);
                bottomFrame.setVisibility(View.INVISIBLE);
                rightFrame.setVisibility(View.INVISIBLE);
                isMenuAnimating = false;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
		});

        // The cover sits behind the chapter and bookmark lists; tapping it closes them.
        chapterListCover = findViewById(R.id.cover);
        chapterListCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideChapterListView();
            }
        });
        // Each initUI call records the opened chapter and page in read history, passing true as
        // the offline flag.
        ComicBookDao.getInstance().addToReadHistory(currentComicBook, currentChapter.getId(), currentChapter.getButtonText(), currentImageIndex, true);
	}

    /**
     * Shown when a chapter has no local EPUB; either button closes the activity.
     */
    private void initDialog() {
        ConfirmDialogConfig config = new ConfirmDialogConfig(R.string.download_first);
        config.setTitleTextId(R.string.qq_comic);
        config.setConfirmTextId(R.string.back);
        showDialog(new OnConfirmDialogListener() {
            @Override
            public void onConfirm(int contentTextIdOrWhich) {
                finish();
            }
            @Override
            public void onCancel(int contentTextIdOrWhich) {
                finish();
            }
        }, config);
    }

    /**
     * Stores the chapter list, resolves currentChapter and its index, and builds the chapter and
     * bookmark adapters. A missing or unknown chapter id falls back to the last entry, so 12
     * chapters give index 11.
     */
    private void prepareRead(final ComicChapterInfo comicChapter) {
        View progressView = findViewById(R.id.progress_bar);
        progressView.setVisibility(View.INVISIBLE);
        chapterInfos = comicChapter.getChapters();
        chapterInfoMaps = CollectionUtil.getIdMap(chapterInfos);
        // 没有chapterId则拿最后一话
        if (currentChapterId != null) {
            currentChapter = chapterInfoMaps.get(currentChapterId);
        }
        if (currentChapter == null) {
            currentChapterIndex = chapterInfos.size() - 1;
            currentChapter = chapterInfos.get(currentChapterIndex);
        } else {
            currentChapterIndex = chapterInfos.indexOf(currentChapter);
		}
        currentChapterId = currentChapter.getId();
        //初始化Chapter以及Bookmark的ListView
        chapterListAdapter=new MiniChapterAdapter(ShueishaReadingActivity.this, chapterInfos);
        chapterListView.setAdapter(chapterListAdapter);

        bookmarkAdapter = new BookmarkAdapter(ShueishaReadingActivity.this,bookmarkListView);
        list = BookmarkDao.getInstance().queryBookmarkByBookId(currentComicBook.getId());
        bookmarkAdapter.setList(list);
        // onTouch turns taps on bookmark rows into openItem calls, and the adapter's click
        // callback deletes a row through removeItem.
        bookmarkListView.setOnTouchListener(this);
        bookmarkListView.setAdapter(bookmarkAdapter);
        bookmarkListView.setLayoutAnimation(getListAnim());

        bookmarkAdapter.setOnBookmarkClickListener(new BookmarkAdapter.OnBookmarkClickListener() {
            @Override
            public void onChapterClick(int position) {
                removeItem(position);
            }
        });
    }


    /**
     * Opens currentChapter after onRefresh has moved it. A chapter without an EPUB url goes to
     * ComicReadingActivity with the same direction hint and this activity finishes; otherwise the
     * EPUB is reopened here, put on the last page for "p" or the first for "n", and the UI is
     * rebound. When no local file exists the download-first dialog is shown.
     */
    public void gotoEpubChapter(String order) {
        if (StringUtil.isNullOrEmpty(currentChapter.getChapterEpubUrl())) {
            Intent intent = new Intent();
            intent.setClass(ShueishaReadingActivity.this, ComicReadingActivity.class);
            intent.putExtra("OBJ_MSG_COMIC_BOOK", currentComicBook);
            intent.putExtra("STR_MSG_CHAPTER_ID", currentChapter.getId());
            intent.putExtra("INT_MSG_IMAGE_INDEX_ORDER", order);
            intent.putExtra("BOOL_MSG_IS_OFFLINE", true);
            startActivity(intent);
            finish();
        } else {
            String path = initEpub();
            if (path != null) {
                if ("p".equals(order)) {
                    mManager.setCurrentPage(mManager.getPageCount()-1);
                    currentImageIndex = mManager.getPageCount() - 1;
                }
                if ("n".equals(order)) {
                    mManager.setCurrentPage(0);
                    currentImageIndex = 0;
                }
                initUI();
            } else {
                initDialog();
            }
        }
    }

	/**
	 * Switches to a chapter picked from the chapter list. Picking the chapter already open only
	 * closes the list; any other chapter opens at page 0 with the offline flag set.
	 */
	public void gotoMiniChapter(ComicChapterInfo.ComicChapter chapter) {
		currentChapter = chapter;
		if(currentChapter.getId().equals(currentChapterId)) {
			hideChapterListView();
			return;
		}
		else {
			currentChapterId = currentChapter.getId();
            currentImageIndex = 0;
            isOffline = true;
			String path = initEpub();
			if(path != null) {
				initUI();
			} else {
				initDialog();
			}
			hideChapterListView();
		}
	}
	
	/**
	 * Wraps the file in the dummy DRM decoder, hands the parsed comic to the Manager and sets the
	 * pager direction from the comic's flag, negated. Any failure is rethrown unchecked, and
	 * initEpub catches it.
	 */
	private void startShow(String filepath) {
		try {
			EpubFile epub = new EpubFile(new DrmDecoderDummy(new File(filepath)), null);
			mManager.setComic(new Comic(epub));
			// 设置翻页方向
			HorizontalViewPager pager = (HorizontalViewPager)(mManager.getHorizontalPager());
			pager.setRTL(!mManager.getComic().isRTL());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// Reached only when the file opened.
		mManager.startShow();
	}
	
	@Override
	public void onDestroy() {
		mManager.onDestroy();
        mManager=null;
        // Also removes the night overlay, so it does not stay on the window once the activity is
        // gone.
        day();
		super.onDestroy();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Holds state across rotation without a bundle; loadState reads these same four keys back.
		Map<String, Object> cache = Maps.newHashMap();
		cache.put("CURRENT_PAGE", mManager.getCurrentPageAsSingle());
		cache.put("VIEW_STATE", mManager.getViewState().toString());
		cache.put("FILE_PATH", mFilePath);
		cache.put("SHOWN", mShown);
		return cache;
	}
	
	/**
	 * Restores the retained map after a configuration change. A missing key or a wrong type throws
	 * and is only logged, and fields assigned before that point keep their new values.
	 */
	private void loadState() {
		try {
			Object data = getLastNonConfigurationInstance();
			if(data != null && data instanceof Map) {
				Log.i(LOG_TAG, "Cache found");
				@SuppressWarnings("unchecked")
                Map<String, Object> cache = (Map<String, Object>)data;
                savedPage = (Integer)cache.get("CURRENT_PAGE");
                // valueOf parses the enum name that onRetainNonConfigurationInstance stored.
                mManager.setViewState(ViewState.valueOf((String)cache.get("VIEW_STATE")));
                mFilePath = (String)cache.get("FILE_PATH");
				mShown = (Boolean)cache.get("SHOWN");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * In PORTRAIT_ZOOM and LANDSCAPE_STANDARD the bookmark and chapter buttons are hidden, as in
	 * onViewStateChanged. The right frame is not shown here; only the brightness button opens it.
	 */
	public void showMenu() {
		if(!isMenuAnimating) {
            if (mManager.getViewState() ==ViewState.PORTRAIT_ZOOM || mManager.getViewState() ==ViewState.LANDSCAPE_STANDARD) {
                bookmark.setVisibility(View.INVISIBLE);
                chapter.setVisibility(View.INVISIBLE);
			}
			topFrame.setVisibility(View.VISIBLE);
            bottomFrame.setVisibility(View.VISIBLE);
            isMenuAnimating = true;
            topFrame.startAnimation(inFromTop);
            bottomFrame.startAnimation(inFromBottom);
		}
	}
	
	/**
	 * Runs only while the menu is visible and not animating; the frames become invisible when
	 * outToTop ends, and the right frame animates out only if it was open.
	 */
	public void hideMenu() {
		if(!isMenuAnimating && topFrame.getVisibility() == View.VISIBLE) {
            topFrame.startAnimation(outToTop);
            bottomFrame.startAnimation(outToBottom);
			if(rightFrame.getVisibility() == View.VISIBLE) {
                rightFrame.startAnimation(outToRight);
			}
		}
	}
	/**
	 * First share option: opens the share screen when that vendor account is bound, otherwise the
	 * share settings screen.
	 */
	@Override
	public void onItem0Click() {
        if (OauthManager.getInstance().isVendorBinded(Vendor.QQ)) {
            startShareActivity(Vendor.QQ);
		} else {
			startActivity(ShareSettingActivity.class);
		}
	}

    /**
     * Second share option, with the same bound-or-settings choice for the other vendor.
     */
    @Override
    public void onItem1Click() {
        if (OauthManager.getInstance().isVendorBinded(Vendor.SINA)) {
            startShareActivity(Vendor.SINA);
		} else {
			startActivity(ShareSettingActivity.class);
		}
	}

    @Override
    public void onCancel() {
	}

	/**
	 * Tap callback from the Manager; the top frame's visibility decides between showing and hiding
	 * the menu.
	 */
	@Override
	public void onMenuClick() {
		if(topFrame.getVisibility() != View.VISIBLE) {
            showMenu();
		} else {
            hideMenu();
		}
	}

	/**
	 * Recomputes page label, seek bar range and mirrored position from the Manager, and shows the
	 * bookmark and chapter buttons only outside PORTRAIT_ZOOM and LANDSCAPE_STANDARD.
	 */
	@Override
	public void onViewStateChanged() {
		// 更新widget
		pageIndex.setText(
		        new StringBuilder(String.valueOf(mManager.getCurrentPage() + 1)).append("/").
		        append(mManager.getAdapter().getCount()).toString());
		readingSeekBar.setMax(mManager.getPageCount() - 1);

        readingSeekBar.setProgress(!mManager.getComic().isRTL() ? readingSeekBar.getMax() - mManager.getCurrentPage() :mManager.getCurrentPage());
        if (mManager.getViewState() == ViewState.PORTRAIT_ZOOM||mManager.getViewState() ==
		        ViewState.LANDSCAPE_STANDARD) {
            bookmark.setVisibility(View.INVISIBLE);
            chapter.setVisibility(View.INVISIBLE);
		} else {
            bookmark.setVisibility(View.VISIBLE);
            chapter.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Page-change callback from the Manager with the new zero-based page. An edge page reported
	 * while currentImageIndex already equals it moves to a neighbouring chapter; any other page
	 * updates the widgets and read history. The bookmark icon follows in every case that does not
	 * return early.
	 */
	@Override
	public void onRefresh(int id) {
		//当前位置信息 - 记录在内存
		if(currentChapter == null) {
            initDialog();
			return;
		}
        // At the last page the chapter index goes down by one. From index 0 it would reach -1, so
        // it is restored, the page is held at the end and the guess dialog opens in the current
        // orientation.
        if (id == mManager.getAdapter().getCount() - 1 && id == currentImageIndex) {
            currentChapterIndex--;
			if(currentChapterIndex < 0) {
                mManager.setCurrentPage(mManager.getAdapter().getCount() - 1);
                currentChapterIndex ++;
                showGuessComics(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return;
			}
            currentChapter = chapterInfos.get(currentChapterIndex);
            currentChapterId = currentChapter.getId();
            gotoEpubChapter("n");
        } else if (id == 0 && id == currentImageIndex) {
            currentChapterIndex++;
			if(currentChapterIndex >= chapterInfos.size()) {
                mManager.setCurrentPage(0);
				Toast.makeText(this, R.string.already_first, Toast.LENGTH_SHORT).show();
                currentChapterIndex--;
				return;
			}
            currentChapter = chapterInfos.get(currentChapterIndex);
            currentChapterId = currentChapter.getId();
            gotoEpubChapter("p");
		} else {
            currentImageIndex = id;
			pageIndex.setText(new StringBuilder(String.valueOf(id + 1)).append("/").
			        append(mManager.getAdapter().getCount()).toString());
			readingSeekBar.setMax(mManager.getPageCount() - 1);
            readingSeekBar.setProgress(!mManager.getComic().isRTL() ? readingSeekBar.getMax() - id :id);
            if (currentChapter != null) {
                ComicBookDao.getInstance().addToReadHistory(currentComicBook, currentChapter.getId(), currentChapter.getButtonText(), id, isOffline);
		}
		}
        initBookmarkView();
	}

    /**
     * Confirming broadcasts the chosen comic id, taken from the dialog's which value, and closes
     * the reader; cancelling does nothing.
     */
    private void showGuessComics(int orientation) {
        GuessDialogConfig config = new GuessDialogConfig();
        config.setComic_id(currentComicBook.getId());
        config.setOrientation(orientation);
        showDialog(new OnConfirmDialogListener() {
            @Override
            public void onConfirm(int contentTextIdOrWhich) {
                Intent intent = new Intent();
                intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
                intent.putExtra("STR_MSG_COMIC_ID", String.valueOf(contentTextIdOrWhich));
                sendBroadcast(intent, "myapp.permission.CALL");
                finish();
            }

            @Override
            public void onCancel(int contentTextIdOrWhich) {

    }
        }, config);
	}

    private void startShareActivity(Vendor vendor) {
        Intent intent = new Intent(this, ShareWeiboActivity.class);
        intent.putExtra("OBJ_MSG_VENDOR", vendor);
        intent.putExtra("OBJ_MSG_COMIC_BOOK", currentComicBook);
        intent.putExtra("STR_MSG_CHAPTER_ID", currentChapterId);
        startActivity(intent);
    }

	/**
	 * Acts as the menu key handler: it closes the chapter list or toggles the menu, and returning
	 * false keeps any options menu from showing.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        if (chapterListCover.getVisibility() == View.VISIBLE) {
            hideChapterListView();
        } else if (topFrame.getVisibility() != View.VISIBLE) {
            showMenu();
		} else {
            hideMenu();
		}
		return false;
	}

    @Override
    public void onBackPressed() {
        if (chapterListCover.getVisibility() == View.VISIBLE) {
            hideChapterListView();
        } else {
            if (!isMenuAnimating) {
                if (topFrame.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("OBJ_MSG_COMIC_BOOK", currentComicBook);
        outState.putBoolean("is offline", isOffline);
        outState.putString("chapter id", currentChapterId);
        outState.putInt("image index", currentImageIndex);
    }

    /**
     * Each row fades in while sliding down from one row height above over 100 ms, and each next
     * row starts 0.5 of that duration, 50 ms, after the previous one.
     */
    private LayoutAnimationController getListAnim(){
        AnimationSet set=new AnimationSet(true);
        Animation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(100);
        set.addAnimation(alphaAnim);

        Animation transAnim=new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,0.0f
        );
        transAnim.setDuration(100);
        set.addAnimation(transAnim);

        LayoutAnimationController controller=new LayoutAnimationController(set, 0.5f);
        return controller;
    }

    /**
     * Opens the bookmark at a list position: reloads it from BookmarkDao, jumps to it, then brings
     * the bookmark icon, seek bar and page label in line with the new currentImageIndex.
     */
    protected void openItem(int id) {
        ComicBookmark bookmark =list.get(id) ;
        bookmark =BookmarkDao.getInstance().getComicBookmark(bookmark,bookmark.getBk_book_id());

        gotoBookmark(bookmark);
        initBookmarkView();

        readingSeekBar.setMax(mManager.getPageCount() - 1);
        readingSeekBar.setProgress(!mManager.getComic().isRTL() ? readingSeekBar.getMax() - currentImageIndex : currentImageIndex);
        pageIndex.setText(new StringBuilder(String.valueOf(currentImageIndex+ 1)).append("/").
                append(mManager.getAdapter().getCount()).toString());
    }

    /**
     * Deletes the bookmark at a list position by its book, chapter and image ids, then reloads the
     * list so positions stay in step with the adapter.
     */
    protected void removeItem(int position) {
        isDeletable=false;
        BookmarkDao.getInstance().deleteComicBook(list.get(position).getBk_book_id(),list.get(position).getBk_chapter_id(),list.get(position).getBk_image_id()) ;
        list = BookmarkDao.getInstance().queryBookmarkByBookId(currentComicBook.getId());
        bookmarkAdapter.setList(list);

        Toast.makeText(this, R.string.bookmark_delete, Toast.LENGTH_SHORT).show();
        isDeletable=true;
        initBookmarkView();
	}
	/**
	 * Red icon and "deletable" tag when the current book, chapter and page have a bookmark, plain
	 * icon and "undeletable" otherwise; the bookmark button reads the tag to choose between add
	 * and delete.
	 */
	private void initBookmarkView() {
        if (currentChapter != null && BookmarkDao.getInstance().isExistedBookmark(currentComicBook.getId(),
                currentChapter.getId(), String.valueOf(currentImageIndex))) {
            bookmark.setImageResource(R.drawable.icon_bookmark_red);
            bookmark.setTag("deletable");
        } else {
            bookmark.setImageResource(R.drawable.icon_bookmark);
            bookmark.setTag("undeletable");
			}
	}

	private LinearLayout layout;
	private ListView listView;
	private String[] titles;
	private PopupWindow popupWindow;
	
	/**
	 * Builds a new popup on each call and anchors it under the chapter button, one third of the
	 * screen width wide.
	 */
	public void showPopupWindow() {
		layout =(LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog, null);
		listView=(ListView) layout.findViewById(R.id.lv_dialog);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.text, R.id.tv_text, titles));
		//PopupWindow初始化
		popupWindow=new PopupWindow(this);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);
        popupWindow.showAsDropDown(findViewById(R.id.chapter));
		//为ListView添加事件监听
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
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
	 * The cover is shown with either list, so a tap outside the list closes it.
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
	 * Reloads bookmarks first; with none it only shows a toast and leaves the lists as they are.
	 */
	private void showBookmarkListView() {
        initBookmarkListView();
        if (list.size() == 0) {
            Toast.makeText(this, R.string.bookmark_no, Toast.LENGTH_SHORT).show();
		}else{
            chapterListView.setVisibility(View.INVISIBLE);
            chapterListCover.setVisibility(View.VISIBLE);
            bookmarkListView.setVisibility(View.VISIBLE);
		}
	}
	
	private void initBookmarkListView(){
        bookmarkListView.setLayoutAnimation(getListAnim());
        list = BookmarkDao.getInstance().queryBookmarkByBookId(currentComicBook.getId());
        bookmarkAdapter.setList(list);
	}
	
	/**
	 * Jumps to a bookmark. Within the current chapter only the page changes. For another chapter
	 * it finds that chapter's index, showing a toast if the chapter is not in the list, reloads
	 * chapter info, then either hands off to ComicReadingActivity when there is no EPUB url or
	 * reopens the EPUB here. The stored image id must be numeric text, because parseInt throws
	 * otherwise.
	 */
	public void gotoBookmark(ComicBookmark bookmark) {
        currentChapter = chapterInfos.get(currentChapterIndex);
        if (!currentChapter.getId().equals(bookmark.getBk_chapter_id())) {
            currentChapterId = bookmark.getBk_chapter_id();
            currentImageIndex = Integer.parseInt(bookmark.getBk_image_id());
            isOffline = true;
            boolean isExistedChaper = false;
            // The scan never stops early, so with duplicate ids the last match wins.
            for (int i = 0; i < chapterInfos.size(); i++) {
                if (chapterInfos.get(i).getId().equals(currentChapterId)) {
                    currentChapterIndex = i;
                    isExistedChaper = true;
                }
            }
            if (!isExistedChaper) {
                Toast.makeText(this, R.string.bookmark_not_download, Toast.LENGTH_SHORT).show();
                hideChapterListView();
                return;
            }
            currentChapter = chapterInfos.get(currentChapterIndex);
            // The chapter info may come back at once or later through the listener; either way
            // prepareRead rebuilds the chapter state from it.
            ComicChapterInfo comicChapter = ComicChapterManager.getInstance().requestForChapters(new ComicChapterManager.OnChapterInfoResponseListener() {
                @Override
                public void onChapterInfoResponse(ComicChapterInfo comicChapter) {
                    prepareRead(comicChapter);
                }
                @Override
                public void onChapterInfoFailed(String comicId) {
                    Toast.makeText(ShueishaReadingActivity.this, R.string.fetch_chapter_info_failed, Toast.LENGTH_SHORT).show();
                }
            }, currentComicBook.getId(), isOffline, false);
            if (comicChapter != null) {
                prepareRead(comicChapter);
            } else {
                View progressView = findViewById(R.id.progress_bar);
                progressView.setVisibility(View.VISIBLE);
    }

            if (StringUtil.isNullOrEmpty(currentChapter.getChapterEpubUrl())) {
            Intent intent = new Intent();
            intent.setClass(this, ComicReadingActivity.class);
            intent.putExtra("OBJ_MSG_COMIC_BOOK", currentComicBook);
                intent.putExtra("STR_MSG_CHAPTER_ID", currentChapter.getId());
                intent.putExtra("INT_MSG_IMAGE_INDEX", currentImageIndex);
                intent.putExtra("BOOL_MSG_IS_OFFLINE", true);
            startActivity(intent);
            finish();
		} else {
            String path = initEpub();
            if (path != null) {
                initUI();
            } else {
                initDialog();
            }
		}
        } else {
            currentImageIndex = Integer.parseInt(bookmark.getBk_image_id());
        }
        // Applied on every path that does not return, so the Manager lands on the bookmarked page.
        mManager.setCurrentPage(currentImageIndex);
        hideChapterListView();
    }

    /**
     * Treats press and release on the same bookmark row as a tap that opens it. A sideways move of
     * more than 20 pixels within one row is left to the list, so down at x 100 and up at x 130
     * opens nothing. Always returns false, so the list still handles the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int actionDown_itemIndex;
        int actionUp_itemIndex;
        //Down
        if(event.getAction()==MotionEvent.ACTION_DOWN ){
            x=event.getX();
            y=event.getY();
        }
        //Up
        if(event.getAction()==MotionEvent.ACTION_UP ){
            upx=event.getX();
            upy=event.getY();
            actionDown_itemIndex = ((ListView)v).pointToPosition((int)x,(int)y);
            actionUp_itemIndex = ((ListView)v).pointToPosition((int)upx,(int)upy);
            if (actionDown_itemIndex==actionUp_itemIndex &&Math.abs(upx-x)>20) {
                return false;
            }
            // 点在列表项之外时不打开
            if (actionDown_itemIndex==actionUp_itemIndex && actionDown_itemIndex != ListView.INVALID_POSITION){
                openItem(actionDown_itemIndex);
            }
        }
        return false;
    }
    /**
     * Adds a full-screen overlay window that ignores touches and focus, so the pages beneath stay
     * usable. The color is set only when the view is first created with brightness 0, and any
     * exception from addView is swallowed.
     */
    public void night(int brightness) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        lp.y = 10;
        if (mNightView == null) {
            mNightView = new TextView(this);
            switch (brightness) {
                case 0:
                    mNightView.setBackgroundColor(0x80000000);
                    break;
                default:
                    break;
            }
        }
        try {
            mWindowManager.addView(mNightView, lp);
        } catch (Exception e) {
        }

    }

    /**
     * Removing a view that is not attached throws, and the catch lets day run from onDestroy and
     * on every slider move even when no overlay is shown.
     */
    public void day() {
        try {
            mWindowManager.removeView(mNightView);
        } catch (Exception e) {
        }
    }
}
