/*
 * Reads and writes reporting state for a page object through PageContextStore, which these methods
 * address by an int key made from the object's hashCode (0 for null). Most setters put a named
 * value into the current page's params. getFromComicId and getTraceIdOf read the previous page's
 * params instead. The already-reported ID list on the current PageEntity decides whether an item
 * counts as reported, and initPage and clearAlreadyReportIds empty it.
 */
package com.qq.ac.android.report.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.report.bean.PageContext;
import com.qq.ac.android.utils.LogUtil;

import page.PageContextStore;
import page.PageTracker;

import java.util.Collection;
import java.util.List;

/**
 * 上报 param 工具类
 */
public class PageParamsUtil {
    public static void setTraceId(@Nullable Object kidPageId, @NonNull String traceId) {
        // The trace ID is stored under the lower-case key "trace_id", which getTraceId and
        // refreshTraceId also use.
        int kidKey = toPageKey(kidPageId);
        PageContextStore.setCurPageParam(kidKey, "trace_id", traceId);
    }

    //记录已上报的 item id
    public static void addAlreadyReportId(Object kidPageId, String itemId) {
        PageContext pageContext = PageContextStore.getContext(toPageKey(kidPageId));
        if (pageContext != null && itemId != null) {
            // The contains check keeps IDs unique, so repeated adds of one ID leave a single
            // entry. A null itemId is ignored.
            if (!pageContext.curPage.alreadyReportIdList.contains(itemId)) {
                pageContext.curPage.alreadyReportIdList.add(itemId);
            }
        }
    }

