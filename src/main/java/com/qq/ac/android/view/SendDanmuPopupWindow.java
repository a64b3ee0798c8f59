/*
 * Runs the bullet-comment ("danmu") composer as a full-screen popup: a text box capped at 20
 * characters, a face panel that pages through two emoticon sets, and a color-and-size panel whose
 * choices are saved to shared preferences. Every click from the main controls arrives at onClick,
 * which looks up a handler by view id in clickHandlers and runs one of the private on*Click
 * methods. Keyboard show and hide events from KeyboardStateHelper resize faceAndColorLayout so an
 * open panel takes the space the keyboard used. Sending checks login, network and content rules,
 * then passes the trimmed text to the reading-menu listener and the cloud danmu view.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.community.emotion.EmotionUtil;
import com.qq.ac.android.community.emotion.data.ContentSize;
import com.qq.ac.android.community.emotion.data.EmotionType;
import toast.ToastHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper;
import com.qq.ac.android.report.beacon.BeaconReportUtil;
import com.qq.ac.android.report.report.IReport;
import com.qq.ac.android.utils.FullScreenUtil;
import com.qq.ac.android.utils.KeyboardUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.view.interfacev.ICloudDanmuView;
import com.qq.ac.android.view.interfacev.IReadingMenuListener;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeDanmuEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * PopupWindow that is also the single OnClickListener for its own controls; the constructor must
 * run initViews before initClickHandlers, and the panels depend on keyboardHeight being learned
 * from the first keyboard show.
 */
public class SendDanmuPopupWindow extends PopupWindow implements View.OnClickListener {
    public View rootView;
    public RelativeLayout backgroundLayout;

    //tab
    public ColorTextTab penguinGirlTab;
    public ColorTextTab defaultEmotionTab;
    /**
     * Currently highlighted emoticon tab; selectTab reads it to un-highlight the old tab before
     * replacing it.
     */
    public ColorTextTab tabsByIndex;
    /**
     * Index 0 is the penguin-girl tab and index 1 the default (QQ) tab, matching the values passed
     * to selectTab.
     */
    public HashMap<Integer, ColorTextTab> tabsByIndexMap;

    //选择表情
    public ViewPager emoticonsPager;
    public CircleIndicator emoticonsIndicator;
    /**
     * Holds one ScrollView per emoticon set, QQ first (page 0) then penguin girl (page 1), because
     * showEmoticonPager loads type 1 before type 0.
     */
    public ArrayList<ScrollView> emoticonPages;
    public ColorTextPagerAdapter emoticonsPagerAdapter;
    /**
     * Both per-row counts are static and mutable, so a change affects every popup built
     * afterwards; getEmoticonsPerRow picks one by the landscape flag.
     */
    public static int defaultEmoticonsPerRow = 10;//默认每一行显示的emoticons个数
    public static int landscapeEmoticonsPerRow = 5;//横屏的情况下 每行显示的emoticons的个数

    public ThemeIcon faceTypeIcon;
    public ThemeIcon colorTypeIcon;
    public ThemeDanmuEditView commentEdit;
    public TextView commentLengthText;
    public ThemeButton2 sendButton;
    public RelativeLayout faceAndColorLayout;
    public LinearLayout colorSizeLayout;
    public RelativeLayout whiteColorLayout;
    public RelativeLayout redColorLayout;
    public RelativeLayout pinkColorLayout;
    public RelativeLayout orangeColorLayout;
    public RelativeLayout greenColorLayout;
    public RelativeLayout blueColorLayout;
    public View whiteColorCheck;
    public View redColorCheck;
    public View pinkColorCheck;
    public View orangeColorCheck;
    public View greenColorCheck;
    public View blueColorCheck;
    public TextView smallAText;
    public TextView bigAText;
    public View smallSizeClick;
    public View normalSizeClick;
    public View bigSizeClick;
    public ImageView chooseCurseIcon;
    public LinearLayout cannotChooseLayout;
    public TextView danmuTipsText;
    public LinearLayout faceLayout;
    public ImageView qqfaceDeleteIcon;
    /**
     * Color index 0 to 5 maps to white, red, pink, orange, green, blue in selectColor; initViews
     * replaces the default with the saved preference.
     */
    public int selectedColorIndex = 0;
    /**
     * Size index 1 is small, 2 normal and 3 big in selectFontSize; initViews also overwrites this
     * from preferences.
     */
    public int selectedSizeIndex = 2;

    public ICloudDanmuView cloudDanmuView;
    public Context context;

    public IReadingMenuListener readingMenuListener;
    public KeyboardStateHelper keyboardHelper;

    /**
     * Height the face and color panels are given when opened; it stays 0 until onKeyboardShow
     * first records it.
     */
    public int keyboardHeight;
    public boolean commentTouched;
    /**
     * True while the face or color panel was opened on purpose, so onKeyboardHide does not
     * collapse the panel area when the keyboard is hidden to make room for it.
     */
    public boolean panelOpen;

