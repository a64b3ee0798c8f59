/*
 * Process-wide map from integer page ids to PageContext objects, with static helpers that read or
 * write parameters on a context's current page or read them from its previous page. All methods
 * share one HashMap, and a lookup for an unknown id returns null.
 */
package albedor;

import androidx.annotation.Nullable;

import com.qq.ac.android.report.bean.PageContext;

import java.util.HashMap;

public class PageContextCache {

    // keyed by the page object's hash code
    private static HashMap<Integer, PageContext> pageContexts =
            new HashMap();

    public static PageContext getPageContext(int id) {
        return pageContexts.get(id);
    }

    public static PageContext findPageContext(int id) {
        if (pageContexts.get(id) == null) {
            return null;
        }
        return pageContexts.get(id);
    }

    public static void putPageContext(int pageId, PageContext pageContext) {

        // A null context is ignored, so it never replaces or clears an existing entry.
        if (pageContext == null) {
            return;
        }

        pageContexts.put(pageId, pageContext);
    }

    public static void removePageContext(int id) {
        pageContexts.remove(id);
    }

    public static void setCurPageParam(int pageId, String key, Object value) {
        PageContext pageProps = getPageContext(pageId);
        // Does nothing when the id has no context or the context has no current page.
        if (pageProps != null && pageProps.curPage != null) {
            pageProps.curPage
                    .setPageParams(key, value);
        }
    }


    @Nullable
    public static Object getCurPageParam(int pageId, String key) {
        PageContext pageProps = getPageContext(pageId);
        if (pageProps != null && pageProps.curPage != null) {
            return pageProps.curPage
                    .getPageParams(key);
        }
        return null;
    }


    public static Object getPrePageParam(int pageId, String key) {
        PageContext pageProps = getPageContext(pageId);
        if (pageProps != null && pageProps.prePage != null) {
            return pageProps.prePage
                    .getPageParams(key);
        }
        return null;
    }
}