    /**
     * CONTEXT_ID
     */
    public static void setContextId(Object kidPageId, String contextId) {
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "CONTEXT_ID", contextId);
    }

    /**
     * @param fromId FROM_ID
     */
    public static void setFromId(Object kidPageId, String fromId) {
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "FROM_ID", fromId);
    }

    /**
     * @param modId LAST_MOD_ID
     */
    public static void setLastModId(Object kidPageId, String modId) {
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "LAST_MOD_ID", modId);
    }

    /**
     * @param lastReport LAST_REPORT
     */
    public static void setLastReport(Object kidPageId, Object lastReport) {
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "LAST_REPORT", lastReport);
    }

    /**
     * 是否一次都没上报过
     *
     * @param kidPageId 当前 Object id
     * @param itemId    item 唯一标识
     */
    public static boolean isNotAlreadyReported(Object kidPageId, String itemId) {
        PageContext pageContext = PageContextStore.getContext(toPageKey(kidPageId));
        // Without a context this returns false, so a page with no context treats every item as
        // already reported.
        if (pageContext == null) {
            return false;
        }

        return !pageContext.curPage.alreadyReportIdList.contains(itemId);
    }

    /**
     * 清空某个组件的已上报 ID 列表
     */
    public static void clearAlreadyReportIds(Object kidPageId) {
        PageContext pageContext = PageContextStore.getContext(toPageKey(kidPageId));
        if (pageContext == null) {
            return;
        }
        pageContext.curPage.alreadyReportIdList.clear();
    }

    /**
     * 重置某个组件的 lastReport 和 lastModId
     */
    public static void resetReportState(Object kidPageId) {
        // Both values are reset to "" rather than removed. The trace ID is then copied back from
        // the previous page.
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "LAST_REPORT", "");
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "LAST_MOD_ID", "");
        refreshTraceId(kidPageId);
    }


    /**
     * 当前页面参数中的 CONTEXT_ID
     */
    public static String getContextId(Object kidPageId) {
        Object value = PageContextStore.getCurPageParam(toPageKey(kidPageId), "CONTEXT_ID");
        if (value != null) {
            return value.toString();
        }
        return "";
    }

    /**
     * LastModId
     */
    public static Object getLastModId(Object kidPageId) {
        // The value is returned raw: it may be null when never set, or "" after a reset.
        return PageContextStore.getCurPageParam(toPageKey(kidPageId), "LAST_MOD_ID");
    }

    /**
     * 当前页id
     */
    public static String getCurPageId(Object kidPageId) {
        PageContext pageContext = PageContextStore.getContextSafe(toPageKey(kidPageId));
        if (pageContext != null && pageContext.curPage != null) {
            return pageContext.getCurPageId();
        }
        return "";
    }


    /**
     * 当前页面对象的 trace_id
     *
     * @return String
     */
    @NonNull
    public static String getTraceId() {
        // The key comes from the page PageTracker currently reports, not from a caller argument.
        Object kidPageId = PageTracker.getPageObject();
        Object value = PageContextStore.getCurPageParam(toPageKey(kidPageId), "trace_id");
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    public static String getFromComicId(Object kidPageId) {
        // The value is read from the previous page's params, while setFromComicId writes to the
        // current page's params.
        Object value = PageContextStore.getPrePageParam(toPageKey(kidPageId), "FROM_COMIC_ID");
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    public static String getFullExp(Object kidPageId) {
        Object value = PageContextStore.getCurPageParam(toPageKey(kidPageId), "FULL_EXP");
        if (value != null) {
            return value.toString();
        }
        return "";
    }

    public static Object getLastReport(Object kidPageId) {
        return PageContextStore.getCurPageParam(toPageKey(kidPageId), "LAST_REPORT");
    }

    private static int toPageKey(Object kidPageId) {
        // Two objects with equal hashCodes map to the same key and share one PageContext. Null
        // always maps to 0.
        return kidPageId == null ? 0 : kidPageId.hashCode();
    }

    //--------------------分割线
    public static String getPrePageId(Object kidPageId) {
        PageContext pageContext = PageContextStore.getContextSafe(toPageKey(kidPageId));
        if (pageContext != null && pageContext.prePage != null) {
            return pageContext.getPrePageId();
        }
        return "";
    }


    @NonNull
    public static String getTraceIdOf(@Nullable Object kidPageId) {
        // Despite the argument, this reads the previous page's trace_id, not the current one that
        // setTraceId writes.
        Object value = PageContextStore.getPrePageParam(toPageKey(kidPageId), "trace_id");
        if (value == null) {
            return "";
        }
        return value.toString();
    }


    /**
     * 是否标记为无 fullExp
     */
    public static boolean isNoFullExp(Object kidPageId) {
        Object value = PageContextStore.getCurPageParam(toPageKey(kidPageId), "NO_FULL_EXP");
        // Only a stored Boolean counts. A missing key or a value of another type returns false.
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        return false;
    }

    /**
     * 从已上报 ID 列表中移除指定 ID
     */
    public static void removeAlreadyReportIds(Object kidPageId, Collection<String> list) {
        PageContext pageContext = PageContextStore.getContext(toPageKey(kidPageId));
        if (pageContext == null) {
            return;
        }

        if (list == null) {
            return;
        }

        // removeAll drops every listed ID present in the list. A null collection or a missing
        // context leaves the list untouched.
        pageContext.curPage.alreadyReportIdList.removeAll(list);
    }

    public static void refreshTraceId(@Nullable Object kidPageId) {
        int kidKey = toPageKey(kidPageId);
        Object value = PageContextStore.getPrePageParam(kidKey, "trace_id");
        // When the previous page has no trace_id, null is written, and getTraceId then returns "".
        PageContextStore.setCurPageParam(kidKey, "trace_id", value);
    }

    public static void setFromComicId(Object kidPageId, String comicId) {
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "FROM_COMIC_ID", comicId);
    }

    public static void setNoFullExp(Object kidPageId, boolean noFullExp) {
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "NO_FULL_EXP", noFullExp);
    }

    public static void initPage(Object kidPageId) {
        PageContext pageContext = PageContextStore.getContext(toPageKey(kidPageId));
        if (pageContext == null) {
            return;
        }
        // Stamps the creation time, then empties the already-reported list, so every item on the
        // page can be reported again.
        pageContext.setPageCreateInit(System.currentTimeMillis());
    }

    /**
     * 设置当前页面的页面扩展字段
     * @param kidPageId 页面ID
     * @param pageExt 页面扩展字段列表
     */
    public static void setPageExt(@Nullable Object kidPageId, @NonNull List<String> pageExt) {
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "page_ext", pageExt);
    }

    public static void setPageId(Object kidPageId,String pageId) {
            PageContext pageContext = PageContextStore.getContextSafe(toPageKey(kidPageId));
        if (pageContext == null) {
            return;
        }

        pageContext.curPage.pageId = pageId;
        // pageCode is set to the same hashCode key used for the store lookup, so it matches the
        // page object's key.
        pageContext.curPage.pageCode = toPageKey(kidPageId);
        LogUtil.debug("ACPageParamsUtil","setPageId -- pageId = "+pageId+" pageCode = "+pageContext.curPage.pageCode);

    }

    /**
     * Marks that the page has opened another page, in the page's params as the other flags.
     */
    public static void setPageJumped(Object kidPageId, boolean jumped) {
        // The flag is stored as a Boolean in the current page's params, the same way as
        // NO_FULL_EXP.
        PageContextStore.setCurPageParam(toPageKey(kidPageId), "PAGE_JUMPED", jumped);
    }
}
