/*
 * Runs a four-tab main screen inside one FrameLayout, where each tab can hold a stack of detail
 * views that slide in over it and slide out again. Tab clicks, launch and new intents, and
 * broadcasts all lead into switchTabView, pushToStack and popFromStack. These share currentTab,
 * currentView, the per-tab stacks and the isStackAnimation flag, which makes pushes and pops do
 * nothing while an animation runs. Tab root views are built only when first needed and held
 * through soft references, so they can be rebuilt after the system reclaims them. Back presses pop
 * the current stack first, and the app exits only on a second press within two seconds.
 */
package com.qq.ac.android.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.qq.ac.android.R;
import com.qq.ac.android.db.SDSQLiteOpenHelper;
import com.qq.ac.android.manager.CheckUpdateManager;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.manager.ComicDownloadTask;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.service.CheckComicUpdateService;
import com.qq.ac.android.view.skin.SkinRelativeLayout;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class ComicActivity extends BaseActivity {
    /**
     * Broadcast actions that are debounced: the same action arriving again within 800 ms of the
     * last accepted one is ignored.
     */
    private static final Set<String> STACK_ACTIONS;
    private static final int TAB_COMICSHELF;
    private static final int TAB_DEFAULT;
    private static final int TAB_MY;
    private static final int TAB_SEARCH;
    /**
     * Set to the most recently initialized activity in onInit and null before that; it is never
     * cleared here.
     */
    private static ComicActivity instance;
    /**
     * Action and time of the last broadcast that was not ignored; onBroadcastReceived compares
     * them for debouncing.
     */
    private String lastAction;
    private long lastActionTimestamp;
    /**
     * Notified by processIntent for the notification default-view event action, after the default
     * tab is shown.
     */
    protected WithNotification withNotification;
    /**
     * View currently shown in the container, which is either a tab root or the top of the current
     * tab's stack.
     */
    private View currentView;
    /**
     * Starts at -1 so that the first switchTabView call never matches it and always builds and
     * attaches a view.
     */
    private int currentTab;
    /**
     * Tab root views keyed by tab index 0–3; getTabView rebuilds any entry whose referent has been
     * cleared.
     */
    private Map<Integer, SoftReference<View>> tabViews;
    private LinearLayout ll_tab;

    private TextView tv_0;
    private SkinRelativeLayout tabButton0;
    private TextView tv_1;
    private SkinRelativeLayout tabButton1;
    private TextView tv_2;
    private SkinRelativeLayout tabButton2;
    private TextView tv_3;
    private SkinRelativeLayout tabButton3;

    private FrameLayout viewContainer;
    /**
     * Stacks of pushed views keyed by tab index; pushToStack creates a stack the first time a tab
     * pushes.
     */
    Map<Integer, Stack<ComicStackView>> comicStackViews;
    /**
     * One shared instance per direction, so each push or pop replaces the animation listener set
     * by the previous one.
     */
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * True from the start of a push or pop animation until its onAnimationEnd; while it is set,
     * new pushes and pops are dropped.
     */
    private boolean isStackAnimation;
    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always shows
     * the toast.
     */
    private long exitTime;

    public ComicActivity() {
        this.isStackAnimation = false;
        this.exitTime = 0L;
        this.withNotification = null;
        this.tabViews = Maps.newHashMap();
        this.currentTab = -1;
        this.comicStackViews = Maps.newHashMap();
    }

    public void setWithNotificationListener(WithNotification l) {
        this.withNotification = l;
    }

    public static ComicActivity getInstance() {
        return instance;
    }

    public void onInit(Bundle savedInstanceState) {
        this.getWindow().setFormat(1);
        // Published before any views are built, so getInstance already returns this activity while
        // the tab views are constructed.
        instance = this;
        this.setContentView(R.layout.comic);
        this.viewContainer = (FrameLayout) this.findViewById(R.id.fl_container);
        ll_tab = (LinearLayout) this.findViewById(R.id.ll_tab);
        this.inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_to_left);
        // Fill-after keeps the final slide position once the animation ends, until clearAnimation
        // is called in the end listener.
        this.inAnimation.setFillAfter(true);
        this.outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        this.outAnimation.setFillAfter(true);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        tabButton0 = (SkinRelativeLayout) this.findViewById(R.id.ll_tab_0);
        tabButton0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ComicActivity.this.switchTabView(0);
            }
        });
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tabButton1 = (SkinRelativeLayout) this.findViewById(R.id.ll_tab_1);
        tabButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ComicActivity.this.switchTabView(1);
            }
        });
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tabButton2 = (SkinRelativeLayout) this.findViewById(R.id.ll_tab_2);
        tabButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ComicActivity.this.switchTabView(2);
            }
        });
        // The tab dot stays visible until this preference is true; the dismiss broadcast hides it
        // for the current session.
        boolean hasKwonSharedCartoon = SharedPreferencesManager.getSharedPreferences().getBoolean("BOOLEAN_HAS_KNOWN_SHARED_CARTOON", false);
        if (!hasKwonSharedCartoon) {
            ImageView iv_dot = (ImageView) findViewById(R.id.iv_dot);
            iv_dot.setVisibility(View.VISIBLE);
        }

        tv_3 = (TextView) findViewById(R.id.tv_3);
        tabButton3 = (SkinRelativeLayout) this.findViewById(R.id.ll_tab_3);
        tabButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ComicActivity.this.switchTabView(3);
            }
        });
        // The default tab must be set before processIntent runs, because pushed views are keyed by
        // currentTab.
        this.switchTabView(TAB_DEFAULT);
        CheckUpdateManager.getInstance().checkUpdate(this, true, CheckUpdateManager.CHECK_UPDATE_TYPE_AUTO);
        CheckUpdateManager.getInstance().uploadCrashFiles();
        CheckUpdateManager.getInstance().uploadUserBehaviors();
        this.startService(new Intent(this, CheckComicUpdateService.class));
        // Passing null makes processIntent use the launch intent and skip the duplicate check used
        // for new intents.
        this.processIntent(null);

        // Records the time the main screen was opened; commit writes it synchronously.
        SharedPreferences.Editor editor = SharedPreferencesManager.getSharedPreferences().edit();
        // 记录用户时间
        editor.putLong("lastUsageTime", System.currentTimeMillis());
        editor.commit();
    }

    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        this.processIntent(newIntent);
    }

    /**
     * Routes an intent action to a tab switch or a stack push, then stores the intent as the
     * activity's intent. With null, the launch intent is used.
     */
    private void processIntent(Intent newIntent) {
        String action;
        if (newIntent == null) {
            newIntent = this.getIntent();
            action = newIntent.getAction();
        } else {
            action = newIntent.getAction();
            Intent existIntent = this.getIntent();
            // A new intent with the same action and the same notify id extra as the stored one
            // (both default to 0) is dropped. It is not stored either.
            if (Objects.equal(action, existIntent.getAction()) && newIntent.getLongExtra("LONG_MSG_NOTIFY_ID", 0L) == existIntent.getLongExtra("LONG_MSG_NOTIFY_ID", 0L)) {
                return;
            }
        }

        // When the action is the switch-to-favorite action, the chain below runs only if the
        // current view is a FavoriteSubView. No branch matches that action, so it only reaches
        // setIntent.
        if (!"com.qq.ac.intent.action.ACTION_SWITCH_TO_FAVORITE_VIEW".equals(action) || this.currentView instanceof FavoriteSubView) {
            // Switching to the shelf tab is skipped when a BookShelfView is already the current
            // view.
            if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_BOOKSHELF_VIEW".equals(action) && !(this.currentView instanceof BookShelfView)) {
                this.switchTabView(TAB_COMICSHELF);
            } else if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_DETAIL_VIEW".equals(action)) {
                this.pushToStack(new ComicChapterView(this, this.viewContainer, this.currentTab, newIntent));
            } else if ("com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_DETAIL_VIEW".equals(action)) {
                this.pushToStack(new ComicChapterView(this, this.viewContainer, this.currentTab, newIntent));
                CheckUpdateManager.getInstance().collectNotificationInfo(newIntent);
            } else if ("com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_DEFAULT_VIEW_EVENT".equals(action)) {
                this.switchTabView(TAB_DEFAULT);
                // The default tab is shown first so the listener acts on it; this call requires
                // setWithNotificationListener to have been called beforehand.
                this.withNotification.onTurnToNotification(newIntent);
                CheckUpdateManager.getInstance().collectNotificationInfo(newIntent);
            } else if ("com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_COMIC_CLASS".equals(action)) {
                this.pushToStack(new ClassDetailView(this, this.viewContainer, this.currentTab, newIntent));
                CheckUpdateManager.getInstance().collectNotificationInfo(newIntent);
            } else if ("com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_DEFAULT_VIEW".equals(action)) {
                this.switchTabView(TAB_DEFAULT);
                CheckUpdateManager.getInstance().collectNotificationInfo(newIntent);
            } else if ("com.qq.ac.intent.action.ACTION_NOTIFICATION_SWITCH_TO_MY_VIEW".equals(action)) {
                this.switchTabView(TAB_MY);
                CheckUpdateManager.getInstance().collectNotificationInfo(newIntent);
            }
        }

        // Stored even when no branch matched, so the next onNewIntent duplicate check compares
        // against this intent.
        this.setIntent(newIntent);
    }

    /**
     * Returns true when the tab's stack is non-empty, even while an animation is running. This
     * lets back presses during an animation be absorbed without exiting.
     */
    private boolean popFromStack(int stackId) {
        Stack<ComicStackView> stack = (Stack) this.comicStackViews.get(stackId);
        boolean result;
        if (stack == null || stack.isEmpty()) {
            result = false;
        } else if (this.isStackAnimation) {
            result = true;
        } else {
            final View out = (View) stack.pop();
            View tabView;
            // After the last pushed view is popped, the tab's root view is shown. getTabView may
            // have to rebuild it if its soft reference was cleared.
            if (stack.isEmpty()) {
                tabView = this.getTabView(stackId);
            } else {
                tabView = (View) stack.peek();
            }

            tabView.setVisibility(View.VISIBLE);
            this.currentView = tabView;
            // The leaving view is raised above the view being revealed, so it slides out on top of
            // it.
            this.bringViewToFront(out);
            final View in = tabView;
            this.outAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // Only after the slide finishes is the old view detached and the revealed view
                // told it has been entered, which ends the animation lock.
                public void onAnimationEnd(Animation animation) {
                    out.clearAnimation();
                    ComicActivity.this.removeView(out);
                    if (in instanceof WithViewStatus) {
                        ((WithViewStatus) in).onEnter();
                    }

                    ComicActivity.this.isStackAnimation = false;
                }
            });
            out.startAnimation(this.outAnimation);
            this.isStackAnimation = true;
            result = true;
        }

        return result;
    }

    /**
     * Pushes onto the current tab's stack and slides the view in from the side. The call is
     * silently dropped while another stack animation runs.
     */
    private void pushToStack(ComicStackView comicStackView) {
        if (!this.isStackAnimation) {
            Stack<ComicStackView> stack = (Stack) this.comicStackViews.get(this.currentTab);
            if (stack == null) {
                stack = new Stack<ComicStackView>();
                this.comicStackViews.put(this.currentTab, stack);
            }

            stack.push(comicStackView);
            final View out = this.currentView;
            final ComicStackView in = comicStackView;
            this.currentView = comicStackView;
            // Adding the view last puts it above the existing children of the FrameLayout, so it
            // covers the current view while sliding in.
            this.viewContainer.addView(comicStackView);
            this.inAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    in.clearAnimation();
                    in.onEnter();
                    // The covered view is only hidden (GONE plus onExit) and stays in the
                    // container, so popFromStack can show it again without re-adding it.
                    ComicActivity.this.hideView(out);
                    ComicActivity.this.isStackAnimation = false;
                }
            });
            comicStackView.startAnimation(this.inAnimation);
            this.isStackAnimation = true;
        }
    }

    /**
     * Returns the cached root view for a tab or builds a new one; indexes other than 0–3 build
     * nothing and cache a reference to null.
     */
    private View getTabView(int viewIndex) {
        SoftReference<View> softView = this.tabViews.get(viewIndex);
        View view;

        if (softView == null || softView.get() == null) {
            view = null;
            switch (viewIndex) {
                case 0:
                    view = new DefaultView(this, this.viewContainer);
                    break;
                case 1:
                    view = new ComicShelfView(this, this.viewContainer);
                    break;
                case 2:
                    view = new ComicSearchView(this, this.viewContainer);
                    break;
                case 3:
                    view = new MoreView(this, this.viewContainer);
            }

            this.tabViews.put(viewIndex, new SoftReference(view));
        } else {
            view = (View) softView.get();
        }

        return view;
    }

    /**
     * Shows a tab, preferring the top of that tab's stack over its root. For example, if tab 1 has
     * a chapter view pushed, switching from tab 0 to tab 1 removes tab 0's current view and
     * attaches that chapter view. Re-selecting the current tab only recolors the labels and
     * returns the current view.
     */
    private View switchTabView(int tabIndex) {
        changTabText(tabIndex);
        View tabView;
        if (this.currentTab == tabIndex) {
            tabView = this.currentView;
        } else {
            if (this.currentView != null) {
                // Only the visible view is detached; hidden views lower in the old tab's stack
                // stay in the container as GONE children.
                this.removeView(this.currentView);
            }

            Stack<ComicStackView> stack = this.comicStackViews.get(tabIndex);
            if (stack != null && !stack.isEmpty()) {
                tabView = stack.peek();
            } else {
                tabView = this.getTabView(tabIndex);
            }

            this.addView(tabView);
            // currentTab is updated after addView, which has already made tabView the current
            // view.
            this.currentTab = tabIndex;
            this.setTabButtons(tabIndex);
        }

        return tabView;
    }

    /**
     * Colors the selected tab's label as pressed and the other three as normal; any index outside
     * 0–3 leaves all four labels normal.
     */
    private void changTabText(int tabIndex) {
        switch (tabIndex) {
            case 0:
                tv_0.setTextColor(getResources().getColor(R.color.text_pressed));
                tv_1.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_2.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_3.setTextColor(getResources().getColor(R.color.text_normal_1));
                break;
            case 1:
                tv_0.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_1.setTextColor(getResources().getColor(R.color.text_pressed));
                tv_2.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_3.setTextColor(getResources().getColor(R.color.text_normal_1));
                break;
            case 2:
                tv_0.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_1.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_2.setTextColor(getResources().getColor(R.color.text_pressed));
                tv_3.setTextColor(getResources().getColor(R.color.text_normal_1));
                break;
            case 3:
                tv_0.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_1.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_2.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_3.setTextColor(getResources().getColor(R.color.text_pressed));
                break;
            default:
                tv_0.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_1.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_2.setTextColor(getResources().getColor(R.color.text_normal_1));
                tv_3.setTextColor(getResources().getColor(R.color.text_normal_1));
        }
    }

    private void bringViewToFront(View view) {
        this.viewContainer.bringChildToFront(view);
    }

    private void addView(View view) {
        view.setVisibility(View.VISIBLE);
        if (view instanceof WithViewStatus) {
            ((WithViewStatus) view).onEnter();
        }

        this.currentView = view;
        this.viewContainer.addView(view);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
        if (view instanceof WithViewStatus) {
            ((WithViewStatus) view).onExit();
        }

    }

    private void removeView(View view) {
        this.hideView(view);
        this.viewContainer.removeView(view);
    }

    /**
     * Marks exactly the button that matches the index as selected; an index outside 0–3 deselects
     * all four.
     */
    private void setTabButtons(int viewIndex) {
        this.tabButton0.setSelected(viewIndex == 0);
        this.tabButton1.setSelected(viewIndex == 1);
        this.tabButton2.setSelected(viewIndex == 2);
        this.tabButton3.setSelected(viewIndex == 3);
    }

    /**
     * Hides the bottom tab bar while a child view is in edit mode and shows it again afterwards.
     */
    public void changeToEditMode(boolean isEditMode) {
        if (isEditMode) {
            ll_tab.setVisibility(View.GONE);
        } else {
            ll_tab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first pops the current tab's stack. Only when that stack is empty does the
     * exit-confirmation logic run.
     */
    public void onBackPressed() {
        // 如果不是首页，则尝试退出主页的堆栈内容
        if (popFromStack(currentTab)) {
            return;
        }
        boolean isEventCaughtByChildView = false;

        if (!isEventCaughtByChildView) {

            // Example: a press at t=10000 shows the toast and stores 10000. A second press at
            // t=11500 is within 2000 ms, so the database is backed up and the app exits. A second
            // press at t=12500 shows the toast again instead.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        getString(R.string.exit_hint), Toast.LENGTH_SHORT);
                toast.show();
                exitTime = System.currentTimeMillis();
            } else {
                CheckUpdateManager.getInstance().backupDatabase(SDSQLiteOpenHelper.sysFile, SDSQLiteOpenHelper.sdFile);
                this.exitApp();
            }
        }
    }

    /**
     * Handles app broadcasts by pushing views, switching tabs or updating the current view. Unless
     * it returns early, it then forwards the broadcast to the current view.
     */
    public void onBroadcastReceived(Context context, Intent intent) {
        String action = intent.getAction();
        long now = System.currentTimeMillis();
        if (STACK_ACTIONS.contains(action)) {
            // Example: a chapter broadcast accepted at t=1000 followed by the same action at
            // t=1500 is logged and dropped; the same action at t=1900 or later is handled.
            if (Objects.equal(this.lastAction, action) && now - this.lastActionTimestamp < 800L) {
                this.logUtil.i("ignored broadcast:" + action);
                return;
            }

            this.logUtil.i("broadcast:" + action);
        }

        // Every accepted broadcast updates these, including actions that are not debounced. A
        // different action in between therefore lets a repeat through right away.
        this.lastAction = action;
        this.lastActionTimestamp = now;
        if ("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER".equals(action)) {
            this.pushToStack(new ComicChapterView(this, this.viewContainer, this.currentTab, intent));
        } else if ("com.qq.ac.intent.action.ACTION_BOOK_CATEGORY".equals(action)) {
            this.pushToStack(new CategoryDetailView(this, this.viewContainer, this.currentTab, intent));
        } else if ("com.qq.ac.intent.action.ACTION_BOOK_CLASS".equals(action)) {
            this.pushToStack(new ClassDetailView(this, this.viewContainer, this.currentTab, intent));
        } else if ("com.qq.ac.intent.action.ACTION_DOWNLOADED_BOOK".equals(action)) {
            this.pushToStack(new DownloadedView(this, this.viewContainer, this.currentTab, intent));
        } else if ("com.qq.ac.intent.action.ACTION_FAVORITE_BOOK".equals(action)) {
            ;
        // 查看下载漫画
        } else if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_DOWNLOAD_VIEW".equals(action)) {
            // The download view is pushed before the task from the extra starts; without that
            // extra, only the view is shown.
            this.pushToStack(new DownloadDetailView(this, this.viewContainer, this.currentTab));
            // 开始下载
            ComicDownloadTask downloadTask = (ComicDownloadTask) intent.getSerializableExtra("OBJ_MSG_COMIC_DOWNLOAD_TASK");
            if (downloadTask != null) {
                ComicDownloadManager.getInstance().download(downloadTask);
            }
        // 切换到书架
        } else if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_BOOKSHELF_VIEW".equals(action)) {
            this.switchTabView(1);
        // 显示下载进度
        } else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS".equals(action)) {
            // Progress is refreshed only when the top of the current tab's stack is a chapter
            // view.
            Stack<ComicStackView> stack = this.comicStackViews.get(this.currentTab);
            if (stack != null && !stack.isEmpty()) {
                ComicStackView comicStatckView = stack.peek();
                if (comicStatckView instanceof ComicChapterView) {
                    ((ComicChapterView) comicStatckView).updateProgress();
                }
            }
        // 请求下载中的漫画数
        } else if (!"com.qq.ac.intent.action.ACTION_DOWNLOAD_ITEM_COUNT".equals(action)) {
            // 弹出堆栈中当前view
            if ("com.qq.ac.intent.action.ACTION_STACK_VIEW_POPUP".equals(action)) {
                // The item-count action skips this whole chain. For a pop, a missing stack id
                // extra gives -1, which matches no stack, so nothing is popped.
                int stackId = intent.getIntExtra("INT_MSG_STACK_ID", -1);
                this.popFromStack(stackId);
            } else if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_CLASS_VIEW".equals(action)) {
                this.pushToStack(new ComicClassViewV2(this, this.viewContainer, this.currentTab));
            } else if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_UPDATE_VIEW".equals(action)) {
                this.pushToStack(new UpdateSubView(this, this.viewContainer, this.currentTab));
            } else if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_SEARCH_VIEW".equals(action)) {
                this.switchTabView(2);
            } else if ("com.qq.ac.intent.action.ACTION_TOPIC_DETAIL".equals(action)) {
                this.pushToStack(new TopicDetailView(this, this.viewContainer, this.currentTab, intent));
            } else if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_DEFAULT_VIEW".equals(action)) {
                this.switchTabView(0);
            // 重启下载
            } else if ("com.qq.ac.intent.action.ACTION_SWITCH_TO_DOWNLOAD_VIEW_TO_RESTART".equals(action)) {
                // A view that is never attached is created only to restart paused chapters. The
                // early return stops the broadcast from reaching the current view.
                DownloadDetailView ddv = new DownloadDetailView(ComicActivity.this, ComicActivity.this.viewContainer, currentTab);
                ddv.restartAllPausedChapters();
                return;
            } else if ("com.qq.ac.intent.action.ACTION_NOTIFICATION_INVIDATE_MY_VIEW".equals(action)) {
                // getTabView may build the tab's root view here if it has not been built yet or
                // was reclaimed.
                View tabView = this.getTabView(TAB_MY);
                if (tabView != null) {
                    tabView.invalidate();
                }
            } else if ("com.qq.ac.intent.action.ACTION_NOTIFICATION_DISMISS_SHARED_CARTOON_TIPS".equals(action)) {
                ImageView iv_dot = (ImageView) findViewById(R.id.iv_dot);
                iv_dot.setVisibility(View.GONE);
            }

        }

        // Forwarded last, so the current view sees the broadcast after any push or switch above
        // has changed which view is current.
        if (this.currentView instanceof OnActivityBroadcastListener) {
            ((OnActivityBroadcastListener) this.currentView).onBroadcastReceived(context, intent);
        }

    }

    /**
     * Tells the current view it is entered again when the activity comes back from being stopped,
     * matching the onExit sent in onStop.
     */
    protected void onRestart() {
        super.onRestart();
        if (this.currentView instanceof WithViewStatus) {
            ((WithViewStatus) this.currentView).onEnter();
        }

    }

    protected void onStop() {
        super.onStop();
        if (this.currentView instanceof WithViewStatus) {
            ((WithViewStatus) this.currentView).onExit();
        }

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Cancels the notification posted with id 0.
     */
    private void clearNotification() {
        NotificationManager manager = (NotificationManager) this.getSystemService("notification");
        manager.cancel(0);
    }

    /**
     * Runs on both gaining and losing focus, and only for a current view whose class name equals
     * DefaultView.className.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.currentView instanceof WithViewStatus && this.currentView.getClass().getName().equals(DefaultView.className)) {
            ((WithViewStatus) this.currentView).onEnter();
        }

    }

    static {
        // The tab constants give the index of each bottom button, matching the click handlers and
        // the getTabView cases 0–3.
        STACK_ACTIONS = Sets.newHashSet("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER", "com.qq.ac.intent.action.ACTION_BOOK_CATEGORY", "com.qq.ac.intent.action.ACTION_FAVORITE_BOOK");
        TAB_DEFAULT = 0;
        TAB_COMICSHELF = 1;
        TAB_SEARCH = 2;
        TAB_MY = 3;
    }
}
