/*
 * Base for channel pages whose content can be built lazily. Arguments arrive as an intent through
 * bindArguments or onNewIntent, and its is_init_lazy extra decides whether onCreateView shows a
 * placeholder or builds the content at once. The outer frame, made of a hidden search bar and a
 * content layout, is inflated once and kept when the view is recreated; only the content view is
 * dropped and rebuilt. A lazy page builds its content on the first setUserVisibleHint(true) that
 * arrives once the frame exists. onShow and onHide toggle the hidden flag and open or close a
 * statistics page, and onDestroyView reports to the pager callback unless keepView is set.
 */
package com.qq.ac.android.view.fragment.channel.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Style;
import com.qq.ac.android.library.manager.page.PageShowManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PerfTracer;
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.tencent.stat.StatService;

public abstract class AbsBaseFragment extends ComicBaseFragment {

    /**
     * getContext returns this value rather than the attached host, so it is usable from
     * bindArguments onward, even before attach.
     */
    protected Context hostContext;
    protected Intent intent;
    protected View contentView;
    /**
     * Once non-null, onCreateView takes the reuse path and keeps this frame instead of inflating a
     * new one.
     */
    private ViewGroup rootContainer;
    protected View searchBar;
    protected ThemeEditView searchEditView;
    protected TextView searchText;
    protected ViewGroup contentLayout;
    /**
     * Placeholder from createLazyView; it can be null when a subclass supplies none.
     */
    private View lazyView;
    public AbsFragmentStatePagerAdapter.FragmentDestroyListener pagerCallback;
    /**
     * When true, onDestroyView does not notify the pager callback, and the adapter's
     * isFragmentReady reports the fragment as ready.
     */
    protected boolean keepView = false;

    private boolean lazyLoaded = false;
    /**
     * True once content has been added and set up. It stops setUserVisibleHint from building the
     * content twice, and each onCreateView resets it.
     */
    private boolean viewInitialized = false;
    /**
     * Set from the is_init_lazy extra; a missing extra means lazy.
     */
    private boolean initLazyFlag = true;
    /**
     * Starts true. onShow and the lazy build clear it, onHide sets it, and isShowing returns its
     * negation.
     */
    protected boolean hidden = true;
    public Style style;

    public Intent getIntent() {
        return intent;
    }

    @Override
    public final void bindArguments(Context context, Intent intent) {
        hostContext = context;
        this.intent = intent;
        parseIntent(this.intent);
        // Read after parseIntent. The intent must be non-null here, because getBooleanExtra is
        // called on it directly.
        initLazyFlag = intent.getBooleanExtra("is_init_lazy", true);
        // Keeps isContentReady false until the next onCreateView finishes.
        viewCreated = false;
        LogUtil.log("AbsBaseFragment", "pagedebug-test, init id:" + getMtaPageId() + " pageName = " + getPageName());
    }

    protected abstract void parseIntent(Intent intent);

    @Override
    public final void onNewIntent(Intent intent) {
        this.intent = intent;
        parseIntent(this.intent);
        initLazyFlag = intent.getBooleanExtra("is_init_lazy", true);
        viewCreated = false;
        LogUtil.log("AbsBaseFragment", "pagedebug-test, onNewIntent id:" + getMtaPageId() + " pageName = " + getPageName());
    }

    @Override
    public Context getContext() {
        return hostContext;
    }

    /**
     * Called after the content view has been added and initView has run.
     */
    protected abstract void initData();

    protected int getLayoutId() {
        return -1;
    }

