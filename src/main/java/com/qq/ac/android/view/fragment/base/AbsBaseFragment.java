/*
 * Base class for pager page fragments that can build their content lazily. A fragment first gets
 * an intent through initWithIntent or updateIntent, which runs handleIntent and reads
 * "is_init_lazy". onCreateView inflates one frame layout and reuses it on later calls. In lazy
 * mode it shows only the placeholder from createLazyView and builds the real child view when
 * setUserVisibleHint(true) arrives. Otherwise it builds the child at once. Building the child
 * calls initView, initData and onLazyInit in that order. onResume and onPause turn the visible
 * hint into onShow, onStable and onHide, and onDestroyView reports unpinned fragments to the pager
 * callback.
 */
package com.qq.ac.android.view.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.ac.android.R;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PerfTracer;
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter;
import com.qq.ac.android.view.themeview.ThemeEditView;

/**
 * fragment基类，里面实现了懒加载
 * ，所有想要懒加载的fragment必须继承与此fragment
 * <p>
 * 1.首先重写initView()和initData()方法(重写initView()时，记着把View赋值，该View是ViewPager中主View)
 * 2.重写createLazyView()方法，为该Fragment添加懒加载的View
 * 3.在onLazyInit()方法中，写懒加载要加载的事件
 */

public abstract class AbsBaseFragment extends Fragment {

    /**
     * Set only by initWithIntent and returned by the overridden getContext. It is null until
     * initWithIntent runs, and onCreateView inflates with it.
     */
    protected Context context;

    protected Intent intent;
    /**
     * The subclass content placed inside contentLayout. It is null after each onCreateView reset
     * until the content is built.
     */
    protected View childView;
    protected ViewGroup contentLayout;
    protected View searchBar;

    protected ThemeEditView searchEdit;

    private int pageIndex = 0;
    protected String pageId;
    protected int pageType;
    protected String pageName = "";

    protected boolean pinned = false; // 是否是pinned的，是的话pager的adapter不会destroy它

    public AbsFragmentStatePagerAdapter.DestroyCallback pagerCallback;
    private ViewGroup rootContainer; // 模板布局
    private View lazyView; // 懒加载的子View

    //判断View是否被显示 (是否懒加载完成)
    private boolean shown = false;
    //判断初始化
    private boolean initFlag = false;
    //是否初始化懒加载页面
    private boolean initLazy = true;

    public Intent getIntent() {
        return intent;
    }

