/*
 * Process-wide static map from an int page key to that page's PageContext, with helpers that read
 * and write parameters of the context's current and previous page. PageTracker supplies the keys,
 * which are the hash codes of page objects.
 */
package page;

import androidx.annotation.Nullable;

import com.qq.ac.android.report.bean.PageContext;

import java.util.HashMap;

/**
 * @description
 * 一个简单的存储enty
 */
public class PageContextStore {
    private static HashMap<Integer, PageContext> contexts = new HashMap<>();

    /**
     * 取参数
     */
    @Nullable
    public static Object getCurPageParam(int pageKey, String key){
        PageContext context = contexts.get(pageKey);
        // Returns null both when no context is stored and when the context has no current page, so
        // callers cannot tell the two cases apart.
        if(context != null && context.curPage != null){
            return context.curPage.getPageParams(key);
        }
        return null;
    }

    /**
     * 获取pagecontext
     */
    public static PageContext getContext(int pageKey){
        return contexts.get(pageKey);
    }

    /**
     * 取安全
     */
    public static PageContext getContextSafe(int pageKey){
        PageContext context = contexts.get(pageKey);
        // Returns the same value as getContext.
        return context == null ? null : context;
    }

    /**
     * 获取上一页参数
     */
    public static Object getPrePageParam(int pageKey, String key){
        PageContext context = contexts.get(pageKey);
        if(context != null && context.prePage != null){
            return context.prePage.getPageParams(key);
        }
        return null;
    }

    /**
     * 放进去
     */
    public static void putContext(int pageKey, PageContext context){
        // A null context is ignored, so it never removes an existing entry; removeContext does
        // that.
        if(context == null){
            return;
        }
        contexts.put(pageKey, context);
    }

    /**
     * 取掉上下文
     */
    public static void removeContext(int pageKey){
        contexts.remove(pageKey);
    }

    /**
     * 设置当前参数
     */
    public static void setCurPageParam(int pageKey, String key, Object value){
        PageContext context = contexts.get(pageKey);
        // Does nothing when the key has no context or the context has no current page.
        if(context != null && context.curPage != null){
            context.curPage.setPageParams(key, value);
        }
    }
}
