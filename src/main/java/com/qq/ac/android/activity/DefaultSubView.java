/*
 * Builds a home screen of comic recommendations inside a vertical LazyScrollView: a rotating topic
 * banner, a notice strip, four horizontally paged book rows and two groups of four covers. The
 * constructor fills each section from rows cached in ComicShowDao under a type name. initLayouts
 * then records each section's vertical offset, and loadSV starts a section's network request only
 * once the scroll value reaches that offset. Each response listener rebuilds its views and
 * rewrites that type's cached rows, and a network error in a book row falls back to the cache.
 * Taps send broadcasts guarded by "myapp.permission.CALL", and two Timers advance the banner and
 * notice galleries through a Handler.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.NoticeAdapter;
import com.qq.ac.android.adapter.TopicAdapter;
import com.qq.ac.android.api.HomeComicListRequest;
import com.qq.ac.android.api.HomeComicListResponse;
import com.qq.ac.android.api.HomeComicTopicDetailRequest;
import com.qq.ac.android.api.HomeComicTopicDetailResponse;
import com.qq.ac.android.api.HomeNoticeRequest;
import com.qq.ac.android.api.HomeNoticeResponse;
import com.qq.ac.android.api.HomeTopicListRequest;
import com.qq.ac.android.api.HomeTopicListResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicCategory;
import com.qq.ac.android.api.data.ComicShow;
import com.qq.ac.android.api.data.ComicTopic;
import com.qq.ac.android.api.data.Notice;
import com.qq.ac.android.db.ComicShowDao;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.util.MtaUtil;
import com.qq.ac.android.util.ScreenTool;
import com.qq.ac.android.view.DefaultSliderView;
import com.qq.ac.android.view.GuideGallery;
import com.qq.ac.android.view.LazyScrollView;
import com.qq.ac.android.view.MyHorizontalScrollView;
import com.qq.ac.android.view.RemoteImageView;
import com.qq.ac.android.view.skin.SkinButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the scroll listener of its own LazyScrollView and as the notification target. Many
 * fields are filled only when a section's response arrives, so the row scroll handlers and the
 * click listeners test for null before use.
 */
public class DefaultSubView extends LinearLayout implements WithNotification, LazyScrollView.OnScrollListener {
	private ComicActivity activity;
	private View view;
	/**
	 * Banner gallery. The image timer task keeps the instance found in fakeTopicView, and
	 * initTopicView looks up the same view id again.
	 */
	public GuideGallery images_ga;
	public GuideGallery texts_ga;
	private TopicAdapter topicAdapter;
	private NoticeAdapter noticeAdapter;
	private Timer imageTimer;
	public MyTimerTask imageTimerTask;
	private Timer textTimer;
	public MyTimerTask textTimerTask;
	/**
	 * Static, so the latest notice list is shared by every instance of this view; the notice click
	 * listener indexes into it.
	 */
	public static List<Notice> notices;
	private FrameLayout.LayoutParams layoutParams;
	private Thread timeThread = null;
	/**
	 * Nothing in this class sets it false. The watcher thread in initTopic reads it every 1.5 s,
	 * releases the paused banner task when it is false, then sets it back to true.
	 */
	public boolean timeFlag = true;
	private boolean isExit;
	/**
	 * Index of the currently highlighted indicator point; changePointView moves it.
	 */
	private int positon = 0;
	private View sView;

	/**
	 * Static lists from the last parsed topic, first-four and second-four responses.
	 * initNotification picks entries from them by a 1-based index, so they stay null until the
	 * matching response arrives.
	 */
	private static List<ComicShow> topicComicShows;
	private static List<ComicShow> first4ComicShows;
	private static List<ComicShow> second4ComicShows;

	/**
	 * One per book row (hot, update, boy, girl). Each is null until that row's response succeeds,
	 * which is why each row's onRight does nothing before then.
	 */
	private HSVInfo hsvInfo_1;
	private HSVInfo hsvInfo_2;
	private HSVInfo hsvInfo_3;
	private HSVInfo hsvInfo_4;

	/**
	 * Keyed by view id or slot: the show behind each cover, the cover views by slot 0 to 3 for
	 * each group, the logging group number (2 or 3) of each cover, and the list id and title
	 * behind each "all" link.
	 */
	private HashMap<Integer, ComicShow> mapping_cs;
	private HashMap<Integer, RemoteImageView> mapping_riv1;
	private HashMap<Integer, RemoteImageView> mapping_riv2;
	private HashMap<Integer, Integer> mapping_type;
	private HashMap<Integer, String> mapping_all;
	private HashMap<Integer, String> mapping_title;
	
	private List<ComicShow> hotShow;
	private List<ComicShow> updateShow;
	private List<ComicShow> boyShow;
	private List<ComicShow> girlShow;
	
	private RemoteImageView riv1;
	private RemoteImageView riv2;
	private RemoteImageView riv3;
	private RemoteImageView riv4;
	private RemoteImageView riv5;
	private RemoteImageView riv6;
	private RemoteImageView riv7;
	private RemoteImageView riv8;
	
	private LazyScrollView lazyScrollView;
	
	private TextView gallery_title_1;
	private TextView gallery_title_2;
	private TextView gallery_title_3;
	private TextView gallery_title_4;
	
	private MyHorizontalScrollView mhsv_1;
	private MyHorizontalScrollView mhsv_2;
	private MyHorizontalScrollView mhsv_3;
	private MyHorizontalScrollView mhsv_4;
	
	/**
	 * Width of one row item in pixels, 115 dip converted through ScreenTool; used to work out how
	 * many items fit across a row.
	 */
	private int dsv_width;
	
	private LinearLayout default_hot_gallery;
	private LinearLayout default_update_gallery;
	private LinearLayout default_boy_gallery;
	private LinearLayout default_girl_gallery;
	
	private TextView all_hot;
	private TextView all_update;
	private TextView all_boy;
	private TextView all_girl;
	
	/**
	 * A list id equal to this code makes an "all" link switch to the update view instead of
	 * opening a category.
	 */
	private static final String COMIC_UPDATE_CODE = "100001";

	/**
	 * Topic type values that clickRecommendInfo compares to choose what a tapped topic opens.
	 */
	private static final String COMIC_TOPIC_DETAIL = "1";
	private static final String COMIC_TOPIC_LIST = "2";
	private static final String COMIC_TOPIC_URL = "3";
	
	private MyHorizontalScrollView.OnScrollListener mhsv_1_listener;
	private MyHorizontalScrollView.OnScrollListener mhsv_2_listener;
	private MyHorizontalScrollView.OnScrollListener mhsv_3_listener;
	private MyHorizontalScrollView.OnScrollListener mhsv_4_listener;
	
