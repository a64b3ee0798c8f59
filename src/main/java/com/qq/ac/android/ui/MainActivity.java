/*
 * Hosts four child activities in a TabHost (index 0 recommend, 1 bookshelf, 2 ground, 3 user
 * center) under a custom footer of four tappable layouts that mirrors it. The first tab is chosen
 * in onCreate from network state, a "txcomic" data URI or boolean intent extras, chosen again in
 * onNewIntent, and can be changed by push-click payloads in getXgClickInfo. Each switch pairs
 * mTabHost.setCurrentTab with setCurrentMenuStyle, which repaints the icons, reports analytics and
 * stores currentTabIndex; onClick, onResume and the badge logic all read that index. Skin bitmaps
 * and colour strings from changeSkin colour the footer and badge, and onDestroy recycles the
 * bitmaps.
 */
package com.qq.ac.android.ui;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.ProgressDispatcher;
import com.qq.ac.android.R;
import com.qq.ac.android.core.AppConfig;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.message.FlagResult;
import com.qq.ac.android.db.PgvCacheDao;
import com.qq.ac.android.library.util.BeaconUtil;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.statusbar.StatusBarUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.NetWorkManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.SkinManager;
import com.qq.ac.android.presenter.NoticePresenter;
import com.qq.ac.android.ui.listener.INewFlag;
import com.qq.ac.android.view.GuideAnimationView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主导航页
 */
@SuppressWarnings("deprecation")
@SuppressLint("InflateParams")
public class MainActivity extends ActivityGroup implements View.OnClickListener, INewFlag, SkinManager.ISkinUpdate{

    /**
     * Set to null in onDestroy; OnShowFlag checks for null so that notice results arriving after
     * destruction are ignored.
     */
    public TabHost mTabHost;
    private RelativeLayout mRel_Main;

    private ImageView tab_pic_recommend;
    private ImageView tab_pic_bookshelf;
    private ImageView tab_pic_ground;
    private ImageView tab_pic_center;
    private LinearLayout tab_layout_recommend;
    private LinearLayout tab_layout_bookshelf;
    private LinearLayout tab_layout_ground;
    private LinearLayout tab_layout_center;
    private TextView mNotificationCount;
    /**
     * Only setCurrentMenuStyle writes this, so it stays in 0..3. It is 0 before any tab is styled,
     * and onClick compares taps against it to tell a re-tap from a switch.
     */
    private int currentTabIndex = 0;
    /**
     * Parsed from the push payload's "type" field. When parsing fails it keeps its earlier value,
     * which is 0 until some payload sets it.
     */
    private int xg_type;
    /**
     * Reassigned on every getXgClickInfo call, from onCreate and from each onResume.
     */
    XGPushClickedResult click;
    private LinearLayout common_footer_layout;
    private LinearLayout bottom_mask;

    /**
     * Loaded from the skin folder by changeSkin and recycled one by one in onDestroy.
     */
    private Bitmap bm_ground_boy;
    private Bitmap bm_shelf_boy;
    private Bitmap bm_recommend_boy;
    private Bitmap bm_mine_boy;
    private Bitmap bm_ground_girl;
    private Bitmap bm_shelf_girl;
    private Bitmap bm_recommend_girl;
    private Bitmap bm_mine_girl;
    private String color_text_hover;//题目悬浮样式
    /**
     * Colour strings read from preferences with "" as the default. A non-empty statusbar_color is
     * the switch that changeSkin and OnShowFlag test before applying any skin colour.
     */
    private String color_text;
    private String msg_text_color;
    private String msg_bg_color;
    private String statusbar_color;
    /**
     * Read with a default of "49" when no skin value is saved.
     */
    private String bottom_icon_height;
    /**
     * Drawn as the footer background when the skin is on.
     */
    private Bitmap bm_bottom;

    /**
     * Created in onCreate. onClick and onResume call it, passing this activity as the INewFlag
     * whose OnShowFlag draws the badge.
     */
    NoticePresenter mNoticePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is paired with detach in onDestroy; onSkinUpdate is the callback this
        // enables.
        SkinManager.getInstance().attach(this);//接入换肤
        View localView = LayoutInflater.from(MainActivity.this).inflate(R.layout.activity_main, null);
        setContentView(localView);
        // Registers the layout listener before the view is laid out, so the first global layout
        // pass can measure the window frame.
        this.checkHeight(localView);

