/*
 * Tracks the current page object and keeps one PageContext per page in PageContextCache, keyed by
 * getPageId. pageIn is the main path: it finds or creates the page's context, stamps its create
 * time, fills current-page params from the previous page object and lastPage, and makes the page
 * current. pageOut reports the page id, previous id, context id, elapsed time and extra data
 * through the name resolver. setPageNameResolver must be called first; without a resolver every
 * name resolves to empty, no context is created and pageIn returns early.
 */
package albedor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qq.ac.android.report.bean.PageContext;
import com.qq.ac.android.report.bean.PageEntity;
import com.qq.ac.android.report.util.PageParamsUtil;
import com.qq.ac.android.utils.LogUtil;

import java.lang.ref.WeakReference;

import pagestat.PageNameResolver;

public class PageManager {
    /**
     * Held weakly so the manager does not keep a page alive; getCurrentPageObject yields null once
     * the page is collected.
     */
    private static WeakReference<Object> pageRef;

    private static PageNameResolver pageNameResolver;

    /**
     * Current-page entity of the page last passed to pageIn, handed to the next page's
     * initCurPageParams.
     */
    private static PageEntity lastPage;

    public static PageNameResolver getNameResolver() {
        return pageNameResolver;
    }

    @Nullable
    public static Object getCurrentPageObject() {
        if (pageRef != null) {
            return pageRef.get();
        }
        return null;
    }

    public static String getCurrentPageName() {
        return resolvePageName(getCurrentPageObject());
    }


    public static int getPageId(Object page) {
        // Null pages map to id 0; other pages use hashCode, so pages with equal hash codes share a
        // cache entry.
        if (page == null) {
            return 0;
        }

        return page.hashCode();
    }

    private static String resolvePageName(Object page) {
        if (page != null && pageNameResolver != null) {
            String name = pageNameResolver.getPageName(page);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return "";
    }

    public static void setPageNameResolver(PageNameResolver nameResolver) {
        pageNameResolver = nameResolver;
    }

    public static PageContext getOrCreatePageContext(Object page) {
        if (TextUtils.isEmpty(resolvePageName(page))) {
            return null;
        }
        PageContext pageContext = PageContextCache.getPageContext(getPageId(page));
        if (pageContext == null) {
            pageContext = new PageContext();
            pageContext.createCurPage(resolvePageName(page), getPageId(page));
            // A newly created context makes this page current only when no page is current yet.
            if (pageRef == null) {
                setCurrentPageRef(page);
            }
        }
        PageContextCache.putPageContext(getPageId(page), pageContext);
        return pageContext;
    }


    public static void removePage(Object page) {
        int hashCode = getPageId(page);
        PageContext pageContext =
                PageContextCache.getPageContext(hashCode);
        if (pageContext == null) {
            return;
        }
        PageContextCache.removePageContext(hashCode);
    }

    public static void pageIn(Object page, boolean isResume) {
        // Read before the context lookup, because getOrCreatePageContext can set pageRef to this
        // very page when it was empty.
        Object prePageObject = getCurrentPageObject();
        PageContext pageContext = PageContextCache.getPageContext(getPageId(page));
        if (pageContext == null) {
            pageContext = getOrCreatePageContext(page);
        }
        if (pageContext == null) {
            return;
        }
        pageContext.setPageCreateTime(System.currentTimeMillis());

        // a page coming back (not resumed) with a known previous page keeps its params
        if (isResume || pageContext.prePage == null) {
            pageContext.initCurPageParams(page, prePageObject, pageNameResolver, lastPage);
        } else {
            PageParamsUtil.resetReportState(page);
        }
        // Updated after initCurPageParams so that call still sees the previous page's entity.
        lastPage = pageContext.curPage;
        pageContext.reSetNoFullExp();
        pageContext.reSetLastModId();
        setCurrentPageRef(page);
        PageContextCache.putPageContext(getPageId(page), pageContext);
        LogUtil.d("ACPageManager",
                "pageIn -- pageId = " + pageContext.getCurPageId() + " prePageId = " + pageContext.getPrePageId() + " page = " + page);
    }

    public static void pageOut(Object page) {
        PageContext pageContext = PageContextCache.getPageContext(getPageId(page));
        if (pageContext == null) {
            return;
        }
        LogUtil.d("ACPageManager",
                "pageOut -- pageId = " + pageContext.getCurPageId() + " prePageId = " + pageContext.getPrePageId() + " page = " + page);
        // Reports only contexts with a non-empty current page id; the duration is now minus the
        // create time, in milliseconds.
        if (!TextUtils.isEmpty(pageContext.getCurPageId())) {
            pageNameResolver.reportPageOut(pageContext.getCurPageId(), pageContext.getPrePageId(), pageContext.getCurContextId(), System.currentTimeMillis() - pageContext.getCurCreateTime(), pageContext.getCurPageExt());

        }
    }

    private static void setCurrentPageRef(Object page) {
        if (pageRef != null) {
            pageRef.clear();
        }
        pageRef = new WeakReference<>(page);
    }

}
