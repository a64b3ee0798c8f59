/*
 * Tracks which page is in front and reports page views through a ReportSink set with setReporter.
 * pageIn finds or creates the page's context in PageContextStore, links it to the page that was in
 * front before, and makes it the current page. pageOut reports the page id, the previous page id,
 * the context id, the time on page and extra data. State is static: a weak reference to the front
 * page object, the PageEntity of the last page that came in, and the reporter. A page only gets a
 * context here when the reporter returns a non-empty id for it.
 */
package page;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.report.ReportSink;

import com.qq.ac.android.report.bean.PageContext;
import com.qq.ac.android.report.bean.PageEntity;
import com.qq.ac.android.report.util.PageParamsUtil;
import com.qq.ac.android.utils.LogUtil;

import java.lang.ref.WeakReference;

public class PageTracker {
    private static WeakReference<Object> contextRef;
    private static PageEntity curPage;
    private static ReportSink reporter;

    /**
     * 获取默认reporter
     */
    public static ReportSink getReporter(){
        return reporter;
    }

    /**
     * 获取当前页面pageObject
     */
    @Nullable
    public static Object getPageObject() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * 获取当前页面页面id
     */
    public static String getCurrentPageId() {
        return getPageId(getPageObject());
    }

    /**
     * 获取页面唯一id
     */
    public static int getPageKey(Object page) {
        // Keys are hash codes, so two page objects with equal hashCode share one stored context; a
        // null page maps to 0.
        return page == null ? 0 : page.hashCode();
    }

    /**
     * 获取自定义pageId
     */
    private static String getPageId(Object page) {
        String pageId = "";
        // Without a reporter every page id is empty, which makes getOrCreateContext return null
        // and pageIn do nothing.
        if (page != null && reporter != null) {
            pageId = reporter.getKey(page);
            if(!TextUtils.isEmpty(pageId)){
                return pageId;
            }
        }
        return "";
    }

    public static void setReporter(ReportSink reporter) {
        PageTracker.reporter = reporter;
    }

    /**
     * 创建上下文
     */
    public static PageContext getOrCreateContext(Object page){
        if(TextUtils.isEmpty(getPageId(page))){
            return null;
        }
        PageContext context = PageContextStore.getContext(getPageKey(page));
        if(context == null){
            context = new PageContext();
            context.createCurPage(getPageId(page), getPageKey(page));
            // Only the first created context sets the front-page reference; later pages get theirs
            // in pageIn.
            if(contextRef == null){
                setPageRef(page);
            }
        }
        // Stores the context again even when it was found, which leaves the map unchanged in that
        // case.
        PageContextStore.putContext(getPageKey(page), context);
        return context;
    }

    /**
     * 删除上下文
     */
    public static void removeContext(Object page){
        if(PageContextStore.getContext(getPageKey(page)) == null){
            return;
        }
        PageContextStore.removeContext(getPageKey(page));
    }

    /**
     * 页面in
     */
    public static void pageIn(Object page, boolean isResume) {
        Object prePageObject = getPageObject();
        PageContext pageContext = PageContextStore.getContext(getPageKey(page));
        if(pageContext == null){
            pageContext = getOrCreateContext(page);
        }
        if(pageContext == null){
            return ;
        }

        pageContext.setPageCreateInit(System.currentTimeMillis());

        // Runs while prePageObject and curPage still refer to the previous page, which
        // initCurPageParams receives. Setting the reference or curPage first would pass this page
        // as its own predecessor.
        if (isResume || pageContext.prePage == null) {
            // On resume, or when the context has no previous page yet, parameters are initialised
            // from the page that was in front; otherwise only the page's report state is reset.
            pageContext.initCurPageParams(page, prePageObject, reporter, curPage);
        } else {
            PageParamsUtil.resetReportState(page);
        }
        //去当前页面实体
        curPage = pageContext.curPage;
        //重制曝光
        pageContext.reSetNoFullExp();
        //重制上一个控件点击id
        pageContext.reSetLastModId();
        setPageRef(page);
        PageContextStore.putContext(getPageKey(page), pageContext);
        LogUtil.debug("ACPageManager", "pageIn -- pageId = " + pageContext.getCurPageId()
                + " prePageId = " + pageContext.getPrePageId() + " page = " + page );
    }

    /**
     * 页面out
     */
    public static void pageOut(Object page) {
        PageContext pageContext = PageContextStore.getContext(getPageKey(page));
        if(pageContext == null){
            return;
        }
        LogUtil.debug("ACPageManager", "pageOut -- pageId = " + pageContext.getCurPageId()
                + " prePageId = " + pageContext.getPrePageId() + " page = " + page );
        if (!TextUtils.isEmpty(pageContext.getCurPageId())) {
            // Time on page is the current time minus the context's creation time; the context
            // stays stored after reporting.
            reporter.report(pageContext.getCurPageId(), pageContext.getPrePageId(), pageContext.getCurContextId(),
                    System.currentTimeMillis() - pageContext.getCurCreateTime(), pageContext.getCurPageExt());
        }
    }

    /**
     * 设置当前页面弱持有
     */
    private static void setPageRef(Object page){
        if(contextRef != null){
            // Clearing the old reference makes any holder of it read null.
            contextRef.clear();
        }
        contextRef = new WeakReference<>(page);
    }
}