        // With no window background, only the inflated content paints behind the tabs.
        this.getWindow().setBackgroundDrawable(null);
        this.common_footer_layout = (LinearLayout) this.findViewById(R.id.main_radio);
        this.bottom_mask = (LinearLayout) this.findViewById(R.id.bottom_mask);
        this.mRel_Main = (RelativeLayout) this.findViewById(R.id.rel_main);
        this.mTabHost = (TabHost) this.findViewById(android.R.id.tabhost);

        // TabHost needs the LocalActivityManager before any tab whose content is an Intent is
        // added; adding such tabs without this setup throws.
        this.mTabHost.setup(this.getLocalActivityManager());

        // Tabs are added in index order 0 to 3. onClick, setCurrentMenuStyle and setHomeIconHover
        // all rely on this order. Adding the first tab also makes tab 0 current by default.
        mTabHost.addTab(this.mTabHost.newTabSpec("TAG1").setIndicator("0")
                .setContent(new Intent(this, RecommendActivity.class)));//首页
        mTabHost.addTab(this.mTabHost.newTabSpec("TAG2").setIndicator("1")
                .setContent(new Intent(this, BookShelfActivity.class)));//书架页
        mTabHost.addTab(this.mTabHost.newTabSpec("TAG3").setIndicator("2")
                .setContent(new Intent(this, GroundActivity.class)));	//广场页

        mTabHost.addTab(this.mTabHost.newTabSpec("TAG4").setIndicator("3")
                .setContent(new Intent(this, UserCenterActivity.class)));//我的页

        this.mNotificationCount = (TextView) this.findViewById(R.id.message_notification_count);//小红点

        this.tab_pic_recommend = (ImageView) this.findViewById(R.id.tab_pic_recommend);
        this.tab_pic_bookshelf = (ImageView) this.findViewById(R.id.tab_pic_bookshelf);
        this.tab_pic_ground = (ImageView) this.findViewById(R.id.tab_pic_ground);
        this.tab_pic_center = (ImageView) this.findViewById(R.id.tab_pic_center);

        this.tab_layout_recommend = (LinearLayout) this.findViewById(R.id.tab_layout_recommend);
        this.tab_layout_bookshelf = (LinearLayout) this.findViewById(R.id.tab_layout_bookshelf);
        this.tab_layout_ground = (LinearLayout) this.findViewById(R.id.tab_layout_ground);
        this.tab_layout_center = (LinearLayout) this.findViewById(R.id.tab_layout_center);

        this.tab_layout_recommend.setOnClickListener(this);
        this.tab_layout_bookshelf.setOnClickListener(this);
        this.tab_layout_ground.setOnClickListener(this);
        this.tab_layout_center.setOnClickListener(this);

        // A stored value of 0 means no choice is saved yet. The footer stays hidden and the mask
        // shows until showFooter runs. setHomeIconHover still draws the boy icon set for 0.
        if(SharedPreferencesUtil.readInt("USER_SEXUAL", 0) == 0) {
            hideFooter();
            this.bottom_mask.setVisibility(View.VISIBLE);
        }

        // Runs after the footer and badge views are found, because it sets their background and
        // colours.
        changeSkin();

