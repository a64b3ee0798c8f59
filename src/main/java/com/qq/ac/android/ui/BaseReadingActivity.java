/*
 * Reads a comic: it resolves the comic, loads its chapter list and each chapter's picture list
 * from local storage or through Volley, and keeps them in static collections so that a reading
 * activity started after a mode switch continues with the same data. Pictures of the current
 * chapter and of nearby chapters are merged into one flat list addressed by readingImageInfoIndex.
 * Loading runs from initView through the setView hook to setSuperView and checkChapterAndRead,
 * then through onImageInfoListResponse to startread. Menus and side panels are inflated lazily
 * from ViewStubs. Page display methods such as refreshPage and toNextPage are empty hooks here.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.BookmarkAdapter;
import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicDetail;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.db.tables.BookmarkDao;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.fragment.dialog.AddCollectionDialog;
import com.qq.ac.android.fragment.dialog.PurchaseDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ComicChapterListResponse;
import com.qq.ac.android.http.api.ComicDetailResponse;
import com.qq.ac.android.http.api.ComicInfoResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.util.BitmapCacheUtils;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.view.IconTextView;
import com.qq.ac.android.view.LoadingReadingView;
import com.qq.ac.android.view.MySeekBar;
import com.qq.ac.android.view.SendDanmuView;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseReadingActivity extends BaseActionBarActivity implements NetWorkManager.OnNetWorkChangeListener,
		View.OnClickListener, ShareUtil.OnSharedCallBackListener {

	/**
	 * Preference key for the handedness choice. hideAllSecondMenu writes isRighthand under it, and
	 * initViewStubForSetting reads it back with right-handed as the default.
	 */
	public static final String READ_IS_RIGHT_HAND = "READ_IS_RIGHT_HAND";

	/**
	 * Scroll direction passed between reading activities. InitReadingState maps it to the normal
	 * vertical state, and change_handler sends it for message 2.
	 */
	public static final String READ_SCROLL_LEFT = "READ_SCROLL_LEFT";

	/**
	 * Opposite scroll direction. InitReadingState maps it to READING_STATE_VERTICAL_JAPAN, and
	 * change_handler sends it for message 3.
	 */
	public static final String READ_SCROLL_RIGHT = "READ_SCROLL_RIGHT";

	/**
	 * roll mode: 卷轴翻页：当前有多少页，当前是第几页
	 */
	public int currentPage = 10000;
	
	/**
	 * 加载动画相关
	 */
	public final int LOADING_LAYOUT_HEIGHT = 150;

	/**
	 * 获取到所有数据
	 */
	public static List<Picture> readingImageInfoList = new ArrayList<Picture>();

	/**
	 * 所有的章节
	 */
	public static HashMap<String, List<Picture>> readingChapterList = new HashMap<String, List<Picture>>();
	
	/**
	 * roll mode：卷轴翻页需要使用到的指针
	 */
	public static int readingImageInfoIndex = 0;

	/**
	 * 当前的具体信息
	 */
	public static List<Picture> currentImageInfoList = new ArrayList<Picture>();

	/**
	 * Chapter that owns the picture at readingImageInfoIndex. It is static like the other reading
	 * collections, so it survives the switch between reading activities. onDestroy resets it only
	 * when no such switch is under way.
	 */
	public static Chapter currentChapter;

	/**
	 * Position of currentChapter in chapterInfoList. After checkChapterOrder the list runs from
	 * highest to lowest seq_no. So the next chapter sits at this index minus one and the previous
	 * chapter at this index plus one.
	 */
	public static int currentChapterIndex;

	/**
	 * Id of the chapter being read. It comes from the intent or a push payload, and
	 * updateChapterList, changeChapter and changeChapterMsg then keep it in step.
	 */
	public static String currentChapterId;

	/**
	 * 列出所有的章节
	 */
	public static List<Chapter> chapterInfoList = new ArrayList<Chapter>();

	/**
	 * Set just before a mode-switching restart. onResume of the new activity calls
	 * changeReadingStateShowGuide once and clears the flag.
	 */
	public static boolean isShouldReadingShowGuide = false;

	/**
	 * Built lazily by getReadingImageLoader and shared by every reading activity, together with
	 * readingCache.
	 */
	static ImageLoader readingImageLoader = null;

	/**
	 * 全局缓存
	 */
	public static BitmapCacheUtils readingCache = new BitmapCacheUtils(2);

	/**
	 * 卷轴：上次滑到的位置、那次滑倒的位置
	 */
	public boolean isRefreshTop;

	public int scrollY = 0;

	public int previousFirstVisibleItem = 0;

	public long previousEventTime = 0;

	public double speed = 0;

	public int current_top;

	public int current_bottom;
	
	public int current_offest;

	public String scroll_direction;

	/**
	 * 获取已经阅读完毕的章节
	 */
	public List<String> already_read_chapter = new ArrayList<String>();

	/**
	 * True once a chapter list from the network has replaced the list. Lists taken from the cache
	 * or from local storage leave it false, so startread and netWorkChange still trigger a
	 * background refresh.
	 */
	public boolean isChapterListComplete = false;

	/**
	 * Comic being read. When it is null after initView, startComicInfoRequest fetches it, and
	 * setSuperView finishes the activity if it is still missing.
	 */
	public Comic comicBook;
	
	/**
	 * Comic id from a push notification payload. When set, initView replaces comicBook with the
	 * locally stored comic of that id.
	 */
	public String comic_id;

	/**
	 * Picture at readingImageInfoIndex. Its chapter-local index drives the page counter, bookmarks
	 * and the seek bar. A non-null value tells onImageInfoListFailed that reading is already under
	 * way.
	 */
	public Picture currentImageInfo;

	/**
	 * Chapter offered in the last purchase dialog. onPaySuccess uses it to pick which picture list
	 * to reload, and onActivityResult reopens the dialog for it.
	 */
	public Chapter toPurchaseChapter;

	/**
	 * Trace id from the launching intent. It is passed to the reading time statistics and on to
	 * the next reading activity.
	 */
	private String trace_id;

	/**
	 * Posts the share task on each weibo share broadcast. It is registered in onNewCreate and
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver weiboShareReceiver;

	/**
	 * Chapter lookup by id, rebuilt from chapterInfoList on every updateChapterList call. Picture
	 * callbacks, purchases and bookmarks resolve chapter ids through it.
	 */
	public Map<String, Chapter> chapterInfoMaps;

	/**
	 * roll mode：添加显示信息（该信息顶在liswView上）
	 */
	public RelativeLayout currentView;

	public LoadingReadingView mGif_Loading;

	/**
	 * Fade played on the loading layer. loadingOutListener fills the progress at its start and
	 * stops the loading view at its end.
	 */
	public Animation loadingOut;

	/**
	 * Threshold compared with the time reported by the loading view. Once it is exceeded,
	 * timeChangeListener either starts reading or shows the timeout screen.
	 */
	public final long OUT_LOADING_TIME = 10000;

	/**
	 * Makes the timeout handling in timeChangeListener run only once per load. The refresh button
	 * clears it again.
	 */
	public boolean isLoadingTimeOut = false;

	public TextView mTv_ReadPage;

	public TextView mTv_ReadNetwork;

	public TextView mTv_ReadTime;

	/**
	 * Cover shown under every second-level panel. Its visibility is what isSecondMenuShow reports,
	 * and a tap on it closes all the panels.
	 */
	public View mView_Cover_For_Second;

	/**
	 * Overlay whose background alpha darkens the page, both below the lowest manual brightness and
	 * in night mode.
	 */
	public View mView_Windown_Bright;

	public View mView_Read_Info;

	/**
	 * roll mode：状态控制
	 */
	public String current_Reading_State;

	/**
	 * Whether the next network chapter list should also load pictures, and whether its failure
	 * should show the timeout screen. loadNetworkAllChapter sets it for each request.
	 */
	public boolean toShow = false;

	/**
	 * True from the start to the end of a top menu slide. While it is true, showMenu and hideMenu
	 * do nothing, so the in and out animations never overlap.
	 */
	public boolean isFirstMenuAnimationRunning = false;

	/**
	 * 控制状态(阅读页和转页需要)
	 */
	public boolean isChangeActivity = false;

	/**
	 * Reading state picked in the settings panel. hideAllSecondMenu switches activities only when
	 * it differs from current_Reading_State.
	 */
	public String change_reading_State = READING_STATE_ROLL;

	/**
	 * Handedness chosen in the settings panel. It is persisted under READ_IS_RIGHT_HAND when the
	 * panel closes.
	 */
	public boolean isRighthand = true;

	/**
	 * The four reading states are compared by string value. changeReadingState maps them, in this
	 * order, to codes 1 to 4 for statistics and for change_handler.
	 */
	private static final String READING_STATE_ROLL = "READ_STATE_ROLL";

	private static final String READING_STATE_VERTICAL_NORMAL = "READ_STATE_VERTICAL_NORMAL";

	private static final String READING_STATE_VERTICAL_JAPAN = "READ_STATE_VERTICAL_JAPAN";

	private static final String READING_STATE_ROLL_HORIZONTAL = "READ_STATE_ROLL_HORIZONTAL";

	/**
	 * Blocks a second purchase dialog while one is open. Every purchase callback and payment
	 * result clears it.
	 */
	private boolean isStartBuy = false;

	/**
	 * Page turns since the last pgv report. reportChangePgvCount resets it on each chapter change
	 * and on the final destroy.
	 */
	private int pageChangeCount = 0;

	/**
	 * Page turns over the whole life of the activity, reported once in onDestroy.
	 */
	private int pageChangeCount_MTA = 0;

	/**
	 * Brightness mode flags. System and night mode exclude each other, and both false means the
	 * manual level from the seek bar.
	 */
	private boolean isUseSystemBright = true;

	private boolean isUseNightBright = true;

	/**
	 * 顶部
	 */
	public ViewStub mStub_Menu;

	/**
	 * Inflated menu root. It stays null until initViewStubForMenu runs, which lets that method
	 * inflate the menu only once.
	 */
	public View mView_Menu;

	public RelativeLayout mRel_Top_Msg;

	public RelativeLayout mRel_Top_Comment;

	public IconTextView mIv_Top_Back;

	public TextView mTv_Top_Title;

	public LinearLayout mLin_Change_To_Pre;

	public LinearLayout mLin_Change_To_Next;

	public LinearLayout mLin_Top_Share;

	public LinearLayout mLin_Top_Point;

	public LinearLayout mLin_Bottom_download;

	public TranslateAnimation inFromTop;

	public TranslateAnimation outToTop;

	/**
	 * 中间
	 */
	public RelativeLayout mRel_Send_Danmu;

	public ImageView mIv_Type_One;

	public ImageView mIv_Type_Two;

	/**
	 * Danmu display preference, stored under IS_SHOW_DANMU and toggled from the menu.
	 */
	public boolean isShowDanmu = true;

	/**
	 * Send panel that showSendDanmuView adds over the page. There is at most one, because a
	 * non-null value skips creation.
	 */
	private SendDanmuView sendDanmuView;

	public ImageView mIv_Comment_Point;
	public LinearLayout mLin_Danmu_Open_Or_Close;

	public IconTextView mIv_Danmu;

	/**
	 * 底部
	 */

	public MySeekBar mSeekBar_Progress;

	public TextView mTv_Progress_Msg;

	public LinearLayout mLin_Bottom_Msg;

	public LinearLayout mLin_Bottom_Btn;

	public LinearLayout mLin_Bottom_Chapter;

	public LinearLayout mLin_Top_Bookmark;
	public LinearLayout mLin_Comic_Detail;

	public LinearLayout mLin_Screen_Shot;
	public LinearLayout mLin_Top_Point_Layout;// 点评和截屏整个布局

	public View mView_Screen_Shot;

	public LinearLayout mLin_Bottom_Brightness;

	public RelativeLayout mRel_Bottom_Screen_Orientation;

	public LinearLayout mLin_Bottom_Setting;

	public IconTextView mIt_setting;

	public RelativeLayout mRel_setting;

	public TranslateAnimation inFromBottom;

	public TranslateAnimation outToBottom;

	/**
	 * Menu visibility as last requested. It changes when an animation starts, while the views are
	 * set to GONE only when outToTop ends.
	 */
	public boolean isShowMenu = true;

	/**
	 * 其他子功能
	 */
	public ViewStub mStub_Bookmark;

	public View mView_Bookmark;

	public LinearLayout mLin_Add_Or_Read_Bookmark;

	public LinearLayout mLin_Add_Bookmark;

	public LinearLayout mLin_Read_Bookmark;

	public LinearLayout mLin_Bookmark;

	public ListView mLv_Bookmark;

	public BookmarkAdapter mBookmarkAdapter;

	public List<Bookmark> mBookmarkList;
	/**
	 * 屏幕亮度调节
	 */
	public ViewStub mStub_Brightness;

	public View mView_Brightness;

	public LinearLayout mLin_Brightness_Set;

	public SeekBar mSeekBar_Brightness;

	public ImageView mIv_Is_Use_System_Bright;

	public TextView mTv_Is_Use_System_Bright;

	public ImageView mIv_Is_Use_Night_Bright;

	public TextView mTv_Is_Use_Night_Bright;

	/**
	 * 阅读状态设置
	 */
	public ViewStub mStub_Setting;

	public View mView_Setting;

	public RelativeLayout mRel_Reading_state;

	public ImageView mLv_State_Vertical;

	public ImageView mLv_State_Vertical_Selected;

	public ImageView mLv_State_Roll;

	public ImageView mLv_State_Roll_Selected;

	public ImageView mLv_State_Japan;

	public ImageView mLv_State_Japan_Selected;

	public LinearLayout mLin_Left_Hand_Read;

	public ImageView mIv_Left_Hand_Read;

	public LinearLayout mLin_Right_Hand_Read;

	public ImageView mIv_Right_Hand_Read;

	/**
	 * 提示
	 */
	public View mView_Guide_Horizontal;

	public View mView_Guide_Left;

	public View mView_Guide_Right;

	public View mView_Guide_Roll;

	public View mView_Normal_Guide_Vertical;

	public ViewStub mStub_Guide_Horizontal;

	public ViewStub mStub_Guide_Left;

	public ViewStub mStub_Guide_Right;

	public ViewStub mStub_Guide_Roll;

	public ViewStub mStub_Normal_Guide_Vertical;

	public View mView_Guide_Riman;

	public ViewStub mStub_Guide_Riman;

	public ImageView mIv_Riman_Guide;

	/**
	 * 阅读配置:新增栏目
	 */
	public LinearLayout mLin_QQ_Friend;

	public LinearLayout mLin_QQ_Zone;

	public LinearLayout mLin_Sina_Weibo;

	public LinearLayout mLin_Wechat_Friend;

	public LinearLayout mLin_Wechat_Circle;

	public LinearLayout mLin_Share;

	public LinearLayout mLin_Save_Local;

	public TextView mTv_Cancel_Share;

	public ViewStub mStub_Share;

	public View mView_Share;

	/**
	 * 横屏
	 */
	public boolean isClickMenuAfterRead = false;

	/**
	 * 错误信息
	 */
	public RelativeLayout mRel_Loading;

	public View mView_Loading;

	public ImageView mIv_Loading_Back;

	public TextView mTv_Loading_Refresh;

	public TextView mTv_Loading_Buy;

	public TextView mTv_Loading_Msg;

	public TextView mTv_NetWorkCheck;

	/**
	 * Chapters whose picture request failed with code -113 while reading was under way.
	 * loadNextChapter and loadPreChapter skip them until onPaySuccess clears the list.
	 */
	public List<String> error_chapter_id_list = new ArrayList<String>();

	/**
	 * 卷轴
	 */
	public boolean isRollTop = false;

	/**
	 * onImageInfoListFailed reads the roll-mode end flags here. In the roll states it offers
	 * purchase or login only when isRollTheFirstItem or isRollTheLastItem is set.
	 */
	public boolean isRollTheFirstItem = false;

	public boolean isTopPurchaseShowed = false;

	public boolean isRollBottomEnd = false;

	public boolean isRollTheLastItem = false;

	public boolean isBottomPurchaseShowed = false;

	public ProgressBar mPro_Battery;

	/**
	 * Builds the shared image loader once, with a disk cache under cache/reading/. The size in MB
	 * is 30% of free SD space when that exceeds 100 MB, otherwise all of it, and it is capped at
	 * 1024. For example, 5000 MB free gives 1500, capped to 1024, while 80 MB free stays 80.
	 */
	public static ImageLoader getReadingImageLoader() {
		if (readingImageLoader == null) {
			long size = DeviceManager.GetSDFreeMBSize();
			if (size > 100) {
				size = (long) (size * 0.3);
			}

			if (size > 1024) {
				size = 1024;
			}
			// Converts the MB figure to bytes. At the 1024 cap this is 2^30, which still fits in
			// an int.
			RequestQueue queue = Volley.newImageRequestQueue(PathManager.getFolder("cache/reading/"), (int) size * 1024
					* 1024);
			readingImageLoader = new ImageLoader(queue, readingCache);
		}

		return readingImageLoader;
	}

	/**
	 * Shows the first-run reading guide as a full-screen window overlay added through
	 * WindowManager, so it sits above the whole reader layout. startread posts it with a 500 ms
	 * delay.
	 */
	private Handler guide_handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			WindowManager mWindowManager = getWindowManager();
			final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
			LayoutInflater inflater = LayoutInflater.from(BaseReadingActivity.this);
			final View guide_view = inflater.inflate(R.layout.layout_guide_reading, null);
			final ImageView iv_guide_comment = (ImageView) guide_view.findViewById(R.id.iv_guide_comment);
			final ImageView iv_guide_more = (ImageView) guide_view.findViewById(R.id.iv_guide_more);
			final ImageView iv_guide_more_list = (ImageView) guide_view.findViewById(R.id.iv_guide_more_list);
			final ImageView iv_guide_download = (ImageView) guide_view.findViewById(R.id.iv_guide_download);
			RelativeLayout.LayoutParams params_download =
					(RelativeLayout.LayoutParams) iv_guide_download.getLayoutParams();
			// Pushes the download hint one fifth of the screen width from the left, for example
			// 216 px on a 1080 px wide screen.
			params_download.leftMargin = ScreenUtils.getScreenWidth() / 5;
			iv_guide_download.setLayoutParams(params_download);

			// Each tap advances one step. The first three taps swap the visible hint from comment
			// to more, more list and download. The fourth tap removes the overlay and stores the
			// preference flag, so startread never posts the guide again.
			guide_view.setOnClickListener(new View.OnClickListener() {

					int index = 0;

					@Override
					public void onClick(View v) {
						if (index == 0) {
							iv_guide_comment.setVisibility(View.GONE);
							iv_guide_more.setVisibility(View.VISIBLE);
						} else if (index == 1) {
							iv_guide_more.setVisibility(View.GONE);
							iv_guide_more_list.setVisibility(View.VISIBLE);
						} else if (index == 2) {
							iv_guide_more_list.setVisibility(View.GONE);
							iv_guide_download.setVisibility(View.VISIBLE);
						} else {
							mWindowManager.removeView(guide_view);
							SharedPreferencesUtil.saveBoolean("reading_guide_6.2.0", true);
						}

						index++;
					}
				});
			mWindowManager.addView(guide_view, params);
		}
	};

	/**
	 * Restarts reading in another activity for the code posted by changeReadingState: 1 roll, 2
	 * vertical normal, 3 vertical japan, 4 horizontal, and any other code roll. The intent carries
	 * the comic, chapter, flat picture index and trace id. isChangeActivity keeps onDestroy from
	 * clearing the static lists the next activity reads.
	 */
	private Handler change_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent();
			intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
			intent.putExtra("STR_MSG_CHAPTER_ID", currentChapterId);
			intent.putExtra("INT_MSG_IMAGE_INDEX", readingImageInfoIndex);
			intent.putExtra("STR_MSG_TRACE_ID", trace_id);
			intent.putExtra("STR_MSG_IS_CHAPTERLIST_COMPLETE", isChapterListComplete);
			if (msg.what == 1) {// ------>进入阅读设置（由其他模式 转 卷轴模式）
				isShouldReadingShowGuide = true;
				isChangeActivity = true;
				intent.setClass(BaseReadingActivity.this, RollPaperReadingActivity.class);
			} else if (msg.what == 2 || msg.what == 3) {// ------>转到竖屏翻页（普通或日漫）
				// Switching between the two vertical directions needs no new activity. The
				// vertical reader only flips scroll_direction, shows the guide and redraws in
				// place.
				if (BaseReadingActivity.this instanceof VerticalReadingActivity) {
					initViewStubForRimanGuid();
					if (msg.what == 2) {
						scroll_direction = READ_SCROLL_LEFT;
					} else {
						scroll_direction = READ_SCROLL_RIGHT;
					}
					changeReadingStateShowGuide();
					// Updating current_Reading_State before the redraw means hideAllSecondMenu no
					// longer sees a pending change.
					current_Reading_State = change_reading_State;
					showLoadingAndHideComic();
					refreshPage();
					return;
				} else {
					if (msg.what == 2) {
						intent.putExtra("STR_MSG_SCROLL_DIRECTION", READ_SCROLL_LEFT);
					} else {
						intent.putExtra("STR_MSG_SCROLL_DIRECTION", READ_SCROLL_RIGHT);
					}
				}

				isShouldReadingShowGuide = true;
				isChangeActivity = true;
				intent.setClass(BaseReadingActivity.this, VerticalReadingActivity.class);

			} else if (msg.what == 4) {
				isShouldReadingShowGuide = true;
				isChangeActivity = true;
				intent.setClass(BaseReadingActivity.this, ReadingActivity.class);
			} else {
				isShouldReadingShowGuide = true;
				isChangeActivity = true;
				intent.setClass(BaseReadingActivity.this, RollPaperReadingActivity.class);
			}

			startActivity(intent);
			finish();
		}
	};

	/**
	 * Hides the menu two seconds after startread shows the pages, unless the user has pressed a
	 * control since then.
	 */
	private Handler auto_hide_menu_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!isClickMenuAfterRead) {
				hideMenu();
			}
		}

	};

	/**
	 * Registers the share callback and the login and weibo share receivers. onDestroy undoes each
	 * of them, so these registrations must stay paired with it.
	 */
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		// Pans rather than resizes when the keyboard opens, so the reader layout keeps its size.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		ShareUtil.addCallBackListener(this);
		BroadcastController.registerLoginReceiver(BaseReadingActivity.this, loginStateReceiver);
		MtaUtil.OnIntelligenceReadingAction();
		weiboShareReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				UserTaskHelper.postShareTask(getActivity());
			}
		};
		BroadcastController.registerWeiboShareReceiver(BaseReadingActivity.this, weiboShareReceiver);
	}

	/**
	 * 控制截屏
	 * @param book
	 */
	private void snapshotSwitch(Comic book) {
		// FLAG_SECURE, available from Honeycomb on, blocks screenshots and screen recording of the
		// window. It is set only for comics whose vip state is 2 and is never cleared here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (book != null) {
				if (book.getVip_state() == 2) {
					getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
							WindowManager.LayoutParams.FLAG_SECURE);
					return;
				}
			}
		}
	}

	/**
	 * Reuses this activity for another comic or chapter. All shared reading state is reset before
	 * the new extras are read, so no pictures of the previous comic stay in the flat list.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readingImageInfoList.clear();
		// refreshPage runs right after the flat list is cleared, so the page view drops its old
		// pages before the new load starts.
		refreshPage();
		readingChapterList.clear();
		currentImageInfoList.clear();
		chapterInfoList.clear();
		currentImageInfo = null;
		currentChapter = null;
		currentChapterIndex = 0;
		currentPage = 10000;
		current_offest = 0;
		scrollY = 0;
		current_top = 0;
		current_bottom = 0;

		comicBook = (Comic) intent.getSerializableExtra("OBJ_MSG_COMIC_BOOK");
		currentChapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
		readingImageInfoIndex = intent.getIntExtra("INT_MSG_IMAGE_INDEX", 0);
		trace_id = getIntent().getStringExtra("STR_MSG_TRACE_ID");
		scroll_direction = getIntent().getStringExtra("STR_MSG_SCROLL_DIRECTION");
		isChapterListComplete = getIntent().getBooleanExtra("STR_MSG_IS_CHAPTERLIST_COMPLETE", false);
		// setView restarts the load for the new comic, and the secure flag is then evaluated again
		// for it.
		setView();
		snapshotSwitch(comicBook);
	}

	/**
	 * Hook run by initView, onNewIntent and the comic info response once comicBook is set. It is
	 * empty in this class.
	 */
	public void setView() {
	};

	/**
	 * Shared part of the view setup. It finishes when no comic could be resolved. Otherwise it
	 * applies the secure flag, fixes the reading state and inflates the menu, which reads
	 * current_Reading_State to decide whether the seek bar turns pages.
	 */
	public void setSuperView() {
		if (comicBook == null) {
			finish();
		} else {
			snapshotSwitch(comicBook);
			InitReadingState();
			initViewStubForMenu();
		}
	}

	/**
	 * The entry statistics run only on the first call, while current_Reading_State is still null.
	 * The state itself always follows the running activity class: roll paper, horizontal, or
	 * vertical with scroll_direction picking normal or japan. Copying it into change_reading_State
	 * leaves no switch pending.
	 */
	public void InitReadingState() {
		if (current_Reading_State == null && comicBook != null) {
			// Comics whose is_japan is "2" report category 3. Comics with is_strip 2 report 1 plus
			// the last read state, and all others report 2.
			if (comicBook.getIs_japan() != null && comicBook.getIs_japan().equals("2")) {
				MtaUtil.OnReadStripV640(3, 0);
			} else {
				if (comicBook.getIs_strip() == 2) {
					MtaUtil.OnReadStripV640(1, 0);
					MtaUtil.OnReadStripV640(0, ComicBookUtil.checkReadStateForLast());
				} else {
					MtaUtil.OnReadStripV640(2, 0);
				}
			}
		}

		if (this instanceof RollPaperReadingActivity) {
			current_Reading_State = READING_STATE_ROLL;
		} else if (this instanceof ReadingActivity) {
			current_Reading_State = READING_STATE_ROLL_HORIZONTAL;
		} else {
			if (scroll_direction.equals(READ_SCROLL_RIGHT)) {
				current_Reading_State = READING_STATE_VERTICAL_JAPAN;
			} else {
				current_Reading_State = READING_STATE_VERTICAL_NORMAL;
			}
		}

		if (current_Reading_State.equals(READING_STATE_ROLL)) {
			MtaUtil.OnReadingModel(1, 0, 0);
		} else if (current_Reading_State.equals(READING_STATE_VERTICAL_NORMAL)) {
			MtaUtil.OnReadingModel(2, 0, 0);
		} else if (current_Reading_State.equals(READING_STATE_VERTICAL_JAPAN)) {
			MtaUtil.OnReadingModel(3, 0, 0);
		} else if (current_Reading_State.equals(READING_STATE_ROLL_HORIZONTAL)) {
			MtaUtil.OnReadingModel(4, 0, 0);
		}

		change_reading_State = current_Reading_State;
	}

	/**
	 * Picks the next load step from what is already in memory. With no chapters in memory or
	 * cache, it shows loading and fetches the list. If the current chapter cannot be resolved,
	 * updateChapterList has already sent a network request and this call stops. Otherwise it loads
	 * the picture list, or starts reading at once when pictures are already present, for example
	 * after a mode switch kept the static lists.
	 */
	public void checkChapterAndRead() {
		if ((chapterInfoList == null || chapterInfoList.size() == 0) && !readCacheChapterList()) {
			showLoadingAndHideComic();
			loadComicChapterList();
		} else {
			if (updateChapterList()) {
				if (readingImageInfoList == null || readingImageInfoList.size() == 0) {
					loadComicPicList();
				} else {
					startread();
				}
			}
		}
	}

	/**
	 * Runs only when both the flat list and the current chapter's pictures are present. It clamps
	 * the index and shows the page. It starts the reading time statistics, preloads neighbouring
	 * chapters and refreshes an unconfirmed chapter list. It then schedules either the first-run
	 * guide or the menu auto-hide.
	 */
	public void startread() {
		if (readingImageInfoList != null && readingImageInfoList.size() != 0 && currentImageInfoList != null
				&& currentImageInfoList.size() != 0) {
			UserTaskHelper.postViewTask(getActivity(), comicBook.getId());
			MtaUtil.OnReadingTimeStart(comicBook.getId(), currentChapterId, trace_id);
			MtaUtil.OnReadingTimeForComicStart(comicBook.getId(), comicBook.getTitle(), trace_id);

			// Clamp example with 20 pictures loaded: an index of 25 becomes 19, and -3 becomes 0.
			if (readingImageInfoIndex < 0) {
				readingImageInfoIndex = 0;
			} else if (readingImageInfoIndex >= readingImageInfoList.size()) {
			    // this status depicate the show has reach the end of the page.
				readingImageInfoIndex = readingImageInfoList.size() - 1;
			}

			currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
			showComicAndHideLoading();
			refreshPage();
			setNetWorkText();
			setTimeAndPower();
			// start reading by start cache next chapter for user
			if (!isCurrentLastChapter() && isChapterCanLook(currentChapterIndex - 1)) {
				// The next chapter is at currentChapterIndex - 1 because the list is in descending
				// seq order. The isCurrentLastChapter check before it keeps isChapterCanLook from
				// being asked for index -1.
				loadNextChapter();
			}

			// The previous chapter is at currentChapterIndex + 1, guarded the same way against
			// running past the end. A neighbour with icon type 3 that is not downloaded is not
			// preloaded.
			if (!isCurrentFirstChapter() && isChapterCanLook(currentChapterIndex + 1)) {
				loadPreChapter();
			}

			if (!isChapterListComplete) {
				loadNetworkAllChapter(false);
			}

			changePageMsg();

			// The horizontal reader never gets the overlay guide. It, and readers who have already
			// seen the guide, get the two-second menu auto-hide instead.
			if (!current_Reading_State.equals(READING_STATE_ROLL_HORIZONTAL)
					&& !SharedPreferencesUtil.readBoolean("reading_guide_6.2.0", false)) {
				guide_handle.sendEmptyMessageDelayed(0, 500);
			} else {
				auto_hide_menu_handler.sendEmptyMessageDelayed(0, 2000);
			}

			// The japan-direction hint appears only if no reading state was ever saved, the reader
			// is in japan direction and the hint flag is unset. Saving the flag makes the hint
			// show once.
			String read_state = SharedPreferencesUtil.readString("READING_STATE", "");

			if ((read_state == null || read_state.equals("")) && current_Reading_State.equals(READING_STATE_VERTICAL_JAPAN)
					&& !SharedPreferencesUtil.readBoolean("reading_riman_guide_6.2.0", false)) {
				initViewStubForRimanGuid();
				changeReadingStateShowGuide();
				SharedPreferencesUtil.saveBoolean("reading_riman_guide_6.2.0", true);
			}
		}
	}

	/**
	 * Reads the launch extras and binds the status views inside currentView, so currentView must
	 * be set before this call. It also registers the network listener and the per-minute clock
	 * receiver, both removed in onDestroy. A push click can supply a comic id, in which case the
	 * local comic store is checked before the network.
	 */
	public void initView() {
		Intent intent = getIntent();
		comicBook = (Comic) intent.getSerializableExtra("OBJ_MSG_COMIC_BOOK");
		currentChapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
		readingImageInfoIndex = intent.getIntExtra("INT_MSG_IMAGE_INDEX", 0);
		trace_id = getIntent().getStringExtra("STR_MSG_TRACE_ID");
		scroll_direction = getIntent().getStringExtra("STR_MSG_SCROLL_DIRECTION");
		isChapterListComplete = getIntent().getBooleanExtra("STR_MSG_IS_CHAPTERLIST_COMPLETE", false);
		mTv_ReadPage = (TextView) currentView.findViewById(R.id.readPage);
		mTv_ReadNetwork = (TextView) currentView.findViewById(R.id.readNetwork);
		mTv_ReadTime = (TextView) currentView.findViewById(R.id.readTime);
		mPro_Battery = (ProgressBar) currentView.findViewById(R.id.battery);
		mView_Cover_For_Second = currentView.findViewById(R.id.view_cover_second);
		mView_Windown_Bright = currentView.findViewById(R.id.window_bright);
		mView_Read_Info = findViewById(R.id.readinfo);

		mView_Cover_For_Second.setOnClickListener(this);
		NetWorkManager.getInstance().addNetWorkListener(BaseReadingActivity.this);

		loadingOut = AnimationUtils.loadAnimation(this, R.anim.loading_out);
		loadingOut.setAnimationListener(loadingOutListener);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(everyMinuteReceiver, filter);

		// Push info is read after the intent extras, so its chapter id takes precedence over the
		// one in the intent.
		getXgClickInfo();

		if (comicBook == null) {
			startComicInfoRequest();
		} else {
			if (comic_id != null) {
				this.comicBook = ComicFacade.getComic(Integer.parseInt(this.comic_id));
				if (comicBook == null) {
					startComicInfoRequest();
					return;
				}
			}
			setView();
		}
	}

	/**
	 * Reads the notification click that started this activity, if any. Its custom content is a
	 * JSON object with comic_id and chapter_id. comic_id is assigned first, so a payload that
	 * lacks only chapter_id still sets the comic, and a JSONException leaves any field not yet
	 * assigned unchanged.
	 */
	private void getXgClickInfo() {
		xgClick = XGPushManager.onActivityStarted(this);
		// xgClick有可能为null
		if (xgClick != null) {
			String content = xgClick.getCustomContent();
			if (!(content == null || content.length() == 0)) {
				JSONObject json = null;
				try {
					json = new JSONObject(content);
					comic_id = json.getString("comic_id");
					currentChapterId = json.getString("chapter_id");
				} catch (JSONException e) {
				}
			}
		}
	}

	/**
	 * Requests the pictures of the chapter after the current one, index - 1 in the descending
	 * list. It does nothing if that chapter is already merged or its last request failed with code
	 * -113. Lists held locally come back synchronously through the same path.
	 */
	public void loadNextChapter() {
		if (!isCurrentLastChapter()) {
			String nextChapterId = chapterInfoList.get(currentChapterIndex - 1).getId();
			if (!readingChapterList.containsKey(nextChapterId) && !error_chapter_id_list.contains(nextChapterId))
				startChapterPictureListRequest(comicBook.getId(), nextChapterId);
		}

	}

	/**
	 * Mirror of loadNextChapter for the previous chapter at index + 1, with the same merged and
	 * failed checks.
	 */
	public void loadPreChapter() {
		if (!isCurrentFirstChapter()) {
			String preChapterId = chapterInfoList.get(currentChapterIndex + 1).getId();
			if (!readingChapterList.containsKey(preChapterId) && !error_chapter_id_list.contains(preChapterId))
				startChapterPictureListRequest(comicBook.getId(), preChapterId);
		}
	}
	
	/**
	 * 加载所有章节列表
	 */
	public void loadLocalAllChapter() {
		// Loads the chapter list stored for downloaded content. The result arrives in
		// loadLocalAllChapterListener.
		ComicChapterManager.getInstance().loadLocalAllChapter(loadLocalAllChapterListener, comicBook.getId());
	}

    /**
     * 本地章节列表加载结果
     */
	public ComicChapterManager.OnChapterInfoResponseListener loadLocalAllChapterListener =
            new ComicChapterManager.OnChapterInfoResponseListener() {

                // A local list is treated as provisional. isChapterListComplete stays false and a
                // silent network refresh follows, while the current chapter's pictures load from
                // the local list right away.
                @Override
                public void onChapterInfoResponse(int result, List<Chapter> list) {
            		if (chapterInfoList == null || list == null) {
            			return;
            		} else {
                		isChapterListComplete = false;
                		chapterInfoList.clear();
                		chapterInfoList.addAll(list);
                		updateChapterList();
                		loadComicPicList();
                		loadNetworkAllChapter(false);
                    }
                }

                // With no local list, the network list is fetched with toShow false, so its
                // arrival does not call loadComicPicList.
                @Override
                public void onChapterInfoFailed(String comic_id) {
                    loadNetworkAllChapter(false);
                }
            };

	/**
	 * 加载图片列表
	 */
	public void loadComicPicList() {
		// Always targets currentChapterId; neighbours go through loadNextChapter and
		// loadPreChapter.
		startChapterPictureListRequest(comicBook.getId(), currentChapterId);
	}

	/**
     * 更新章节列表
	 * @return
	 */
	public boolean updateChapterList() {
		// Normalises the order, rebuilds the id map, then resolves currentChapter. An unknown id
		// with an unconfirmed list sends a refresh that loads pictures when it arrives, and the
		// method returns false. With a confirmed list it falls back to the last element, the
		// lowest seq_no: for a list of seq 12 down to 1, that is chapter seq 1.
		checkChapterOrder();
		chapterInfoMaps = CollectionUtil.getIdMap(chapterInfoList);
		if (currentChapterId != null) {
			currentChapter = chapterInfoMaps.get(currentChapterId);
		}

		if (currentChapter == null) {
			if (!isChapterListComplete) {
				loadNetworkAllChapter(true);
				return false;
			} else {
				currentChapter = chapterInfoList.get(chapterInfoList.size() - 1);
				currentChapterId = currentChapter.getId();
			}
		}

		currentChapterIndex = chapterInfoList.indexOf(currentChapter);
		return true;
	}
	
	/**
	 * 加载所有章节列表（需要区分请求成功是否需要显示
	 * @param toShow
	 */
	public void loadNetworkAllChapter(boolean toShow) {
		// Stored on the activity, so a later call changes the flag for any request still in
		// flight.
		this.toShow = toShow;
		startComicChapterListRequest(comicBook.getId());
	}

	/**
	 * Change Chapter,because it will clear the page so it will
	 * show chapter.
	 *
	 * @param image_index
	 *            the first index to read in this chapter.
	 */

	public void changeChapter(int index, int image_index) {

		// Jumps to any chapter by dropping every merged list, so only the target chapter and its
		// neighbours load afresh. image_index becomes the flat index, which holds because the flat
		// list will start with this chapter alone. Non-vertical readers also set currentPage to
		// one more than it.
		readingChapterList.clear();
		readingImageInfoList.clear();
		readingChapterList.clear();
		currentImageInfoList.clear();
		readingImageInfoIndex = 0;
		currentImageInfo = null;

		// Redraws with the empty lists so the old pages disappear while the new chapter loads.
		refreshPage();

		currentChapter = chapterInfoList.get(index);
		currentChapterId = currentChapter.getId();
		currentChapterIndex = chapterInfoList.indexOf(currentChapter);// ---找到当前
		readingImageInfoIndex = image_index;
		if (!(this instanceof VerticalReadingActivity)) {
			currentPage = readingImageInfoIndex + 1;
		}
		showLoadingAndHideComic();
		startChapterPictureListRequest(comicBook.getId(), currentChapterId);
	}

	/**
	 * 加载信息相关
	 */
	public void setNetWorkText() {
		// Sets the network label under the page. A downloaded chapter shows the no-network text.
		// Otherwise only a wifi status is shown, and anything else leaves the label blank. The
		// no_wifi_for_read toast appears unless the status code is 4 or 0 or the chapter is on
		// disk.
		if (comicBook == null || currentChapter == null) {
			return;
		}

		boolean isDownloadAndExists = DownloadFacade
				.isComicChapterDownloadedAndFileExists(comicBook.getId(), currentChapter.getId());
		if (NetWorkManager.getInstance().getNetstat() != 4 && NetWorkManager.getInstance().getNetstat() != 0
				&& !isDownloadAndExists) {
			ToastUtil.showToast(R.string.no_wifi_for_read);
		}

		if (isDownloadAndExists) {
			mTv_ReadNetwork.setText(getResources().getString(R.string.network_none));
		} else {
			if (getString(R.string.network_wifi).equals(NetWorkManager.getInstance().getNetworkStatus())) {
				mTv_ReadNetwork.setText(NetWorkManager.getInstance().getNetworkStatus());
			} else {
				mTv_ReadNetwork.setText("");
			}
		}
	}

	/**
	 * Shows the clock as HH:mm and the battery level. everyMinuteReceiver refreshes both once a
	 * minute.
	 */
	public void setTimeAndPower() {
		mTv_ReadTime.setText(StringUtil.getDateString("HH:mm"));
		mPro_Battery.setProgress(DeviceManager.getInstance().getBatteryLevel());
	}

	/**
	 * Registered in initView for ACTION_TIME_TICK, which the system sends at each minute change.
	 */
	public final BroadcastReceiver everyMinuteReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				setTimeAndPower();
			}
		}
	};

	/**
	 * The list runs from highest to lowest seq_no, so index 0 is the newest chapter and nothing
	 * follows it. With 10 chapters, index 0 gives true, while index 4 has a next chapter at index
	 * 3.
	 */
	public boolean isCurrentLastChapter() {
		return currentChapterIndex - 1 < 0;

	}

	/**
	 * A chapter is readable without paying unless its icon type is 3, and a downloaded chapter is
	 * readable either way. The index must lie inside the list.
	 */
	public boolean isChapterCanLook(int index) {
		if (chapterInfoList.get(index).getIcon_type() != 3
				|| DownloadFacade.isComicChapterDownloaded(comicBook.getId(), chapterInfoList.get(index).getId()))
			return true;
		return false;
	}

	/**
	 * True for the last index, the lowest seq_no, which has no previous chapter. With 10 chapters,
	 * index 9 gives 9 + 1 >= 10.
	 */
	public boolean isCurrentFirstChapter() {

		return currentChapterIndex + 1 >= chapterInfoList.size();
	}

	/**
	 * Opens the single-chapter purchase dialog for the chapter at this index. A negative index, as
	 * indexOf returns for an unknown chapter, is ignored, and a guest is sent to login first.
	 * isStartBuy blocks a second dialog until purchaseListener or onActivityResult clears it. The
	 * last argument is true in every mode except horizontal.
	 */
	public void loginAndPay(int index) {
		if (!(index >= 0)) {
			return;
		}

		if (!LoginManager.getInstance().isLogin()) {
			ToastUtil.showToast(R.string.vip_chapter_need_login);
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			return;
		}

		if (isStartBuy || chapterInfoList == null || chapterInfoList.size() == 0) {
			return;
		}

		isStartBuy = true;
		toPurchaseChapter = chapterInfoList.get(index);
		DialogHelper.getSingleChapterPurchaseDialog(this, comicBook, toPurchaseChapter,
				purchaseListener, !current_Reading_State.equals(BaseReadingActivity.READING_STATE_ROLL_HORIZONTAL));
	}

	/**
	 * Receives the outcome of the purchase dialog. Every callback clears isStartBuy so the reader
	 * can be prompted again.
	 */
	private PurchaseDialog.onPurchaseDialogActionListener purchaseListener =
            new PurchaseDialog.onPurchaseDialogActionListener() {

                @Override
                public void onNormalDismiss() {
            		isStartBuy = false;
            		if (readingImageInfoList == null || readingImageInfoList.size() == 0 || !isComicShow()) {
            			return;
            		}

            		// An index of -1, or one equal to the list size, lies just outside the flat
            		// list. Closing the dialog then calls toNextPage or toPrePage to move back
            		// inside; for example, 30 pictures with index 30 calls toPrePage.
            		if (readingImageInfoIndex == -1) {
            			toNextPage();
            		} else if (readingImageInfoIndex == readingImageInfoList.size()) {

            			toPrePage();

            		}

                }

                @Override
                public void onPaySuccess() {
            		isStartBuy = false;
            		// Clears the failed-chapter markers so any chapter, including the one just
            		// paid for, can be requested again.
            		error_chapter_id_list.clear();

            		if (toPurchaseChapter != null) { // ---------->使用者购买的章节
            			Chapter otherComicChapter = chapterInfoMaps.get(toPurchaseChapter.getId());
            			int otherChapterIndex = chapterInfoList.indexOf(otherComicChapter);
            			// Reloads only a chapter within two positions of the current one. A higher
            			// index is older and loads through loadPreChapter, a lower index through
            			// loadNextChapter, and an equal index reloads the current list. For
            			// example, current 5 and paid 6 calls loadPreChapter.
            			if (Math.abs(otherChapterIndex - currentChapterIndex) <= 2) {
            				if (otherChapterIndex > currentChapterIndex) {
            					loadPreChapter();
            				} else if (otherChapterIndex < currentChapterIndex) {
            					loadNextChapter();
            				} else {
            					loadComicPicList();
            				}
            			}
            		}

                }

                @Override
                public void onPayError(int error_code) {
            		isStartBuy = false;
            		ToastUtil.showToast(R.string.buy_fail_toast);

                }
            };

	/**
	 * Makes chapterInfoList run from highest to lowest seq_no, the order every index calculation
	 * here assumes. For example, seq 1, 2, 3 becomes 3, 2, 1, and an already descending list is
	 * left alone. It reads the first element, so the list must not be empty.
	 */
	public void checkChapterOrder() {
	    // if the chapter list is not right, we need to reverse it
		if (chapterInfoList.get(0).getSeq_no() < chapterInfoList.get(chapterInfoList.size() - 1).getSeq_no()) {
			Collections.reverse(chapterInfoList);
		}
	}

	/**
	 * A bookmark is keyed by comic, chapter and the picture's index within its chapter, and an
	 * existing one only produces a toast. After an insert the list is queried again, so an adapter
	 * built earlier shows the new entry.
	 */
	public void addBookMark() {
		if (BookmarkDao.getInstance().isExistedBookmark(comicBook.getId(), currentChapter.getId(), currentImageInfo.getLocalIndex() + "")) {
			ToastUtil.showToast(R.string.bookmark_alreadly_add);
			hideAllSecondMenu();
		} else {

			BookmarkDao.getInstance().addBookmark(System.currentTimeMillis(), currentChapter.getButtonText(), currentChapter.getId(),
					currentImageInfo.getLocalIndex() + "", comicBook.getId());
			mBookmarkList = BookmarkDao.getInstance().queryBookmarkByComicId(comicBook.getId());

			if (mBookmarkAdapter != null) {
				mBookmarkAdapter.setList(mBookmarkList);
				freshListViewHeight();
			}
			ToastUtil.showToast(R.string.bookmark_add);
			hideAllSecondMenu();
		}
	}

	/**
	 * Opens a bookmark. If its chapter is not among the merged lists, changeChapter reloads from
	 * that chapter at the stored picture index. Otherwise the picture is found in the flat list
	 * and shown directly, and the chapter and page text are updated.
	 */
	public void enterBookMark(int position) {
		Bookmark bookmark = mBookmarkList.get(position);
		Chapter bookmarkComicChapter = chapterInfoMaps.get(bookmark.getChapterId());
		int otherChapterIndex = chapterInfoList.indexOf(bookmarkComicChapter);

		if (!readingChapterList.containsKey(bookmarkComicChapter.getId())) {
			changeChapter(otherChapterIndex, Integer.parseInt(bookmark.getPictureIndex()));
		} else {
			// The stored picture index is the chapter-local index as a string.
			// checkNumInReadingList maps that picture back to its flat position.
			readingImageInfoIndex = checkNumInReadingList(readingChapterList.get(bookmark.getChapterId()).get(
			        Integer.parseInt(bookmark.getPictureIndex())));
			currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
			if (!(this instanceof VerticalReadingActivity)) {
				currentPage = readingImageInfoIndex + 1;
			}
			refreshPage();
			changeChapterMsg();
			changePageMsg();
		}
		hideAllSecondMenu();
	}

	/**
	 * Remove the bookmark of the given chapter and picture index
	 */
	public void removeBookMark(String bookMark_chapterId, String bookMark_currentImageIndex) {
		// Reached only from the bookmark adapter, so mBookmarkAdapter exists here. The panel
		// closes once the last bookmark is removed.
		BookmarkDao.getInstance().deleteComicBook(
				comicBook.getId(),
				bookMark_chapterId,
				String.valueOf(bookMark_currentImageIndex));
		mBookmarkList = BookmarkDao.getInstance().queryBookmarkByComicId(comicBook.getId());
		mBookmarkAdapter.setList(mBookmarkList);
		freshListViewHeight();
		ToastUtil.showToast(R.string.bookmark_delete);
		if (mBookmarkList == null || mBookmarkList.size() == 0) {
			hideAllSecondMenu();
		}
	}

	/**
	 * Finds a picture in the flat list by chapter (DetailId equality) and chapter-local index. It
	 * returns 0 when nothing matches, so an unmatched bookmark opens the first merged page.
	 */
	public int checkNumInReadingList(Picture imageInfo) {
		for (int i = 0; i < readingImageInfoList.size(); i++) {
			if (readingImageInfoList.get(i).getDetailId().equals(imageInfo.getDetailId())
					&& readingImageInfoList.get(i).getLocalIndex() == imageInfo.getLocalIndex()) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Caps the bookmark list at 40% of the screen height. The first row is measured unconstrained
	 * to find how many rows fit. For example, a 1920 px screen gives 768 px, and 96 px rows give a
	 * limit of 8: 8 or more bookmarks fix the height at 768, fewer wrap their content. A zero row
	 * height leaves the params as they are.
	 */
	public void freshListViewHeight() {
		int height = DeviceManager.getInstance().getScreenHeight();
		height = (int) (height * 0.4);// ---------> ListView高度
		if (mLv_Bookmark.getAdapter() != null && mLv_Bookmark.getAdapter().getCount() >= 1) {
			View item = mLv_Bookmark.getAdapter().getView(0, null, mLv_Bookmark);
			item.measure(0, 0);
			int itemHeight = item.getMeasuredHeight();
			if (itemHeight > 0) {
				int limit = (height / itemHeight);
				if (mLv_Bookmark.getAdapter().getCount() >= limit) {
					ViewGroup.LayoutParams params = mLv_Bookmark.getLayoutParams();
					params.height = height;
					mLv_Bookmark.setLayoutParams(params);
				} else if (mLv_Bookmark.getAdapter().getCount() < limit) {
					mLv_Bookmark.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}
		}
	}

	/**
	 * 显示或不显示点评
	 */
	private void clickPointLayout() {
		// Toggles the comment and screenshot strip. The screenshot entry and its divider are
		// hidden for comics whose is_japan is null or "2".
		if (mLin_Top_Point_Layout.getVisibility() == View.VISIBLE) {
			mLin_Top_Point_Layout.setVisibility(View.GONE);
		} else {
			mLin_Top_Point_Layout.setVisibility(View.VISIBLE);

			if (comicBook.getIs_japan() == null || comicBook.getIs_japan().equals("2")) {
				mLin_Screen_Shot.setVisibility(View.GONE);
				mView_Screen_Shot.setVisibility(View.GONE);
			} else {
				mLin_Screen_Shot.setVisibility(View.VISIBLE);
				mView_Screen_Shot.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hook that redraws pages from the shared lists. It is empty here and is called after each
	 * change of list or index.
	 */
	public void refreshPage() {
	}

	/**
	 * Shows only the share targets. The save-local row is made INVISIBLE, so it still takes its
	 * space.
	 */
	private void showShareLayout() {
		initViewStubForShare();
		mView_Share.setVisibility(View.VISIBLE);
		mView_Cover_For_Second.setVisibility(View.VISIBLE);
		mLin_Share.setVisibility(View.VISIBLE);
		mLin_Save_Local.setVisibility(View.INVISIBLE);
	}

	/**
	 * 进入topic
	 */
	private void gotoTopicActivity() {
		Intent intent = new Intent();
		intent.putExtra("STR_MSG_COMIC_ID", comicBook.getId());
		intent.putExtra("STR_MSG_COMIC_TITLE_ID", comicBook.getTitle());
		intent.setClass(BaseReadingActivity.this, TopicInfoListAcyivity.class);
		UIHelper.showActivityWithIntent(BaseReadingActivity.this, intent);
	}

	/**
	 * 剪切Activity
	 */
	private void gotoBitmapCuttingActivity(int type) {
		// Needs a bitmap from the getCurrentBitmap hook, which returns null in this class. With a
		// bitmap it passes the type, the current picture and the comic to the cutting screen.
		// Second-level menus close in both cases.
		if (getCurrentBitmap() == null) {
			ToastUtil.showToast(R.string.errcode_no_share);
		} else {
			Intent intent_share = new Intent();
			intent_share.setClass(BaseReadingActivity.this, BitmapCuttingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			bundle.putSerializable("picture", currentImageInfo);
			bundle.putSerializable("comicBook", comicBook);
			intent_share.putExtras(bundle);
			startActivity(intent_share);
		}
		hideAllSecondMenu();
	}

	/**
	 * Change For Mid Screen
	 */
	public void clickScreenOrientation() {

	}

	/**
	 * Change To Another Reading State
	 */
	public void changeReadingStateShowGuide() {

	}

	/**
	 * The download screen and the chapter list screen opened from here both receive STR_MSG_FROM
	 * 2.
	 */
	private void gotoChapterDownloadActivity() {
		Intent intent = new Intent();
		intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
		intent.putExtra("STR_MSG_FROM", 2);
		intent.setClass(BaseReadingActivity.this, DownloadChapterSelectActivity.class);
		startActivity(intent);
	}

	private void gotoChapterListActivity() {
		Intent intent = new Intent();
		intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
		intent.putExtra("STR_MSG_FROM", 2);
		intent.setClass(this, ChapterListActivity.class);
		startActivity(intent);
	}

	/**
	 * Fills chapterInfoList from the cached list for this comic and returns true only when that
	 * gives at least one chapter. With no comic or no cache entry the list is left untouched.
	 */
	private boolean readCacheChapterList() {
		if (comicBook != null) {
			List<Chapter> list = CacheUtil.readChapterList(comicBook.getId(), false);
			if (list != null) {
				chapterInfoList.clear();
				chapterInfoList.addAll(list);

				if (chapterInfoList == null || chapterInfoList.size() == 0) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Init The loading view and add it to the current view
	 */
	public void initLoadingAndAdd() {
		// Inflates the loading and error layer once and adds it over currentView at full size.
		// showComicAndHideLoading removes it and sets mView_Loading to null, so the next call
		// inflates a fresh layer.
		if (mView_Loading == null) {
			mView_Loading = LayoutInflater.from(BaseReadingActivity.this).inflate(R.layout.reading_loading_layout, null);
			mRel_Loading = (RelativeLayout) mView_Loading.findViewById(R.id.rel_loading);
			mIv_Loading_Back = (ImageView) mView_Loading.findViewById(R.id.btn_loading_back);
			mTv_Loading_Refresh = (TextView) mView_Loading.findViewById(R.id.btn_loading_refresh);
			mGif_Loading = (LoadingReadingView) mView_Loading.findViewById(R.id.loading_gif);
			mTv_Loading_Msg = (TextView) mView_Loading.findViewById(R.id.tv_loading_msg);
			mTv_Loading_Buy = (TextView) mView_Loading.findViewById(R.id.tv_loading_buy);
			mTv_NetWorkCheck = (TextView) mView_Loading.findViewById(R.id.test_netdetect);
			// Underlines the link to the network check screen.
			mTv_NetWorkCheck.setText(Html.fromHtml("<u>" + getString(R.string.netdectect_title) + "</u>"));

			mGif_Loading.setOnTimeChangeListener(timeChangeListener);
			mIv_Loading_Back.setOnClickListener(this);
			mTv_Loading_Refresh.setOnClickListener(this);
			mTv_Loading_Buy.setOnClickListener(this);
			mTv_NetWorkCheck.setOnClickListener(this);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			currentView.addView(mView_Loading, params);
		}
	}
	
	/**
	 * Resets the layer to its plain loading look: progress 0, a tip text, and every error button
	 * hidden. The network check link becomes INVISIBLE rather than GONE, so the layout keeps its
	 * position.
	 */
	public void showLoadingAndHideComic() {
		initLoadingAndAdd();
		mRel_Loading.setVisibility(View.VISIBLE);
		mGif_Loading.setProgress(0);
		mGif_Loading.setProgressBarVisibility(View.VISIBLE);
		mTv_Loading_Msg.setText(StringUtil.getLoadingTips(this));
		mTv_Loading_Refresh.setVisibility(View.GONE);
		mTv_Loading_Buy.setVisibility(View.GONE);
		mTv_NetWorkCheck.setVisibility(View.INVISIBLE);
		mGif_Loading.start();
	}

	/**
	 * Show Comic Then Hide Loading
	 */
	public void showComicAndHideLoading() {
		// Sets mView_Loading to null after removal, so showLoadingAndHideComic builds a new layer
		// next time.
		if (mRel_Loading != null) {
			mRel_Loading.startAnimation(loadingOut);
			currentView.removeView(mView_Loading);
			mView_Loading = null;
		}
	}

	/**
	 * to previous page
	 */
	public void toPrePage() {

	}

	/**
	 * to next page
	 */
	public void toNextPage() {

	}

	/**
	 * Is The Comic Show
	 *
	 * @return
	 */
	public boolean isComicShow() {
		// Hook telling whether pages are on screen. It returns false here, which makes
		// onNormalDismiss return early and the menu key never open the menu.
		return false;
	}

	/**
	 * Get current bitmap
	 *
	 * @return
	 */
	public Bitmap getCurrentBitmap() {
		// Hook for the bitmap of the page on screen. It returns null here, which makes the
		// screenshot path show errcode_no_share.
		return null;
	}

	/**
	 * check the item is the first or the last
	 *
	 * @return
	 */
	public int checkIsTheFirstOrTheLast() {
		// Hook whose result of -1 makes the share button show can_not_share instead of the share
		// panel.
		return 0;
	}

	/**
	 * Open The Danmu
	 */
	public void openedDanmuAndShow() {
	}

	/**
	 * add one danmu
	 */
	public void addOneDanmu(DanmuInfo danmuInfo) {

	}

	/**
	 * show the right hand habit for read
	 */
	public void showHabitForRead() {

	}

	/**
	 * Callback from the send panel. Type 1 means sent: it turns display on, saves that, and adds
	 * the new danmu. Type 2 means failed, and the panel stays for a retry. Type 3 means closed.
	 * Types 1 and 3 remove the panel and set sendDanmuView to null, so the next showSendDanmuView
	 * builds a new one.
	 */
	public SendDanmuView.OnDanmuListener danmuListener = new SendDanmuView.OnDanmuListener() {

		@Override
		public void danmuListener(int type, DanmuInfo danmuInfo) {
			switch (type) {
			case 1:// 发送弹幕
				isShowDanmu = true;
				SharedPreferencesUtil.saveBoolean("IS_SHOW_DANMU", isShowDanmu);
				openedDanmuAndShow();
				mIv_Danmu.setText(R.string.reading_danmu_open);
				ToastUtil.showToast(R.string.danmu_send_success);
				currentView.removeView(sendDanmuView);
				sendDanmuView = null;
				addOneDanmu(danmuInfo);
				break;
			case 2:
				ToastUtil.showToast(R.string.danmu_send_fail);
				break;
			case 3:
				currentView.removeView(sendDanmuView);
				sendDanmuView = null;
				break;
			}
		}
	};

	/**
	 * Set The Habit For Read
	 *
	 * @param type
	 *            right is 2 and left is 1
	 */
	public void setHabitForRead(int type) {
		// Value 2 selects right hand and any other value left. Only the flag and the two
		// indicators change here; hideAllSecondMenu does the saving. The setting panel must be
		// inflated first.
		if (type == 2) {
			isRighthand = true;
			mIv_Left_Hand_Read.setImageResource(0);
			mIv_Right_Hand_Read.setImageResource(R.drawable.ellipse_btn_orange);
		} else {
			isRighthand = false;
			mIv_Left_Hand_Read.setImageResource(R.drawable.ellipse_btn_orange);
			mIv_Right_Hand_Read.setImageResource(0);
		}
	}

	/**
	 * Load Comic Chapter List
	 */
	public void loadComicChapterList() {
		// When the current chapter is downloaded, the locally stored chapter list is loaded.
		// Otherwise the network list is requested with toShow true, so its arrival also loads
		// pictures.
		boolean nowIsDownload = DownloadFacade.isComicChapterDownloaded(comicBook.getId(), currentChapterId);
		if (nowIsDownload) {
			loadLocalAllChapter();
		} else {
			loadNetworkAllChapter(true);
		}
	}

	/**
	 * Sends the page-turn count for the current chapter with a timestamp in whole seconds,
	 * milliseconds divided by 1000. A zero count sends nothing, and after sending the count
	 * restarts at 0.
	 */
	private void reportChangePgvCount() {
		if (comicBook != null && currentChapterId != null && pageChangeCount != 0) {
			long timestamp = System.currentTimeMillis() / 1000;
			PublicUtil.reportPgvCount(comicBook.getId(), currentChapterId, pageChangeCount, timestamp);
			pageChangeCount = 0;
		}
	}

    /**
     * save reading record
     * @param isSendNetWork
     */
	private void saveReadingRecord(boolean isSendNetWork) {
		// Saves comic, chapter and chapter-local picture index. changePageMsg calls it with false
		// on every page, and onPause with true.
		if (comicBook != null && currentChapter != null && currentImageInfo != null)
			ComicBookUtil.saveReadingRecord(comicBook, currentChapter, currentImageInfo.getLocalIndex(), isSendNetWork);
	}
	
	
	/**
	 * Init View Stub For All Menu
	 */
	public void initViewStubForMenu() {
		// Runs once, guarded by mView_Menu. The seek bar and its label are looked up in
		// currentView, not in the menu view.
		if (mView_Menu == null) {
			// -----------------Top
			mStub_Menu = (ViewStub) findViewById(R.id.stub_menu);
			mView_Menu = mStub_Menu.inflate();
			mRel_Top_Msg = (RelativeLayout) mView_Menu.findViewById(R.id.rel_top_msg);
			mIv_Top_Back = (IconTextView) mView_Menu.findViewById(R.id.btn_back);
			mTv_Top_Title = (TextView) mView_Menu.findViewById(R.id.tv_title_chapter_msg);
			mLin_Top_Share = (LinearLayout) mView_Menu.findViewById(R.id.btn_share);
			mLin_Top_Point = (LinearLayout) mView_Menu.findViewById(R.id.btn_point);
			mRel_Top_Comment = (RelativeLayout) mView_Menu.findViewById(R.id.btn_comment);
			mIv_Comment_Point = (ImageView) mView_Menu.findViewById(R.id.comment_point);
			mLin_Top_Bookmark = (LinearLayout) mView_Menu.findViewById(R.id.btn_bookmark);
			mLin_Comic_Detail = (LinearLayout) mView_Menu.findViewById(R.id.btn_comic_detail);
			mLin_Screen_Shot = (LinearLayout) mView_Menu.findViewById(R.id.btn_screenshot);
			mView_Screen_Shot = (View) mView_Menu.findViewById(R.id.line_screenshot);
			mLin_Top_Point_Layout = (LinearLayout) mView_Menu.findViewById(R.id.btn_point_layout);
			mLin_Change_To_Pre = (LinearLayout) mView_Menu.findViewById(R.id.btn_change_to_pre);
			mLin_Change_To_Next = (LinearLayout) mView_Menu.findViewById(R.id.btn_change_to_next);
			mLin_Danmu_Open_Or_Close = (LinearLayout) mView_Menu.findViewById(R.id.btn_danmu_open_or_close);
			mIv_Danmu = (IconTextView) mView_Menu.findViewById(R.id.btn_danmu);
			// -----------------Bottom
			mLin_Bottom_Msg = (LinearLayout) mView_Menu.findViewById(R.id.lin_bottom_msg);
			mLin_Bottom_Btn = (LinearLayout) mView_Menu.findViewById(R.id.lin_bottom_btn);
			mLin_Bottom_Chapter = (LinearLayout) mView_Menu.findViewById(R.id.btn_chapterlist);
			mLin_Bottom_download = (LinearLayout) mView_Menu.findViewById(R.id.btn_download);
			mLin_Bottom_Brightness = (LinearLayout) mView_Menu.findViewById(R.id.btn_brightness);
			mRel_Bottom_Screen_Orientation = (RelativeLayout) mView_Menu.findViewById(R.id.btn_screen_orientation);
			mLin_Bottom_Setting = (LinearLayout) mView_Menu.findViewById(R.id.btn_setting);
			mIt_setting = (IconTextView) mView_Menu.findViewById(R.id.it_setting);
			mRel_setting = (RelativeLayout) mView_Menu.findViewById(R.id.rel_setting);
			// ----------------Middle
			mRel_Send_Danmu = (RelativeLayout) mView_Menu.findViewById(R.id.rel_send_danmu);
			mIv_Type_One = (ImageView) mView_Menu.findViewById(R.id.type1);
			mIv_Type_Two = (ImageView) mView_Menu.findViewById(R.id.type2);
			mSeekBar_Progress = (MySeekBar) currentView.findViewById(R.id.seekbar_progress);
			mTv_Progress_Msg = (TextView) currentView.findViewById(R.id.seekbar_index);
			// -----------------初始化动画
			inFromTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
			outToTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
			// The bottom bar slides by a fraction of its own height: 2/3 in the horizontal reader
			// and 0.8 elsewhere. All four slides take 300 ms.
			if (this instanceof ReadingActivity) {
				inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 2f / 3f, Animation.RELATIVE_TO_SELF, 0);
				outToBottom = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 2f / 3f);
			} else {
				inFromBottom = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0.8f,
						Animation.RELATIVE_TO_SELF, 0);
				outToBottom = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0.8f);
			}
			inFromTop.setDuration(300);
			outToTop.setDuration(300);
			inFromBottom.setDuration(300);
			outToBottom.setDuration(300);
			outToBottom.setFillEnabled(true);
			// -----------------------Animation Listener
			inFromTop.setAnimationListener(firstMenuAnimationListener);
			outToTop.setAnimationListener(firstMenuAnimationListener);
			// --------------------OnClick
			mIv_Top_Back.setOnClickListener(this);
			mTv_Top_Title.setOnClickListener(this);
			mLin_Top_Share.setOnClickListener(this);
			mLin_Top_Point.setOnClickListener(this);
			mLin_Bottom_download.setOnClickListener(this);
			mRel_Top_Comment.setOnClickListener(this);
			mLin_Change_To_Pre.setOnClickListener(this);
			mLin_Change_To_Next.setOnClickListener(this);
			mLin_Danmu_Open_Or_Close.setOnClickListener(this);
			mLin_Bottom_Chapter.setOnClickListener(this);
			mLin_Top_Bookmark.setOnClickListener(this);
			mLin_Comic_Detail.setOnClickListener(this);
			mLin_Screen_Shot.setOnClickListener(this);
			mLin_Bottom_Brightness.setOnClickListener(this);
			mRel_Bottom_Screen_Orientation.setOnClickListener(this);
			mLin_Bottom_Setting.setOnClickListener(this);
			mRel_Send_Danmu.setOnClickListener(this);
			mIv_Type_One.setOnClickListener(this);
			mIv_Type_Two.setOnClickListener(this);
			// Only the two roll states let the seek bar move the page. Vertical readers get no
			// seek listener here.
			if (current_Reading_State.equals(READING_STATE_ROLL) || current_Reading_State.equals(READING_STATE_ROLL_HORIZONTAL)) {
				mSeekBar_Progress.setOnSeekBarChangeListener(onPageChangeListener);
			}
			// -------------------设置初始化
			isShowDanmu = SharedPreferencesUtil.readBoolean("IS_SHOW_DANMU", true);
			if (isShowDanmu) {
				mIv_Danmu.setText(R.string.reading_danmu_open);
			} else {
				mIv_Danmu.setText(R.string.reading_danmu_close);
			}

			if (comicBook != null && comicBook.isShowDanmu()) {
				mLin_Danmu_Open_Or_Close.setVisibility(View.VISIBLE);
			} else {
				mLin_Danmu_Open_Or_Close.setVisibility(View.GONE);
			}

			// The red dot on the comment button shows if the button was never pressed for this
			// comic or was last pressed more than 48 hours ago, 48 * 60 * 60 * 1000 = 172,800,000
			// ms. The button's click stores the new time.
			long last_comment_click = SharedPreferencesUtil.readLong("STR_READING_COMMENT_POINT_" + comicBook.getId(), 0);
			if (last_comment_click == 0 || (System.currentTimeMillis() - last_comment_click) > 48 * 60 * 60 * 1000) {
				mIv_Comment_Point.setVisibility(View.VISIBLE);
			} else {
				mIv_Comment_Point.setVisibility(View.GONE);

			}

			// Fills the title and the seek bar right away, in case pages are already loaded.
			changePageMsg();
		}
	}

	/**
	 * Listeners of the latest picture request. Each network request replaces them, and onDestroy
	 * sets them to null.
	 */
	ComicDetailResponseListener comicDetailListner;
	ComicDetailResponseErrorListener comicDetailErrorListner;

	/**
	 * Merges one chapter's picture list into the shared state, and ignores a chapter that is
	 * already merged. The current chapter replaces the flat list and starts reading. A neighbour
	 * within two positions is prepended if older (higher index) or appended if newer, and
	 * alreadyAddPre or alreadyAddNext is then called.
	 */
	private void onImageInfoListResponse(List<Picture> imageInfos, DetailId detailId) {
		// The list is handed to the chapter manager before any check, so even ignored results are
		// kept there.
		ComicChapterManager.getInstance().putPicyureList(detailId, imageInfos);// ------->把图片放进图片管理

		if (detailId == null || detailId.getChapterId() == null || readingChapterList.containsKey(detailId.getChapterId())) {
			return;

		}
		// The current chapter takes over: the flat list restarts with only its pictures.
		if (detailId.getChapterId().equals(currentChapterId)) {// -------------->当前章节
			if (readingImageInfoList == null) {
				readingImageInfoList = new ArrayList<Picture>();
			} else {
				readingImageInfoList.clear();
			}

			if (currentImageInfoList == null) {
				currentImageInfoList = new ArrayList<Picture>();
			} else {
				currentImageInfoList.clear();
			}

			currentImageInfoList.addAll(imageInfos);
			readingImageInfoList.addAll(imageInfos);// ----------------->所有已经加载完数据
			readingChapterList.put(detailId.getChapterId(), imageInfos);

			if (readingImageInfoIndex < 0) {
				readingImageInfoIndex = 0;

			}
			if (readingImageInfoIndex >= readingImageInfoList.size()) {
				readingImageInfoIndex = readingImageInfoList.size() - 1;

			}
			startread();
		} else {// --------------->相邻章节
			Chapter otherComicChapter = chapterInfoMaps.get(detailId.getChapterId());
			int otherChapterIndex = chapterInfoList.indexOf(otherComicChapter);
			// Example of the prepend shift: while reading flat index 3, a 20-picture previous
			// chapter arrives. The list grows at the front, and the index becomes 23 so the same
			// page stays in view.
			if (Math.abs(otherChapterIndex - currentChapterIndex) <= 2) {
				Integer readingImageInfoSize = imageInfos.size();
				if (otherChapterIndex > currentChapterIndex) {

					readingImageInfoList.addAll(0, imageInfos);
					readingChapterList.put(detailId.getChapterId(), imageInfos);
					readingImageInfoIndex = readingImageInfoIndex + readingImageInfoSize;
					alreadyAddPre(imageInfos);// ----------->已加入上一章节

				} else {
					readingImageInfoList.addAll(imageInfos);
					readingChapterList.put(detailId.getChapterId(), imageInfos);
					alreadyAddNext(imageInfos);// ----------->已加入下一章节
				}
			}
		}
	}

	/**
	 * Takes one of two paths, depending on whether a page is already shown. While reading, a -113
	 * failure is remembered so the chapter is not requested again, and purchase or login is
	 * offered only at the edge of the loaded pages. Before any page is shown, the loading layer
	 * turns into the matching error screen, and the -1002 and -114 cases finish the activity.
	 */
	private void onImageInfoListFailed(String chapterId, int error_Code) {

		if (currentImageInfo != null) {

			if (!error_chapter_id_list.contains(chapterId) && error_Code == -113) {
				error_chapter_id_list.add(chapterId);
			}

			// Java evaluates && before ||. So this reads: vertical states with the index outside
			// the flat list, or roll states with the first or last item flag set.
			if ((current_Reading_State.equals(READING_STATE_VERTICAL_NORMAL) || current_Reading_State
					.equals(READING_STATE_VERTICAL_JAPAN))
					&& (readingImageInfoIndex < 0 || readingImageInfoIndex > readingImageInfoList.size() - 1)
					|| (current_Reading_State.equals(READING_STATE_ROLL) || current_Reading_State
							.equals(READING_STATE_ROLL_HORIZONTAL))
					&& (isRollTheFirstItem || isRollTheLastItem)) {

				if (error_Code == -113) {// -------------->需要付款
					Chapter chapter = chapterInfoMaps.get(chapterId);
					loginAndPay(chapterInfoList.indexOf(chapter));
				} else if (error_Code == -1002) {
					if (LoginManager.getInstance().isLogin()) {
						ToastUtil.showToast(R.string.login_is_overdue);
						LoginManager.getInstance().doLogout();
						Intent intent = new Intent();
						intent.setClass(this, LoginActivity.class);
						startActivity(intent);
					} else {
						Chapter chapter = chapterInfoMaps.get(chapterId);
						loginAndPay(chapterInfoList.indexOf(chapter));
					}
				}
			}
		} else {
			if (error_Code == -113) {// -------------->需要付款
				showLoadingNeedBuy();
				Chapter chapter = chapterInfoMaps.get(chapterId);
				loginAndPay(chapterInfoList.indexOf(chapter));
			} else if (error_Code == -1002) {
				if (LoginManager.getInstance().isLogin()) {
					ToastUtil.showToast(R.string.login_is_overdue);
					LoginManager.getInstance().doLogout();
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				} else {
					Chapter chapter = chapterInfoMaps.get(chapterId);
					loginAndPay(chapterInfoList.indexOf(chapter));
				}
				finish();

			} else if (error_Code == -114) {
				ToastUtil.showToast("该帐号已在其他设备登录");
				LoginManager.getInstance().doLogout();
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else if (error_Code == -118) {
				// -118 comes from ComicDetailResponseErrorListener for HTTP 403.
				showIPError();
			} else {
				// Any other code, including -1 from a transport error, shows the timeout screen
				// with refresh and network check.
				ToastUtil.showToast(R.string.connect_fail);
				showLoadingOutTime();
			}
		}
	}

	/**
	 * change the page's msg (such as num/page)
	 */
	public void changePageMsg() {
		// Updates the page and chapter labels from currentImageInfo. Comics with is_strip 2 show
		// only the chapter in the title, and others add position/total. For example, local index 4
		// in a 24-picture chapter gives "5/24" and a seek bar with max 23 at 4. It also saves the
		// reading record without sync and copies the position into the intent.
		if (mView_Read_Info.getVisibility() == View.GONE) {
			mView_Read_Info.setVisibility(View.VISIBLE);
		}
		if (mLin_Danmu_Open_Or_Close.getVisibility() == View.GONE && comicBook != null && comicBook.isShowDanmu()) {
			mLin_Danmu_Open_Or_Close.setVisibility(View.VISIBLE);
		}
		if (!(currentImageInfoList == null || currentChapter == null || currentImageInfo == null)) {
			String progressMsg = (currentImageInfo.getLocalIndex() + 1) + "/" + currentImageInfoList.size();
			String chapterMsg;
			if (comicBook.getIs_strip() == 2) {
				chapterMsg = currentChapter.getButtonText() + "话 ";
			} else {
				chapterMsg = currentChapter.getButtonText() + "话 " + (currentImageInfo.getLocalIndex() + 1) + "/"
						+ currentImageInfoList.size();
			}

			// mStub_Menu is non-null only after the menu was inflated, so the title and seek bar
			// are touched only then.
			if (mStub_Menu != null) {
				mTv_Top_Title.setText(chapterMsg);
				mTv_Progress_Msg.setText(progressMsg);
				mSeekBar_Progress.setMax(currentImageInfoList.size() - 1);
				mSeekBar_Progress.setProgress(currentImageInfo.getLocalIndex());
			}

			mTv_ReadPage.setText(chapterMsg);
			saveReadingRecord(false);
			setIntentChapterMsg();
		}
	}

	/**
	 * Counts one page turn into both the per-chapter pgv count and the total sent in onDestroy.
	 */
	public void pageChangeCountSave() {
		pageChangeCount++;
		pageChangeCount_MTA++;

	}

	/**
	 * Error look of the loading layer: no progress bar, plus the timeout message, refresh button
	 * and network check link. showIPError differs only in its message.
	 */
	public void showLoadingOutTime() {
		mGif_Loading.setProgressBarVisibility(View.INVISIBLE);
		mTv_Loading_Buy.setVisibility(View.GONE);
		mTv_Loading_Msg.setText(getString(R.string.over_loading_time_msg));
		mTv_Loading_Refresh.setVisibility(View.VISIBLE);
		mTv_NetWorkCheck.setVisibility(View.VISIBLE);
		mGif_Loading.onlyShowGif();
	}

	public void showIPError() {
		mGif_Loading.setProgressBarVisibility(View.INVISIBLE);
		mTv_Loading_Buy.setVisibility(View.GONE);
		mTv_Loading_Msg.setText(getString(R.string.error_ip_tips));
		mTv_Loading_Refresh.setVisibility(View.VISIBLE);
		mTv_NetWorkCheck.setVisibility(View.VISIBLE);
		mGif_Loading.onlyShowGif();
	}

	/**
	 * Purchase look of the loading layer. The buy button names the chapter number, and a tap calls
	 * loginAndPay for currentChapterIndex.
	 */
	public void showLoadingNeedBuy() {// ------->需要购买
		mGif_Loading.setProgressBarVisibility(View.INVISIBLE);
		mTv_Loading_Buy.setVisibility(View.VISIBLE);
		if (currentChapter != null)
			mTv_Loading_Buy.setText("点击购买第" + this.currentChapter.getButtonText() + "话");
		mTv_Loading_Refresh.setVisibility(View.GONE);
		mTv_NetWorkCheck.setVisibility(View.INVISIBLE);
		mGif_Loading.onlyShowGif();
	}

	/**
	 * show The First Layout Btn
	 */
	public void showMenu() {
		// Ignored while a menu slide is running. The views are made visible before sliding in, so
		// the animation can be seen; firstMenuAnimationListener sets them back to GONE after a
		// slide out.
		if (isFirstMenuAnimationRunning) {
			return;
		}

		isShowMenu = true;
		mRel_Top_Msg.setVisibility(View.VISIBLE);
		mLin_Bottom_Btn.setVisibility(View.VISIBLE);
		mRel_Send_Danmu.setVisibility(View.VISIBLE);
		mRel_Top_Msg.startAnimation(inFromTop);
		mLin_Bottom_Msg.startAnimation(inFromBottom);
		DeviceManager.getInstance().setNormalSoftKeys(this);

	}



	/**
	 * hide The First Layout Bth
	 */
	public void hideMenu() {
		// Does nothing mid-animation, when the menu is already hidden, or before it is inflated.
		// If the comment strip is open, the first call only closes the strip and the menu stays.
		if (isFirstMenuAnimationRunning || !isMenuShow() || mRel_Top_Msg == null) {
			return;
		}

		if (mLin_Top_Point_Layout != null && mLin_Top_Point_Layout.getVisibility() == View.VISIBLE) {
			mLin_Top_Point_Layout.setVisibility(View.GONE);
		} else {
			isShowMenu = false;
			mRel_Top_Msg.startAnimation(outToTop);
			mLin_Bottom_Msg.startAnimation(outToBottom);
			DeviceManager.getInstance().setLowSoftKeys(this);
		}
	}

	/**
	 * check is the Menu Show
	 *
	 * @return whether the menu is shown
	 */
	public boolean isMenuShow() {
		return isShowMenu;
	}

	/**
	 * check for is any second menu show
	 *
	 * @return
	 */
	public boolean isSecondMenuShow() {
		// The cover view is shown with every second-level panel, so its visibility stands for all
		// of them.
		if (mView_Cover_For_Second.getVisibility() == View.VISIBLE)
			return true;
		return false;
	}

	/**
	 * hide all second menu
	 */
	public void hideAllSecondMenu() {
		// Closes every inflated panel, then applies what the setting panel changed. A different
		// reading state restarts reading through changeReadingState. A changed hand preference is
		// saved, and the vertical reader redraws its hint.
		mView_Cover_For_Second.setVisibility(View.GONE);
		if (mView_Bookmark != null) {
			mView_Bookmark.setVisibility(View.GONE);
			mLin_Add_Or_Read_Bookmark.setVisibility(View.GONE);
			mLin_Bookmark.setVisibility(View.GONE);
		}
		if (mView_Brightness != null) {
			mView_Brightness.setVisibility(View.GONE);
			mLin_Brightness_Set.setVisibility(View.GONE);
		}
		if (mView_Setting != null) {
			mView_Setting.setVisibility(View.GONE);
			mRel_Reading_state.setVisibility(View.GONE);
		}
		if (mLin_Top_Point_Layout != null) {
			mLin_Top_Point_Layout.setVisibility(View.GONE);
		}
		if (mView_Share != null) {
			mView_Share.setVisibility(View.GONE);
			mLin_Share.setVisibility(View.GONE);
		}

		// change_reading_State differs from current_Reading_State only after setReadingState
		// picked another mode.
		if (!change_reading_State.equals(current_Reading_State)) {
			changeReadingState(change_reading_State);
		}

		if (isRighthand != SharedPreferencesUtil.readBoolean(READ_IS_RIGHT_HAND, true)) {
			SharedPreferencesUtil.saveBoolean(READ_IS_RIGHT_HAND, isRighthand);
			if (this instanceof VerticalReadingActivity)
				showHabitForRead();
		}

	}

	public void showAddOrReadBookmark() {
		initViewStubForBookmark();
		mView_Bookmark.setVisibility(View.VISIBLE);
		mView_Cover_For_Second.setVisibility(View.VISIBLE);
		mLin_Add_Or_Read_Bookmark.setVisibility(View.VISIBLE);
		hideMenu();
	}

	/**
	 * Builds the adapter from the database on first use, and later opens reuse the list that add
	 * and remove keep current. An empty list gets a toast instead of the panel.
	 */
	public void showBookmark() {
		if (mBookmarkAdapter == null) {
			mBookmarkList = new ArrayList<Bookmark>();
			mBookmarkList = BookmarkDao.getInstance().queryBookmarkByComicId(comicBook.getId());
			mBookmarkAdapter = new BookmarkAdapter(this, mBookmarkList);
			mBookmarkAdapter.setOnBookmarkClickListener(onBookmarkClickListener);
			mLv_Bookmark.setAdapter(mBookmarkAdapter);
			freshListViewHeight();
		}
		if (mBookmarkList != null && mBookmarkList.size() != 0) {
			mView_Cover_For_Second.setVisibility(View.VISIBLE);
			mLin_Bookmark.setVisibility(View.VISIBLE);
			mLin_Add_Or_Read_Bookmark.setVisibility(View.GONE);
            hideMenu();
        } else {
			ToastUtil.showToast(R.string.bookmark_no);
		}
	}

	public void showBrightnessSet() {
		initViewStubForBrightness();
		mView_Brightness.setVisibility(View.VISIBLE);
		mView_Cover_For_Second.setVisibility(View.VISIBLE);
		mLin_Brightness_Set.setVisibility(View.VISIBLE);
		hideMenu();
	}

	public void showSetting() {
		initViewStubForSetting();
		mView_Setting.setVisibility(View.VISIBLE);
		mView_Cover_For_Second.setVisibility(View.VISIBLE);
		mRel_Reading_state.setVisibility(View.VISIBLE);
		hideMenu();
	}

	/**
	 * Each initViewStubFor method inflates its stub once, using the stub field as the marker, and
	 * sends every click to onClick.
	 */
	public void initViewStubForBookmark() {
		if (mStub_Bookmark == null) {
			mStub_Bookmark = (ViewStub) findViewById(R.id.stub_bookmark);
			mView_Bookmark = mStub_Bookmark.inflate();
			mLin_Add_Or_Read_Bookmark = (LinearLayout) mView_Bookmark.findViewById(R.id.lin_read_or_add_bookmark);
			mLin_Add_Bookmark = (LinearLayout) mView_Bookmark.findViewById(R.id.lin_add_bookmark);
			mLin_Read_Bookmark = (LinearLayout) mView_Bookmark.findViewById(R.id.lin_read_bookmark);
			mLin_Bookmark = (LinearLayout) mView_Bookmark.findViewById(R.id.lin_bookmark);
			mLv_Bookmark = (ListView) mView_Bookmark.findViewById(R.id.lv_bookmark);

			mLin_Add_Or_Read_Bookmark.setOnClickListener(this);
			mLin_Add_Bookmark.setOnClickListener(this);
			mLin_Read_Bookmark.setOnClickListener(this);
			mLin_Bookmark.setOnClickListener(this);

		}
	}

	public void initViewStubForBrightness() {
		if (mStub_Brightness == null) {
			mStub_Brightness = (ViewStub) findViewById(R.id.stub_brightness);
			mView_Brightness = mStub_Brightness.inflate();
			mLin_Brightness_Set = (LinearLayout) mView_Brightness.findViewById(R.id.lin_brightness);
			mSeekBar_Brightness = (SeekBar) mView_Brightness.findViewById(R.id.brightness_seekbar);
			mIv_Is_Use_System_Bright = (ImageView) mView_Brightness.findViewById(R.id.is_use_system_brightness);
			mTv_Is_Use_System_Bright = (TextView) mView_Brightness.findViewById(R.id.is_use_system_brightness_tx);
			mIv_Is_Use_Night_Bright = (ImageView) mView_Brightness.findViewById(R.id.is_use_night_brightness);
			mTv_Is_Use_Night_Bright = (TextView) mView_Brightness.findViewById(R.id.is_use_night_brightness_tx);

			mLin_Brightness_Set.setOnClickListener(this);
			mIv_Is_Use_System_Bright.setOnClickListener(this);
			mTv_Is_Use_System_Bright.setOnClickListener(this);
			mIv_Is_Use_Night_Bright.setOnClickListener(this);
			mTv_Is_Use_Night_Bright.setOnClickListener(this);

			mSeekBar_Brightness.setOnSeekBarChangeListener(onBrightnessChangedListener);

			// 305 is the top of the brightness scale used by both the normal and night
			// calculations. The mode applied next also sets the seek bar to the saved value.
			mSeekBar_Brightness.setMax(305);
			if (isUseSystemBright && !isUseNightBright) {
				setWindowSystemBright();
			} else if (isUseNightBright && !isUseSystemBright) {
				setWindowNightBright();
			} else
				setNotmalWindowBright();
		}
	}

	public void initViewStubForShare() {
		if (mStub_Share == null) {
			mStub_Share = (ViewStub) findViewById(R.id.stub_share);
			mView_Share = mStub_Share.inflate();
			mLin_Share = (LinearLayout) mView_Share.findViewById(R.id.lin_share);
			mLin_Wechat_Friend = (LinearLayout) mView_Share.findViewById(R.id.wechat_friend);
			mLin_Wechat_Circle = (LinearLayout) mView_Share.findViewById(R.id.wechat_circle);
			mLin_QQ_Friend = (LinearLayout) mView_Share.findViewById(R.id.qq_friend);
			mLin_QQ_Zone = (LinearLayout) mView_Share.findViewById(R.id.qq_zone);
			mLin_Sina_Weibo = (LinearLayout) mView_Share.findViewById(R.id.weibo_circle);
			mLin_Save_Local = (LinearLayout) mView_Share.findViewById(R.id.save_local);
			mTv_Cancel_Share = (TextView) mView_Share.findViewById(R.id.cancel_share);

			mLin_Wechat_Friend.setOnClickListener(this);
			mLin_Wechat_Circle.setOnClickListener(this);
			mLin_QQ_Friend.setOnClickListener(this);
			mLin_QQ_Zone.setOnClickListener(this);
			mLin_Sina_Weibo.setOnClickListener(this);
			mLin_Save_Local.setOnClickListener(this);
			mTv_Cancel_Share.setOnClickListener(this);
		}
	}

	/**
	 * Marks the indicator of the current state; the horizontal state has none here. The hand
	 * setting is read again from preferences when the panel is first inflated.
	 */
	public void initViewStubForSetting() {
		if (mStub_Setting == null) {
			mStub_Setting = (ViewStub) findViewById(R.id.stub_setting);
			mView_Setting = mStub_Setting.inflate();
			mRel_Reading_state = (RelativeLayout) mView_Setting.findViewById(R.id.rel_reading_state);
			mLv_State_Vertical = (ImageView) mView_Setting.findViewById(R.id.state_vertical);
			mLv_State_Vertical_Selected = (ImageView) mView_Setting.findViewById(R.id.state_vertical_selected);
			mLv_State_Roll = (ImageView) mView_Setting.findViewById(R.id.state_roll);
			mLv_State_Roll_Selected = (ImageView) mView_Setting.findViewById(R.id.state_roll_selected);
			mLv_State_Japan = (ImageView) mView_Setting.findViewById(R.id.state_japan);
			mLv_State_Japan_Selected = (ImageView) mView_Setting.findViewById(R.id.state_japan_selected);

			mLin_Left_Hand_Read = (LinearLayout) mView_Setting.findViewById(R.id.lin_left_hand_read);
			mIv_Left_Hand_Read = (ImageView) mView_Setting.findViewById(R.id.iv_left_hand_read);
			mLin_Right_Hand_Read = (LinearLayout) mView_Setting.findViewById(R.id.lin_right_hand_read);
			mIv_Right_Hand_Read = (ImageView) mView_Setting.findViewById(R.id.iv_right_hand_read);

			mRel_Reading_state.setOnClickListener(this);
			mLv_State_Vertical.setOnClickListener(this);
			mLv_State_Roll.setOnClickListener(this);
			mLv_State_Japan.setOnClickListener(this);
			mLin_Left_Hand_Read.setOnClickListener(this);
			mLin_Right_Hand_Read.setOnClickListener(this);

			if (current_Reading_State.equals(READING_STATE_ROLL)) {
				mLv_State_Roll_Selected.setVisibility(View.VISIBLE);
				mLv_State_Vertical_Selected.setVisibility(View.GONE);
				mLv_State_Japan_Selected.setVisibility(View.GONE);
			} else if (current_Reading_State.equals(READING_STATE_VERTICAL_NORMAL)) {
				mLv_State_Roll_Selected.setVisibility(View.GONE);
				mLv_State_Vertical_Selected.setVisibility(View.VISIBLE);
				mLv_State_Japan_Selected.setVisibility(View.GONE);
			} else if (current_Reading_State.equals(READING_STATE_VERTICAL_JAPAN)) {
				mLv_State_Roll_Selected.setVisibility(View.GONE);
				mLv_State_Vertical_Selected.setVisibility(View.GONE);
				mLv_State_Japan_Selected.setVisibility(View.VISIBLE);
			}
			isRighthand = SharedPreferencesUtil.readBoolean(READ_IS_RIGHT_HAND, true);
			if (isRighthand) {
				setHabitForRead(2);
			} else {
				setHabitForRead(1);
			}
		}
	}

	public void initViewStubForRimanGuid() {
		if (mStub_Guide_Riman == null) {
			mStub_Guide_Riman = (ViewStub) findViewById(R.id.stub_guide_riman);
			mView_Guide_Riman = mStub_Guide_Riman.inflate();
			mIv_Riman_Guide = (ImageView) mView_Guide_Riman.findViewById(R.id.reading_riman_guid);

			mView_Guide_Riman.setOnClickListener(this);
		}
	}

	public void initViewStubForLeftGuid() {
		if (mStub_Guide_Left == null) {
			mStub_Guide_Left = (ViewStub) findViewById(R.id.stub_guide_left);
			mView_Guide_Left = mStub_Guide_Left.inflate();
			mView_Guide_Left.setOnClickListener(this);
		}
	}

	public void initViewStubForRightGuid() {
		if (mStub_Guide_Right == null) {
			mStub_Guide_Right = (ViewStub) findViewById(R.id.stub_guide_right);
			mView_Guide_Right = mStub_Guide_Right.inflate();
			mView_Guide_Right.setOnClickListener(this);
		}
	}

	public void initViewStubForRollGuid() {
		if (mStub_Guide_Roll == null) {
			mStub_Guide_Roll = (ViewStub) findViewById(R.id.stub_guide_roll);
			mView_Guide_Roll = mStub_Guide_Roll.inflate();
			mView_Guide_Roll.setOnClickListener(this);
		}
	}

	public void initViewStubForHorizontalGuid() {
		if (mStub_Guide_Horizontal == null) {
			mStub_Guide_Horizontal = (ViewStub) findViewById(R.id.stub_guide_horizontal);
			mView_Guide_Horizontal = mStub_Guide_Horizontal.inflate();
			mView_Guide_Horizontal.setOnClickListener(this);
		}
	}

	/**
	 * Fills the progress at the start of the fade, then hides the layer and stops its animation at
	 * the end.
	 */
	public Animation.AnimationListener loadingOutListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			mGif_Loading.setProgress(100);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mRel_Loading.setVisibility(View.GONE);
			mGif_Loading.stop();
		}
	};

	/**
	 * Attached only to the top slides. The flag set at the start blocks showMenu and hideMenu.
	 * After a slide out, the top bar, the bottom buttons and the danmu bar go GONE.
	 */
	public Animation.AnimationListener firstMenuAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			isFirstMenuAnimationRunning = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			isFirstMenuAnimationRunning = false;
			if (!isMenuShow()) {
				mRel_Top_Msg.setVisibility(View.GONE);
				mLin_Bottom_Btn.setVisibility(View.GONE);
				mRel_Send_Danmu.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Receives the time the loading view has been running. Past OUT_LOADING_TIME, and once per
	 * load, it starts reading if pictures and chapters are in memory but the pages are not shown.
	 * Otherwise it shows the timeout screen.
	 */
	public LoadingReadingView.OnTimeChangeListener timeChangeListener = new LoadingReadingView.OnTimeChangeListener() {

		@Override
		public void onTimeChange(int time) {
			if (time > OUT_LOADING_TIME && !isLoadingTimeOut) {
				isLoadingTimeOut = true;
				if (readingImageInfoList != null && readingImageInfoList.size() != 0 && !isComicShow()
						&& chapterInfoList != null && chapterInfoList.size() != 0) {
					startread();
				} else {
					showLoadingOutTime();
				}
			}
		}
	};

	@Override
	public void netWorkChange(int type) {
		// For any type other than 0, the missing comic or an unconfirmed chapter list is requested
		// again. The network label is refreshed in every case.
		if (isFinishing()) {
			return;
		}

		if (type != 0) {
			if (comicBook == null) {
				startComicInfoRequest();
			} else {
				if (!isChapterListComplete) {
					loadNetworkAllChapter(false);
				}
			}
		}
		setNetWorkText();
	}

	@Override
	protected void onResume() {
		// Keeps the screen on unless the user enabled automatic screen-off. Reading time restarts
		// only when pages are loaded, matching the stop in onPause.
		boolean isScreenAutoClose = SharedPreferencesUtil.readBoolean("STR_IS_SCREEN_AUTO_CLOSE", false);
		if (isScreenAutoClose) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (readingImageInfoList != null && readingImageInfoList.size() > 0 && comicBook != null)
			MtaUtil.OnReadingTimeStart(comicBook.getId(), currentChapterId, trace_id);
		super.onResume();
		{
			// The brightness mode is read and applied again on each resume. System and night both
			// true, or both false, fall back to the manual level.
			isUseSystemBright = SharedPreferencesUtil.readBoolean("STR_IS_UES_SYSTEM_BRIGHT", true);
			isUseNightBright = SharedPreferencesUtil.readBoolean("STR_IS_UES_NIGHT_BRIGHT", false);
			if (isUseSystemBright && !isUseNightBright) {
				setWindowSystemBright();
			} else if (isUseNightBright && !isUseSystemBright) {
				setWindowNightBright();
			} else {
				setNotmalWindowBright();
			}
		}
		// Set by the activity that started this one during a mode switch.
		if (isShouldReadingShowGuide) {
			changeReadingStateShowGuide();
			isShouldReadingShowGuide = false;
		}

		isChangingRemmend = false;
	}

	@Override
	protected void onPause() {
		// Saving with isSendNetWork true on every pause makes this the point where progress is
		// synced.
		if (comicBook != null)
			MtaUtil.OnReadingTimeEnd(comicBook.getId(), currentChapterId, trace_id);
		saveReadingRecord(true);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only RESULT_OK. Codes 10001 and 10002 report a payment: outcome 0 rebuilds the
		// view through setSuperView, and -1 shows the returned message. For 10001, an open send
		// panel or no purchase in progress only clears the flag. Code 10003 with outcome 0 or 2
		// reopens the purchase dialog. Other codes go to the Tencent SDK for QQ share results.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10001) {
				if (sendDanmuView != null) {
					isStartBuy = false;
				} else {
					if (isStartBuy) {
						isStartBuy = false;

						int vip_result = data.getIntExtra("VIP_RESULT_CODE", 2);
						switch (vip_result) {
						case 0:
							setSuperView();
							break;
						case -1:
							if (null != data.getStringExtra("RESULT_MSG")) {
								ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
							}
							break;
						default:
							break;
						}
					} else {
						return;
					}
				}

			} else if (requestCode == 10002) {
				isStartBuy = false;
				int dq_result = data.getIntExtra("DQ_RESULT_CODE", 2);
				switch (dq_result) {
				case 0:
					setSuperView();
					break;
				case -1:
					if (null != data.getStringExtra("RESULT_MSG")) {
						ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
					}
					break;
				default:
					break;
				}
			} else if (requestCode == 10003) {
				int dq_result = data.getIntExtra("READ_BAG_RESULT_CODE", 2);
				switch (dq_result) {
				case 0:
					isStartBuy = true;
					if (toPurchaseChapter != null) {
						DialogHelper.getSingleChapterPurchaseDialog(this, comicBook, toPurchaseChapter,
								purchaseListener,
								!current_Reading_State.equals(BaseReadingActivity.READING_STATE_ROLL_HORIZONTAL));
					}
					break;
				case 2:
					isStartBuy = true;
					if (toPurchaseChapter != null) {
						DialogHelper.getSingleChapterPurchaseDialog(this, comicBook, toPurchaseChapter,
								purchaseListener,
								!current_Reading_State.equals(BaseReadingActivity.READING_STATE_ROLL_HORIZONTAL));
					}
					break;
				default:
					break;
				}
			} else {
				Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters what onNewCreate and initView registered and reports the total page turns.
		// Shared static state is cleared only when no other reading mode is taking over, because
		// that activity reads it. The bitmap cache is cleared in every case.
		super.onDestroy();
		ShareUtil.removeCallBackListener(this);
		unregisterReceiver(loginStateReceiver);
		if (mView_Loading != null) {
			mGif_Loading.stop();
		}

		if (comicBook != null && currentChapterId != null && pageChangeCount_MTA != 0) {
			MtaUtil.OnReadPageCount(comicBook.getId(), pageChangeCount_MTA);

			// Two specific comic ids get an extra test report with the same count.
			if (comicBook.getId() != null && (comicBook.getId().equals("521825") || comicBook.getId().equals("531040"))) {
				MtaUtil.OnReadPageCountTest(comicBook.getId(), comicBook.getId(), pageChangeCount_MTA);
			}
		}

		unregisterReceiver(everyMinuteReceiver);

		if (!isChangeActivity) {
			reportChangePgvCount();
			readingImageInfoList.clear();// ------->清除所有记录
			readingChapterList.clear();
			currentImageInfoList.clear();
			readingImageInfoIndex = 0;
			currentChapter = null;
			currentChapterId = null;
			currentChapterIndex = 0;
			chapterInfoList.clear();
			isChapterListComplete = false;
			readingCache.clearCache();
			if (comicBook != null) {
				MtaUtil.OnReadingTimeForComicEnd(comicBook.getId(), comicBook.getTitle(), trace_id);
			}
		}

		readingCache.clearCache();
		NetWorkManager.getInstance().removeNetWorkListener(BaseReadingActivity.this);
		if (comicDetailListner != null) {
			comicDetailListner = null;
		}
		if (comicDetailErrorListner != null) {
			comicDetailErrorListner = null;
		}
		unregisterReceiver(weiboShareReceiver);

		/* 增加阅读记录刷新广播 */
		BroadcastController.sendHistoryRefreshBroadcast(getActivity());
	}

	/**
	 * Reports a menu action under group 3 for the horizontal reader and 2 for the others.
	 * action_type identifies the control.
	 */
	public void vertical_or_landscape_action(int action_type) {
		if (this instanceof ReadingActivity) {
			MtaUtil.OnReadingTools(3, action_type);
		} else {
			MtaUtil.OnReadingTools(2, action_type);
		}
	}

	@Override
	public void onClick(View v) {
		// Any click counts as user activity, which stops auto_hide_menu_handler from hiding the
		// menu.
		isClickMenuAfterRead = true;
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_title_chapter_msg:
			checkFavAndFinish();
			vertical_or_landscape_action(1);
			break;
		case R.id.btn_share:
			if (checkIsTheFirstOrTheLast() == -1) {
				ToastUtil.showToast(R.string.can_not_share);
			} else {
				hideAllSecondMenu();
				hideMenu();
				showShareLayout();
				MtaUtil.OnShareAction(2, 1, 1, 0);
			}
			vertical_or_landscape_action(3);
			break;
		case R.id.btn_download:
			gotoChapterDownloadActivity();// ------------>章节
			vertical_or_landscape_action(11);
			break;
		case R.id.btn_setting:
			// Comics with is_strip 2 cannot change reading mode and get a toast instead.
			if (comicBook != null && comicBook.getIs_strip() != 2) {
				showSetting();
				vertical_or_landscape_action(14);
			} else {
				ToastUtil.showToast(R.string.strip_can_not_change_msg);
			}
			break;

		case R.id.view_cover_second:
			hideAllSecondMenu();
			break;
		case R.id.type1:
			showSendDanmuView(2);
			vertical_or_landscape_action(20);
			break;
		case R.id.type2:
			showSendDanmuView(3);
			vertical_or_landscape_action(21);
			break;
		case R.id.wechat_friend:
			ShareUtil.shareComicToWX(this, comicBook, null, true,currentChapterId);
			hideAllSecondMenu();
			MtaUtil.OnReadingTools(5, 2);
			MtaUtil.OnShareAction(2, 2, 1, 0);
			break;
		case R.id.wechat_circle:
			ShareUtil.shareComicToWX(this, comicBook, null, false, currentChapterId);
			hideAllSecondMenu();
			MtaUtil.OnReadingTools(5, 3);
			MtaUtil.OnShareAction(2, 3, 1, 0);
			break;
		case R.id.qq_friend:
			ShareUtil.shareComicToQQ(this, comicBook,currentChapterId);
			hideAllSecondMenu();
			MtaUtil.OnReadingTools(5, 4);
			MtaUtil.OnShareAction(2, 4, 1, 0);
			break;
		case R.id.qq_zone:
			ShareUtil.shareComicToQzone(this, comicBook,currentChapterId);
			hideAllSecondMenu();
			MtaUtil.OnReadingTools(5, 5);
			MtaUtil.OnShareAction(2, 5, 1, 0);
			break;
		case R.id.weibo_circle:
			String introduction = comicBook.getIntroduction();
			if (null == introduction) {
				introduction = "";
			}
			// The Weibo text is the title, the introduction and a chapter link. If it is longer
			// than 140 minus the link length, the introduction is cut to 100 characters and the
			// text is built again. For example, a 60-character link leaves 80, and a 300-character
			// introduction is cut to 100.
			String href = "http://m.comic.example/chapter/index/id/" + comicBook.getId() + "/cid/" + currentChapterId+"?flag=android_share&shared=1";
			String shareTxt = "我最近正在看炒鸡好看的《" + comicBook.getTitle() + "》，不看后悔哦！简介：" + introduction + "..." + href;
			if (shareTxt.length() > 140 - href.length()) {
				if (introduction.length() > 100) {
					introduction = introduction.substring(0, 100);
				}
				shareTxt = "我最近正在看炒鸡好看的《" + comicBook.getTitle() + "》，不看后悔哦！简介：" + introduction + "..." + href;
			}
			ShareUtil.ShareToWeibo(this, getCurrentBitmap(), shareTxt, false);

            hideAllSecondMenu();
			MtaUtil.OnReadingTools(5, 6);
			MtaUtil.OnShareAction(2, 6, 1, 0);
			break;
		case R.id.cancel_share:
			hideAllSecondMenu();
			MtaUtil.OnReadingTools(5, 1);
			MtaUtil.OnShareAction(2, 7, 1, 0);// 取消
			break;
		case R.id.lin_add_bookmark:
			addBookMark();
			break;
		case R.id.lin_read_bookmark:
			showBookmark();
			break;
		case R.id.is_use_system_brightness:
		case R.id.is_use_system_brightness_tx:
			// Tapping the active mode falls back to the manual level, and tapping an inactive one
			// switches to it. The saved flag follows the result.
			if (isUseSystemBright) {
				setNotmalWindowBright();
				MtaUtil.OnReadingTools(9, 2);
			} else {
				setWindowSystemBright();
				MtaUtil.OnReadingTools(9, 3);
			}
			SharedPreferencesUtil.saveBoolean("STR_IS_UES_SYSTEM_BRIGHT", isUseSystemBright);
			break;
		case R.id.is_use_night_brightness:
		case R.id.is_use_night_brightness_tx:
			if (isUseNightBright) {
				setNotmalWindowBright();
				MtaUtil.OnReadingTools(9, 4);
			} else {
				setWindowNightBright();
				MtaUtil.OnReadingTools(9, 5);
			}
			SharedPreferencesUtil.saveBoolean("STR_IS_UES_NIGHT_BRIGHT", isUseNightBright);
			break;
		case R.id.view_horizontal_guid:
			mView_Guide_Horizontal.setVisibility(View.GONE);
			break;
		case R.id.view_left_guid:
			mView_Guide_Left.setVisibility(View.GONE);
			break;
		case R.id.view_right_guid:
			mView_Guide_Right.setVisibility(View.GONE);
			break;
		case R.id.view_riman_guid:
			mView_Guide_Riman.setVisibility(View.GONE);
			break;
		case R.id.view_roll_guid:
			mView_Guide_Roll.setVisibility(View.GONE);
			break;

		// 点评、截屏、切换

		case R.id.btn_point:
			clickPointLayout();
			vertical_or_landscape_action(4);
			break;
		case R.id.btn_change_to_pre:
			JumpToPreChapter();
			vertical_or_landscape_action(15);

			break;
		case R.id.btn_change_to_next:
			JumpToNextChange();
			vertical_or_landscape_action(16);
			break;

		case R.id.btn_danmu_open_or_close:
			// Turning display off only updates the flag, the preference and the label here.
			// Turning it on also calls openedDanmuAndShow.
			isShowDanmu = !isShowDanmu;
			SharedPreferencesUtil.saveBoolean("IS_SHOW_DANMU", isShowDanmu);
			if (isShowDanmu) {

				openedDanmuAndShow();

				ToastUtil.showToast(R.string.opened_danmu);
				mIv_Danmu.setText(R.string.reading_danmu_open);
				vertical_or_landscape_action(8);

			} else {
				ToastUtil.showToast(R.string.closed_danmu);
				mIv_Danmu.setText(R.string.reading_danmu_close);
				vertical_or_landscape_action(9);

			}
			break;

		case R.id.rel_send_danmu:
			showSendDanmuView(1);
			vertical_or_landscape_action(22);
			break;
		case R.id.btn_chapterlist:
			gotoChapterListActivity();
			vertical_or_landscape_action(10);
			break;
		case R.id.btn_brightness:
			showBrightnessSet();
			StringBuffer sb_brightness = new StringBuffer();
			sb_brightness.append("brightness");
			sb_brightness.append("_");
			sb_brightness.append(3);
			vertical_or_landscape_action(12);
			break;
		case R.id.btn_screen_orientation:
			clickScreenOrientation();
			vertical_or_landscape_action(13);
			break;

		case R.id.btn_comment:
			gotoTopicActivity();// ----------点评点击进入该漫画的点评列表
			mIv_Comment_Point.setVisibility(View.GONE);
			// Storing the time hides the red dot for the next 48 hours, as checked in
			// initViewStubForMenu.
			SharedPreferencesUtil.saveLong(
			        "STR_READING_COMMENT_POINT_" + comicBook.getId(),
			        System.currentTimeMillis());

			MtaUtil.onTopicBrowseAction(3, comicBook.getId());

			hideAllSecondMenu();
			vertical_or_landscape_action(2);
			break;
		case R.id.btn_comic_detail:
			UIHelper.showComicDetailActivity(this, comicBook.getId());
			vertical_or_landscape_action(5);
			break;

		case R.id.btn_screenshot:
			// Chapters with icon type 3 or 2 refuse screenshots with a toast.
			if (currentChapter != null && (currentChapter.getIcon_type() == 3 || currentChapter.getIcon_type() == 2)) {
				ToastUtil.showToast("付费作品不支持截图");
			} else {
				gotoBitmapCuttingActivity(6);
			}
			vertical_or_landscape_action(6);
			break;
		case R.id.btn_bookmark:
			hideAllSecondMenu();
			hideMenu();
			showAddOrReadBookmark();
			vertical_or_landscape_action(7);
			break;
		case R.id.state_roll:
			setReadingState(READING_STATE_ROLL);
			MtaUtil.OnReadingTools(10, 1);
			break;
		case R.id.state_vertical:
			setReadingState(READING_STATE_VERTICAL_NORMAL);
			MtaUtil.OnReadingTools(10, 2);
			break;
		case R.id.state_japan:
			setReadingState(READING_STATE_VERTICAL_JAPAN);
			MtaUtil.OnReadingTools(10, 3);
			break;
		case R.id.lin_left_hand_read:
			setHabitForRead(1);
			MtaUtil.OnReadingTools(10, 4);
			break;
		case R.id.lin_right_hand_read:
			setHabitForRead(2);
			MtaUtil.OnReadingTools(10, 5);
			break;

		case R.id.test_netdetect:
			MtaUtil.OnReadingTools(1, 3);
			UIHelper.showActivity(getActivity(), NetDetectActivity.class);
			break;
		case R.id.btn_loading_back:
			MtaUtil.OnReadingTools(1, 1);
			finish();
			break;
		case R.id.btn_loading_refresh:
			MtaUtil.OnReadingTools(1, 2);
			// Clearing the flag lets the loading timeout fire again during the retry.
			isLoadingTimeOut = false;
			if (comicBook == null) {
				startComicInfoRequest();
			} else {
				checkChapterAndRead();
			}
			break;
		case R.id.tv_loading_buy:
			MtaUtil.OnReadingTools(1, 4);
			loginAndPay(currentChapterIndex);
			break;
		default:
			break;
		}
	}


	/**
	 * action the KeyUp
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back closes the topmost layer first: a visible guide, then the second-level panels, then
		// the menu. Only after that does it leave through checkFavAndFinish. mView_Guide_Riman is
		// not checked in this chain.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mView_Normal_Guide_Vertical != null && mView_Normal_Guide_Vertical.getVisibility() == View.VISIBLE) {
				mView_Normal_Guide_Vertical.setVisibility(View.GONE);
			} else if (mView_Guide_Horizontal != null && mView_Guide_Horizontal.getVisibility() == View.VISIBLE) {
				mView_Guide_Horizontal.setVisibility(View.GONE);
			} else if (mView_Guide_Left != null && mView_Guide_Left.getVisibility() == View.VISIBLE) {
				mView_Guide_Left.setVisibility(View.GONE);
			} else if (mView_Guide_Right != null && mView_Guide_Right.getVisibility() == View.VISIBLE) {
				mView_Guide_Right.setVisibility(View.GONE);
			} else if (mView_Guide_Roll != null && mView_Guide_Roll.getVisibility() == View.VISIBLE) {
				mView_Guide_Roll.setVisibility(View.GONE);
			} else {
				if (isSecondMenuShow()) {
					hideAllSecondMenu();
				} else if (isMenuShow()) {
					hideMenu();
				} else {
					checkFavAndFinish();
				}
			}
			return true;
		case KeyEvent.KEYCODE_MENU:
			if (!isMenuShow() && isComicShow()) {
				showMenu();
				vertical_or_landscape_action(17);
			} else {
				hideMenu();
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP:

            // With volume-key paging on, volume up and down turn pages while no menu is open, and
            // otherwise close the menus. The key is consumed, so the volume stays the same.
            if (AppConfig.isUsedVolumeKey()) {
				if (!isMenuShow() && !isSecondMenuShow()) {
					toPrePage();
				} else {
					hideAllSecondMenu();
					hideMenu();
				}

				return true;
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
            if (AppConfig.isUsedVolumeKey()) {
				if (!isMenuShow() && !isSecondMenuShow()) {
					toNextPage();
				} else {
					hideAllSecondMenu();
					hideMenu();
				}
				return true;
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Before leaving, a comic that is not a favourite, whose reader crossed into at least three
	 * other chapters, gets an add-to-collection dialog, and either answer finishes. Adding uses
	 * mode 0 when online and logged in and 1 otherwise, and the shelf is told to refresh.
	 */
	private void checkFavAndFinish() {
		List<String> favorite_list = ComicFacade.getFavoriteIdList();
		if (!favorite_list.contains(comicBook.getId()) && already_read_chapter.size() >= 3) {
			DialogHelper.getAddCollectDialog(this, new AddCollectionDialog.AddCollectionCallBack() {

				@Override
				public void notCollection() {
					finish();
					return;
				}

				@Override
				public void addCollection() {
					MtaUtil.OnCollectAction(3, 0);
					if (NetWorkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()) {
						ComicFacade.addToFavorite(comicBook, 0);
					} else {
						ComicFacade.addToFavorite(comicBook, 1);
					}
					BroadcastController.sendShelfRefreshBroadcast(BaseReadingActivity.this);

					ComicBookUtil.startAddCollectionFavRequest(comicBook.getId(), "2");
					ToastUtil.showToast(R.string.add_shoucang);
					finish();
					return;
				}
			});
		} else {
			finish();
			return;
		}
	}

	/**
	 * action the KeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume key-down is also consumed when volume paging is on, so the system does not change
		// the volume before onKeyUp turns the page.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
            if (AppConfig.isUsedVolumeKey()) {
				return true;
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
            if (AppConfig.isUsedVolumeKey()) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Jump to pre page,just like on page change listener
	 */
	public void JumpToPreChapter() {

	}

	/**
	 * Jump to next chapter,just like on page chagne listener
	 */
	public void JumpToNextChange() {

	}

	/**
	 * Set The Window System Bright
	 */
	public void setWindowSystemBright() {
		// Follows the system brightness by passing -1 to ScreenUtils, and removes the dark
		// overlay. If inflated, the panel shows the manual level, which defaults to 200 and is
		// saved.
		isUseSystemBright = true;
		isUseNightBright = false;
		SharedPreferencesUtil.saveBoolean("STR_IS_UES_SYSTEM_BRIGHT", isUseSystemBright);
		SharedPreferencesUtil.saveBoolean("STR_IS_UES_NIGHT_BRIGHT", isUseNightBright);
		ScreenUtils.setWindowsBright(this, -1);
		mView_Windown_Bright.setVisibility(View.GONE);
		if (mView_Brightness != null) {
			mIv_Is_Use_System_Bright.setImageResource(R.drawable.reading_use_system_bright);
			mIv_Is_Use_Night_Bright.setImageResource(R.drawable.reading_not_use_system_bright);
			int notmalBright = SharedPreferencesUtil.readInt("STR_NORMAL_BRIGHT", -1);
			if (notmalBright < 0) {
				notmalBright = 200;
				SharedPreferencesUtil.saveInt("STR_NORMAL_BRIGHT", notmalBright);
				mSeekBar_Brightness.setProgress(notmalBright);
			} else {
				mSeekBar_Brightness.setProgress(notmalBright);
			}

		}
	}

	/**
	 * Set the Windows Notmal Bright
	 */
	public void setNotmalWindowBright() {
		// Applies the manual level from 0 to 305. Above 60, window brightness is the level minus
		// 60, so 200 gives 140. At 60 or below, the window stays at 10 and the overlay darkens
		// instead with alpha (60 - level) * 2.55: 20 gives 102 of 255 and 0 gives 153.
		int notmalBright = SharedPreferencesUtil.readInt("STR_NORMAL_BRIGHT", -1);
		if (notmalBright < 0) {// 没读到亮度数据
			notmalBright = 200;
			SharedPreferencesUtil.saveInt("STR_NORMAL_BRIGHT", notmalBright);
		}

		if (notmalBright >= 0 && notmalBright <= 305) {
			isUseNightBright = false;
			isUseSystemBright = false;
			SharedPreferencesUtil.saveBoolean("STR_IS_UES_SYSTEM_BRIGHT", isUseSystemBright);
			SharedPreferencesUtil.saveBoolean("STR_IS_UES_NIGHT_BRIGHT", isUseNightBright);

			int bright;
			if (notmalBright > 60) {
				bright = notmalBright - 60;
				mView_Windown_Bright.setVisibility(View.GONE);
			} else {
				// below 60 the screen stays at its minimum and a dark cover gets more opaque
				bright = 10;
				mView_Windown_Bright.setVisibility(View.VISIBLE);
				double data = (60 - notmalBright) * 2.55;
				mView_Windown_Bright.getBackground().setAlpha((int) data);
			}

			ScreenUtils.setWindowsBright(this, bright);
			if (mView_Brightness != null) {
				mIv_Is_Use_System_Bright.setImageResource(R.drawable.reading_not_use_system_bright);
				mIv_Is_Use_Night_Bright.setImageResource(R.drawable.reading_not_use_system_bright);
				mSeekBar_Brightness.setProgress(notmalBright);
			}

		}
	}

	/**
	 * Set The Window Night Bright
	 */
	public void setWindowNightBright() {
		// Night mode sets window brightness to 0 and covers the page with an overlay whose alpha
		// is (1 - level / 305) * 0.83 * 255. The default 152 gives 106, 0 gives 211 and 305 gives
		// 0.
		isUseNightBright = true;
		isUseSystemBright = false;
		SharedPreferencesUtil.saveBoolean("STR_IS_UES_SYSTEM_BRIGHT", isUseSystemBright);
		SharedPreferencesUtil.saveBoolean("STR_IS_UES_NIGHT_BRIGHT", isUseNightBright);

		ScreenUtils.setWindowsBright(this, 0);
		int nightBright = SharedPreferencesUtil.readInt("STR_NIGHT_BRIGHT", -1);
		if (nightBright < 0) {// 没读到亮度数据
			nightBright = 152;
			SharedPreferencesUtil.saveInt("STR_NIGHT_BRIGHT", nightBright);
		}

		mView_Windown_Bright.setVisibility(View.VISIBLE);
		float nightBright_float_for_alpha = (1 - nightBright / 305f) * 0.83f;
		mView_Windown_Bright.getBackground().setAlpha((int) (nightBright_float_for_alpha * 255));

		if (mView_Brightness != null) {
			mIv_Is_Use_Night_Bright.setImageResource(R.drawable.reading_use_system_bright);
			mIv_Is_Use_System_Bright.setImageResource(R.drawable.reading_not_use_system_bright);
			mSeekBar_Brightness.setProgress(nightBright);
		}

	}

	/**
	 * Seek bar for the roll states. A drag moves the flat index by the new progress minus the
	 * picture's chapter-local index, and only if the target stays inside the flat list. For
	 * example, local 4 to progress 9 moves 5 forward. Labels update during the drag, and pages
	 * redraw on release.
	 */
	public SeekBar.OnSeekBarChangeListener onPageChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser) {
				if (currentImageInfo == null || readingImageInfoList == null) {
					return;
				}
				isClickMenuAfterRead = true;
				int movePage = progress - (currentImageInfo.getLocalIndex());
				if (readingImageInfoIndex + movePage >= 0 && readingImageInfoIndex + movePage <= readingImageInfoList.size() - 1) {
					readingImageInfoIndex += movePage;
					currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
					currentPage += movePage;
					current_offest = 0;
					changePageMsg();
				}

			}
		}

		// Flat index at touch start. The redraw on release is skipped when the index did not
		// change.
		private int saveIndex = -1;

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			saveIndex = readingImageInfoIndex;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (saveIndex != readingImageInfoIndex) {
				refreshPage();
			}
			saveIndex = -1;
		}
	};

	/**
	 * A drag stores the level for the active mode, night or manual, and applies it again. Dragging
	 * while system mode is on switches to manual.
	 */
	public SeekBar.OnSeekBarChangeListener onBrightnessChangedListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser) {
				if (!isUseSystemBright && isUseNightBright) {
					SharedPreferencesUtil.saveInt("STR_NIGHT_BRIGHT", progress);
					setWindowNightBright();
				} else {
					SharedPreferencesUtil.saveInt("STR_NORMAL_BRIGHT", progress);
					setNotmalWindowBright();
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			MtaUtil.OnReadingTools(9, 1);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			seekBar.getProgress();
		}
	};

	/*
	 * Select the reading state in the setting panel
	 */
	public void setReadingState(String state) {
		// Only marks the choice and shows a toast. The switch happens when hideAllSecondMenu finds
		// that change_reading_State differs. Unknown values change nothing.
		if (state.equals(READING_STATE_ROLL)) {
			mLv_State_Roll_Selected.setVisibility(View.VISIBLE);
			mLv_State_Vertical_Selected.setVisibility(View.GONE);
			mLv_State_Japan_Selected.setVisibility(View.GONE);
			change_reading_State = state;
			ToastUtil.showToastWithcolor(getString(R.string.set_roll_success), R.color.btn_normal_color, 0, 4);
		} else if (state.equals(READING_STATE_VERTICAL_NORMAL)) {
			mLv_State_Roll_Selected.setVisibility(View.GONE);
			mLv_State_Vertical_Selected.setVisibility(View.VISIBLE);
			mLv_State_Japan_Selected.setVisibility(View.GONE);
			change_reading_State = state;
			ToastUtil.showToastWithcolor(getString(R.string.set_vertical_success), R.color.btn_normal_color, 0, 4);
		} else if (state.equals(READING_STATE_VERTICAL_JAPAN)) {
			mLv_State_Roll_Selected.setVisibility(View.GONE);
			mLv_State_Vertical_Selected.setVisibility(View.GONE);
			mLv_State_Japan_Selected.setVisibility(View.VISIBLE);
			change_reading_State = state;
			ToastUtil.showToastWithcolor(getString(R.string.set_japan_success), R.color.btn_normal_color, 0, 4);
		}
	}


	/**
	 * Report and save the new reading state, then switch to it
	 *
	 * @param state
	 */
	public void changeReadingState(String state) {
		// Maps the target and current states to codes 1 to 4 for statistics and skips the report
		// when they are equal. The choice is stored per comic for white-listed comics, otherwise
		// globally. The target code then goes to change_handler after 100 ms; an unknown state
		// posts -1, which change_handler treats as roll.
		int type = -1;
		if (state.equals(READING_STATE_ROLL)) {
			type = 1;
		} else if (state.equals(READING_STATE_VERTICAL_NORMAL)) {
			type = 2;
		} else if (state.equals(READING_STATE_VERTICAL_JAPAN)) {
			type = 3;
		} else if (state.equals(READING_STATE_ROLL_HORIZONTAL)) {
			type = 4;
		}

		if (type != -1) {
			int from_type = 0;
			if (current_Reading_State.equals(READING_STATE_ROLL)) {
				from_type = 1;
			} else if (current_Reading_State.equals(READING_STATE_VERTICAL_NORMAL)) {
				from_type = 2;
			} else if (current_Reading_State.equals(READING_STATE_VERTICAL_JAPAN)) {
				from_type = 3;
			} else if (current_Reading_State.equals(READING_STATE_ROLL_HORIZONTAL)) {
				from_type = 4;
			}
			if (type != from_type) {
				MtaUtil.OnReadingModel(type, from_type, type);
			}
		}

		// The horizontal state is never stored per comic. It always goes to the global read state,
		// like every state of a comic that is not white-listed.
		if (PublicUtil.checkIsInWhiteList(comicBook.getId()) && !state.equals(READING_STATE_ROLL_HORIZONTAL)) {
			ComicBookUtil.saveWhiteListState(comicBook.getId(), state);
		} else {
			ComicBookUtil.saveReadState(state);
			ComicBookUtil.saveLastVerticalState(state);
		}

		change_handler.sendEmptyMessageDelayed(type, 100);
	}

	/**
	 * Change Chapter Msg
	 */
	public void changeChapterMsg() {
		// Makes the chapter of the picture at readingImageInfoIndex current. It stops the old
		// chapter's reading timer and sends its page count, switches currentImageInfoList to the
		// new chapter's pictures, and starts a new timer. The flat list must hold a picture at
		// that index.
		if (readingImageInfoList == null || readingImageInfoList.size() == 0) {
			return;
		} else {
			if (currentChapter != null) {
				MtaUtil.OnReadingTimeEnd(comicBook.getId(), currentChapter.getId(), trace_id);
			}

			reportChangePgvCount();

			currentChapter = chapterInfoMaps.get(readingImageInfoList.get(
			        readingImageInfoIndex).getDetailId()
					.getChapterId());// -------------------------------->Reset Display Msg
			if (currentChapter != null) {
				currentChapterId = currentChapter.getId();
				currentChapterIndex = chapterInfoList.indexOf(currentChapter);

				currentImageInfoList.clear();
				currentImageInfoList.addAll(readingChapterList.get(currentChapterId));
				setIntentChapterMsg();

				MtaUtil.OnReadingTimeStart(comicBook.getId(), currentChapter.getId(), trace_id);
			}
		}
	}

	/**
	 * Writing the position back into the activity intent keeps later getIntent() reads pointing at
	 * the current chapter and page.
	 */
	private void setIntentChapterMsg() {
		Intent intent = getIntent();
		intent.putExtra("STR_MSG_CHAPTER_ID", currentChapterId);
		intent.putExtra("INT_MSG_IMAGE_INDEX", readingImageInfoIndex);
		setIntent(intent);
	}

	/**
	 * Opens the danmu panel only for comics that allow danmu and for logged-in users; guests are
	 * sent to login. The horizontal reader passes false as the second constructor argument and
	 * other modes pass true. An open panel is not replaced.
	 */
	public void showSendDanmuView(int openType) {
		if (comicBook == null || !comicBook.isShowDanmu()) {
			ToastUtil.showToast("该作品不支持发弹幕哟");
			return;
		}

		if (!LoginManager.getInstance().isLogin()) {
			ToastUtil.showToast(R.string.do_after_login);
			UIHelper.showActivity(this, LoginActivity.class);
		} else {
			hideMenu();
			if (sendDanmuView == null) {
				if (current_Reading_State.equals(READING_STATE_ROLL_HORIZONTAL)) {

					sendDanmuView = new SendDanmuView(this, false, currentImageInfo, danmuListener, openType);
				} else {

					sendDanmuView = new SendDanmuView(this, true, currentImageInfo, danmuListener, openType);
				}

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				        RelativeLayout.LayoutParams.MATCH_PARENT,
				        RelativeLayout.LayoutParams.MATCH_PARENT);
				currentView.addView(sendDanmuView, layoutParams);
			}
		}

	}

	/**
	 * Detects a chapter boundary by comparing currentImageInfo with the picture now at
	 * readingImageInfoIndex. It sees the change only while currentImageInfo still holds the
	 * previous page. The chapter being left is recorded once in already_read_chapter, which
	 * checkFavAndFinish counts.
	 */
	public void checkChangeChapter() {
		if (!(currentImageInfo == null || currentImageInfo.getDetailId().getChapterId()
				.equals(readingImageInfoList.get(readingImageInfoIndex).getDetailId().getChapterId()))) {
			if (!already_read_chapter.contains(currentImageInfo.getDetailId().getChapterId())) {
				already_read_chapter.add(currentImageInfo.getDetailId().getChapterId());
			}
			changeChapterMsg();
			setNetWorkText();
		}
	}

	// ========================== 下面这几个方法重载==========================
	public void alreadyAddPre(List<Picture> pictures) {

	}

	/**
	 * Hooks called after a neighbour chapter was prepended or appended to the flat list. Both are
	 * empty here.
	 */
	public void alreadyAddNext(List<Picture> pictures) {

	}

	/**
	 * Reset to false on every resume.
	 */
	public boolean isChangingRemmend = false;

	/**
	 * Requests comic details, uncached, using the comic's own id or the push comic_id when
	 * comicBook is null. The result arrives in ComicInfoResponseListener.
	 */
	private void startComicInfoRequest() {
		showLoadingAndHideComic();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comicBook == null ? comic_id : comicBook.getId());
		String url = RequestHelper.getRequestUrl("Comic/comicDetail", params);
		GsonRequest<ComicInfoResponse> req = new GsonRequest<ComicInfoResponse>(url,
				ComicInfoResponse.class, new ComicInfoResponseListener(this), new ComicInfoResponseErrorListener(this));
		req.setShouldCache(false);
		ComicApplication.getRequestQueue().add(req);
	}

	/**
	 * Volley listeners hold the activity through a WeakReference, so a finished activity can be
	 * garbage collected, and each callback returns when it is gone. A good response stores the
	 * comic and calls setView. Codes -101 and -100, or any other failure, finish the activity with
	 * a toast.
	 */
	private static class ComicInfoResponseListener implements Response.Listener<ComicInfoResponse> {
		private WeakReference<BaseReadingActivity> act;

		public ComicInfoResponseListener(BaseReadingActivity act) {
			this.act = new WeakReference<BaseReadingActivity>(act);
		}

		@Override
		public void onResponse(ComicInfoResponse response) {
			if (act.get() == null)
				return;
			if (response != null && response.getData() != null && response.isSuccess()) {
				act.get().comicBook = response.getData().getComic();

				if (act.get().comicBook != null) {
					ComicFacade.addComic(act.get().comicBook);
					act.get().setView();
				} else {
					// A success response without a comic shows the timeout screen, which offers
					// refresh.
					act.get().showLoadingOutTime();
				}
			} else if (response != null && (response.getErrorCode() == -101 || response.getErrorCode() == -100)) {
				ToastUtil.showToast(R.string.comic_not_available);
				act.get().finish();
			} else {
				ToastUtil.showToast("数据君逃到外太空了!请联系管理员反馈");
				act.get().finish();
			}
		}
	}

	/**
	 * Transport errors show the timeout screen so the user can retry.
	 */
	private static class ComicInfoResponseErrorListener implements Response.ErrorListener {
		private WeakReference<BaseReadingActivity> act;

		public ComicInfoResponseErrorListener(BaseReadingActivity act) {
			this.act = new WeakReference<BaseReadingActivity>(act);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			if (act.get() == null)
				return;
			act.get().showLoadingOutTime();
		}
	}

	/**
	 * Serves a chapter's pictures synchronously when the chapter manager already has them, and
	 * otherwise requests them uncached. The loading layer appears only when nothing is loaded yet,
	 * so preloading a neighbour never covers the page being read.
	 */
	public void startChapterPictureListRequest(String comic_id, String chapter_id) {
		List<Picture> picture_list = ComicChapterManager.getInstance().getLocalPictureList(comic_id, chapter_id);
		if (picture_list != null && !picture_list.isEmpty()) {
			onImageInfoListResponse(picture_list, new DetailId(comic_id, chapter_id));
		} else {
			if (readingImageInfoList == null || readingImageInfoList.size() == 0)
				showLoadingAndHideComic();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("comic_id", comic_id);
			params.put("chapter_id", chapter_id);
			String url = RequestHelper.getRequestUrl("Comic/chapterPictureList", params);
			comicDetailListner = new ComicDetailResponseListener(comic_id, chapter_id, this);
			comicDetailErrorListner = new ComicDetailResponseErrorListener(chapter_id, this);
			GsonRequest<ComicDetailResponse> req = new GsonRequest<ComicDetailResponse>(url, ComicDetailResponse.class,
			        comicDetailListner, comicDetailErrorListner);

			req.setShouldCache(false);

			ComicApplication.getRequestQueue().add(req);
		}
	}

    /**
     * 内部实现类
     */
	private static class ComicDetailResponseListener implements Response.Listener<ComicDetailResponse> {

		private String comic_id;

		private String chapter_id;
		private WeakReference<BaseReadingActivity> act;

		public ComicDetailResponseListener(String comic_id, String chapter_id, BaseReadingActivity act) {
			this.comic_id = comic_id;
			this.chapter_id = chapter_id;
			this.act = new WeakReference<BaseReadingActivity>(act);
		}

		/**
		 * Numbers the pictures 0 to n-1 and tags each with its comic and chapter;
		 * checkNumInReadingList, bookmarks and changePageMsg rely on these tags. A missing detail
		 * or picture list counts as a failure and carries the server error code.
		 */
		@Override
		public void onResponse(ComicDetailResponse response) {
			if (response == null || act.get() == null)
				return;

			ComicDetail comic_detail = response.getComicDetail();
			if (comic_detail != null) {
				List<Picture> imageInfos = comic_detail.getImageInfos();
				if (imageInfos == null) {
					if (act.get() == null) return;
					act.get().onImageInfoListFailed(chapter_id, response.getErrorCode());
				} else {
					DetailId detail_id = new DetailId(comic_id, chapter_id);
					for (int i = 0; i < imageInfos.size(); i++) {
						imageInfos.get(i).setLocalIndex(i);
						imageInfos.get(i).setDetailId(detail_id);
					}
					act.get().onImageInfoListResponse(imageInfos, detail_id);
				}
			} else {
			    if (act.get() == null) return;

				act.get().onImageInfoListFailed(chapter_id, response.getErrorCode());// ------>数据错误
			}
		}

	};

    /**
     * 内部实现类
     */
	private static class ComicDetailResponseErrorListener implements Response.ErrorListener {

		private String chapter_id;
		private WeakReference<BaseReadingActivity> act;

		public ComicDetailResponseErrorListener(String chapter_id, BaseReadingActivity act) {
			this.chapter_id = chapter_id;
			this.act = new WeakReference<BaseReadingActivity>(act);
		}

		@Override
		public void onErrorResponse(VolleyError error) {

            // HTTP 403 maps to -118, which leads to showIPError. Anything else maps to -1 and the
            // generic timeout screen.
            if (act == null || act.get() == null) return;

			if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
				act.get().onImageInfoListFailed(chapter_id, -118);
			} else {
				act.get().onImageInfoListFailed(chapter_id, -1);
			}
		}
	};

	/**
	 * Fetches the full chapter list, uncached. The listeners read toShow when the response
	 * arrives, not when the request is made.
	 */
	private void startComicChapterListRequest(String comic_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comic_id);
		String url = RequestHelper.getRequestUrl("Comic/chapterList", params);
		ComicChapterListResponseListener _comicChapterListResponseListener = new ComicChapterListResponseListener(this);
		ComicChapterListResponseErrorListener _comicChapterListResponseErrorListener = new ComicChapterListResponseErrorListener(
				this);
		GsonRequest<ComicChapterListResponse> req = new GsonRequest<ComicChapterListResponse>(url,
				ComicChapterListResponse.class, _comicChapterListResponseListener, _comicChapterListResponseErrorListener);
		req.setShouldCache(false);
		ComicApplication.getRequestQueue().add(req);
	}

	private static class ComicChapterListResponseListener implements Response.Listener<ComicChapterListResponse> {
		private WeakReference<BaseReadingActivity> act;

		public ComicChapterListResponseListener(BaseReadingActivity act) {
			this.act = new WeakReference<BaseReadingActivity>(act);
		}

		/**
		 * Replaces the static chapter list with the network one, marks it complete and resolves
		 * the current chapter. Pictures load only when toShow is true. A null list leaves the
		 * previous list and its completeness untouched, and the response is ignored after finish
		 * or without a comic.
		 */
		@Override
		public void onResponse(ComicChapterListResponse response) {
			if (act.get() == null || response == null || chapterInfoList == null || act.get().comicBook == null
					|| act.get().isFinishing())
				return;

			List<Chapter> comicChapterList = response.getComicChapterList();
			if (comicChapterList == null)
				return;

			act.get().isChapterListComplete = true;

			chapterInfoList.clear();
			chapterInfoList.addAll(comicChapterList);

			act.get().updateChapterList();

			if(act.get().toShow) {
				act.get().loadComicPicList();
			}

		}
	}

	private static class ComicChapterListResponseErrorListener implements Response.ErrorListener {
		private WeakReference<BaseReadingActivity> act;

		public ComicChapterListResponseErrorListener(BaseReadingActivity act) {
			this.act = new WeakReference<BaseReadingActivity>(act);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Failures of silent refreshes are ignored; only a visible load shows the timeout
			// screen.
			if (act.get() == null || !act.get().toShow)
				return;

			act.get().showLoadingOutTime();
		}
	};

	@Override
	public void onSuccess(String success) {
		// A successful share posts the share task and reports the share.
		UserTaskHelper.postShareTask(getActivity());
		MtaUtil.OnShareAction(2, 0, 0, 1);
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onError(String error) {

	}

	// 监听登录广播

	private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {

		// After a login or token refresh, a reader still waiting for pictures shows loading and
		// reloads the chapter list with toShow true. A failed refresh opens login.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
				LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
				if (state == null)
					return;
				switch (state) {
				case LOGIN_SUCCESS:
				case REFRESH_SUCCESS:
					if (readingImageInfoList == null || readingImageInfoList.size() == 0) {
						showLoadingAndHideComic();
						loadNetworkAllChapter(true);
					}
					break;
				case REFRESH_FAIL:
					UIHelper.showActivity(BaseReadingActivity.this, LoginActivity.class);
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Row callbacks of the bookmark list: one removes a bookmark by chapter and picture index, the
	 * other opens it.
	 */
	public BookmarkAdapter.OnBookmarkClickListener onBookmarkClickListener = new BookmarkAdapter.OnBookmarkClickListener() {

		@Override
		public void onChapterRemoveClick(int position) {
			removeBookMark(mBookmarkList.get(position).getChapterId(), mBookmarkList.get(position).getPictureIndex());

		}

		@Override
		public void onChapterEnterClick(int position) {
			enterBookMark(position);
		}
	};

}