    protected void initView() {
        LogUtil.log("AbsBaseFragment", "pagedebug, initView id:" + getMtaPageId() + " pageName = " + getPageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // First creation inflates the frame; later calls reuse it.
        if (rootContainer == null) {
            LogUtil.log("AbsBaseFragment", "pagedebug, onCreateView create new:" + getMtaPageId()
                    +" isViewDestroyed:" + isViewDestroyed() + " pageName = " + getPageName());

            PerfTracer.getInstance().trace(PerfTracer.DEFAULT_TAG, getMtaPageId() + "AbsBaseFragment inflate start");
            // Inflated with no parent; onCreateView returns it, and the fragment manager attaches
            // it.
            rootContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.channel_fragment_layout, null, false);
            searchBar = rootContainer.findViewById(R.id.fragment_search_bar);

            searchEditView = (ThemeEditView) searchBar.findViewById(R.id.actionbar_edit);
            searchText = (TextView) searchBar.findViewById(R.id.edit_text);

            contentLayout = (ViewGroup) rootContainer.findViewById(R.id.fragment_content_layout);

            contentView = null;
            viewInitialized = false;
            lazyLoaded = false;

            // The search bar starts hidden on both creation paths.
            searchBar.setVisibility(View.GONE);
            // A lazy page only shows the placeholder here; its content waits for the visible hint.
            if (initLazyFlag) {
                lazyView = createLazyView();
                if (lazyView != null) {
                    rootContainer.addView(lazyView);
                    lazyView.setVisibility(View.VISIBLE);
                }
                LogUtil.log("AbsBaseFragment", "pagedebug, onCreateView create lazy view:" + getPageName() +
                        " isViewDestroyed:" + isViewDestroyed());

            } else {
                createRootView();
                addChildView();
                PerfTracer.getInstance().trace(PerfTracer.DEFAULT_TAG, getPageName() + "AbsBaseFragment inflate end pageName = " + getPageName());
            }
        } else {
            LogUtil.log("AbsBaseFragment", "pagedebug, onCreateView reuse:" + getPageName() +
                    " isViewDestroyed:" + isViewDestroyed());
            // Reuse path: the old content is detached and the flags reset, so the content is
            // rebuilt and set up from scratch while the frame and placeholder stay.
            contentLayout.removeView(contentView);
            contentView = null;
            viewInitialized = false;
            lazyLoaded = false;
            searchBar.setVisibility(View.GONE);
            if (initLazyFlag) {
                // A placeholder is created only if none exists, for example when the frame was
                // first built eagerly and a later intent asked for lazy loading.
                if (lazyView == null) {
                    lazyView = createLazyView();
                    if (lazyView != null) {
                        rootContainer.addView(lazyView);
                    }
                }
                if (lazyView != null) {
                    lazyView.setVisibility(View.VISIBLE);
                }
                LogUtil.log("AbsBaseFragment", "pagedebug-test, onCreateView create lazy view: pageName " + getPageName()
                        + " isViewDestroyed:" + isViewDestroyed() + " mIsInitLazy = " + initLazyFlag
                        + " object = " + this.hashCode());
            } else {
                createRootView();
                addChildView();
                PerfTracer.getInstance().trace(PerfTracer.DEFAULT_TAG, getPageName() + "AbsBaseFragment inflate end pageName = " + getPageName());
            }
        }
        // A lazy page that is already visible builds its content now, since the visible hint
        // may have arrived before this view existed.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Set last, so isContentReady turns true only after the frame and any eager content are in
        // place.
        viewCreated = true;
        return rootContainer;
    }

    @Override
    public final boolean isContentReady() {
        return viewCreated;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("AbsBaseFragment", "pagedebug-test, setUserVisibleHint: isVisibleToUser = "
                + isVisibleToUser + " mInitFlag = " + viewInitialized + " isViewDestroyed:" + isViewDestroyed()
                + " mIsInitLazy = " + initLazyFlag + " mRootContainer = :" + rootContainer
                + " pageId = " + getMtaPageId() + " pageName = " + getPageName() + " object = " + this.hashCode());
        // Eager pages skip this block, since their content was built in onCreateView. Without the
        // rootContainer check there would be no contentLayout to add to. Without viewInitialized,
        // each return to visibility would set the content up again.
        if (initLazyFlag && isVisibleToUser && !viewInitialized && rootContainer != null) {
            hidden = false;
            LogUtil.log("AbsBaseFragment", "pagedebug-test, setUserVisibleHint: show!!!!!! pageName = "
                    + getPageName() + " object = " + this.hashCode());
            if (lazyView != null) {
                lazyView.setVisibility(View.GONE);
            }
            // Content is built only when none exists yet.
            if (contentView == null) {
                createRootView();
            }
            addChildView();
            viewInitialized = true;
            lazyLoaded = true;
        }
    }

    private void createRootView() {

        LogUtil.log("AbsBaseFragment", "pagedebug, createRootView:" + getMtaPageId()
                + " isViewDestroyed:" + isViewDestroyed() + " pageName = " + getPageName());
        // A subclass must either override getLayoutId or return false from hasLayoutResource and
        // supply createContentView, because the default layout id is -1.
        if (hasLayoutResource()) {
            contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        } else {
            // If this returns null, addChildView does nothing and the setup hooks never run.
            contentView = createContentView();
        }
    }