        // Any exception here is swallowed. The TabHost then stays on its default tab 0 and
        // setCurrentMenuStyle is not called for this launch.
        try {
            // Without a network the bookshelf (tab 1) opens, whatever the intent asks for.
            if(!NetWorkManager.getInstance().isNetworkAvailable()) {
                this.mTabHost.setCurrentTab(1);
                setCurrentMenuStyle(1);
            } else if(this.getIntent() != null) {

                // Deep links whose data string starts with "txcomic" and carry query type=5 open
                // tab 0 and store the GO_LIVE flag. Any other type selects nothing here, so
                // setCurrentMenuStyle is not called.
                String str = this.getIntent().getDataString();

                if(str != null && str.startsWith("txcomic")) {
                    Uri uri = this.getIntent().getData();
                    if (uri != null && uri.getQueryParameter("type") != null
                            && uri.getQueryParameter("type").equals("5")) {

                        SharedPreferencesUtil.saveBoolean("GO_LIVE", true);
                        this.mTabHost.setCurrentTab(0);
                        setCurrentMenuStyle(0);
                    }
                } else {
                    // All extras are read up front. The if-chain's order sets the priority: user
                    // center, ground, prpr, history, download manager, push, main vip, live.
                    // onNewIntent checks history first, so an intent carrying both GO_GROUND and
                    // GO_HISTORY opens tab 2 here but tab 1 there.
                    boolean go_user_center = this.getIntent().getBooleanExtra("GO_USER_CENTER", false);
                    boolean go_ground = this.getIntent().getBooleanExtra("GO_GROUND", false);
                    boolean go_prpr = this.getIntent().getBooleanExtra("GO_PRPR", false);
                    boolean go_readhis = this.getIntent().getBooleanExtra("GO_HISTORY", false);
                    boolean go_download_manager = this.getIntent().getBooleanExtra("GO_DOWNLOAD_MANAGER", false);
                    boolean go_xing = this.getIntent().getBooleanExtra("BOOL_XG", false);
                    boolean go_mainvip = this.getIntent().getBooleanExtra("GO_MAIN_VIP", false);
                    boolean go_live = this.getIntent().getBooleanExtra("GO_LIVE", false);

                    if(go_user_center) {
                        this.mTabHost.setCurrentTab(3);
                        setCurrentMenuStyle(3);
                    } else if(go_ground) {
                        // Writes true only while the flag is still false; once set it stays true.
                        // The same pattern repeats for the other preference flags below.
                        if(!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GROUND, false)) {
                            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GROUND, true);
                        }
                        this.mTabHost.setCurrentTab(2);
                        setCurrentMenuStyle(2);
                    } else if(go_prpr) {
                        if(!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOPRPR, false)) {
                            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOPRPR, true);
                        }
                        this.mTabHost.setCurrentTab(2);
                        setCurrentMenuStyle(2);
                    } else if(go_readhis) {
                        this.mTabHost.setCurrentTab(1);
                        setCurrentMenuStyle(1);
                        if(!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOHISTORY, false)) {
                            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOHISTORY, true);
                        }
                    } else if(go_download_manager) {
                        this.mTabHost.setCurrentTab(1);
                        setCurrentMenuStyle(1);
                        if(!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER, false)) {
                            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER, true);
                        }
                    } else if(go_xing) {
                        this.mTabHost.setCurrentTab(1);
                        setCurrentMenuStyle(1);
                    } else if(go_mainvip) {
                        if(!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOMAINVIP, false)) {
                            SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOMAINVIP, true);
                        }
                        this.mTabHost.setCurrentTab(0);
                        setCurrentMenuStyle(0);
                    } else if(go_live) {
                        // Stored under a plain string key, unlike the flags keyed by string
                        // resources.
                        SharedPreferencesUtil.saveBoolean("GO_LIVE", true);
                        this.mTabHost.setCurrentTab(0);
                        setCurrentMenuStyle(0);
                    } else {
                        // An intent with none of the extras falls back to tab 0.
                        this.mTabHost.setCurrentTab(0);
                        setCurrentMenuStyle(0);
                    }
                }
            }
        } catch(Exception ex) {}

        //书架编辑时隐藏底部状态
        BroadcastController.registerBookshelfStateChangeReceiver(this, mBookshelfStateChangeReceiver);

        // Created after tab selection; onResume makes the first notice request with it.
        mNoticePresenter = new NoticePresenter();

        // Runs after the intent-based choice, so a type-0 push click overrides it with the
        // bookshelf tab.
        getXgClickInfo();

        //检测引导界面
        if(AppConfig.firstUseApp(true)) {
            // Shown over mRel_Main only when firstUseApp(true) reports a first use. The dismiss
            // callback does nothing.
            GuideAnimationView gav = new GuideAnimationView(this, mRel_Main, new GuideAnimationView.GuideDismissCallback() {

                @Override
                public void callback() {}
            });
            gav.start();
        }

        // 补丁mta上报
        MtaUtil.onPatchRunning();
    }

    /**
     * The push client returns the click result, or null when the activity was not opened from a
     * push. The custom content is a JSON object whose "type" string is parsed as an int. "0"
     * selects the bookshelf. "1" reads comic_id and chapter_id and opens the reader, for example
     * {"type":"1","comic_id":..,"chapter_id":..}. Any other type does nothing.
     */
    private void getXgClickInfo() {

        // 获取信鸽推送点击信息
        if((click=XGPushManager.onActivityStarted(MainActivity.this))!=null) {
            String jsStr=click.getCustomContent();
            // Null or empty custom content skips all handling.
            if(jsStr!=null && jsStr.length()!=0) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(jsStr);
                    this.xg_type = Integer.parseInt(jo.getString("type"));
                } catch (JSONException ex) {}

                // Also reached when the JSON fails to parse, because xg_type then keeps its
                // earlier value, which starts at 0.
                if(xg_type==0) {//书架
                    this.mTabHost.setCurrentTab(1);
                    setCurrentMenuStyle(1);
                } else if(this.xg_type==1) {//直接去看漫画
                    // If either id is missing, getString throws JSONException, which is caught,
                    // and no reader opens.
                    try {
                        String comic_id = jo.getString("comic_id");
                        String chapter_id = jo.getString("chapter_id");
                        ComicBookUtil.startRead(this, comic_id, chapter_id, null, true, null, 0);
                    } catch (JSONException ex) {}
                }
            }
        }
    }

    /**
     * Called from onCreate, onNewIntent and onSkinUpdate. Each call reloads every bitmap from the
     * app folder's "skin/" directory as RGB_565 (2 bytes per pixel, no alpha) and rereads the
     * colour strings, replacing the fields' earlier references.
     */
    private void changeSkin() {

        bm_recommend_boy = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "home_boy.png", Bitmap.Config.RGB_565, false);
        bm_shelf_boy = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "book_boy.png", Bitmap.Config.RGB_565, false);
        bm_ground_boy = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "ground_boy.png", Bitmap.Config.RGB_565, false);
        bm_mine_boy = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "mine_boy.png", Bitmap.Config.RGB_565, false);

        bm_recommend_girl = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "home_girl.png", Bitmap.Config.RGB_565, false);
        bm_shelf_girl = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "book_girl.png", Bitmap.Config.RGB_565, false);
        bm_ground_girl = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "ground_girl.png", Bitmap.Config.RGB_565, false);
        bm_mine_girl = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "mine_girl.png", Bitmap.Config.RGB_565, false);

        // The "" defaults keep the skin off until values are saved.
        color_text_hover = SharedPreferencesUtil.readString("STR_NAVI_TITLE_HOVER", "");
        color_text = SharedPreferencesUtil.readString("STR_NAVI_TITLE_CHOOSE", "");
        msg_text_color = SharedPreferencesUtil.readString("STR_MESSAGE_TEXT", "");
        msg_bg_color = SharedPreferencesUtil.readString("STR_MESSAGE_BG", "");
        statusbar_color = SharedPreferencesUtil.readString("STR_STATUS_BAR", "");
        bottom_icon_height = SharedPreferencesUtil.readString("STR_BOTTOM_ICON_H", "49");

        bm_bottom = BitmapUtil.loadLocalImage(
                PathManager.getAppFolderPath() + "skin/" + "bottom_bg.png", Bitmap.Config.RGB_565, false);

        // A non-empty status bar colour switches the whole skin on: footer background, badge
        // colours and status bar. Color.parseColor throws IllegalArgumentException on an empty or
        // malformed string; badge colours that do not parse leave the badge as it was.
        if(statusbar_color!=null && !statusbar_color.equals("")) {
            // Only bm_bottom is applied here. The tab icons come from drawable resources in
            // setHomeIconHover.
            this.common_footer_layout.setBackgroundDrawable(new BitmapDrawable(bm_bottom));

            //消息提示
            try {
                this.mNotificationCount.setTextColor(Color.parseColor(msg_text_color));
                // The cast assumes the badge background is a GradientDrawable. A
                // ClassCastException is caught by the same catch as a bad colour.
                GradientDrawable myGrad = (GradientDrawable) this.mNotificationCount.getBackground();
                myGrad.setColor(Color.parseColor(msg_bg_color));
            } catch (Exception e) {
            }

            // statusBar
            if(statusbar_color!=null && !statusbar_color.equals("")) {
                StatusBarUtil.setColor(this, Color.parseColor(statusbar_color));
            }
        }
    }

    /**
     * Reads the visible display frame's top on each global layout pass and stores it in
     * DeviceManager as the toolbar height. Once the stored height is positive, the listener
     * removes itself. While it stays 0, the listener keeps running on every layout pass.
     */
    private void checkHeight(final View parentLayout) {
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(r);
                int top = r.top;
                DeviceManager.getInstance().setToolbarHeight(top);
                if(DeviceManager.getInstance().getToolbarHeight() > 0) {
                    // removeOnGlobalLayoutListener exists from API 16 on; older versions only have
                    // the deprecated removeGlobalOnLayoutListener.
                    if(Build.VERSION.SDK_INT > 15 ) {
                        parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v){
        // Unknown ids map to -1. That never equals currentTabIndex (0..3), so it reaches the else
        // branch, where the tabIndex >= 0 guard ignores it.
        int vId =v.getId();
        int tabIndex;

        switch(vId) {
            case R.id.tab_layout_recommend: {
                tabIndex = 0;
                break;
            }
            case R.id.tab_layout_bookshelf: {
                tabIndex = 1;
                break;
            }
            case R.id.tab_layout_ground: {
                tabIndex = 2;
                break;
            }
            case R.id.tab_layout_center: {
                tabIndex = 3;
                break;
            }
            default: {
                tabIndex = -1;
            }
        }

        // A re-tap on the current tab does not switch; it sends that tab's click broadcast
        // instead.
        if(this.currentTabIndex == tabIndex) {
            if(this.currentTabIndex==0) {
                BroadcastController.sendIndexClickBroadcast(this);
            }
            if(this.currentTabIndex==1) {
                BroadcastController.sendShelfClickBroadcast(this);
            }
            if(this.currentTabIndex==2) {
                BroadcastController.sendGroundBroadcast(this);
            }
            if(this.currentTabIndex==3) {
                BroadcastController.sendCenterBroadcast(this);
            }
        } else {
            if(tabIndex >= 0) {
                this.mTabHost.setCurrentTab(tabIndex);
                // setCurrentMenuStyle has already updated currentTabIndex, so the check below
                // tests the new tab. For example, going from the bookshelf to the user center sets
                // it to 3 and hides the badge.
                setCurrentMenuStyle(tabIndex);

                if(this.currentTabIndex != 3) {
                    mNoticePresenter.getTaskAndMessageNotice(this);
                } else {
                    mNotificationCount.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent);

        // Reloads the skin before picking the tab.
        this.changeSkin();

        try {
            // Unlike onCreate, there is no network check and no "txcomic" URI handling, and
            // history is checked first. With none of the extras, tab 0 is selected.
            if (intent != null && intent.getBooleanExtra("GO_HISTORY", false)) {
                this.mTabHost.setCurrentTab(1);
                setCurrentMenuStyle(1);
                if (!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOHISTORY, false)) {
                    SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOHISTORY, true);
                }
            } else if (intent != null && intent.getBooleanExtra("GO_DOWNLOAD_MANAGER", false)) {
                this.mTabHost.setCurrentTab(1);
                setCurrentMenuStyle(1);
                if (!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER, false)) {
                    SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GO_DOWNLOAD_MANAGER, true);
                }
            } else if (intent != null && intent.getBooleanExtra("BOOL_XG", false)) {
                this.mTabHost.setCurrentTab(1);
                setCurrentMenuStyle(1);
            } else if (intent != null && intent.getBooleanExtra("GO_GROUND", false)) {
                if (!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GROUND, false)) {
                    SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GROUND, true);
                }
                this.mTabHost.setCurrentTab(2);
                setCurrentMenuStyle(2);
            } else if (intent != null && intent.getBooleanExtra("GO_PRPR", false)) {
                if (!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOPRPR, false)) {
                    SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOPRPR, true);
                }
                this.mTabHost.setCurrentTab(2);
                setCurrentMenuStyle(2);
            } else if (intent != null && intent.getBooleanExtra("GO_USER_CENTER", false)) {
                this.mTabHost.setCurrentTab(3);
                setCurrentMenuStyle(3);
            } else if (intent != null && intent.getBooleanExtra("GO_MAIN_VIP", false)) {
                if (!SharedPreferencesUtil.readBoolean(R.string.sf_BOOLEAN_GOMAINVIP, false)) {
                    SharedPreferencesUtil.saveBoolean(R.string.sf_BOOLEAN_GOMAINVIP, true);
                }
                this.mTabHost.setCurrentTab(0);
                setCurrentMenuStyle(0);
            } else if (intent != null && intent.getBooleanExtra("GO_LIVE", false)) {
                SharedPreferencesUtil.saveBoolean("GO_LIVE", true);
                this.mTabHost.setCurrentTab(0);
                setCurrentMenuStyle(0);
            } else {
                mTabHost.setCurrentTab(0);
                setCurrentMenuStyle(0);
            }
        } catch(Exception ex){

        }

    }

    //书架编辑时隐藏底部状态
    private BroadcastReceiver mBookshelfStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Editing the bookshelf hides the footer; cancelling shows it again. showFooter also
            // hides the mask, while hideFooter never shows it.
            String action = intent.getAction();
            if("com.qq.ac.intent.action.ACTION_BOOKSHELF_EDIT".equals(action)) {
                hideFooter();
            } else if("com.qq.ac.intent.action.ACTION_BOOKSHELF_CANCEL".equals(action)) {
                showFooter();
            }
        }
    };

    @Override
    protected void onResume(){
        super.onResume();

        // Paired with StatService.onPause in onPause.
        StatService.onResume(this);

        // The badge is refreshed on every resume except on the user center tab, where OnShowFlag
        // hides it anyway.
        if(this.currentTabIndex != 3) {
            mNoticePresenter.getTaskAndMessageNotice(this);
        }

        // Checks again for a push click on each resume, so a type-0 push switches to the bookshelf
        // even when the activity was already open.
        this.getXgClickInfo();
        ScreenUtils.setNightBright(this);
        // Page-view records cached in the database are uploaded in one batch only when at least
        // one record is waiting.
        if (PgvCacheDao.getInstance().getRecords().size() != 0) {
            PublicUtil.reportPgvCountBatch();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        StatService.onPause(this);
        // Paired with XGPushManager.onActivityStarted in getXgClickInfo.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Detaching stops further onSkinUpdate calls on a destroyed activity.
        SkinManager.getInstance().detach(this);

        // Each bitmap is recycled only if it is present and not yet recycled. The field is then
        // set to null, so a second pass does nothing.
        if(this.bm_ground_boy != null && !this.bm_ground_boy.isRecycled()) {
            this.bm_ground_boy.recycle();
            this.bm_ground_boy=null;
        }
        if(this.bm_shelf_boy != null && !this.bm_shelf_boy.isRecycled()) {
            this.bm_shelf_boy.recycle();
            this.bm_shelf_boy=null;
        }
        if(this.bm_recommend_boy != null && !this.bm_recommend_boy.isRecycled()) {
            this.bm_recommend_boy.recycle();
            this.bm_recommend_boy=null;
        }
        if(this.bm_mine_boy != null && !this.bm_mine_boy.isRecycled()) {
            this.bm_mine_boy.recycle();
            this.bm_mine_boy=null;
        }

        if(this.bm_ground_girl != null && !this.bm_ground_girl.isRecycled()) {
            this.bm_ground_girl.recycle();
            this.bm_ground_girl=null;
        }
        if(this.bm_shelf_girl != null && !this.bm_shelf_girl.isRecycled()) {
            this.bm_shelf_girl.recycle();
            this.bm_shelf_girl=null;
        }
        if(this.bm_recommend_girl != null && !this.bm_recommend_girl.isRecycled()) {
            this.bm_recommend_girl.recycle();
            this.bm_recommend_girl=null;
        }
        if(this.bm_mine_girl != null && !this.bm_mine_girl.isRecycled()) {
            this.bm_mine_girl.recycle();
            this.bm_mine_girl=null;
        }

        if(this.bm_bottom != null && !this.bm_bottom.isRecycled()) {
            this.bm_bottom.recycle();
            this.bm_bottom=null;
        }

        //书架编辑时隐藏底部状态
        BroadcastController.unregisterReceiver(this, mBookshelfStateChangeReceiver);

        // Clearing tabs destroys the child activities' views. The null is what makes OnShowFlag
        // return early for late notice results.
        if(this.mTabHost != null) {
            this.mTabHost.clearAllTabs();
            this.mTabHost.removeAllViews();
            this.mTabHost = null;
        }
        ProgressDispatcher.getInstance().Destory();
        // Releases the presenter created in onCreate.
        mNoticePresenter.onDestroy();

        DeviceManager.getInstance();
        DeviceManager.fixInputMethodManagerLeak(this);
    }

    /**
     * Must follow every setCurrentTab so that the icons, analytics and currentTabIndex agree with
     * the shown tab. For 0..3 it sends an MTA tab event with the tab's title and a Beacon user
     * action under main_count with the tab key mapped to "1". Any other value resets the icons to
     * unpressed, reports nothing and leaves currentTabIndex unchanged.
     */
    private void setCurrentMenuStyle(int currentindex) {
        setHomeIconHover(currentindex);
        switch (currentindex) {
            case 0:
                MtaUtil.onHomeTabV2(this, getResources().getString(R.string.frame_title_frontpage));
                Map<String, String> paramso = new HashMap<String, String>();
                paramso.put(getResources().getString(R.string.frontpage_tab), "1");
                BeaconUtil.onUserAction(getResources().getString(R.string.main_count), paramso);
                currentTabIndex = 0;
                break;
            case 1:
                MtaUtil.onHomeTabV2(this, getResources().getString(R.string.frame_title_bookstore_bookshelf));
                Map<String, String> paramst = new HashMap<String, String>();
                paramst.put(getResources().getString(R.string.bookshelf_tab), "1");
                BeaconUtil.onUserAction(getResources().getString(R.string.main_count), paramst);
                currentTabIndex = 1;
                break;
            case 2:
                MtaUtil.onHomeTabV2(this, getResources().getString(R.string.title_ground_bottom));
                Map<String, String> paramsf = new HashMap<String, String>();
                paramsf.put(getResources().getString(R.string.ground_tab), "1");
                BeaconUtil.onUserAction(getResources().getString(R.string.main_count), paramsf);
                currentTabIndex = 2;
                break;
            case 3:
                MtaUtil.onHomeTabV2(this, getResources().getString(R.string.frame_title_bookstore_mycenter));
                Map<String, String> paramsc = new HashMap<String, String>();
                paramsc.put(getResources().getString(R.string.mine_tab), "1");
                BeaconUtil.onUserAction(getResources().getString(R.string.main_count), paramsc);
                currentTabIndex = 3;
                break;
        }
    }

    /**
     * Chooses the icon set from USER_SEXUAL: a value of 1 or less (including the unset 0) uses the
     * boy set, and 2 uses the girl set. Any other value leaves the icons untouched. All four icons
     * are reset to normal before the selected one gets its pressed image, so position 2 with value
     * 2 shows ground_girl_press and three normal icons.
     */
    public void setHomeIconHover(int position) {
        int type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        if(type<=1) {
            tab_pic_recommend.setImageResource(R.drawable.home_boy);
            tab_pic_bookshelf.setImageResource(R.drawable.book_boy);
            tab_pic_ground.setImageResource(R.drawable.ground_boy);
            tab_pic_center.setImageResource(R.drawable.mine_boy);
            switch (position) {
                case 0:
                    tab_pic_recommend.setImageResource(R.drawable.home_boy_press);
                    break;
                case 1:
                    tab_pic_bookshelf.setImageResource(R.drawable.book_boy_press);
                    break;
                case 2:
                    tab_pic_ground.setImageResource(R.drawable.ground_boy_press);
                    break;
                case 3:
                    tab_pic_center.setImageResource(R.drawable.mine_boy_press);
                    break;
                default:
                    break;
            }
        } else if(type==2) {
            tab_pic_recommend.setImageResource(R.drawable.home_girl);
            tab_pic_bookshelf.setImageResource(R.drawable.book_girl);
            tab_pic_ground.setImageResource(R.drawable.ground_girl);
            tab_pic_center.setImageResource(R.drawable.mine_girl);
            switch (position) {
                case 0:
                    tab_pic_recommend.setImageResource(R.drawable.home_girl_press);
                    break;
                case 1:
                    tab_pic_bookshelf.setImageResource(R.drawable.book_girl_press);
                    break;
                case 2:
                    tab_pic_ground.setImageResource(R.drawable.ground_girl_press);
                    break;
                case 3:
                    tab_pic_center.setImageResource(R.drawable.mine_girl_press);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so this activity does not finish on it. All other keys go
        // to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideFooter() {
        // 4 is View.INVISIBLE, so the footer keeps its layout space while hidden. The badge is
        // removed with GONE.
        this.common_footer_layout.setVisibility(4);
        this.mNotificationCount.setVisibility(View.GONE);
    }

    public void showFooter() {
        this.common_footer_layout.setVisibility(View.VISIBLE);
        // Also clears the mask that onCreate shows when USER_SEXUAL is 0. The badge is not
        // restored here; it comes back only on the next OnShowFlag.
        this.bottom_mask.setVisibility(View.GONE);
    }

    @Override
    public void OnShowFlag(FlagResult result) {
        // A null TabHost means onDestroy has run, so the views are no longer updated.
        if(mTabHost == null) {
            return;
        }

        // An empty result hides the badge first; the branches below then decide the final state.
        if(result.isEmpty()) {
            this.mNotificationCount.setVisibility(View.GONE);
        }

        // Message counts take precedence over tasks and show as a wrap-content number badge. On
        // the user center tab (3) every branch falls through to hiding the badge.
        if(this.currentTabIndex != 3 && result.getNewCount(FlagResult.Type.MESSAGE_SYSTEM,FlagResult.Type.MESSAGE_COMMENT) > 0) {
            int counts = result.getNewCount(FlagResult.Type.MESSAGE_SYSTEM,FlagResult.Type.MESSAGE_COMMENT);
            mNotificationCount.setVisibility(View.VISIBLE);
            mNotificationCount.setText(counts+"");
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.mNotificationCount.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.mNotificationCount.setLayoutParams(lp);
            // Skin colours are reapplied because the badge may have been reshaped since changeSkin
            // last ran. A bad colour string is ignored.
            if(statusbar_color!=null && !statusbar_color.equals("")) {
                try {
                    this.mNotificationCount.setTextColor(Color.parseColor(msg_text_color));
                    GradientDrawable myGrad = (GradientDrawable) mNotificationCount.getBackground();
                    myGrad.setColor(Color.parseColor(msg_bg_color));
                } catch (Exception e) {
                }
            }
        } else if(this.currentTabIndex != 3 && result.getNewCount(FlagResult.Type.USER_TASK) > 0) {
            this.mNotificationCount.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.mNotificationCount.getLayoutParams();
            lp.width = ScreenUtils.dip2px(this, 8);
            lp.height = ScreenUtils.dip2px(this, 8);
            this.mNotificationCount.setLayoutParams(lp);
            this.mNotificationCount.setText("");
            if(statusbar_color!=null && !statusbar_color.equals("")) {
                GradientDrawable myGrad = (GradientDrawable) mNotificationCount.getBackground();
                try {
                    myGrad.setColor(Color.parseColor(msg_bg_color));
                } catch (Exception e) {
                }
            }
        } else {
            this.mNotificationCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSkinUpdate() {
        // runOnUiThread runs the block at once when already on the UI thread; otherwise it posts
        // the block there, so the view changes below always happen on the UI thread.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeSkin();
                // Redraws the icons for the tab already selected, so the pressed state survives
                // the reload.
                setHomeIconHover(currentTabIndex);
            }
        });
    }
}
