/*
 * Singleton that fills the Glide image cache for home-channel items before they are shown.
 * preloadImages passes the first four items of a response to preloadViewImage, and
 * preloadHomeAsyncImage passes the first item marked recent_read. preloadViewImage looks up the
 * item's DyViewStyle, picks size options and a cap on how many children to load, then requests
 * each child's pic URL in order until the cap is reached.
 */
package com.qq.ac.android.homepage.data;

import android.content.Context;

import com.bumptech.glide.GlideApp;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.FitEnd;
import com.bumptech.glide.request.RequestOptions;
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;
import com.qq.ac.android.view.dynamicview.bean.SubViewData;
import com.qq.ac.android.view.fragment.channel.ChannelFragment;
import com.qq.ac.android.view.fragment.channel.config.DyViewStyle;

import java.util.List;

/**
 * 图片预加载器
 */
public final class ChannelImagePreloader {

    public static final ChannelImagePreloader INSTANCE = new ChannelImagePreloader();

    private ChannelImagePreloader() {
    }

    public final void preloadViewImage(Context context, DynamicViewData it) {

        // The default builder uses the application context; two branches below swap in one built
        // from the given context.
        RequestBuilder requestBuilder = GlideApp.with(context.getApplicationContext()).asBitmap();
        RequestOptions requestOptions;
        int preloadCount;

        // A style missing from the map yields null, which falls to the last branch: no size
        // override and no child limit.
        DyViewStyle style = (DyViewStyle) ChannelFragment.Companion.getDyViewStyleMap().get(it.getStyle());
        Integer viewType = style == null
                ? null
                : style.ordinal();
        if (viewType != null && viewType == DyViewStyle.PUBLIC_BANNER_1RNC_LOSE_IN.ordinal()) {
            int width = ScreenUtils.getScreenWidth();
            preloadCount = 1;
            // Height is a fixed fraction of screen width; on a 1080 px screen, 1080 * 0.9395555
            // truncates to 1014.
            requestOptions = new RequestOptions()
                    .k0(new FitEnd())
                    .override(width, (int) (width * 0.9395555f));
        } else if (viewType != null && viewType == DyViewStyle.PUBLIC_HOME_2R2C_SQUARE.ordinal()) {
            // Two columns share the width left after the two 12 dp margins and the 8 dp gap. If
            // dp2px(12) is 36 and dp2px(8) is 24 on a 1080 px screen, (1080 - 36 - 36 - 24) / 2
            // gives a 492 x 492 square.
            int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(12.0f) - ScreenUtils.dp2px(12.0f) - ScreenUtils.dp2px(8.0f)) / 2;
            requestOptions = new RequestOptions()
                    .override(width, width)
                    .e();
            requestBuilder = GlideApp.with(context).j();
            preloadCount = Integer.MAX_VALUE;
        } else if (viewType != null && (viewType == DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL.ordinal()
                        || viewType == DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL_LITE.ordinal())) {
            // Fits 2.5 cards across. With the same densities, (1080 - 36 - 48) / 2.5 = 398.4
            // truncates to 398, and 398 * 44 / 75 gives a height of 233.
            int width = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(12.0f) - ScreenUtils.dp2px(8.0f) * 2) / 2.5f);
            int height = width * 44 / 75;
            requestOptions = new RequestOptions()
                .override(width, height)
                .e();
            requestBuilder = GlideApp.with(context).j();
            preloadCount = 3;
        } else {
            requestOptions = new RequestOptions();
            preloadCount = Integer.MAX_VALUE;
        }
        List<DySubViewActionBase> list = it.getChildren();
        if (list != null) {
            int i = 0;
            for (Object o : list) {
                int j = i + 1;
                DySubViewActionBase itt = (DySubViewActionBase) o;
                // The index counts every child, including ones with no view or pic, so skipped
                // children still use up the cap. The return ends the whole method, not only the
                // loop.
                if (i >= preloadCount) {
                    return;
                }
                SubViewData viewTmp = itt
                        .getView();
                String pic = viewTmp == null ? null : viewTmp.getPic();
                if (pic != null) {
                    LogUtil.log("ChannelImagePreloader", "preloadImage: title=" + (itt.getView() == null ? null : itt.getView().getTitle()) + " pic=" + pic);
                    RequestBuilder thumb = requestBuilder == null ? null : requestBuilder
                            .load(pic);
                    if (thumb != null) {
                        RequestBuilder applied = thumb.apply(requestOptions);
                        if (applied != null) {
                            applied.w();
                        }
                    }
                }
                i = j;
            }
        }

    }

    public final void preloadHomeAsyncImage(Context context, HomeTabMsgResponse homeTabMsgResponse) {
        LogUtil.log("ChannelImagePreloader", "preloadHomeAsyncImage: " + this);
        List<DynamicViewData> list = homeTabMsgResponse.getList();
        if (list != null) {
            int i = 0;
            for (Object o : list) {
                int j = i + 1;
                DynamicViewData it = (DynamicViewData) o;

                // Putting the constant first makes a null async value a plain non-match. Only the
                // first matching item is preloaded.
                if ("recent_read".equals(it.getAsync())) {
                    preloadViewImage(context, it);
                    return;
                }
                i = j;
            }
        }
    }

    public final void preloadImages(Context context, HomeTabMsgResponse homeTabMsgResponse) {
        LogUtil.log("ChannelImagePreloader", "preloadImage: " + homeTabMsgResponse);
        List<DynamicViewData> list = homeTabMsgResponse.getList();
        if (list != null) {
            int i = 0;
            for (Object o : list) {
                int j = i + 1;
                DynamicViewData it = (DynamicViewData) o;
                // Only indices 0 to 3 are preloaded; the method returns when it reaches the fifth
                // item.
                if (i >= 4) {
                    return;
                }
                preloadViewImage(context, it);
                i = j;
            }
        }
    }
}