    private void addChildView() {
        if (contentView == null) {
            return;
        }
        if (contentView != null) {
            // A view with a parent cannot be added elsewhere (addView throws
            // IllegalStateException), so the content is first removed from any previous parent.
            ViewGroup tmpParent = (ViewGroup) contentView.getParent();
            if (tmpParent != null) {
                tmpParent.removeView(contentView);
            }
        }
        LogUtil.log("AbsBaseFragment", "pagedebug, addChildView:" + getMtaPageId() + " isViewDestroyed:" + isViewDestroyed()
                + " pageName = " + getPageName());
        contentLayout.addView(contentView);
        // Setup runs every time content is added, on either the eager path or the lazy path.
        setupViews();
    }

    private void setupViews() {
        // Runs initView, then initData, then onContentInitialized, so data loading can rely on the
        // views already being found.
        initView();
        initData();
        onContentInitialized();
    }

    public void setPagerCallback(AbsFragmentStatePagerAdapter.FragmentDestroyListener callback) {
        this.pagerCallback = callback;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.log("AbsBaseFragment", "pagedebug, onViewCreated id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.log("AbsBaseFragment", "pagedebug, onCreate id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogUtil.log("AbsBaseFragment", "pagedebug, onStart id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("AbsBaseFragment", "pagedebug, onResume id:" + getMtaPageId() + " pageName = " + getPageName() + " getUserVisibleHint() = " + getUserVisibleHint());
    }

    @Override
    public void onPause() {
        LogUtil.log("AbsBaseFragment", "pagedebug, onPause id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtil.log("AbsBaseFragment", "pagedebug, onStop id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtil.log("AbsBaseFragment", "pagedebug, onDestroy id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil.log("AbsBaseFragment", "pagedebug, onDestroyView id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onDestroyView();
        // With keepView false, the pager callback learns the view is gone. The adapter sets this
        // callback to its channel provider.
        if (!keepView && pagerCallback != null) {
            pagerCallback.onFragmentDestroyed(this, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        LogUtil.log("AbsBaseFragment", "pagedebug, onAttach id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        LogUtil.log("AbsBaseFragment", "pagedebug, onDetach id:" + getMtaPageId() + " pageName = " + getPageName());
        super.onDetach();
    }

    public boolean isKeepView() {
        return keepView;
    }

    protected final boolean isViewDestroyed() {
        // Reports the fragment's detached state, not whether its view has been destroyed.
        return this.isDetached();
    }

    @Override
    public void onShow() {
        super.onShow();
        LogUtil.log("AbsBaseFragment", "pagedebug, onShow id:" + getMtaPageId() + " pageName = " + getPageName());
        hidden = false;

        // The statistics page name is "Common" + simple class name + "_" + page id + "_" + page
        // name; a class HotFragment with id 5 and name Hot gives "CommonHotFragment_5_Hot".
        StringBuilder statPageName = new StringBuilder();
        statPageName.append("Common");
        statPageName.append(getClass().getSimpleName());
        statPageName.append("_");
        statPageName.append(getMtaPageId());
        statPageName.append("_");
        statPageName.append(getPageName());
        StatService.trackBeginPage(getActivity(), statPageName.toString());
        LogUtil.log("AbsBaseFragment", "trackBeginPage class name = " + statPageName.toString());
        // Page-show bookkeeping runs each time the page is shown.
        PageShowManager.getInstance().onPageShow();
    }

    @Override
    public boolean isShowing() {
        return !hidden;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHide() {
        super.onHide();
        LogUtil.log("AbsBaseFragment", "pagedebug, onHide id:" + getMtaPageId() + " pageName = " + getPageName());
        // onHide builds the same string as onShow, so each begin-page call is matched by an
        // end-page call under the same name.
        hidden = true;
        StringBuilder statPageName = new StringBuilder();
        statPageName.append("Common");
        statPageName.append(getClass().getSimpleName());
        statPageName.append("_");
        statPageName.append(getMtaPageId());
        statPageName.append("_");
        statPageName.append(getPageName());
        StatService.trackEndPage(getActivity(), statPageName.toString());
        LogUtil.log("AbsBaseFragment", "trackEndPage class name = " + statPageName.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected boolean needsRefresh() {
        return false;
    }

    protected boolean hasLayoutResource() {
        return true;
    }

    protected View createContentView() {
        return null;
    }

    public void applyTagStyle(String channelId, Style style) {
        // Nothing, should be applied by fragments that implements it.
    }

    /**
     * With the default null, a lazy page shows an empty frame until its content is built.
     */
    protected View createLazyView() {
        return null;
    }

    protected int getOffset() {
        return 0;
    }

}