    /**
     * The intent must be non-null because getBooleanExtra is called on it. viewCreated stays false
     * until the next onCreateView finishes.
     */
    public final void initWithIntent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        handleIntent(this.intent);
        initLazy = intent.getBooleanExtra("is_init_lazy", true);
        viewCreated = false;
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug-test, init id:" + pageId + " pageName = " + pageName);
    }

    /**
     * Keeps the existing context. The new lazy setting only takes effect at the next onCreateView,
     * because that is where initLazy is read.
     */
    public final void updateIntent(Intent intent) {
        this.intent = intent;
        handleIntent(this.intent);
        initLazy = intent.getBooleanExtra("is_init_lazy", true);
        viewCreated = false;
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug-test, onNewIntent id:" + pageId + " pageName = " + pageName);
    }

    protected abstract void handleIntent(Intent intent);

    protected abstract void initData();

    /**
     * Returns the context passed to initWithIntent, not the host's context, so it is null before
     * that call.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public void setPagerCallback(AbsFragmentStatePagerAdapter.DestroyCallback callback) {
        pagerCallback = callback;
    }

    public void setPageType(int type) {
        pageType = type;
    }

    public int getPageType() {
        return pageType;
    }

    protected void initView() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, initView id:" + pageId + " pageName = " + pageName);
    }

    // 子类重写这个方法
    protected View createChildView() {
        return null;
    }

    /**
     * Used only while usesInflatedLayout returns true, which is the default. A subclass that keeps
     * that default needs to supply a real layout id in place of NO_ID.
     */
    protected int getChildLayoutId() {
        return View.NO_ID;
    }

    // 懒加载时显示的布局
    protected View createLazyView() {
        return null;
    }

    protected int getContentMode() {
        return View.MeasureSpec.UNSPECIFIED;
    }

    protected boolean shouldRetainView() {
        return false;
    }

    protected boolean usesInflatedLayout() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame is inflated only on the first call. Later calls return the same rootContainer
        // after removing the previous child view.
        if (rootContainer == null) {
            LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onCreateView create new:" + pageId + " isViewDestroyed:" + isViewDestroyed() + " pageName = " + pageName);
            PerfTracer.getInstance().record(PerfTracer.TAG, pageName + "AbsBaseFragment inflate start");
            // Inflated with no parent and attachToRoot false, so no layout params from a container
            // are applied here.
            rootContainer = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.channel_fragment_layout, null, false);
            searchBar = rootContainer.findViewById(R.id.fragment_search_bar);
            searchEdit= (ThemeEditView) searchBar.findViewById(R.id.actionbar_edit);
            contentLayout = (ViewGroup) rootContainer.findViewById(R.id.fragment_content_layout);
            // Reset so that setUserVisibleHint can build content for this view.
            childView = null;
            initFlag = false;
            shown = false;
            searchBar.setVisibility(View.GONE);

            //根据子布局加载方式（懒加载/非懒加载进行布局）
            if (initLazy) {//设置懒加载页面 initLazy
                lazyView = createLazyView();
                if (lazyView != null) {
                    rootContainer.addView(lazyView);
                    lazyView.setVisibility(View.VISIBLE);
                }
                LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onCreateView create lazy view:" + pageName + " isViewDestroyed:" + isViewDestroyed());
            } else {//取消懒加载
                // Without lazy mode, initView, initData and onLazyInit all run inside
                // onCreateView.
                createRootView();
                addChildView();
                PerfTracer.getInstance().record(PerfTracer.TAG, pageName + "AbsBaseFragment inflate end pageName = " + pageName);
            }
        }
        else {
            LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onCreateView reuse:" + pageName + " isViewDestroyed:" + isViewDestroyed());
            // The old child is removed before any rebuild, so contentLayout holds at most one
            // childView.
            contentLayout.removeView(childView);
            childView = null;
            initFlag = false;
            shown = false;
            searchBar.setVisibility(View.GONE);

            if (initLazy) {//设置懒加载页面
                // The placeholder is created only once and kept across view recreations. Later
                // passes only make it visible again.
                if (lazyView == null) {
                    lazyView = createLazyView();
                    if (lazyView != null) {
                        rootContainer.addView(lazyView);
                    }
                }
                if (lazyView != null) {
                    lazyView.setVisibility(View.VISIBLE);
                }
                LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug-test, onCreateView create lazy view: pageName " + pageName + " isViewDestroyed:" + isViewDestroyed() + " mIsInitLazy = " + initLazy + " object = " + this.hashCode());
            } else {//取消懒加载
                createRootView();
                addChildView();
                PerfTracer.getInstance().record(PerfTracer.TAG, pageName + "AbsBaseFragment inflate end pageName = " + pageName);
            }
        }
        // A visible hint that arrived before this view existed builds the lazy content now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Set last, after the lazy or direct content decision and any replayed visible hint.
        viewCreated = true;
        return rootContainer;
    }

    private boolean viewCreated = false;
    public final boolean isViewCreated() {
        return viewCreated;
    }

    //懒加载逻辑
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug-test, setUserVisibleHint: isVisibleToUser = " + isVisibleToUser + " mInitFlag = " + initFlag + " isViewDestroyed:" + isViewDestroyed() + " mIsInitLazy = " + initLazy + " mRootContainer = :" + rootContainer + " pageId = " + pageId + " pageName = " + pageName + " object = " + this.hashCode());
        // Lazy content is built at most once per created view. It needs lazy mode, a true hint, no
        // earlier init and an existing rootContainer. A true hint that arrives before onCreateView
        // is replayed there.
        if (initLazy && isVisibleToUser && !initFlag &&  rootContainer != null) {//显示机制
            // Cleared here so that isShowing reports true as soon as the lazy content is built,
            // before onShow runs.
            hidden = false;
            LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug-test, setUserVisibleHint: show!!!!!! pageName = " + pageName + " object = " + this.hashCode());
            if (lazyView != null) {
                lazyView.setVisibility(View.GONE);
            }

            // Reuses a childView that already exists. Otherwise it builds one through
            // createRootView.
            if (childView == null) {
                createRootView();
            }
            addChildView();
            // Later true hints do nothing until onCreateView resets initFlag.
            initFlag = true;
            shown = true;
        }
    }

    //创建子布局
    private void createRootView() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, createRootView:" + pageId + " isViewDestroyed:" + isViewDestroyed() + " pageName = " + pageName);
        // Chooses between inflating getChildLayoutId and calling createChildView.
        if (usesInflatedLayout()) {
            childView = LayoutInflater.from(this.getContext()).inflate(getChildLayoutId(), null, false);
        } else {
            childView = createChildView();
        }
    }

    //添加子布局
    private void addChildView() {
        // A null child, such as createChildView left at its default, adds nothing and skips
        // initView, initData and onLazyInit.
        if (childView != null) {
            LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, addChildView:" + pageId + " isViewDestroyed:" + isViewDestroyed() + " pageName = " + pageName);
            contentLayout.addView(childView);
            setupChildView();
        }
    }

    /**
     * The order is fixed: initView first, then initData, then onLazyInit.
     */
    private void setupChildView() {
        initView();
        initData();
        onLazyInit();
    }

    // 设置懒加载布局之后的操作
    public void onLazyInit() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onViewCreated id:" + pageId + " pageName = " + pageName);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns the fragment's detached state from Fragment.isDetached().
     */
    protected final boolean isViewDestroyed() {
        return this.isDetached();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onCreate id:" + pageId + " pageName = " + pageName);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onStart id:" + pageId + " pageName = " + pageName);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onResume id:" + pageId + " pageName = " + pageName + " getUserVisibleHint() = " + getUserVisibleHint());
        // Only a fragment whose visible hint is true gets onShow followed by onStable. Other pages
        // keep their hidden state.
        if (getUserVisibleHint()) {
            onShow();
            onStable();
        }
    }

    @Override
    public void onPause() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onPause id:" + pageId + " pageName = " + pageName);
        super.onPause();
        // Mirrors onResume: onHide is called only when the visible hint is true.
        if (getUserVisibleHint()) {
            onHide();
        }
    }

    @Override
    public void onStop() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onStop id:" + pageId + " pageName = " + pageName);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onDestroy id:" + pageId + " pageName = " + pageName);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onDestroyView id:" + pageId + " pageName = " + pageName);
        super.onDestroyView();

        // Only unpinned fragments that have a callback notify the pager after their view is
        // destroyed. The second argument is always true here.
        if (!pinned && pagerCallback != null) {
            pagerCallback.onDestroyed(this, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onAttach id:" + pageId + " pageName = " + pageName);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onDetach id:" + pageId + " pageName = " + pageName);
        super.onDetach();
    }

    /**
     * Read by MainFragmentStatePagerAdapter.isFragmentPinned.
     */
    public boolean isPinned() {
        return pinned;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    public String getPageName() {
        return pageName;
    }

    /**
     * Starts as true. onShow and the lazy build set it to false, and onHide sets it back to true.
     */
    protected boolean hidden = true;//判断Fragment是可见状态

    public void onShow() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onShow id:" + pageId + " pageName = " + pageName);
        hidden = false;
    }

    public boolean isShowing() {
        return !hidden;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onHide() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onHide id:" + pageId + " pageName = " + pageName);
        hidden = true;
    }

    /**
     * A hook that onResume calls right after onShow. It only logs here.
     */
    public void onStable() {
        LogUtil.log(AbsBaseFragment.class.getSimpleName(), "pagedebug, onStable id:" + pageId + " pageName = " + pageName);
    }

    /**
     * The empty body means results are not passed on to the superclass implementation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
