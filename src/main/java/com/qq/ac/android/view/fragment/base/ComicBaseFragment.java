/*
 * Base fragment that works out when it is really on screen and turns that into onShow/onHide
 * calls, page-view reports and a second lifecycle. Visibility comes from three places:
 * onResume/onPause, onHiddenChanged and setUserVisibleHint. The resume and pause path also
 * requires every ancestor fragment to be visible. The mIsShowing flag turns repeated onShow or
 * onHide calls into no-ops. When onHiddenChanged or setUserVisibleHint changes the state, the
 * first qualifying child ComicBaseFragment is told too. Report ids and dedup state go through
 * PageParamsUtil and a FragmentReport looked up from the ServiceLocator.
 */
package com.qq.ac.android.view.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.report.util.PageParamsUtil;

import app.ralratix.beacon.ReportTarget;
import app.log.LogsManager;
import locator.ServiceLocator;
import page.PageTracker;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class ComicBaseFragment extends Fragment implements ReportTarget {

    public static final String TAG = "ComicBaseFragment";

    // ------------------------------- Property ----------------------------------------------------
    protected FragmentActivity mActivity;
    protected int mCurrentPosition;
    protected String mFragmentPageId; //当前Fragment的pageId

    /**
     * Second lifecycle that follows on-screen state rather than the fragment's own lifecycle:
     * CREATED when the view is created, RESUMED on onShow, back to CREATED on onHide and DESTROYED
     * in onDestroy. Observers on getShowHideLifeCycleOwner see these transitions.
     */
    private final ComicLifecycleOwner mShowHideLifeCycleOwner = new ComicLifecycleOwner();

    // -------------------------------- Method -----------------------------------------------------

    protected boolean isCreateView = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, otherwise this cast throws ClassCastException.
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogsManager.debug(TAG, this.getClass().getSimpleName() + " -- onCreateView");
        // Reset to CREATED each time the view is rebuilt, so show/hide events start from a known
        // state.
        mShowHideLifeCycleOwner.getLifecycleRegistry().setCurrentState(Lifecycle.State.CREATED);
        isCreateView = true;
        // The tracking context is created here, before any pageIn from onShow or onResume needs
        // it.
        if (autoReport()) {
            PageTracker.getOrCreateContext(this);
        }
        // Always returns null; subclasses inflate their own view after calling super.
        return null;
    }

    @Nullable
    @Override
    public Context getContext() {
        // When detached, the application object is returned instead of the null that
        // Fragment.getContext would give, so detached callers get an application context rather
        // than an activity.
        if (isAdded()) {
            return super.getContext();
        }

        return FrameworkApplication.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mShowHideLifeCycleOwner.getLifecycleRegistry().setCurrentState(Lifecycle.State.DESTROYED);
        // Drops the tracking context created in onCreateView.
        PageTracker.removeContext(this);
    }

    // --------------------------------- Fragment 的显示和隐藏 ----------------------------------------------

    /**
     * @param hidden true 隐藏, false 显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This path has no ancestor check; the child is then told the new visibility, where
        // !hidden means show.
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
        notifyChildShowOrHide(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogsManager.debug(TAG, this.getClass().getSimpleName() + " -- onResume");
        // Resume counts as appearing only with the visible hint set, not hidden and every ancestor
        // shown. pageIn is reported here whatever autoReport returns, and then onShow runs.
        if (getUserVisibleHint() && !isHidden()) {
            if (isParentShow(this)) {
                PageTracker.pageIn(this, false);
                onShow();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogsManager.debug(TAG, this.getClass().getSimpleName() + " -- onPause");
        // Mirrors onResume; onHide itself returns early if the fragment was not showing.
        if (getUserVisibleHint() && !isHidden()) {
            if (isParentShow(this)) {
                onHide();
            }
        }
    }

    /**
     * Walks up the parent chain and returns true at the root. It returns false at the first
     * ancestor with a false hint or hidden, e.g. a child inside a hidden parent inside a visible
     * grandparent gives false.
     */
    private boolean isParentShow(Fragment child) {
        Fragment parent = child.getParentFragment();
        if (parent == null) {
            return true;
        }

        if (!parent.getUserVisibleHint() || parent.isHidden()) {
            return false;
        }

        return isParentShow(parent);
    }

    private boolean mIsShowing = false;

    public boolean isShowing() {
        return mIsShowing;
    }

    @CallSuper
    public void onShow() {
        // Makes onShow idempotent, so the lifecycle event and pageIn fire once per hidden-to-shown
        // transition however many sources call it.
        if (mIsShowing) {
            LogsManager.debug(TAG, this.getClass().getSimpleName() + " -- onShow return");
            return;
        }
        LogsManager.debug(TAG, this.getClass().getSimpleName() + " hashCode " + this.hashCode() + " -- onShow");

        mIsShowing = true;
        // The list check runs before the lifecycle observers and the page-view report.
        checkListReportOnResume();
        mShowHideLifeCycleOwner.getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (autoReport()) {
            LogsManager.debug(TAG, this.getClass().getSimpleName() + " hashCode " + this.hashCode() + " -- onShow pageIn");
            PageTracker.pageIn(this, false);
        }
    }

    //是否需要自动上报pv
    @Override
    public boolean autoReport() {
        // Subclasses return false to skip the tracking context and the pageIn/pageOut reports from
        // onShow/onHide.
        return true;
    }

    /**
     * fragment显示时，需要检查自己的列表数据是否要上报pv
     */
    public void checkListReportOnResume() {
    }

    @CallSuper
    public void onHide() {
        // Same guard as onShow, so pageOut is only reported after a matching show.
        if (!mIsShowing) {
            LogsManager.debug(TAG, this.getClass().getSimpleName() + " -- onHide return");
            return;
        }
        LogsManager.debug(TAG, this.getClass().getSimpleName() + " hashCode " + this.hashCode() + " -- onHide");

        mIsShowing = false;
        mShowHideLifeCycleOwner.getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        if (autoReport()) {
            LogsManager.debug(TAG, this.getClass().getSimpleName() + " hashCode " + this.hashCode() + " -- onHide pageOut");
            PageTracker.pageOut(this);
        }
    }

    // ----------------------------------------------------------------------------------------------------------------

    @Deprecated
    public void setCurrentPosition(int page) {
        mCurrentPosition = page;
    }

    @Deprecated
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 子Fragment的显示隐藏
     *
     * @param showOrHide true 显示, false 隐藏
     */
    private void notifyChildShowOrHide(boolean showOrHide) {
        // Only the first child that is a ComicBaseFragment, resumed, not hidden and visible by
        // hint is notified. The notification goes one level deep, since onShow/onHide do not call
        // this method.
        if (getChildFragmentManager() == null) {
            return;
        }
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments == null || childFragments.isEmpty()) {
            return;
        }
        for (Fragment childFragment : childFragments) {
            if (childFragment != null && childFragment instanceof ComicBaseFragment && childFragment.isResumed() && !childFragment.isHidden() && childFragment.getUserVisibleHint()) {
                if (showOrHide) {
                    // On show the child's pageIn is reported before its onShow runs.
                    PageTracker.pageIn(childFragment, true);
                    ((ComicBaseFragment) childFragment).onShow();
                } else {
                    ((ComicBaseFragment) childFragment).onHide();
                }
                break; // 只处理第一个可见的子Fragment
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before resume are ignored here; onResume reads the hint later and shows the
        // fragment then.
        if (isResumed()) {
            if (isVisibleToUser) {
                onShow();
            } else {
                onHide();
            }
            notifyChildShowOrHide(isVisibleToUser);
        }
    }


    // ----------------------- PageId -----------------------------------------

    public void setPageId(String pageId) {
        mFragmentPageId = pageId;
    }

    public String getPageId() {
        // A null id is returned as "", so callers never see null from here.
        return mFragmentPageId == null ? "" : mFragmentPageId;
    }

    // ----------------------------- IReport 实现和逻辑 -------------------------------------------------

    private ReportTarget mIReport = null;

    public void setIReport(ReportTarget iReportPage) {
        mIReport = iReportPage;
    }

    /**
     * Lookup order: the explicitly set target, then the activity if it is a ReportTarget, and
     * otherwise this fragment.
     */
    public ReportTarget getIReport() {

        if (mIReport != null) {
            return mIReport;
        }

        final FragmentActivity activity = getActivity();
        if (activity instanceof ReportTarget) {
            return (ReportTarget) activity;
        }

        return this;
    }


    // ------------------------------ 生命周期 --------------------------------------------------------

    public LifecycleOwner getShowHideLifeCycleOwner() {
        return mShowHideLifeCycleOwner;
    }

    public boolean isCreateView() {
        return isCreateView;
    }


    @Override
    public void setReportContextId(String contextId) {
        PageParamsUtil.setContextId(this, contextId);
    }

    @Override
    public String getReportContextId() {
        return PageParamsUtil.getContextId(this);
    }

    @Override
    @NotNull
    public String getReportPageRefer() {
        return PageParamsUtil.getPrePageId(this);
    }

    @Override
    @NotNull
    public String getReportUrlParams() {
        // refer is this fragment's own page id, not getReportPageRefer. With page id "123" and
        // context "abc" the result is "refer=123&context_id=abc"; an empty context gives
        // "refer=123".
        String params = "refer=" + getReportPageId();
        if (!TextUtils.isEmpty(getReportContextId())) {
            params += "&context_id=" + getReportContextId();
        }
        return params;
    }

    @Override
    @NotNull
    public String getReportUrlParams(String modId) {
        String params = "refer=" + getReportPageId();
        if (!TextUtils.isEmpty(getReportContextId())) {
            params += "&context_id=" + getReportContextId();
        }
        // Adds mod_id only when given, e.g. "refer=123&context_id=abc&mod_id=m1".
        if (!TextUtils.isEmpty(modId)) {
            params += "&mod_id=" + modId;
        }
        return params;
    }

    private FragmentReport getBusiness() {
        // Looked up again on every call rather than cached.
        return ServiceLocator.INSTANCE.get(FragmentReport.class);
    }

    @Override
    public void addAlreadyReportId(String... id) {
        // Reported-id state is kept per fragment, passed as this.
        getBusiness().markReported(this, id);
    }

    @Override
    public boolean checkIsNeedReport(String... id) {
        return getBusiness().isNotReported(this, id);
    }

    @Override
    public String getFromId(String contentId) {
        return getBusiness().buildPageId(this, contentId);
    }
}