    /**
     * Each handler wraps a private method as an androidx Function taking the clicked view and
     * returning null, so onClick can dispatch through the clickHandlers map.
     */
    public Function dismissHandler = (Function<Object, Object>) this::onDismissClick;
    public Function deleteHandler = (Function<Object, Object>) this::onDeleteClick;
    public Function whiteColorHandler = (Function<Object, Object>) this::onWhiteColorClick;
    public Function redColorHandler = (Function<Object, Object>) this::onRedColorClick;
    public Function pinkColorHandler = (Function<Object, Object>) this::onPinkColorClick;
    public Function orangeColorHandler = (Function<Object, Object>) this::onOrangeColorClick;
    public Function greenColorHandler = (Function<Object, Object>) this::onGreenColorClick;
    public Function blueColorHandler = (Function<Object, Object>) this::onBlueColorClick;
    public Function smallSizeHandler = (Function<Object, Object>) this::onSmallSizeClick;
    public Function normalSizeHandler = (Function<Object, Object>) this::onNormalSizeClick;
    public Function bigSizeHandler = (Function<Object, Object>) this::onBigSizeClick;
    public Function showColorPanelHandler = (Function<Object, Object>) this::onShowColorPanelClick;
    /**
     * Set once the emoticon pages have been built, so reopening the face panel reuses
     * emoticonPages instead of adding duplicate pages.
     */
    public boolean emoticonsLoaded = false;
    public Function showFacePanelHandler = (Function<Object, Object>) this::onShowFacePanelClick;
    public Function penguinTabHandler = (Function<Object, Object>) this::onPenguinTabClick;
    public Function qqTabHandler = (Function<Object, Object>) this::onQqTabClick;
    public Function sendHandler = (Function<Object, Object>) this::onSendClick;
    public Function sendTagHandler = (Function<Object, Object>) this::onSendTagClick;

    public boolean hideSecondIcon = false;
    public boolean landscape = false;
    /**
     * Maps a clicked view id to its handler; filled by initClickHandlers at the end of the
     * constructor.
     */
    public HashMap<Integer, Function> clickHandlers;

    public SendDanmuPopupWindow(Context context,
                                boolean landscape,
                                IReadingMenuListener readingMenuListener,
                                boolean hideSecondIcon,
                                ICloudDanmuView viewInterface) {

        super(context);
        emoticonPages = new ArrayList<>();
        tabsByIndexMap = new HashMap<>();
        clickHandlers = new HashMap<>();

        this.context = context;
        this.readingMenuListener = readingMenuListener;
        this.cloudDanmuView = viewInterface;
        this.landscape = landscape;

        // The landscape layout is inflated whatever the landscape flag is; the flag only changes
        // emoticons per row.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_danmu_popupwindow_landscape, null);
        this.hideSecondIcon = hideSecondIcon;

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable with a transparent background so the popup can take
        // keyboard input and be dismissed by outside touches; ADJUST_RESIZE lets the window shrink
        // when the keyboard opens.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Tells both collaborators the composer is gone, then releases the keyboard helper so it
        // stops reporting keyboard changes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (SendDanmuPopupWindow.this.readingMenuListener != null) {
                    SendDanmuPopupWindow.this.readingMenuListener.onDanmuPopupDismiss();
                }

                if (cloudDanmuView != null) {
                    cloudDanmuView.sendDanmuGone();
                }