	/**
	 * Inflates the layout without attaching it to the container (the false flag), adds it as this
	 * view's child, then builds everything from cache in initView.
	 */
	public DefaultSubView(ComicActivity activity, ViewGroup layout_m_container) {
		super(activity);
		this.activity = activity;
		view = LayoutInflater.from(activity).inflate(
				R.layout.comic_default_sub, layout_m_container, false);
		this.addView(view);

		initView();
	}

	/**
	 * Order matters here. The maps must exist before the cover slots are registered, dsv_width
	 * must be set before loadCount_init, and loadCount_init must be set before any fakeGallery
	 * call, because it fixes how many placeholder slots each row gets.
	 */
	private void initView() {
		mapping_cs = Maps.newHashMap();
		mapping_riv1 = Maps.newHashMap();
		mapping_riv2 = Maps.newHashMap();
		mapping_type = Maps.newHashMap();
		mapping_all = Maps.newHashMap();
		mapping_title = Maps.newHashMap();
		
		dsv_width = ScreenTool.dip2px(activity, 115);
		// Example: if dip2px turns 115 dip into 345 px on a 1080 px wide screen, 1080 / 345 = 3,
		// and the +1 gives 4 slots, so a partly visible item at the right edge also gets a slot.
		loadCount_init = DeviceManager.getInstance().getScreenWidth() / dsv_width + 1;
		
		lazyScrollView = (LazyScrollView) findViewById(R.id.default_scroll);
		// sView is the scroll content whose children initLayouts measures to find each section's
		// offset.
		sView = lazyScrollView.getView();
		lazyScrollView.setOnScrollListener(this);
		
		// All four rows are wired the same way: only onRight acts. It pre-increments the row's
		// page counter and loads that page once the row's HSVInfo exists.
		mhsv_1 = (MyHorizontalScrollView) findViewById(R.id.mhsv_1);
		mhsv_1.getView();
		mhsv_1_listener = new MyHorizontalScrollView.OnScrollListener() {
			
			@Override
			public void onScrollStop(int width) {}
			
			@Override
			public void onRight() {
				if(hsvInfo_1 != null){
					loadHSV(++currentPage_1, loadCount_1, default_hot_gallery, hsvInfo_1);
				}
			}
			
			@Override
			public void onLeft() {
			}
		};
		mhsv_1.setOnScrollListener(mhsv_1_listener);
		
		mhsv_2 = (MyHorizontalScrollView) findViewById(R.id.mhsv_2);
		mhsv_2.getView();
		mhsv_2_listener = new MyHorizontalScrollView.OnScrollListener() {
			
			@Override
			public void onScrollStop(int width) {}
			
			@Override
			public void onRight() {
				if(hsvInfo_2 != null){
					loadHSV(++currentPage_2, loadCount_2, default_update_gallery, hsvInfo_2);
				}
			}
			
			@Override
			public void onLeft() { }
		};
		mhsv_2.setOnScrollListener(mhsv_2_listener);

		mhsv_3 = (MyHorizontalScrollView) findViewById(R.id.mhsv_3);
		mhsv_3.getView();
		mhsv_3_listener = new MyHorizontalScrollView.OnScrollListener() {
			
			@Override
			public void onScrollStop(int width) {}
			
			@Override
			public void onRight() {
				if(hsvInfo_3 != null){
					loadHSV(++currentPage_3, loadCount_3, default_boy_gallery, hsvInfo_3);
				}
			}
			
			@Override
			public void onLeft() {
			}
		};
		mhsv_3.setOnScrollListener(mhsv_3_listener);
		
		mhsv_4 = (MyHorizontalScrollView) findViewById(R.id.mhsv_4);
		mhsv_4.getView();
		mhsv_4_listener = new MyHorizontalScrollView.OnScrollListener() {
			
			@Override
			public void onScrollStop(int width) {}
			
			@Override
			public void onRight() {
				if(hsvInfo_4 != null){
					loadHSV(++currentPage_4, loadCount_4, default_girl_gallery, hsvInfo_4);
				}
			}
			
			@Override
			public void onLeft() {
			}
		};
		mhsv_4.setOnScrollListener(mhsv_4_listener);
		
		((TextView) findViewById(R.id.tv_title)).setText(R.string.great_recommend);
		// Sets the "new" badge from the stored flag before the button is shown.
		dismiss();
		SkinButton classBtn = (SkinButton) findViewById(R.id.btn_left);
		classBtn.setText(R.string.comic_class);
		classBtn.setVisibility(View.VISIBLE);
		// The tap stores the flag first, so the dismiss call right after it hides the badge.
		// commit writes synchronously, so the setting holds for later launches.
		classBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = SharedPreferencesManager
						.getSharedPreferences().edit();
				editor.putBoolean("BOOLEAN_HAS_KNOWN_COMIC_CLASS", true);
				editor.commit();
				dismiss();
				MtaUtil.onHomeClassify(getContext());
				Intent intent = new Intent();
				intent.setAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_CLASS_VIEW");
				activity.sendBroadcast(intent, "myapp.permission.CALL");
			}
		});
		
		// fakeTopicView must run before initTopic, because initTopic hands images_ga to the image
		// timer task and that field is set here.
		fakeTopicView();
		
		initTopic();
		
		//初始化HOT
		gallery_title_1 = (TextView) findViewById(R.id.gallery_title_1);
		
		all_hot = (TextView) findViewById(R.id.all_hot);
		all_hot.setOnClickListener(alllistener);
		
		default_hot_gallery = (LinearLayout) findViewById(R.id.default_hot_gallery);
		
		// Each row starts with blank slots only. The cached list is kept in a field and shown only
		// if that row's request later fails with a network error.
		hotShow = ComicShowDao.getInstance().getComicShow("HOT");
		fakeGallery(hotShow, default_hot_gallery ,false);
		
		//初始化UPDATE
		gallery_title_2 = (TextView) findViewById(R.id.gallery_title_2);
		
		all_update = (TextView) findViewById(R.id.all_update);
		all_update.setOnClickListener(alllistener);
		
		default_update_gallery = (LinearLayout) findViewById(R.id.default_update_gallery);
		
		updateShow = ComicShowDao.getInstance().getComicShow("UPDATE");
		fakeGallery(updateShow, default_update_gallery,false);
		
		//初始化FIRST4
		riv1 = (RemoteImageView) findViewById(R.id.cover1);
		riv2 = (RemoteImageView) findViewById(R.id.cover2);
		riv3 = (RemoteImageView) findViewById(R.id.cover3);
		riv4 = (RemoteImageView) findViewById(R.id.cover4);
		
		// Slots 0 to 3 of the first cover group. The response and cache code fill them by index,
		// and mapping_type tags them with group 2 for click logging.
		mapping_riv1.put(Integer.valueOf(0),riv1);
		mapping_riv1.put(Integer.valueOf(1),riv2);
		mapping_riv1.put(Integer.valueOf(2),riv3);
		mapping_riv1.put(Integer.valueOf(3),riv4);
		
		mapping_type.put(riv1.getId(), Integer.valueOf(2));
		mapping_type.put(riv2.getId(), Integer.valueOf(2));
		mapping_type.put(riv3.getId(), Integer.valueOf(2));
		mapping_type.put(riv4.getId(), Integer.valueOf(2));
		
		//初始化BOY
		gallery_title_3 = (TextView) findViewById(R.id.gallery_title_3);
		
		all_boy = (TextView) findViewById(R.id.all_boy);
		all_boy.setOnClickListener(alllistener);
		
		default_boy_gallery = (LinearLayout) findViewById(R.id.default_boy_gallery);
		
		boyShow = ComicShowDao.getInstance().getComicShow("BOY");
		fakeGallery(boyShow, default_boy_gallery,false);
		
		//初始化GIRL
		gallery_title_4 = (TextView) findViewById(R.id.gallery_title_4);
		
		all_girl = (TextView) findViewById(R.id.all_girl);
		all_girl.setOnClickListener(alllistener);
		
		default_girl_gallery = (LinearLayout) findViewById(R.id.default_girl_gallery);
		
		girlShow = ComicShowDao.getInstance().getComicShow("GIRL");
		fakeGallery(girlShow, default_girl_gallery,false);
		
		//初始化SECOND4
		riv5 = (RemoteImageView) findViewById(R.id.cover5);
		riv6 = (RemoteImageView) findViewById(R.id.cover6);
		riv7 = (RemoteImageView) findViewById(R.id.cover7);
		riv8 = (RemoteImageView) findViewById(R.id.cover8);
		
		mapping_riv2.put(Integer.valueOf(0),riv5);
		mapping_riv2.put(Integer.valueOf(1),riv6);
		mapping_riv2.put(Integer.valueOf(2),riv7);
		mapping_riv2.put(Integer.valueOf(3),riv8);
		
		// Second cover group, tagged with group 3 in the click label.
		mapping_type.put(riv5.getId(), Integer.valueOf(3));
		mapping_type.put(riv6.getId(), Integer.valueOf(3));
		mapping_type.put(riv7.getId(), Integer.valueOf(3));
		mapping_type.put(riv8.getId(), Integer.valueOf(3));
	}
	
	/**
	 * Shared by the four "all" links. mapping_all gets an entry for a link only after its row's
	 * response succeeds, so a tap before that does nothing.
	 */
	View.OnClickListener alllistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mapping_all.get(v.getId()) != null){
				MtaUtil.onHomeComicListAll(getContext(), mapping_all.get(v.getId()), mapping_title.get(v.getId()));
				clickAllInfo(mapping_all.get(v.getId()), mapping_title.get(v.getId()));
			}
		}
	};
	
	/**
	 * Example: a row whose list id is "100001" switches to the update view. Any other id, say
	 * "25", is wrapped with its title in a ComicCategory and broadcast as a category request.
	 */
	private void clickAllInfo(String gallery_id, String gallery_title) {
		if (gallery_id != null) {
			if (COMIC_UPDATE_CODE.equals(gallery_id)) {
				Intent intent = new Intent();
				intent.setAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_UPDATE_VIEW");
				activity.sendBroadcast(intent, "myapp.permission.CALL");
			} else {
				ComicCategory data = new ComicCategory(gallery_id, gallery_title);
				Intent intent = new Intent();
				intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CATEGORY");
				intent.putExtra("OBJ_MSG_COMIC_CATEGORY", data);
				activity.sendBroadcast(intent, "myapp.permission.CALL");
			}
		}
	}
	
	/**
	 * Fills the banner from the cached "TOPIC" rows. With none cached, the adapter gets one blank
	 * ComicShow so the gallery has something to draw. Taps are then ignored, because the click
	 * check uses the cached list, which is empty.
	 */
	private void fakeTopicView(){
		final List<ComicShow> topicShow = ComicShowDao.getInstance().getComicShow("TOPIC");
		
		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		images_ga = (GuideGallery) findViewById(R.id.default_topic_gallery);
		images_ga.setLayoutParams(layoutParams);
		images_ga.setImageActivity(this);
		topicAdapter = new TopicAdapter(activity, this);
		if(topicShow.size() == 0){
			List<ComicShow> comicShows = Lists.newArrayList();
			comicShows.add(new ComicShow());
			topicAdapter.setList(comicShows);
		}else{
			topicAdapter.setList(topicShow);
		}
		
		images_ga.setAdapter(topicAdapter);
		images_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				if(topicShow.size() != 0){
					// The position is reduced modulo the list size. Example: with 3 shows,
					// position 7 gives index 1 and the log label "T-1-2".
					if (topicShow.get(position % topicShow.size()) != null) {
						MtaUtil.onHomeTopic(getContext(), "T-1-" + String.valueOf(position % topicShow.size()+1));
						clickRecommendInfo(topicShow.get(position % topicShow.size()));
					}
				}
			}
		});
	}
	
	/**
	 * Builds loadCount_init slots in a row. With isDisconnected false, every slot is blank and has
	 * no click listener. With true, the row is cleared first, and slots up to the list size show
	 * cached shows and open their chapter on tap.
	 */
	private void fakeGallery(List<ComicShow> list, LinearLayout ll, boolean isDisconnected) {
		if(isDisconnected){
			ll.removeAllViews();
		}
		for (int i = 0; i < loadCount_init; i++) {
			LinearLayout layout = new LinearLayout(activity.getApplicationContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParams);
			layoutParams.setMargins(5, 5, 5, 5);
			DefaultSliderView imageView = new DefaultSliderView(activity);
			imageView.setLayoutParams(layoutParams);
			// Held in a local so the click listener can put the slot number in its log label.
			int comic_index = i;
			// cached shows may be fewer than the slots; the rest stay empty
			if(list.size() <= i || !isDisconnected){
				imageView.setComicData(null, null, null);
			}else{
				final ComicShow cs = list.get(i);
				imageView.setComicData(list.get(i).getShow_url(), list.get(i).getShow_title(), list.get(i).getLatest_update());
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each test is true when the show type is a suffix of the literal, which
						// includes the exact type name. The label is "L-", then the row number 1
						// to 4, then the 1-based slot.
						if("HOT".endsWith(cs.getShow_type())){
							MtaUtil.onHomeComicList(getContext(), "L-1-" + String.valueOf(comic_index + 1));
						}else if("UPDATE".endsWith(cs.getShow_type())){
							MtaUtil.onHomeComicList(getContext(), "L-2-" + String.valueOf(comic_index + 1));
						}else if("BOY".endsWith(cs.getShow_type())){
							MtaUtil.onHomeComicList(getContext(), "L-3-" + String.valueOf(comic_index + 1));
						}else if("GIRL".endsWith(cs.getShow_type())){
							MtaUtil.onHomeComicList(getContext(), "L-4-" + String.valueOf(comic_index + 1));
						}
						Intent intent = new Intent();
						intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
						intent.putExtra("STR_MSG_COMIC_ID", cs.getShow_id());
						activity.sendBroadcast(intent, "myapp.permission.CALL");
					}
				});
			}
			layout.addView(imageView);
			ll.addView(layout);
		}
	}
	
	/**
	 * Rebuilds the banner from fresh topic shows with a new adapter and adds one indicator point
	 * per show, drawing the first as current. changePointView moves the highlight afterwards.
	 */
	private void initTopicView(final List<ComicShow> cs) {
		images_ga = (GuideGallery) findViewById(R.id.default_topic_gallery);
		images_ga.setLayoutParams(layoutParams);
		images_ga.setImageActivity(this);
		topicAdapter = new TopicAdapter(activity, this);
		topicAdapter.setList(cs);
		images_ga.setAdapter(topicAdapter);
		images_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Uses the same modulo mapping as the cached banner. cs is non-empty here, because
				// the only caller passes a list it has just filled from a non-empty response.
				if (cs.get(position % cs.size()) != null) {
					MtaUtil.onHomeTopic(getContext(), "T-1-" + String.valueOf(position % cs.size()+1));
					clickRecommendInfo(cs.get(position % cs.size()));
				}
			}
		});

		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		if (!CollectionUtil.isNullOrEmpty(cs)) {
			for (int i = 0; i < cs.size(); i++) {
				ImageView pointView = new ImageView(activity);
				if (i == 0) {
					pointView.setBackgroundResource(R.drawable.feature_point_cur);
				} else {
					pointView.setBackgroundResource(R.drawable.feature_point);
				}
				pointLinear.addView(pointView);
			}
		}
	}

	/**
	 * Type "1" requests the topic's books behind a waiting dialog, using the show id, fixed
	 * arguments 1, 10 and 1, a timestamp and the app version; the detail listener then opens the
	 * first book. Type "2" broadcasts the whole show as a topic, type "3" opens EventActivity on
	 * the topic URL, and any other type does nothing.
	 */
	private void clickRecommendInfo(ComicShow cs) {
		if (COMIC_TOPIC_DETAIL.equals(cs.getTopic_type())) {
			RequestManager.getInstance().startRequest(onTopicDetailResponseListener ,
					new HomeComicTopicDetailRequest(1, cs.getShow_id(), 10, 1,
							String.valueOf(System.currentTimeMillis()),
							DeviceManager.getInstance().getVersionName()),
					RequestProgressConfig
							.requestWaiting(activity, R.string.sending));
		} else if (COMIC_TOPIC_LIST.equals(cs.getTopic_type())) {
			Intent intent = new Intent();
			intent.setAction("com.qq.ac.intent.action.ACTION_TOPIC_DETAIL");
			intent.putExtra("OBJ_MSG_COMIC_CLASS", cs);
			activity.sendBroadcast(intent, "myapp.permission.CALL");
		} else if (COMIC_TOPIC_URL.equals(cs.getTopic_type())) {
			Intent intent = new Intent(activity, EventActivity.class);
			intent.putExtra("STR_MSG_EVENT_URL", cs.getTopic_url());
			intent.putExtra("STR_MSG_EVENT_TITLE", cs.getShow_title());
			activity.startActivity(intent);
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so
	 * setSelection runs there even though timer tasks post from Timer threads. Message 1 carries
	 * the gallery in obj and the target position under "pos".
	 */
	final Handler autoGalleryHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				((GuideGallery) msg.obj).setSelection(msg.getData().getInt(
						"pos"));
				break;

			default:
				break;
			}
		};
	};
	
	private void clickNoticeInfo(Notice notice) {
		Intent intent = new Intent(activity, EventActivity.class);
		intent.putExtra("STR_MSG_EVENT_URL", notice.getUrl());
		intent.putExtra("STR_MSG_EVENT_TITLE", notice.getTitle());
		activity.startActivity(intent);
	}
	
	/**
	 * Starts the banner timer, which first fires after 5 s and then every 5 s, and a watcher
	 * thread that loops every 1.5 s until isExit is true.
	 */
	private void initTopic(){
		imageTimerTask = new MyTimerTask(images_ga);
		imageTimer = new Timer();
		imageTimer.scheduleAtFixedRate(imageTimerTask, 5000, 5000);
		
		timeThread = new Thread() {
			public void run() {
				while (!isExit) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The task waits on its own monitor, so notifyAll must be called while holding
					// that same lock. If timeFlag is false, the paused task is released; timeFlag
					// is then reset to true outside the lock.
					synchronized (imageTimerTask) {
						if (!timeFlag) {
							imageTimerTask.timeCondition = true;
							imageTimerTask.notifyAll();
						}
					}
					timeFlag = true;
				}
			}
		};
		timeThread.start();
	}
	
	/**
	 * Example: with positon 0 and cur 2, point 0 returns to the normal drawable and point 2 gets
	 * the current one. If either child is missing, nothing changes and positon keeps its old
	 * value.
	 */
	public void changePointView(int cur) {
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		View view = pointLinear.getChildAt(positon);
		View curView = pointLinear.getChildAt(cur);
		if (view != null && curView != null) {
			ImageView pointView = (ImageView) view;
			ImageView curPointView = (ImageView) curView;
			pointView.setBackgroundResource(R.drawable.feature_point);
			curPointView.setBackgroundResource(R.drawable.feature_point_cur);
			positon = cur;
		}
	}
	
	/**
	 * Only the default-view notification action is handled. Both extras default to 0, and 0 in
	 * either skips the jump. Example: abstract index 2 with detail index 3 opens first4ComicShows
	 * entry 2 when that list holds at least three shows.
	 */
	private void initNotification(Intent newIntent) {
		String action = newIntent.getAction();
		if ("com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_DEFAULT_VIEW_EVENT"
				.equals(action)) {
			int notifyAbstractIndex = newIntent.getIntExtra(
					"NOTIFY_ABSTRACT_INDEX", 0);
			int notifyDetailIndex = newIntent.getIntExtra("NOTIFY_DETAIL_INDEX", 0);
			if (notifyAbstractIndex != 0 && notifyDetailIndex != 0) {
				switch (notifyAbstractIndex) {
				case 1:
					if (!CollectionUtil.isNullOrEmpty(topicComicShows) && notifyDetailIndex <= topicComicShows.size()) {
						clickRecommendInfo(topicComicShows.get(notifyDetailIndex - 1));
					}
					break;
				case 2:
					if (!CollectionUtil.isNullOrEmpty(first4ComicShows) && notifyDetailIndex <= first4ComicShows.size()) {
						clickRecommendInfo(first4ComicShows.get(notifyDetailIndex - 1));
					}
					break;
				case 3:
					if (!CollectionUtil.isNullOrEmpty(second4ComicShows) && notifyDetailIndex <= second4ComicShows.size()) {
						clickRecommendInfo(second4ComicShows.get(notifyDetailIndex - 1));
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onTurnToNotification(Intent newIntent) {
		initNotification(newIntent);
	}
	
	/**
	 * Shows the "new" badge until the class button has been tapped once, as recorded in the shared
	 * preferences flag.
	 */
	private void dismiss() {
		ImageView iv_new_popup = (ImageView) findViewById(R.id.iv_new_popup);
		if (!SharedPreferencesManager.getSharedPreferences()
				.getBoolean("BOOLEAN_HAS_KNOWN_COMIC_CLASS", false)) {
			iv_new_popup.setVisibility(View.VISIBLE);
		} else {
			iv_new_popup.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One task per gallery. Each run blocks while timeCondition is false, then posts a message
	 * asking the Handler to select the item after the current one.
	 */
	public class MyTimerTask extends TimerTask {
		public volatile boolean timeCondition = true;
		private GuideGallery guideGallery;

		public MyTimerTask(GuideGallery gg) {
			this.guideGallery = gg;
		}

		public void run() {
			synchronized (this) {
				// The loop re-checks the flag after each wake-up, so a notify that arrives while
				// timeCondition is still false sends the task back to waiting. An interrupt is
				// cleared and the loop tries again.
				while (!timeCondition) { 
					try {
						Thread.sleep(100);
						wait();
					} catch (InterruptedException e) {
						Thread.interrupted();
					}
				}
			}
			try {
				Message msg = new Message();
				Bundle date = new Bundle();
				// The position is read on the Timer thread and applied later on the Handler's
				// thread.
				date.putInt("pos", guideGallery.getSelectedItemPosition() + 1);
				msg.setData(date);
				msg.what = 1;
				msg.obj = guideGallery;
				autoGalleryHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds a row's full book list plus the list id and title from its response; loadHSV pages
	 * through cb.
	 */
	class HSVInfo {
		private String gallery_title;
		private String gallery_id;
		private List<ComicBook> cb;
	}
	
	/**
	 * Top offset of one scroll section, measured by initLayouts; loadSV compares it with the
	 * scroll value to decide when to load that section.
	 */
	class LayoutInfo {
		private int layouts_id;
		private int layouts_height;
		private boolean layouts_done;
	}
	
	/**
	 * Pending sections. loadSV removes an entry as soon as it starts that entry's request, so each
	 * section loads at most once.
	 */
	private List<LayoutInfo> layouts_list = new ArrayList<LayoutInfo>();

	/**
	 * On success, converts each topic to a ComicShow of type "TOPIC", replaces the cached "TOPIC"
	 * rows and rebuilds the banner. An empty or missing topic list leaves the cache and banner as
	 * they were, but still resets topicComicShows to an empty list.
	 */
	private OnRequestResponseListener onTopicResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeTopicListResponse respone = (HomeTopicListResponse) successResult
					.getResponse();
			List<ComicTopic> topics = respone.getComicTopic();
			topicComicShows = Lists.newArrayList();
			if (!CollectionUtil.isNullOrEmpty(topics)) {
				ComicShowDao.getInstance().deleteComicShow("TOPIC");
				for (ComicTopic comicTopic : topics) {
					ComicShow comicShow = new ComicShow();
					comicShow.setShow_id(comicTopic.getTopic_id());
					comicShow.setShow_title(comicTopic.getTopic_title());
					comicShow.setShow_url(comicTopic.getTopic_url());
					comicShow.setShow_type("TOPIC");
					comicShow.setTopic_type(comicTopic.getTopic_type());
					comicShow.setTopic_url(comicTopic.getSpecial_event_url());
					ComicShowDao.getInstance().addComicShow(comicShow);
					topicComicShows.add(comicShow);
				}
				initTopicView(topicComicShows);
			}
		}
	};

	/**
	 * When notices arrive, shows the notice strip, builds its gallery and starts a second timer
	 * that fires at once and then every 5 s. The watcher thread only releases the banner task, not
	 * this one.
	 */
	private OnRequestResponseListener onNoticeResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeNoticeResponse respone = (HomeNoticeResponse) successResult
					.getResponse();
			notices = respone.getNotices();
			if (!CollectionUtil.isNullOrEmpty(notices)) {
				((LinearLayout) findViewById(R.id.ll_notice)).setVisibility(View.VISIBLE);
				texts_ga = (GuideGallery) findViewById(R.id.default_notice_gallery);
				texts_ga.setLayoutParams(layoutParams);
				texts_ga.setImageActivity(DefaultSubView.this);
				noticeAdapter = new NoticeAdapter(activity, DefaultSubView.this);
				if (notices.size() >= 0) {
					noticeAdapter.setList(notices);
				}
				texts_ga.setAdapter(noticeAdapter);
				texts_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// Taps map through modulo like the banner. notices is static, so a later
						// response replaces the list this listener reads.
						if (notices.get(position % notices.size()) != null) {
							clickNoticeInfo(notices.get(position
									% notices.size()));
						}
					}
				});
				textTimerTask = new MyTimerTask(texts_ga);
				textTimer = new Timer();
				textTimer.scheduleAtFixedRate(textTimerTask, 0, 5000);
			}
		}
	};
	
	/**
	 * Opens the chapter of the first book in the topic; an empty book list does nothing.
	 */
	private OnRequestResponseListener onTopicDetailResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeComicTopicDetailResponse response = (HomeComicTopicDetailResponse) successResult
					.getResponse();
			List<ComicBook> books = response.getComicBooks();
			if (!CollectionUtil.isNullOrEmpty(books)) {
				Intent intent = new Intent();
				intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
				intent.putExtra("STR_MSG_COMIC_ID", books.get(0).getId());
				activity.sendBroadcast(intent, "myapp.permission.CALL");
			}
		}
	};
	
	/**
	 * The four row listeners behave alike: a network error shows that row's cached shows, an API
	 * error keeps the blank slots, and success rebuilds the row through initGallery.
	 */
	private OnRequestResponseListener onHomicComicListHotResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			fakeGallery(hotShow, default_hot_gallery ,true);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeComicListResponse response = (HomeComicListResponse) successResult
					.getResponse();
			initGallery(response, default_hot_gallery);
		}
	};
	
	private OnRequestResponseListener onHomicComicListUpdateResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			fakeGallery(updateShow, default_update_gallery ,true);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeComicListResponse response = (HomeComicListResponse) successResult
					.getResponse();
			initGallery(response, default_update_gallery);
		}
	};
	
	private OnRequestResponseListener onHomicComicListBoyResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			fakeGallery(boyShow, default_boy_gallery ,true);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeComicListResponse response = (HomeComicListResponse) successResult
					.getResponse();
			initGallery(response, default_boy_gallery);
		}
	};
	
	private OnRequestResponseListener onHomicComicListGirlResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			fakeGallery(girlShow, default_girl_gallery ,true);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeComicListResponse response = (HomeComicListResponse) successResult
					.getResponse();
			initGallery(response, default_girl_gallery);
		}
	};
	
	/**
	 * Uses the same conversion as the topic listener, stored as "FIRST4". The cover loop walks
	 * from the last index down, and only indices 0 to 3 have a cover view, so with six shows
	 * indices 5 and 4 are skipped and covers 3 to 0 are filled.
	 */
	private OnRequestResponseListener onFirst4ResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeTopicListResponse respone = (HomeTopicListResponse) successResult
					.getResponse();
			List<ComicTopic> topics = respone.getComicTopic();
			first4ComicShows = Lists.newArrayList();
			if (!CollectionUtil.isNullOrEmpty(topics)) {
				ComicShowDao.getInstance().deleteComicShow("FIRST4");
				for (ComicTopic comicTopic : topics) {
					ComicShow comicShow = new ComicShow();
					comicShow.setShow_id(comicTopic.getTopic_id());
					comicShow.setShow_title(comicTopic.getTopic_title());
					comicShow.setShow_url(comicTopic.getTopic_url());
					comicShow.setShow_type("FIRST4");
					comicShow.setTopic_type(comicTopic.getTopic_type());
					comicShow.setTopic_url(comicTopic.getSpecial_event_url());
					ComicShowDao.getInstance().addComicShow(comicShow);
					first4ComicShows.add(comicShow);
				}
				if (!CollectionUtil.isNullOrEmpty(first4ComicShows)) {
					for (int i = first4ComicShows.size() -1 ; i >= 0 ; i--) {
						if (first4ComicShows.get(i) != null && mapping_riv1.get(Integer.valueOf(i)) != null) {
							mapping_riv1.get(Integer.valueOf(i))
							.setDefaultImageResId(R.drawable.book_cover_5);
							mapping_riv1.get(Integer.valueOf(i))
							.setImageUrl(first4ComicShows.get(i).getShow_url());
							mapping_riv1.get(Integer.valueOf(i)).setOnClickListener(fourlistener);
							// mapping_cs ties the cover's view id to its show so fourlistener can
							// find the show on tap.
							mapping_cs.put(mapping_riv1.get(Integer.valueOf(i)).getId(), first4ComicShows.get(i));
						}
					}
				}
			}
		}
	};
	
	/**
	 * Mirror of the first-four listener for the second cover group, stored as "SECOND4" and drawn
	 * into covers 5 to 8.
	 */
	private OnRequestResponseListener onSecond4ResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
		}

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			HomeTopicListResponse respone = (HomeTopicListResponse) successResult
					.getResponse();
			List<ComicTopic> topics = respone.getComicTopic();
			second4ComicShows = Lists.newArrayList();
			if (!CollectionUtil.isNullOrEmpty(topics)) {
				ComicShowDao.getInstance().deleteComicShow("SECOND4");
				for (ComicTopic comicTopic : topics) {
					ComicShow comicShow = new ComicShow();
					comicShow.setShow_id(comicTopic.getTopic_id());
					comicShow.setShow_title(comicTopic.getTopic_title());
					comicShow.setShow_url(comicTopic.getTopic_url());
					comicShow.setShow_type("SECOND4");
					comicShow.setTopic_type(comicTopic.getTopic_type());
					comicShow.setTopic_url(comicTopic.getSpecial_event_url());
					ComicShowDao.getInstance().addComicShow(comicShow);
					second4ComicShows.add(comicShow);
				}
				if (!CollectionUtil.isNullOrEmpty(second4ComicShows)) {
					for (int i = second4ComicShows.size() - 1; i >= 0; i--) {
						if (second4ComicShows.get(i) != null && mapping_riv2.get(Integer.valueOf(i)) != null) {
							mapping_riv2.get(Integer.valueOf(i))
							.setDefaultImageResId(R.drawable.book_cover_5);
							mapping_riv2.get(Integer.valueOf(i))
							.setImageUrl(second4ComicShows.get(i).getShow_url());
							mapping_riv2.get(Integer.valueOf(i)).setOnClickListener(fourlistener);
							mapping_cs.put(mapping_riv2.get(Integer.valueOf(i)).getId(),second4ComicShows.get(i));
						}
					}
				}
			}
		}
	};
	
	/**
	 * Page index and page size of row 1. initGallery sets the size from the row's measured width.
	 */
	private int currentPage_1 = 0;
	private int loadCount_1;
	/**
	 * Loads books from currentPage * loadCount up to, but not including, (currentPage + 1) *
	 * loadCount, stopping at the list end. Example: with loadCount 4 and 12 books, page 0 adds 0
	 * to 3, page 2 adds 8 to 11, and page 3 adds nothing.
	 */
	private void loadHSV(int currentPage,int loadCount ,LinearLayout ll, HSVInfo hsvInfo) {
		if(hsvInfo != null){
			for(int i = currentPage * loadCount ; i < hsvInfo.cb.size() && i < (currentPage + 1) * loadCount ; i++){
				loadImages(ll, hsvInfo.cb.get(i), hsvInfo.gallery_title, hsvInfo.gallery_id, i);
			}
		}
	}
	
	private int currentPage_2 = 0;
	private int loadCount_2;
	private int currentPage_3 = 0;
	private int loadCount_3;
	private int currentPage_4 = 0;
	private int loadCount_4;
	
	private int loadCount_init = 0;
	
	/**
	 * Chooses the row by the container's id. Each case clears the row and stores the response as
	 * that row's HSVInfo. It deletes the row's cached shows (loadImages re-adds each book it
	 * displays), labels the row and its "all" link, then loads the current page.
	 */
	private void initGallery(HomeComicListResponse response, LinearLayout ll){
		ll.removeAllViews();
		switch(ll.getId()){
			case R.id.default_hot_gallery:
					hsvInfo_1 = new HSVInfo();
					hsvInfo_1.cb = response.getComicBook();
					hsvInfo_1.gallery_title = response.getComic_list_title();
					hsvInfo_1.gallery_id = response.getComic_list_id();	
					ComicShowDao.getInstance().deleteComicShow("HOT");
					gallery_title_1.setText(hsvInfo_1.gallery_title);
					mapping_all.put(Integer.valueOf(all_hot.getId()), hsvInfo_1.gallery_id);
					mapping_title.put(Integer.valueOf(all_hot.getId()), hsvInfo_1.gallery_title);
					// Unlike loadCount_init, this uses the measured width of the row's scroll
					// view. Example: 1080 px with 345 px items gives 1080 / 345 + 1 = 4 per page,
					// while a row not yet laid out has width 0 and gets 1 per page.
					loadCount_1 = mhsv_1.getWidth() / dsv_width + 1 ;
					loadHSV(currentPage_1, loadCount_1 ,ll, hsvInfo_1);
					break;
			case R.id.default_update_gallery:
					hsvInfo_2 = new HSVInfo();
					hsvInfo_2.cb = response.getComicBook();
					hsvInfo_2.gallery_title = response.getComic_list_title();
					hsvInfo_2.gallery_id = response.getComic_list_id();	
					ComicShowDao.getInstance().deleteComicShow("UPDATE");
					gallery_title_2.setText(hsvInfo_2.gallery_title);
					mapping_all.put(Integer.valueOf(all_update.getId()), hsvInfo_2.gallery_id);
					mapping_title.put(Integer.valueOf(all_update.getId()), hsvInfo_2.gallery_title);
					loadCount_2 = mhsv_2.getWidth() / dsv_width + 1 ;
					loadHSV(currentPage_2, loadCount_2 ,ll, hsvInfo_2);
					break;
			case R.id.default_boy_gallery:
					hsvInfo_3 = new HSVInfo();
					hsvInfo_3.cb = response.getComicBook();
					hsvInfo_3.gallery_title = response.getComic_list_title();
					hsvInfo_3.gallery_id = response.getComic_list_id();	
					ComicShowDao.getInstance().deleteComicShow("BOY");
					gallery_title_3.setText(hsvInfo_3.gallery_title);
					mapping_all.put(Integer.valueOf(all_boy.getId()), hsvInfo_3.gallery_id);
					mapping_title.put(Integer.valueOf(all_boy.getId()), hsvInfo_3.gallery_title);
					loadCount_3 = mhsv_3.getWidth() / dsv_width + 1 ;
					loadHSV(currentPage_3, loadCount_3 ,ll, hsvInfo_3);
					break;
			case R.id.default_girl_gallery:
					hsvInfo_4 = new HSVInfo();
					hsvInfo_4.cb = response.getComicBook();
					hsvInfo_4.gallery_title = response.getComic_list_title();
					hsvInfo_4.gallery_id = response.getComic_list_id();
					ComicShowDao.getInstance().deleteComicShow("GIRL");
					gallery_title_4.setText(hsvInfo_4.gallery_title);
					mapping_all.put(Integer.valueOf(all_girl.getId()), hsvInfo_4.gallery_id);
					mapping_title.put(Integer.valueOf(all_girl.getId()), hsvInfo_4.gallery_title);
					loadCount_4 = mhsv_4.getWidth() / dsv_width + 1 ;
					loadHSV(currentPage_4, loadCount_4 ,ll, hsvInfo_4);
					break;
		}
	}

	/**
	 * Turns one book into a ComicShow, adds a clickable slot to the row, then caches the show
	 * under the type of whichever row container ll is.
	 */
	private void loadImages(LinearLayout ll, ComicBook cb, final String gallery_title, final String gallery_id, final int comic_index) {
		final ComicShow cs = new ComicShow();
		cs.setShow_id(cb.getId());
		// The cover URL goes through DeviceManager.refineDeviceScreenSize before it is shown and
		// cached.
		cs.setShow_url(DeviceManager.getInstance().refineDeviceScreenSize(cb.getCoverUrl()));
		cs.setShow_title(cb.getTitle());
		cs.setLatest_update(String.valueOf(cb.getLastUpdateCount()));

		LinearLayout layout = new LinearLayout(activity.getApplicationContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layoutParams.setMargins(5, 5, 5, 5);
		DefaultSliderView imageView = new DefaultSliderView(activity);
		imageView.setLayoutParams(layoutParams);
		imageView.setComicData(cs.getShow_url(), cs.getShow_title(), cs.getLatest_update());
		// The listener reads the show type only when tapped. By then the type has been set below,
		// so the log label matches the row.
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("HOT".endsWith(cs.getShow_type())){
					MtaUtil.onHomeComicList(getContext(), "L-1-" + String.valueOf(comic_index + 1));
				}else if("UPDATE".endsWith(cs.getShow_type())){
					MtaUtil.onHomeComicList(getContext(), "L-2-" + String.valueOf(comic_index + 1));
				}else if("BOY".endsWith(cs.getShow_type())){
					MtaUtil.onHomeComicList(getContext(), "L-3-" + String.valueOf(comic_index + 1));
				}else if("GIRL".endsWith(cs.getShow_type())){
					MtaUtil.onHomeComicList(getContext(), "L-4-" + String.valueOf(comic_index + 1));
				}
				Intent intent = new Intent();
				intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
				intent.putExtra("STR_MSG_COMIC_ID", cs.getShow_id());
				activity.sendBroadcast(intent, "myapp.permission.CALL");
			}
		});
		layout.addView(imageView);
		ll.addView(layout);
		
		cs.setGallery_title(gallery_title);
		cs.setGallery_id(gallery_id);
		
		// The four checks are independent and compare container ids, so with distinct row ids a
		// show is cached once, under the type of its own row.
		if( (default_update_gallery != null) && (default_update_gallery.getId() == ll.getId())){
			cs.setShow_type("UPDATE");
			ComicShowDao.getInstance().addComicShow(cs);
		}
		if( (default_hot_gallery != null) && (default_hot_gallery.getId() == ll.getId())){
			cs.setShow_type("HOT");
			ComicShowDao.getInstance().addComicShow(cs);
		}
		if( (default_boy_gallery != null) && (default_boy_gallery.getId() == ll.getId())){
			cs.setShow_type("BOY");
			ComicShowDao.getInstance().addComicShow(cs);
		}
		if( (default_girl_gallery != null) && (default_girl_gallery.getId() == ll.getId())){
			cs.setShow_type("GIRL");
			ComicShowDao.getInstance().addComicShow(cs);
		}
	}
	
	/**
	 * Set only after every child has a measured height, so initLayouts can be called again until
	 * layout has happened.
	 */
	private boolean isInitialized = false;
	/**
	 * Records section offsets once. The first child starts at 0, the second at the first child's
	 * height, and each later child adds the previous height plus 2 dip. Example: heights 300, 100
	 * and 400, with 2 dip at 6 px, give offsets 0, 300 and 406. Returns early, leaving
	 * isInitialized false, when a child still measures 0.
	 */
	public void initLayouts(){
		if(!isInitialized){
			int pos = 0;
			int lastViewPosition = 0;
			int count = ((ViewGroup)sView).getChildCount();
			for(int i = 0 ; i < count ;i++){
				View v = ((ViewGroup)sView).getChildAt(i);
				if(v != null && v.getMeasuredHeight() == 0){
					return;
				}
				LayoutInfo li = new LayoutInfo();
				switch(i){
				case 0:
					li.layouts_id = v.getId();
					pos = 0;
					li.layouts_height = pos;
					li.layouts_done = false;
					lastViewPosition = v.getMeasuredHeight();
					break;
				case 1:
					li.layouts_id = v.getId();
					pos = pos + lastViewPosition;
					li.layouts_height = pos;
					li.layouts_done = false;
					lastViewPosition = v.getMeasuredHeight();
					break;
				default:
					li.layouts_id = v.getId();
					if(i == count){
						pos = pos + lastViewPosition;
					}else{
						pos = pos + lastViewPosition + ScreenTool.dip2px(activity, 2);
					}
					li.layouts_height = pos;
					li.layouts_done = false;
					lastViewPosition = v.getMeasuredHeight();
					break;
				}
				layouts_list.add(li);
			}
			isInitialized = true;
			
			// Loads every section whose offset fits within the visible height right away.
			loadSV(lazyScrollView.getHeight());
		}
	}
	
	/**
	 * Starts the request for each pending section whose offset is at most height, then removes it
	 * from the list. For the two cover groups it first shows the cached "FIRST4" or "SECOND4"
	 * rows. With the value onBottom passes, an entry whose offset is still larger starts the
	 * second-four request and is removed.
	 */
	private void loadSV(int height) {
		Iterator<LayoutInfo> iter = layouts_list.iterator();
		while( iter.hasNext() ){
			LayoutInfo li = iter.next();
			if((!li.layouts_done) && (li.layouts_height <= height)){
				switch(li.layouts_id){
					case R.id.default_container:
						RequestManager.getInstance().startRequest(
								onTopicResponseListener, new HomeTopicListRequest(1,
										DeviceManager.getInstance().getVersionName()));
						break;
					case R.id.ll_notice:
						RequestManager.getInstance().startRequest(
								onNoticeResponseListener, new HomeNoticeRequest(
										DeviceManager.getInstance().getVersionName()));
						break;
					case R.id.position_3:
						RequestManager.getInstance().startRequest(
								onHomicComicListHotResponseListener, new HomeComicListRequest(2, 12, 1, String.valueOf(System.currentTimeMillis())));
						break;
					case R.id.position_4:
						RequestManager.getInstance().startRequest(
								onHomicComicListUpdateResponseListener, new HomeComicListRequest(1, 12, 1, String.valueOf(System.currentTimeMillis())));
						break;
					case R.id.position_5:
						List<ComicShow> first4Show = ComicShowDao.getInstance().getComicShow("FIRST4");
						for(int i = 0;i < first4Show.size();i++){
							if(mapping_riv1.get(i) != null){
								mapping_riv1.get(i)
								.setDefaultImageResId(R.drawable.book_cover_5);
								mapping_riv1.get(i)
								.setImageUrl(first4Show.get(i).getShow_url());
								mapping_riv1.get(i).setOnClickListener(fourlistener);
								mapping_cs.put(mapping_riv1.get(i).getId(), first4Show.get(i));
							}
						}
	
						RequestManager.getInstance().startRequest(
								onFirst4ResponseListener, new HomeTopicListRequest(2,
										DeviceManager.getInstance().getVersionName()));
						break;
					case R.id.position_6:
						RequestManager.getInstance().startRequest(
								onHomicComicListBoyResponseListener, new HomeComicListRequest(3, 12, 1, String.valueOf(System.currentTimeMillis())));
						break;
					case R.id.position_7:
						RequestManager.getInstance().startRequest(
								onHomicComicListGirlResponseListener, new HomeComicListRequest(4, 12, 1, String.valueOf(System.currentTimeMillis())));
						break;
					case R.id.position_8:
						List<ComicShow> second4Show = ComicShowDao.getInstance().getComicShow("SECOND4");
						for(int i = 0;i < second4Show.size();i++){
							if(mapping_riv2.get(i) != null){
								mapping_riv2.get(i)
								.setDefaultImageResId(R.drawable.book_cover_5);
								mapping_riv2.get(i)
								.setImageUrl(second4Show.get(i).getShow_url());
								mapping_riv2.get(i).setOnClickListener(fourlistener);
								mapping_cs.put(mapping_riv2.get(i).getId(), second4Show.get(i));
							}
						}
	
						RequestManager.getInstance().startRequest(
								onSecond4ResponseListener, new HomeTopicListRequest(3,
										DeviceManager.getInstance().getVersionName()));
						break;
				}
				// Removal, not layouts_done, is what stops a section from loading twice.
				iter.remove();
			} else {
				if(height == 999999){
					RequestManager.getInstance().startRequest(
							onSecond4ResponseListener, new HomeTopicListRequest(3,
									DeviceManager.getInstance().getVersionName()));
					iter.remove();
				}
			}
		}
	}
	
	/**
	 * Logs "T-", the cover's group from mapping_type, "-", then the show id, and opens the show
	 * like a banner topic. Covers with no show mapped yet ignore taps.
	 */
	View.OnClickListener fourlistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mapping_cs.get(v.getId()) != null){
				MtaUtil.onHomeTopic(getContext(), "T-" + String.valueOf(mapping_type.get(Integer.valueOf(v.getId()))) + "-" + String.valueOf(mapping_cs.get(v.getId()).getShow_id()));
				clickRecommendInfo(mapping_cs.get(v.getId()));
			}
		}
	};

	/**
	 * Passes a fixed large height, so loadSV handles each remaining entry in one pass when the
	 * bottom is reached.
	 */
	@Override
	public void onBottom() {
		loadSV(999999);
	}

	@Override
	public void onTop() {
	}

	/**
	 * Loads sections whose offsets are at most the y reported when scrolling stops.
	 */
	@Override
	public void onScrollStop(int y) {
		loadSV(y);
	}
	
}
