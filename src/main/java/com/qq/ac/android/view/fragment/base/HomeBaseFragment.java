/*
 * Home-tab base fragment that keeps its own shown flag alongside the inherited show state and
 * flushes the MemoryEventBus every time onShow is called. Its report page id is always empty.
 */
package com.qq.ac.android.view.fragment.base;

import com.qq.ac.android.utils.LogUtil;

import org.jetbrains.annotations.NotNull;

import memory.MemoryEventBus;

public class HomeBaseFragment extends ComicBaseFragment {

    private boolean shown = false;

    @NotNull
    @Override
    public String getReportPageId() {
        return "";
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onHide() {
        super.onHide();
        LogUtil.debug("HomeBaseFragment", "onHide");
        // Cleared after super.onHide, so it is reset even when the base class returned early.
        shown = false;
        String className = "Common" + getClass().getSimpleName();
        LogUtil.debug("HomeBaseFragment", "trackEndPage class name = " + className);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {
        super.onShow();
        LogUtil.debug("HomeBaseFragment", "onShow");
        // Set and followed by the flush on every call, including when super.onShow returned early
        // because the fragment was already showing.
        shown = true;
        String className = "Common" + getClass().getSimpleName();
        LogUtil.debug("HomeBaseFragment", "trackBeginPage class name = " + className);
        MemoryEventBus.getInstance().flush();
    }
}