                // keyboardHelper is assigned later in the constructor, after initViews, and is
                // only read here when the window is dismissed.
                keyboardHelper.release();
            }
        });

        // initViews loads the saved color and size indexes into the fields, so the two select
        // calls below apply the saved choices and write them back.
        initViews();
        // Tab index 1 starts highlighted, the default (QQ) tab that matches pager page 0.
        selectColor(selectedColorIndex);
        selectFontSize(selectedSizeIndex);
        selectTab(1);
        // Keyboard height reports from the helper drive onKeyboardShow and onKeyboardHide, which
        // size the panel area.
        keyboardHelper = new KeyboardStateHelper(this);
        keyboardHelper.setListener(new KeyboardStateHelper.OnKeyboardStateListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                onKeyboardShow(keyboardHeight);
            }

            @Override
            public void onKeyboardHidden() {
                onKeyboardHide();
            }
        });

        // Done last; a click routed through onClick before this would find no handler in the map.
        initClickHandlers();
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before the window goes away so the keyboard is not left open
        // over the screen underneath.
        hideKeyboard();
        super.dismiss();
    }

    private Object onDismissClick(Object view) {
        dismiss();
        return null;
    }

    private Object onDeleteClick(Object view) {
        deleteChar();
        return null;
    }

    private Object onWhiteColorClick(Object view) {
        selectColor(0);
        return null;
    }

    private Object onRedColorClick(Object view) {
        selectColor(1);
        return null;
    }

    private Object onPinkColorClick(Object view) {
        selectColor(2);
        return null;
    }

    private Object onOrangeColorClick(Object view) {
        selectColor(3);
        return null;
    }

    private Object onGreenColorClick(Object view) {
        selectColor(4);
        return null;
    }

    private Object onBlueColorClick(Object view) {
        selectColor(5);
        return null;
    }

    private Object onSmallSizeClick(Object view) {
        selectFontSize(1);
        return null;
    }

    private Object onNormalSizeClick(Object view) {
        selectFontSize(2);
        return null;
    }

    private Object onBigSizeClick(Object view) {
        selectFontSize(3);
        return null;
    }

    private Object onShowColorPanelClick(Object view) {
        showColorPanel();
        return null;
    }

    private Object onShowFacePanelClick(Object view) {
        showFacePanel();
        return null;
    }

    private Object onPenguinTabClick(Object view) {
        selectPenguinTab();
        return null;
    }

    private Object onQqTabClick(Object view) {
        selectQqTab();
        return null;
    }

    private Object onSendClick(Object view) {
        sendDanmu();
        return null;
    }

    private Object onSendTagClick(Object v) {
        sendTaggedDanmu((View) v);
        return null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each listener set in initViews has an entry from
        // initClickHandlers.
        Function function = clickHandlers.get(v.getId());
        function.apply(v);
    }

    /**
     * Type 0 loads the penguin-girl set and 1 the QQ set; any other value adds nothing.
     */
    public final void loadEmoticons(int type) {
        if (type == 0){
            loadPenguinGirlEmoticons();
        } else if (type == 1){
            loadQqEmoticons();
        }
    }

    /**
     * Collects every key of the QQ emotion map and, on reaching the last entry, builds one page
     * holding all of them, so the set always becomes a single scrolling page; an empty map adds no
     * page.
     */
    public final void loadQqEmoticons() {
        Iterator iterator = EmotionType.QQ.getMap().entrySet().iterator();

        ArrayList emoticons = new ArrayList<>();
        while(iterator.hasNext()) {

            Map.Entry entry = (Map.Entry) iterator.next();
            emoticons.add(entry.getKey());

            // Page creation happens only at the last entry; clearing the list afterwards is
            // harmless because createEmoticonPage has already copied each key into the row views.
            if (!iterator.hasNext()){
                ScrollView page = createEmoticonPage(emoticons, EmotionType.QQ);
                emoticons.clear();
                emoticonPages.add(page);
            }
        }
    }

    public final void loadPenguinGirlEmoticons() {
        Iterator iterator = EmotionType.PENGUIN_GIRL.getMap().entrySet().iterator();

        ArrayList emoticons = new ArrayList<>();
        while(iterator.hasNext()) {

            Map.Entry entry = (Map.Entry) iterator.next();
            emoticons.add(entry.getKey());

            if (!iterator.hasNext()){
                ScrollView page = createEmoticonPage(emoticons, EmotionType.PENGUIN_GIRL);
                emoticons.clear();
                emoticonPages.add(page);
            }
        }
    }

    /**
     * Builds the emoticon pages on first use only, then attaches a fresh adapter over the same
     * page list on every call and resets the dot indicator to page 0.
     */
    public final void showEmoticonPager(){
        // EmotionUtil.initialize runs before either set is read; QQ is loaded first so it becomes
        // page 0 and penguin girl page 1, the order onPageSelected and the tab handlers depend on.
        if (!emoticonsLoaded){
            EmotionUtil.initialize();
            loadEmoticons(1);
            loadEmoticons(0);
            emoticonsLoaded = true;
        }

        emoticonsPagerAdapter = new ColorTextPagerAdapter(emoticonPages);
        emoticonsPager.setAdapter(emoticonsPagerAdapter);

        emoticonsIndicator.setVisibility(View.VISIBLE);

        //设置圆点
        emoticonsIndicator.setViewPager(emoticonsPager, emoticonPages.size());
        emoticonsIndicator.setOnPageChangeListener(emoticonsPagerAdapter);
        // The adapter also acts as the indicator's page listener, so swipes update the highlighted
        // tab and send a report.
        emoticonsIndicator.setSelectedPos(0);
    }

    public final void initViews() {

        backgroundLayout = (RelativeLayout)rootView.findViewById(R.id.background);

        faceTypeIcon = (ThemeIcon) rootView.findViewById(R.id.type1);
        colorTypeIcon = (ThemeIcon) rootView.findViewById(R.id.type2);
        // hideSecondIcon removes the color-and-size button, leaving only the face button.
        if (hideSecondIcon) {
            colorTypeIcon.setVisibility(View.GONE);
        } else {
            colorTypeIcon.setVisibility(View.VISIBLE);
        }

        commentEdit = (ThemeDanmuEditView) rootView.findViewById(R.id.comment_edit);
        commentEdit.setStrokeColor(ContextCompat.getColor(context, R.color.transwhite_50));
        commentEdit.setHintTextColor(ContextCompat.getColor(context, R.color.transwhite_50));
        commentLengthText = (TextView) rootView.findViewById(R.id.comment_edit_text_size);
        sendButton = (ThemeButton2) rootView.findViewById(R.id.send_comment);
        faceAndColorLayout = (RelativeLayout) rootView.findViewById(R.id.face_and_color);
        colorSizeLayout = (LinearLayout) rootView.findViewById(R.id.lin_color_size);

        whiteColorLayout = (RelativeLayout) rootView.findViewById(R.id.rel_color_white);
        whiteColorCheck = rootView.findViewById(R.id.s_color_white);

        redColorLayout = (RelativeLayout) rootView.findViewById(R.id.rel_color_red);
        redColorCheck = rootView.findViewById(R.id.s_color_red);

        pinkColorLayout = (RelativeLayout) rootView.findViewById(R.id.rel_color_pink);
        pinkColorCheck = rootView.findViewById(R.id.s_color_pink);

        orangeColorLayout = (RelativeLayout) rootView.findViewById(R.id.rel_color_orange);
        orangeColorCheck = rootView.findViewById(R.id.s_color_orange);

        greenColorLayout = (RelativeLayout) rootView.findViewById(R.id.rel_color_green);
        greenColorCheck = rootView.findViewById(R.id.s_color_green);

        blueColorLayout = (RelativeLayout) rootView.findViewById(R.id.rel_color_blue);
        blueColorCheck = rootView.findViewById(R.id.s_color_blue);

        smallAText = (TextView) rootView.findViewById(R.id.small_a);
        bigAText = (TextView) rootView.findViewById(R.id.big_a);

        smallSizeClick = rootView.findViewById(R.id.small_size_click);
        normalSizeClick = rootView.findViewById(R.id.normal_size_click);
        bigSizeClick = rootView.findViewById(R.id.big_size_click);
        chooseCurseIcon = (ImageView) rootView.findViewById(R.id.chose_curse);

        cannotChooseLayout = (LinearLayout) rootView.findViewById(R.id.lin_can_not_choase);
        danmuTipsText = (TextView) rootView.findViewById(R.id.danmu_tips);
        faceLayout = (LinearLayout) rootView.findViewById(R.id.lin_face);

        emoticonsPager = (ViewPager)rootView.findViewById(R.id.emoticons_pager);
        emoticonsIndicator = (CircleIndicator)rootView.findViewById(R.id.emoticons_indicator);

        penguinGirlTab = (ColorTextTab)rootView.findViewById(R.id.penguin_girl);
        tabsByIndexMap.put(0, penguinGirlTab);

        defaultEmotionTab = (ColorTextTab)rootView.findViewById(R.id.emotion_default);
        tabsByIndexMap.put(1, defaultEmotionTab);

        //设置表情tab的颜色和图标
        penguinGirlTab.lineView.setBackgroundColor(context.getResources().getColor(R.color.reading_menu_line));
        penguinGirlTab.imageView.setImageResource(R.drawable.emotion_penguin_girl_icon);
        penguinGirlTab.imageView.setVisibility(View.VISIBLE);

        defaultEmotionTab.lineView.setBackgroundColor(context.getResources().getColor(R.color.reading_menu_line));
        defaultEmotionTab.imageView.setImageResource(R.drawable.face_icon);
        defaultEmotionTab.imageView.setVisibility(View.VISIBLE);

        penguinGirlTab.setDefault();
        defaultEmotionTab.setDefault();

        qqfaceDeleteIcon = (ImageView) rootView.findViewById(R.id.qqface_del);

        // All these controls share this popup as their listener; onClick then picks the handler by
        // view id.
        backgroundLayout.setOnClickListener(this);
        faceTypeIcon.setOnClickListener(this);
        colorTypeIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        whiteColorLayout.setOnClickListener(this);
        redColorLayout.setOnClickListener(this);
        pinkColorLayout.setOnClickListener(this);
        orangeColorLayout.setOnClickListener(this);
        greenColorLayout.setOnClickListener(this);
        blueColorLayout.setOnClickListener(this);
        smallSizeClick.setOnClickListener(this);
        normalSizeClick.setOnClickListener(this);
        bigSizeClick.setOnClickListener(this);
        penguinGirlTab.setOnClickListener(this);
        defaultEmotionTab.setOnClickListener(this);
        qqfaceDeleteIcon.setOnClickListener(this);

        // The saved indexes are only stored here; the constructor applies them with selectColor
        // and selectFontSize right after initViews returns.
        this.selectedColorIndex = SharedPreferencesUtil.getStrDanmuColorType();
        this.selectedSizeIndex = SharedPreferencesUtil.getStrDanmuSizeType();

        // Posted so it runs after the edit box is laid out: the panel area starts collapsed and
        // the keyboard is requested.
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                setFaceAndColorLayoutHeight(0);
                showCommentKeyboard();
            }
        });

        // On touch-up the panels are marked closed and the keyboard requested; onKeyboardShow then
        // hides both panels.
        commentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    commentTouched = true;
                    panelOpen = false;
                    showCommentKeyboard();
                }

                // Returning true consumes every touch, so the edit box's own touch handling does
                // not run; focus comes only from showCommentKeyboard.
                return true;
            }
        });

        commentEdit.addTextChangedListener(getTextWatcher());

        // The foreground span covers characters 6 to 8, the "10级" part of the tip, drawn in
        // orange.
        SpannableString s = new SpannableString("用户等级达到10级");
        int color = ComicApplication.getInstance().getResources().getColor(R.color.normal_orange); //选中字体颜色
        s.setSpan(new ForegroundColorSpan(color), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        danmuTipsText.setText(s);
    }

    /**
     * Enforces the 20-character limit and shows how many characters remain next to the edit box.
     */
    public TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (commentLengthText != null) {
                int length = s.toString().length();
                // Example: 15 characters give 20 - 15 = 5 and the counter shows "5"; an empty box
                // gives 20, shown as "...".
                int restLength = 20 - length;

                // Text over 20 characters is cut to its first 20 and the cursor placed at the end;
                // setText fires this watcher again with exactly 20 characters.
                if (length > 20) {
                    if (commentEdit != null) {
                        commentEdit.setText(commentEdit.getEditableText().toString().substring(0, 20));
                        commentEdit.setSelection(20);
                    }

                    restLength = 0;
                }

                // Red once no characters remain, otherwise the half-transparent white used for the
                // hint.
                if (restLength == 0) {
                    commentLengthText.setTextColor(ContextCompat.getColor(context, R.color.support_color_red_default));
                } else {
                    commentLengthText.setTextColor(ContextCompat.getColor(context, R.color.transwhite_50));
                }

                // restLength reaches 20 only when the box is empty, so "..." stands in for a full
                // allowance.
                if (restLength >= 20) {
                    commentLengthText.setText("...");
                } else {
                    commentLengthText.setText(String.valueOf(restLength));
                }
            }
        }
    };

    /**
     * Clears the highlight on the current tab, then highlights the tab stored under index (0
     * penguin girl, 1 default) and makes it current.
     */
    public final void selectTab(int index) {
        if (tabsByIndex != null) {
            tabsByIndex.container.setBackgroundResource(R.color.full_transparent);
            tabsByIndex.textView.setTextColor(context.getResources().getColor(R.color.light_grey));
        }
        tabsByIndex = tabsByIndexMap.get(index);
        tabsByIndex.container.setBackgroundResource(R.drawable.bg_emoji_select);
        tabsByIndex.textView.setTextColor(context.getResources().getColor(R.color.reading_setting_msg_normal));
    }

    /**
     * Shows the prebuilt emoticon pages by adding and removing the same ScrollView objects, and
     * maps page changes back to the tabs.
     */
    public class ColorTextPagerAdapter extends PagerAdapter implements CircleIndicator.PageChangeListener {

        public ArrayList<ScrollView> pages;

        public ColorTextPagerAdapter(ArrayList<ScrollView> pages) {
            this.pages = pages;
        }

        /**
         * Pages are kept in the list, so removing a view from the pager only detaches it and
         * instantiateItem can add it again later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * The page view itself is the key object, which is why isViewFromObject compares by
         * identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager)container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 holds the QQ set, so it highlights tab 1; page 1 holds penguin girl and
            // highlights tab 0; each swipe also reports the set's id.
            if (position == 0){
                selectTabOf(SendDanmuPopupWindow.this, 1);
                reportPageOf(SendDanmuPopupWindow.this, EmotionType.QQ.getId());
            } else if (position == 1){
                selectTabOf(SendDanmuPopupWindow.this, 0);
                reportPageOf(SendDanmuPopupWindow.this, EmotionType.PENGUIN_GIRL.getId());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Lays emoticons out in table rows of getEmoticonsPerRow items. Example in portrait (10 per
     * row): 23 keys give rows of 10, 10 and 3, the last row being flushed by the i == size - 1
     * test.
     */
    public final ScrollView createEmoticonPage(ArrayList<String> emoticons, EmotionType type) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ScrollView page = (ScrollView) inflater.inflate(R.layout.emoticons_tablelayout, null);
        page.setBackgroundColor(0);

        TableLayout emoticonsTl = (TableLayout) page.findViewById(R.id.emoticons_tl);
        ArrayList<String> row = new ArrayList<>();
        for(int i = 0;i < emoticons.size(); i++){
            row.add(emoticons.get(i));

            // A row is flushed when it is full or when the last key has been added, so a short
            // final row is not lost.
            if( i == emoticons.size()-1||
                    row.size() == getEmoticonsPerRow()){

                TableRow tableRow = createEmoticonRow(row, type);
                emoticonsTl.addView(tableRow,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                row.clear();
            }
        }
        return page;
    }

    /**
     * Builds one clickable cell per key; the key is kept as the cell's tag and inserted into the
     * edit box when tapped.
     */
    public final TableRow createEmoticonRow(ArrayList<String> emoticons, EmotionType type) {
        TableRow row = new TableRow(context);

        int margin=(int)context.getResources().getDimension(R.dimen.table_title_margin_right);
        final ContentSize contentSize = ContentSize.CONTENT;

        for(int i = 0; i < emoticons.size(); i++){

            View view = LayoutInflater.from(row.getContext()).inflate(R.layout.emoticons_item,null);

            ImageView itemImage = (ImageView)view.findViewById(R.id.item_image);
            TextView  itemText = (TextView)view.findViewById(R.id.item_text);
            itemText.setTextColor(itemText.getResources().getColor(R.color.color_e2e2e2));

            // The tag holds the emoticon key string that the click handler inserts into the text.
            view.setTag(emoticons.get(i));

            // Only penguin-girl cells show a caption, taken from EmotionUtil.unwrapKey of the key;
            // QQ cells show the image alone.
            if (type == EmotionType.PENGUIN_GIRL) {
                itemText.setText(EmotionUtil.unwrapKey(emoticons.get(i)));
            } else {
                itemText.setVisibility(View.GONE);
            }
            itemImage.setImageResource(type.getRes(emoticons.get(i)));

            final View finalView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String emoticon = (String)finalView.getTag();

                    // The key is spliced in at the cursor of the current plain text before the
                    // length check, so the limit counts key characters, not images.
                    int pos = commentEdit.getSelectionStart();
                    StringBuilder sb = new StringBuilder(commentEdit.getText().toString());
                    sb.insert(pos, emoticon);

                    // Over 20 characters the insert is dropped and a toast shown, leaving the text
                    // unchanged.
                    if (sb.length() > 20) {
                        ToastHelper.show(R.string.danmu_length_to_long);
                    } else {
                        commentEdit.setText(StringUtil.buildEmotionText(context,contentSize,sb.toString()));
                        // The cursor moves past the inserted key: with the cursor at 2 and a
                        // 4-character key, it ends at 6.
                        commentEdit.setSelection(pos + emoticon.length());
                    }
                }
            });

            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            itemText.setPadding(margin,margin*2,margin,margin*2);
            layoutParams.setMargins(margin,margin,margin,margin);
            layoutParams.span = 1;
            row.addView(view, layoutParams);
        }
        return row;
    }

    ///////////////////////////////////////////////////////////////////////////
    // show & hide
    ///////////////////////////////////////////////////////////////////////////

    public void showAtBottom(View anchor) {
        // Anchored at the bottom with no offset; the window is full-screen, so the layout decides
        // where the controls appear.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        showCommentKeyboard();
    }

    /**
     * Records the keyboard height only while keyboardHeight is 0, taking away FullScreenUtil's
     * height offset (an 800 px keyboard with a 60 px offset gives 740), and later panels open at
     * that height.
     */
    public final void onKeyboardShow(int keyboardHeight) {
        if (this.keyboardHeight == 0) {
            this.keyboardHeight = keyboardHeight;
            // Later reports do not change the stored height, since this block runs only while the
            // field is still 0.
            this.keyboardHeight = keyboardHeight - FullScreenUtil.INSTANCE.getHeightOffset(context) ;

            RelativeLayout.LayoutParams faceAndColorLayoutParams = (RelativeLayout.LayoutParams)faceAndColorLayout.getLayoutParams();
            faceAndColorLayoutParams.height = this.keyboardHeight;
            faceAndColorLayout.setLayoutParams(faceAndColorLayoutParams);
        }

        LogUtil.info("SendDanmuPopupWindow", "onKeyBoardShow keyboardHeight = " + this.keyboardHeight);
        //当键盘显示的时候需要将表情和文字颜色的容器都隐藏起来
        hideColorPanel();
        hideFacePanel();

        setFaceAndColorLayoutHeight(0);
    }

    /**
     * Collapses the panel area only if both panel layouts and the locked-color notice are gone and
     * no panel was opened on purpose; showFacePanel and showColorPanel set panelOpen first, so
     * hiding the keyboard for them keeps the space.
     */
    public final void onKeyboardHide() {
        LogUtil.info("SendDanmuPopupWindow", "onKeyBoardHide ");
        //当键盘隐藏的时候 如果颜色容器和表情容器都是隐藏的，那么将其高度设置为0
        if (colorSizeLayout.getVisibility() == View.GONE &&
                cannotChooseLayout.getVisibility() == View.GONE &&
                faceLayout.getVisibility() == View.GONE &&
                !panelOpen) {
            setFaceAndColorLayoutHeight(0);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 处理控件的显示与隐藏
    ///////////////////////////////////////////////////////////////////////////

    public final void showFacePanel() {

        // panelOpen must be set before hideKeyboard so the keyboard-hidden callback leaves the
        // panel area at keyboardHeight.
        panelOpen = true;
        hideColorPanel();
        setFaceAndColorLayoutHeight(keyboardHeight);
        faceLayout.setVisibility(View.VISIBLE);
        faceTypeIcon.setIconType(1);
        showEmoticonPager();
        faceTypeIcon.setImageResource(R.drawable.menu_danmu_face_icon);
        hideKeyboard();
        // Reports the QQ set because showEmoticonPager has just reset the pager to page 0.
        reportEmoticonPage(EmotionType.QQ.getId());
    }

    public final void hideFacePanel() {
        faceLayout.setVisibility(View.GONE);
        faceTypeIcon.setIconType(2);
        faceTypeIcon.setImageResource(R.drawable.menu_danmu_face_icon);
    }

    public final void showColorPanel() {
        // The same order as the face panel: mark a panel open, hide the keyboard and face panel,
        // then size the area to keyboardHeight.
        panelOpen = true;
        hideKeyboard();
        hideFacePanel(); //用户点击颜色选择选择图标时必须将表情选择图标隐藏
        setFaceAndColorLayoutHeight(keyboardHeight);
        colorSizeLayout.setVisibility(View.VISIBLE);
        colorTypeIcon.setIconType(1);
        // The locked notice is shown only to users who are neither privileged nor at level 10 or
        // above; others see just the color and size choices.
        if (LoginManager.INSTANCE.isPrivileged() || LoginManager.INSTANCE.getUserLevel().intValue() >= 10) {
        } else {
            cannotChooseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also hides the locked notice, so onKeyboardHide can find all three panel layouts gone.
     */
    public final void hideColorPanel() {
        colorSizeLayout.setVisibility(View.GONE);
        cannotChooseLayout.setVisibility(View.GONE);
        colorTypeIcon.setIconType(2);
    }

    public final void hideKeyboard() {
        // The panel area is made visible before the keyboard is hidden, so the space it is sized
        // to stays in the layout.
        faceAndColorLayout.setVisibility(View.VISIBLE);
        faceAndColorLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInputForView(commentEdit);
    }

    public final void showCommentKeyboard() {
        // Posted to the edit box's queue so focus and the keyboard request happen once the view is
        // ready in the window.
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                commentEdit.requestFocus();
                KeyboardUtils.showSoftInput2(commentEdit);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 处理设置项的点击事件
    ///////////////////////////////////////////////////////////////////////////

    public final void deleteChar() {
        // Sends a single DEL key-down, so the edit box deletes as backspace would at the cursor.
        commentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public final void selectPenguinTab() {
        // Penguin girl is pager page 1 but tab index 0; the QQ set is page 0 and tab 1.
        emoticonsPager.setCurrentItem(1);
        selectTab(0);
    }

    public final void selectQqTab() {
        emoticonsPager.setCurrentItem(0);
        selectTab(1);
    }

    /**
     * Description: 选择颜色
     * */
    public final void selectColor(int index) {
        // Every check mark is hidden first, so exactly one shows for indexes 0 to 5; any other
        // index shows none but is still stored and saved.
        this.selectedColorIndex = index;
        whiteColorCheck.setVisibility(View.GONE);
        redColorCheck.setVisibility(View.GONE);
        pinkColorCheck.setVisibility(View.GONE);
        orangeColorCheck.setVisibility(View.GONE);
        greenColorCheck.setVisibility(View.GONE);
        blueColorCheck.setVisibility(View.GONE);
        switch (this.selectedColorIndex) {
            case 0:
                whiteColorCheck.setVisibility(View.VISIBLE);
                break;
            case 1:
                redColorCheck.setVisibility(View.VISIBLE);
                break;
            case 2:
                pinkColorCheck.setVisibility(View.VISIBLE);
                break;
            case 3:
                orangeColorCheck.setVisibility(View.VISIBLE);
                break;
            case 4:
                greenColorCheck.setVisibility(View.VISIBLE);
                break;
            case 5:
                blueColorCheck.setVisibility(View.VISIBLE);
                break;
        }
        // Saves the index so the next popup restores it in initViews.
        SharedPreferencesUtil.setStrDanmuColorType(this.selectedColorIndex);
    }

    /**
     * Description: 选择字体大小
     * */
    public final void selectFontSize(int index) {
        // Anchor 0 removes the rule added for the previous size, so the marker does not collect
        // conflicting position rules.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chooseCurseIcon.getLayoutParams();
        switch (this.selectedSizeIndex) {
            case 1:
                layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                break;
            case 2:
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                break;
            case 3:
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                break;
        }

        // 1 puts the marker right of the small "A", 2 centres it and 3 puts it left of the big
        // "A"; the new index is then saved.
        this.selectedSizeIndex = index;
        switch (this.selectedSizeIndex) {
            case 1:
                layoutParams.addRule(RelativeLayout.RIGHT_OF, smallAText.getId());
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 2:
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 3:
                layoutParams.addRule(RelativeLayout.LEFT_OF, bigAText.getId());
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
        }

        chooseCurseIcon.setLayoutParams(layoutParams);
        SharedPreferencesUtil.setStrDanmuSizeType(this.selectedSizeIndex);
    }

    /**
     * Checks run in a fixed order: login, network, empty, content validity, the
     * StringUtil.alwaysFalse test, length, then emoji; the first failure shows its toast and
     * nothing is sent.
     */
    public final void sendDanmu() {

        // Without login the login screen opens and the popup closes, so any typed text is not
        // sent.
        if (!LoginManager.INSTANCE.isLogin()) {
            UIHelper.showLoginActivity(context);
            dismiss();
            return;
        }

        if (!NetWorkManager.getInstance().isConnected()) {
            ToastHelper.showError(R.string.net_error);
            return;
        }

        // Blank or whitespace-only text counts as empty because the text is trimmed first.
        if (commentEdit.getText().toString().trim() == null ||
                commentEdit.getText().toString().trim().equals("")) {

            ToastHelper.show(R.string.danmu_can_not_empty);
        } else {
            if (!StringUtil.hasValidContent(commentEdit.getText().toString().trim())) {
                ToastHelper.show(R.string.danmu_can_not_guan_shui);
            } else if (StringUtil.alwaysFalse(commentEdit.getText().toString().trim())) {
                ToastHelper.show(R.string.danmu_can_not_zang_zi);
            } else if (commentEdit.getText().toString().trim().length() > 20) {
                ToastHelper.show(R.string.danmu_length_to_long);
            } else if (containsEmoji(commentEdit.getText().toString().trim())) {
                ToastHelper.show(R.string.can_not_use_emoji);
            } else {

                // Both collaborators get the same trimmed text; the edit box is not cleared and
                // the window stays open here.
                if (readingMenuListener != null){
                     readingMenuListener.onTextSelected(commentEdit.getText().toString().trim(), 0, 1, "");
                }

                if (cloudDanmuView != null){
                    cloudDanmuView.clickSendDanmu(commentEdit.getText().toString().trim());
                }
            }
        }
    }

    /**
     * Sends the string stored as the clicked view's tag, skipping the network and content checks
     * sendDanmu makes.
     */
    public final void sendTaggedDanmu(View sender) {
        // The tag is read before the login check, so the cast runs even when the user is sent to
        // log in.
        String tag = (String)sender.getTag();

        if (!LoginManager.INSTANCE.isLogin()) {
            UIHelper.showLoginActivity(context);
            dismiss();
            return;
        }

        if (cloudDanmuView != null){
            cloudDanmuView.clickSendDanmu(tag);
        }
    }

    /**
     * 5 emoticons per row in landscape and 10 otherwise, from the two static fields.
     */
    public final int getEmoticonsPerRow(){
        if (landscape) {
            return landscapeEmoticonsPerRow;
        } else {
            return defaultEmoticonsPerRow;
        }
    }

    /**
     * Only assigns new layout params when the height really changes, avoiding a needless layout
     * pass on repeated calls with the same value.
     */
    public final void setFaceAndColorLayoutHeight(int height) {
        LogUtil.info("SendDanmuPopupWindow", "setFaceAndColorLayoutHeight height = " + height);
        RelativeLayout.LayoutParams faceAndColorLayoutParams = (RelativeLayout.LayoutParams)faceAndColorLayout.getLayoutParams();
        if (faceAndColorLayoutParams.height  != height) {
            faceAndColorLayoutParams.height = height;
            faceAndColorLayout.setLayoutParams(faceAndColorLayoutParams);
        }
    }

    public TextWatcher getTextWatcher() {
        return commentTextWatcher;
    }

    /**
     * Returns true at the first char that isNotEmojiCharacter rejects; "abc" returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isNotEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否是 emojy 表情
     */
    public static boolean isNotEmojiCharacter(char codePoint) {
        // Checks a single UTF-16 char against the allowed ranges; surrogate halves (0xD800 to
        // 0xDFFF), which make up characters beyond the basic plane, and most control chars below
        // 0x20 fall outside them, so containsEmoji flags them.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * Static bridges used by the inner pager adapter to reach the outer popup's tab and report
     * methods.
     */
    public static void selectTabOf(SendDanmuPopupWindow popupWindow, int index){
        popupWindow.selectTab(index);
    }

    public static void reportPageOf(SendDanmuPopupWindow popupWindow, String pageName){
        popupWindow.reportEmoticonPage(pageName);
    }

    /**
     * Sends an OnPageMod event naming the emoticon set only when the context implements IReport,
     * using its page and context ids; other contexts report nothing.
     */
    public final void reportEmoticonPage(String pageName) {
        if (context instanceof IReport) {
            IReport report = (IReport) context;
            BeaconReportUtil.Builder builder = BeaconReportUtil.newBuilder("OnPageMod");
            builder.put("ext", String.valueOf(pageName));
            builder.put("mod_id", "emoticon");
            builder.put("page_id", report.getReportPageId());
            builder.put("context_id", report.getReportContextId());
            builder.report();
        }
    }

    /**
     * Binds each control id from the layout to its handler; these ids match the views given this
     * listener in initViews, plus danmu_flag_view_tag, which sends a tagged danmu.
     */
    public final void initClickHandlers() {
        clickHandlers.put(R.id.background, dismissHandler);
        clickHandlers.put(R.id.type1, showFacePanelHandler);
        clickHandlers.put(R.id.type2, showColorPanelHandler);
        clickHandlers.put(R.id.send_comment, sendHandler);
        clickHandlers.put(R.id.rel_color_white, whiteColorHandler);
        clickHandlers.put(R.id.rel_color_red, redColorHandler);
        clickHandlers.put(R.id.rel_color_pink, pinkColorHandler);
        clickHandlers.put(R.id.rel_color_orange, orangeColorHandler);
        clickHandlers.put(R.id.rel_color_green, greenColorHandler);
        clickHandlers.put(R.id.rel_color_blue, blueColorHandler);
        clickHandlers.put(R.id.small_size_click, smallSizeHandler);
        clickHandlers.put(R.id.normal_size_click, normalSizeHandler);
        clickHandlers.put(R.id.big_size_click, bigSizeHandler);
        clickHandlers.put(R.id.penguin_girl, penguinTabHandler);
        clickHandlers.put(R.id.emotion_default, qqTabHandler);
        clickHandlers.put(R.id.qqface_del, deleteHandler);
        clickHandlers.put(R.id.danmu_flag_view_tag, sendTagHandler);
    }

    /**
     * Static accessors and forwarders that expose the popup's fields and keyboard and panel
     * methods by instance.
     */
    public static ThemeDanmuEditView getCommentEdit(SendDanmuPopupWindow window){
        return window.commentEdit;
    }

    public static Context getContext(SendDanmuPopupWindow window){
        return window.context;
    }

    public static TextView getCommentLengthText(SendDanmuPopupWindow window){
        return window.commentLengthText;
    }

    public static IReadingMenuListener getReadingMenuListener(SendDanmuPopupWindow window){
        return window.readingMenuListener;
    }

    public static ICloudDanmuView getCloudDanmuView(SendDanmuPopupWindow window) {
        return window.cloudDanmuView;
    }

    public static KeyboardStateHelper getKeyboardHelper(SendDanmuPopupWindow window) {
        return window.keyboardHelper;
    }

    public static void notifyKeyboardHide(SendDanmuPopupWindow window) {
        window.onKeyboardHide();
    }

    public static void notifyKeyboardShow(SendDanmuPopupWindow window, int keyboardHeight){
         window.onKeyboardShow(keyboardHeight);
    }

    public static void applyFaceAndColorHeight(SendDanmuPopupWindow window, int height){
        window.setFaceAndColorLayoutHeight(height);
    }

    public static void showCommentKeyboardOf(SendDanmuPopupWindow window){
        window.showCommentKeyboard();
    }
}
